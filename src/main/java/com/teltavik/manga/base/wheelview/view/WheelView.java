/*
 * Keeps the whole scroll state in two numbers, a base index and a pixel offset from it, that touch
 * handling, the timer tasks and drawing all read and write; the current item is always derived
 * from them, never stored. Changing the adapter or the current item moves the base index and
 * resets the offset to zero. Every touch event goes to a GestureDetector first; when it reports a
 * fling the finger-up logic is skipped, otherwise lifting the finger scrolls a tapped row to the
 * centre or snaps to the nearest one. Only onItemSelected calls the listener, so setCurrentItem
 * never does.
 */
package com.teltavik.manga.base.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import app.wheelview.DecelerateScrollTask;
import app.wheelview.FlingScrollTask;
import app.wheelview.OnWheelSelectedListener;
import app.wheelview.WheelAdapter;
import app.wheelview.WheelFlingListener;
import app.wheelview.WheelHandler;
import app.wheelview.WheelItemLabel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel picker. Draws the adapter's items one under another, the item on the centre line in the
 * selected colour between two divider lines, the others faded with their distance from the centre.
 *
 * <p>totalScrollY is how far the wheel has turned from initPosition: item initPosition + totalScrollY / itemHeight
 * stands on the centre line. Drags move it directly; a fling runs {@link FlingScrollTask}, which ends with message
 * 2000 ({@link #smoothScroll} FLING); the alignment runs {@link DecelerateScrollTask}, which ends with message 3000
 * ({@link #onItemSelected}). Both tasks run on a shared background timer and ask for redraws with message 1000
 * through {@link #getHandler()} ({@link WheelHandler}).
 */
public class WheelView extends View {

    /** What started a {@link #smoothScroll}: a tap on an item, the end of a fling, or the end of a drag. */
    public enum ACTION {
        /**
         * smoothScroll takes the value but computes the same nearest-row offset for each one; a
         * tap is aligned in onTouchEvent through startSmoothScroll instead.
         */
        CLICK, FLING, DRAG
    }

    /** One timer thread for every wheel; the scroll tasks are short and cancel themselves. */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        // Daemon, so the shared timer thread does not keep the process alive.
        Thread t = new Thread(r, "WheelView-scroll");
        t.setDaemon(true);
        return t;
    });

    private final WheelHandler handler;
    private final GestureDetector gestureDetector;
    /**
     * volatile because the future is set on the UI thread and may be cancelled from the timer
     * thread.
     */
    private volatile ScheduledFuture<?> future;

    private WheelAdapter adapter;
    private OnWheelSelectedListener listener;
    /**
     * Defaults to cyclic; in cyclic mode indexes wrap around the item count instead of being
     * clamped.
     */
    private boolean isLoop = true;
    /**
     * Base index for totalScrollY; reset by setCurrentItem and clamped by setAdapter.
     */
    private int initPosition;
    /**
     * volatile because the timer thread writes it through setTotalScrollY while onDraw reads it on
     * the UI thread.
     */
    private volatile float totalScrollY;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height is text size times this: 18 sp at density 3 is 54 px, giving 108 px rows.
     */
    private float lineSpacingMultiplier = 2.0f;
    private int itemsVisible = 5;
    private String label;

    /**
     * lastY gives each move's delta; downY and downTime decide on finger-up whether the gesture
     * was a tap.
     */
    private float lastY;
    private float downY;
    private long downTime;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        // With long press off, holding the finger still is not taken over by the detector.
        gestureDetector.setIsLongpressEnabled(false);
        // The largest finger movement still counted as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOut.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintOut.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        // At least 1 px, otherwise one dp.
        paintDivider.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // Sets a default size so the row height is non-zero before any setter runs.
        setTextSize(18);
    }

    // ---- adapter, selection, listener

    public final void setAdapter(WheelAdapter adapter) {
        // A running task would keep moving totalScrollY while it belongs to the old items.
        cancelFuture();
        this.adapter = adapter;
        int count = getItemsCount();
        // A shorter list pulls the base index onto its last item: 10 with 5 items becomes 4; an
        // empty list gives 0.
        if (initPosition >= count) {
            initPosition = Math.max(0, count - 1);
        }
        totalScrollY = 0;
        // Layout is requested because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public final boolean isLoop() {
        return isLoop;
    }

    public final void setOnItemSelectedListener(OnWheelSelectedListener listener) {
        this.listener = listener;
    }

    /** Puts item {@code index} on the centre line without animation; no callback. */
    public final void setCurrentItem(int index) {
        cancelFuture();
        int count = getItemsCount();
        // Out-of-range indexes are clamped: 40 with 31 items becomes 30, a negative one 0.
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        totalScrollY = 0;
        invalidate();
    }

    /** Index of the item on the centre line (nearest one while the wheel turns); 0 when empty. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        float h = getItemHeight();
        // With initPosition 3, totalScrollY 250 and h 108, round(2.31) = 2, so item 5 is current.
        int index = initPosition + (h > 0 ? Math.round(totalScrollY / h) : 0);
        if (isLoop) {
            // Double modulo keeps negative indexes positive: -1 with 12 items gives 11.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final int getInitPosition() {
        return initPosition;
    }

    public final float getTotalScrollY() {
        return totalScrollY;
    }

    /**
     * Written by the scroll tasks on the timer thread.
     */
    public final void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public final float getItemHeight() {
        return paintCenter.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    // ---- look

    /** Text size in sp. */
    public final void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOut.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public final void setLineSpacingMultiplier(float multiplier) {
        // Values of 1 or less are ignored, so rows are always taller than the text size.
        if (multiplier > 1f) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public final void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public final void setTextColorOut(int color) {
        paintOut.setColor(color);
        invalidate();
    }

    public final void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /** Number of rows shown when the height is wrap_content (odd). */
    public final void setItemsVisibleCount(int count) {
        // An even count is raised by one (4 gives 5), so the centre row has the same number of
        // rows above and below it.
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    /** Text drawn after the centre item, e.g. a unit. */
    public final void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    // ---- scrolling (driven by the app.wheelview tasks)

    /** Aligns the nearest item (or the tapped one for CLICK, see onTouchEvent) on the centre line. */
    public void smoothScroll(ACTION action) {
        float h = getItemHeight();
        int offset = 0;
        if (h > 0) {
            // Positive remainder past the last row boundary: totalScrollY -30 with h 108 gives
            // rest 78, more than half a row, so offset +30 moves on to 0; 250 gives rest 34 and
            // offset -34, back to 216.
            float rest = ((totalScrollY % h) + h) % h;
            offset = rest > h / 2f ? (int) (h - rest) : (int) -rest;
        }
        startSmoothScroll(offset);
    }

    private void startSmoothScroll(int offset) {
        cancelFuture();
        // Both tasks first run at once: the alignment every 10 ms, the fling below every 5 ms.
        future = EXECUTOR.scheduleWithFixedDelay(new DecelerateScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Starts a fling with the gesture's vertical velocity (px/s, positive = finger moving down). */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        future = EXECUTOR.scheduleWithFixedDelay(new FlingScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * synchronized because both threads can call it; copying into f keeps a concurrent reset to
     * null from slipping between check and cancel. cancel(false) lets a run already in progress
     * finish.
     */
    public synchronized void cancelFuture() {
        ScheduledFuture<?> f = future;
        if (f != null && !f.isCancelled()) {
            f.cancel(false);
        }
        future = null;
    }

    /** The wheel has come to rest: snap exactly onto the row and tell the listener. */
    public final void onItemSelected() {
        float h = getItemHeight();
        if (h > 0) {
            // Removes rounding left by the tasks: 250 with h 108 becomes round(2.31) x 108 = 216.
            totalScrollY = Math.round(totalScrollY / h) * h;
        }
        invalidate();
        // An empty wheel reports nothing.
        if (listener != null && getItemsCount() > 0) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the shared timer from running a task for a wheel that is no longer attached.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel leaves touches to the default View handling: no drag, no tap.
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event; a true result here marks a fling and skips the finger-up
        // alignment below.
        boolean flung = gestureDetector.onTouchEvent(event);
        float h = getItemHeight();
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the wheel stops a running fling or alignment.
                cancelFuture();
                lastY = downY = event.getRawY();
                downTime = System.currentTimeMillis();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which moves later items towards the
                // centre.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                float y = totalScrollY + dy;
                if (!isLoop) {
                    // Allows a quarter row of overscroll past the ends: with initPosition 0, 12
                    // items and h 108, the range is -27 to 1215.
                    float top = -initPosition * h - h * 0.25f;
                    float bottom = (getItemsCount() - 1 - initPosition) * h + h * 0.25f;
                    y = Math.max(top, Math.min(bottom, y));
                }
                totalScrollY = y;
                invalidate();
                break;
            // Extra fingers are ignored; lastY keeps tracking the event's raw Y.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (!flung) {
                    // A tap must stay within touchSlop, last under 300 ms and end with UP; a
                    // CANCEL is never a tap.
                    boolean tap = Math.abs(event.getRawY() - downY) < touchSlop
                            && System.currentTimeMillis() - downTime < 300
                            && event.getActionMasked() == MotionEvent.ACTION_UP;
                    if (tap && h > 0) {
                        // Rows away from the centre line that the tap hit; scroll that row onto it.
                        int rows = Math.round((event.getY() - getHeight() / 2f) / h);
                        // Same positive remainder as in smoothScroll, so the tapped row ends
                        // exactly on a row boundary.
                        float rest = ((totalScrollY % h) + h) % h;
                        float aligned = rest > h / 2f ? h - rest : -rest;
                        // With the wheel at rest (rest 0), a tap one row below the centre gives 0
                        // + 1 x 108 = 108.
                        float target = aligned + rows * h;
                        if (!isLoop) {
                            // A non-cyclic wheel is clamped to its first and last item exactly,
                            // without the drag's quarter-row overscroll.
                            float dest = totalScrollY + target;
                            float top = -initPosition * h;
                            float bottom = (getItemsCount() - 1 - initPosition) * h;
                            dest = Math.max(top, Math.min(bottom, dest));
                            target = dest - totalScrollY;
                        }
                        startSmoothScroll((int) target);
                        // Reports the tap as a click to click listeners and accessibility
                        // services.
                        performClick();
                    } else {
                        // A drag, or a cancelled gesture, snaps to the nearest row.
                        smoothScroll(ACTION.DRAG);
                    }
                }
                break;
        }
        // Always consumed, so the wheel keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- measure and draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 visible rows of 108 px, the wanted height is 540 px plus padding; resolveSize
        // then applies the parent's limits.
        int wantH = (int) Math.ceil(getItemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        // One row height is added to the widest text as horizontal room.
        int wantW = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(maxTextWidth()) + (int) getItemHeight();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    private float maxTextWidth() {
        float max = 0;
        // Measures at most the first 200 items to bound the cost on long lists.
        int count = Math.min(getItemsCount(), 200);
        for (int i = 0; i < count; i++) {
            // The label is included because the centre item is drawn with it appended.
            max = Math.max(max, paintCenter.measureText(textAt(i) + (label == null ? "" : label)));
        }
        return max;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        // Items that are WheelItemLabel show getLabel(); anything else shows toString().
        if (item instanceof WheelItemLabel) {
            return ((WheelItemLabel) item).getLabel();
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float h = getItemHeight();
        // Without a row height nothing is drawn, not even the divider lines.
        if (h <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The two dividers sit half a row above and below the centre line, framing the selected
        // row.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paintDivider);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paintDivider);
        // An empty wheel shows only the dividers.
        if (count == 0) {
            return;
        }
        float scroll = totalScrollY;
        // Splits the offset into whole rows and a remainder: 250 with h 108 gives shift 2 and frac
        // 34.
        int shift = (int) Math.floor(scroll / h);
        float frac = scroll - shift * h;
        // Enough rows to cover half the height plus one spare: a 540 px view with 108 px rows
        // gives ceil(2.5) + 1 = 4, so k runs from -4 to 4.
        int half = (int) Math.ceil(getHeight() / 2f / h) + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifts the baseline so the text is vertically centred on its row's y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int outAlpha = Color.alpha(paintOut.getColor());
        for (int k = -half; k <= half; k++) {
            int index = initPosition + shift + k;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Outside a non-cyclic list's ends the rows stay blank.
                continue;
            }
            float y = centerY + k * h - frac;
            float distance = Math.abs(y - centerY);
            String text = textAt(index);
            // Only the row within half a row of the centre gets the centre paint and the label.
            if (distance < h / 2f) {
                if (label != null && label.length() > 0) {
                    text = text + label;
                }
                canvas.drawText(text, centerX, y + baseline, paintCenter);
            } else {
                // Fade runs from 1 at the centre to 0 at half the height plus half a row: in a 540
                // px view with 108 px rows, distance 216 over 324 gives fade 0.33 and 57 percent
                // of the base alpha, never below 35 percent.
                float fade = 1f - Math.min(1f, distance / (getHeight() / 2f + h / 2f));
                paintOut.setAlpha((int) (outAlpha * (0.35f + 0.65f * fade)));
                canvas.drawText(text, centerX, y + baseline, paintOut);
                // paintOut is shared by every row, so its alpha is restored after each one.
                paintOut.setAlpha(outAlpha);
            }
        }
    }
}
