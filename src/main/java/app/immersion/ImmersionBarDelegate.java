package app.immersion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import e.l.a.g_2;

import java.lang.ref.WeakReference;

public class ImmersionBarDelegate implements ImmersionBarHandler {

    public float barAlpha = 0.2f;

    public Activity activity;

    public g_2 immersionBar;

    public WeakReference<Activity> activityRef;

    public View targetView;

    public InputMethodManager inputMethodManager;

    public ImmersionBarDelegate(Activity activity) {
        this.activity = activity;
        activityRef = new WeakReference<>(activity);
        immersionBar = g_2.j0(this.activity);
        if(inputMethodManager == null){
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public ImmersionBarDelegate(Activity activity, View view) {
        this(activity);
        targetView = view;
    }

    public g_2 getImmersionBar() {
        return immersionBar;
    }

    public void hideSoftInput() {
        if(activityRef != null && activityRef.get() != null){
            View localView = activityRef.get().getCurrentFocus();
            if(this.inputMethodManager == null){
                this.inputMethodManager = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if ((localView != null) && (this.inputMethodManager != null)) {
                this.inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 2);
            }
        }
    }

    @Override
    public void destroy() {
        hideSoftInput();
        inputMethodManager = null;
    }

    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        if (targetView != null) {
            immersionBar.e0(targetView);
        }
        if ((immersionBar != null) && (immersionBar.r() != null)) {
            if (NightModeUtils.isNightMode()) {
                boolean isDarkFont = false;
                immersionBar.d0(isDarkFont, 1f);
                immersionBar.D();
            } else {
                boolean isDarkFont = true;
                immersionBar.d0(isDarkFont, barAlpha);
                immersionBar.D();
            }
        }
    }
}
