package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text (book intro) that, after setTextInvalidate(), shows at most three lines ending in "…"
 * when it is longer; a tap opens it in full and another tap folds it again. A short text shows as
 * it is and ignores taps.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;
    private boolean collapsible;
    private boolean checkPending;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.parseColor("#666666"));
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "lineSpacingExtra") == null) {
            setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    getResources().getDisplayMetrics()), 1f);
        }
    }

    /**
     * Measures the current text again and folds it to three lines when it is longer.
     */
    public void setTextInvalidate() {
        expanded = false;
        collapsible = false;
        checkPending = true;
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (checkPending && getLayout() != null) {
            checkPending = false;
            collapsible = getLineCount() > COLLAPSED_LINES;
            if (collapsible) {
                // Taps must reach performClick even where no click listener is set.
                setClickable(true);
            }
            if (collapsible && !expanded) {
                applyCollapsed();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void applyCollapsed() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
    }

    private void applyExpanded() {
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public boolean performClick() {
        if (collapsible) {
            expanded = !expanded;
            if (expanded) {
                applyExpanded();
            } else {
                applyCollapsed();
            }
        }
        return super.performClick();
    }
}
