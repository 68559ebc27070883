/*
 * Extends the staggered grid layout manager with a flag, set through the scroll toggle, that can
 * block scrolling in both directions. While the flag is on, the parent still decides by
 * orientation.
 */
package com.teltavik.manga.page.library.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teltavik.manga.page.library.widget.nestrecycler.scroll.ScrollToggle;

public class NestedStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements ScrollToggle {

    /**
     * Starts true; false makes both canScroll methods return false until setScrollEnabled(true) is
     * called.
     */
    public boolean scrollEnabled = true;

    public NestedStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
