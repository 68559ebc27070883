/*
 * Turns taps and flings from BookPageView's gesture handler into page moves: mode 4 jumps one page
 * at once, mode 0 animates one page on taps, and at the first or last page an edge is reported to
 * the view's PageEventListener. Flings move pages only in mode 4, where the layout manager refuses
 * sideways drags.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.view.View;

public class PageTouchHandler extends BookPageView.GestureHandler {

    private final BookPageView bookPageView;

    public PageTouchHandler(BookPageView bookPageView, Context context) {
        // GestureHandler is an inner class of BookPageView, so the view must be given as its
        // enclosing instance.
        bookPageView.super(context);

        this.bookPageView = bookPageView;
    }

    @Override
    public void onPrevTap(View view, int position) {
        // Mode 4 jumps through the view's scrollToPosition, which also records the current page;
        // mode 0 animates. Other modes do nothing on a tap, while position 0 reports the backward
        // edge in every mode.
        if (position > 0) {
            if (4 == bookPageView.getPageMode()) {
                bookPageView.scrollToPosition(position - 1);
            } else if (bookPageView.getPageMode() == 0) {
                bookPageView.smoothScrollToPosition(position - 1);
            } else if (bookPageView.getPageMode() == 2) {

            }
        } else {
            if (bookPageView.getOnPageEventListener() != null) {
                bookPageView.getOnPageEventListener().onPageEdgeReached(position, false);
            }
        }
    }

    @Override
    public void onNextTap(View view, int position) {
        if (bookPageView.getAdapter() == null) return;
        // Example: with 10 pages a tap on page 9 fails 9 < 9 and reports the forward edge.
        if (position < bookPageView.getAdapter().getItemCount() - 1) {
            if (4 == bookPageView.getPageMode()) {
                bookPageView.scrollToPosition(position + 1);
            } else if (bookPageView.getPageMode() == 0) {
                bookPageView.smoothScrollToPosition(position + 1);
            } else if (bookPageView.getPageMode() == 2) {
            }
        } else {
            if (bookPageView.getOnPageEventListener() != null) {
                bookPageView.getOnPageEventListener().onPageEdgeReached(position, true);
            }
        }
    }

    @Override
    public void onCenterTap(View view, int position) {
        if (bookPageView.getOnPageEventListener() != null) {
            bookPageView.getOnPageEventListener().onContentTapped();
        }
    }

    @Override
    public void onFlingForward(View view, int position) {
        // Only mode 4 acts; other modes leave the fling to the RecyclerView's own scrolling and
        // snapping.
        if (4 == bookPageView.getPageMode() && bookPageView.getAdapter() != null) {
            if (position < bookPageView.getAdapter().getItemCount() - 1) {
                if (4 == bookPageView.getPageMode()) {
                    bookPageView.scrollToPosition(position + 1);
                }
            } else {
                if (bookPageView.getOnPageEventListener() != null) {
                    bookPageView.getOnPageEventListener().onPageEdgeReached(position, true);
                }
            }
        }
    }

    @Override
    public void onFlingBackward(View view, int position) {
        if (4 == bookPageView.getPageMode() && bookPageView.getAdapter() != null) {
            if (position > 0) {
                if (4 == bookPageView.getPageMode()) {
                    bookPageView.scrollToPosition(position - 1);
                }
            } else {
                if (bookPageView.getOnPageEventListener() != null) {
                    bookPageView.getOnPageEventListener().onPageEdgeReached(position, false);
                }
            }

        }
    }

    @Override
    public boolean onTapWhileAutoRead(View view, int position) {
        // Any tap while auto reading opens the speed panel and is consumed.
        if (bookPageView.isAutoReadEnabled()) {
            bookPageView.showScrollSpeedSetter();
            return true;
        }
        return false;
    }
}
