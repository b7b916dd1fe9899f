/*
 * Bootstraps the plugin: it loads settings from config, builds and starts the anti-cheat modules,
 * wires the /mrac command and logs what is switched on. Settings must exist before any module is
 * constructed, because modules read them in their constructors. The command reads the module list
 * through getModuleNames.
 */
package com.telbero.anticheat;

import com.telbero.anticheat.command.MracCommand;
import com.telbero.anticheat.command.MracTabCompleter;
import com.telbero.anticheat.config.Settings;
import com.telbero.anticheat.module.AntiCheatModule;
import com.telbero.anticheat.module.thirtytwok.ThirtyTwoKModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Minecraft Reloaded Anti Cheat plugin entry point.
 */
public class TelbeRoAntiCheat extends JavaPlugin {

    private Settings settings;
    private final List<AntiCheatModule> modules = new ArrayList<>();

    @Override
    public void onEnable() {
        // Settings are created and loaded first because each module's constructor calls
        // getSettings(); reversing these steps would hand modules a null.
        settings = new Settings(this);
        settings.load();

        modules.add(new ThirtyTwoKModule(this));
        for (AntiCheatModule module : modules) {
            module.onEnable();
        }

        // getCommand returns null when plugin.yml declares no such command, so wiring is skipped
        // instead of failing the enable.
        if (getCommand("mrac") != null) {
            getCommand("mrac").setExecutor(new MracCommand(this));
            getCommand("mrac").setTabCompleter(new MracTabCompleter(this));
        }

        logStatus();
    }

    @Override
    public void onDisable() {
        for (AntiCheatModule module : modules) {
            module.onDisable();
        }
        // Clearing the list keeps a later onEnable from adding a second copy of each module.
        modules.clear();
    }

    private void logStatus() {
        getLogger().info("TelbeRoAntiCheat v" + getDescription().getVersion() + " enabled.");
        getLogger().info("Global anti-cheat: " + (settings.isGlobalEnabled() ? "ENABLED" : "DISABLED"));
        for (AntiCheatModule module : modules) {
            getLogger().info("Module " + module.getName() + ": " +
                    (settings.isModuleEnabled(module.getName()) ? "ENABLED" : "DISABLED"));
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public List<String> getModuleNames() {
        List<String> names = new ArrayList<>();
        for (AntiCheatModule module : modules) {
            names.add(module.getName());
        }
        return Collections.unmodifiableList(names);
    }
}
