/*
 * Shows one tab and one page per category tag, with the screen title following the selected tab.
 * The tag list, starting position and initial title arrive as intent extras. createPresenter reads
 * them and returns no presenter, and onAfterCreate relies on those fields being filled.
 * onAfterCreate builds one ClassifyDetailFragment per tag, joins the tab indicator to the pager
 * and jumps to the starting position. Tab clicks and page swipes both go through selectPosition,
 * which updates the stored position and title.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import app.base.mvp.BasePresenter;
import app.discover.adapter.ClassifyTabAdapter;
import app.discover.contract.ColumnBookPresenter;
import app.ui.LoadingAnimationController;
import app.ui.TabPagerAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ClassifyDetailActivity extends BaseMvpActivity<BasePresenter> implements LoadingAnimationController {
    @BindView(R.id.tab_indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.title_view)
    public SimpleTitleView mTitleView;
    @BindView(R.id.vp_container)
    public ViewPager mViewPagerContainer;
    public String title;
    public int position;
    public List<CategoryTagBean> classifyTags;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_classify_detail);
    }

    @Override
    public ColumnBookPresenter createPresenter() {
        Bundle extras = getIntent().getExtras();
        // position picks the tab shown first, and title is displayed until another tab is
        // selected.
        position = extras.getInt("position");
        title = extras.getString("title");
        classifyTags = extras.getParcelableArrayList("discover_classify_index");
        return null;
    }

    public final void selectPosition(int position) {
        this.position = position;
        // The title comes from the tag's own name, so it can differ from the title extra the
        // screen opened with.
        title = classifyTags.get(position).getName();
        mTitleView.setTitle(title);
    }

    @Override
    public void onTabClick(View view, int position) {
        selectPosition(position);
        // Moving the pager also fires the page listener, which calls selectPosition again with the
        // same index.
        mViewPagerContainer.setCurrentItem(position);
    }

    @Override
    public void onAfterCreate() {
        mTitleView.setTitle(title);

        List<CategoryTagBean> items = classifyTags;
        // Without tags the screen shows only its title, with no tabs or pages.
        if (items == null || items.size() == 0) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < classifyTags.size(); i++) {
            CategoryTagBean channel = classifyTags.get(i);
            // Pages are built in tag order, so a tab's index equals its page index. Each page is
            // keyed by its tag's cid and type.
            fragments.add(ClassifyDetailFragment.newInstance(channel.getCid(), channel.getType()));
        }

        CommonNavigator mCommonNavigator = new CommonNavigator(Utils.getApp());
        mCommonNavigator.setAdapter(new ClassifyTabAdapter(classifyTags, this));

        mIndicator.setNavigator(mCommonNavigator);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPagerContainer.setAdapter(pagerAdapter);
        // The off-screen limit equals the page count, so once created, every page is retained and
        // not rebuilt when the user swipes away and back.
        mViewPagerContainer.setOffscreenPageLimit(fragments.size());
        ViewPagerHelper.bind(mIndicator, mViewPagerContainer);

        // The jump happens before the page listener is added, so it does not call selectPosition
        // and the title from the extras stays.
        mViewPagerContainer.setCurrentItem(position);
        mViewPagerContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPosition(position);
            }
        });
    }
}
