/*
 * In-memory map from player UUID to that player's single current hopper session id; starting a
 * session again overwrites it, and ending one removes it.
 */
package com.telbero.anticheat.module.thirtytwok;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Tracks the active hopper session id of each player.
 */
public class HopperSessionTracker {

    private final Map<UUID, String> activeSessions = new HashMap<>();

    public void start(UUID player, String sessionId) {
        activeSessions.put(player, sessionId);
    }

    public boolean isActive(UUID player) {
        return activeSessions.containsKey(player);
    }

    public String getSessionId(UUID player) {
        return activeSessions.get(player);
    }

    public boolean matches(UUID player, String sessionId) {
        // A null id never matches, even for a player with no session, where the map lookup also
        // yields null.
        return sessionId != null && sessionId.equals(activeSessions.get(player));
    }

    public String end(UUID player) {
        return activeSessions.remove(player);
    }
}
