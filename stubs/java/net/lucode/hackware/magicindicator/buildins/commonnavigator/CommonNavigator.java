// Stand-in for MagicIndicator's ...buildins.commonnavigator.CommonNavigator (the library is not served).
// A working tab strip: lays the adapter's title views out in a row (a horizontally scrollable row, or in adjust
// mode a row that shares the width by weight), keeps the adapter's indicator in a layer under the titles, and
// follows the pager: onPageSelected -> IPagerTitleView.onSelected/onDeselected, onPageScrolled -> onEnter/onLeave
// fractions, indicator position and strip scrolling. adapter.notifyDataSetChanged() rebuilds the row.
// Clicks are not handled here: the app's title views carry their own click listeners.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's CommonNavigator, which also offers setters such as setSkimOver and
 * setScrollPivotX, this stub has no such options, so its strip always centres the point between
 * the titles the pager is between.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final int UNKNOWN = 0;
    private static final int SELECTED = 1;
    private static final int DESELECTED = 2;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;

    private HorizontalScrollView mScrollView; // null in adjust mode
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private float mLastPositionSum;
    private int[] mSelectState = new int[0];
    private float[] mEnterFraction = new float[0];

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAttached) {
                rebuild();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            rebuild();
        }
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    /** Adjust mode: no scrolling, the titles share the width. Takes effect when the row is (re)built. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        rebuild();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void rebuild() {
        removeAllViews();
        mPositionDataList.clear();
        Context context = getContext();
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, mTotalCount - 1));
        mLastPositionSum = mCurrentIndex;
        mSelectState = new int[mTotalCount];
        mEnterFraction = new float[mTotalCount];

        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mAdjustMode) {
            mScrollView = null;
            addView(mIndicatorContainer, new LayoutParams(match, match));
            addView(mTitleContainer, new LayoutParams(match, match));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            FrameLayout content = new FrameLayout(context);
            content.addView(mIndicatorContainer, new LayoutParams(match, match));
            content.addView(mTitleContainer, new LayoutParams(wrap, match));
            mScrollView.addView(content, new LayoutParams(wrap, match));
            addView(mScrollView, new LayoutParams(match, match));
        }
        if (mAdapter == null) {
            mIndicator = null;
            return;
        }
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, match, mAdapter.getTitleWeight(context, i))
                        : new LinearLayout.LayoutParams(wrap, match);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(match, match));
        }
        if (mTotalCount > 0) {
            selectTitle(mCurrentIndex);
            setFractions(mCurrentIndex, 0f, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        collectPositions();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE && mTotalCount > 0) {
                mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
            }
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollStripTo(mCurrentIndex, 0f);
        }
    }

    private void collectPositions() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft();
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight();
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTotalCount == 0) {
            return;
        }
        float sum = position + positionOffset;
        boolean leftToRight = sum >= mLastPositionSum;
        mLastPositionSum = sum;
        setFractions(position, positionOffset, leftToRight);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollStripTo(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || mTotalCount == 0) {
            return;
        }
        mCurrentIndex = Math.max(0, Math.min(position, mTotalCount - 1));
        selectTitle(mCurrentIndex);
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // selected without a scroll (e.g. before the pager's first layout): settle everything now
            mLastPositionSum = mCurrentIndex;
            setFractions(mCurrentIndex, 0f, true);
            if (mIndicator != null) {
                mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
            }
            scrollStripTo(mCurrentIndex, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** onSelected for the selected title, onDeselected for every other one that is not already deselected. */
    private void selectTitle(int index) {
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == index) {
                if (mSelectState[i] != SELECTED) {
                    mSelectState[i] = SELECTED;
                    title.onSelected(i, mTotalCount);
                }
            } else if (mSelectState[i] != DESELECTED) {
                mSelectState[i] = DESELECTED;
                title.onDeselected(i, mTotalCount);
            }
        }
    }

    /**
     * While the pager is between `position` and `position + 1`, the first title is (1 - offset) entered and the
     * second offset entered; all others are fully left. A growing fraction is reported as onEnter(fraction), a
     * shrinking one as onLeave(1 - fraction).
     */
    private void setFractions(int position, float offset, boolean leftToRight) {
        int next = Math.min(position + 1, mTotalCount - 1);
        for (int i = 0; i < mTotalCount; i++) {
            float fraction;
            if (i == position) {
                fraction = 1f - offset;
            } else if (i == next) {
                fraction = offset;
            } else {
                fraction = 0f;
            }
            if (fraction == mEnterFraction[i]) {
                continue;
            }
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (fraction > mEnterFraction[i]) {
                title.onEnter(i, mTotalCount, fraction, leftToRight);
            } else {
                title.onLeave(i, mTotalCount, 1f - fraction, leftToRight);
            }
            mEnterFraction[i] = fraction;
        }
    }

    /** Scrolls the row so that the point between the two titles the pager is between sits in the middle. */
    private void scrollStripTo(int position, float offset) {
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.min(position, last));
        PositionData next = mPositionDataList.get(Math.min(position + 1, last));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        int target = (int) (center - mScrollView.getWidth() / 2f);
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }
}
