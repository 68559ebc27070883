package com.teltavik.manga.page.genres.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.network.api.ApiManager;
import app.novel.core.base.network.android.AndroidScheduler;
import app.novel.core.base.network.provider.SchedulerProvider;
import app.ui.genres.view.GenresPresenter;
import app.ui.genres.view.GenresView;

import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

public class GenresTabPresenter extends BasePresenterImp<GenresPresenter> implements GenresView {

    public GenresTabPresenter(GenresPresenter view) {
        super(view);
    }

    /**
     * Tags are shown before the empty/error view is hidden.
     */
    private void onItemsLoaded(CommonBeanWrapper wrapper) throws Exception {
        view.showTags(wrapper.items);
        view.hideEmptyErrorView();
    }

    private void onNetError(Throwable e) throws Exception {
        s.n(e.getMessage());
        // A network failure shows the generic error text; the throwable's message is only logged.
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    @Override
    public void hideLoading() {
        // Genre tag request; the subscription goes into disposables with the presenter's other
        // requests.
        b_2 subscription = ApiManager.getInstance().getService().getGenreTags()
                .e(SchedulerProvider.getInstance().transformer())
                .e(AndroidScheduler.applySchedulers())
                .y(wrapper -> onItemsLoaded(wrapper), throwable -> onNetError(throwable));
        disposables.b(subscription);
    }

    @Override
    public void initData() {
        view.showLoadingDialog();
        hideLoading();
    }

    private void onFeedbackResult(HttpResponse response) throws Exception {
        // Code 0 means accepted; the server message is shown whether or not it succeeded.
        if (response.getCode() == 0) {
            view.onFeedbackSuccess();
        }
        view.showMessage(response.getMsg());
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    @Override
    public void showMessage(String feedback) {

        // The feedback body carries the text as desc and a fixed type of 5.
        m_2 jsonObject = new m_2();
        jsonObject.u("desc", feedback);
        jsonObject.t("type", 5);

        b_2 subscription = ApiManager.getInstance().getService().sendFeedback(jsonObject)
                .e(SchedulerProvider.getInstance().transformer())
                .y(response -> onFeedbackResult(response),
                        throwable -> onFeedbackError(throwable));
        disposables.b(subscription);
    }
}
