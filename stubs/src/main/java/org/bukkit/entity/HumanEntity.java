package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (stubs/): an entity with an inventory and a cursor.
 */
public interface HumanEntity extends Entity, InventoryHolder {

    ItemStack getItemOnCursor();
}
