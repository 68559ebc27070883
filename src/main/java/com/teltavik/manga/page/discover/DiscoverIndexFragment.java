/*
 * Shows one discover homepage as a pull-to-refresh list of columns with an optional banner header,
 * for the homepage code given to newInstance. initView registers with EventBus and builds the
 * adapter with a hidden banner header. The first time the page becomes visible with an empty list,
 * autoRefresh drives onRefresh, which asks the presenter to load the home. The presenter answers
 * through showColumns, showBanners, showColumnDetails, onLoadComplete or onLoadFailed. The
 * empty-error view serves as both loading indicator and retry button, and onDestroy undoes the
 * EventBus registration.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.mvp.BaseDiscoverPresenter;
import com.teltavik.manga.page.discover.widget.DiscoverIndexBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.discover.adapter.DiscoverColumnAdapter;
import app.discover.contract.DiscoverHomePresenter;
import app.discover.contract.DiscoverHomeView;
import app.main.model.MainHomeAdEvent;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoverIndexFragment extends BaseMvpFragment<DiscoverHomePresenter> implements DiscoverHomeView, OnRefreshListener {

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    public FrameLayout llContent;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    public int homepageCode;
    public DiscoverIndexBannerView bannerView;
    public DiscoverColumnAdapter adapter;

    /**
     * The code travels in the arguments bundle under "homepageCode" and is read back in
     * createPresenter, so it survives re-creation of the fragment.
     */
    public static DiscoverIndexFragment newInstance(int homepageCode) {
        DiscoverIndexFragment fragment = new DiscoverIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("homepageCode", homepageCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again without an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; this page never loads further pages.
        mRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscoverColumnAdapter();

        // The banner sits in the adapter header at position 0 and stays hidden until showBanners
        // receives a non-empty list.
        bannerView = new DiscoverIndexBannerView(requireContext());
        bannerView.setVisibility(View.GONE);
        adapter.addHeaderView(bannerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Returns early when columns are already present, so the automatic refresh happens only
        // for an empty page.
        if (adapter.getData().size() > 0) {
            return;
        }
        mRefreshLayout.autoRefresh();
    }

    @Override
    public DiscoverHomePresenter createPresenter() {
        // Without arguments homepageCode keeps its default of 0, and the presenter is built for
        // that code.
        if (getArguments() != null) {
            homepageCode = getArguments().getInt("homepageCode");
        }
        return new BaseDiscoverPresenter(this, homepageCode);
    }

    @Override
    public void onLoadFailed() {
        // The error text goes out with load state "1" and a retry button bound in
        // showEmptyErrorView; the refresh header is finished after a failure as well.
        showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showBanners(List<DiscoverBannerBean> bannerBeans) {
        // A null or empty list hides the banner, so a refresh that returns no banners hides any
        // shown earlier.
        if (CollectionUtils.isNotEmpty(bannerBeans)) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(bannerBeans);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_index;
    }

    @Override
    public void onLoadComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        // posted only once, and only for homepage code 200
        if (!hasPostedEvent && homepageCode == 200 && getActivity() != null && llContent != null) {
            EventBus.getDefault().post(new MainHomeAdEvent());
            hasPostedEvent = true;
        }
    }

    @Override
    public void showColumnDetails(DiscoverColumnBean.ColumnDetails columnDetails) {
        // Details that arrive before initView has created the adapter are dropped.
        if (null == adapter) {
            return;
        }
        // Every item whose place code and name both match is updated in place and redrawn; the
        // loop does not stop at the first match.
        for (int i = 0; i < adapter.getData().size(); i++) {
            DiscoverColumnBean.ColumnDetails oldDiscoverColumnBean = adapter.getItem(i).getColumnDetails();
            if (oldDiscoverColumnBean.getPlaceCode().equals(columnDetails.getPlaceCode()) && oldDiscoverColumnBean.getName().equals(columnDetails.getName())) {
                oldDiscoverColumnBean.setOffset(columnDetails.getOffset());

                oldDiscoverColumnBean.setBookInfoItems(columnDetails.getBookInfoItems());
                oldDiscoverColumnBean.setTopicList(columnDetails.getTopicList());
                oldDiscoverColumnBean.setGenresList(columnDetails.getGenresList());
                oldDiscoverColumnBean.setBannerBeans(columnDetails.getBannerBeans());
                // + 1 for the banner header view
                adapter.notifyItemChanged(i + 1);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadHome();
    }

    @Override
    public void showEmptyErrorView(String text, String loadState) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(text, loadState);
            // The retry listener is bound again each time the view is shown, replacing the
            // previous one.
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClicked);
        }
    }

    private void onRetryClicked(View view) {
        showLoadingDialog();
        presenter.loadHome();
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    @Override
    public void showColumns(List<DiscoverColumnBean.Column> columns) {
        // Hides the empty-error view before handing columns to the adapter, so a successful load
        // after a failure uncovers the list.
        hideEmptyErrorView();
        if (null != adapter) {
            adapter.setColumns(columns);
        }
    }

    /**
     * Set once in onLoadComplete and never reset.
     */
    public boolean hasPostedEvent = false;

}
