/*
 * Adds no behaviour of its own: each of the three constructors forwards straight to
 * ConstraintLayout, so the view can be created in code or inflated from XML with attributes and a
 * default style.
 */
package com.teltavik.manga.page.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShelfAddItemView extends ConstraintLayout {
    public ShelfAddItemView(Context context) {
        super(context);
    }

    public ShelfAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ShelfAddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
