package com.teltavik.manga.page.library.widget.nestrecycler.scroll;

/**
 * A layout manager whose scrolling can be switched off and on. NestedRecyclerView keeps the inner
 * list's own scrolling off and switches it on only while it hands scroll distance or a fling to
 * that list, so a drag is always driven by the outer list.
 */
public interface ScrollToggle {

    boolean canScrollHorizontally();

    boolean canScrollVertically();

    void setScrollEnabled(boolean enabled);
}
