/*
 * Text view that draws its text with the paint's fake-bold stroke instead of needing a bold
 * typeface.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumBoldTextView extends AppCompatTextView {
    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Set right before the superclass draws, so every draw pass uses fake bold whatever the
        // paint held before.
        getPaint().setFakeBoldText(true);
        super.onDraw(canvas);
    }
}
