/*
 * Shows text on a rounded-corner background: the constructor reads a corner radius from the
 * theme's styled attributes and sets a GradientDrawable with that radius as the background. Later
 * background color changes go into that drawable, so the corners are kept.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.manga.R;

public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView,
                defStyleAttr, 0);
        // Index 0 of the RoundTextView styleable is read. If the attribute is not set, the radius
        // is 0 and the corners stay square.
        float roundRadius = ta.getDimension(0, 0F);
        ta.recycle();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(roundRadius);
        this.setBackground(drawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Relies on the background still being the GradientDrawable set in the constructor. If
        // another drawable type was set since, this cast fails.
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        drawable.setColor(color);
    }
}
