/*
 * Builds the tab strip for a MagicIndicator CommonNavigator from a list of category tags. Each tab
 * shows a tag name on a colored background and a cover image, and the underline indicator changes
 * color per tab. The constructor copies the tags and precomputes one indicator color per tag by
 * cycling through five fixed colors. Tabs grow to 1.1 times their size as they are entered and
 * shrink back as they are left. A tap is forwarded with its index to the
 * LoadingAnimationController passed in.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import com.blankj.utilcode.util.ConvertUtils;
import app.ui.LoadingAnimationController;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 标签适配器
 */

public class ClassifyTabAdapter extends CommonNavigatorAdapter {

    public List<CategoryTagBean> tags;
    public LoadingAnimationController tabClickListener;
    /**
     * Boxed Integer form of the per-tab colors, one entry per tag, as passed to
     * LinePagerIndicator.setColors.
     */
    public Integer[] tabColorArray;
    /**
     * Five colors reused in a cycle for both the indicator line and the tab name background.
     */
    public int[] tabColors = {
            Color.parseColor("#C99C2727"),
            Color.parseColor("#C988279C"),
            Color.parseColor("#C9185E41"),
            Color.parseColor("#C927519C"),
            Color.parseColor("#C9784217")
    };

    public ClassifyTabAdapter(List<CategoryTagBean> tabs, LoadingAnimationController listener){
        this.tags = new ArrayList<>();
        // Copies the tags so that later changes to the caller's list do not change the tab count.
        this.tags.addAll(tabs);
        this.tabClickListener = listener;
        tabColorArray = new Integer[tags.size()];
        for (int i = 0; i < tabColorArray.length; i++) {
            // Example: 7 tags give colors at indexes 0, 1, 2, 3, 4, 0, 1. Tab i therefore matches
            // tabColors[i % 5], the color used in getTitleView.
            tabColorArray[i] = tabColors[i % 5];
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(tabColorArray);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // MODE_EXACTLY draws the line at the fixed 16dp width set below instead of following the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(ConvertUtils.dp2px(16f));
        indicator.setLineHeight(ConvertUtils.dp2px(2f));
        indicator.setRoundRadius(1.5f);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.item_classify_tab, null);
        final TextView nameView = contentView.findViewById(R.id.tv_name);
        final ImageView coverView = contentView.findViewById(R.id.iv_cover);
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(contentView, (FrameLayout.LayoutParams) contentView.getLayoutParams());
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onDeselected(int index, int totalCount) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // Scale rises linearly from 1 to 1.1. At enterPercent 0.5 it is 1 + 0.5 * 0.1 =
                // 1.05.
                contentView.setScaleX(1f + enterPercent * (1.1f - 1f));
                contentView.setScaleY(1f + enterPercent * (1.1f - 1f));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // Mirror of onEnter, going from 1.1 down to 1. A leavePercent of 0.5 gives 1.1 -
                // 0.05 = 1.05.
                contentView.setScaleX(1.1f + leavePercent * (1f - 1.1f));
                contentView.setScaleY(1.1f + leavePercent * (1f - 1.1f));
            }
        });
        CategoryTagBean bean = this.tags.get(index);
        nameView.setText(bean.getName());
        // Uses the same cycle as tabColorArray, so the name background matches the indicator color
        // for this tab.
        nameView.setBackgroundColor(tabColors[index % 5]);
        com.bumptech.glide.Glide.with(coverView.getContext())
                .load(bean.getCover())
                .into(coverView);
        // index is the tab's fixed position, captured for the click.
        titleView.setOnClickListener(v -> dispatchTabClick(index, v));
        return titleView;
    }

    private void dispatchTabClick(int index, View v) {
        // Does nothing when the controller passed to the constructor was null.
        if (tabClickListener != null)
            tabClickListener.onTabClick(v, index);
    }
}
