package com.telbero.anticheat.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory state for global and per-module anti-cheat toggles.
 */
public class AntiCheatState {

    /**
     * Stays true until Settings.load overwrites it from the config.
     */
    private boolean globalEnabled = true;
    private final Map<String, Boolean> modules = new HashMap<>();

    public boolean isGlobalEnabled() {
        return globalEnabled;
    }

    public void setGlobalEnabled(boolean enabled) {
        this.globalEnabled = enabled;
    }

    /**
     * A name that was never set reads as disabled.
     */
    public boolean isModuleEnabled(String module) {
        return modules.getOrDefault(module, false);
    }

    public void setModuleEnabled(String module, boolean enabled) {
        modules.put(module, enabled);
    }

    /**
     * True for any name ever set, even if its value is false.
     */
    public boolean hasModule(String module) {
        return modules.containsKey(module);
    }

    /**
     * A module is effectively active when both global state and module state are enabled.
     */
    public boolean isModuleActive(String module) {
        return globalEnabled && isModuleEnabled(module);
    }

    /**
     * A live read-only view that reflects later toggles.
     */
    public Map<String, Boolean> getModules() {
        return Collections.unmodifiableMap(modules);
    }
}
