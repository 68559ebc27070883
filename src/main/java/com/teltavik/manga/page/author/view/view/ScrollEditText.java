/*
 * This edit text keeps drags inside a scrolling parent. On every dispatched touch event it asks
 * its direct ViewGroup parent not to intercept, so the parent does not take over the gesture and
 * the text scrolls its own content. The request is repeated per event, and normal dispatch then
 * continues.
 */
package com.teltavik.manga.page.author.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 包含滚动事件的输入框
 */
public class ScrollEditText extends AppCompatEditText {
    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null && getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
