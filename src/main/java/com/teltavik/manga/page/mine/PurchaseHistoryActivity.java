/*
 * Shows a paged list of purchase history. Pull-to-refresh and load-more gestures ask the presenter
 * for data, and the presenter answers through onRefreshSuccess or onLoadMoreSuccess, which fill
 * the adapter and stop the refresh layout's spinner. onAfterCreate registers both listeners and
 * builds the adapter, and the success callbacks do nothing while the adapter or layout is still
 * null. One EmptyErrorView serves as loading indicator, empty-history screen and error screen with
 * a retry button.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.mvp.PurchaseHistoryPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.mvp.LoadingDialogUtils;
import app.mine.adapter.PurchaseHistoryAdapter;
import app.ui.mine.view.PurchaseHistoryPresenter2;
import app.ui.mine.view.PurchaseHistoryView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class PurchaseHistoryActivity extends BaseMvpActivity<PurchaseHistoryPresenter2> implements PurchaseHistoryView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    /**
     * Created in onAfterCreate; both success callbacks check it for null, so a result that arrives
     * before then is dropped.
     */
    public PurchaseHistoryAdapter adapter;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_purchase_history);
    }

    @Override
    public PurchaseHistoryPresenter2 createPresenter() {
        return new PurchaseHistoryPresenter(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each gesture maps to a different presenter call: load-more calls refreshPurchaseHistory,
        // while pull-to-refresh in onRefresh calls loadPurchaseHistory.
        this.mPresenter.refreshPurchaseHistory();
    }

    @Override
    public void onLoadMoreSuccess(List<PurchaseHistoryBean> musicList, boolean hasMore) {
        // A null page still ends the load-more spinner; only the adapter update is skipped. When
        // hasMore is false, the layout switches to its no-more-data state instead of a plain
        // finish.
        if (mRefreshLayout != null && adapter != null) {
            if (musicList != null) {
                adapter.addItems(musicList, hasMore);
            }
            if (hasMore) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mPresenter.loadPurchaseHistory();
    }

    @Override
    public void onRefreshSuccess(List<PurchaseHistoryBean> novels, boolean hasMore) {
        if (mRefreshLayout != null && adapter != null) {
            // With a null or empty list the adapter is left as it was, and the empty-history
            // screen is shown over it.
            if (novels != null && novels.size() > 0) {
                hideEmptyErrorView();
                adapter.replaceItems(novels, hasMore);
            } else {
                showEmptyHisToryView();
            }
            // finishRefresh runs in both branches so the pull spinner always stops; when the first
            // page is also the last, the no-more-data state is applied after it.
            mRefreshLayout.finishRefresh();
            if (!hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showEmptyErrorView(String message, String type) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(message, type);
            // The action button is rebound on every call, so retry goes through onRetryClick,
            // which shows the loading state before reloading.
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    /**
     * Unlike showEmptyErrorView, this sets no click listener on the action button and swaps in the
     * history-empty image.
     */
    public void showEmptyHisToryView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        emptyErrorView.showEmptyView(getString(R.string.no_purchase_records), "0");
    }

    @Override
    public void showLoadingDialog() {
        // Loading is shown inside the same EmptyErrorView, passing an empty message and type "2",
        // not as a separate dialog.
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new PurchaseHistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideEmptyErrorView() {
        // Hiding goes through LoadingDialogUtils with this activity rather than through the bound
        // emptyErrorView field.
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public void showMessage(int msgId) {
        LoadingDialogUtils.showMessageCode(this, msgId);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        LoadingDialogUtils.showMessageFiltered(this, message, type);
    }

    /**
     * Bound as the action-button listener in showEmptyErrorView.
     */
    private void onRetryClick(View view) {
        showLoadingDialog();
        this.mPresenter.loadPurchaseHistory();
    }
}
