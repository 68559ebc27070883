/*
 * A flow layout for tags: children are placed left to right and wrap to a new row when the next
 * one would not fit. onMeasure measures the children, then layoutChildren stores each child's
 * position in the positions array and returns the content height. onLayout only reads that array,
 * so it depends on a measure pass having run with the same children. setVisibleViews replaces all
 * children with the visible views from a list and requests a new layout.
 */
package com.teltavik.manga.page.author.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.device.util.DensityUtils;

import java.util.List;

public class TagView extends ViewGroup {
	public Position[] positions = new Position[0];
	/**
	 * Gaps in pixels, converted from 9dp horizontally and 8dp vertically for the current density.
	 */
	public final int horizontalSpacing = DensityUtils.dp2px(getContext(), 9);
	public final int verticalSpacing = DensityUtils.dp2px(getContext(), 8);

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setVisibleViews(List<View> views) {
		removeAllViews();
		for (View view : views) {
			if (view.getVisibility() == View.VISIBLE) {
				addView(view);
			}
		}
		requestLayout();
	}

	public final int layoutChildren(int width) {
		positions = new Position[getChildCount()];

		int height = 0;
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A child wraps only when its row already holds something, so an over-wide child takes
			// a row alone. The trailing gap counts toward the fit. Example with width 300, no
			// padding and a 9px gap: widths 120 and 120 go at 0 and 129 (129+120+9=258 fits), then
			// a 40-wide child gives 258+40+9=307>300 and wraps.
			if (left > getPaddingLeft()
					&& left + child.getMeasuredWidth() + horizontalSpacing > width - getPaddingRight()) {
				left = getPaddingLeft();
				// The row step uses the height of the child that starts the new row, not the
				// tallest child of the row above.
				top += child.getMeasuredHeight() + verticalSpacing;
			}
			positions[i] = new Position(left, top);
			left += child.getMeasuredWidth() + horizontalSpacing;
			if (i == getChildCount() - 1) {
				// The height is the last child's top plus its own height plus bottom padding; with
				// no children it stays 0.
				height = top + child.getMeasuredHeight() + getPaddingBottom();
			}
		}
		return height;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(positions[i].left,
					positions[i].top,
					positions[i].left + child.getMeasuredWidth(),
					positions[i].top + child.getMeasuredHeight());
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		final int count = getChildCount();
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (count == 0) {
			setMeasuredDimension(0, 0);
		} else if (heightMode == MeasureSpec.AT_MOST ||
				heightMode == MeasureSpec.UNSPECIFIED) {
			setMeasuredDimension(widthSize, layoutChildren(widthSize));
		} else {
			layoutChildren(widthSize);
			setMeasuredDimension(widthSize, heightSize);
		}
	}

	public static class Position {
		public int left;
		public int top;

		public Position(int left, int top) {
			this.left = left;
			this.top = top;
		}
	}
}
