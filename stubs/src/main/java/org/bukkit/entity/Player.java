package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit API (stubs/): an online player. The messages it is sent are kept, as
 * its chat would show them.
 */
public class Player implements HumanEntity, CommandSender {

    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final List<String> messages = new ArrayList<>();
    private final boolean op;
    private final Set<String> permissions;
    private ItemStack cursor;

    public Player(boolean op, String... permissions) {
        this.op = op;
        this.permissions = Set.of(permissions);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemOnCursor() {
        // An empty cursor reads as null here, whereas Bukkit returns an AIR stack.
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        this.cursor = item;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String name) {
        // Operator status does not grant permissions in this stub.
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
