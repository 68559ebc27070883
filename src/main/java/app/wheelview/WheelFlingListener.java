/*
 * Turns a fling gesture into a WheelView scroll using only the vertical velocity; the horizontal
 * velocity is ignored.
 */
package app.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.teltavik.manga.base.wheelview.view.WheelView;

/**
 * 滚轮的快速滑动监听
 *
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as handled.
        return true;
    }

}
