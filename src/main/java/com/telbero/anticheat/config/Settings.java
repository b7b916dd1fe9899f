/*
 * Wraps an AntiCheatState around config.yml. load fills the state from disk, and the getters read
 * from the state. Each setter updates the state, then writes and saves the matching config key, so
 * a change survives a restart.
 */
package com.telbero.anticheat.config;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads and persists typed settings from {@code config.yml}.
 */
public class Settings {

    private final JavaPlugin plugin;
    private final AntiCheatState state = new AntiCheatState();

    public Settings(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // Writes the bundled default config only if no file exists, then rereads the file from
        // disk.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();

        state.setGlobalEnabled(config.getBoolean("enabled", true));
        // Only the "32k" module key is registered here, and it is the one hasModule later accepts;
        // a missing key defaults to true.
        state.setModuleEnabled("32k", config.getBoolean("anticheats.32k.enabled", true));
    }

    public boolean isGlobalEnabled() {
        return state.isGlobalEnabled();
    }

    public boolean isModuleEnabled(String module) {
        return state.isModuleEnabled(module);
    }

    /**
     * Module state combined with the global switch.
     */
    public boolean isModuleActive(String module) {
        return state.isModuleActive(module);
    }

    public boolean hasModule(String module) {
        return state.hasModule(module);
    }

    public void setGlobalEnabled(boolean enabled) {
        state.setGlobalEnabled(enabled);
        plugin.getConfig().set("enabled", enabled);
        plugin.saveConfig();
    }

    public void setModuleEnabled(String module, boolean enabled) {
        state.setModuleEnabled(module, enabled);
        // The path mirrors the one load reads: "32k" becomes "anticheats.32k.enabled".
        plugin.getConfig().set("anticheats." + module + ".enabled", enabled);
        plugin.saveConfig();
    }

    public AntiCheatState getState() {
        return state;
    }
}
