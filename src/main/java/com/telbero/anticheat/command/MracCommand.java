/*
 * Executes /mrac: it checks whether the sender may use it, then sends the first argument to a
 * global toggle, a status report or a per-module toggle. Each change goes through Settings, which
 * saves it to the config at once. Unknown or missing subcommands fall back to the usage list, and
 * every path returns true so Bukkit never prints its own usage text.
 */
package com.telbero.anticheat.command;

import com.telbero.anticheat.TelbeRoAntiCheat;
import com.telbero.anticheat.config.Settings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

/**
 * Handles /mrac and its subcommands.
 */
public class MracCommand implements CommandExecutor {

    private static final String PERMISSION = "mrac.admin";
    /**
     * Chat prefix on most replies; status detail lines and usage entries go without it.
     */
    private static final String PREFIX = ChatColor.GRAY + "[" + ChatColor.AQUA + "MRAC"
            + ChatColor.GRAY + "] " + ChatColor.RESET;

    private final TelbeRoAntiCheat plugin;

    public MracCommand(TelbeRoAntiCheat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A refusal still returns true, so the denial message is the whole reply.
        if (!isAllowed(sender)) {
            sender.sendMessage(PREFIX + ChatColor.RED + "You do not have permission to use this command.");
            return true;
        }

        if (args.length == 0) {
            sendUsage(sender, label);
            return true;
        }

        String sub = args[0].toLowerCase();
        switch (sub) {
            case "enable":
                setGlobal(sender, true);
                return true;
            case "disable":
                setGlobal(sender, false);
                return true;
            case "status":
                sendStatus(sender);
                return true;
            case "anticheat":
                handleModule(sender, label, args);
                return true;
            default:
                sendUsage(sender, label);
                return true;
        }
    }

    private void handleModule(CommandSender sender, String label, String[] args) {
        // Needs three arguments, e.g. "anticheat 32k disable"; "anticheat 32k" has length 2 and
        // gets the usage line.
        if (args.length < 3) {
            sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /" + label + " anticheat <name> <enable|disable>");
            return;
        }

        String name = args[1];
        // Names are matched case-sensitively against the keys Settings has loaded, so "32K" is
        // rejected when the key is "32k"; this check keeps a typo from creating a new config
        // entry.
        if (!plugin.getSettings().hasModule(name)) {
            sender.sendMessage(PREFIX + ChatColor.RED + "Unknown module: " + ChatColor.YELLOW + name);
            // The names offered come from the running modules, not from the settings keys.
            sender.sendMessage(PREFIX + ChatColor.GRAY + "Available: " + String.join(", ", plugin.getModuleNames()));
            return;
        }

        // Any action other than enable or disable, in any letter case, reprints the usage line and
        // changes nothing.
        String action = args[2].toLowerCase();
        if (action.equals("enable")) {
            setModule(sender, name, true);
        } else if (action.equals("disable")) {
            setModule(sender, name, false);
        } else {
            sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /" + label + " anticheat <name> <enable|disable>");
        }
    }

    /**
     * Flips only the master switch; modules keep their own flags, so re-enabling restores each
     * module's previous state.
     */
    private void setGlobal(CommandSender sender, boolean enabled) {
        plugin.getSettings().setGlobalEnabled(enabled);
        sender.sendMessage(PREFIX + "Anti-cheat is now " + state(enabled) + ChatColor.RESET + ".");
    }

    private void setModule(CommandSender sender, String name, boolean enabled) {
        plugin.getSettings().setModuleEnabled(name, enabled);
        sender.sendMessage(PREFIX + "Module " + ChatColor.YELLOW + name + ChatColor.RESET
                + " is now " + state(enabled) + ChatColor.RESET + ".");
    }

    private void sendStatus(CommandSender sender) {
        Settings settings = plugin.getSettings();
        sender.sendMessage(PREFIX + ChatColor.WHITE + "Anti-cheat status");
        sender.sendMessage(ChatColor.GRAY + " - Global: " + state(settings.isGlobalEnabled()));
        // Module lines show the stored per-module flag, not that flag combined with the global
        // switch, so a module can read enabled while global is disabled.
        for (String name : plugin.getModuleNames()) {
            sender.sendMessage(ChatColor.GRAY + " - Module " + ChatColor.YELLOW + name
                    + ChatColor.GRAY + ": " + state(settings.isModuleEnabled(name)));
        }
    }

    private void sendUsage(CommandSender sender, String label) {
        sender.sendMessage(PREFIX + ChatColor.WHITE + "Commands:");
        sender.sendMessage(ChatColor.GRAY + " /" + label + " enable" + ChatColor.DARK_GRAY + " - enable the anti-cheat");
        sender.sendMessage(ChatColor.GRAY + " /" + label + " disable" + ChatColor.DARK_GRAY + " - disable the anti-cheat");
        sender.sendMessage(ChatColor.GRAY + " /" + label + " status" + ChatColor.DARK_GRAY + " - show current status");
        sender.sendMessage(ChatColor.GRAY + " /" + label + " anticheat <name> enable|disable" + ChatColor.DARK_GRAY + " - toggle a module");
    }

    /**
     * Colored word for a flag; callers append RESET after it when more text follows.
     */
    private static String state(boolean enabled) {
        return enabled ? (ChatColor.GREEN + "enabled") : (ChatColor.RED + "disabled");
    }

    private static boolean isAllowed(CommandSender sender) {
        // The console is always allowed; players need operator status or the mrac.admin
        // permission.
        return sender instanceof ConsoleCommandSender || sender.isOp() || sender.hasPermission(PERMISSION);
    }
}
