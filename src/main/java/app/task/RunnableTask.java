/*
 * Wraps a plain Runnable as a task named TaskRunnable. The two-argument constructor makes it a
 * non-background task by passing false.
 */
package app.task;

import app.core.SdkSettings;

public class RunnableTask extends BaseTask {
    public final Runnable runnable;

    public RunnableTask(SdkSettings sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    public RunnableTask(SdkSettings sdk, boolean isBackgroundTask, Runnable runnable) {
        super("TaskRunnable", sdk, isBackgroundTask);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
