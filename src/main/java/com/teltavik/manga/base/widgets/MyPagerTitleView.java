/*
 * A pager tab title that switches its color, sp text size and fake bold weight when selected or
 * deselected. The colors and sizes come from the setters here, which must be called before the
 * first selection change.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyPagerTitleView extends SimplePagerTitleView {
    private int mSelectTextColor;
    private int mNormalTextColor;
    private float mSelectedTextSize;
    private float mNormalTextSize;

    private boolean mSelected;

    public MyPagerTitleView(Context context) {
        super(context);
        // Adds 12dp of padding on the left and right, with none at the top or bottom.
        int padding = UIUtil.dip2px(context, 12.0);
        setPadding(padding,0,padding,0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        invalidate();
        mSelected = true;
        // mSelectTextColor and mNormalTextColor are resolved as color resource ids here. Callers
        // of setSelectedColor and setNormalColor must therefore pass resource ids, not color
        // values.
        setTextColor(ContextCompat.getColor(Utils.getApp(),mSelectTextColor));
        // Sizes are applied in sp. A size left unset is 0.
        setTextSize(TypedValue.COMPLEX_UNIT_SP,mSelectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
        mSelected = false;
        setTextColor(Utils.getApp().getResources().getColor(mNormalTextColor));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,mNormalTextSize);
    }

    @Override
    public void setNormalColor(int color) {
        mNormalTextColor = color;
    }

    @Override
    public void setSelectedColor(int color) {
        mSelectTextColor = color;
    }

    public void setSelectedTextSize(float size) {
        mSelectedTextSize = size;
    }

    public void setNormalTextSize(float size) {
        mNormalTextSize = size;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
