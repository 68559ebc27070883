/*
 * Holds the touch and direction state shared by page-turn animations: the view size given at
 * construction, the press point, the current touch point and whether an animation is running.
 * Callers read and write this state through the setters or directly through the public fields.
 */
package com.teltavik.manga.page.novel.widget;

import android.graphics.PointF;

public abstract class BaseAnimationProvider {

    /**
     * none, next and pre are horizontal directions; up and down are not.
     */
    public enum Direction {
        none(true),
        next(true),
        pre(true),
        up(false),
        down(false);

        public final boolean IsHorizontal;

        Direction(boolean isHorizontal) {
            this.IsHorizontal = isHorizontal;
        }
    }
    public float downX;

    public float downY;

    public int viewWidth;

    public int viewHeight;

    public PointF touchPoint = new PointF();

    public Direction direction = Direction.none;

    public boolean running = false;

    public BaseAnimationProvider(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public boolean isRunning() {
        return running;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDownPoint(float x, float y) {
        this.downX = x;
        this.downY = y;
    }

    public void setTouchPoint(float x, float y) {
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }

}
