/*
 * A RecyclerView that updates for the current skin. On each applySkin it rebuilds its first item
 * decoration when that decoration is a SplitLineDecoration, so the divider is drawn again from
 * skinned resources. It also reapplies its background through the same helper pattern as the other
 * skin views.
 */
package com.teltavik.manga.base.commonlist.skinviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.decoration.SplitLineDecoration;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatRecycleView extends RecyclerView implements SkinCompatSupportable {

    public final SkinCompatBackgroundHelper skinHelper;

    public SkinCompatRecycleView(Context context) {
        this(context, null);
    }

    public SkinCompatRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override public void applySkin() {

        // Only the decoration at index 0 is handled. With no decorations, only the background is
        // refreshed.
        int size = getItemDecorationCount();
        if (size > 0 ) {
            // A decoration of any other type is removed and added back unchanged.
            ItemDecoration temp = getItemDecorationAt(0);
            // rebuild the divider so it picks up the current skin
            if (temp instanceof SplitLineDecoration) {
                // The new divider copies the old one's left and right margins. For example,
                // margins of 16 and 0 stay 16 and 0.
                temp = new SplitLineDecoration(getContext(), ((SplitLineDecoration) temp).getLeftMargin(),
                        ((SplitLineDecoration) temp).getRightMargin());
            }
            // Removing the decoration and inserting it again at index 0 keeps it ahead of any
            // later decorations, and makes RecyclerView recompute item offsets and redraw.
            removeItemDecorationAt(0);
            addItemDecoration(temp, 0);
        }
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
