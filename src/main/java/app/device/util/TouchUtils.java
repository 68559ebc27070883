/*
 * Tests whether a touch falls strictly inside a view's on-screen bounds by comparing the event's
 * raw screen coordinates with the view's screen location and size.
 */
package app.device.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件工具类
 */
public class TouchUtils {
    
    /**
     * 判断触摸事件是否在指定View区域内
     * 
     * @param view 目标View
     * @param event 触摸事件
     * @return true表示触摸点在View区域内
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        
        // The bounds are exclusive, so a touch exactly on an edge pixel, e.g. rawX equal to xy[0],
        // counts as outside.
        return event.getRawX() > xy[0] && 
               event.getRawX() < xy[0] + view.getWidth() &&
               event.getRawY() > xy[1] && 
               event.getRawY() < xy[1] + view.getHeight();
    }
}
