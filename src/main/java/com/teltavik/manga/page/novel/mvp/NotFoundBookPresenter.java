package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.network.api.ApiManager;
import app.reader.common.base.network.main.AndroidScheduler;
import app.reader.common.base.network.scheduler.SchedulerProvider;
import app.reader.common.page.novel.contract.NotFoundBookContract;
import app.reader.common.page.novel.contract.NotFoundBookView;
import e.d.a.a.s;

import g.a.u.b_2;

public class NotFoundBookPresenter extends BasePresenterImp<NotFoundBookView> implements NotFoundBookContract {
    public NotFoundBookPresenter(NotFoundBookView notFoundBookView) {
        super(notFoundBookView);
    }

    @Override
    public void loadRecommend(String bookId) {
        b_2 disposable = ApiManager.getInstance().getService().getNotFoundRecommend(bookId).e(SchedulerProvider.getInstance().io()).e(AndroidScheduler.mainThread()).y(
                v -> onRecommendLoaded(v), throwable -> s.n("getRecommend::" + throwable.getMessage())
        );
        compositeDisposable.b(disposable);
    }

    private void onRecommendLoaded(LastReadRecommend v) throws Exception {
        view.loadRecommendSuccess(v.getItems());
    }
}
