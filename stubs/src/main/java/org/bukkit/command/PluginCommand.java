package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for the Bukkit API (stubs/): a command declared in plugin.yml, run through what the
 * plugin bound to it.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /**
     * The server's part: a typed command.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    /**
     * The server's part: Tab pressed after the typed arguments.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer.onTabComplete(sender, this, alias, args);
    }
}
