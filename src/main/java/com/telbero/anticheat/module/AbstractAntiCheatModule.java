/*
 * Shared base for modules: keeps the plugin, its Settings and the module's name, and lets
 * subclasses ask whether they should act.
 */
package com.telbero.anticheat.module;

import com.telbero.anticheat.TelbeRoAntiCheat;
import com.telbero.anticheat.config.Settings;

/**
 * Base module holding the plugin, its settings and the module name.
 */
public abstract class AbstractAntiCheatModule implements AntiCheatModule {

    protected final TelbeRoAntiCheat plugin;
    protected final Settings settings;
    private final String name;

    protected AbstractAntiCheatModule(TelbeRoAntiCheat plugin, String name) {
        this.plugin = plugin;
        this.settings = plugin.getSettings();
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Checked on each call, so a /mrac toggle of the global switch or of this module takes effect
     * at once; both must be enabled.
     */
    protected boolean isActive() {
        return settings.isModuleActive(name);
    }
}
