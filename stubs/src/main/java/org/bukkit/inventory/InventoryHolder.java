package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API (stubs/): what owns an inventory.
 */
public interface InventoryHolder {

    Inventory getInventory();
}
