package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for the Bukkit API (stubs/): plugin data stored on an item's meta, copied with it.
 */
public class PersistentDataContainer implements Cloneable {

    private HashMap<NamespacedKey, Object> values = new HashMap<>();

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        // The type goes unused and null is stored; Bukkit rejects a null value.
        values.put(key, value);
    }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        // A value stored as another type gives null here; Bukkit's get throws instead.
        return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
    }

    public <T> boolean has(NamespacedKey key, PersistentDataType<T> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public PersistentDataContainer clone() {
        try {
            PersistentDataContainer copy = (PersistentDataContainer) super.clone();
            copy.values = (HashMap<NamespacedKey, Object>) values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
