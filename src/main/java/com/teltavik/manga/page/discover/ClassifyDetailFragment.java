/*
 * A paged list of books for one category tag and type, with pull-to-refresh and load-more. The tag
 * and type ids come from the arguments and go into the presenter made in createPresenter. Pull and
 * load-more gestures call presenter.refresh and loadMore, and the presenter answers through
 * onRefreshSuccess, onLoadMoreSuccess and the message and loading callbacks. One EmptyErrorView
 * serves as the loading indicator, the empty view and the retry button. Tapping a book opens its
 * detail screen.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.mvp.ClassifyDetailPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.discover.adapter.ClassifyDetailAdapter;
import app.discover.contract.RecommendPresenter;
import app.discover.contract.RecommendView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ClassifyDetailFragment extends BaseMvpFragment<RecommendPresenter> implements RecommendView, OnRefreshListener, OnLoadMoreListener {


	@BindView(R.id.srl_refresh)
	public SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.recycler_view)
	public RecyclerView recyclerView;

	@BindView(R.id.empty_error_view)
	public EmptyErrorView emptyErrorView;

	public ClassifyDetailAdapter adapter;

	/**
	 * Both ids stay 0 when the fragment has no arguments.
	 */
	public int tagId;
	public int typeId;

	/**
	 * Both ids travel in the arguments Bundle, so a recreated fragment keeps them.
	 */
	public static ClassifyDetailFragment newInstance(int tagId, int typeId) {
		ClassifyDetailFragment recommendFragment = new ClassifyDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("tag_id", tagId);
		bundle.putInt("type_id", typeId);
		recommendFragment.setArguments(bundle);
		return recommendFragment;
	}

	@Override
	public void initView(View rootView) {
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadMoreListener(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter = new ClassifyDetailAdapter());
		adapter.setOnItemClickListener(this::openBookDetail);
	}

	private void openBookDetail(int position, DiscoverItemBean item) {
		Bundle bundle = new Bundle();
		// Only the book id is passed to the detail screen.
		bundle.putInt("book_id", item.getBookId());
		ActivityNavigator.launchActivity(getContext(), BookDetailActivity.class, bundle);
	}

	@Override
	public RecommendPresenter createPresenter() {
		Bundle bundle = getArguments();
		// Without arguments the presenter is still created, with both ids at 0.
		if (null != bundle) {
			tagId = bundle.getInt("tag_id");
			typeId = bundle.getInt("type_id");
		}
		return new ClassifyDetailPresenter(this, tagId, typeId);
	}

	@Override
	public EmptyErrorView getErrorView() {
		return emptyErrorView;
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		presenter.loadMore();
	}

	@Override
	public void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean hasMore) {
		// A result that arrives after unbind finds these fields null and is dropped.
		if (mRefreshLayout != null && adapter != null) {
			// A null page appends nothing, but the load-more state is still finished so the footer
			// stops spinning.
			if (items != null) {
				adapter.appendItems(items, hasMore);
			}
			if (hasMore) {
				mRefreshLayout.finishLoadMore();
			} else {
				// With no further pages the footer switches to its no-more-data state.
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		presenter.refresh();
	}

	@Override
	public void onRefreshSuccess(List<DiscoverItemBean> items, boolean hasMore) {
		if (mRefreshLayout != null && adapter != null) {
			// A null or empty result shows the empty view and leaves the adapter's earlier items
			// in place.
			if (items != null && items.size() > 0) {
				hideEmptyErrorView();
				adapter.setItems(items, hasMore);
			} else {
				showEmptyErrorView("", "1");
			}
			// The refresh finishes in both branches. When more pages exist, the load-more state is
			// left as it was.
			mRefreshLayout.finishRefresh();
			if (!hasMore) {
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
	}

	@Override
	public void showEmptyErrorView(String message, String type) {
		if (null != emptyErrorView) {
			emptyErrorView.setVisibility(View.VISIBLE);
			emptyErrorView.showEmptyView(message, type);
			// The retry listener is set again each time the view is shown; it switches to the
			// loading state and refreshes.
			emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
		}
	}

	@Override
	public void hideEmptyErrorView() {
		LoadingDialogUtils.hideErrorView(this);
	}

	@Override
	public void showMessage(String message) {
		LoadingDialogUtils.showMessageText(this, message);
	}

	@Override
	public void showMessage(String message, int status) {
		LoadingDialogUtils.showMessageFiltered(this, message, status);
	}

	private void retryLoad(View view) {
		showLoadingDialog();
		presenter.refresh();
	}

	@Override
	public void showMessage(int codeString) {
		LoadingDialogUtils.showMessageCode(this, codeString);
	}

	@Override
	public void showLoadingDialog() {
		if (null != emptyErrorView) {
			// Loading reuses the empty/error view with a different type argument instead of
			// opening a dialog.
			emptyErrorView.setVisibility(View.VISIBLE);
			emptyErrorView.showEmptyView("", "2");
		}
	}

	@Override
	public void hideLoadingDialog() {
		LoadingDialogUtils.goneErrorView(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_classify_detail;
	}
}
