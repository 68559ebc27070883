/*
 * Fades ViewPager2 pages by their distance from the centre: alpha falls linearly from 1 at
 * position 0 to mMinAlpha at ±1, and stays at mMinAlpha beyond that range.
 */
package com.teltavik.manga.base.widgets;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.device.util.DensityUtils;

public class AlphaPageTransformer implements ViewPager2.PageTransformer {

    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;

    private int mPadding;

    public AlphaPageTransformer() {
       mPadding = DensityUtils.dp2px(10f);
    }

    public AlphaPageTransformer(float alpha) {
        mMinAlpha = alpha;
    }

    @Override
    public void transformPage(View view, float position) {
        // Every page also gets a fixed horizontal scale of 0.999 before its alpha is set.
        view.setScaleX(0.999f);
        int width = view.getWidth();
        if (position < -1) {
            view.setAlpha(mMinAlpha);
        } else if (position <= 1) {
            if (position < 0) {
                // Pages on the left use 1 + position. With a minimum of 0.5, position -0.4 gives
                // 0.5 + 0.5 × 0.6 = 0.8; on the right, position 0.25 gives 0.875.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                view.setAlpha(factor);
            } else {
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        }else {
            view.setAlpha(mMinAlpha);
        }
    }

}
