package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for the Bukkit API (stubs/): the slots of an inventory.
 */
public class Inventory {

    private final InventoryType type;
    private final InventoryHolder holder;
    private final ItemStack[] contents;

    public Inventory(InventoryType type, InventoryHolder holder) {
        this.type = type;
        this.holder = holder;
        this.contents = new ItemStack[type.getDefaultSize()];
    }

    public InventoryType getType() {
        return type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        // Slots past the array's end keep their items here; Bukkit empties them.
        System.arraycopy(items, 0, contents, 0, items.length);
    }
}
