package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit API (stubs/): the enchantments the tests use, with their real maximum
 * levels.
 */
public enum Enchantment {
    SHARPNESS(5), UNBREAKING(3);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
