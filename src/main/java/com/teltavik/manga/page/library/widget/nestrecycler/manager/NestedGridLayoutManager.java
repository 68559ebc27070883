/*
 * Extends the grid layout manager with a flag, set through the scroll toggle, that can stop
 * scrolling in both directions at runtime. It also asks for a fixed amount of extra layout space
 * on each layout pass, so children beyond the visible area get laid out too.
 */
package com.teltavik.manga.page.library.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.page.library.widget.nestrecycler.scroll.ScrollToggle;

public class NestedGridLayoutManager extends GridLayoutManager implements ScrollToggle {

    /**
     * Starts true. When false, both canScroll methods return false whatever the orientation; when
     * true, they give the parent's orientation-based answer.
     */
    public boolean scrollEnabled = true;

    public NestedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // The state argument is ignored, so this amount stays the same regardless of scroll
        // position or item count.
        return 200000;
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
