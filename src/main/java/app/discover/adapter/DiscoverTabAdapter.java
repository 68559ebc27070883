/*
 * Builds the tab strip for a MagicIndicator CommonNavigator. It makes one centred title view for
 * each string in its own copy of the given list, and one fixed-width line indicator shared by all
 * tabs. When a title is tapped, its index is passed to the LoadingAnimationController, but only if
 * one was given. getCount sets the range of indices the navigator passes to getTitleView.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.MyPagerTitleView;

import app.ui.LoadingAnimationController;
import app.device.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class DiscoverTabAdapter extends CommonNavigatorAdapter {

    public List<String> titles;
    public LoadingAnimationController listener;

    public DiscoverTabAdapter(List<String> list, LoadingAnimationController listener) {
        // The strings are copied into a new list, so later changes to the caller's list don't
        // change the tab count. A null list throws from addAll.
        titles = new ArrayList<>();
        titles.addAll(list);
        this.listener = listener;
        Color.parseColor("#00000A");
        ColorUtil.getColor(R.color.tab_text_main);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MyPagerTitleView titleView = new MyPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setGravity(Gravity.CENTER);
        // MyPagerTitleView reads its colours (resources) and text sizes from its user when selected.
        titleView.setNormalColor(R.color.tab_text_secondary);
        titleView.setSelectedColor(R.color.tab_text_main);
        titleView.setNormalTextSize(15);
        titleView.setSelectedTextSize(18);
        // The lambda captures this tab's own index, so each title reports the position it was
        // built for.
        titleView.setOnClickListener(view -> notifyTabClick(index, view));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // In MODE_EXACTLY the line keeps the width set below instead of matching the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(ContextCompat.getColor(context, R.color.tab_text_main));
        // The sizes are 16dp wide, 2dp tall and 1.5dp corner radius, converted to pixels for the
        // device density.
        indicator.setLineWidth(SizeUtils.dp2px(16f));
        indicator.setLineHeight(SizeUtils.dp2px(2f));
        indicator.setRoundRadius(SizeUtils.dp2px(1.5f));
        return indicator;
    }

    /**
     * The controller is optional, so a tap with no controller does nothing.
     */
    private void notifyTabClick(int index, View itemView) {
        if (listener != null) {
            listener.onTabClick(itemView, index);
        }
    }
}
