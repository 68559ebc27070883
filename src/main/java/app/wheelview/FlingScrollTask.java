/*
 * Scrolls a WheelView after a fling, at a speed that drops by 20 each timer tick. The first run
 * clamps the speed to ±2000, and each run shifts the scroll offset by a hundredth of the speed and
 * posts 1000 to redraw. Once the speed is 20 or less, it calls cancelFuture and posts 2000 so the
 * wheel snaps into place through smoothScroll.
 */
package app.wheelview;

import com.teltavik.manga.base.wheelview.view.WheelView;

import java.util.TimerTask;

/**
 * WheelView快速滑动Task
 *
 */
public final class FlingScrollTask extends TimerTask {
    /**
     * WheelView引用
     */
    public final WheelView mWheelView;

    public float velocity;

    public final float initialVelocity;

    public FlingScrollTask(WheelView wheelView, float initialVelocity) {
        this.mWheelView = wheelView;
        this.initialVelocity = initialVelocity;
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // MAX_VALUE marks the first run. For example, an initial 3500 becomes 2000, while -800
        // stays -800.
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                //如果抛出的速度已经超过内部设定的抛出速度
                velocity = initialVelocity > 0 ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            mWheelView.cancelFuture();
            // 速度衰减完毕，平滑滚动对齐
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        int offset = (int) (velocity / 100F);

        // A positive speed lowers the offset. At speed 2000 the offset drops by 20; at 1980 it
        // drops by 19 after truncation.
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - offset);
        // 非循环模式下限制滚动范围，越界时反弹
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that edge moves to the offset before this tick, so
            // a move toward it is clamped back below. Example: itemHeight 40 and top 0; offset 8
            // with speed 1500 drops to -7. Top becomes 8, the offset returns to 8, and the speed
            // is set to 40, which decays to 20 and ends the fling on the next tick.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + offset;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + offset;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                velocity = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                velocity = -40F;
            }
        }

        if (velocity < 0F) {
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }

        // 刷新视图
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
