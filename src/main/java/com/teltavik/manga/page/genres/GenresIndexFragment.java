/*
 * One genre's paged book list: a pull-to-refresh, load-more list fed by a presenter that is built
 * with the tag and type ids read from the fragment arguments. Refresh and load-more gestures are
 * passed to the presenter, which reports back through onRefreshSuccess and onLoadMoreSuccess.
 * These replace or append adapter items and close the refresh layout's indicators. An empty or
 * missing result shows the empty-error view, whose action button restarts loading, and tapping a
 * book opens its detail screen by book id.
 */
package com.teltavik.manga.page.genres;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import app.device.util.ActivityNavigator;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import app.ui.genres.adapter.DiscoverAdapter;
import com.teltavik.manga.page.genres.mvp.GenresIndexPresenter;
import app.ui.genres.view.DiscoverView;
import app.ui.genres.view.DiscoverPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GenresIndexFragment extends BaseMvpFragment<DiscoverView> implements DiscoverPresenter, OnLoadMoreListener,
        OnRefreshListener {
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public int tagId;
    public String tagName;
    public int typeId;
    public DiscoverAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_index;
    }

    @Override
    public void initView(View rootView) {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // tagName is only read from the arguments in createPresenter, so the adapter gets it only
        // if that method ran before initView.
        adapter = new DiscoverAdapter(tagName);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, data) -> openBook(position, data));
    }

    @Override
    public DiscoverView createPresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones written in newInstance; an absent key yields 0 for
            // the ints and null for the name.
            tagId = bundle.getInt("tag_id");
            tagName = bundle.getString("tag_name");
            typeId = bundle.getInt("type_id");
        }

        return new GenresIndexPresenter(this, tagId, typeId);
    }

    public static GenresIndexFragment newInstance(int tagId, String tagName, int typeId) {
        GenresIndexFragment fragment = new GenresIndexFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("tag_id", tagId);
        bundle.putString("tag_name", tagName);
        bundle.putInt("type_id", typeId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onRefreshSuccess(List<DiscoverItemBean> adv, boolean hasMore) {
        // Both fields are set to null when the view bindings are cleared, so results that arrive
        // after that are dropped.
        if (mRefreshLayout == null || adapter == null) {
            return;
        }

        if (adv != null) {
            // The view is hidden before the items are replaced, then shown again below if the list
            // came back empty.
            hideEmptyErrorView();
            adapter.replaceItems(adv, hasMore);

            if (adv.size() <= 0) {
                showEmptyErrorView("Oops, no books available under this genre right now", "1");
            }
        } else {
            // A null list keeps the adapter's old items and shows the empty view with a blank
            // message.
            showEmptyErrorView("", "1");
        }

        mRefreshLayout.finishRefresh();

        // When there are no more pages, the footer switches to its no-more-data state right away,
        // so load-more is not offered.
        if (!hasMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMoreSuccess(List<DiscoverItemBean> adv, boolean hasMore) {
        if (mRefreshLayout == null || adapter == null) {
            return;
        }

        // A null page appends nothing, but the load-more indicator is still ended below.
        if (adv != null) {
            adapter.appendItems(adv, hasMore);
        }

        if (hasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts loading through the same presenter call that the retry button
        // uses.
        presenter.showLoadError();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.showRefreshError();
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
            // The click listener is set again on every call, so the retry button runs reload.
            emptyErrorView.getBtnAction().setOnClickListener(view -> reload(view));
        }
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            // The empty-error view doubles as a loading indicator here, with an empty message and
            // tag "2".
            emptyErrorView.showEmptyView("", "2");
        }
    }

    private void reload(View view) {
        showLoadingDialog();
        presenter.showLoadError();
    }

    private void openBook(int position, DiscoverItemBean data) {
        Bundle bundle = new Bundle();
        // Only the book id is passed on; the list position is not used.
        bundle.putInt("book_id", data.getBookId());
        ActivityNavigator.launchActivity(getContext(), BookDetailActivity.class, bundle);
    }
}
