/*
 * Lists the books of one discover column with pull-to-refresh and paging. createPresenter reads
 * the title, scan flag, homepage code and column place code from the intent extras. onAfterCreate
 * wires the refresh layout, builds the adapter with the scan flag, shows the loading state and
 * asks the presenter for the first page. Pull and load-more gestures go to refresh and loadMore.
 * The presenter answers through onRefreshSuccess and onLoadMoreSuccess, and tapping a book opens
 * its detail page.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.mvp.DiscoverListPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.discover.adapter.ColumnBookAdapter;
import app.discover.contract.ColumnBookPresenter;
import app.discover.contract.ColumnBookView;

import java.util.List;

public class DiscoverListActivity extends BaseMvpActivity<ColumnBookPresenter> implements ColumnBookView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView rvList;
    @BindView(R.id.title_view)
    public SimpleTitleView mTitleView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public ColumnBookAdapter adapter;
    public boolean isShowScan;
    public String title;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_discover_list);
    }

    @Override
    public DiscoverListPresenter createPresenter() {
        Bundle bundles = getIntent().getExtras();
        // title and isShowScan are kept in fields because onAfterCreate reads them to set the
        // title and build the adapter.
        title = bundles.getString("title");
        isShowScan = bundles.getBoolean("is_show_scan");
        int homePageCode = bundles.getInt("home_page_code");
        int columnPlaceCode = bundles.getInt("column_place_code");
        return new DiscoverListPresenter(this, homePageCode, columnPlaceCode);
    }

    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Unlike hideEmptyErrorView and showLoadingDialog, which use the bound field, this returns
        // the view that LoadingDialogUtils finds for the activity.
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        // The field is null once the view binding is unbound, so late presenter callbacks change
        // nothing.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
    }

    /**
     * position is not used; only the item's book id is passed on.
     */
    private void onBookItemClick(int position, ColumnBookInfo.ColumnBookItem item) {
        Bundle bundle = new Bundle();
        // The id is narrowed to int by the cast before it goes into the bundle under "book_id".
        bundle.putInt("book_id", (int) item.getBookId());
        ActivityNavigator.launchActivity(getApplicationContext(), BookDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> list, boolean noMoreData) {
        // Results that arrive before the adapter exists or after unbinding are ignored, and the
        // refresh layout is then left as it is.
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        // A null list appends nothing, but the footer is still finished below.
        if (list != null) {
            adapter.appendItems(list, noMoreData);
        }
        if (noMoreData) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refresh();
    }

    @Override
    public void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> list, boolean noMoreData) {
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        // An empty or null first page shows the empty view with state "1" and leaves the adapter
        // untouched, so items from an earlier refresh stay underneath.
        if (list != null && list.size() > 0) {
            hideEmptyErrorView();
            adapter.setItems(list, noMoreData);
        } else {
            showEmptyErrorView("", "1");
        }

        // The refresh header is finished for both outcomes.
        mRefreshLayout.finishRefresh();
        if (!noMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        mTitleView.setTitle(title);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new ColumnBookAdapter(isShowScan);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onBookItemClick);
        // The loading state covers the list until the first refresh answers.
        showLoadingDialog();
        mPresenter.refresh();
    }

    @Override
    public void showEmptyErrorView(String text, String loadState) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(text, loadState);
        // Each time the empty view is shown, its button is bound to retry, which repeats the
        // start-up sequence of loading state plus refresh.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        showLoadingDialog();
        mPresenter.refresh();
    }
}
