/*
 * Builds the tab strip for a MagicIndicator CommonNavigator: one title view per entry in tabs and
 * a short rounded line under the selected tab. A title changes color when it is selected or
 * deselected, and tapping it passes the view and its index to tabClickListener.
 */
package app.passcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public final class PassCardTabAdapter extends CommonNavigatorAdapter {
    public final List<Integer> tabs;
    public final Function2<View, Integer, Unit> tabClickListener ;
    public final int activeColor;
    public final int normalColor;
    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        Intrinsics.checkNotNullParameter(context,"context");

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // While the line slides between tabs, its start edge accelerates and its end edge
        // decelerates.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // MODE_EXACTLY keeps the line at the fixed lineWidth, not at the width of the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(ContextCompat.getColor(MyApplication.getAppContext(), R.color.tab_text_main));
        // dp2px converts dp to pixels using the screen density, so the line keeps the same
        // physical size on any screen.
        indicator.setLineWidth(ConvertUtils.dp2px(15f));
        indicator.setLineHeight(ConvertUtils.dp2px(2f));
        indicator.setRoundRadius(ConvertUtils.dp2px(2f));
        return indicator;

    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {

        Intrinsics.checkNotNullParameter(context,"context");
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_pass_card_tab);
        TextView tvName = (TextView) commonPagerTitleView.findViewById(R.id.tv_name);
        // The Integer is unboxed and passed to setText(int), so each entry must be a string
        // resource id; a missing id throws Resources.NotFoundException.
        tvName.setText(tabs.get(index));
        tvName.setGravity(Gravity.CENTER);
        // A selected title gets normalColor, the tab_text_main color the indicator also uses, and
        // a deselected title gets activeColor. Colors switch at once because onLeave and onEnter
        // do nothing.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                tvName.setTextColor(normalColor);
            }

            @Override
            public void onDeselected(int index, int totalCount)  {
                tvName.setTextColor(activeColor);
            }
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The lambda captures this title's index, so a tap reports the tab's position along with
        // the clicked view.
        commonPagerTitleView.setOnClickListener(v -> this.tabClickListener.invoke(v, index));
        return commonPagerTitleView;
    }
    ;

    public PassCardTabAdapter(List<Integer> tabs,Function2<? super View, ? super Integer, Unit> tabClickListener) {

        Intrinsics.checkNotNullParameter(tabs,"tabs");
        Intrinsics.checkNotNullParameter(tabClickListener,"tabClickListener");
        this.tabs = tabs;
        // The cast drops the wildcard bounds so the listener fits the field's exact Function2
        // type.
        this.tabClickListener = (Function2)tabClickListener;
        this.activeColor = Color.parseColor("#00000A");
        this.normalColor = ContextCompat.getColor(MyApplication.getAppContext(),R.color.tab_text_main);
    }
}
