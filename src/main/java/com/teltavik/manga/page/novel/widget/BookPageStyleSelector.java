/*
 * A row of six image radios, five backgrounds and one night option, that shows the reader's page
 * style and changes it. Only one radio is selected at a time: onClick clears all six, marks the
 * tapped one, writes the choice to BookSettings and notifies the listener. selectCurrentStyle
 * marks the radio matching the stored style for a given night flag. updateAlpha clears and
 * re-marks the selection, then dims every radio in night theme. The fields are null until initView
 * runs from a constructor.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.reader.settings.BookSettings;

public class BookPageStyleSelector extends ConstraintLayout {
    /**
     * Set in initView; each radio corresponds to one PageStyle case in selectCurrentStyle and
     * onClick.
     */
    public ImageView nightRadio, radio0, radio1, radio2, radio3, radio4;
    public OnPageStyleChangeListener listener;

    public BookPageStyleSelector(Context context) {
        super(context);
        initView(context);
    }

    public BookPageStyleSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageStyleSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The radios are cleared first because selectCurrentStyle only sets one to selected and never
     * clears the rest. With nightTheme true, every radio is drawn at alpha 0.5; with false, at 1.
     */
    public void updateAlpha(boolean nightTheme) {
        nightRadio.setSelected(false);
        radio0.setSelected(false);
        radio1.setSelected(false);
        radio2.setSelected(false);
        radio3.setSelected(false);
        radio4.setSelected(false);
        selectCurrentStyle(nightTheme);
        if (nightTheme) {
            nightRadio.setAlpha(0.5f);
            radio0.setAlpha(0.5f);
            radio1.setAlpha(0.5f);
            radio2.setAlpha(0.5f);
            radio3.setAlpha(0.5f);
            radio4.setAlpha(0.5f);
        } else {
            nightRadio.setAlpha(1f);
            radio0.setAlpha(1f);
            radio1.setAlpha(1f);
            radio2.setAlpha(1f);
            radio3.setAlpha(1f);
            radio4.setAlpha(1f);
        }
    }

    public void selectCurrentStyle(boolean isNight) {
        // The style to mark comes from BookSettings for the given night flag; a value without a
        // case leaves every radio unselected.
        PageStyle pageStyle = BookSettings.getInstance().getPageStyleOrNight(isNight);
        switch (pageStyle) {
            case BG_0:
                radio0.setSelected(true);
                break;
            case BG_1:
                radio1.setSelected(true);
                break;
            case BG_2:
                radio2.setSelected(true);
                break;
            case BG_3:
                radio3.setSelected(true);
                break;
            case BG_4:
                radio4.setSelected(true);
                break;
            case BG_NIGHT:
                nightRadio.setSelected(true);
                break;
            default:
        }
    }

    public final void initView(Context context) {
        // Inflated with this view as the root, so the radios can then be found with findViewById
        // on it.
        LayoutInflater.from(context).inflate(R.layout.layout_book_page_style_selector, this);
        nightRadio = findViewById(R.id.iv_radio_night);
        radio0 = findViewById(R.id.iv_radio_0);
        radio1 = findViewById(R.id.iv_radio_1);
        radio2 = findViewById(R.id.iv_radio_2);
        radio3 = findViewById(R.id.iv_radio_3);
        radio4 = findViewById(R.id.iv_radio_4);
        nightRadio.setOnClickListener(this::onClick);
        radio0.setOnClickListener(this::onClick);
        radio1.setOnClickListener(this::onClick);
        radio2.setOnClickListener(this::onClick);
        radio3.setOnClickListener(this::onClick);
        radio4.setOnClickListener(this::onClick);
        // 选择当前主题
        selectCurrentStyle(BookSettings.getInstance().isNightMode());
    }

    public final void onClick(View v) {
        // Tapping the radio that is already selected writes nothing and does not call the
        // listener.
        if (v.isSelected()) return;
        nightRadio.setSelected(false);
        radio0.setSelected(false);
        radio1.setSelected(false);
        radio2.setSelected(false);
        radio3.setSelected(false);
        radio4.setSelected(false);
        v.setSelected(true);
        // 根据点击的按钮确定背景样式
        PageStyle pageStyle = PageStyle.BG_0;
        // An id not listed below keeps the BG_0 default.
        switch (v.getId()) {
            case R.id.iv_radio_0:
                pageStyle = PageStyle.BG_0;
                break;
            case R.id.iv_radio_1:
                pageStyle = PageStyle.BG_1;
                break;
            case R.id.iv_radio_2:
                pageStyle = PageStyle.BG_2;
                break;
            case R.id.iv_radio_3:
                pageStyle = PageStyle.BG_3;
                break;
            case R.id.iv_radio_4:
                pageStyle = PageStyle.BG_4;
                break;
            case R.id.iv_radio_night:
                pageStyle = PageStyle.BG_NIGHT;
                break;
            default:
        }
        // 是否为夜晚主题
        if (pageStyle == PageStyle.BG_NIGHT) {
            // Picking night sets only the night flag and leaves the saved day style alone. For
            // example, with BG_3 saved, tapping night turns night mode on and BG_3 stays stored.
            BookSettings.getInstance().setNightMode(true);
        } else {
            BookSettings.getInstance().setNightMode(false);
            BookSettings.getInstance().setPageStyle(pageStyle);
        }
        if (listener != null) {
            // The night flag sent to the listener is true only when the night radio was tapped.
            listener.onStyleChanged(pageStyle == PageStyle.BG_NIGHT, pageStyle);
        }
    }

    public void setOnPageStyleChangeListener(OnPageStyleChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPageStyleChangeListener {
        void onStyleChanged(boolean isNightMode, PageStyle pageStyle);
    }
}
