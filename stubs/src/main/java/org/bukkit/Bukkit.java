package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit API (stubs/): the server's plugin manager and scheduler.
 */
public final class Bukkit {

    private static PluginManager pluginManager = new PluginManager();
    private static BukkitScheduler scheduler = new BukkitScheduler();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * The server's part: a fresh server with no listeners and no queued tasks.
     */
    public static void reset() {
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
    }
}
