/*
 * Ties items to a player's current hopper session. The tracker holds one session id per player
 * UUID in memory, and items carry an id string in their persistent data under this plugin's
 * "hopper_session" key. An item counts as protected only while its stored id equals its holder's
 * active session. Ending or replacing a session therefore unprotects items tagged earlier without
 * touching them, and clearTag removes the tag itself.
 */
package com.telbero.anticheat.module.thirtytwok;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Manages hopper sessions per player and the session tags stored on items.
 */
public class HopperSessionManager {

    private final HopperSessionTracker tracker = new HopperSessionTracker();
    private final NamespacedKey sessionKey;

    public HopperSessionManager(Plugin plugin) {
        this.sessionKey = new NamespacedKey(plugin, "hopper_session");
    }

    /**
     * Replaces any session the player already has; the given id is returned unchanged.
     */
    public String startSession(Player player, String sessionId) {
        tracker.start(player.getUniqueId(), sessionId);
        return sessionId;
    }

    public boolean hasActiveSession(Player player) {
        return tracker.isActive(player.getUniqueId());
    }

    public String getActiveSession(Player player) {
        return tracker.getSessionId(player.getUniqueId());
    }

    /**
     * Returns the ended session's id, or null when the player had none.
     */
    public String endSession(Player player) {
        return tracker.end(player.getUniqueId());
    }

    public boolean isProtected(Player holder, ItemStack item) {
        if (holder == null) {
            return false;
        }
        // An untagged item yields null, which never matches.
        String tag = getTag(item);
        return tracker.matches(holder.getUniqueId(), tag);
    }

    public void tag(ItemStack item, String sessionId) {
        if (item == null) {
            return;
        }
        // getItemMeta hands back a copy, so the change only reaches the item through setItemMeta
        // below; items with no meta are left untagged.
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return;
        }

        PersistentDataContainer container = meta.getPersistentDataContainer();
        container.set(sessionKey, PersistentDataType.STRING, sessionId);
        item.setItemMeta(meta);
    }

    public String getTag(ItemStack item) {
        // hasItemMeta is checked first, so a plain item returns null without fetching meta.
        if (item == null || !item.hasItemMeta()) {
            return null;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return null;
        }
        return meta.getPersistentDataContainer().get(sessionKey, PersistentDataType.STRING);
    }

    public boolean hasTag(ItemStack item) {
        return getTag(item) != null;
    }

    /**
     * Removes the hopper-session tag from an item.
     *
     * @return {@code true} when the item had a tag and the tag was removed
     */
    public boolean clearTag(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return false;
        }

        PersistentDataContainer container = meta.getPersistentDataContainer();
        // An item without the tag is left unmodified and reports false.
        if (!container.has(sessionKey, PersistentDataType.STRING)) {
            return false;
        }

        container.remove(sessionKey);
        item.setItemMeta(meta);
        return true;
    }
}
