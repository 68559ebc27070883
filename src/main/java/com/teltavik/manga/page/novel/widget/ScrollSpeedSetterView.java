/*
 * Bottom dialog for choosing the auto-scroll speed with a seek bar and reporting the choice
 * through SpeedSetterCallback. setupWindow places the window, binds views, applies the theme and
 * tracks the seek bar into speed. showWithSpeed shows the dialog and loads a saved value. The two
 * buttons pass either speed or an exit to the listener, then dismiss. Touches outside do not close
 * it, while the back key does, without calling the listener.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltavik.manga.R;

import app.common.dialog.BaseDialog;
import app.novel.reader.settings.BookSettings;

/**
 * 自动滚动速度设置页
 */
public class ScrollSpeedSetterView extends BaseDialog {

    @BindView(R.id.ll_bg)
    public LinearLayoutCompat llBg;
    @BindView(R.id.mSubtract)
    public TextView mSubtract;
    @BindView(R.id.seekBarReadSpeed)
    public SeekBar seekBarReadSpeed;
    @BindView(R.id.mAdd)
    public TextView mAdd;
    @BindView(R.id.tvExit)
    public AppCompatTextView tvExit;
    @BindView(R.id.tvClaim)
    public AppCompatTextView tvClaim;

    //进度回调接口
    public ScrollSpeedSetterView.SpeedSetterCallback listener;

    /**
     * Value sent to onSpeedConfirmed. It starts at 1 and then mirrors the seek bar's latest
     * progress, whether the user or showWithSpeed changed it.
     */
    public int speed;

    /**
     * May stay null; both buttons then only dismiss the dialog.
     */
    public void setSpeedListener(ScrollSpeedSetterView.SpeedSetterCallback listener) {
        this.listener = listener;
    }

    public ScrollSpeedSetterView(Context context) {
        super(context);
        speed = 1;
    }

    @Override
    public void setupWindow(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.scroll_speed_setter);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Views are bound here, after setContentView, so every bound field is null before this
        // runs.
        ButterKnife.bind(this);
        applyTheme(BookSettings.getInstance().isNightMode());
        seekBarReadSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only the latest value is kept; nothing is saved or reported until the confirm
                // button is pressed.
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @OnClick(R.id.tvClaim)
    public void claim(View v) {
        if (listener != null) {
            listener.onSpeedConfirmed(speed);
        }
        dismiss();
    }

    @OnClick(R.id.tvExit)
    public void exit(View v) {
        if (listener != null) {
            listener.onExit();
        }
        dismiss();
    }

    /**
     * 显示并设置当前滚动速度
     *
     * @param speedOld 保存的滚动速度
     */
    public void showWithSpeed(int speedOld) {
        // The dialog is shown before the theme and progress are applied. setProgress then updates
        // speed through the seek bar listener whenever it changes the value.
        super.show();
        applyTheme(BookSettings.getInstance().isNightMode());
        if (seekBarReadSpeed != null) {
            seekBarReadSpeed.setProgress(speedOld);
        }
    }

    /**
     * Switches every bound view between night and day drawables and colours. It runs in
     * setupWindow and again on each showWithSpeed, so a mode changed between showings is picked
     * up.
     */
    public void applyTheme(boolean isNightMode) {
        if (isNightMode) {
            llBg.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_book_bottom_menu_night));
            mSubtract.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.auto_read_color));
            seekBarReadSpeed.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.seek_bar_auto_progress_night));
            mAdd.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.auto_read_color));
            tvExit.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_font_setting_night));
            tvExit.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.auto_read_color));
            tvClaim.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_font_setting_night));
            tvClaim.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.auto_read_color));
        } else {
            llBg.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_book_bottom_menu));
            mSubtract.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.book_page_font));
            seekBarReadSpeed.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.seek_bar_auto_progress));
            mAdd.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.book_page_font));
            tvExit.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_font_setting));
            tvExit.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.book_page_font));
            tvClaim.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_font_setting));
            tvClaim.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.book_page_font));
        }
    }

    /**
     * Implemented by the host to receive either the confirmed speed or the exit.
     */
    public interface SpeedSetterCallback {
        void onSpeedConfirmed(int speed);

        void onExit();
    }
}
