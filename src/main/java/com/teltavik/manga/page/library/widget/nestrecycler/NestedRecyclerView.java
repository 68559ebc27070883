package com.teltavik.manga.page.library.widget.nestrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.page.library.widget.nestrecycler.scroll.ScrollToggle;

/**
 * Outer vertical list whose last row holds an inner list (the Library's "May you like" pager).
 * Every vertical drag and fling is driven by this list and shared out before it scrolls itself:
 * <ul>
 * <li>scrolling down (content moving up): this list scrolls until its end, then the inner list
 * takes the rest;</li>
 * <li>scrolling up: the inner list scrolls back to its top first, then this list scrolls.</li>
 * </ul>
 * A fling that stops because this list reached its end goes on in the inner list with the speed
 * it had left. The inner list's layout manager ({@link ScrollToggle}) is kept from scrolling on its
 * own and is switched on only while this list moves it.
 */
public class NestedRecyclerView extends RecyclerView {

    private ChildRecyclerViewHelper childRecyclerViewHelper;
    /** Runs the same fling physics as this list, to know the speed left when it stops at its end. */
    private final OverScroller flingTracker;
    private boolean flingingDown;
    private final int maxFlingVelocity;

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flingTracker = new OverScroller(context);
        maxFlingVelocity = android.view.ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
    }

    public void setChildRecyclerViewHelper(ChildRecyclerViewHelper helper) {
        this.childRecyclerViewHelper = helper;
    }

    private RecyclerView currentChild() {
        if (childRecyclerViewHelper == null) {
            return null;
        }
        RecyclerView child = childRecyclerViewHelper.getChildRecyclerView();
        if (child == null || child == this || !child.isAttachedToWindow() || child.getLayoutManager() == null) {
            return null;
        }
        return child;
    }

    private static void setChildScrollEnabled(RecyclerView child, boolean enabled) {
        if (child.getLayoutManager() instanceof ScrollToggle) {
            ((ScrollToggle) child.getLayoutManager()).setScrollEnabled(enabled);
        }
    }

    private static boolean childCanScroll(RecyclerView child, int direction) {
        setChildScrollEnabled(child, true);
        try {
            return child.canScrollVertically(direction);
        } finally {
            setChildScrollEnabled(child, false);
        }
    }

    /** Scrolls the inner list by dy when it can move that way; returns the distance handed to it. */
    private static int scrollChild(RecyclerView child, int dy) {
        if (dy == 0 || !childCanScroll(child, dy > 0 ? 1 : -1)) {
            return 0;
        }
        final int[] moved = new int[1];
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int sx, int sy) {
                moved[0] += sy;
            }
        };
        child.addOnScrollListener(listener);
        setChildScrollEnabled(child, true);
        try {
            child.scrollBy(0, dy);
        } finally {
            setChildScrollEnabled(child, false);
            child.removeOnScrollListener(listener);
        }
        return moved[0];
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flingingDown = false;
            flingTracker.forceFinished(true);
            RecyclerView child = currentChild();
            if (child != null) {
                // The inner list never starts a drag of its own: this list drives it.
                child.stopScroll();
                setChildScrollEnabled(child, false);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Called by RecyclerView before it scrolls itself, for drags (TYPE_TOUCH) and for every frame
     * of a fling (TYPE_NON_TOUCH). The inner list's share is taken here.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        int childConsumed = 0;
        RecyclerView child = currentChild();
        if (child != null && dy != 0) {
            if (dy > 0) {
                // Down: the inner list moves only once this list is at its end.
                if (!canScrollVertically(1)) {
                    childConsumed = scrollChild(child, dy);
                }
            } else {
                // Up: the inner list goes back to its top first.
                childConsumed = scrollChild(child, dy);
            }
        }
        boolean parentConsumed = super.dispatchNestedPreScroll(dx, dy - childConsumed, consumed, offsetInWindow, type);
        if (childConsumed != 0) {
            if (consumed != null) {
                consumed[1] += childConsumed;
            }
            return true;
        }
        return parentConsumed;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flung = super.fling(velocityX, velocityY);
        int vy = Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity));
        flingTracker.forceFinished(true);
        flingingDown = flung && vy > 0;
        if (flingingDown) {
            flingTracker.fling(0, 0, 0, vy, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        return flung;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && flingingDown) {
            flingingDown = false;
            // The fling stopped; if it stopped at this list's end, the inner list goes on with it.
            if (!canScrollVertically(1) && flingTracker.computeScrollOffset()) {
                int remaining = (int) flingTracker.getCurrVelocity();
                RecyclerView child = currentChild();
                if (child != null && remaining > 0) {
                    setChildScrollEnabled(child, true);
                    try {
                        child.fling(0, remaining);
                    } finally {
                        setChildScrollEnabled(child, false);
                    }
                }
            }
            flingTracker.forceFinished(true);
        } else if (state == SCROLL_STATE_DRAGGING) {
            flingingDown = false;
        }
    }

    /**
     * Gives the inner list that currently takes part in the scrolling (or null when there is none).
     */
    public interface ChildRecyclerViewHelper {
        RecyclerView getChildRecyclerView();
    }
}
