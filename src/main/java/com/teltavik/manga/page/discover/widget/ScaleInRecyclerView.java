/*
 * A horizontal carousel list that shrinks items as they move away from a reference line. On every
 * scroll it resizes each visible child to a scale between minScale and full size, based on how far
 * the child's center is from that line, and it snaps items to the start edge. The item size, the
 * reference line and the scaling range are measured once, from the first child found with a
 * nonzero size, and then reused. When a snap settles, the snapped adapter position goes to the
 * registered OnItemSelectedListener.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleInRecyclerView extends RecyclerView {
    public static final String TAG = ScaleInRecyclerView.class.getSimpleName();

    public com.github.rubensousa.gravitysnaphelper.GravitySnapHelper snapHelper;

    public int itemWidth;
    public int itemHeight;
    /**
     * Smallest scale, given to items far from the reference line; setMinScale only accepts values
     * strictly between 0 and 1 and ignores others.
     */
    public float minScale = 0.8f;

    /**
     * centerLine is the x position where an item is drawn at full size, and scaleDistance is the
     * distance from it at which the scale bottoms out at minScale; both are fixed once computed,
     * so later changes to minScale do not move them.
     */
    public float centerLine;
    public float scaleDistance;

    public OnItemSelectedListener listener;

    public ScaleInRecyclerView(Context context) {
        super(context);
    }

    public ScaleInRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleInRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dispatchPosition(int position) {
        if (listener != null) {
            com.blankj.utilcode.util.LogUtils.e(TAG, "position:" + position);
            listener.onItemSelected(position);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // 判断横向还是纵向
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // In horizontal orientation this reports true for both directions, whatever the current
        // scroll position.
        if (layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return true;
        }

        return super.canScrollHorizontally(direction);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach to a window creates and attaches a new snap helper, which aligns the snapped
        // item to the start edge.
        snapHelper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(this);
        snapHelper.setSnapListener(position -> dispatchPosition(position));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);


        if (getChildCount() == 0) {
            return;
        }

        // The cached sizes stay zero until a laid-out child is seen, so the measurement is retried
        // on each scroll until then.
        if (itemWidth == 0 || itemHeight == 0) {
            View child = getChildAt(0);
            itemWidth = child.getWidth();
            itemHeight = child.getHeight();

            // With a 200px wide first item and minScale 0.8, centerLine is the child's left plus
            // 80, and scaleDistance is 100 + 80 = 180.
            centerLine = child.getLeft() + itemWidth * minScale * 1.0f / 2;
            scaleDistance = itemWidth * 1.0f / 2 + itemWidth * minScale * 1.0f / 2;

            String desc = "mWidth:" + itemWidth + ",mHeight:" + itemHeight +
                    ",mCenterLine:" + centerLine + ",mScaleDistance:" + scaleDistance;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            float childCenterLineX = view.getLeft() + view.getWidth() * 1.0f / 2;
            float centerDistance = Math.abs(childCenterLineX - centerLine);

            float scale = minScale;

            // Continuing the example, a child centered 90px from centerLine gets 0.8 + (1 - 0.5) *
            // 0.2 = 0.9, so it is 180px wide; at 180px or more it stays at 0.8.
            if (centerDistance <= scaleDistance) {
                float temp = centerDistance / scaleDistance;

                scale += (1 - temp) * (1 - minScale);
            }


            layoutParams.width = (int) (itemWidth * scale);
            layoutParams.height = (int) (itemHeight * scale);
            // The top margin equals the height the item lost, which pushes shrunk items down so
            // their bottoms stay level with a full-size item.
            layoutParams.topMargin = (int) (itemHeight - itemHeight * scale);

            view.setLayoutParams(layoutParams);
        }
    }

    public void setMinScale(float minScale) {
        if (minScale > 0 && minScale < 1) {
            this.minScale = minScale;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
