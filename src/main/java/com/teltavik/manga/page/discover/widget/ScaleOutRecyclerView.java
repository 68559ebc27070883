/*
 * A horizontal carousel list that enlarges items near a reference line. On every scroll each
 * visible child is resized to somewhere between its measured size and maxScale times that size,
 * depending on its distance from the line, and items snap to the start edge. The base item size,
 * the reference line and the scaling range are taken once from the first child with a nonzero size
 * and then reused. A settled snap passes its adapter position to the registered
 * OnItemSelectedListener.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ScaleOutRecyclerView extends RecyclerView {
    public static final String TAG = ScaleOutRecyclerView.class.getSimpleName();

    public com.github.rubensousa.gravitysnaphelper.GravitySnapHelper snapHelper;

    public int itemWidth;
    public int itemHeight;
    /**
     * Largest scale, reached when an item's center sits on centerLine; setMaxScale accepts any
     * value above zero.
     */
    public float maxScale = 1.2f;

    public float centerLine;
    public float scaleDistance;

    public OnItemSelectedListener listener;

    public ScaleOutRecyclerView(Context context) {
        super(context);
    }

    public ScaleOutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleOutRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dispatchPosition(int position) {
        if (listener != null) {
            com.blankj.utilcode.util.LogUtils.e(TAG, "position:" + position);
            listener.onItemSelected(position);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach creates and attaches a new start-gravity snap helper.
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

        if (itemWidth == 0 || itemHeight == 0) {
            View child = getChildAt(0);
            itemWidth = child.getWidth();
            itemHeight = child.getHeight();

            // With a 200px wide first item and maxScale 1.2, centerLine is the child's left plus
            // 120, and scaleDistance is 100 + 120 = 220.
            centerLine = child.getLeft() + itemWidth * maxScale * 1.0f / 2;
            scaleDistance = itemWidth * 1.0f / 2 + itemWidth * maxScale * 1.0f / 2;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            float childCenterLineX = view.getLeft() + view.getWidth() * 1.0f / 2;
            float centerDistance = Math.abs(childCenterLineX - centerLine);

            float scale = 1.0f;

            // A child centered 110px away gets 1 + 0.5 * 0.2 = 1.1, so it is 220px wide; at 220px
            // or more it keeps its base size.
            if (centerDistance < scaleDistance) {
                float rate = 1 - centerDistance / scaleDistance;

                scale += rate * (maxScale - 1);
            }

            layoutParams.width = (int) (itemWidth * scale);
            layoutParams.height = (int) (itemHeight * scale);
            // The margin pads each item up to the height of a fully enlarged one so that all items
            // share a bottom edge; with a 300px base height and scale 1.1 it is 360 - 330 = 30.
            layoutParams.topMargin = (int) (itemHeight * maxScale - layoutParams.height);

            view.setLayoutParams(layoutParams);
        }
    }

    public void setMaxScale(float maxScale) {
        if (maxScale > 0f) {
            this.maxScale = maxScale;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
