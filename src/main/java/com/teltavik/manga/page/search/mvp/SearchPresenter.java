/*
 * Drives the search screen. On create it shows a loading dialog and fetches hot searches, then
 * fetches a search recommendation, and hands both lists to the view together. Book searches page
 * through results with pageOffset: searchBooks resets it to zero, and each successful page
 * advances it by the item count, so loadMoreBooks continues where the last page stopped. Search
 * hints and feedback are separate one-shot requests. Every subscription is added to the shared
 * disposables.
 */
package com.teltavik.manga.page.search.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.bean.SearchHotV2Bean;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import app.network.api.ApiManager;
import app.search.contract.SearchPresenterBase;
import app.search.contract.SearchView;

import io.reactivex.disposables.Disposable;

import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;

import java.util.List;

public class SearchPresenter extends BasePresenterImp<SearchView> implements SearchPresenterBase {

    /**
     * Offset of the next page to request; handleBookSuccess also uses it to tell a fresh search
     * (0) from an appended page.
     */
    public int pageOffset = 0;
    /**
     * Requested page size; a page with fewer items than this is reported to the view as the last
     * one.
     */
    public int pageSize = 20;

    public SearchPresenter(SearchView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
        view.showLoadingDialog();
        loadRecommend();
    }

    @Override
    public void searchBooks(String key, int keyType) {
        pageOffset = 0;
        searchBooks2(key, keyType);
    }


    /**
     * Fetches the search recommendation and passes it to the view together with the hot-search
     * items from loadRecommend; items is null when the hot-search request failed.
     */
    public void showHotRecommend(List<DiscoverModel.Items.InnerItems> items) {
        Disposable disposable = ApiManager.getInstance().getService()
                .getSearchRecommend()
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(searchHotInfo -> handleRecommendSuccess(items, searchHotInfo),
                        throwable -> handleRecommendError(items, throwable));
        disposables.add(disposable);
    }

    private void handleRecommendError(List<DiscoverModel.Items.InnerItems> items, Throwable throwable) throws Exception {
        // The view still receives the hot items, with a null recommendation list, before the error
        // view is shown.
        view.onSearchRecommendSuccess(null, items);
        LogUtils.e(throwable.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    private void handleRecommendSuccess(List<DiscoverModel.Items.InnerItems> items, SearchHotV2Bean hotInfo) throws Exception {
        view.onSearchRecommendSuccess(hotInfo.getItems().getBookInfoItems(), items);
    }


    @Override
    public void loadRecommend() {

        Disposable disposable = ApiManager.getInstance().getService()
                .getHotSearches()
                .compose(AndroidScheduler.mainThread())
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(responseInfo -> handleHotSuccess(responseInfo), throwable -> handleHotError(throwable));

        disposables.add(disposable);

    }

    private void handleHotError(Throwable throwable) throws Exception {
        // A failed hot-search request still starts the recommendation request, passing null in
        // place of the hot items.
        showHotRecommend(null);
        LogUtils.e(throwable.getMessage());
    }


    private void handleHotSuccess(SearchHotV2Bean responseInfo) throws Exception {
        showHotRecommend(responseInfo.getItems().getBookInfoItems());
    }


    @Override
    public void loadMoreBooks(String key, int keyType) {
        // Keeps the current pageOffset, so it requests the page after the results already received
        // for this key.
        searchBooks2(key, keyType);
    }


    public void searchBooks2(String key, int keyType) {
        Disposable disposable = ApiManager.getInstance().getService()
                .searchBooks(key, keyType, pageSize, pageOffset)
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(books -> handleBookSuccess(books), throwable -> handleBookError(throwable));
        disposables.add(disposable);
    }

    //处理搜索结果错误
    private void handleBookError(Throwable throwable) throws Exception {
        // The raw throwable message is both logged and shown to the user.
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    //处理搜索结果
    private void handleBookSuccess(CommonBeanWrapper books) throws Exception {
        // Example: pageSize 20 and a first page of 20 items calls onSearchBookSuccess with true
        // and moves pageOffset to 20; a next page of 7 items calls onLoadMoreSearchBookSuccess
        // with false and moves pageOffset to 27.
        if (pageOffset == 0) {
            view.onSearchBookSuccess(books.items, books.items.size() < pageSize ? false : true);
        } else {
            view.onLoadMoreSearchBookSuccess(books.items, books.items.size() < pageSize ? false : true);
        }
        // Advances by the number of items received, not by pageSize, so the offset always equals
        // the total count loaded.
        pageOffset += books.items.size();
    }

    @Override
    public void requestSearchHint(String key) {

        // Failures reach only LogUtils.e, and the view is not called.
        Disposable disposable = ApiManager.getInstance().getService()
                .getSearchHints(key)
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(searchHint -> handleHintSuccess(searchHint), throwable -> LogUtils.e(throwable.getMessage()));
        disposables.add(disposable);
    }

    private void handleHintSuccess(CommonBeanWrapper searchHint) throws Exception {
        view.onSearchHintSuccess(searchHint.items);
    }

    @Override
    public void feedback(String key) {
        // Sends the search key as the description of a feedback entry of type 5.
        JsonObject param = new JsonObject();
        param.addProperty("desc", key);
        param.addProperty("type", 5);
        // Unlike the other requests, this chain composes only SchedulerProvider's io transformer,
        // with no AndroidScheduler.mainThread step.
        Disposable disposable = ApiManager.getInstance().getService().submitFeedback(param)
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(httpResponse -> handleFeedbackResponse(httpResponse), throwable -> onFeedbackError(throwable));
        disposables.add(disposable);
    }

    private void handleFeedbackResponse(HttpResponse httpResponse) throws Exception {
        // Only code 0 counts as success; the server message is shown in both cases.
        if (httpResponse.getCode() == 0) {
            view.onFeedbackSuccess();
        }
        view.showMessage(httpResponse.getMsg());
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }
}
