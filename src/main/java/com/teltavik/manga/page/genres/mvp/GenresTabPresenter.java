/*
 * Drives the genres tab for a GenresPresenter view: it fetches the tag index and sends feedback,
 * adding each request's Disposable to the inherited disposables. initData shows the loading dialog
 * and then calls hideLoading, which is where the tag request starts. On success the tags are shown
 * and the error view hidden; on failure the error is logged and a network-error message is shown.
 * showMessage does not show text itself: it submits the given string as feedback of type 5 and
 * passes the server's reply message to view.showMessage.
 */
package com.teltavik.manga.page.genres.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.ui.genres.view.GenresPresenter;
import app.ui.genres.view.GenresView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

public class GenresTabPresenter extends BasePresenterImp<GenresPresenter> implements GenresView {

    public GenresTabPresenter(GenresPresenter view) {
        super(view);
    }

    private void onItemsLoaded(CommonBeanWrapper wrapper) throws Exception {
        view.showTags(wrapper.items);
        // The error view is hidden only after the tags are handed over, so a previous failure's
        // view is cleared on every successful load.
        view.hideEmptyErrorView();
    }

    private void onNetError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void hideLoading() {
        Disposable subscription = ApiManager.getInstance().getService().getGenresTagIndex()
                .compose(SchedulerProvider.getInstance().transformer())
                .compose(AndroidScheduler.applySchedulers())
                .subscribe(wrapper -> onItemsLoaded(wrapper), throwable -> onNetError(throwable));
        // Adding the request to the inherited disposables ties its lifetime to the base presenter
        // instead of a local field.
        disposables.add(subscription);
    }

    @Override
    public void initData() {
        view.showLoadingDialog();
        hideLoading();
    }

    private void onFeedbackResult(HttpResponse response) throws Exception {
        // A code of 0 counts as success and triggers onFeedbackSuccess. The server message is
        // shown whatever the code is.
        if (response.getCode() == 0) {
            view.onFeedbackSuccess();
        }
        view.showMessage(response.getMsg());
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void showMessage(String feedback) {

        JsonObject jsonObject = new JsonObject();
        // The body carries the text as "desc" and a fixed "type" of 5.
        jsonObject.addProperty("desc", feedback);
        jsonObject.addProperty("type", 5);

        Disposable subscription = ApiManager.getInstance().getService().submitFeedback(jsonObject)
                .compose(SchedulerProvider.getInstance().transformer())
                .subscribe(response -> onFeedbackResult(response),
                        throwable -> onFeedbackError(throwable));
        disposables.add(subscription);
    }
}
