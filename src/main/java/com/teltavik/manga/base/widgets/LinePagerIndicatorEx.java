package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A line indicator that tells where its line is, so subclasses can draw it themselves: the line follows the titles'
 * content between the current page and the next, 3dp high at the bottom.
 */
public class LinePagerIndicatorEx extends LinePagerIndicator {
    private final RectF lineRect = new RectF();
    private List<PositionData> positions;

    public LinePagerIndicatorEx(Context context) {
        super(context);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        super.onPositionDataProvide(dataList);
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        lineRect.left = current.mContentLeft + (next.mContentLeft - current.mContentLeft) * positionOffset;
        lineRect.right = current.mContentRight + (next.mContentRight - current.mContentRight) * positionOffset;
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - 3 * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public RectF getLineRect() {
        return lineRect;
    }
}
