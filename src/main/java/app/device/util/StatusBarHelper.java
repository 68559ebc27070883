package app.device.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A transparent status bar with dark icons over the activity's content.
 */
public class StatusBarHelper {

    public static void setup(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init();
    }

    public static void attach(Activity activity) {
        setup(activity);
    }

    public static void setTransparent(Activity activity) {
        setup(activity);
    }
}
