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

import lib.manga.core.base.mvp.LoadingDialogUtils;
import lib.manga.core.base.util.ActivityNavigator;
import app.mine.adapter.AutoUnlockAdapter;
import lib.manga.core.page.mine.contract.IAutoUnlockListPresenter;
import lib.manga.core.page.mine.contract.IAutoUnlockListView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AutoUnlockListActivity extends BaseMvpActivity<IAutoUnlockListPresenter>
        implements IAutoUnlockListView, OnRefreshListener, OnLoadMoreListener {
    @BindView
    public SmartRefreshLayout           mRefreshLayout;
    @BindView
    public RecyclerView                mRecyclerView;
    @BindView
    public EmptyErrorView              emptyErrorView;
    public AutoUnlockAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, AutoUnlockListActivity.class, null);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_auto_unlock_list);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public IAutoUnlockListPresenter createPresenter() {
        return new AutoUnlockListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRefreshLayout.F(this);
        mRefreshLayout.E(this);
        adapter = new AutoUnlockAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new AutoUnlockAdapter.UnlockListener() {
            @Override
            public void onSwitchChanged(int position, AutoUnlockConfigBean item, boolean isChecked) {
                mPresenter.switchAutoUnlock(position, item.getBookId(), 0);
            }

            @Override
            public void onItemClick(int position, AutoUnlockConfigBean item) {
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refresh();
    }

    @Override
    public void onSwitchAutoUnlockSuccess(int position) {
    }

    @Override
    public void onRefreshSuccess(List<AutoUnlockConfigBean> list, boolean canLoadMore) {
        if (mRefreshLayout != null && adapter != null) {
            if (list != null && list.size() > 0) {
                hideEmptyErrorView();
                adapter.replaceItems(list, canLoadMore);
            } else {
                showEmptyView();
            }
            mRefreshLayout.q();
            if (!canLoadMore) {
                mRefreshLayout.p();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
    }

    @Override
    public void onLoadMoreSuccess(List<AutoUnlockConfigBean> list, boolean canLoadMore) {
        if (mRefreshLayout != null && adapter != null) {
            if (list != null) {
                adapter.appendItems(list, canLoadMore);
            }
            if (canLoadMore) {
                mRefreshLayout.m();
            } else {
                mRefreshLayout.p();
            }
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.hideLoadingDialog(this);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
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
        emptyErrorView.getBtnAction()
                .setOnClickListener(this::reloadData);
    }

    public void showEmptyView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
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
        mPresenter.refresh();
    }

    @Override
    public void showMessage(int resId) {
        LoadingDialogUtils.showMessageRes(this, resId);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }


    @Override
    public void showMessage(String message, int code) {
        LoadingDialogUtils.showMessageWithCode(this, message, code);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog();
        if (mPresenter != null) mPresenter.refresh();
    }
}
