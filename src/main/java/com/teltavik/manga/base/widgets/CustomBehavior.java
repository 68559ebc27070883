/*
 * Extends AppBarLayout's behaviour so a fling in progress stops as soon as a nested pre-scroll
 * arrives. The XML constructor installs its own OverScroller into the parent's scroller field
 * through reflection; onNestedPreScroll then aborts that scroller before calling the parent.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller mScroller;

    /**
     * This constructor never installs a scroller, so mScroller stays null and the abort in
     * onNestedPreScroll is skipped.
     */
    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    // Replaces the parent's fling scroller via reflection so it can be stopped here
    private void getParentScroller(Context context){
        // The guard makes the installation run at most once per instance.
        if(mScroller != null) return;
        mScroller = new OverScroller(context);
        try {
            // Looks two classes up from the runtime class for a declared field named mScroller.
            Class<?> superclass = getClass().getSuperclass().getSuperclass();
            Field mScrollerField = superclass.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScrollerField.set(this,mScroller);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Stop a running fling before the nested pre-scroll is handled
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed,type);

    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(coordinatorLayout, child, ev);
    }
}
