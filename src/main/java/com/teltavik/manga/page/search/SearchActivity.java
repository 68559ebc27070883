/*
 * Runs a search screen with a hint list shown while text is typed, a recommendation list, a paged
 * result list, and an EmptyErrorView that serves as the loading, empty and retry view. Typing asks
 * the presenter for hints; submitting text or tapping a hint stores keyword and searchType in
 * fields and requests the first page, and onRefresh and onLoadMore reuse those same fields. The
 * presenter answers through the SearchView callbacks, which switch the panels' visibility and feed
 * the adapters. Views are assigned by SearchActivity_ViewBinding and adapters by the init methods
 * called from onAfterCreate.
 */
package com.teltavik.manga.page.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;
import com.teltavik.manga.page.search.mvp.SearchPresenter;
import com.teltavik.manga.page.search.widget.SearchInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.device.util.ActivityNavigator;
import app.device.util.EmailValidator;
import app.device.util.ToastUtils;
import app.search.DiscoverAdapter;
import app.search.SearchHintAdapter;
import app.search.SearchResultAdapter;
import app.search.contract.SearchPresenterBase;
import app.search.contract.SearchView;
import app.search.report.FeedbackDialog;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

/**
 * 搜索vc
 */
@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseMvpActivity<SearchPresenterBase> implements SearchView, OnRefreshListener, OnLoadMoreListener {

    /**
     * These five bound views are assigned by SearchActivity_ViewBinding and set back to null by
     * its unbind, which is why several callbacks null-check them.
     */
    @BindView(R.id.srl_refresh_hint)
    public SmartRefreshLayout mRefreshHintLayout;
    @BindView(R.id.srl_refresh_recommend)
    public SmartRefreshLayout mRefreshRecommendLayout;
    @BindView(R.id.srl_refresh_result)
    public SmartRefreshLayout mRefreshResultLayout;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.search_input)
    public SearchInputView mSearchInput;

    /**
     * Created on the first report click and reused after that; onFeedbackSuccess hides its
     * keyboard and dismisses it.
     */
    public FeedbackDialog feedbackDialog;

    // 搜索类型
    public int searchType;

    // 搜索关键字
    public String keyword;

    /**
     * setLoading(true) is called when a search returns no results, and setLoading(false) when the
     * input is cleared.
     */
    public DiscoverAdapter recommendAdapter;

    public SearchHintAdapter hintAdapter;

    public SearchResultAdapter resultAdapter;

    @Override
    public void initBeforeViews() {
        // The layout must be set before onAfterCreate, because the init methods look views up with
        // findViewById.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onAfterCreate() {
        // The input listener uses hintAdapter, recommendAdapter and resultAdapter, which are
        // created by the later init calls; the listener only fires on user input, after all four
        // calls have finished.
        initSearchInput();
        initHintList();
        initRecommendList();
        initResultList();
    }

    @Override
    public SearchPresenterBase createPresenter() {
        return new SearchPresenter(this);
    }

    public final void initSearchInput() {
        mSearchInput.setSearchMenuAction(new SearchInputView.SearchMenuListener() {
            @Override
            public void onTextChange(CharSequence text) {
                // Clearing the input hides and empties both the hint panel and the result panel.
                if (TextUtils.isEmpty(text)) {
                    recommendAdapter.setLoading(false);
                    mRefreshHintLayout.setVisibility(View.GONE);
                    hintAdapter.clear();

                    mRefreshResultLayout.setVisibility(View.GONE);
                    resultAdapter.clear();
                } else {
                    mRefreshHintLayout.setVisibility(View.VISIBLE);
                    // A lone "#" shows the hint panel but requests no hints; "#" is also the
                    // prefix search() adds for hint types 1 and 2.
                    if ("#".equals(text.toString())) {
                        return;
                    }
                    mPresenter.requestSearchHint(text.toString());
                }
            }

            @Override
            public void onSearch(CharSequence text) {
                // A lone "#" is ignored entirely: no loading view and no request.
                if ("#".equals(text.toString())) {
                    return;
                }
                showLoadingDialog();

                // search content
                if (EmailValidator.isDigits(text.toString())) {
                    searchType = 4;
                } else {
                    searchType = 0;
                }
                // Stored so that a pull-to-refresh or load-more repeats this same query.
                keyword = text.toString();
                mPresenter.searchBooks(keyword, searchType);
                hideSoftKeyBoard();
            }
        });
    }

    public final void initHintList() {
        RecyclerView hintList = findViewById(R.id.rv_hint);
        hintList.setLayoutManager(new LinearLayoutManager(this));

        hintAdapter = new SearchHintAdapter();
        hintAdapter.setOnHintClickListener((pos, hint) -> onHintItemClick(pos, hint));
        hintList.setAdapter(hintAdapter);
    }

    private void onHintItemClick(int pos, SearchHintBean hint) {
        // The hint panel is hidden at once; results arrive later through onSearchBookSuccess,
        // which also hides the loading view.
        mRefreshHintLayout.setVisibility(View.GONE);
        showLoadingDialog();

        search(hint.getKeyWord(), hint.getType());
        hideSoftKeyBoard();
    }

    public final void initRecommendList() {
        RecyclerView recommendList = findViewById(R.id.rv_recommend);
        recommendList.setLayoutManager(new LinearLayoutManager(this));

        recommendAdapter = new DiscoverAdapter();
        // Book clicks and hot-tag clicks both open BookDetailActivity with the item's id under
        // "book_id", launched from the application context.
        recommendAdapter.setListener(new DiscoverAdapter.DiscoverListener() {
            @Override
            public void onBookClick(int pos, DiscoverModel.Items.InnerItems item) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", item.getBookId());
                ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity.class, bundle);
            }

            @Override
            public void onHotTagClick(DiscoverModel.Items.InnerItems item) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", item.getBookId());
                ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity.class, bundle);
            }

            @Override
            public void onReportClick() {
                showReportDialog();
            }
        });
        recommendList.setAdapter(recommendAdapter);
    }

    public final void initResultList() {
        // The activity itself handles both gestures: refresh reruns searchBooks, and load-more
        // calls loadMoreBooks with the stored fields.
        mRefreshResultLayout.setOnRefreshListener(this);
        mRefreshResultLayout.setOnLoadMoreListener(this);

        RecyclerView resultList = findViewById(R.id.rv_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        resultAdapter = new SearchResultAdapter();
        resultAdapter.setListener((pos, item) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", item.getBookId());
            ActivityNavigator.launchActivity(Utils.getApp(), BookDetailActivity.class, bundle);
        });
        resultList.setAdapter(resultAdapter);
    }

    public final void search(String key, int type) {
        // Example: a hint "romance" of type 2 becomes "#romance", while a hint of type 3 keeps its
        // text unchanged.
        if (1 == type || 2 == type) { // these types get a # prefix
            key = "#" + key;
        }
        searchType = type;
        keyword = key;

        // The input is set to the exact keyword that is sent, including any "#" prefix.
        mSearchInput.setInputContent(keyword);
        mPresenter.searchBooks(keyword, searchType);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void hideEmptyErrorView() {
        // The field is null after unbind, so late presenter callbacks return without doing
        // anything.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyErrorView(String hint, String type) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(hint, type);
        // Retry reloads the recommendations rather than repeating the last search.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        showLoadingDialog();
        mPresenter.loadRecommend();
    }

    @Override
    public void showLoadingDialog() {
        // Loading is shown through the EmptyErrorView with type "3" and an empty hint, not through
        // a dialog.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "3");
    }

    @Override
    public void onFeedbackSuccess() {
        if (feedbackDialog != null) {
            feedbackDialog.hideKeyboard();
            feedbackDialog.dismiss();
        }
    }

    @Override
    public void onSearchBookSuccess(List<SearchBookBean> list, boolean more) {
        // This ends the loading state that onSearch or onHintItemClick started.
        hideEmptyErrorView();

        if (mRefreshHintLayout != null) {
            mRefreshHintLayout.setVisibility(View.GONE);
        }

        if (mRefreshResultLayout != null) {
            // update result
            if (list != null && list.size() > 0) {
                mRefreshResultLayout.setVisibility(View.VISIBLE);
                if (resultAdapter != null) {
                    resultAdapter.setResults(keyword, searchType, list, more);
                }
            } else { // 无搜索结果显示猜你喜欢
                mRefreshResultLayout.setVisibility(View.GONE);
                if (recommendAdapter != null) {
                    recommendAdapter.setLoading(true);
                }
            }
            // Ends any pull-to-refresh that triggered this search. With no more pages the footer
            // is marked finished; otherwise the flag is reset so a new query can page again.
            mRefreshResultLayout.finishRefresh();
            if (!more) {
                mRefreshResultLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshResultLayout.setNoMoreData(false);
            }
        }
    }

    @Override
    public void onLoadMoreSearchBookSuccess(List<SearchBookBean> list, boolean more) {
        // A null list skips the append, but the load-more is still finished below so the footer
        // does not stay busy.
        if (resultAdapter != null && list != null) {
            resultAdapter.appendResults(list, more);
        }
        if (mRefreshResultLayout != null) {
            if (more) {
                mRefreshResultLayout.finishLoadMore();
            } else {
                mRefreshResultLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSearchHintSuccess(List<SearchHintBean> list) {
        // Hints are paired with the input text as it reads when the response arrives, not the text
        // that was requested.
        if (CollectionUtils.isEmpty(list)) {
            hintAdapter.clear();
        } else {
            hintAdapter.setHints(mSearchInput.getInputContent(), list);
        }
    }

    @Override
    public void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> historyList,
                                         List<DiscoverModel.Items.InnerItems> recommendList) {
        // The empty view with type "0" is shown only when both lists are empty; if either has
        // items, both lists are handed to the adapter.
        if (CollectionUtils.isEmpty(historyList) && CollectionUtils.isEmpty(recommendList)) {
            showEmptyErrorView("", "0");
        } else {
            hideEmptyErrorView();
            recommendAdapter.setData(historyList, recommendList);
        }
    }

    public void showReportDialog() {
        // show report selection dialog
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackDialog(this);
            feedbackDialog.setListener(this::submitReport);
        }
        ToastUtils.showDialogSafely(feedbackDialog);
    }

    private void submitReport(String extra) {
        // An empty report shows a toast and leaves the dialog open; a non-empty report goes to the
        // presenter, and onFeedbackSuccess closes the dialog.
        if (TextUtils.isEmpty(extra)) {
            ToastUtils.showToastRes(R.string.content_can_not_be_empty);
        } else {
            mPresenter.feedback(extra);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This uses whatever keyword and searchType the last search stored.
        mPresenter.searchBooks(keyword, searchType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMoreBooks(keyword, searchType);
    }
}
