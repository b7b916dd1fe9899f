package org.bukkit.scheduler;

import java.util.ArrayDeque;
import java.util.Queue;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API (stubs/): tasks queued for the next server tick.
 */
public class BukkitScheduler {

    private final Queue<Runnable> queue = new ArrayDeque<>();

    public void runTask(Plugin plugin, Runnable task) {
        queue.add(task);
    }

    /**
     * The server's part: one tick runs the tasks queued before it.
     */
    public void tick() {
        for (int pending = queue.size(); pending > 0; pending--) {
            queue.poll().run();
        }
    }
}
