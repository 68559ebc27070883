/*
 * Callback that receives the new checked state of a toggle.
 */
package app.sign.dialog.toggle;

public interface ToggleCallback {

    void onToggle(boolean checked);
}
