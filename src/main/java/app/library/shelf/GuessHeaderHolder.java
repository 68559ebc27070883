/*
 * Hosts two recommendation pages, a "May you like" list and a best-of list, in a ViewPager with a
 * MagicIndicator tab strip inside one RecyclerView row. The holder tracks the visible page in
 * currentIndex, which is kept in step by both page swipes and tab clicks. The refresh icon and
 * text log an event and ask that page's fragment to load more. Each fragment reports request start
 * and end back through LoadingCallback, which spins and stops the refresh icon.
 */
package app.library.shelf;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.library.PreferenceBookFragment;

import app.ui.LoadingAnimationController;
import analytics.EventTracker2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.teltavik.manga.R;

public class GuessHeaderHolder extends RecyclerView.ViewHolder implements PreferenceBookFragment.LoadingCallback, LoadingAnimationController, ViewPager.OnPageChangeListener {


    public MagicIndicator indicator;
    public ViewPager viewPager;
    public Animation refreshAnimation;
    public ImageView refreshIcon;
    public TextView refreshText;
    public List<PreferenceBookFragment> fragments;
    public List<CharSequence> titles;
    public BookPagerAdapter pagerAdapter;
    /**
     * The fragments go into the host fragment's child fragment manager, so their lifecycle follows
     * that fragment rather than the activity.
     */
    public GuessHeaderHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        String appName = itemView.getContext().getString(R.string.app_name);
        titles.add("May you like");
        titles.add(appName + " Best");
        indicator = itemView.findViewById(com.teltavik.manga.R.id.rg_title);
        // 刷新动画
        refreshAnimation = AnimationUtils.loadAnimation(
                itemView.getContext(),
                com.teltavik.manga.R.anim.anim_book_refresh
        );
        refreshAnimation.setInterpolator(new LinearInterpolator());

        TextView guessYouLike = itemView.findViewById(com.teltavik.manga.R.id.tv_guess_you_like);
        viewPager = itemView.findViewById(com.teltavik.manga.R.id.vp_fragments);
        refreshIcon = itemView.findViewById(com.teltavik.manga.R.id.iv_refresh);
        // clickListener is a field initializer, which Java runs before the constructor body, so it
        // is already set here.
        refreshIcon.setOnClickListener(clickListener);
        refreshText = itemView.findViewById(com.teltavik.manga.R.id.tv_refresh);
        refreshText.setOnClickListener(clickListener);

        // 初始化fragment
        PreferenceBookFragment likeFragment = PreferenceBookFragment.newInstance(1);
        // Both fragments call back into this holder, so either page's loading drives the same
        // refresh icon.
        likeFragment.setLoadingCallback(this);
        fragments.add(likeFragment);
        PreferenceBookFragment bestFragment = PreferenceBookFragment.newInstance(2);
        bestFragment.setLoadingCallback(this);
        fragments.add(bestFragment);

        // 设置viewPager
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
        // Passing this lets tab clicks reach onTabClick below.
        commonNavigator.setAdapter(new TabTitleAdapter(titles, this));
        indicator.setNavigator(commonNavigator);
        pagerAdapter = new BookPagerAdapter(
                fragment.getChildFragmentManager(),
                1,//用户选中的fragment生命周期才是onResume()，其他的onPause()
                fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs does
        // not recreate the other page.
        viewPager.setOffscreenPageLimit(titles.size());
        // Keeps the tab indicator in step with pager scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Index of the visible page, 0 or 1. It starts at 0 and chooses both the refresh target and
     * the analytics label.
     */
    public int currentIndex;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentIndex == 0){
                // 猜你喜欢刷新
                EventTracker2.logReadingReferenceClick("likeRefresh");
            } else {
                // 最佳推荐刷新
                EventTracker2.logReadingReferenceClick("bestRefresh");
            }
            // 调用刷新方法
            fragments.get(currentIndex).loadMoreGuess();
        }
    };

    @Override
    public void onRequestStart() {
        // 开始刷新动画
        refreshAnimation.start();
        refreshIcon.startAnimation(refreshAnimation);
    }

    @Override
    public void onRequestEnd() {
        // 关闭刷新动画
        refreshAnimation.cancel();
    }

    /**
     * Returns the visible page's list, or null if that fragment has none yet.
     */
    public RecyclerView getRecyclerView(){
        if (fragments.get(currentIndex).getRecyclerView() == null) return null;
        return fragments.get(currentIndex).getRecyclerView();
    }

    @Override
    public void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels
    ) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave currentIndex unchanged, which keeps it a valid index
        // into fragments.
        if (position == 0)
            currentIndex = 0;
        else if (position == 1) {
            currentIndex = 1;
        }
    }

    // 滑动状态变化事件
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabClick(View v, int index) {
        if (index == 0){
            EventTracker2.logReadingReferenceClick("like");
        }else {
            EventTracker2.logReadingReferenceClick("best");
        }
        // The tab index maps one to one to the page index, because titles and fragments are built
        // in the same order.
        viewPager.setCurrentItem(index);
        currentIndex = index;
    }
}
