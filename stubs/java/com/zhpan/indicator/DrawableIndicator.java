// Stand-in for zhpan viewpagerindicator's com.zhpan.indicator.DrawableIndicator (the library is not served).
// Draws one dot per page in a row, setIndicatorGap() apart: the "checked" drawable for the current page and the
// "normal" drawable for the others (plain round dots when no drawables were given).
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zhpan.indicator.base.IIndicator;

public class DrawableIndicator extends View implements IIndicator {
    private Drawable mNormalDrawable;
    private Drawable mCheckedDrawable;
    private int mGap;
    private final int mDotSize;
    private int mPageSize;
    private int mCurrentPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSize = Math.round(6 * density);
        mGap = mDotSize;
    }

    public DrawableIndicator setIndicatorDrawable(int normalDrawable, int checkedDrawable) {
        mNormalDrawable = ContextCompat.getDrawable(getContext(), normalDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        requestLayout();
        invalidate();
        return this;
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        mGap = gap;
        requestLayout();
        invalidate();
        return this;
    }

    private int itemWidth() {
        return Math.max(Math.max(width(mNormalDrawable), width(mCheckedDrawable)), 1);
    }

    private int width(Drawable d) {
        return d == null || d.getIntrinsicWidth() <= 0 ? mDotSize : d.getIntrinsicWidth();
    }

    private int height(Drawable d) {
        return d == null || d.getIntrinsicHeight() <= 0 ? mDotSize : d.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mPageSize <= 0 ? 0 : mPageSize * itemWidth() + (mPageSize - 1) * mGap;
        int h = Math.max(height(mNormalDrawable), height(mCheckedDrawable));
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemWidth = itemWidth();
        int x = getPaddingLeft();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        for (int i = 0; i < mPageSize; i++) {
            boolean checked = i == mCurrentPosition;
            Drawable d = checked ? mCheckedDrawable : mNormalDrawable;
            if (d != null) {
                int dw = width(d);
                int dh = height(d);
                int left = x + (itemWidth - dw) / 2;
                d.setBounds(left, centerY - dh / 2, left + dw, centerY - dh / 2 + dh);
                d.draw(canvas);
            } else {
                mPaint.setColor(checked ? Color.WHITE : 0x80FFFFFF);
                canvas.drawCircle(x + itemWidth / 2f, centerY, mDotSize / 2f, mPaint);
            }
            x += itemWidth + mGap;
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = Math.max(pageSize, 0);
        if (mCurrentPosition >= mPageSize) {
            mCurrentPosition = 0;
        }
    }

    @Override
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = mPageSize == 0 ? 0 : position % mPageSize;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
