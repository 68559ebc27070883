/*
 * Fetches the data for the view shown after a book's last chapter and passes the results to
 * LastReadView. addToBookshelf posts a book id and reports either success or the server message,
 * and loadRecommend fetches recommended items. Both requests run through the shared scheduler
 * transformer. The Disposable for the first is kept in a public field, and the second goes into
 * the base class's disposables collection.
 */
package com.teltavik.manga.page.novel.mvp;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import novel.detail.view.LastReadView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import io.reactivex.disposables.Disposable;

public class ReadLastPresenter extends BasePresenterImp<LastReadView> implements BasePresenter {

    public Disposable addBookshelfDisposable;

    public Disposable recommendDisposable;

    public ReadLastPresenter(LastReadView view) {
        super(view);
    }

    /**
     * An exception thrown here goes to the error lambda in loadRecommend, which only logs it.
     */
    private void showLastReadRecommend(LastReadRecommend rootBean) throws Exception {
        view.loadLastReadRecommendSuccess(rootBean.getItems());
    }

    /**
     * Codes 0 and 200 both count as success, and the data is then cast to AddBookshelf, so the
     * payload must be that type. Any other code, for example 500, shows the server's msg text
     * instead.
     */
    private void handleAddBookshelfResponse(HttpResponse baseResult) throws Exception {
        LogUtils.e(baseResult.toString());
        if (baseResult.getCode() == 0 || baseResult.getCode() == 200) {
            view.addSelfSuccess((AddBookshelf) baseResult.getData());
        } else {
            view.showMessage(baseResult.getMsg());
        }
    }

    @Override
    public void releaseView() {
        // Passes both field-held subscriptions to the base class's addDisposable. The
        // subscriptions from loadRecommend are already in the disposables collection.
        addDisposable(addBookshelfDisposable);
        addDisposable(recommendDisposable);
    }

    public void addToBookshelf(int articleId) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", articleId);
        // Only the latest call's subscription is held in this field. Failures go to the error
        // callback, which logs them and shows the network error message on the view.
        addBookshelfDisposable = ApiManager.getInstance().getService().addBookshelf(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleAddBookshelfResponse, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    view.showMessage(R.string.txt_net_is_error);
                });

    }

    /**
     * Each call adds another subscription to the shared collection rather than replacing the
     * previous one. Failures are only logged, so the view gets no callback on error.
     */
    public void loadRecommend(int bookId) {
        Disposable disposable = ApiManager.getInstance().getService()
                .getAfterReadRecommend(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.transformer())
                .subscribe(this::showLastReadRecommend, throwable -> LogUtils.e("getRecommend::" + throwable.getMessage()));
        disposables.add(disposable);
    }

}
