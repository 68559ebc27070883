package app.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's tasks off the main thread, at once or after a delay (a request's next attempt).
 */
public class TaskManager {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "sdk-task");
        t.setDaemon(true);
        return t;
    });

    public void submit(BaseTask task) {
        submit(task, 0);
    }

    public void submit(BaseTask task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
