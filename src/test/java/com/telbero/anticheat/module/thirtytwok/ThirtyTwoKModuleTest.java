/*
 * Tests the 32k module, which caps enchantment levels above each enchantment's maximum on items
 * touched by clicks, drags, drops, pickups, hotbar changes, hand swaps, deaths, joins, quits and
 * attacks; for example, sharpness 32767 becomes 5 and stored unbreaking 10 becomes 3. Clicking or
 * dragging while a staging hopper is open starts a session, and one tick later the player's
 * carried items are tagged so they keep their levels. Closing the view, quitting or dying ends the
 * session.
 */
package com.telbero.anticheat.module.thirtytwok;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbero.anticheat.ServerFixture;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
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
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class ThirtyTwoKModuleTest extends ServerFixture {

    private final World world = new World();
    /**
     * The staging hopper has a red shulker box on top, which the plain hopper five blocks along
     * lacks.
     */
    private final Hopper staging = hopper(0, Material.RED_SHULKER_BOX);
    private final Hopper plain = hopper(5, Material.AIR);
    private final Player player = new Player(false);
    private final PlayerInventory inventory = player.getInventory();

    /**
     * Places a hopper block at (x, 64, 0), sets the given block type on top of it and wraps it in
     * a Hopper that owns a HOPPER inventory.
     */
    private Hopper hopper(int x, Material above) {
        Block block = world.getBlockAt(x, 64, 0);
        block.setType(Material.HOPPER);
        block.getRelative(BlockFace.UP).setType(above);
        return new Hopper(block);
    }

    /**
     * Fires the open event before returning the view, so the module sees the hopper being opened
     * and may start a session.
     */
    private static InventoryView open(Player who, Hopper hopper) {
        InventoryView view = new InventoryView(who, hopper.getInventory());
        fire(new InventoryOpenEvent(view));
        return view;
    }

    /**
     * Null means the item carries no session tag.
     */
    private String sessionTag(ItemStack item) {
        return new HopperSessionManager(plugin).getTag(item);
    }

    @Test
    void clickCapsTheClickedItemAndTheCursorBookAlike() {
        Inventory chest = new Inventory(InventoryType.CHEST, null);
        chest.setItem(0, sword(32767));
        player.setItemOnCursor(book(10));
        // One click checks both the clicked slot and the cursor: the sword's sharpness 32767 drops
        // to 5 and the cursor book's stored unbreaking 10 drops to 3.
        fire(new InventoryClickEvent(new InventoryView(player, chest), chest, 0));
        assertEquals(5, sharpness(chest.getItem(0)));
        assertEquals(3, storedUnbreaking(player.getItemOnCursor()));
    }

    @Test
    void dragCapsWhatIsCarriedOnTheNextTick() {
        ItemStack dragged = sword(32767);
        inventory.setItem(7, dragged);
        fire(new InventoryDragEvent(new InventoryView(player, new Inventory(InventoryType.CHEST, null)), dragged));
        // The drag itself leaves the item unchanged; the cap is scheduled and only takes effect
        // when tick runs the scheduler.
        assertEquals(32767, sharpness(inventory.getItem(7)));
        tick();
        assertEquals(5, sharpness(inventory.getItem(7)));
    }

    @Test
    void dropPickupHotbarAndHandSwapCapTheirItems() {
        Item dropped = new Item(sword(32767));
        fire(new PlayerDropItemEvent(player, dropped));
        assertEquals(5, sharpness(dropped.getItemStack()));

        Item lying = new Item(book(10));
        fire(new EntityPickupItemEvent(player, lying));
        assertEquals(3, storedUnbreaking(lying.getItemStack()));

        inventory.setItem(1, sword(32767));
        inventory.setItem(2, sword(32767));
        fire(new PlayerItemHeldEvent(player, 2));
        // Only slot 2, the slot being switched to, is capped; slot 1 keeps 32767.
        assertEquals(32767, sharpness(inventory.getItem(1)));
        assertEquals(5, sharpness(inventory.getItem(2)));

        PlayerSwapHandItemsEvent swap = new PlayerSwapHandItemsEvent(player, sword(32767), book(10));
        fire(swap);
        assertEquals(5, sharpness(swap.getMainHandItem()));
        assertEquals(3, storedUnbreaking(swap.getOffHandItem()));
    }

    @Test
    void deathEndsTheSessionAndCapsTheDropsThenJoinCapsAndUntagsAllCarried() {
        InventoryView view = open(player, staging);
        inventory.setItem(0, sword(32767));
        inventory.setItem(36, book(10));
        inventory.setItemInOffHand(sword(32767));
        player.setItemOnCursor(sword(32767));
        // Clicking in the open staging hopper starts the session, and tick then tags the carried
        // items.
        fire(new InventoryClickEvent(view, staging.getInventory(), 0));
        tick();
        assertNotNull(sessionTag(inventory.getItem(0)));

        List<ItemStack> drops = new ArrayList<>(List.of(sword(32767)));
        // Death caps the drop list in place and ends the session.
        fire(new PlayerDeathEvent(player, drops));
        assertEquals(5, sharpness(drops.get(0)));
        // The session is over, so its tag protects no more.
        fire(new PlayerItemHeldEvent(player, 0));
        assertEquals(5, sharpness(inventory.getItem(0)));

        // Joining caps and untags the off-hand sword and the cursor sword, and caps the stored
        // level of the book in slot 36.
        fire(new PlayerJoinEvent(player));
        for (ItemStack item : List.of(inventory.getItemInOffHand(), player.getItemOnCursor())) {
            assertEquals(5, sharpness(item));
            assertNull(sessionTag(item));
        }
        assertEquals(3, storedUnbreaking(inventory.getItem(36)));
    }

    @Test
    void attackWithAnOverLevelWeaponIsCancelledButNotWithTheMaximum() {
        inventory.setItemInMainHand(sword(5));
        EntityDamageByEntityEvent legal = new EntityDamageByEntityEvent(player);
        fire(legal);
        assertFalse(legal.isCancelled());

        inventory.setItemInMainHand(sword(32767));
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player);
        fire(hit);
        // An over-level weapon cancels the hit, and the weapon is also capped in the main hand.
        assertTrue(hit.isCancelled());
        assertEquals(5, sharpness(inventory.getItemInMainHand()));
    }

    @Test
    void stagingSessionTagsOnTheNextTickAndCapsCarriedItemsOnClose() {
        InventoryView view = open(player, staging);
        inventory.setItem(0, sword(32767));
        player.setItemOnCursor(book(10));
        fire(new InventoryClickEvent(view, staging.getInventory(), 0));
        // Tagging waits for the tick after the click.
        assertNull(sessionTag(inventory.getItem(0)));
        tick();
        String session = sessionTag(inventory.getItem(0));
        assertEquals(session, sessionTag(player.getItemOnCursor()));

        // Tagged items are left alone while the session lasts.
        fire(new PlayerItemHeldEvent(player, 0));
        assertEquals(32767, sharpness(inventory.getItem(0)));

        // The tagged book goes into the hopper and the cursor is emptied before closing, so the
        // checks below can show that an item left in the hopper loses its tag but keeps level 10.
        staging.getInventory().setItem(0, player.getItemOnCursor());
        player.setItemOnCursor(null);
        fire(new InventoryCloseEvent(view));
        // Closing caps the sword the player still carries and removes its tag.
        assertEquals(5, sharpness(inventory.getItem(0)));
        assertNull(sessionTag(inventory.getItem(0)));
        ItemStack staged = staging.getInventory().getItem(0);
        assertEquals(10, storedUnbreaking(staged));
        assertNull(sessionTag(staged));
    }

    @Test
    void quittingCapsTheItemsTaggedByDraggingInTheSession() {
        InventoryView view = open(player, staging);
        inventory.setItemInOffHand(sword(32767));
        // Dragging starts a session too, and the tick after it also tags the off-hand item.
        fire(new InventoryDragEvent(view, sword(32767)));
        tick();
        assertNotNull(sessionTag(inventory.getItemInOffHand()));
        fire(new PlayerQuitEvent(player));
        assertEquals(5, sharpness(inventory.getItemInOffHand()));
    }

    @Test
    void onlyTheHoldersOwnSessionProtectsAndAPlainHopperOpensNone() {
        InventoryView view = open(player, staging);
        inventory.setItem(0, sword(32767));
        fire(new InventoryClickEvent(view, staging.getInventory(), 0));
        tick();
        Player other = new Player(false);
        open(other, staging);
        // The other player has the staging hopper open and holds a copy of a tagged item, yet the
        // copy is capped: a tag protects only the player whose session made it.
        other.getInventory().setItem(0, inventory.getItem(0).clone());
        fire(new PlayerItemHeldEvent(other, 0));
        assertEquals(5, sharpness(other.getInventory().getItem(0)));

        fire(new InventoryCloseEvent(view));
        inventory.setItem(1, sword(32767));
        // A plain hopper opens no session, so clicking in its view caps the sword in slot 1 at
        // once.
        fire(new InventoryClickEvent(open(player, plain), inventory, 1));
        assertEquals(5, sharpness(inventory.getItem(1)));
    }

    @Test
    void hopperTransportKeepsLevelsOnlyIntoAStagingHopper() {
        ItemStack moved = sword(32767);
        InventoryMoveItemEvent intoStaging = new InventoryMoveItemEvent(moved, staging.getInventory());
        fire(intoStaging);
        assertEquals(32767, sharpness(intoStaging.getItem()));

        // Going into a plain hopper, the event's item is capped while moved keeps 32767, so the
        // event ends up holding a different object from moved.
        InventoryMoveItemEvent intoPlain = new InventoryMoveItemEvent(moved, plain.getInventory());
        fire(intoPlain);
        assertEquals(5, sharpness(intoPlain.getItem()));
        assertEquals(32767, sharpness(moved));
    }

    @Test
    void switchesOffLeaveItemsAloneButClosingStillEndsTheSession() {
        Player op = new Player(true);
        InventoryView view = open(player, staging);
        inventory.setItem(0, sword(32767));
        // With the global switch off, the click and tick leave the sword at 32767, and the close
        // that follows still ends the session.
        mrac(op, "disable");
        fire(new InventoryClickEvent(view, inventory, 0));
        tick();
        fire(new InventoryCloseEvent(view));
        mrac(op, "enable");
        // Now only the module switch is off, so the join caps nothing.
        mrac(op, "anticheat", "32k", "disable");
        fire(new PlayerJoinEvent(player));
        assertEquals(32767, sharpness(inventory.getItem(0)));
        assertNull(sessionTag(inventory.getItem(0)));

        mrac(op, "anticheat", "32k", "enable");
        // With the module back on, the next click caps the sword, because nothing from the closed
        // session protects it any longer.
        fire(new InventoryClickEvent(view, inventory, 0));
        assertEquals(5, sharpness(inventory.getItem(0)));
    }
}
