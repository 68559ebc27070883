/*
 * A genres screen with a vertical tab list beside a pager that holds one GenresIndexFragment per
 * tag. The presenter delivers tags to showTags, which fills the tab adapter, builds the pager
 * pages and selects the page that matches selectedTagId. Tapping a tab or calling selectTab keeps
 * the tab highlight, the list scroll position and the pager page in step. A feedback dialog,
 * created on first use, sends non-empty text to the presenter and closes when onFeedbackSuccess is
 * called.
 */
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
import app.ui.TabPagerAdapter;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import analytics.EventTracker2;
import app.device.util.ToastUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import app.search.report.FeedbackDialog;
import app.ui.genres.adapter.GenresTabAdapter;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.genres.mvp.GenresTabPresenter;
import app.ui.genres.view.GenresView;
import app.ui.genres.view.GenresPresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GenresTabFragment extends BaseMvpFragment<GenresView> implements GenresPresenter {
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.tab_recycler)
    public RecyclerView mTabRecycler;
    @BindView(R.id.vp_container)
    public ViewPager mVPContainer;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public GenresTabAdapter tabAdapter;
    /**
     * Cid of the tag to select; when selectTab sets it before the tags arrive, it decides which
     * tab showTags opens on.
     */
    public int selectedTagId;
    public FeedbackDialog reportDialog;

    /**
     * Fragments are re-created through a public no-argument constructor, so one must exist.
     */
    public GenresTabFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_tab;
    }

    @Override
    public void initView(View rootView) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        int barSize = ImmersionBar.getStatusBarHeight(getActivity());
        llContent.setPadding(0, barSize, 0, 0);

        //初始化tab的适配器
        mTabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        tabAdapter = new GenresTabAdapter();
        mTabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener((position, data) -> onTabSelected(position, data));
    }

    private void onTabSelected(int position, CategoryTagBean data) {
        // Pager pages are built in tab order, so the tab position is also the page index.
        selectedTagId = data.getCid();

        tabAdapter.setSelectedIndex(position);
        mVPContainer.setCurrentItem(position);

        EventTracker2.logFlagEvent("genres_click", data.getName());
    }

    @Override
    public GenresView createPresenter() {
        return new GenresTabPresenter(this);
    }

    @Override
    public void showTags(List<CategoryTagBean> tabs) {
        //初始化tab
        if (tabAdapter != null) {
            // Passing selectedTagId lets the adapter pick the selected index within the new list.
            tabAdapter.setTabs(selectedTagId, tabs);
        }

        if (mTabRecycler != null) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedIndex());
        }

        //初始化content
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {

            CategoryTagBean item = tabs.get(i);
            fragments.add(GenresIndexFragment.newInstance(item.getCid(), item.getName(), item.getType()));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mVPContainer.setAdapter(adapter);
        // A limit equal to the page count keeps every genre page retained once created; with 8
        // tags, all 8 pages stay alive instead of only the neighbours of the current one.
        mVPContainer.setOffscreenPageLimit(fragments.size());

        mVPContainer.setCurrentItem(tabAdapter.getSelectedIndex());
    }

    public void selectTab(int tagId) {
        // The id is stored even when the adapter or views are absent, so a later showTags can
        // still apply it.
        selectedTagId = tagId;
        if (tabAdapter != null) {
            tabAdapter.selectTabByCid(tagId);
        }

        if (mTabRecycler != null) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedIndex());
        }

        if (mVPContainer != null) {
            mVPContainer.setCurrentItem(tabAdapter.getSelectedIndex());
        }
    }

    @OnClick(R.id.tv_wish)
    public void onReportClick(View v) {
        showReportDialog();
    }

    public void showReportDialog() {
        // The dialog is built once and reused, so its listener is attached only the first time.
        if (reportDialog == null) {
            reportDialog = new FeedbackDialog(getContext());
            reportDialog.setListener((content) -> submitReport(content));
        }

        ToastUtils.showDialogSafely(reportDialog);
    }

    private void submitReport(String content) {
        // TextUtils.isEmpty also treats null as empty; such input shows a toast and leaves the
        // dialog open.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.content_can_not_be_empty);
            return;
        }

        presenter.showMessage(content);
    }

    @Override
    public void onFeedbackSuccess() {
        // The dialog closes on the presenter's success callback, not when the text is submitted.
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
        // The error view is switched to its loading state first, then control passes to the
        // presenter.
        showLoadingDialog();
        presenter.hideLoading();
    }
}
