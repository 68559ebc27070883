/*
 * Moves a WheelView through a set distance in shrinking steps, one step per timer tick. Each run
 * adds a tenth of the remaining distance to the scroll offset and posts 1000 to redraw. When the
 * distance runs out, or a non-loop wheel hits an end, it calls cancelFuture and posts 3000 so the
 * wheel reports its selection.
 */
package app.wheelview;

import com.teltavik.manga.base.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * WheelView平滑滑动Task实现
 */
public final class DecelerateScrollTask extends TimerTask {
    /**
     * WheelView的引用
     */
    public final WheelView wheelView;
    /**
     * 剩余的滑动距离
     */
    public int velocity;
    /**
     * 需要滑动的总距离
     */
    public int initialVelocity;

    /**
     * Distance of the latest move: a tenth of velocity truncated toward zero, but at least 1 in
     * the direction of travel.
     */
    public int step;


    public DecelerateScrollTask(WheelView wheelView, int initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // MAX_VALUE marks a task that has not run yet; the first run swaps in initialVelocity.
        this.velocity = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            velocity = initialVelocity;
        }
        // 这个就是每次滑动的距离
        step = (int) (0.1F * velocity);
        // 当最后一次滑动的距离为0时，按滑动方向每次至少移动1
        if (step == 0) {
            if (velocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(velocity) <= 1) {
            wheelView.cancelFuture();
            // 滑动结束，回调选中项
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);

            // 非循环模式下越界时撤回本次滑动并结束
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();

                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                float top = -wheelView.getInitPosition() * itemHeight;
                // Reaching either edge counts as overshoot, and the step is undone. For example, 5
                // items with initPosition 2 and itemHeight 40 give top -80 and bottom 80.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            // 刷新视图
            wheelView.getHandler().sendEmptyMessage(1000);
            // Example: with 25 remaining, the task moves 2 at 25, 23 and 21, then 1 per tick from
            // 19 down. It stops at 1 remaining, having moved 24.
            velocity -= step;
        }
    }
}
