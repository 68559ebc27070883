/*
 * Draws a divider line above each visible row except the first, and reserves room for it by giving
 * each item a bottom offset of the divider height. Colour and thickness come from app resources,
 * and the line is inset by the left and right margins.
 */
package app.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

public class SplitLineDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public Paint paint;
    public int dividerHeight;
    public float leftMargin;
    public float rightMargin;

    public SplitLineDecoration(Context context, float leftMargin, float rightMargin) {
        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(ContextCompat.getColor(Utils.getApp(), R.color.common_split));
        // getDimension returns pixels as a float; the cast truncates any fraction.
        dividerHeight = (int) context.getResources().getDimension(R.dimen.normal_split);

        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;

        // GridLayoutManager extends LinearLayoutManager, so grids also get all other sides reset
        // to 0 here.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.set(0, 0, 0, dividerHeight);
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int top = child.getTop();
            int bottom = top;
            // The first visible child is skipped, and each line fills the dividerHeight band just
            // above a child's top; with top 200 and height 2 it spans y 198 to 200. The left edge
            // is leftMargin measured from x 0, and the right edge is the width minus right padding
            // minus rightMargin.
            if (i != 0) {
                canvas.drawRect(0 + leftMargin, child.getTop() - dividerHeight, right - rightMargin, bottom, paint);
            }

        }
    }
}
