// Stand-in for TitleBar 8.x's com.hjq.bar.TitleBar (the library is not served).
// A simple title bar: a FrameLayout holding a left view, a centred title, a right view and a 1 px bottom line,
// all built by the default initializer (setDefaultInitializer stores it for every bar created afterwards; a
// LightBarInitializer until then).
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.initializer.LightBarInitializer;

public class TitleBar extends FrameLayout {
    private static ITitleBarInitializer sDefaultInitializer;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ITitleBarInitializer initializer = sDefaultInitializer != null ? sDefaultInitializer : new LightBarInitializer();
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleView = initializer.getTitleView(context);
        mLeftView = initializer.getLeftView(context);
        mRightView = initializer.getRightView(context);
        addView(mTitleView, new LayoutParams(wrap, match, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(wrap, match, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(wrap, match, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(initializer.getLineView(context), new LayoutParams(match, 1, Gravity.BOTTOM));
        if (getBackground() == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        }
    }

    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        sDefaultInitializer = initializer;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
