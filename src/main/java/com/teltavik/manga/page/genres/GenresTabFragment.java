package com.teltavik.manga.page.genres;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.adapter.TabPagerAdapter;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.tracker.EventTracker2;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.feedback.dialog.FeedbackDialog;
import com.teltavik.manga.page.genres.adapter.GenresTagAdapter;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.genres.mvp.GenresTabPresenter;
import com.teltavik.manga.page.genres.mvp.IGenresTabPresenter;
import com.teltavik.manga.page.genres.mvp.IGenresTabView;

import e.l.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class GenresTabFragment extends BaseMvpFragment<IGenresTabPresenter> implements IGenresTabView {
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.tab_recycler)
    public RecyclerView mTabRecycler;
    @BindView(R.id.vp_container)
    public ViewPager mVPContainer;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public GenresTagAdapter tabAdapter;
    public int selectedTagId;
    public FeedbackDialog reportDialog;

    public GenresTabFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_tab;
    }

    @Override
    public void initView(View rootView) {
        int barSize = g_2.y(getActivity());
        llContent.setPadding(0, barSize, 0, 0);

        //初始化tab的适配器
        mTabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        tabAdapter = new GenresTagAdapter();
        mTabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener((position, data) -> onTabSelected(position, data));
    }

    private void onTabSelected(int position, GenresTagBean data) {
        selectedTagId = data.getCid();

        tabAdapter.setSelectedPosition(position);
        mVPContainer.setCurrentItem(position);

        EventTracker2.track("genres_click", data.getName());
    }

    @Override
    public IGenresTabPresenter createPresenter() {
        return new GenresTabPresenter(this);
    }

    @Override
    public void showTabs(List<GenresTagBean> tabs) {
        //初始化tab
        if (tabAdapter != null) {
            tabAdapter.setData(selectedTagId, tabs);
        }

        if (mTabRecycler != null) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedPosition());
        }

        //初始化content
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {

            GenresTagBean item = tabs.get(i);
            fragments.add(GenresIndexFragment.newInstance(item.getCid(), item.getName(), item.getType()));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mVPContainer.setAdapter(adapter);
        mVPContainer.setOffscreenPageLimit(fragments.size());

        mVPContainer.setCurrentItem(tabAdapter.getSelectedPosition());
    }

    public void selectTab(int tagId) {
        selectedTagId = tagId;
        if (tabAdapter != null) {
            tabAdapter.selectTag(tagId);
        }

        if (mTabRecycler != null) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedPosition());
        }

        if (mVPContainer != null) {
            mVPContainer.setCurrentItem(tabAdapter.getSelectedPosition());
        }
    }

    @OnClick(R.id.tv_wish)
    public void onReportClick(View v) {
        showReportDialog();
    }

    public void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new FeedbackDialog(getContext());
            reportDialog.setOnSubmitListener((content) -> submitReport(content));
        }

        ToastUtils.showDialog(reportDialog);
    }

    private void submitReport(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.content_can_not_be_empty);
            return;
        }

        url.submitFeedback(content);
    }

    @Override
    public void onFeedbackSuccess() {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showEmptyErrorView(String msg, String errorTag) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(msg, errorTag);
            emptyErrorView.getBtnAction().setOnClickListener(view -> reload(view));
        }
    }

    private void reload(View view) {
        showLoadingDialog();
        url.loadTags();
    }
}
