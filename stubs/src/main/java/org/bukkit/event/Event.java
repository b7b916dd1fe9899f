package org.bukkit.event;

/**
 * Stand-in for the Bukkit API (stubs/): an event fired to listeners. The cancelled flag lives here
 * for the events that implement Cancellable.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
