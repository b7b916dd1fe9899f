package org.bukkit.command;

import org.bukkit.ChatColor;

/**
 * Stand-in for the Bukkit API (stubs/): the server console, which prints what it is sent without
 * colour codes.
 */
public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
