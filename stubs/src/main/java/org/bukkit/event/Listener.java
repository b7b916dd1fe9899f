package org.bukkit.event;

/**
 * Stand-in for the Bukkit API (stubs/): a class with event handlers.
 */
public interface Listener {
}
