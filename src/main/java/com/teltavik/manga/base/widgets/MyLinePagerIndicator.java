package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.teltavik.manga.R;

import e.t.a.b.q.j_2;

public class MyLinePagerIndicator extends LinePagerIndicatorEx {
    public MyLinePagerIndicator(Context context) {
        super(context);
    }
    @Override
    public void onDraw(Canvas canvas) {
        LinearGradient mLinearGradient = new LinearGradient(getLineRect().left, getLineRect().top, getLineRect().right,
                getLineRect().bottom, new int[]{j_2.a(R.color.color_second_main),
                j_2.a(R.color.color_main_shadow)},null,Shader.TileMode.CLAMP);
        getPaint().setShader(mLinearGradient);
        canvas.drawRoundRect(getLineRect(), getRoundRadius(), getRoundRadius(), getPaint());
    }
}
