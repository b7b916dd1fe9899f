package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * Stand-in for the Bukkit API (stubs/): an enchanted book's meta, which stores enchantments.
 */
public class EnchantmentStorageMeta extends ItemMeta {

    private Map<Enchantment, Integer> stored = new HashMap<>();

    public Map<Enchantment, Integer> getStoredEnchants() {
        return Map.copyOf(stored);
    }

    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return putLevel(stored, enchantment, level, ignoreLevelRestriction);
    }

    public boolean removeStoredEnchant(Enchantment enchantment) {
        return stored.remove(enchantment) != null;
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.stored = new HashMap<>(stored);
        return copy;
    }
}
