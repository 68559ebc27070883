/*
 * Tracks which activity was last resumed and which one is in the foreground, and passes every
 * application lifecycle callback on to the registered ActivityListener objects. The constructor
 * registers the tracker with the Application, so creating it is enough to start receiving
 * callbacks, and an Activity passed in sets the initial state before any callback arrives. Resume
 * sets both the active and foreground references, while pause clears only the foreground one.
 * Between a pause and the next resume, getActiveActivity can still return the paused activity
 * while getForegroundActivity returns null. Both are weak references, so either getter may return
 * null once the activity is collected.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.core.lifecycle.ActivityListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens to activity lifecycle callbacks and tracks activity states.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Synchronized so that add and remove calls from other threads do not corrupt the list; each
     * dispatch loop copies it first instead of iterating it directly, so a listener may add or
     * remove listeners during a callback.
     */
    public final List<ActivityListener> listeners = Collections.synchronizedList(new ArrayList<ActivityListener>());
    public WeakReference<Activity> activeActivity = new WeakReference<>(null);
    public WeakReference<Activity> foregroundActivity = new WeakReference<>(null);

    public ActivityTracker(Context context) {

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            this.activeActivity = new WeakReference<>(activity);
            // The foreground reference is set only if the activity already has window focus;
            // otherwise it stays empty until the first onActivityResumed.
            if (activity.hasWindowFocus()) {
                this.foregroundActivity = activeActivity;
            }
        }

        // The application context must be an Application instance, otherwise this cast throws
        // ClassCastException.
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getActiveActivity() {
        return activeActivity.get();
    }

    public void addListener(ActivityListener activityListener) {
        listeners.add(activityListener);
    }

    public Activity getForegroundActivity() {
        return foregroundActivity.get();
    }

    public void removeListener(ActivityListener activityListener) {
        listeners.remove(activityListener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.foregroundActivity = new WeakReference<>(null);
        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activeActivity = new WeakReference<>(activity);
        // Both fields share the same WeakReference object, so they point to the same activity
        // until a pause replaces foregroundActivity.
        this.foregroundActivity = this.activeActivity;

        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // iterate over a copy of the listeners
        for (ActivityListener listener : new ArrayList<>(listeners)) {
            listener.onActivityStopped(activity);
        }
    }
}
