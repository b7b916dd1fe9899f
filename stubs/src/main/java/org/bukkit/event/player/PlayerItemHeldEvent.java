package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for the Bukkit API (stubs/): a player switches to another hotbar slot.
 */
public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {

    private final int newSlot;

    public PlayerItemHeldEvent(Player player, int newSlot) {
        super(player);
        this.newSlot = newSlot;
    }

    public int getNewSlot() {
        return newSlot;
    }
}
