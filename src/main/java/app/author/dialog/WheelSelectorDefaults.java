/*
 * Holds a no-op that wheel selector listeners call from cancel, so dismissing the selector changes
 * nothing.
 */
package app.author.dialog;

import com.teltavik.manga.page.author.view.view.SimpleWheelSelector;

public final class WheelSelectorDefaults {

    public static void ignoreCancel(SimpleWheelSelector.SelectListener listener) {
    }
}
