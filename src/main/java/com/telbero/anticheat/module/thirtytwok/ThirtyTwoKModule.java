/*
 * Caps enchantment levels above each enchantment's maximum on items that players click, drag,
 * drop, pick up, hold, swap, attack with or carry when joining, and on items that hoppers move.
 * Opening a hopper with a shulker box on top starts a session for that player under a random id.
 * While the session lasts, clicks and drags in a hopper view do not cap items; instead, on the
 * next tick, they tag over-levelled carried items with that id. Closing, quitting or dying ends
 * the session, and closing or quitting then caps the carried items that bear the id. Items moved
 * into such a staging hopper pass unchanged.
 */
package com.telbero.anticheat.module.thirtytwok;

import com.telbero.anticheat.TelbeRoAntiCheat;
import com.telbero.anticheat.module.AbstractAntiCheatModule;
import com.telbero.anticheat.util.EnchantmentNormalizer;

import java.util.UUID;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ThirtyTwoKModule extends AbstractAntiCheatModule implements Listener {

    public static final String NAME = "32k";

    /**
     * Tracks each player's open hopper session and reads, writes and clears the session tags
     * carried on items; every handler below consults or ends it.
     */
    private final HopperSessionManager sessions;

    public ThirtyTwoKModule(TelbeRoAntiCheat plugin) {
        super(plugin, NAME);
        this.sessions = new HopperSessionManager(plugin);
    }

    @Override
    public void onEnable() {
        // onDisable does nothing, so the handlers stay registered, and most of them check
        // isActive() before touching items.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryOpen(InventoryOpenEvent event) {
        if (!isActive() || !(event.getPlayer() instanceof Player player)) {
            return;
        }
        Inventory opened = event.getInventory();
        // The holder must be a Hopper block state, so a hopper minecart or any other holder fails
        // hasShulkerAbove and starts no session.
        if (opened.getType() != InventoryType.HOPPER || !hasShulkerAbove(opened)) {
            return;
        }
        // A fresh random id for each opening means tags from an earlier session never match the
        // new one.
        sessions.startSession(player, UUID.randomUUID().toString());
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) {
            return;
        }
        // There is no isActive() check here, so an existing session is always ended and its items
        // capped, even if the module was switched off meanwhile; a null id means the player had no
        // session.
        String sessionId = sessions.endSession(player);
        if (sessionId == null) {
            return;
        }

        // Carried items are capped and untagged first; then the hopper's own contents lose the tag
        // but keep their levels.
        normalizeSessionItems(player, sessionId);
        stripSessionTags(event.getInventory(), sessionId);
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!isActive() || !(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        // Inside a session the click goes through untouched, and tagging waits a tick because the
        // click's result is not yet in the inventory.
        if (inHopperSession(player, event.getView())) {
            scheduleTagging(player);
            return;
        }

        ItemStack current = event.getCurrentItem();
        // The clicked slot and the cursor are each capped in place, then written back only when
        // normalizeIfIllegal reports a change.
        if (normalizeIfIllegal(player, current)) {
            event.setCurrentItem(current);
        }

        ItemStack cursor = event.getCursor();
        if (normalizeIfIllegal(player, cursor)) {
            player.setItemOnCursor(cursor);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!isActive() || !(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        if (inHopperSession(player, event.getView())) {
            scheduleTagging(player);
            return;
        }

        // The event only exposes the cursor as it was before the drag, so the whole carried
        // inventory is rescanned on the next tick.
        if (EnchantmentNormalizer.isIllegal(event.getOldCursor())) {
            scheduleNormalizeCarried(player);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDrop(PlayerDropItemEvent event) {
        if (!isActive()) {
            return;
        }
        ItemStack dropped = event.getItemDrop().getItemStack();
        // Dropped items are capped with no isProtected check, unlike clicks and pickups.
        if (EnchantmentNormalizer.isIllegal(dropped)) {
            EnchantmentNormalizer.normalize(dropped);
            sessions.clearTag(dropped);
            event.getItemDrop().setItemStack(dropped);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // The session ends before the isActive check, so a dead player never keeps one; drops are
        // capped whatever their tag.
        sessions.endSession(player);
        if (!isActive()) {
            return;
        }
        for (ItemStack drop : event.getDrops()) {
            if (EnchantmentNormalizer.isIllegal(drop)) {
                EnchantmentNormalizer.normalize(drop);
                sessions.clearTag(drop);
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        String sessionId = sessions.endSession(player);
        if (sessionId != null && isActive()) {
            normalizeSessionItems(player, sessionId);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onMove(InventoryMoveItemEvent event) {
        if (!isActive()) {
            return;
        }
        ItemStack moved = event.getItem();
        if (!EnchantmentNormalizer.isIllegal(moved)) {
            return;
        }
        // Transfers into a staging hopper keep their levels; for any other destination, a capped,
        // untagged clone replaces the moved item.
        if (isStagingHopper(event.getDestination())) {
            return;
        }
        ItemStack normalized = moved.clone();
        EnchantmentNormalizer.normalize(normalized);
        sessions.clearTag(normalized);
        event.setItem(normalized);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (!isActive()) {
            return;
        }
        // On join, every carried item is capped and loses any session tag, with no isProtected
        // check.
        processCarriedItems(event.getPlayer(), item -> {
            boolean changed = EnchantmentNormalizer.normalize(item);
            changed |= sessions.clearTag(item);
            return changed;
        });
    }

    @EventHandler(ignoreCancelled = true)
    public void onPickup(EntityPickupItemEvent event) {
        if (!isActive() || !(event.getEntity() instanceof Player player)) {
            return;
        }
        ItemStack stack = event.getItem().getItemStack();
        if (normalizeIfIllegal(player, stack)) {
            event.getItem().setItemStack(stack);
        }
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        if (!isActive()) {
            return;
        }
        Player player = event.getPlayer();
        // The slot being switched to is read and, if it changed, written back; the event itself is
        // not altered.
        ItemStack slot = player.getInventory().getItem(event.getNewSlot());
        if (normalizeIfIllegal(player, slot)) {
            player.getInventory().setItem(event.getNewSlot(), slot);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        if (!isActive()) {
            return;
        }
        Player player = event.getPlayer();
        ItemStack main = event.getMainHandItem();
        if (normalizeIfIllegal(player, main)) {
            event.setMainHandItem(main);
        }
        ItemStack off = event.getOffHandItem();
        if (normalizeIfIllegal(player, off)) {
            event.setOffHandItem(off);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!isActive() || !(event.getDamager() instanceof Player player)) {
            return;
        }
        ItemStack weapon = player.getInventory().getItemInMainHand();
        // An over-levelled, unprotected weapon is capped and that hit is cancelled, so the capped
        // item applies from the next hit on.
        if (EnchantmentNormalizer.isIllegal(weapon) && !sessions.isProtected(player, weapon)) {
            EnchantmentNormalizer.normalize(weapon);
            sessions.clearTag(weapon);
            player.getInventory().setItemInMainHand(weapon);
            event.setCancelled(true);
        }
    }

    /**
     * True when the player has any session and this view's top inventory is a hopper; that hopper
     * need not be the one that started the session.
     */
    private boolean inHopperSession(Player player, InventoryView view) {
        return sessions.hasActiveSession(player)
                && view != null
                && view.getTopInventory() != null
                && view.getTopInventory().getType() == InventoryType.HOPPER;
    }

    // Runs on the next tick, after the click has been applied, and tags illegal items with the session id.
    private void scheduleTagging(Player player) {
        // The session is read again inside the task because it may have ended during the tick, and
        // items already tagged with this id are skipped so their meta is not rewritten.
        Bukkit.getScheduler().runTask(plugin, () -> {
            String sessionId = sessions.getActiveSession(player);
            if (sessionId == null) {
                return;
            }
            processCarriedItems(player, item -> {
                if (EnchantmentNormalizer.isIllegal(item) && !sessionId.equals(sessions.getTag(item))) {
                    sessions.tag(item, sessionId);
                    return true;
                }
                return false;
            });
        });
    }

    private void scheduleNormalizeCarried(Player player) {
        // Unlike tagging, this caps every unprotected, over-levelled carried item.
        Bukkit.getScheduler().runTask(plugin, () ->
                processCarriedItems(player, item -> normalizeIfIllegal(player, item)));
    }

    private void normalizeSessionItems(Player player, String sessionId) {
        processCarriedItems(player, item -> {
            // Untagged items, and items from other sessions, are left alone; a tagged item within
            // limits still loses its tag and counts as changed.
            if (sessionId.equals(sessions.getTag(item))) {
                boolean changed = EnchantmentNormalizer.normalize(item);
                changed |= sessions.clearTag(item);
                return changed;
            }
            return false;
        });
    }

    /**
     * Protected items keep both their levels and their tag; the result is true if levels were
     * capped or a tag removed, and callers write the item back only then.
     */
    private boolean normalizeIfIllegal(Player holder, ItemStack item) {
        if (EnchantmentNormalizer.isIllegal(item) && !sessions.isProtected(holder, item)) {
            boolean changed = EnchantmentNormalizer.normalize(item);
            changed |= sessions.clearTag(item);
            return changed;
        }
        return false;
    }

    private void stripSessionTags(Inventory inventory, String sessionId) {
        if (inventory == null) {
            return;
        }
        ItemStack[] contents = inventory.getContents();
        boolean changed = false;
        for (ItemStack item : contents) {
            // Items from this session only lose the tag, and the array is written back once, after
            // the loop.
            if (item != null && sessionId.equals(sessions.getTag(item))) {
                sessions.clearTag(item);
                changed = true;
            }
        }
        if (changed) {
            inventory.setContents(contents);
        }
    }

    // Applies the action to storage, armor, off hand and cursor, writing back only what changed.
    private void processCarriedItems(Player player, Predicate<ItemStack> action) {
        PlayerInventory inv = player.getInventory();

        ItemStack[] storage = inv.getStorageContents();
        if (applyToArray(storage, action)) {
            inv.setStorageContents(storage);
        }

        ItemStack[] armor = inv.getArmorContents();
        if (applyToArray(armor, action)) {
            inv.setArmorContents(armor);
        }

        ItemStack offhand = inv.getItemInOffHand();
        // Off hand and cursor are single items tested directly; null means the slot is empty.
        if (offhand != null && action.test(offhand)) {
            inv.setItemInOffHand(offhand);
        }

        ItemStack cursor = player.getItemOnCursor();
        if (cursor != null && action.test(cursor)) {
            player.setItemOnCursor(cursor);
        }
    }

    private static boolean applyToArray(ItemStack[] items, Predicate<ItemStack> action) {
        boolean changed = false;
        // Every non-null element is tested, with no early exit, because the predicate edits items
        // in place; an empty or all-null array returns false.
        for (ItemStack item : items) {
            if (item != null && action.test(item)) {
                changed = true;
            }
        }
        return changed;
    }

    private boolean isStagingHopper(Inventory inventory) {
        return inventory != null
                && inventory.getType() == InventoryType.HOPPER
                && hasShulkerAbove(inventory);
    }

    // A hopper with a shulker box directly on top of it counts as a staging hopper.
    private boolean hasShulkerAbove(Inventory inventory) {
        InventoryHolder holder = inventory.getHolder();
        if (!(holder instanceof Hopper hopper)) {
            return false;
        }
        // Only the block directly above counts; a shulker box beside or further up does not.
        Block above = hopper.getBlock().getRelative(BlockFace.UP);
        return isShulkerBox(above.getType());
    }

    private static boolean isShulkerBox(Material material) {
        // Matches the plain box and each coloured one by its suffix, e.g. RED_SHULKER_BOX.
        return material == Material.SHULKER_BOX || material.name().endsWith("_SHULKER_BOX");
    }
}
