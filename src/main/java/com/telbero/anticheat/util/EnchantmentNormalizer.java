/*
 * Detects and caps enchantments whose level is above Enchantment.getMaxLevel(), both those applied
 * to an item and those stored in an EnchantmentStorageMeta. isIllegal only reads, while normalize
 * edits the meta and sets it back on the stack only when a level changed, so callers can use its
 * result to decide whether to write the stack back.
 */
package com.telbero.anticheat.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public final class EnchantmentNormalizer {

    private EnchantmentNormalizer() {
    }

    public static boolean isIllegal(ItemStack item) {
        // Null, air and meta-less stacks are never illegal, and normalize uses the same guard, so
        // both methods agree on which items can change.
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta()) {
            return false;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return false;
        }
        // Applied enchantments are checked first; stored ones only count when the meta is a
        // storage meta.
        if (hasIllegalLevel(meta.getEnchants())) {
            return true;
        }
        if (meta instanceof EnchantmentStorageMeta stored) {
            return hasIllegalLevel(stored.getStoredEnchants());
        }
        return false;
    }

    public static boolean normalize(ItemStack item) {
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta()) {
            return false;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return false;
        }

        boolean changed = clampHeldEnchants(meta);
        if (meta instanceof EnchantmentStorageMeta stored) {
            changed |= clampStoredEnchants(stored);
        }
        if (changed) {
            // The meta from getItemMeta is a separate copy, so the edits only reach the stack
            // through setItemMeta.
            item.setItemMeta(meta);
        }
        return changed;
    }

    private static boolean hasIllegalLevel(Map<Enchantment, Integer> enchants) {
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            if (LevelClamp.isAboveMax(entry.getValue(), entry.getKey().getMaxLevel())) {
                return true;
            }
        }
        return false;
    }

    private static boolean clampHeldEnchants(ItemMeta meta) {
        boolean changed = false;
        // Iterate over a copy because the meta's enchantments are modified in the loop.
        for (Map.Entry<Enchantment, Integer> entry : new HashMap<>(meta.getEnchants()).entrySet()) {
            int max = entry.getKey().getMaxLevel();
            if (LevelClamp.isAboveMax(entry.getValue(), max)) {
                meta.removeEnchant(entry.getKey());
                // Example: level 10 of an enchantment with a maximum of 5 is removed and added
                // back at 5, with the true flag ignoring the level restriction.
                meta.addEnchant(entry.getKey(), max, true);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean clampStoredEnchants(EnchantmentStorageMeta meta) {
        boolean changed = false;
        // Uses the same copy-then-edit loop as clampHeldEnchants, applied to stored enchantments.
        for (Map.Entry<Enchantment, Integer> entry : new HashMap<>(meta.getStoredEnchants()).entrySet()) {
            int max = entry.getKey().getMaxLevel();
            if (LevelClamp.isAboveMax(entry.getValue(), max)) {
                meta.removeStoredEnchant(entry.getKey());
                meta.addStoredEnchant(entry.getKey(), max, true);
                changed = true;
            }
        }
        return changed;
    }
}
