package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (stubs/): a hopper moves an item into the destination inventory.
 */
public class InventoryMoveItemEvent extends Event implements Cancellable {

    private final Inventory destination;
    private ItemStack item;

    public InventoryMoveItemEvent(ItemStack item, Inventory destination) {
        this.item = item;
        this.destination = destination;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public Inventory getDestination() {
        return destination;
    }
}
