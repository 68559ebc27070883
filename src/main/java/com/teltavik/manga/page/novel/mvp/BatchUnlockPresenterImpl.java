/*
 * Sends the batch-unlock, feedback, batch-consume list, read-products and auto-unlock requests
 * through ApiManager and reports the results to a BatchUnlockView. Each request's Disposable goes
 * into the inherited disposables. The batch-unlock path runs as follows. It decrypts the response
 * with the stored config_sign value and parses it into ZipUrlBean entries. It then deducts the
 * cost from the locally stored coin balance, posts a sticky Margins event and queues the chapters
 * for batch download in BookCacheManager.
 */
package com.teltavik.manga.page.novel.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import analytics.AnalyticsEvent;
import analytics.EventTracker;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.SignUtils;
import app.device.util.SpUtils;
import novel.detail.view.ReaderPageView;
import novel.detail.view.BatchUnlockView;
import e.t.a.e.j.margin.Margins;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatchUnlockPresenterImpl extends BasePresenterImp<BatchUnlockView> implements ReaderPageView {

    public BatchUnlockPresenterImpl(BatchUnlockView batchUnlockView) {
        super(batchUnlockView);
    }

    /**
     * Runs on any successful feedback response; the response body is not inspected.
     */
    private void showSubmitSuccess(HttpResponse httpResponse) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    /**
     * Hiding the error view first clears an earlier failure state when a later load succeeds.
     */
    private void onBatchListLoaded(List batchUnlockBeans) throws Exception {
        view.hideEmptyErrorView();
        view.showBatchUnlockList(batchUnlockBeans);
    }

    private void onBatchListError(Throwable throwable) throws Exception {
        // Every failure, whatever its cause, shows the same network-error text.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    }

    private void handleBatchUnlock(int diamondSingleNum, int bookId, int unlockType, String dataEncryption) throws Exception {

        // The response string is decrypted with the config_sign preference, which defaults to
        // empty. An empty result only hides the loading dialog, so no coins are deducted and no
        // event or download follows.
        String data = SignUtils.decrypt(dataEncryption, SpUtils.getString("config_sign", ""));
        String debug = "batchUnlock: " + data;
        if (TextUtils.isEmpty(data)) {
            view.hideLoadingDialog();
            return;
        }
        List<ZipUrlBean> chapterDetailBeans = GsonUtils.fromJson(data, GsonUtils.getListType(ZipUrlBean.class));
        EventTracker.trackAdjust(AnalyticsEvent.batchUnlockDisplay1);
        view.hideLoadingDialog();
        // The stored balance is reduced only when it covers the cost: a balance of 50 with cost 30
        // stores 20, while 20 with cost 30 stays 20. batchUnlockSuccess is called in both cases.
        int balanceCoin = SpUtils.getInt("balance_coin", 0);
        int costCoin = diamondSingleNum;
        if (balanceCoin >= costCoin) {
            EventTracker.trackAdjust(AnalyticsEvent.firstConsumptionCoins);
            balanceCoin -= costCoin;
            SpUtils.put("balance_coin", balanceCoin);
        }

        // Posted sticky so that subscribers registered later still receive it. The last entry's
        // chapter is passed before the first entry's, so the list order decides which value lands
        // in which argument.
        EventBus.getDefault().postSticky(new Margins(bookId, chapterDetailBeans.get(chapterDetailBeans.size() - 1).getChapter(), chapterDetailBeans.get(0).getChapter(), unlockType));
        // 下载章节
        BookCacheManager.instance.handleTaskInBatch(chapterDetailBeans, String.valueOf(bookId), "book_batch_download");
        view.batchUnlockSuccess();
    }

    private void onUnlockError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        String errorMsg = throwable.getMessage();
        view.showMessage(errorMsg);
    }

    @Override
    public void setMargins(int bookId, int startIndex, int unlockType, int diamondSingleNum) {
        // This loading dialog is hidden again by handleBatchUnlock or onUnlockError.
        view.showLoadingDialog();
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        params.addProperty("startChapterIndex", startIndex);
        params.addProperty("unlockType", unlockType);
        // diamondSingleNum is not sent with the request; it is carried into handleBatchUnlock only
        // for the local balance deduction.
        Disposable disposable = ApiManager.getInstance().getService().batchUnlockBooks(params)
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(s -> handleBatchUnlock(diamondSingleNum, bookId, unlockType, s), throwable -> onUnlockError(throwable));
        disposables.add(disposable);
    }

    //提交反馈
    @Override
    public void showPageToast(int second, String third) {
        JsonObject params = new JsonObject();
        params.addProperty("type", second);
        params.addProperty("desc", third);

        // Unlike the unlock request, no AndroidScheduler.mainThread() stage is composed here, and
        // failures are only printed.
        Disposable disposable = ApiManager.getInstance().getService()
                .submitFeedback(params)
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(this::showSubmitSuccess, Throwable::printStackTrace);
        disposables.add(disposable);

    }


    @Override
    public void setProgress(int bookId, int chapter) {
        // Passes the raw list from getBatchUnlockConsume for bookId and chapter to
        // showBatchUnlockList, or shows the error view on failure.
        Disposable disposable = ApiManager.getInstance().getService().getBatchUnlockConsume(bookId, chapter).compose(SchedulerProvider.getInstance().io()).compose(AndroidScheduler.mainThread())
                .subscribe(v -> onBatchListLoaded(v), error -> onBatchListError(error));
        disposables.add(disposable);
    }


    @Override
    public void onRefresh() {
        Disposable disposable = ApiManager.getInstance().getService().getReadProducts().compose(SchedulerProvider.getInstance().io()).compose(AndroidScheduler.mainThread())
                .subscribe(v -> onBookProductLoaded(v), Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void onBookProductLoaded(BookProductBean v) throws Exception {

    }

    @Override
    public void setAutoScroll(int bookId, boolean isOpen) {
        // isOpen is sent as 1 or 0. Only response code 0 or 200 stores the flag under
        // is_auto_unlock_ plus bookId and posts the sticky BOOK_AUTO_UNLOCK_CHANGE string. Other
        // codes and errors leave the stored flag unchanged and are only logged.
        Disposable disposable = ApiManager.getInstance().getService().switchAutoUnlock(bookId, isOpen ? 1 : 0).compose(SchedulerProvider.getInstance().io()).subscribe(
                httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        SpUtils.put("is_auto_unlock_" + bookId, isOpen);
                        EventBus.getDefault().postSticky("BOOK_AUTO_UNLOCK_CHANGE");
                    }
                },
                throwable -> {
                    String debug = throwable.getMessage();
                    LogUtils.d(debug);
                }
        );
        disposables.add(disposable);

    }
}
