package org.bukkit;

/**
 * Stand-in for the Bukkit API (stubs/): the block and item types the plugin and its tests use.
 */
public enum Material {
    AIR, DIAMOND_SWORD, ENCHANTED_BOOK, HOPPER, SHULKER_BOX, RED_SHULKER_BOX
}
