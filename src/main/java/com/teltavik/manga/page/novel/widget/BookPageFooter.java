/*
 * Shows the reading-progress text at the bottom of a novel page. Its text color is taken from
 * BookSettings at construction and can be changed later through updateTextColor.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.reader.settings.BookSettings;

/**
 * 小说页的footer部分，显示阅读进度
 */

public class BookPageFooter extends FrameLayout {
    public TextView progressView;

    public BookPageFooter(Context context) {
        super(context);
        initView(context);
    }

    public BookPageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_page_footer, this);
        progressView = findViewById(R.id.tv_progress);
        updateTextColor(BookSettings.getInstance().isNightMode(), BookSettings.getInstance().getPageStyle());
    }

    /**
     * Night mode takes priority over the page style: in night mode the night font color is used
     * and pageStyle is never read, so it may be null only in that case.
     */
    public void updateTextColor(boolean nightMode, PageStyle pageStyle) {
        int textColor;
        if (nightMode) {
            textColor = getResources().getColor(R.color.book_page_font_night);
        } else {
            textColor = getResources().getColor(pageStyle.getTextColor());
        }
        progressView.setTextColor(textColor);
    }

    /**
     * Shows the string exactly as given; the caller is responsible for formatting the progress.
     */
    public void setProgress(String progress) {
        progressView.setText(progress);
    }
}
