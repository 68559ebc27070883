/*
 * Shows novel pages in a RecyclerView laid out by an integer page mode: mode 2 scrolls vertically
 * without snapping, mode 1 uses a SimulationLayoutManager plus a draw callback, and other modes
 * page sideways through a PagerSnapHelper, with mode 4 refusing horizontal drags. init and the
 * switch methods size the page from the screen, pass that size to PageLoader, install a layout
 * manager and a fresh touch handler, then call setPageMode for orientation and snapping.
 * lastSelectedPosition holds the current page; scroll callbacks and jumps update it and compare it
 * with visible positions to raise PageEventListener events. Auto reading scrolls a fixed step on
 * each timer tick.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.base.util.ScreenUtils;
import app.ui.util.async.RxUtils;
import app.home.recommend.ChapterAdapter;
import app.novel.reader.settings.BookSettings;
import e.t.a.e.j.page.PageLoader;
import e.t.a.e.j.page.ReaderStyle;
import reader.settings.ReaderSettings;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BookPageView extends RecyclerView implements LifecycleObserver {
    /**
     * Both the auto-read tick period and the length of each smooth scroll, in milliseconds, so one
     * animated step fills the whole gap between ticks.
     */
    private static final long TIME_SCROLL_INTERVAL = 6000L;
    /**
     * Live auto-read timer; startAutoRead replaces it and stop disposes it.
     */
    public Disposable autoReadSubscription;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Attached to this view by setPageMode in every mode but 2; init creates it before setPageMode
     * first needs it.
     */
    public androidx.recyclerview.widget.PagerSnapHelper pageSnapHelper;
    /**
     * Non-null only after a simulation layout was built; switchPageMode releases it and sets it
     * back to null.
     */
    public SimulationLayoutManager simulationLayoutManager;
    public ScrollSpeedSetterView scrollSpeedSetter;
    public DispatchDrawListener dispatchDrawListener;
    public GestureHandler touchListener;
    public PageEventListener pageEventListener;

    /**
     * Values acted on here: 2 vertical scroll, 1 simulation layout, 4 horizontal list that refuses
     * drag scrolling, 0 and the rest horizontal snapping pages. init overwrites this default from
     * BookSettings.
     */
    public int pageMode = 2;
    /**
     * Each auto-read tick scrolls (5 + scrollSpeed) percent of screenHeight; the initial value
     * comes from ReaderSettings when the view is built.
     */
    public int scrollSpeed = ReaderSettings.getInstance().getScrollSpeed();

    /**
     * Set by flings and prev/next taps; true means toward later pages. onScrollStateChanged uses
     * it to pick which edge to test.
     */
    public boolean forward; // 页面滚动方向
    /**
     * The user's auto-read switch; unlike the timer it survives focus loss, so
     * onWindowFocusChanged can restart reading.
     */
    public boolean autoRead;
    /**
     * True whenever the RecyclerView is not idle (state 0 is the idle state).
     */
    public boolean scrolling;

    /**
     * Computed by updateSizes from the screen size, not from the view's measured size; handed to
     * PageLoader and the simulation layout.
     */
    public int viewWidth;
    public int viewHeight;

    public int screenHeight;
    public int headerHeight;
    public int footerHeight;
    /**
     * Filled from ScreenUtils.getNavigationBarHeight() and subtracted from the screen height in
     * every mode of updateSizes.
     */
    public int statusBarHeight;
    /**
     * Index of the page treated as current; written by onScrolled in mode 2, by
     * onScrollStateChanged in the other modes, and by scrollToPosition, scrollToPage and
     * stopAutoReadAt.
     */
    public int lastSelectedPosition = 0;

    /**
     * Mode 2 only: 0 when the first visible page is flush with the top, otherwise that page's
     * bottom edge. stopAutoReadAt reuses it.
     */
    public int scrollOffset = 0;

    public BookPageView(Context context) {
        super(context);
        init(context);
    }

    public BookPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Tests the axis of the current mode: vertical in mode 2, horizontal otherwise; direction 1
     * means toward later pages, -1 toward earlier ones.
     */
    public boolean canScrollPage(int direction) {
        return (2 == pageMode) ? canScrollVertically(direction) : canScrollHorizontally(direction);
    }

    public boolean hasNextPage() {
        // Needs an adapter. Example: with 10 pages and lastSelectedPosition 9, 9 < 9 is false, so
        // there is no next page.
        return lastSelectedPosition < getAdapter().getItemCount() - 1;
    }

    public Boolean hasPreviousPage() {
        return lastSelectedPosition > 0;
    }

    public final void initSizes() {
        // Must run before updateSizes, which subtracts these heights; header and footer are fixed
        // 50dp and 30dp converted to pixels.
        screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
        headerHeight = com.blankj.utilcode.util.ConvertUtils.dp2px(50.0F);
        footerHeight = com.blankj.utilcode.util.ConvertUtils.dp2px(30.0F);
        statusBarHeight = ScreenUtils.getNavigationBarHeight();
    }

    public final GestureHandler createTouchListener(Context context) {


        // A new handler on every call; the switch methods remove the old one first so a gesture is
        // not handled twice.
        return new PageTouchHandler(this, context);
    }

    public void initPageMode(int mode) {
        // Only stores the value; unlike setPageMode or switchPageMode it changes neither
        // orientation, snapping nor layout manager.
        pageMode = mode;
    }

    public final void init(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        initSizes();
        pageMode = BookSettings.getInstance().getPageMode();
        pageSnapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        // Every mode but 1 and 2 pages sideways and takes mode 0's height.
        updateSizes(pageMode);

        // Mode 1 needs the simulation manager; every other mode gets a LinearLayoutManager.
        if (pageMode != 1) {
            // 创建一个 LinearLayoutManager，根据页面模式设置滚动方向
            linearLayoutManager = new LinearLayoutManager(context) {

                @Override
                public boolean canScrollHorizontally() {
                    // In mode 4 this returns false, so pages cannot be dragged sideways and
                    // PageTouchHandler turns them by jumping.
                    return 4 != getPageMode();
                }
            };
            // Linear modes size pages to the full view area; the simulation branch below also
            // removes header, footer and paragraph gap.
            PageLoader.getInstance().setDisplaySize(viewWidth, viewHeight);
            setLayoutManager(linearLayoutManager);
        } else {
            // 如果页面模式是模拟翻页，设置 SimulationLayoutManager
            int width = viewWidth;
            // Example with header 150, footer 90, gap 20 and a mode 1 viewHeight of 1900: the text
            // area is 1640 high while the simulation layout gets 1920.
            int height = viewHeight - headerHeight - footerHeight - ReaderStyle.getInstance().getParagraphGap();
            PageLoader.getInstance().setDisplaySize(width, height);

            simulationLayoutManager = new SimulationLayoutManager(this, viewWidth, viewHeight + ReaderStyle.getInstance().getParagraphGap());
            setLayoutManager(simulationLayoutManager);
        }

        touchListener = createTouchListener(context);
        addOnItemTouchListener(touchListener);

        // Applies orientation and snap helper; in mode 1 only the snap helper is attached because
        // linearLayoutManager is still null.
        setPageMode(pageMode); // 设置页面模式
    }

    public boolean isAutoReadEnabled() {
        return autoRead;
    }

    public int getPageMode() {
        return pageMode;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stop() {
        if (null != autoReadSubscription && !autoReadSubscription.isDisposed()) {
            autoReadSubscription.dispose();
        }

        // Also halts a smooth scroll already started by the last tick.
        stopScroll();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only mode 2 tracks pages while moving; the other modes wait for the idle state in
        // onScrollStateChanged.
        if (2 == pageMode && 0 != dy) {
            View child = getChildAt(0);
            if (null != child) {
                if (0 == child.getTop()) {
                    scrollOffset = 0;
                } else {
                    scrollOffset = child.getBottom();
                }
            }

            // The last visible page becomes current and dy > 0 is passed as the next flag.
            // Example: dy 40 with pages 3 and 4 visible and lastSelectedPosition 3 sets it to 4
            // and reports onPageSettled(4, true). Without a listener nothing is updated here.
            int last = linearLayoutManager.findLastVisibleItemPosition();
            if (pageEventListener != null) {
                if (-1 != last) {
                    if (lastSelectedPosition != last) {
                        lastSelectedPosition = last;
                        pageEventListener.onPageSettled(lastSelectedPosition, dy > 0);
                    }
                }
            }
        }
    }

    public void updateSizes(int mode) {
        // Reads statusBarHeight, headerHeight and footerHeight, so initSizes must have run first.
        viewWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();

        // Example: screen 2000, status 100, header 150, footer 90, gap 20 gives 1660 in mode 2,
        // 1640 in mode 0 (and any mode but 1 and 2) and 1900 in mode 1.
        if (mode == 2) {
            viewHeight = screenHeight - statusBarHeight - headerHeight - footerHeight;
        } else if (mode != 1) {
            viewHeight = screenHeight - ReaderStyle.getInstance().getParagraphGap() - statusBarHeight - headerHeight - footerHeight;
        } else if (mode == 1) {
            viewHeight = screenHeight - statusBarHeight;
        }
    }

    public void setOnAutoReadStateChangeListener(AutoReadStateListener listener) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Acts only while auto reading is switched on: focus loss pauses the timer, focus regain
        // starts a new one.
        if (autoRead) {
            if (hasWindowFocus) {
                startAutoRead();
            } else {
                stop();
            }
        }
    }

    public void setDispatchDrawCallBack(DispatchDrawListener dispatchDrawListener) {
        this.dispatchDrawListener = dispatchDrawListener;
    }

    public void setOnPageGestureListener(PageEventListener listener) {
        pageEventListener = listener;
    }

    public void setPageMode(int mode) {
        // Changes orientation and snapping of the current manager only; switchPageMode or
        // switchToScrollMode replace the manager itself.
        pageMode = mode;

        if (2 == mode) {
            // 设置为垂直滚动
            if (null != linearLayoutManager) {
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            // Vertical reading scrolls freely, so the pager snap is detached by passing null.
            pageSnapHelper.attachToRecyclerView(null);
        } else {
            // 设置为水平滚动
            if (null != linearLayoutManager) {
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            }
            // Attaching to the view it is already attached to has no effect, so repeated calls are
            // harmless.
            pageSnapHelper.attachToRecyclerView(this);
        }
    }


    public void setTopMargin(int top) {
        // The parent must supply MarginLayoutParams, otherwise this cast throws.
        MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
        lp.topMargin = top;
    }

    public void applyPageMode() {
        // Forces vertical mode 2 through the full switch, dropping any simulation layout.
        pageMode = 2;
        switchPageMode(2);
    }

    @Override
    public void scrollToPosition(int position) {
        // Recording first keeps hasNextPage and the idle-state comparisons in onScrollStateChanged
        // in step with the jump.
        lastSelectedPosition = position;
        super.scrollToPosition(position);
    }

    public int getFirstVisibleItemPosition() {
        // findFirstVisibleItemPosition gives -1 when nothing is shown; that and a missing linear
        // manager both yield 0.
        return null == linearLayoutManager ? 0 : Math.max(linearLayoutManager.findFirstVisibleItemPosition(), 0);
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public PageEventListener getOnPageEventListener() {
        return pageEventListener;
    }

    /**
     * 切换页面模式
     */
    public void switchPageMode(int mode) {
        pageMode = mode;

        // Sizes are recomputed first because setDisplaySize below reads them.
        updateSizes(mode);
        if (null != simulationLayoutManager) {
            // Releasing and dropping the simulation manager makes switchToScrollMode build a new
            // one next time.
            simulationLayoutManager.release();
            simulationLayoutManager = null;
        }

        if (null == linearLayoutManager) {
            linearLayoutManager = new LinearLayoutManager(getContext()) {

                @Override
                public boolean canScrollHorizontally() {
                    return 4 != getPageMode();
                }
            };
        }

        // Pushed for a reused manager too, so the pages take this mode's size.
        PageLoader.getInstance().setDisplaySize(viewWidth, viewHeight);

        // 移除之前的Touch监听器
        if (null != touchListener) {
            // The old handler goes before the new one is added so each gesture is handled once.
            removeOnItemTouchListener(touchListener);
        }
        touchListener = createTouchListener(getContext());
        addOnItemTouchListener(touchListener);

        // setPageMode comes after the manager is installed, since it sets that manager's
        // orientation and attaches the snap helper to this view.
        setLayoutManager(linearLayoutManager);
        setPageMode(pageMode);
    }

    public void switchToScrollMode(int mode) {
        // Installs the SimulationLayoutManager. An existing one is reused with its old size, so
        // only a freshly built manager and PageLoader receive the sizes computed here;
        // linearLayoutManager is kept and setPageMode still sets its orientation.
        pageMode = mode;
        updateSizes(mode);
        if (null != touchListener) {
            removeOnItemTouchListener(touchListener);
        }

        if (null == simulationLayoutManager) {
            int width = viewWidth;
            int height = viewHeight - headerHeight - footerHeight - ReaderStyle.getInstance().getParagraphGap();
            PageLoader.getInstance().setDisplaySize(width, height);

            simulationLayoutManager = new SimulationLayoutManager(this, viewWidth, viewHeight + ReaderStyle.getInstance().getParagraphGap());
            setLayoutManager(simulationLayoutManager);
        }

        touchListener = createTouchListener(getContext());
        addOnItemTouchListener(touchListener);
        setLayoutManager(simulationLayoutManager);
        setPageMode(pageMode);
    }

    public void prepareLoadMore() {
        // Does nothing unless a simulation layout exists.
        if (null != simulationLayoutManager) {
            simulationLayoutManager.resetAnimation();
        }
    }


    public void scrollToPage(int page) {
        // Mode 2 puts the page top flush with the view top; other modes call the base scroll,
        // skipping the override since the page is already recorded. With a null
        // linearLayoutManager nothing scrolls, yet lastSelectedPosition still changes.
        lastSelectedPosition = page;
        if (null != linearLayoutManager) {
            if (2 == getPageMode()) {
                linearLayoutManager.scrollToPositionWithOffset(page, 0);
            } else {
                super.scrollToPosition(page);
            }
        }
    }

    public void stopAutoReadAt(int page) {
        // Like scrollToPage, but in mode 2 the page top lands scrollOffset pixels below the view
        // top; for example scrollOffset 700 places it at 700.
        lastSelectedPosition = page;
        if (null != linearLayoutManager) {
            if (2 == getPageMode()) {
                linearLayoutManager.scrollToPositionWithOffset(page, scrollOffset);
            } else {
                super.scrollToPosition(page);
            }
        }
    }

    public final void showScrollSpeedSetter() {
        // Builds the speed panel once and reuses it. Exiting turns auto reading off; confirming
        // stores the speed, saves it to ReaderSettings and restarts reading, which replaces the
        // timer.
        if (null == scrollSpeedSetter) {
            scrollSpeedSetter = new ScrollSpeedSetterView(getContext());
            scrollSpeedSetter.setSpeedListener(new ScrollSpeedSetterView.SpeedSetterCallback() {

                @Override
                public void onExit() {
                    setAutoRead(false);
                }

                @Override
                public void onSpeedConfirmed(int speed) {
                    scrollSpeed = speed;
                    ReaderSettings.getInstance().setScrollSpeed(speed);
                    setAutoRead(true);
                }
            });
        }

        scrollSpeedSetter.showWithSpeed(scrollSpeed);
    }

    public void startAutoRead() {
        // Disposing first keeps a single timer. The first tick comes after 300 ms, then one every
        // 6000 ms; takeUntil passes on the first tick where reading is off or focus is gone and
        // then completes. Errors are only printed.
        stop(); // 先停止之前的自动滚动
        // 设置新的自动滚动间隔
        autoReadSubscription = io.reactivex.Observable.interval(300L, TIME_SCROLL_INTERVAL, TimeUnit.MILLISECONDS)
                .takeUntil((Long s) -> shouldPauseAutoRead(s))
                .compose(RxUtils.getIoToMainTransformer())
                .subscribe(this::autoScrollStep, Throwable::printStackTrace); // 订阅
    }

    private boolean shouldPauseAutoRead(Long aLong) throws Exception {
        // The tick value is unused; the flag and window focus are read anew on each tick.
        return !autoRead || !hasWindowFocus();
    }

    private void autoScrollStep(Long aLong) throws Exception {
        // 根据滚动速度计算滚动距离
        int scrollDistance = ((5 + scrollSpeed) * screenHeight) / 100;

        // 平滑滚动指定距离
        smoothScrollBy(0, scrollDistance, new LinearInterpolator(), (int) TIME_SCROLL_INTERVAL);
    }

    public void setAutoRead(boolean enabled) {
        // The flag is set before starting because the timer's takeUntil check reads it on every
        // tick.
        autoRead = enabled;

        if (enabled) {
            startAutoRead();
        } else {
            stop();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrolling = state != 0;
        // Page checks below run only once the scroll comes to rest.
        if (scrolling) return;
        // Only fully visible pages count, so a half-turned page does not become current.
        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        if (pageEventListener != null) {
            // While auto reading, being unable to go further reports the forward edge whatever the
            // last gesture was; otherwise the edge in the direction of the last fling or tap is
            // checked. Either fires only if the resting page already equals the current one.
            if (isAutoReadEnabled() && !canScrollPage(1)) {
                if (lastSelectedPosition == last) {
                    pageEventListener.onPageEdgeReached(last, true);
                }
            } else if ((forward && !canScrollPage(1)) || (!forward && !canScrollPage(-1))) {
                if (lastSelectedPosition == last) {
                    pageEventListener.onPageEdgeReached(last, forward);
                }
            }

            // Non-vertical modes take the fully visible resting page as current and report it with
            // the last gesture direction. Example: a forward swipe from page 2 rests on 3, so
            // onPageSettled(3, true) fires; the edge check above ran before this update.
            if (2 != getPageMode()) {
                if (-1 != last) {
                    if (lastSelectedPosition != last) {
                        lastSelectedPosition = last;
                        pageEventListener.onPageSettled(lastSelectedPosition, forward);
                    }
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // In mode 1 the listener draws after the child pages, so on top of them.
        if (getPageMode() == 1 && dispatchDrawListener != null) {
            dispatchDrawListener.draw(canvas);
        }
    }

    public interface AutoReadStateListener {
    }

    public interface DispatchDrawListener {

        void draw(Canvas canvas);
    }

    public interface PageEventListener {

        /**
         * 手指停留在最后一页或第一页时触发
         */
        void onPageEdgeReached(int position, boolean turnToNext);

        void onPageTurning(int position, boolean next);

        /**
         * 翻页完成
         */
        void onPageSettled(int position, boolean next);

        /**
         * 点击中间区域时触发
         */
        void onContentTapped();
    }

    /**
     * 触摸监听器
     */
    public abstract class GestureHandler implements OnItemTouchListener {
        /**
         * Inner class, so each handler is bound to one BookPageView whose mode, size and listeners
         * it reads; the detector only sees events passed in by onInterceptTouchEvent.
         */
        public GestureDetector gestureDetector;

        public GestureHandler(Context context) {
            gestureDetector = new GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The page is found at the gesture's start point; a fling starting outside
                    // every page changes nothing here.
                    View childView = findChildViewUnder(e1.getX(), e1.getY());
                    if (childView != null) {
                        final int position = getChildAdapterPosition(childView);

                        if (2 == getPageMode()) {
                            // Mostly vertical flings set the direction. Example: up 200 and left
                            // 50 gives 200 > 50, so forward becomes true; down 200 makes it false.
                            // Otherwise forward keeps the value from the previous gesture.
                            if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                                forward = e1.getY() > e2.getY(); // 确定滚动方向
                            }
                        } else {
                            // Sideways modes: moving the finger left, for example from x 800 to
                            // 200, is forward; a fling with no horizontal change counts as
                            // backward.
                            forward = e1.getX() > e2.getX();
                        }

                        if (forward) {
                            onFlingForward(childView, position);
                        } else {
                            onFlingBackward(childView, position);
                        }
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (null == e) {
                        return false;
                    }

                    View childView = findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        // Every child must be a ChapterAdapter.PageViewHolder or this cast throws;
                        // if the holder handles the tap itself, zone handling is skipped.
                        ChapterAdapter.PageViewHolder holder = (ChapterAdapter.PageViewHolder) getChildViewHolder(childView);

                        if (null != holder && holder.handleTouch(e)) {
                            return super.onSingleTapUp(e);
                        }

                        final int position = getChildAdapterPosition(childView);

                        // While auto reading the tap goes to onTapWhileAutoRead and no zone acts.
                        if (onTapWhileAutoRead(childView, position)) {
                            return true;
                        }
                        // Zones are tested prev, next, then center; corners, and in mode 2 the
                        // side strips, match none. Example for a 1000 by 2000 view outside mode 2:
                        // a tap at (900, 1000) has x > 800 and y between 400 and 1600, so it is a
                        // next tap.
                        if (isInPrevZone(e)) {
                            forward = false; // 点击上一页区域
                            onPrevTap(childView, position);
                        } else if (isInNextZone(e)) {
                            forward = true; // 点击下一页区域
                            onNextTap(childView, position);
                        } else if (isInCenter(e)) {
                            onCenterTap(childView, position);
                        }
                    }
                    return super.onSingleTapUp(e);
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event feeds the detector but false is returned, so the RecyclerView keeps
            // handling drags itself and never routes events to onTouchEvent below.
            gestureDetector.onTouchEvent(e);
            return false;
        }

        @Override //实现 OnItemTouchListener 接口的抽象方法
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public final boolean isInCenter(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            // Middle three fifths on both axes; with width 1000, x must lie between 200 and 800.
            return x > getWidth() / 5.0f && x < getWidth() * 4 / 5.0f && y > getHeight() / 5.0f && y < getHeight() * 4 / 5.0f;
        }

        public final boolean isInNextZone(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            // Mode 2 uses the bottom fifth, limited to the middle three fifths of the width; other
            // modes use the right fifth, limited to the middle rows.
            if (2 == getPageMode()) {
                return y > getHeight() * 4 / 5.0f && x > getWidth() / 5.0f && x < getWidth() * 4 / 5.0f;
            }

            return x > getWidth() * 4 / 5.0f && y > getHeight() / 5.0f && y < getHeight() * 4 / 5.0f;
        }

        public final boolean isInPrevZone(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            // Mirror of isInNextZone: top fifth in mode 2, left fifth otherwise.
            if (2 == getPageMode()) {
                return y < getHeight() / 5.0f && x > getWidth() / 5.0f && x < getWidth() * 4 / 5.0f;
            }

            return x < getWidth() / 5.0f && y > getHeight() / 5.0f && y < getHeight() * 4 / 5.0f;
        }

        public abstract void onPrevTap(View view, int position);

        public abstract void onNextTap(View view, int position);

        public abstract void onCenterTap(View view, int position);

        public abstract void onFlingForward(View view, int position);

        public abstract void onFlingBackward(View view, int position);

        /**
         * Returning true consumes the tap before any zone is checked.
         */
        public abstract boolean onTapWhileAutoRead(View view, int position);
    }
}
