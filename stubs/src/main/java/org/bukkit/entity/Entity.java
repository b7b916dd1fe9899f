package org.bukkit.entity;

/**
 * Stand-in for the Bukkit API (stubs/): anything in a world.
 */
public interface Entity {
}
