package org.bukkit.event.inventory;

/**
 * Stand-in for the Bukkit API (stubs/): kinds of inventory, with their sizes.
 */
public enum InventoryType {
    CHEST(27), HOPPER(5), PLAYER(41);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
