/*
 * Pages, deletes and clears the user's read history through the server. reloadHistory resets
 * offset and loadMore continues from it, both through loadHistory, whose result handler advances
 * offset by the items received. Clearing and deleting post a request and notify the view only when
 * the response code is 0; errors from those calls show their message.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.ui.mine.view.ReadHistoryView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

public class ReadHistoryPresenter extends BasePresenterImp<ReadHistoryView> implements BasePresenter {
    /**
     * Items already shown; sent to the server as the offset and reset to 0 by reloadHistory.
     */
    public int offset = 0;
    public int pageSize = 20;

    public ReadHistoryPresenter(ReadHistoryView view) {
        super(view);
    }

    public void clearReadHistory() {
        Disposable disposable = ApiManager.getInstance().getService()
                .clearReadHistory()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> handleClearResponse(response), throwable -> onClearError(throwable));
        disposables.add(disposable);
    }

    /**
     * A nonzero code leaves the view untouched, with no message shown.
     */
    private void handleClearResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.onClearReadHistorySuccess();
        }
    }

    private void onClearError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    public void loadMore() {
        loadHistory();
    }


    public void reloadHistory() {
        offset =0;
        loadHistory();
    }

    /**
     * The id is sent as a JSON body and passed back to the view on success, so the view learns
     * which entry was removed.
     */
    public void deleteHistory(int id) {
        JsonObject params=new JsonObject();
        params.addProperty("id",id);
        Disposable disposable = ApiManager.getInstance().getService()
                .deleteReadHistory(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> handleDeleteResponse(id, response), throwable -> onDeleteError(throwable));
        disposables.add(disposable);
    }

    private void handleDeleteResponse(int id, HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            view.onDelReadHistorySuccess(id);
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    public void loadHistory() {
        Disposable disposable = ApiManager.getInstance().getService()
                .listReadHistory(offset, pageSize)
                .compose(AndroidScheduler.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> handleHistoryResponse(response), throwable -> onHistoryError(throwable));

        disposables.add(disposable);
    }

    /**
     * Offset 0 refreshes and any other offset appends; with pageSize 20, a page of 20 items gives
     * hasMore true and offset 20.
     */
    private void handleHistoryResponse(CommonBeanWrapper wrapper) throws Exception {
        if (offset == 0) {
            view.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }
        offset = offset + wrapper.items.size();

    }

    /**
     * An error replaces the list with the empty-error view and logs the throwable's cause.
     */
    private void onHistoryError(Throwable throwable) throws Exception {
        view.showEmptyErrorView("", "1");

        LogUtils.e(throwable.getCause());
    }


}
