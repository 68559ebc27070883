/*
 * Static hooks named after lifecycle stages that LifecycleView's default methods call, passing
 * themselves in; each returns without acting on the view.
 */
package app.base.mvp;

public final class LifecycleHelper {

    public static void onCreate(final LifecycleView lifecycleView) {
    }

    public static void onStart(final LifecycleView lifecycleView) {
    }

    public static void onResume(final LifecycleView lifecycleView) {

    }

    public static void onDestroy(LifecycleView lifecycleView) {
    }
}
