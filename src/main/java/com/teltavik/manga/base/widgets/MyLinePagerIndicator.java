/*
 * Draws the pager indicator line as a rounded rectangle filled with a diagonal gradient between
 * two app colors.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.teltavik.manga.R;

import app.device.util.ColorUtil;

public class MyLinePagerIndicator extends LinePagerIndicatorEx {
    public MyLinePagerIndicator(Context context) {
        super(context);
    }
    @Override
    public void onDraw(Canvas canvas) {
        // The gradient runs from the line's top-left to bottom-right corner with evenly spaced
        // colors. It is rebuilt every draw, and super.onDraw is not called, so this replaces the
        // base drawing.
        LinearGradient mLinearGradient = new LinearGradient(getLineRect().left, getLineRect().top, getLineRect().right,
                getLineRect().bottom, new int[]{ColorUtil.getColor(R.color.color_second_main),
                ColorUtil.getColor(R.color.color_main_shadow)},null,Shader.TileMode.CLAMP);
        getPaint().setShader(mLinearGradient);
        canvas.drawRoundRect(getLineRect(), getRoundRadius(), getRoundRadius(), getPaint());
    }
}
