package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Stand-in for the Bukkit API (stubs/): a hopper's block state, the holder of its HOPPER inventory.
 */
public class Hopper implements InventoryHolder {

    private final Block block;
    private final Inventory inventory = new Inventory(InventoryType.HOPPER, this);

    public Hopper(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
