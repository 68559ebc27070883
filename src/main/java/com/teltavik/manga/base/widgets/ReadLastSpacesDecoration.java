/*
 * Sets horizontal item offsets by column in a three-column repeating pattern, based on each item's
 * adapter position.
 */
package com.teltavik.manga.base.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class ReadLastSpacesDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, position 7 gives 7 % 3 = 1, so the right offset is set. A position of -1
        // gives -1 in Java and falls into the left-offset branch.
        int position = parent.getChildAdapterPosition(view) % 3;
        if (position == 1) {
            outRect.right = ConvertUtils.dp2px(0.0F);
        } else if (position != 2) {
            outRect.left = ConvertUtils.dp2px(0.0F);
        }
    }
}
