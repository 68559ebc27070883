/*
 * Adds an error or empty view over a parent's content as a full-size child.
 */
package ext.tool.app.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the error/empty view over a screen's content.
 */
public final class AndroidUtil {
    public static final AndroidUtil INSTANCE = new AndroidUtil();

    private AndroidUtil() {
    }

    public void addErrorView(View parent, View errorView) {
        // Skips a parent that cannot hold children, a null view, or a view already attached, since
        // addView throws for a child that already has a parent.
        if (!(parent instanceof ViewGroup) || errorView == null || errorView.getParent() != null) {
            return;
        }
        ((ViewGroup) parent).addView(errorView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
