package com.telbero.anticheat.module;

/**
 * A self-contained anti-cheat module with its own lifecycle.
 */
public interface AntiCheatModule {

    /** Unique module name, used as its config key (e.g. "32k"). */
    String getName();

    /** Called when the module should start. */
    void onEnable();

    /** Called when the module should stop. */
    void onDisable();
}
