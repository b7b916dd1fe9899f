package org.bukkit.command;

/**
 * Stand-in for the Bukkit API (stubs/): whoever sends a command.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String name);
}
