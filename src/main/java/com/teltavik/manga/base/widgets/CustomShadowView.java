/*
 * Draws a black rounded rectangle of 200 by 200 pixels, corner radius 75, at the view's top-left.
 * It carries a gray shadow blurred by 10 and offset 15 pixels right and down, and the view renders
 * in a software layer.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomShadowView extends View {

    private Paint mPaint;

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        //填充颜色
        mPaint.setColor(Color.parseColor("#000000"));
        //禁用硬件加速，因为阴影硬件不支持。否则阴影是不出现的
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shadow settings are reapplied to the shared paint on every draw.
        mPaint.setShadowLayer(10.0f, 15.0f, 15.0f, Color.GRAY);
        canvas.drawRoundRect(new RectF(0,0,200,200),75,75,mPaint);

    }
}
