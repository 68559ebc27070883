package app.base.mvp;

/**
 * Extends the AndroidX DefaultLifecycleObserver and maps four default methods onto LifecycleHelper
 * hooks, passing itself as the view each time.
 */
public interface LifecycleView extends androidx.lifecycle.DefaultLifecycleObserver {

    default void initView() {
        LifecycleHelper.onCreate(this);
    }

    default void initData() {
        LifecycleHelper.onStart(this);
    }

    default void showContent() {
        LifecycleHelper.onResume(this);
    }

    default void loadData() {
        LifecycleHelper.onDestroy(this);
    }
}
