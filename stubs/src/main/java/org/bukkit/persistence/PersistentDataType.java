package org.bukkit.persistence;

/**
 * Stand-in for the Bukkit API (stubs/): the type of a value in a PersistentDataContainer.
 */
public final class PersistentDataType<T> {

    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);

    private final Class<T> type;

    private PersistentDataType(Class<T> type) {
        this.type = type;
    }

    public Class<T> getComplexType() {
        return type;
    }
}
