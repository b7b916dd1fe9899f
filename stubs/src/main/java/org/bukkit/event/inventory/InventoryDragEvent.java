package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (stubs/): a player drags the cursor's items over slots.
 */
public class InventoryDragEvent extends InventoryEvent implements Cancellable {

    private final ItemStack oldCursor;

    public InventoryDragEvent(InventoryView view, ItemStack oldCursor) {
        super(view);
        this.oldCursor = oldCursor;
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }

    public ItemStack getOldCursor() {
        return oldCursor;
    }
}
