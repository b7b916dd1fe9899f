/*
 * Shared JUnit base for the plugin tests. Before each test it resets the server state held in
 * Bukkit, then loads and enables the plugin from the temporary plugins folder and keeps it in
 * plugin. Subclasses drive the plugin through mrac for commands, fire for events and tick for
 * scheduled tasks. They build enchanted items with sword and book, and read the levels back with
 * sharpness and storedUnbreaking.
 */
package com.telbero.anticheat;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Does the server's part as the start example does: the plugin is loaded from plugin.yml with its
 * data folder under a temporary plugins folder and enabled on a fresh stand-in server.
 */
public abstract class ServerFixture {

    @TempDir
    protected File pluginsFolder;
    protected TelbeRoAntiCheat plugin;

    @BeforeEach
    void startServer() throws Exception {
        plugin = restart();
    }

    protected TelbeRoAntiCheat restart() throws Exception {
        // Resetting first drops the listeners and queued tasks of any earlier plugin instance, so
        // events fired afterwards reach only the instance loaded here.
        Bukkit.reset();
        TelbeRoAntiCheat loaded = (TelbeRoAntiCheat) Bukkit.getPluginManager().loadPlugin(pluginsFolder);
        loaded.onEnable();
        return loaded;
    }

    /**
     * Sends /mrac as the given player and returns what the player was told, without colours.
     */
    protected List<String> mrac(Player sender, String... args) {
        // The message list is the player's own live list, so clearing it keeps output from earlier
        // commands out of the result.
        sender.getMessages().clear();
        plugin.getCommand("mrac").execute(sender, "mrac", args);
        return sender.getMessages().stream().map(ChatColor::stripColor).toList();
    }

    protected static void fire(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    protected static void tick() {
        Bukkit.getScheduler().tick();
    }

    protected static ItemStack sword(int sharpness) {
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.addEnchant(Enchantment.SHARPNESS, sharpness, true);
        item.setItemMeta(meta);
        return item;
    }

    protected static int sharpness(ItemStack item) {
        // An item without sharpness makes the lookup give null, and unboxing that null to int
        // throws NullPointerException.
        return item.getItemMeta().getEnchants().get(Enchantment.SHARPNESS);
    }

    protected static ItemStack book(int unbreaking) {
        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
        meta.addStoredEnchant(Enchantment.UNBREAKING, unbreaking, true);
        item.setItemMeta(meta);
        return item;
    }

    protected static int storedUnbreaking(ItemStack item) {
        return ((EnchantmentStorageMeta) item.getItemMeta()).getStoredEnchants().get(Enchantment.UNBREAKING);
    }
}
