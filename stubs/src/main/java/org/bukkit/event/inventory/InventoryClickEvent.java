package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (stubs/): a player clicks a slot of the clicked inventory.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

    private final Inventory clicked;
    private final int slot;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot) {
        super(view);
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }

    public ItemStack getCurrentItem() {
        // A slot outside the clicked inventory, such as a click outside the window, throws here;
        // Bukkit gives null.
        return clicked.getItem(slot);
    }

    public void setCurrentItem(ItemStack item) {
        clicked.setItem(slot, item);
    }

    public ItemStack getCursor() {
        return getWhoClicked().getItemOnCursor();
    }
}
