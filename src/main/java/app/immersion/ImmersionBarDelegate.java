/*
 * Wraps an ImmersionBar for one Activity: the constructor creates the bar and caches the
 * InputMethodManager, initImmersionBar applies status-bar settings chosen through NightModeUtils,
 * and destroy hides the soft keyboard and drops the manager. An optional target view is handed to
 * the bar as its status-bar view before those settings are applied.
 */
package app.immersion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

public class ImmersionBarDelegate implements ImmersionBarHandler {

    /**
     * Alpha argument passed with the dark status-bar font in day mode; night mode passes 1f
     * instead.
     */
    public float barAlpha = 0.2f;

    public Activity activity;

    public ImmersionBar immersionBar;

    /**
     * Used by hideSoftInput, so that method does nothing once the Activity has been collected,
     * even though the activity field still holds it strongly.
     */
    public WeakReference<Activity> activityRef;

    public View targetView;

    public InputMethodManager inputMethodManager;

    public ImmersionBarDelegate(Activity activity) {
        this.activity = activity;
        activityRef = new WeakReference<>(activity);
        immersionBar = ImmersionBar.with(this.activity);
        if(inputMethodManager == null){
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public ImmersionBarDelegate(Activity activity, View view) {
        this(activity);
        targetView = view;
    }

    public ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    /**
     * Uses the window token of the currently focused view; with no focused view the keyboard is
     * left as it is, and the manager is fetched again if destroy cleared it.
     */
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
        // Cleared only after hiding the keyboard; a later hideSoftInput call fetches the manager
        // again.
        inputMethodManager = null;
    }

    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        if (targetView != null) {
            immersionBar.statusBarView(targetView);
        }
        if ((immersionBar != null) && (immersionBar.getBarParams() != null)) {
            // Night skins get light status-bar text (dark font off) with alpha 1f, other skins get
            // dark text with barAlpha; init() then applies the settings to the window.
            if (NightModeUtils.isNightMode()) {
                boolean isDarkFont = false;
                immersionBar.statusBarDarkFont(isDarkFont, 1f);
                immersionBar.init();
            } else {
                boolean isDarkFont = true;
                immersionBar.statusBarDarkFont(isDarkFont, barAlpha);
                immersionBar.init();
            }
        }
    }
}
