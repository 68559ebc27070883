/*
 * Draws five stars, each a grey star with an orange copy clipped to the filled part. setStar
 * clamps the score and asks for a redraw. onMeasure asks for five squares and four gaps, at the
 * exact height or at 14dp. onDraw shrinks the squares to fit the size it actually gets. buildStar
 * refills the shared starPath just before each star is drawn.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Five stars filled up to the book's score (0-5, fractions fill part of a star). The stars take
 * the view's height (14dp when the height is not fixed), 3dp apart.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int starGap;
    /**
     * The score, in 0..5 once setStar has run; the default 0 draws five empty stars.
     */
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultStarSize = dp(14);
        starGap = dp(3);
        emptyPaint.setColor(Color.parseColor("#E3E3E3"));
        emptyPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FFB72B"));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Sets the score shown, kept within 0..5.
     */
    public void setStar(float star) {
        // NaN would pass through Math.min and Math.max unchanged, so it is mapped to 0 first; 7.2
        // then clamps to 5 and -1 to 0.
        if (Float.isNaN(star)) {
            star = 0f;
        }
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = defaultStarSize;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // With an exact height of 20px and 2px padding top and bottom, size is 16; max(1, …)
            // keeps small heights from giving a zero or negative size.
            size = Math.max(1, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        }
        // With size 16 and a 3px gap: 5*16 + 4*3 = 92px plus the side padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * size + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + size;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
        int available = getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starGap;
        // A narrow view shrinks the stars: with 60px of width, no padding and 3px gaps, available
        // is 48, so each star is 9px.
        size = Math.min(size, Math.max(1, available / STAR_COUNT));
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starGap);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // For a score of 3.4, stars 0-2 fill fully, star 3 is clipped to 40% of its width and
            // star 4 is skipped.
            float fill = Math.max(0f, Math.min(1f, star - i));
            if (fill > 0f) {
                // The clip is saved and restored so it does not carry over to the next star.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        // The lowest points lie about 0.81 of the radius below the centre while the top point is a
        // full radius above, so the centre moves down by 5% of the side.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.45f;
        for (int k = 0; k < 10; k++) {
            // The ten vertices are 36° apart, starting straight up at -90° because y grows
            // downward; even k are outer points and odd k are inner points at 45% of the radius.
            double angle = Math.toRadians(-90 + k * 36);
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
