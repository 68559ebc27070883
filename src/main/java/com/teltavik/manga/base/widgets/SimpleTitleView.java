/*
 * Title bar that inflates a fixed layout into a FrameLayout and holds a title, an optional
 * right-hand menu text and a back icon. The constructor reads the menu text, the menu color and
 * the title from styled attributes. It hides the menu when no menu text is given, and it always
 * wires the back icon. Back clicks go to a registered listener, or finish the hosting Activity
 * when none is set. Menu clicks reach only a registered listener. The bar is given a white
 * background and a minimum height of 44dp.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

import app.device.util.DensityUtils;

public class SimpleTitleView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvMenu;

    private OnBackClickListener mOnBackClickListener;
    private OnMenuClickListener mOnMenuClickListener;

    public SimpleTitleView(Context context) {
        this(context, null);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleTitleView,
                defStyleAttr, 0);
        String menuText = ta.getString(0);
        // Index 1 holds the menu text color; when it is unset, the literal 0xFF00000A is used.
        int menuTextColor = ta.getColor(1, 0xFF00000A);
        String title = ta.getString(2);
        ta.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_simple_title, this);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // menu text
        tvMenu = findViewById(R.id.tv_menu);
        // Null or empty menu text makes the menu GONE, so it takes no space. In that case it also
        // gets no text, color or click listener.
        if (TextUtils.isEmpty(menuText)) {
            tvMenu.setVisibility(GONE);
        } else {
            tvMenu.setVisibility(VISIBLE);
            tvMenu.setText(menuText);
            tvMenu.setTextColor(menuTextColor);
            tvMenu.setOnClickListener(this::onRightClicked);
        }

        // 返回图标
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);


        // 背景色
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // 默认高度
        setMinimumHeight(DensityUtils.dp2px(44.0F));
    }

    /**
     * With no listener set, the clicked view's context is cast to Activity. This requires the bar
     * to be inflated with an Activity context itself, not a wrapper around one.
     */
    public void onBackClicked(View v) {
        if (mOnBackClickListener != null) {
            mOnBackClickListener.onBackClick();
        } else {
            ((Activity) v.getContext()).finish();
        }
    }

    public void onRightClicked(View v) {
        if (mOnMenuClickListener != null) {
            mOnMenuClickListener.onMenuClick();
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE. If no menu text was given in
     * XML, showing the menu here displays it with no text and no click handling.
     */
    public void setMenuVisible(int visible) {
        tvMenu.setVisibility(visible);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.mOnBackClickListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mOnMenuClickListener = listener;
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
