/*
 * Fetches getPassCardRecommend results for a book id and passes their items to a RecommendView.
 * The request runs through the io() transformer, delivers through AndroidScheduler.mainThread(),
 * and its Disposable is kept in the inherited disposables.
 */
package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import novel.detail.view.TextMessageView;
import novel.detail.view.RecommendView;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

public class NotFoundBookPresenter extends BasePresenterImp<RecommendView> implements TextMessageView {
    public NotFoundBookPresenter(RecommendView notFoundBookView) {
        super(notFoundBookView);
    }

    @Override
    public void showMessage(String bookId) {
        // The bookId argument goes straight into the request; nothing is shown on failure, and the
        // error is only logged with a getRecommend:: prefix.
        Disposable disposable = ApiManager.getInstance().getService().getPassCardRecommend(bookId).compose(SchedulerProvider.getInstance().io()).compose(AndroidScheduler.mainThread()).subscribe(
                v -> onRecommendLoaded(v), throwable -> LogUtils.e("getRecommend::" + throwable.getMessage())
        );
        disposables.add(disposable);
    }

    private void onRecommendLoaded(LastReadRecommend v) throws Exception {
        // Only the items list of LastReadRecommend is forwarded to the view.
        view.loadRecommendSuccess(v.getItems());
    }
}
