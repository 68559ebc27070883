/*
 * Spreads a gap across grid columns by giving each item a share of it as left and right offsets.
 * Every gap between columns then comes to totalSpace, and each item in a row loses the same width.
 * With includeEdge the outer edges also get totalSpace and every row gets bottom spacing.
 * Otherwise only rows after the first get top spacing.
 */
package app.ui.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int columnCount;
    public int totalSpace;

    public boolean includeEdge;
    public int spacing;

    public GridSpacingDecoration(int columnCount, int totalSpace, boolean includeEdge) {
        // Uses totalSpace as the vertical spacing too.
        this(columnCount, totalSpace, totalSpace, includeEdge);
    }

    public GridSpacingDecoration(int columnCount, int totalSpace, int spacing, boolean includeEdge) {
        this.columnCount = columnCount;
        this.totalSpace = totalSpace;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columnCount;
        // With 3 columns and totalSpace 30, includeEdge gives left/right 30/10, 20/20, 10/30, and
        // otherwise 0/20, 10/10, 20/0; either way each inner gap is 30. Uneven division can round
        // a gap off by one.
        if (includeEdge) {
            // 给 左侧 加上 totalSpace - column * totalSpace / columnCount
            outRect.left =  totalSpace - column * totalSpace / columnCount;
            // 给 右侧 加上 (column + 1) * totalSpace / columnCount
            outRect.right = (column + 1) * totalSpace / columnCount;
            // 第一行
            if (position < columnCount) {
                // Only the first row gets top spacing, so together with bottom spacing on every
                // row, each vertical gap equals spacing once.
                outRect.top = spacing;
            }
            // 每一项的底部
            outRect.bottom = spacing;
        } else {
            // 给 左侧 加上 column * totalSpace / columnCount
            outRect.left = column * totalSpace / columnCount;
            // 给 右侧 加上 totalSpace - (column + 1) * totalSpace / columnCount
            outRect.right = totalSpace - (column + 1) * totalSpace / columnCount;
            // 第一行以下的行
            if (position >= columnCount) {
                // Top spacing starts at the second row, so vertical gaps equal spacing and the
                // grid gets no outer top or bottom space.
                outRect.top = spacing;
            }
        }

    }
}
