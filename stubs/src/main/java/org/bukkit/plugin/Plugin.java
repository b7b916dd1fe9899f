package org.bukkit.plugin;

/**
 * Stand-in for the Bukkit API (stubs/): a loaded plugin.
 */
public interface Plugin {

    String getName();
}
