package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for the Bukkit API (stubs/): a player's 36 storage slots, then 4 armor slots, then the
 * off hand. The main hand is always the first hotbar slot here.
 */
public class PlayerInventory extends Inventory {

    private static final int ARMOR = 36;
    private static final int OFF_HAND = 40;

    public PlayerInventory(HumanEntity holder) {
        super(InventoryType.PLAYER, holder);
    }

    public ItemStack[] getStorageContents() {
        return Arrays.copyOfRange(getContents(), 0, ARMOR);
    }

    public void setStorageContents(ItemStack[] items) {
        setRange(0, items);
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(getContents(), ARMOR, OFF_HAND);
    }

    public void setArmorContents(ItemStack[] items) {
        setRange(ARMOR, items);
    }

    public ItemStack getItemInOffHand() {
        return getItem(OFF_HAND);
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(OFF_HAND, item);
    }

    public ItemStack getItemInMainHand() {
        return getItem(0);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }

    private void setRange(int from, ItemStack[] items) {
        for (int i = 0; i < items.length; i++) {
            setItem(from + i, items[i]);
        }
    }
}
