/*
 * Supplies the tab strip for a MagicIndicator CommonNavigator: one text title per entry and a
 * short rounded underline under the selected tab. Selecting a tab changes only its text color. A
 * click is handed to the LoadingAnimationController's onTabClick, which in GuessHeaderHolder
 * switches the pager and the current index.
 */
package app.library.shelf;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;

import app.ui.LoadingAnimationController;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabTitleAdapter extends CommonNavigatorAdapter {

    public List<CharSequence> titles;
    public LoadingAnimationController listener;
    public int unselectedColor;
    public int selectedColor;

    public TabTitleAdapter(List<CharSequence> titles, LoadingAnimationController listener) {
        // Copies the titles, so the tab count stays fixed even if the caller's list changes later.
        this.titles = new ArrayList<>();
        this.titles.addAll(titles);
        this.listener = listener;
        // The unselected color is parsed once here; the selected one comes from the app's tab text
        // color resource.
        unselectedColor = Color.parseColor("#C0C0C0");
        selectedColor = MyApplication.getAppContext().getResources().getColor(R.color.tab_text_main);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3));
        // Exact mode draws the line at the fixed 15dp width set below rather than at the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(MyApplication.getAppContext().getResources()
                .getColor(R.color.tab_text_main));
        indicator.setLineWidth(ConvertUtils.dp2px(15));
        indicator.setLineHeight(ConvertUtils.dp2px(2));
        indicator.setRoundRadius(ConvertUtils.dp2px(2));

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Each title view inflates item_gusee_tab and fills its tv_name with the title at this
        // index.
        commonPagerTitleView.setContentView(R.layout.item_gusee_tab);
        final TextView textView = commonPagerTitleView.findViewById(R.id.tv_name);
        textView.setText(titles.get(index));

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int i, int i1) {
                // Size and font are set the same way in both states, so only the color marks the
                // selected tab.
                textView.setTextColor(selectedColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            @Override
            public void onDeselected(int i, int i1) {
                textView.setTextColor(unselectedColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            // The scroll transition callbacks are left empty, so colors switch at once on
            // selection instead of blending.
            @Override
            public void onLeave(int i, int i1, float v, boolean b) {
            }

            @Override
            public void onEnter(int i, int i1, float v, boolean b) {
            }
        });

        commonPagerTitleView.setOnClickListener(v -> {
            // index is captured per view, so each tab reports its own position.
            onTabClicked(index, v);
        });

        return commonPagerTitleView;
    }

    private void onTabClicked(int index, View v) {
        // With a null listener, clicks do nothing.
        if (listener != null) {
            listener.onTabClick(v, index);
        }
    }
}
