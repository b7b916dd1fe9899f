package com.telbero.anticheat.command;

import com.telbero.anticheat.TelbeRoAntiCheat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes /mrac with the subcommands, module names and actions that MracCommand accepts.
 */
public class MracTabCompleter implements TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("enable", "disable", "status", "anticheat");
    private static final List<String> ACTIONS = List.of("enable", "disable");

    private final TelbeRoAntiCheat plugin;

    public MracTabCompleter(TelbeRoAntiCheat plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return matching(SUBCOMMANDS, args[0]);
        }
        // Only anticheat takes more arguments: the module name, then the action.
        boolean anticheat = args.length > 1 && args[0].equalsIgnoreCase("anticheat");
        if (anticheat && args.length == 2) {
            return matching(plugin.getModuleNames(), args[1]);
        }
        if (anticheat && args.length == 3) {
            return matching(ACTIONS, args[2]);
        }
        return Collections.emptyList();
    }

    /**
     * Keeps the options that start with what is typed, ignoring case.
     */
    private static List<String> matching(List<String> options, String typed) {
        List<String> result = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase().startsWith(typed.toLowerCase())) {
                result.add(option);
            }
        }
        return result;
    }
}
