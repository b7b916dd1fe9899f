package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (stubs/): a player swaps hands; the items are those each hand will
 * hold.
 */
public class PlayerSwapHandItemsEvent extends PlayerEvent implements Cancellable {

    private ItemStack mainHand;
    private ItemStack offHand;

    public PlayerSwapHandItemsEvent(Player player, ItemStack mainHand, ItemStack offHand) {
        super(player);
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack item) {
        this.mainHand = item;
    }

    public ItemStack getOffHandItem() {
        return offHand;
    }

    public void setOffHandItem(ItemStack item) {
        this.offHand = item;
    }
}
