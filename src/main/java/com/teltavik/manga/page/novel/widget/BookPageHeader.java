/*
 * Shows the page title at the top of a novel page, at least 50dp tall, using the same night-mode
 * and page-style text color rule as the footer. Colors are taken from BookSettings when the view
 * is built and can be refreshed through updateTextColor.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.reader.settings.BookSettings;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * 小说页的header部分，显示标题
 */

public class BookPageHeader extends LinearLayout {

    public TextView titleView;

    public BookPageHeader(Context context) {
        super(context);
        initView(context);
    }

    public BookPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_page_header, this);
        titleView = findViewById(R.id.tv_title);
        // dp2px converts 50dp to pixels for the screen density, for example 150px at a density of
        // 3.
        setMinimumHeight(ConvertUtils.dp2px(50.0F));
        updateTextColor(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
    }

    /**
     * In night mode the night font color is applied and pageStyle is not read. Otherwise the page
     * style's text color resource is resolved.
     */
    public void updateTextColor(boolean nightMode, PageStyle pageStyle) {
        int textColor;
        if (nightMode) {
            textColor = getResources().getColor(R.color.book_page_font_night);
        } else {
            textColor = getResources().getColor(pageStyle.getTextColor());
        }
        titleView.setTextColor(textColor);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
