package app.core.settings;

/**
 * A setting read through SdkSettings.get/getSetting: its name and the value it has when nothing sets it.
 */
public final class SettingKey<T> {
    public final String name;
    public final T defaultValue;

    public SettingKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
