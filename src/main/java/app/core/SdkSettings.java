package app.core;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import app.core.settings.SettingKey;
import app.core.settings.StoreKey;
import app.core.storage.SharedStorage;
import app.task.TaskManager;

/**
 * The ad SDK's core as its tasks, requests and test mode see it: the settings (each SettingKey's value), the
 * persistent store (StoreKey values in SharedStorage), the device's info, the ids sent with each request and the task
 * manager that runs the tasks.
 */
public class SdkSettings {
    public final Context context;
    public final DeviceInfo deviceInfo;
    public final TaskManager taskManager;
    public final String cuid;
    public final String compassRandomToken;
    public final String appLovinRandomToken;

    public SdkSettings(Context context) {
        this.context = context.getApplicationContext();
        AdvertisingIdClient.Info adId = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
        this.deviceInfo = new DeviceInfo(new DeviceInfo.AdvertisingInfo(adId.getId(), adId.isLimitAdTrackingEnabled()),
                false, false);
        this.taskManager = new TaskManager();
        this.cuid = UUID.randomUUID().toString();
        this.compassRandomToken = UUID.randomUUID().toString();
        this.appLovinRandomToken = UUID.randomUUID().toString();
    }

    /** The value of a setting (no setting is changed at run time: each has its key's value). */
    public <T> T get(SettingKey<T> key) {
        return key.defaultValue;
    }

    public <T> T getSetting(SettingKey<T> key) {
        return get(key);
    }

    /** The stored value, or the given default when nothing is stored. */
    public <T> T get(StoreKey<T> key, T defaultValue) {
        return SharedStorage.get(key, defaultValue, context);
    }

    public <T> void put(StoreKey<T> key, T value) {
        SharedStorage.put(key, value, context);
    }

    public void remove(StoreKey<?> key) {
        SharedStorage.remove(key, context);
    }

    public Context getContext() {
        return context;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public String getCuid() {
        return cuid;
    }

    public String getCompassRandomToken() {
        return compassRandomToken;
    }

    public String getAppLovinRandomToken() {
        return appLovinRandomToken;
    }
}
