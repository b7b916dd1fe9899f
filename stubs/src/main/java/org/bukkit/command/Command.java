package org.bukkit.command;

/**
 * Stand-in for the Bukkit API (stubs/): a command the server knows.
 */
public abstract class Command {
}
