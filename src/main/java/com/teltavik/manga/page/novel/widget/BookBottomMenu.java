/*
 * Bottom action bar of the novel reader, with category, night-mode and settings buttons. Night
 * mode is read from BookSettings when the view is built and written back whenever it changes. The
 * mode is used to swap the icons and the background. Button taps are forwarded to an optional
 * BottomMenuListener.
 */
package com.teltavik.manga.page.novel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;

import app.novel.reader.settings.BookSettings;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * 小说底部操作栏
 */
@SuppressLint("NonConstantResourceId")
public class BookBottomMenu extends ConstraintLayout {

    @BindView(R.id.iv_category)
    public ImageView ivCategory;

    @BindView(R.id.iv_setting)
    public ImageView ivSetting;

    @BindView(R.id.iv_night)
    public ImageView ivNight;

    public BottomMenuListener listener;

    public boolean nightMode;

    public BookBottomMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Consuming every touch, including touches on the bar's background, keeps presses here from
     * reaching the views behind the menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击到背景部分，不做任何处理
        return true;
    }

    /**
     * Binding must come before setNightMode, because the style switch writes to the bound
     * ImageViews. The day background is set here directly because setNightMode skips styling when
     * the stored value matches the field's default of false.
     */
    public final void initView(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_book_bottom_menu, this));
        setBackgroundResource(R.drawable.shape_book_bottom_menu);
        setMinHeight(ConvertUtils.dp2px(60.0F));
        this.setNightMode(BookSettings.getInstance().isNightMode());
        setClickListeners();
    }

    public final void setClickListeners() {
        ivCategory.setOnClickListener(this::onClick);
        ivNight.setOnClickListener(this::onClick);
        ivSetting.setOnClickListener(this::onClick);
    }

    /**
     * The night button flips the state first and then reports the new value, so the listener sees
     * a mode that is already saved in BookSettings. With no listener set, taps still toggle night
     * mode, but the other two buttons do nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_category) {
            if (listener != null) {
                listener.onCategoryClick();
            }
        } else if (id == R.id.iv_night) {
            this.setNightMode(!nightMode);
            if (listener != null) {
                listener.onNightModeChanged(nightMode);
            }
        } else if (id == R.id.iv_setting) {
            if (listener != null) {
                listener.onSettingClick();
            }
        }
    }

    /**
     * Returns early when the value is unchanged, so repeated calls neither rewrite BookSettings
     * nor reload drawables.
     */
    public void setNightMode(boolean nightMode) {
        if (this.nightMode == nightMode) {
            return;
        }
        this.nightMode = nightMode;
        BookSettings.getInstance().setNightMode(nightMode);
        setNightModeStyle(nightMode);
    }

    public void setBottomMenuAction(BottomMenuListener listener) {
        this.listener = listener;
    }


    /**
     * Only swaps drawables; it does not change the nightMode field or BookSettings.
     */
    public void setNightModeStyle(boolean nightMode) {
        if (nightMode) {
            ivCategory.setImageResource(R.drawable.ic_book_chapter_night);
            ivNight.setImageResource(R.drawable.ic_book_night_on);
            ivSetting.setImageResource(R.drawable.ic_book_setting_night);
            setBackgroundResource(R.drawable.shape_book_bottom_menu_night);
        } else {
            ivCategory.setImageResource(R.drawable.ic_book_chapter);
            ivNight.setImageResource(R.drawable.ic_book_night_off);
            ivSetting.setImageResource(R.drawable.ic_book_setting);
            setBackgroundResource(R.drawable.shape_book_bottom_menu);
        }
    }


    public interface BottomMenuListener {

        void onCategoryClick();

        void onNightModeChanged(boolean nightMode);

        void onSettingClick();
    }
}
