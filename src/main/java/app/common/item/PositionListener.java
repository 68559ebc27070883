/*
 * Callback for two events about a list position: it is selected, or it changes.
 */
package app.common.item;

public interface PositionListener {
    void onPositionSelected(int position);
    void onPositionChanged(int position);
}
