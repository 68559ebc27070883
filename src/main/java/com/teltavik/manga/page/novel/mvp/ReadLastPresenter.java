package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.novel.common.base.network.scheduler.SchedulerProvider;
import app.novel.common.base.network.transformer.AndroidScheduler;
import novel.detail.view.LastReadView;
import e.d.a.a.s;
import e.k.d.m_2;
import g.a.u.b_2;

public class ReadLastPresenter extends BasePresenterImp<LastReadView> implements BasePresenter {

    public b_2 addBookshelfDisposable;

    public b_2 recommendDisposable;

    public ReadLastPresenter(LastReadView view) {
        super(view);
    }

    /**
     * Only the item list reaches the view; the rest of the response object is dropped.
     */
    private void showLastReadRecommend(LastReadRecommend rootBean) throws Exception {
        view.loadLastReadRecommendSuccess(rootBean.getItems());
    }

    private void handleAddBookshelfResponse(HttpResponse baseResult) throws Exception {
        s.n(baseResult.toString());
        // Both 0 and 200 count as success. Any other code shows the server message, and
        // addSelfSuccess is not called.
        if (baseResult.getCode() == 0 || baseResult.getCode() == 200) {
            // The cast assumes a successful response always carries an AddBookshelf as its data.
            view.addSelfSuccess((AddBookshelf) baseResult.getData());
        } else {
            view.showMessage(baseResult.getMsg());
        }
    }

    @Override
    public void releaseView() {
        addDisposable(addBookshelfDisposable);
        addDisposable(recommendDisposable);
    }

    public void addToBookshelf(int articleId) {
        m_2 params = new m_2();
        params.t("bookId", articleId);
        // Only the latest call's subscription is held in this field. Failures go to the error
        // callback and never reach the view.
        addBookshelfDisposable = ApiManager.getInstance().getService().addBookshelf(params)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::handleAddBookshelfResponse, throwable -> s.n(throwable.getMessage()));

    }

    public void loadRecommend(int bookId) {
        // This subscription goes to disposables rather than into recommendDisposable. A failed
        // request never reaches the view.
        b_2 disposable = ApiManager.getInstance().getService()
                .getLastReadRecommend(bookId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.transformer())
                .y(this::showLastReadRecommend, throwable -> s.n("getRecommend::" + throwable.getMessage()));
        disposables.b(disposable);
    }

}
