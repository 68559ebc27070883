package com.teltavik.manga.page.novel.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import c.r.n_2;

import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.bean.BookUnlockBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import app.common.core.base.analytics.AnalyticsEvent;
import app.common.core.base.analytics.EventTracker;
import app.common.core.base.analytics.EventTracker2;
import app.bookevent.BookManagerEvent;
import app.data.manager.ReadHistoryManager;
import app.common.core.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.common.core.base.network.scheduler.SchedulerProvider;
import app.common.core.base.network.transform.ResponseTransformer;
import app.common.core.base.util.LogUtil;
import app.common.core.base.util.SignUtils;
import app.common.core.base.util.SpUtils;
import app.common.core.base.util.ToastUtils;
import app.common.core.base.util.rx.RxUtils;
import app.common.core.feature.reader.event.BookUnlockEvent;
import e.t.a.e.j.page.ChapterPageCache;
import e.t.a.e.j.page.PageLoader;
import e.t.a.e.j.page.TxtPage;
import app.novel.reader.stats.ReadTaskManager;
import app.common.core.feature.reader.view.ReadBookView;

import e.d.a.a.p_2;
import e.d.a.a.s;
import e.k.d.m_2;

import g.a.j_2;
import g.a.u.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import n.a.a.l_2;

import org.greenrobot.eventbus.ThreadMode;

public class ReadBookPresenter extends BasePresenterImp<ReadBookView> implements BasePresenter {
    public int bookId;
    public volatile ChapterPageCache chapterCache;
    public boolean prevLoading;
    public boolean nextLoading;
    public boolean bookFree;
    public BookUnlockBean unlockBean;
    public List<BookRecommendBean> recommends;

    public ReadBookPresenter(ReadBookView resource, int bookId) {
        super(resource);
        this.bookId = bookId;
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public void A(n_2 lifecycleOwner) {
        c.r.c_2.a(this, lifecycleOwner);
        // 初始化谷歌支付
        GooglePayManager.getInstance().init(lifecycleOwner, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePaySuccess(String orderNo, String googleOrderNo) {
                // 上报
                EventTracker2.logEvent("reading_click", "ReadingPagePay");
                if (mView != null) {
                    mView.onGooglePaySuccess(orderNo);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (mView != null) {
                    mView.onGooglePayCancel();
                }
            }

            @Override
            public void onPayResult(boolean success) {
                // No operation
            }
        });
    }

    /**
     * 获取书籍信息
     */
    public void loadBookDetail(int curChapter) {
        b_2 disposable = ApiManager.getInstance().getApi()
                .getBookDetail(String.valueOf(bookId))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(ResponseTransformer.handleResult())
                .y(bean -> onBookDetailLoaded(curChapter, bean),
                        error -> onBookDetailError(curChapter, error));
        compositeDisposable.b(disposable);
    }

    public void loadUnlockState() {
        b_2 disposable = ApiManager.getInstance().getApi().getUnlockState(bookId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(ResponseTransformer.handleResult())
                .y(this::setUnlockBean, Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    public boolean isCoinUnlocked() {
        if (mBookDetailsBean == null) {
            return false;
        }
        LogUtil.d("isCoinUnlocked mBookDetailsBean :: " + p_2.e(mBookDetailsBean));
        return mBookDetailsBean.isCoinUnlocked();
    }

    /**
     * 上报进度
     */
    public void reportReadProgress(int progress, int percent) {
        b_2 disposable = ApiManager.getInstance().getApi().reportReadProgress(bookId, progress, percent)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> {
                    if (response.getCode() != 0) {
                        response.getCode();
                    }
                }, Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }



    public final boolean loadChaptersAround(int curChapter) {
        String info = "sss loadChapters mBookDetailsBean: " + p_2.e(mBookDetailsBean);

        if (mBookDetailsBean == null) {
            return false;
        }

        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues != null && catalogues.size() != 0 && curChapter <= catalogues.size()) {
            chapterCache = new ChapterPageCache();
            chapterCache.setPosition(curChapter);
            chapterCache.setMode(catalogues.size());

            // 当前章节
            CataloguesBean curBean = catalogues.get(curChapter - 1);
            if (bookFree) {
                curBean.setFree(bookFree);
            }
            List<TxtPage> curPages = getChapterPageList(curBean);
            if (curPages != null) {
                chapterCache.setCurPages(curPages);
            } else {
                String netInfo = "从网络下载数据: chapterId=====>>" + curBean.getChapter();
                loadChapterFromNet(curBean, 0);
            }

            if (curChapter == 1) {
                chapterCache.setPrevPages(new ArrayList<>());
            } else {
                // 前一章节
                CataloguesBean preBean = catalogues.get(curChapter - 2);
                if (bookFree) {
                    preBean.setFree(bookFree);
                }
                List<TxtPage> prePages = getChapterPageList(preBean);

                if (prePages != null) {
                    chapterCache.setPrevPages(prePages);
                } else {
                    loadChapterFromNet(preBean, -1);
                }
            }

            if (curChapter == catalogues.size()) {
                chapterCache.setNextPages(new ArrayList<>());
            } else {
                // 下一章节
                CataloguesBean nextBean = catalogues.get(curChapter);
                if (bookFree) {
                    nextBean.setFree(bookFree);
                }
                List<TxtPage> nextPages = getChapterPageList(nextBean);

                if (nextPages != null) {
                    chapterCache.setNextPages(nextPages);
                } else {
                    loadChapterFromNet(nextBean, 1);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 同步阅读记录
     */
    @SuppressLint("CheckResult")
    public void syncReadHistory(final int curChapter) {
        j_2.l(this::loadReadHistory)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(bean -> onReadHistoryLoaded(curChapter, bean),
                        error -> onReadHistoryError(curChapter, error));
    }

    /**
     * 阅读量上报
     */
    public void reportBookRead() {
        m_2 jsonObject = new m_2();
        jsonObject.t("bookId", bookId);
        ApiManager.getInstance().getApi().reportBookRead(jsonObject)
                .e(SchedulerProvider.getInstance().applySchedulers()).w();
    }

    /**
     * 下载章节
     */
    public void loadChapterFromNet(CataloguesBean bean, int flag) {
        setLoadingFlag(flag, true);
        b_2 disposable = ApiManager.getInstance().getApi()
                .downloadChapter(bookId, bean.getChapter())
                .q(SchedulerProvider.getInstance().io())
                .C(SchedulerProvider.getInstance().io())
                .y(response -> onChapterDownloaded(bean, flag, response),
                        error -> onChapterDownloadError(flag, error));
        compositeDisposable.b(disposable);
    }

    /**
     * 预加载后一章
     */
    public void loadNextPage() {
        if (chapterCache == null) return;
        int curChapter = chapterCache.getPosition();
        if (!nextLoading && curChapter < chapterCache.getMode()) {
            if (curChapter == chapterCache.getMode() - 1) {
                chapterCache.setPrevPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getNextPages());
                chapterCache.setNextPages(new ArrayList<>());
                chapterCache.setPosition(++curChapter);
                mView.onLoadMoreSuccess(chapterCache);
                return;
            }
            int finalChapter = curChapter;
            b_2 disposable = j_2.l(() -> prepareNextChapter(finalChapter))
                    .e(SchedulerProvider.getInstance().applySchedulers())
                    .y(this::onNextChapterLoaded, Throwable::printStackTrace);
            compositeDisposable.b(disposable);
        }
    }

    public void loadPrevPage() {
        if (chapterCache == null) return;
        int curChapter = chapterCache.getPosition();
        if (!prevLoading && curChapter > 1) {
            if (curChapter == 2) {
                chapterCache.setNextPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getPrevPages());
                chapterCache.setPrevPages(new ArrayList<>());
                chapterCache.setPosition(curChapter - 1);
                mView.onLoadMoreSuccess(chapterCache);
                return;
            }
            b_2 disposable = j_2.l(() -> preparePrevChapter(curChapter))
                    .e(SchedulerProvider.getInstance().applySchedulers())
                    .y(this::onPrevChapterLoaded, Throwable::printStackTrace);
            compositeDisposable.b(disposable);
        }
    }

    public boolean isLastChapter() {
        try {
            boolean b = getCurrentChapter() == chapterCache.getMode();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFirstChapter() {
        try {
            boolean b = getCurrentChapter() == 1;
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前章节
     *
     * @return 当前章节
     */
    public int getCurrentChapter() {
        if (chapterCache == null) return 1;
        return chapterCache.getPosition();
    }

    public int getProgressPage() {
        if (mBookDetailsBean == null) return 0;
        return calcPageIndex(mBookDetailsBean.getPercent());
    }

    public int calcPageIndex(double percent) {
        int target = chapterCache.getPrevPageCount();
        if (percent > 0) {
            target += Math.round(chapterCache.getCurPageCount() * percent);
            if (target < 0) target = 0;
        }
        return target;
    }

    /**
     * 是否是上一章的最后一页
     */
    public boolean isLastPageOfPrevChapter(int pageIndex) {
        return pageIndex == chapterCache.getPrevPageCount() - 1;
    }

    /**
     * 是否是下一章的第一页
     */
    public boolean isFirstPageInNextChapter(int pageIndex) {
        LogUtil.d("isFirstPageInNextChapter position ::" + pageIndex);
        LogUtil.d("isFirstPageInNextChapter getPrevChapterPageSize ::" + chapterCache.getPrevPageCount());
        LogUtil.d("isFirstPageInNextChapter getCurChapterPageSize ::" + chapterCache.getCurPageCount());
        return pageIndex == chapterCache.getPrevPageCount() + chapterCache.getCurPageCount();
    }

    public synchronized boolean isChapterReady() {
        return chapterCache != null && chapterCache.isLoaded() && chapterCache.hasCurPages();
    }

    // flag: -1 前一章，1 后一章
    public final void setLoadingFlag(int flag, boolean loading) {
        if (-1 == flag) {
            prevLoading = loading;
        } else if (1 == flag) {
            nextLoading = loading;
        }
    }

    private boolean fillCurrentChapterWindow() throws Exception {
        return fillChapterWindow(chapterCache.getPosition());
    }

    public synchronized boolean fillChapterCache(int curChapter) {
        if (chapterCache == null || mBookDetailsBean == null) return false;
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues == null || catalogues.size() <= curChapter - 1) {
            return false;
        }
        CataloguesBean cataloguesBean = catalogues.get(curChapter - 1);
        if (bookFree) {
            cataloguesBean.setFree(bookFree);
        }
        List<TxtPage> pages = PageLoader.getInstance().getChapterPages(bookId,
                cataloguesBean);
        if (pages != null && !pages.isEmpty()) {
            int currentPosition = chapterCache.getPosition();
            if (curChapter == currentPosition) {
                chapterCache.setCurPages(pages);
            } else if (curChapter == currentPosition - 1) {
                chapterCache.setPrevPages(pages);
                prevLoading = false;
            } else if (curChapter == currentPosition + 1) {
                chapterCache.setNextPages(pages);
                nextLoading = false;

            } else {
                if (curChapter == currentPosition - 2) {
                    chapterCache.setNextPages(chapterCache.getCurPages());
                    chapterCache.setCurPages(chapterCache.getPrevPages());
                    chapterCache.setPrevPages(pages);
                    chapterCache.setPosition(curChapter + 1);
                    prevLoading = false;

                } else if (curChapter == currentPosition + 2) {
                    chapterCache.setPrevPages(chapterCache.getCurPages());
                    chapterCache.setCurPages(chapterCache.getNextPages());
                    chapterCache.setNextPages(pages);
                    chapterCache.setPosition(curChapter - 1);
                    nextLoading = false;
                }
            }
            return true;
        }
        return false;
    }

    // 获取本地书籍章节的数据
    public final boolean fillChapterWindow(int curChapter) {
        if (chapterCache == null || mBookDetailsBean == null) return false;
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues == null || catalogues.size() <= curChapter - 1 || catalogues.size() == 0) {
            return false;
        }
        // 当前章节
        CataloguesBean cataloguesBean = catalogues.get(curChapter - 1);
        if (bookFree) {
            cataloguesBean.setFree(bookFree);
        }
        List<TxtPage> pages = PageLoader.getInstance().getChapterPages(this.bookId,
                cataloguesBean);
        chapterCache.setCurPages(pages);

        // 前一章节
        if (curChapter == 1) {
            chapterCache.setPrevPages(new ArrayList<>());
        } else {
            CataloguesBean prevBean = catalogues.get(curChapter - 2);
            List<TxtPage> prevPages = PageLoader.getInstance().getChapterPages(this.bookId,
                    prevBean);
            chapterCache.setPrevPages(prevPages);
        }
        // 后一章节
        if (curChapter == catalogues.size()) {
            chapterCache.setNextPages(new ArrayList<>());
        } else {
            CataloguesBean nextBean = catalogues.get(curChapter);
            if (bookFree) {
                nextBean.setFree(bookFree);
            }
            List<TxtPage> nextPages = PageLoader.getInstance().getChapterPages(this.bookId,
                    nextBean);
            chapterCache.setNextPages(nextPages);
        }
        return true;
    }

    public final List<TxtPage> getChapterPageList(CataloguesBean bean) {
        if (!PageLoader.getInstance().isChapterCached(bookId, bean)) {
            if (bean.isFree() || SpUtils.isVip()) {
                return null;
            }
            if (unlockBean == null || unlockBean.isAutoUnlock()) {
                return null;
            }
        }
        return PageLoader.getInstance().getChapterPages(bookId, bean);
    }

    public void loadProduct() {
        b_2 disposable = ApiManager.getInstance().getApi().getBookProduct()
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(ResponseTransformer.handleResult())
                .y(bean -> productBean = bean, Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    public BookProductBean productBean;

    public void requestOrder(int source) {
        if (productBean != null) {
            b_2 disposable = ApiManager.getInstance().getApi().createOrder(0, productBean.getType(),
                    productBean.getProductId(), 2, source)
                    .e(SchedulerProvider.getInstance().applySchedulers())
                    .y(response -> {
                        if (response.getCode() == 0) {
                            String orderId = String.valueOf(response.getData());
                            mView.onOrderId(orderId);
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }, Throwable::printStackTrace);
            compositeDisposable.b(disposable);
        }
    }

    @l_2(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(BookManagerEvent bookEvent) {
        String info = "下载章节成功 接受到eventBus" + bookEvent.toString();
        if (!bookEvent.bookId.equals(String.valueOf(bookId))) {
            return;
        }

        if ("book_read".equals(bookEvent.type)) {
            String readInfo = "BOOK_CHAPTER_BATCH_DOWNLOAD no" + bookEvent.toString();
            refreshChapter(bookEvent.chapter);
        }

        if ("book_batch_download".equals(bookEvent.type)) {
            String batchInfo = "BOOK_CHAPTER_BATCH_DOWNLOAD " + bookEvent.toString();
            if (Math.abs(bookEvent.chapter - getCurrentChapter()) <= 2) {
                fillChapterWindow(getCurrentChapter());
            }
            if (bookEvent.chapter == getCurrentChapter()) {
                refreshChapter(getCurrentChapter());
            }
        }
    }

    @l_2(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(BookUnlockEvent unlockEvent) {
        if (mBookDetailsBean == null) {
            return;
        }
        if (bookId == unlockEvent.bookId) {
            applyUnlockRange(unlockEvent.getStartChapter(), unlockEvent.getEndChapter(), unlockEvent.getUnlockType());
        }
    }

    public BookDetailsBean mBookDetailsBean;

    public void addToLibrary() {
        final m_2 params = new m_2();
        params.t("bookId", bookId);
        b_2 disposable = ApiManager.getInstance().getApi()
                .addToBookshelf(params)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onAddToLibraryResponse, error -> s.n(error.getMessage()));
        compositeDisposable.b(disposable);
    }

    public void loadRecommends() {
        b_2 disposable = ApiManager.getInstance().getApi()
                .getRecommends(String.valueOf(bookId))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onRecommendLoaded, error -> {
                });
        compositeDisposable.b(disposable);
    }

    public void rebuildChapterCache() {
        if (chapterCache == null) return;
        b_2 disposable = j_2.l(this::fillCurrentChapterWindow)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::handleRebuildResult, error -> {
                    // no-op
                });
        compositeDisposable.b(disposable);
    }

    public void requestUnlock(int chapterId, int type) {
        mView.showLoadingDialog();
        b_2 disposable = ApiManager.getInstance().getApi()
                .unlockChapter(bookId, chapterId, type)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> onUnlockResponse(type, chapterId, response),
                        error -> onRequestUnlockError(error));
        compositeDisposable.b(disposable);
    }

    public void queryFreePassCard() {
        b_2 disposable = ApiManager.getInstance().getApi()
                .queryFreePassCard(bookId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onFreePassCardResponse, error -> s.n(error.getMessage()));
        compositeDisposable.b(disposable);
    }

    public void submitReport(int type, String content) {
        m_2 param = new m_2();
        param.t("type", type);
        param.u("desc", content);
        b_2 disposable = ApiManager.getInstance().getApi()
                .submitReport(param).e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> onFeedbackSubmitted(response), error -> onReportError(error));
        compositeDisposable.b(disposable);
    }

    public void submitFeedback(int type, String title, int source, String content) {
        m_2 param = new m_2();
        param.t("bookId", bookId);
        param.t("chapter", source);
        param.u("bookDetail", content);
        param.t("type", type);
        param.u("desc", title);
        b_2 disposable = ApiManager.getInstance().getApi()
                .submitFeedback(param).e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> onFeedbackThanks(response), error -> onSubmitError(error));
        compositeDisposable.b(disposable);
    }

    public final void refreshChapter(int chapterId) {
        refreshChapterCache(chapterId, 1);
    }

    // 刷新
    public final void refreshChapterCache(int chapterId, int flag) {
        String info = "refreshTxtChapterCache 当前章节 ::" + chapterId;
        final int position = chapterCache.getPosition();
        b_2 disposable = j_2.l(() -> tryFillChapter(chapterId))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(result -> onChapterLoaded(chapterId, position, flag, result), Throwable::printStackTrace);
        compositeDisposable.b(disposable);
    }

    public void requestSwitchAutoUnlock(int chapterId, int type) {
        mView.showLoadingDialog();
        b_2 disposable = ApiManager.getInstance().getApi().switchAutoUnlock(bookId, 1)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> onAutoUnlockSwitched(chapterId, type, response),
                        error -> onSwitchAutoUnlockError(error));
        compositeDisposable.b(disposable);
    }

    private Boolean tryFillChapter(int chapterId) throws Exception {
        return fillChapterCache(chapterId);
    }

    private void onChapterLoaded(int chapterId, int currentPosition, int flag, Boolean result) {
        if (chapterId == currentPosition - 2 || chapterId == currentPosition + 2) {
            if (result) {
                if (isChapterReady()) {
                    mView.onLoadMoreSuccess(chapterCache);
                }
            }
        } else {
            if (result) {
                if (isChapterReady()) {
                    mView.onLoadInitialSuccess(chapterCache);
                }
            } else if (flag > 0) {
                j_2.G(300, TimeUnit.MILLISECONDS)
                        .e(RxUtils.applySchedulers())
                        .x(tick -> delayRefresh(chapterId, tick));
            } else {
                mView.showEmptyErrorView("", "1");
            }
        }
    }

    private void delayRefresh(int chapterId, Long tick) {
        refreshChapterCache(chapterId, 0);
    }

    private void onBookDetailLoaded(int curChapter, BookDetailsBean bean) {
        bookFree = bean.getIsFree();
        if (bean.getProgress() < 1) {
            bean.setProgress(1);
            ReadTaskManager.getInstance().saveReadProgress(bean.getProgress(), bean.getPercent(), 0, null);
        }
        mBookDetailsBean = bean;
        mView.onLoadBookDetailSuccess(mBookDetailsBean);
        loadInitialChapters(curChapter);
    }

    private void onBookDetailError(int curChapter, Throwable error) {
        String info = "loadBookDetail fail" + error.toString();
        syncReadHistory(curChapter);
        error.printStackTrace();
    }

    private ReadHistoryBean loadReadHistory() throws Exception {
        return ReadHistoryManager.getInstance().getReadHistory(bookId);
    }

    private void onReadHistoryLoaded(int curChapter, ReadHistoryBean readHistory) {
        if (mBookDetailsBean != null) {
            mBookDetailsBean.setPercent(readHistory.getPercent());
            mBookDetailsBean.setProgress(readHistory.getProgress());
        }
        loadInitialChapters(curChapter);
    }

    private void onReadHistoryError(int curChapter, Throwable error) {
        loadInitialChapters(curChapter);
    }

    private void onSwitchAutoUnlockError(Throwable error) {
        mView.hideEmptyErrorView();
        mView.showMessage(error.getMessage());
    }

    private void onAutoUnlockSwitched(int chapterId, int type, HttpResponse response) {
        mView.hideEmptyErrorView();
        if (response.getCode() != 0 && response.getCode() != 200) {
            mView.hideEmptyErrorView();
            mView.showMessage(response.getMsg(), response.getCode());
        } else {
            if (unlockBean != null) {
                unlockBean.setAutoUnlock(true);
            }
            mView.switchAutoUnlockSuccess();
            requestUnlock(chapterId, type);
        }
    }

    private void onRequestUnlockError(Throwable error) {
        mView.hideEmptyErrorView();
        mView.showMessage(error.getMessage());
    }

    private void onUnlockResponse(int type, int chapterId, HttpResponse response) {
        if (response.getCode() != 0 && response.getCode() != 200) {
            mView.hideEmptyErrorView();
            mView.showMessage(R.string.unlock_failed);
        } else {
            deductBalance(type, chapterId);
            markChapterUnlocked(chapterId, type);
            queryFreePassCard();
            if (type == 3 || type == 1) {
                loadBonusUnlockState();
            }
            mView.unlockSuccess(chapterId);
            mView.showMessage(R.string.unlock_success);
        }
    }

    private void onAddToLibraryResponse(HttpResponse response) {
        if (response.getCode() != 0 && response.getCode() != 200) {
            mView.showMessage(response.getMsg());
        } else {
            mView.addToLibrarySuccess((AddBookshelf) response.getData());
        }
    }

    private void onRecommendLoaded(HttpResponse response) {
        if (response.getCode() == 0) {
            recommends = (List<BookRecommendBean>) response.getData();
        }
    }

    // 免费卡
    private void onFreePassCardResponse(HttpResponse response) {
        String info = "queryFreePassCard: " + p_2.e(response);

        if (response.getCode() != 0 && response.getCode() != 200) {
            mView.showMessage(response.getMsg());
        } else {
            mView.onFreePassCard((PassCard) response.getData());
        }
    }

    private void onFeedbackSubmitted(HttpResponse response) {
        mView.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onFeedbackThanks(HttpResponse response) {
        mView.showMessage(R.string.thank_you_for_your_feedback);
    }

    private void onSubmitError(Throwable error) {
        s.n(error.getMessage());
        mView.showMessage(error.getMessage());
    }

    private void onReportError(Throwable error) {
        s.n(error.getMessage());
        mView.showMessage(error.getMessage());
    }

    private void setUnlockBean(BookUnlockBean bean) {
        unlockBean = bean;
        if (bean != null) {
            SpUtils.put("is_auto_unlock_" + bookId, bean.isAutoUnlock());
        }
    }

    public void loadBonusUnlockState() {
        b_2 disposable = ApiManager.getInstance().getApi()
                .getBonusUnlockState(bookId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onBonusUnlockState, error -> s.n(error.getMessage()));
        compositeDisposable.b(disposable);
    }

    private void onBonusUnlockState(HttpResponse response) {
        String info = "getUseBonusUnlockState: " + p_2.e(response);

        if (response.getCode() != 0 && response.getCode() != 200) {
            mView.showMessage(response.getMsg());
        } else {
            mView.isUseBonusUnlock((Boolean) response.getData());
        }
    }

    private void onNextChapterLoaded(Boolean result) {
        if (result && isChapterReady()) {
            mView.onLoadMoreSuccess(chapterCache);
        }
    }

    private Boolean prepareNextChapter(int chapterId) throws Exception {
        return appendNextChapter(chapterId);
    }

    public final boolean appendNextChapter(int chapterId) {
        if (chapterCache == null) return false;
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues != null && catalogues.size() > chapterId + 1) {
            // 下一章节
            CataloguesBean nextBean = catalogues.get(chapterId + 1);
            if (bookFree) {
                nextBean.setFree(bookFree);
            }
            List<TxtPage> nextPages = getChapterPageList(nextBean);
            if (nextPages != null) {
                chapterCache.setPrevPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getNextPages());
                chapterCache.setNextPages(nextPages);
                chapterCache.setPosition(chapterId + 1);
                return true;
            } else {
                loadChapterFromNet(nextBean, 1);
            }
        }
        return false;
    }

    private Boolean preparePrevChapter(int curChapter) throws Exception {
        return prependPrevChapter(curChapter);
    }

    private void onPrevChapterLoaded(Boolean result) {
        if (result && isChapterReady()) {
            mView.onLoadMoreSuccess(chapterCache);
        }
    }

    public final boolean prependPrevChapter(int curChapter) {
        if (chapterCache == null) return false;
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues != null && catalogues.size() > curChapter - 3) {
            // 前一章节
            CataloguesBean bean = catalogues.get(curChapter - 3);
            if (bookFree) {
                bean.setFree(bookFree);
            }
            List<TxtPage> pages = getChapterPageList(bean);
            if (pages != null) {
                chapterCache.setNextPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getPrevPages());
                chapterCache.setPrevPages(pages);
                chapterCache.setPosition(curChapter - 1);
                return true;
            }else {
                loadChapterFromNet(bean, -1);
            }
        }
        return false;
    }

    private void onChapterDownloaded(CataloguesBean bean, int flag, HttpResponse response) {
        if (response.getCode() == 5003024) {
            refreshChapter(bean.getChapter());
        } else if (response.getCode() == 5003022) {
            refreshChapter(bean.getChapter());
        } else {
            if (response.getCode() == 0 || response.getCode() == 200) {
                if (response.getData() != null) {

                    String decryptData = SignUtils.decrypt((String) response.getData(),
                            SpUtils.getString("config_sign", ""));

                    String info = "loadFirstChapterOne: decryptData = " + decryptData;

                    if (TextUtils.isEmpty(decryptData)) {
                        return;
                    }

                    ZipUrlBean entity = p_2.b(decryptData, ZipUrlBean.class);
                    BookCacheManager.instance.handleNextTask(String.valueOf(bookId), entity, "book_read");

                    if (!bean.isFree()) {
                        spendChapterUnlock(bean.getChapter());
                        loadBonusUnlockState();
                        bean.setFree(true);
                    }

                } else {
                    setLoadingFlag(flag, false);
                }
            } else {
                setLoadingFlag(flag, false);
            }
        }
    }

    private void onChapterDownloadError(int flag, Throwable error) {
        setLoadingFlag(flag, false);
    }

    /**
     * 重建章节缓存后刷新界面
     */
    private void handleRebuildResult(Boolean result) {
        if (result && isChapterReady()) {
            mView.onRebuildSuccess(chapterCache);
        }
    }

    public void updateAdUnlockCount(int value) {
        mBookDetailsBean.setCountAdUnlocked(value);
    }

    private void onAdUnlockSuccess(int chapterId, int type, VideoRewardBean bean) {
        updateAdUnlockCount(bean.getCountAdUnlocked());
        markChapterUnlocked(chapterId, type);

        mView.unlockSuccess(chapterId);
        mView.showMessage(R.string.unlock_success);
    }

    public void requestAdUnlock(int chapterId, int type) {
        b_2 disposable = ApiManager.getInstance().getApi()
                .adUnlockChapter(bookId, chapterId, type)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(ResponseTransformer.handleResult())
                .y(bean -> onAdUnlockSuccess(chapterId, type, bean),
                        error -> onUnlockError(error));
        compositeDisposable.b(disposable);
    }


    public final void applyUnlockRange(int start, int end, int coinFlag) {
        if (mBookDetailsBean == null) return;
        mBookDetailsBean.setCoinUnlocked(coinFlag == 0);
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (start <= 0 || catalogues.size() < end) {
            return;
        }
        for (int i = start - 1; i < end; i++) {
            catalogues.get(i).setFree(true);
        }
    }

    public final void markChapterUnlocked(int chapter, int type) {
        if (mBookDetailsBean == null) return;
        mBookDetailsBean.setCoinUnlocked(type == 0);
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues == null || catalogues.size() < chapter) return;
        catalogues.get(chapter - 1).setFree(true);
    }

    private void onUnlockError(Throwable error) {
        mView.hideEmptyErrorView();
        mView.showMessage(R.string.unlock_failed);
    }

    private Boolean loadChaptersForInit(int curChapter) throws Exception {
        return loadChaptersAround(curChapter);
    }

    public void loadInitialChapters(final int curChapter) {
        String info = "sss loadInitialChapters curChapter : " + curChapter;
        b_2 disposable = j_2.l(() -> loadChaptersForInit(curChapter))
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onInitialChaptersLoaded, this::onInitialChaptersError);
        compositeDisposable.b(disposable);
    }

    private void onInitialChaptersLoaded(Boolean result) {
        if (result) {
            if (isChapterReady()) {
                mView.onLoadInitialSuccess(chapterCache);
            } else {
                String info = "从缓存去下载数据" + chapterCache.getPosition();
            }
        } else {
            String info = "SHOW_ERROR_VIEW :" + result;
            mView.showEmptyErrorView("", "1");
        }
    }

    private void onInitialChaptersError(Throwable error) {
        String info = "SHOW_ERROR_VIEW:" + error.toString();
        error.printStackTrace();
        mView.showEmptyErrorView("", "1");
    }

    public void spendChapterUnlock(int chapterId) {
        CataloguesBean bean = getCatalogue(chapterId);
        if (bean == null) return;
        int type = ChapterUnlockView.getUnlockType(SpUtils.getInt("balance_coin", 0),
                SpUtils.getInt("balance_bonus", 0), bean.getNeedCoin(), bean.getNeedBonus());
        deductBalance(type, chapterId);
    }

    public final void deductBalance(int type, int chapterId) {
        CataloguesBean bean = getCatalogue(chapterId);
        if (bean == null) return;
        if (type == 0) {
            EventTracker.track(AnalyticsEvent.CHAPTER_COIN_UNLOCK);
            int coin = SpUtils.getInt("balance_coin", 0);
            int needCoin = bean.getNeedCoin();
            if (coin >= needCoin) {
                SpUtils.put("balance_coin", coin - needCoin);
            }
        } else if (type == 3) {
            int coin = SpUtils.getInt("balance_coin", 0);
            int bonus = SpUtils.getInt("balance_bonus", 0);
            int needMoreCoin = bean.getNeedCoin() - coin;
            if (bonus >= needMoreCoin) {
                SpUtils.put("balance_bonus", bonus - needMoreCoin);
            }
            SpUtils.put("balance_coin", 0);
        } else if (type == 1) {
            int bonus = SpUtils.getInt("balance_bonus", 0);
            int needBonus = bean.getNeedBonus();
            if (bonus >= needBonus) {
                SpUtils.put("balance_bonus", bonus - needBonus);
            }
        } else {
            int pass = SpUtils.getInt("balance_free_pass", 0);
            if (pass >= 1) {
                SpUtils.put("balance_free_pass", pass - 1);
            }
        }
    }

    public final CataloguesBean getCatalogue(int chapterId) {
        List<CataloguesBean> catalogues;
        if (mBookDetailsBean == null
                || (catalogues = mBookDetailsBean.getCatalogues()) == null ||
                catalogues.size() < chapterId) {
            return null;
        }
        if (bookFree) {
            catalogues.get(chapterId - 1).setFree(true);
        }
        return catalogues.get(chapterId - 1);
    }

}
