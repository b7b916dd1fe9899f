package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API (stubs/): a key in a plugin's own namespace.
 */
public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }
}
