/*
 * Lays out a BookPageView one page at a time and turns pages with a curl drawn by a
 * PageCurlProvider. A touch listener decides when a gesture has moved past the touch slop and
 * passes the finger position to the provider. On the first real move it picks a direction and
 * requests layout, so onLayoutChildren adds the neighbour page under the current one. On release a
 * ValueAnimator carries the curl to completion, and PageTurnListener then scrolls to the
 * neighbour, reports the turn and resets the provider. The shared flags dragging, nextDirection,
 * animating and atEdge carry state between these steps and are reset on each ACTION_DOWN.
 */
package com.teltavik.manga.page.novel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.device.util.LogUtils;
import app.novel.reader.page.anim.provider.PageCurlProvider;

/**
 * 模拟翻页效果
 */
public class SimulationLayoutManager extends RecyclerView.LayoutManager {
    // paper
    public BookPageView pageView;
    /**
     * The page at the last selected position; drawCurl passes it to the provider together with
     * nextPageView.
     */
    public View currentPageView;
    /**
     * The neighbour a turn reveals: one position after the selected page for next, one before for
     * previous, or null when no direction is set or no such page exists.
     */
    public View nextPageView;
    public PageCurlProvider animationProvider;

    // touch
    public RecyclerView.OnItemTouchListener touchListener;
    /**
     * Distance in pixels a pointer must move from its start before the gesture counts as a drag.
     */
    public int touchSlop;
    public boolean dragging = false;
    public boolean nextDirection = false;  // true 为下一页,false 为上一页

    /**
     * True while the finger moves back against the turn direction, which marks the turn as
     * cancelled; the end listener then returns without changing page.
     */
    public boolean animating = false;
    /**
     * Set when the first move finds no page in its direction; on release, onPageEdgeReached is
     * sent in place of an animation.
     */
    public boolean atEdge = false;           // 在边缘时用户的触摸没有方法起作用

    public int pageWidth, pageHeight;
    /**
     * Gesture start, rounded to whole pixels; used as the curl start point and to choose the
     * direction on the first move.
     */
    public int downX = 0, downY = 0;
    /**
     * Previous move position; both zero mean no move has been handled yet in this gesture, so the
     * next move runs the first-move branch.
     */
    public int lastX = 0, lastY = 0;

    /**
     * Offset from the provider's getAnimationOffset that the release animation adds to the release
     * point, scaled by the animated fraction.
     */
    public float cornerX;
    public float cornerY;
    /**
     * Release point plus the full offset, where the animated touch point ends; cancelAnimation
     * jumps the curl straight here.
     */
    public float targetX;
    public float targetY;
    public ValueAnimator animator;
    public PageTurnListener animatorListener = new PageTurnListener();
    public int pendingPosition;

    /**
     * Builds the provider for a fixed page size and immediately hooks drawing and touch into the
     * given view, which release later unhooks.
     */
    public SimulationLayoutManager(BookPageView recyclerView, int pageWidth, int pageHeight) {
        this.pageView = recyclerView;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.animationProvider = new PageCurlProvider(pageWidth, pageHeight);
        attachListeners();
    }

    public final void attachListeners() {
        // Each dispatch draw of the page view calls drawCurl, which paints the current and
        // neighbour pages through the provider.
        pageView.setDispatchDrawCallBack(this::drawCurl);
        ViewConfiguration vc = ViewConfiguration.get(pageView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        touchListener = new RecyclerView.OnItemTouchListener() {

            // Pointer whose coordinates drive the gesture; it changes when another finger goes
            // down or the active one lifts.
            public int activePointerId = MotionEvent.INVALID_POINTER_ID;
            public int startX;
            public int startY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                final int action = e.getActionMasked();
                final int actionIndex = e.getActionIndex();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        activePointerId = e.getPointerId(0);
                        // Adding 0.5 before the int cast rounds non-negative coordinates to the
                        // nearest pixel, e.g. 12.6 becomes 13.
                        downX = startX = (int) (e.getX() + 0.5);
                        downY = startY = (int) (e.getY() + 0.5);
                        // A new gesture clears all per-gesture state; lastX and lastY at zero mark
                        // the coming move as the first one.
                        lastX = 0; lastY = 0;
                        dragging = false;
                        animating = false;
                        atEdge = false;
                        nextDirection = false;
                        // Stops a release animation still running from the previous gesture before
                        // the new one begins.
                        cancelAnimation();
                    }
                    break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // The newest finger takes over and becomes the reference point for the
                        // slop check.
                        activePointerId = e.getPointerId(actionIndex);
                        downX = startX = (int) (e.getX(actionIndex) + 0.5f);
                        downY = startY = (int) (e.getY(actionIndex) + 0.5f);
                    }
                    break;
                    case MotionEvent.ACTION_POINTER_UP: {
                        handlePointerUp(e);
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL: {
                        cancelAnimation();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        final int index = e.findPointerIndex(activePointerId);
                        // The active pointer can be missing from this event; the current dragging
                        // state is returned unchanged.
                        if (index < 0) {
                            LogUtils.log("服用错误 :" + activePointerId);
                            return dragging;
                        }
                        int x = (int) (e.getX(index) + 0.5f);
                        int y = (int) (e.getY(index) + 0.5f);
                        int dx = x - startX;
                        int dy = y - startY;
                        // Example: with touchSlop 8, a move of dx -10 sets dragging, and returning
                        // true makes the RecyclerView send the rest of the gesture to
                        // onTouchEvent.
                        dragging = Math.abs(dx) > touchSlop
                                || Math.abs(dy) > touchSlop;
                        if (dragging) {
                            // A leftward drag with a next page, or a rightward drag with a
                            // previous page, seeds the curl with its start and current points;
                            // otherwise the provider is left as it was.
                            if (dx < 0 && pageView.hasNextPage()) {
                                animationProvider.setTouchPoint(x, y);
                                animationProvider.setStartPoint(downX, downY);
                            } else if (dx > 0 && pageView.hasPreviousPage()) {
                                animationProvider.setTouchPoint(x, y);
                                animationProvider.setStartPoint(downX, downY);
                            }
                        }
                        return dragging;
                    }
                }
                return false;
            }

            public final void handlePointerUp(MotionEvent e) {
                int pointerIndex = e.getActionIndex();
                int pointerId = e.getPointerId(pointerIndex);
                // Acts only when the lifted finger was the active one; the other of the first two
                // pointers then takes over and becomes the new start.
                if (pointerId == activePointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(newPointerIndex);
                    downX = startX = (int) (e.getX(newPointerIndex) + 0.5f);
                    downY = startY = (int) (e.getY(newPointerIndex) + 0.5f);
                }
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                if (!dragging) {
                    return;
                }

                // Coordinates are truncated here, not rounded as in onInterceptTouchEvent.
                final int x = (int) e.getX();
                final int y = (int) e.getY();

                if (e.getAction() == MotionEvent.ACTION_MOVE) {

                    animationProvider.setTouchPoint(x, y);
                    dragging = true;
                    //  animation providers need two things : the touch position, and a direction.
                    //  once the user has dragged a little bit, we can calculate the direction.
                    //  to prevent the user from "retracting" the drag back to zero again,
                    //  we also record the last x and y movements, and use that as direction.
                    if (lastX == 0 && lastY == 0) {
                        //  animation direction based on this drag motion :
                        nextDirection = (x - downX) <= 0;
                        // Example: down at x 500 and a first move to x 480 gives 480 - 500 = -20,
                        // so the turn goes to the next page; a move ending back at x 500 also
                        // counts as next.
                        animating = false;
                        if (nextDirection) {
                            boolean b = pageView.hasNextPage();
                            if (b) {
                                animationProvider.setDirection(BaseAnimationProvider.Direction.next);
                                // Makes onLayoutChildren add the next page beneath the current one
                                // so the curl can reveal it.
                                requestLayout();
                            }
                            if (!b) {
                                //  still cannot drag, we are at the edge.
                                atEdge = true;
                                // Returning before lastX and lastY are set leaves them zero, so
                                // the next move runs this first-move check again.
                                return;
                            }
                        } else {
                            boolean b = pageView.hasPreviousPage();
                            animationProvider.setDirection(BaseAnimationProvider.Direction.pre);
                            if (dragging && b) {
                                requestLayout();
                            }
                            if (!b) {
                                //  again cannot drag, at edge.
                                atEdge = true;
                                return;
                            }
                        }
                    } else {
                        // After the first move each move is compared with the previous one: moving
                        // against the turn marks it cancelled, moving with it restores it.
                        // Example: turning to next with lastX 300, a move to 310 sets cancel.
                        if (nextDirection) {
                            if (x - lastX > 0) {
                                animating = true;
                                animationProvider.setCancel(true);
                            } else {
                                animating = false;
                                animationProvider.setCancel(false);
                            }
                        } else {
                            if (x - lastX < 0) {
                                animationProvider.setCancel(true);
                                animating = true;
                            } else {
                                animationProvider.setCancel(false);
                                animating = false;
                            }
                        }
                    }
                    lastX = x;
                    lastY = y;
                    // Redraws the curl from the updated touch point.
                    pageView.postInvalidate();
                } else if (e.getAction() == MotionEvent.ACTION_UP
                        || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (!dragging) {
                        //  a simple click.
                        animating = false;
                        nextDirection = x >= pageWidth / 2;
                        if (nextDirection) {
                            boolean b = pageView.hasNextPage();
                            animationProvider.setDirection(BaseAnimationProvider.Direction.next);
                            if (!b) {
                                //  sorry, no next page.
                                return;
                            }
                        } else {
                            boolean b = pageView.hasPreviousPage();
                            animationProvider.setDirection(BaseAnimationProvider.Direction.pre);
                            if (!b) {
                                return;
                            }
                        }
                    }

                    // If the drag ended against the turn, any running animator is stopped first.
                    if (animating) {
                        cancelAnimation();
                    }
                    // Not at an edge: the release point is animated toward the completed turn.
                    if (!atEdge) {
                        startAnimator(x, y);
                        return;
                    }
                    // At an edge the old animator is finished at once, or the curl points are
                    // cleared if none exists, and then the edge is reported with the selected
                    // position and direction.
                    if (animator != null) {
                        animator.end();
                    } else if (animationProvider != null) {
                        animationProvider.setTouchPoint(0, 0);
                        animationProvider.setStartPoint(0, 0);
                    }
                    BookPageView bookPageView = SimulationLayoutManager.this.pageView;
                    bookPageView.getOnPageEventListener()
                            .onPageEdgeReached(
                                    bookPageView.getLastSelectedPosition(),
                                    nextDirection
                            );
                }
            }

            private void startAnimator(int x, int y) {
                // offset the touch point travels until the turn completes
                int[] startingPoint = animationProvider.getAnimationOffset();
                cornerX = startingPoint[0];
                cornerY = startingPoint[1];
                // Example: release at (200, 400) with offset (-250, 0) gives target (-50, 400).
                targetX = cornerX + x;
                targetY = cornerY + y;
                // Each release creates a new animator running from 0 to 1 over 200 ms; a new
                // animator has no listeners, so the check below adds them once per animator.
                animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(200);

                if (animator.getListeners() == null || animator.getListeners().isEmpty()) {
                    animator.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        // The touch point moves in a straight line from the release point by value
                        // times the offset; at value 0.5 with offset -250 it is 125 pixels left of
                        // the release x.
                        int newX = (int) (x + cornerX * value);
                        int newY = (int) (y + cornerY * value);
                        animationProvider.setTouchPoint(newX, newY);
                        pageView.postInvalidate();
                    });
                    // The shared PageTurnListener changes the page when this animator ends.
                    animator.addListener(animatorListener);
                }
                animator.start();
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        };
        pageView.addOnItemTouchListener(touchListener);
    }

    /** 监听动画结束 */
    public final class PageTurnListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // A turn the drag marked as cancelled ends without changing page.
            if (animating) {
                return;
            }
            // The direction chosen during the drag decides which neighbour becomes the selected
            // page.
            switch (animationProvider.getDirection()) {
                case next:
                if (pageView.hasNextPage()) {
                    // The page one after the last selected one is stored and scrolled to; the turn
                    // is then reported, the provider is reset and layout is redone.
                    pendingPosition = pageView.getLastSelectedPosition() + 1;
                    pageView.scrollToPosition(pendingPosition);
                    LogUtils.log("Bag PageAnim next position ::" + pageView.getLastSelectedPosition());
                    pageView.getOnPageEventListener().onPageTurning(pageView.getLastSelectedPosition(), true);
                    // With no direction, the next onLayoutChildren takes the default branch and
                    // adds only the current page.
                    animationProvider.setDirection(BaseAnimationProvider.Direction.none);
                    animationProvider.reset();
                    requestLayout();
                }
                break;
                case pre:
                if (pageView.hasPreviousPage()) {
                    // Same as the next case, but for the page one before the last selected one.
                    pendingPosition = pageView.getLastSelectedPosition() - 1;
                    pageView.scrollToPosition(pendingPosition);
                    animationProvider.setDirection(BaseAnimationProvider.Direction.none);
                    LogUtils.log("Bag PageAnim pre position ::" + pageView.getLastSelectedPosition());
                    pageView.getOnPageEventListener().onPageTurning(pageView.getLastSelectedPosition(), false);
                    animationProvider.reset();
                    requestLayout();
                }
                break;
                default:
                    if (animationProvider != null) {
                        animationProvider.reset();
                    }
            }
            // cancelAnimation does anything only while the animator is still running.
            cancelAnimation();
        }

        @Override
        public void onAnimationPause(Animator animation) {
            super.onAnimationPause(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            super.onAnimationRepeat(animation);
        }

        @Override
        public void onAnimationResume(Animator animation) {
            super.onAnimationResume(animation);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }
    }


    /**
     * Removing the animator's listeners stops a pending end callback from turning a page after
     * release; the touch listener is detached and the references dropped.
     */
    public void release() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
        if (pageView != null) {
            pageView.removeOnItemTouchListener(touchListener);
        }
        touchListener = null;
        pageView = null;
        animationProvider = null;
    }

    /**
     * With no direction, the next layout pass adds only the current page.
     */
    public void resetAnimation() {
        if (animationProvider != null) {
            animationProvider.setDirection(BaseAnimationProvider.Direction.none);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * cancel() makes the animator call onAnimationCancel and then onAnimationEnd, so
     * PageTurnListener still runs; with animating false it completes the page change.
     */
    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animationProvider.setCancel(true);
            animationProvider.setTouchPoint(targetX, targetY);
            pageView.postInvalidate();
        }
    }

   @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Each pass starts with no children and rebuilds from the selected position and the
        // provider's current direction.
        detachAndScrapAttachedViews(recycler);
        removeView(nextPageView);
        nextPageView = null;
        removeView(currentPageView);
        currentPageView = null;
        // With no items nothing is added and both page fields stay null.
        if (getItemCount() == 0) {
            return;
        }

        try {
            switch (animationProvider.getDirection()) {
                case next:
                    // The neighbour is added before the current page, so the current page comes
                    // later in child order.
                    if (pageView.hasNextPage()) {
                        addView(nextPageView = recycler.getViewForPosition(pageView.getLastSelectedPosition() + 1));
                        measureChildWithMargins(nextPageView, 0, 0);
                        layoutDecoratedWithMargins(nextPageView, 0, 0,
                                nextPageView.getMeasuredWidth(), nextPageView.getMeasuredHeight());
                    }
                    addView(currentPageView = recycler.getViewForPosition(pageView.getLastSelectedPosition()));
                    measureChildWithMargins(currentPageView, 0, 0);
                    layoutDecoratedWithMargins(currentPageView, 0, 0,
                            currentPageView.getMeasuredWidth(), currentPageView.getMeasuredHeight());
                    break;
                case pre:
                    if (pageView.hasPreviousPage()) {
                        // For a previous turn, nextPageView holds the page one before the selected
                        // one.
                        addView(nextPageView = recycler.getViewForPosition(pageView.getLastSelectedPosition() - 1));
                        measureChildWithMargins(nextPageView, 0, 0);
                        layoutDecoratedWithMargins(nextPageView, 0, 0,
                                nextPageView.getMeasuredWidth(), nextPageView.getMeasuredHeight());
                    }
                    addView(currentPageView = recycler.getViewForPosition(pageView.getLastSelectedPosition()));
                    measureChildWithMargins(currentPageView, 0, 0);
                    layoutDecoratedWithMargins(currentPageView, 0, 0,
                            currentPageView.getMeasuredWidth(), currentPageView.getMeasuredHeight());
                    break;
                default:
                    addView(currentPageView = recycler.getViewForPosition(pageView.getLastSelectedPosition()));
                    measureChildWithMargins(currentPageView, 0, 0);
                    layoutDecoratedWithMargins(currentPageView, 0, 0,
                            currentPageView.getMeasuredWidth(), currentPageView.getMeasuredHeight());
            }
        } catch (Exception e) {
            // A failure while fetching or laying out a page is logged, and the layout keeps
            // whatever views were added before it.
            LogUtils.log("onLayoutChildren failed: " + e);
        }
    }

    private void drawCurl(Canvas canvas) {
        // Runs on each dispatch draw of pageView; either page view may be null here.
        animationProvider.drawAnimation(canvas, currentPageView, nextPageView);
    }

}
