package com.teltavik.manga.page.novel.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import app.reader.common.base.analytics.AnalyticsEvent;
import app.reader.common.base.analytics.EventTracker;
import app.network.api.ApiManager;
import app.reader.common.base.network.main.AndroidScheduler;
import app.reader.common.base.network.scheduler.SchedulerProvider;
import app.reader.common.base.util.SignUtils;
import app.reader.common.base.util.SpUtils;
import app.reader.common.page.novel.contract.BatchUnlockContract;
import app.reader.common.page.novel.contract.BatchUnlockView;
import e.t.a.e.j.margin.Margins;
import e.d.a.a.p_2;
import e.d.a.a.s;
import e.k.d.m_2;

import g.a.u.b_2;

import java.util.List;

public class BatchUnlockPresenterImpl extends BasePresenterImp<BatchUnlockView> implements BatchUnlockContract {

    public BatchUnlockPresenterImpl(BatchUnlockView batchUnlockView) {
        super(batchUnlockView);
    }

    private void showSubmitSuccess(HttpResponse httpResponse) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onBatchListLoaded(List batchUnlockBeans) throws Exception {
        view.hideEmptyErrorView();
        view.showBatchUnlockList(batchUnlockBeans);
    }

    private void onBatchListError(Throwable throwable) throws Exception {
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");
    }

    private void handleBatchUnlock(int diamondSingleNum, int bookId, int unlockType, String dataEncryption) throws Exception {

        String data = SignUtils.decrypt(dataEncryption, SpUtils.getString("config_sign", ""));
        String debug = "batchUnlock: " + data;
        if (TextUtils.isEmpty(data))
            return;
        List<ZipUrlBean> chapterDetailBeans = p_2.c(data, p_2.d(ZipUrlBean.class));
        EventTracker.track(AnalyticsEvent.BATCH_UNLOCK);
        view.hideLoadingDialog();
        int balanceCoin = SpUtils.getInt("balance_coin", 0);
        int costCoin = diamondSingleNum;
        if (balanceCoin >= costCoin) {
            EventTracker.track(AnalyticsEvent.COIN_CONSUME);
            balanceCoin -= costCoin;
            SpUtils.put("balance_coin", balanceCoin);
        }

        n.a.a.c_2.c().o(new Margins(bookId, chapterDetailBeans.get(chapterDetailBeans.size() - 1).getChapter(), chapterDetailBeans.get(0).getChapter(), unlockType));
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
    public void batchUnlock(int bookId, int startIndex, int unlockType, int diamondSingleNum) {
        view.showLoadingDialog();
        m_2 params = new m_2();
        params.t("bookId", bookId);
        params.t("startChapterIndex", startIndex);
        params.t("unlockType", unlockType);
        b_2 disposable = ApiManager.getInstance().getService().batchUnlockChapters(params)
                .e(SchedulerProvider.getInstance().io())
                .e(AndroidScheduler.mainThread())
                .y(s -> handleBatchUnlock(diamondSingleNum, bookId, unlockType, s), throwable -> onUnlockError(throwable));
        compositeDisposable.b(disposable);
    }

    //提交反馈
    @Override
    public void submitFeedback(int second, String third) {
        m_2 params = new m_2();
        params.t("type", second);
        params.u("desc", third);

        b_2 disposable = ApiManager.getInstance().getService()
                .submitFeedback(params)
                .e(SchedulerProvider.getInstance().io())
                .y(this::showSubmitSuccess, Throwable::printStackTrace);
        compositeDisposable.b(disposable);

    }


    @Override
    public void loadBatchUnlockList(int bookId, int chapter) {
        b_2 disposable = ApiManager.getInstance().getService().getBatchUnlockList(bookId, chapter).e(SchedulerProvider.getInstance().io()).e(AndroidScheduler.mainThread())
                .y(v -> onBatchListLoaded(v), error -> onBatchListError(error));
        compositeDisposable.b(disposable);
    }


    @Override
    public void loadBookProduct() {
        b_2 disposable = ApiManager.getInstance().getService().getBookProduct().e(SchedulerProvider.getInstance().io()).e(AndroidScheduler.mainThread())
                .y(v -> onBookProductLoaded(v), Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    private void onBookProductLoaded(BookProductBean v) throws Exception {

    }

    @Override
    public void setAutoUnlock(int bookId, boolean isOpen) {
        b_2 disposable = ApiManager.getInstance().getService().setAutoUnlock(bookId, isOpen ? 1 : 0).e(SchedulerProvider.getInstance().io()).y(
                httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        SpUtils.put("is_auto_unlock_" + bookId, isOpen);
                        n.a.a.c_2.c().o("BOOK_AUTO_UNLOCK_CHANGE");
                    }
                },
                throwable -> {
                    String debug = throwable.getMessage();
                    s.l(debug);
                }
        );
        compositeDisposable.b(disposable);

    }
}
