/*
 * Turns a list of tab entities into equal-width TextView children and keeps one index, currentTab,
 * as the selection. Every path that changes the selection, the tabs or the text colors ends in
 * updateTabs, which recolors the children and calls invalidate so onDraw redraws the indicator
 * from the selected child's bounds. A tap goes through onTabClick, which tells the listener.
 * setCurrentTab changes only the view. Call setTabData before setCurrentTab, because setCurrentTab
 * checks the index against the tabs already stored.
 */
package com.teltavik.manga.page.novel.widget.commontab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.novel.reader.page.book.widget.tab.CustomTabEntity;
import app.novel.reader.page.book.widget.tab.OnTabSelectListener;

/**
 * A row of equal-width text tabs with a rounded indicator behind the selected one (a segmented control), as
 * the reader's setting menu uses it for the page-turn mode and the font. Tapping a tab selects it and tells the
 * listener; {@link #setCurrentTab(int)} selects without telling.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Entry i matches child view i, because setTabData adds one child per entry, in order.
     */
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    /**
     * Both values are in px. At density 3 the inset is 9px and the radius is 18px.
     */
    private final float indicatorInset;
    private final float indicatorRadius;
    /**
     * An index into both tabs and the child views. setTabData resets it to 0.
     */
    private int currentTab;
    private int textSelectColor = Color.parseColor("#333333");
    private int textUnselectColor = Color.parseColor("#999999");
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw by default, so without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorInset = 3 * density;
        indicatorRadius = 6 * density;
        indicatorPaint.setColor(Color.WHITE);
    }

    /** Replaces the tabs; the first one is selected. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // A null list leaves no tabs and no children.
        tabs.clear();
        if (tabEntities != null) {
            tabs.addAll(tabEntities);
        }
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy of i, so each click lambda keeps its own index.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setSingleLine(true);
            title.setOnClickListener(v -> onTabClick(position));
            // Zero width with weight 1 shares the row equally: three tabs in 300px get 100px each.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // This runs even with no tabs; the range check in onDraw then draws nothing.
        currentTab = 0;
        updateTabs();
    }

    public void setCurrentTab(int position) {
        // Negative indices are ignored, and so are indices past the end when there are tabs. With
        // no tabs any non-negative index is stored, and no child matches it.
        if (position < 0 || (position >= tabs.size() && !tabs.isEmpty())) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Tapping the current tab only calls onTabReselect. Any other tab is selected first, so
     * getCurrentTab already returns it inside onTabSelect.
     */
    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            // setSelected lets selector-based backgrounds or colors on the title follow the
            // selection as well.
            title.setSelected(selected);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
        }
        // The text colors are updated at once, but the indicator moves only on the next onDraw.
        invalidate();
    }

    /** The indicator is drawn behind the tab titles. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This skips drawing when there are no tabs or the index has no child.
        if (currentTab < 0 || currentTab >= getChildCount()) {
            return;
        }
        TextView selected = (TextView) getChildAt(currentTab);
        // The child's bounds in this layout, shrunk by the inset on each side. A child at 100..200
        // by 0..60 with a 9px inset gives 109..191 by 9..51.
        indicatorRect.set(selected.getLeft() + indicatorInset, selected.getTop() + indicatorInset,
                selected.getRight() - indicatorInset, selected.getBottom() - indicatorInset);
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
    }
}
