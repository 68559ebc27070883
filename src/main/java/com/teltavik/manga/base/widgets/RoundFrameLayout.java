/*
 * A FrameLayout whose corners are cut round independently. Four radii are read from XML, and
 * dispatchDraw erases each corner's outer region from the drawn children. The children are drawn
 * into an offscreen layer. Each corner with a positive radius then has its outside-the-arc area
 * painted with a DST_OUT paint, which removes those pixels. Restoring the layer composites the
 * result.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.teltavik.manga.R;

public class RoundFrameLayout extends FrameLayout {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Paint roundPaint;
    private Paint imagePaint;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //读取xml中自定义的圆角值
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // Index 2 gives a shared radius that serves as the default for the four per-corner
            // values at indices 3, 4, 0 and 1. Without attrs all radii stay 0 and nothing is cut.
            float round = typedArray.getDimension(2, 0);
            topLeftRadius = typedArray.getDimension(3, round);
            topRightRadius = typedArray.getDimension(4, round);
            bottomLeftRadius = typedArray.getDimension(0, round);
            bottomRightRadius = typedArray.getDimension(1, round);
            typedArray.recycle();
        }

        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        //注意 ，关键代码
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        //制作圆角的关键代码
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    //左上角
    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // The path traces the corner square and then the arc back. For example, with a radius
            // of 10 it goes (0,10) to (0,0) to (10,0), then arcs within the oval (0,0,20,20) from
            // -90° sweeping -90° back to (0,10), enclosing the area outside the curve.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF rectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(rectF, -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    //右上角
    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            RectF rectF = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            // Starts at 0°, at the point (width, r), and sweeps -90° to (width - r, 0), closing
            // the top-right corner shape.
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    //左下角
    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            RectF rectF = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            // Sweeps from 90° at (r, height) to 180° at (0, height - r).
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    //右下角
    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            RectF rectF = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            // Sweeps from 0° at (width, height - r) to 90° at (width - r, height).
            path.arcTo(rectF, 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }
}
