/*
 * Callback that receives the index of the item a wheel has selected.
 */
package app.wheelview;

/**
 * WheelView选择监听器
 */
public interface OnWheelSelectedListener {
    void onItemSelected(int index);
}
