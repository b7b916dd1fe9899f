package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Stand-in for the Bukkit API (stubs/): an item's enchantments and plugin data.
 */
public class ItemMeta implements Cloneable {

    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();

    public Map<Enchantment, Integer> getEnchants() {
        return Map.copyOf(enchants);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return putLevel(enchants, enchantment, level, ignoreLevelRestriction);
    }

    /**
     * Refuses a level above the maximum unless the restriction is ignored; true when the map
     * changed.
     */
    static boolean putLevel(Map<Enchantment, Integer> levels, Enchantment enchantment, int level,
            boolean ignoreLevelRestriction) {
        // Only the maximum is checked; unless restrictions are ignored, Bukkit also refuses a
        // level below the enchantment's start level.
        if (!ignoreLevelRestriction && level > enchantment.getMaxLevel()) {
            return false;
        }
        return !Integer.valueOf(level).equals(levels.put(enchantment, level));
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new HashMap<>(enchants);
            copy.data = data.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
