package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (stubs/): a dropped item lying in the world.
 */
public class Item implements Entity {

    private ItemStack stack;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void setItemStack(ItemStack stack) {
        this.stack = stack;
    }
}
