/*
 * Turns AppBarLayout offset callbacks into three states: fully expanded, fully collapsed, or in
 * between. onStateChanged fires only when the state differs from the last one recorded. Tracking
 * starts at IDLE, so a first offset of 0 reports EXPANDED.
 */
package com.teltavik.manga.base.widgets;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * @param appBarLayout toolbar
     * @param state        state of current scroll
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int scrollRange);
}
