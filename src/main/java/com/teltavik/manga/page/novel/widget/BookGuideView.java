/*
 * A translucent overlay that shows page-turn hints in the reader. showGuide chooses which hints
 * appear based on the type and makes the overlay visible. The next finger lift hides it and clears
 * the matching guide-tips flag in BookSettings.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.manga.R;

import app.novel.reader.settings.BookSettings;

/**
 * 小说阅读引导页
 */
public class BookGuideView extends ConstraintLayout {

    /**
     * Holds the type from the last showGuide call. It stays 0 until then, and onTouchEvent treats
     * 0 as the horizontal guide.
     */
    public int guideType;
    public View prevIconView;
    public View prevTextView;
    public View prevLineView;
    public View nextIconView;
    public View nextTextView;
    public View nextLineView;

    public BookGuideView(Context context) {
        super(context);
        initView(context);
    }

    public BookGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_guide_view, this);
        setBackgroundColor(getResources().getColor(R.color.transparent_70));
        prevIconView = findViewById(R.id.iv_prev);
        prevTextView = findViewById(R.id.tv_prev);
        prevLineView = findViewById(R.id.iv_line_prev);
        nextIconView = findViewById(R.id.iv_next);
        nextTextView = findViewById(R.id.tv_next);
        nextLineView = findViewById(R.id.iv_line_next);
    }

    /**
     * Type 2 hides all six previous/next hint views, and any other value shows them. Visibility is
     * set in both branches so one instance can be shown again with a different type.
     */
    public void showGuide(int type) {
        guideType = type;
        setVisibility(VISIBLE);
        if (2 == type) {
            prevIconView.setVisibility(GONE);
            prevTextView.setVisibility(GONE);
            prevLineView.setVisibility(GONE);
            nextIconView.setVisibility(GONE);
            nextTextView.setVisibility(GONE);
            nextLineView.setVisibility(GONE);
        } else {
            prevIconView.setVisibility(VISIBLE);
            prevTextView.setVisibility(VISIBLE);
            prevLineView.setVisibility(VISIBLE);
            nextIconView.setVisibility(VISIBLE);
            nextTextView.setVisibility(VISIBLE);
            nextLineView.setVisibility(VISIBLE);
        }
    }

    /**
     * Every touch is consumed, so the page underneath does not react while the guide is showing;
     * only ACTION_UP dismisses it. Type 2 clears the vertical guide flag, and every other type
     * clears the horizontal one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            setVisibility(GONE);
            if (2 == guideType) {
                BookSettings.getInstance().setVerticalGuideTips(false);
            } else {
                BookSettings.getInstance().setHorizontalGuideTips(false);
            }
        }
        return true;
    }

    public void setTopPadding(int topPadding) {
        setPadding(0, topPadding, 0, 0);
    }

}
