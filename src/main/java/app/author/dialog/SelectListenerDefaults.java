/*
 * Holds a no-op that radio selector listeners call when a cancel needs no handling.
 */
package app.author.dialog;

public final class SelectListenerDefaults {

    public static void ignoreCancel(RadioSelectorDialog.OnSelectListener listener) {
    }
}
