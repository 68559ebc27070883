package app.core.settings;

/**
 * A key of the persistent store (SharedStorage, SdkSettings.get/put/remove) and the type of the value kept under it.
 */
public final class StoreKey<T> {
    public final String name;
    public final Class<T> type;

    public StoreKey(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
