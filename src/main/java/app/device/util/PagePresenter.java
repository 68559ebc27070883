package app.device.util;

import android.view.View;

/**
 * Guards against double clicks: a second click on the same view within 500 ms is a repeat.
 */
public class PagePresenter {
    private static final long GAP_MILLIS = 500;
    private int lastViewId = View.NO_ID;
    private long lastClickTime;

    public boolean isRepeatClick(View view) {
        long now = System.currentTimeMillis();
        boolean repeat = view.getId() == lastViewId && now - lastClickTime < GAP_MILLIS;
        lastViewId = view.getId();
        lastClickTime = now;
        return repeat;
    }

    public boolean isThrottled(View view) {
        return isRepeatClick(view);
    }

    public boolean isFastClick(View view) {
        return isRepeatClick(view);
    }

    public boolean isInvalidClick(View view) {
        return isRepeatClick(view);
    }
}
