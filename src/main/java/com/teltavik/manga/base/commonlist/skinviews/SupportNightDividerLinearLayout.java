/*
 * A skinnable LinearLayout whose divider drawable follows the active skin. At construction it
 * reads android:divider and resolves the drawable through the skin resources. applySkin then
 * reloads that same resource id after the base class refreshes its own attributes.
 */
package com.teltavik.manga.base.commonlist.skinviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.teltavik.manga.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class SupportNightDividerLinearLayout extends SkinCompatLinearLayout {

    /**
     * Holds the divider drawable resource id. It stays 0 when the view is built without
     * attributes, and in that case applySkin leaves the divider untouched.
     */
    public int dividerResId;

    public SupportNightDividerLinearLayout(Context context) {
        super(context);
        loadDividerDrawable(context, null);
    }

    public SupportNightDividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDividerDrawable(context, attrs);
    }

    public SupportNightDividerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDividerDrawable(context, attrs);
    }

    /**
     * The base skin update runs first, then the divider is swapped for the current skin's version
     * of the same resource.
     */
    @Override public void applySkin() {
        super.applySkin();

        if (dividerResId != 0) {
            setDividerDrawable(SkinCompatResources.getDrawable(getContext(), dividerResId));
        }
    }

    public final void loadDividerDrawable(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // This requests only the android:divider attribute, so index 0 below refers to it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ android.R.attr.divider });
        if (a == null) {
            return;
        }

        // When the layout sets no divider, common_horizontal_divider is used. The typed array is
        // recycled before the drawable is looked up through the skin resources.
        dividerResId = a.getResourceId(0, R.drawable.common_horizontal_divider);
        a.recycle();
        setDividerDrawable(SkinCompatResources.getDrawable(context, dividerResId));
    }
}
