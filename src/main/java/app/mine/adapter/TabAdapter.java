/*
 * Supplies titles, a line indicator and click handling for a MagicIndicator CommonNavigator tab
 * bar. Each title view is inflated from a layout and gets its text; on select or deselect only its
 * colour changes between normalColor and selectedColor. Tab clicks go to the
 * LoadingAnimationController with the view and index, and no tab switching happens here.
 */
package app.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;

import app.ui.LoadingAnimationController;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabAdapter extends CommonNavigatorAdapter {

    public List<CharSequence> titles = new ArrayList<>();
    public LoadingAnimationController listener;
    public int normalColor;
    public int selectedColor;

    /**
     * Copies the titles into the adapter's own list, whereas setTitles keeps the caller's list.
     */
    public TabAdapter(List<CharSequence> titles, LoadingAnimationController listener) {
        this.titles.addAll(titles);
        this.listener = listener;
        normalColor = Color.parseColor("#00000A");
        selectedColor = MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // MODE_EXACTLY draws the line at the fixed 15 dp width set below instead of matching the
        // title width; height and corner radius are both 2 dp.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Same colour resource as selectedColor, so the underline matches the selected title.
        indicator.setColors(MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main));
        indicator.setLineWidth(SizeUtils.dp2px(15));
        indicator.setLineHeight(SizeUtils.dp2px(2));
        indicator.setRoundRadius(SizeUtils.dp2px(2));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        CommonPagerTitleView commonTitleView = new CommonPagerTitleView(context);
        commonTitleView.setContentView(R.layout.item_inbox_tab);
        TextView titleView = (TextView) commonTitleView.findViewById(R.id.tv_name);
        // Both branches pass the title unchanged, so spans in a SpannableString stay on the tab.
        if (titles.get(i) instanceof SpannableString) {
            titleView.setText((SpannableString) titles.get(i));
        } else {
            titleView.setText(titles.get(i));
        }
        titleView.setGravity(Gravity.CENTER);
        commonTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleView.setTextColor(selectedColor);
                // Size and font match the deselected state, so selecting a tab changes only its
                // colour and its width stays the same.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setTypeface(ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleView.setTextColor(normalColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setTypeface(ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            // Left empty, so the colour switches at once when the selection changes instead of
            // blending during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        commonTitleView.setOnClickListener((v) -> onTabClick(i, v));
        return commonTitleView;
    }

    private void onTabClick(int index, View v) {
        // Without a listener, taps are ignored.
        if (listener != null) {
            listener.onTabClick(v, index);
        }
    }

    public void setTitles(List<CharSequence> titles) {
        // Keeps the caller's list itself and redraws all tabs; getCount then follows later changes
        // to that list.
        this.titles = titles;
        notifyDataSetChanged();
    }
}
