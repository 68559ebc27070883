/*
 * Base for runnable SDK work: subclasses supply run(), and the name, settings and background flag
 * are fixed at construction. The name doubles as the Log tag.
 */
package app.task;

import android.content.Context;
import android.util.Log;

import app.core.SdkSettings;

/**
 * One unit of the SDK's work, run by the task manager; logs under its name.
 */
public abstract class BaseTask implements Runnable {
    public final String taskName;
    public final SdkSettings sdk;
    public final boolean isBackgroundTask;

    public BaseTask(String taskName, SdkSettings sdk) {
        // The two-argument form marks the task as not a background task.
        this(taskName, sdk, false);
    }

    public BaseTask(String taskName, SdkSettings sdk, boolean isBackgroundTask) {
        this.taskName = taskName;
        this.sdk = sdk;
        this.isBackgroundTask = isBackgroundTask;
    }

    public Context getContext() {
        return sdk.getContext();
    }

    public void logDebug(String message) {
        Log.d(taskName, message);
    }

    public void logInfo(String message) {
        Log.i(taskName, message);
    }
}
