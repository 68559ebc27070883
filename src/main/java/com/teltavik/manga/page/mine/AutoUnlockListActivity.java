/*
 * Shows the user's auto-unlock book entries as a paged RecyclerView list, with pull-to-refresh and
 * load-more driven by a SmartRefreshLayout. Every onResume shows the loading state and asks the
 * presenter for the list. The presenter's results come back through onRefreshSuccess or
 * onLoadMoreSuccess, which fill AutoUnlockAdapter and close the refresh and load-more indicators.
 * Flipping a row's switch sends that row's book to the presenter. One EmptyErrorView serves the
 * loading, empty and error states, and its action button retries the load.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;
import com.teltavik.manga.page.mine.mvp.AutoUnlockListPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.mine.adapter.AutoUnlockAdapter;
import app.ui.mine.view.AutoUnlockPresenter;
import app.ui.mine.view.AutoUnlockView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AutoUnlockListActivity extends BaseMvpActivity<AutoUnlockPresenter>
        implements AutoUnlockView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout           mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView                mRecyclerView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView              emptyErrorView;
    /**
     * Set in onAfterCreate; the result callbacks check it for null and drop any result that
     * arrives before it exists.
     */
    public AutoUnlockAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.launchActivity(context, AutoUnlockListActivity.class, null);
    }

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_auto_unlock_list);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public AutoUnlockPresenter createPresenter() {
        return new AutoUnlockListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view; every use of those fields
        // below relies on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new AutoUnlockAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Every switch change calls the presenter with the row position, the entry's book id and a
        // fixed 0, whatever isChecked is.
        adapter.setListener(new AutoUnlockAdapter.UnlockListener() {
            @Override
            public void onSwitchChanged(int position, AutoUnlockConfigBean item, boolean isChecked) {
                mPresenter.updateAutoUnlock(position, item.getBookId(), 0);
            }

            @Override
            public void onItemClick(int position, AutoUnlockConfigBean item) {
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.loadAutoUnlockConfig();
    }

    @Override
    public void onSwitchAutoUnlockSuccess(int position) {
    }

    @Override
    public void onRefreshSuccess(List<AutoUnlockConfigBean> list, boolean canLoadMore) {
        // If either object is missing, the whole result is ignored, including finishing the
        // refresh, so the indicator is left as it is.
        if (mRefreshLayout != null && adapter != null) {
            // A null or empty list leaves the adapter's current items unchanged and only shows the
            // empty view; a non-empty list replaces all items and hides the overlay.
            if (list != null && list.size() > 0) {
                hideEmptyErrorView();
                adapter.replaceItems(list, canLoadMore);
            } else {
                showEmptyView();
            }
            // The refresh indicator is closed in every case; when canLoadMore is false the footer
            // is also set to no-more-data, so pulling up no longer calls onLoadMore.
            mRefreshLayout.finishRefresh();
            if (!canLoadMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadNextPage();
    }

    @Override
    public void onLoadMoreSuccess(List<AutoUnlockConfigBean> list, boolean canLoadMore) {
        if (mRefreshLayout != null && adapter != null) {
            // A null page appends nothing but still closes the load-more indicator below, so the
            // footer does not keep spinning.
            if (list != null) {
                adapter.appendItems(list, canLoadMore);
            }
            // canLoadMore false switches the footer to its no-more-data state instead of a plain
            // finish.
            if (canLoadMore) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        // Loading is drawn by the same EmptyErrorView used for the empty and error states, not by
        // a separate dialog.
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "3");
    }

    @Override
    public void showEmptyErrorView(String msg, String errorCode) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(msg, errorCode);
        // The action button is rebound on each error, so a tap shows loading again and repeats the
        // list load.
        emptyErrorView.getBtnAction()
                .setOnClickListener(this::reloadData);
    }

    public void showEmptyView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        // Used for a successful but empty first load, with this screen's own image and text.
        emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        emptyErrorView.showEmptyView(getString(R.string.no_auto_unlock_novels), "0");
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    private void reloadData(View view) {
        showLoadingDialog();
        mPresenter.loadAutoUnlockConfig();
    }

    @Override
    public void showMessage(int resId) {
        LoadingDialogUtils.showMessageCode(this, resId);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }


    @Override
    public void showMessage(String message, int code) {
        LoadingDialogUtils.showMessageFiltered(this, message, code);
    }

    @Override
    public void onResume() {
        // Reloads each time the screen returns to the foreground, so changes made elsewhere show
        // up; nothing in onCreate loads the list.
        super.onResume();
        showLoadingDialog();
        if (mPresenter != null) mPresenter.loadAutoUnlockConfig();
    }
}
