/*
 * A NestedScrollView that takes part in the skin library. Its background helper reads the
 * background attributes once, at construction. Whenever applySkin runs, the helper resolves the
 * background again from the current skin resources.
 */
package com.teltavik.manga.base.commonlist.skinviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatNestedScrollView extends NestedScrollView implements SkinCompatSupportable {

    public final SkinCompatBackgroundHelper skinHelper;

    public SkinCompatNestedScrollView(Context context) {
        this(context, null);
    }

    public SkinCompatNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This records the background resource from the layout attributes, so that later skin
        // changes can reload that same resource.
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * The skin library calls this when the skin changes. Until the helper is assigned, the call
     * does nothing.
     */
    @Override public void applySkin() {
        // may be called from the super constructor before the helper exists
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
