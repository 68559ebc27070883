/*
 * Runs the novel reader screen. It fetches book details, keeps a window of paginated text in
 * chapterCache (previous, current and next chapter) and tells ReadBookView when that window is
 * ready or moves. Pages come from PageLoader when getChapterPageList allows it; otherwise
 * loadChapterFromNet gets a download entry for BookCacheManager, and refreshChapter places the
 * chapter once its pages exist. refreshChapter is called directly for two server codes or from a
 * book_read event. Window edits go through synchronized fill, append and prepend methods, and the
 * prevLoading/nextLoading flags pause paging in a direction while its download runs. Unlock,
 * auto-unlock, ad reward and order calls mark catalogue entries free and keep a locally stored
 * mirror of coin, bonus and free-pass balances; chapter numbers are 1-based and catalogue indices
 * 0-based.
 */
package com.teltavik.manga.page.novel.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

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

import analytics.AnalyticsEvent;
import analytics.EventTracker;
import analytics.EventTracker2;
import app.bookevent.BookManagerEvent;
import app.data.manager.ReadHistoryManager;
import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.SignUtils;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.ui.util.async.RxUtils;
import e.t.a.e.j.margin.Margins;
import e.t.a.e.j.page.ChapterPageCache;
import e.t.a.e.j.page.PageLoader;
import e.t.a.e.j.page.TxtPage;
import app.novel.reader.stats.ReadTaskManager;
import novel.detail.view.ReadBookView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ReadBookPresenter extends BasePresenterImp<ReadBookView> implements BasePresenter {
    public int bookId;
    /**
     * Replaced as a whole by loadChaptersAround and read both on the main thread and from the
     * io-thread path of onChapterDownloaded. Its position is the 1-based current chapter and its
     * mode holds the catalogue size, so getMode() is also the last chapter number.
     */
    public volatile ChapterPageCache chapterCache;
    /**
     * True while a network load of the previous (prevLoading) or next (nextLoading) chapter runs.
     * setLoadingFlag sets it, and it is cleared on download failure or when fillChapterCache
     * places pages one or two chapters away. While it is set, loadPrevPage or loadNextPage does
     * nothing.
     */
    public boolean prevLoading;
    public boolean nextLoading;
    /**
     * Hold the last asynchronous shift in each direction. A new shift starts only when the
     * previous one is null or disposed, so at most one runs per direction.
     */
    private Disposable nextPageDisposable;
    private Disposable prevPageDisposable;
    /**
     * Whole-book free flag from the detail response. When it is true, getCatalogue and most window
     * lookups mark the catalogue entry free before reading its pages.
     */
    public boolean bookFree;
    /**
     * Auto-unlock state from loadUnlockState. getChapterPageList treats a null value like
     * auto-unlock and sends uncached chapters to the network.
     */
    public BookUnlockBean unlockBean;
    public List<BookRecommendBean> recommends;

    public ReadBookPresenter(ReadBookView resource, int bookId) {
        super(resource);
        this.bookId = bookId;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
        // 初始化谷歌支付
        GooglePayManager.getInstance().init(lifecycleOwner, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePaySuccess(String orderNo, String googleOrderNo) {
                // 上报
                EventTracker2.logFlagEvent("reading_click", "ReadingPagePay");
                if (view != null) {
                    view.onGooglePaySuccess(orderNo);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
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
        // On success onBookDetailLoaded stores the details and starts the initial chapter load. On
        // failure the locally saved read history is used and the chapter load still runs. If no
        // details were stored, loadChaptersAround returns false and the view shows its empty error
        // state.
        Disposable disposable = ApiManager.getInstance().getService()
                .getBookDetail(String.valueOf(bookId))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(bean -> onBookDetailLoaded(curChapter, bean),
                        error -> onBookDetailError(curChapter, error));
        disposables.add(disposable);
    }

    /**
     * The result goes to setUnlockBean. Errors are only printed, so unlockBean keeps its previous
     * value, which is null at first.
     */
    public void loadUnlockState() {
        Disposable disposable = ApiManager.getInstance().getService().getChapterUnlockInfo(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(this::setUnlockBean, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Returns false until book details have arrived, and logs the details as JSON on each call.
     */
    public boolean isCoinUnlocked() {
        if (mBookDetailsBean == null) {
            return false;
        }
        app.device.util.LogUtils.d("isCoinUnlocked mBookDetailsBean :: " + GsonUtils.toJson(mBookDetailsBean));
        return mBookDetailsBean.isCoinUnlocked();
    }

    /**
     * 上报进度
     */
    public void reportReadProgress(int progress, int percent) {
        // Sends the book id with the given progress and percent; the response is not used.
        Disposable disposable = ApiManager.getInstance().getService().startAdVideo(bookId, progress, percent)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    if (response.getCode() != 0) {
                        response.getCode();
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }



    /**
     * Builds a fresh window around the 1-based curChapter and returns false when details or
     * catalogue are missing or curChapter is past the end. A slot is filled from
     * getChapterPageList when that yields pages. Otherwise a download starts with flag 0, -1 or 1,
     * and fillChapterCache fills the slot later. Example: with 10 chapters, curChapter 1 gets an
     * empty previous slot and reads entries 0 and 1 for current and next.
     */
    public final boolean loadChaptersAround(int curChapter) {

        if (mBookDetailsBean == null) {
            return false;
        }

        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        // curChapter must also be at least 1, because entry curChapter - 1 is read.
        if (catalogues != null && catalogues.size() != 0 && curChapter <= catalogues.size()) {
            chapterCache = new ChapterPageCache();
            chapterCache.setPosition(curChapter);
            // Mode stores the chapter count; loadNextPage and isLastChapter compare the position
            // against it.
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
                // Flag 0 changes neither loading flag, so only downloads of the side chapters
                // pause paging.
                loadChapterFromNet(curBean, 0);
            }

            // The first and last chapters get empty lists for the missing neighbour instead of a
            // download.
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
        // Reads the saved history through SchedulerProvider's schedulers and then runs
        // loadInitialChapters, whether the read succeeded or failed. The subscription is not kept
        // in disposables.
        Observable.fromCallable(this::loadReadHistory)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bean -> onReadHistoryLoaded(curChapter, bean),
                        error -> onReadHistoryError(curChapter, error));
    }

    /**
     * 阅读量上报
     */
    public void reportBookRead() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);
        // Sends one read count for this book. Neither result nor error is handled, and the
        // subscription is not tracked.
        ApiManager.getInstance().getService().insertStatistics(jsonObject)
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe();
    }

    /**
     * 下载章节
     */
    public void loadChapterFromNet(CataloguesBean bean, int flag) {
        // Marks the side as loading before the request so paging in that direction pauses. Both
        // subscribe and observe use the io scheduler, so onChapterDownloaded and
        // onChapterDownloadError run off the main thread.
        setLoadingFlag(flag, true);
        Disposable disposable = ApiManager.getInstance().getService()
                .getBookDownloadUrl(bookId, bean.getChapter())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onChapterDownloaded(bean, flag, response),
                        error -> onChapterDownloadError(flag, error));
        disposables.add(disposable);
    }

    /**
     * 预加载后一章
     */
    public void loadNextPage() {
        // Moves the window one chapter forward. It does nothing without a window, while a next
        // download or shift is pending, or when already on the last chapter.
        if (chapterCache == null) return;
        int curChapter = chapterCache.getPosition();
        if (!nextLoading && (nextPageDisposable == null || nextPageDisposable.isDisposed())
                && curChapter < chapterCache.getMode()) {
            // Entering the last chapter needs no new pages, so the window shifts in place with an
            // empty next slot. Example: 10 chapters at position 9 becomes position 10, with the
            // old chapter 9 as previous.
            if (curChapter == chapterCache.getMode() - 1) {
                chapterCache.setPrevPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getNextPages());
                chapterCache.setNextPages(new ArrayList<>());
                chapterCache.setPosition(++curChapter);
                view.onLoadMoreSuccess(chapterCache);
                return;
            }
            int finalChapter = curChapter;
            // In every other case appendNextChapter shifts asynchronously, because it also has to
            // find the chapter two ahead.
            Disposable disposable = nextPageDisposable = Observable.fromCallable(() -> prepareNextChapter(finalChapter))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(this::onNextChapterLoaded, Throwable::printStackTrace);
            disposables.add(disposable);
        }
    }

    /**
     * Works like loadNextPage but backwards. It does nothing at chapter 1, and from chapter 2 it
     * shifts in place to chapter 1 with an empty previous slot. Otherwise prependPrevChapter
     * fetches the chapter two back.
     */
    public void loadPrevPage() {
        if (chapterCache == null) return;
        int curChapter = chapterCache.getPosition();
        if (!prevLoading && (prevPageDisposable == null || prevPageDisposable.isDisposed())
                && curChapter > 1) {
            if (curChapter == 2) {
                chapterCache.setNextPages(chapterCache.getCurPages());
                chapterCache.setCurPages(chapterCache.getPrevPages());
                chapterCache.setPrevPages(new ArrayList<>());
                chapterCache.setPosition(curChapter - 1);
                view.onLoadMoreSuccess(chapterCache);
                return;
            }
            Disposable disposable = prevPageDisposable = Observable.fromCallable(() -> preparePrevChapter(curChapter))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(this::onPrevChapterLoaded, Throwable::printStackTrace);
            disposables.add(disposable);
        }
    }

    public boolean isLastChapter() {
        try {
            // Without a window getCurrentChapter returns 1 but getMode() throws, and the catch
            // turns that into false.
            boolean b = getCurrentChapter() == chapterCache.getMode();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFirstChapter() {
        try {
            // Without a window this is true, because getCurrentChapter falls back to 1.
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

    /**
     * Gives the page index where reading resumes, from the saved percent inside the current
     * chapter; returns 0 without details.
     */
    public int getProgressPage() {
        if (mBookDetailsBean == null) return 0;
        return calcPageIndex(mBookDetailsBean.getPercent());
    }

    /**
     * Page indices run across previous, current and next pages in that order, so the current
     * chapter starts at the previous page count. Example: 10 previous pages, 20 current pages and
     * percent 0.5 give 10 + round(10.0) = 20. A percent of 0 or less gives the first current page.
     * Needs a non-null chapterCache.
     */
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
        // Example: with 10 previous pages, index 9 is the last of them.
        return pageIndex == chapterCache.getPrevPageCount() - 1;
    }

    /**
     * 是否是下一章的第一页
     */
    public boolean isFirstPageInNextChapter(int pageIndex) {
        // True for the index just past the current chapter; with 10 previous and 20 current pages
        // that is 30.
        app.device.util.LogUtils.d("isFirstPageInNextChapter position ::" + pageIndex);
        app.device.util.LogUtils.d("isFirstPageInNextChapter getPrevChapterPageSize ::" + chapterCache.getPrevPageCount());
        app.device.util.LogUtils.d("isFirstPageInNextChapter getCurChapterPageSize ::" + chapterCache.getCurPageCount());
        return pageIndex == chapterCache.getPrevPageCount() + chapterCache.getCurPageCount();
    }

    /**
     * Synchronized so it does not read a window halfway through a shift by the synchronized fill,
     * append and prepend methods.
     */
    public synchronized boolean isChapterReady() {
        return chapterCache != null && chapterCache.isLoaded() && chapterCache.hasCurPages();
    }

    // flag: -1 前一章，1 后一章
    public final void setLoadingFlag(int flag, boolean loading) {
        // Flag 0, used for the current chapter, changes nothing.
        if (-1 == flag) {
            prevLoading = loading;
        } else if (1 == flag) {
            nextLoading = loading;
        }
    }

    /**
     * Rebuilds the window around the current position; rebuildChapterCache calls it.
     */
    private boolean fillCurrentChapterWindow() throws Exception {
        return fillChapterWindow(chapterCache.getPosition());
    }

    /**
     * Places one newly available chapter in the window by its distance from the current position.
     * Returns false only when that chapter has no pages yet or the window, details or catalogue
     * entry are missing. A chapter more than two away returns true and changes nothing.
     */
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
            // Distance 0, -1 or +1 fills that slot directly and, for the sides, clears the
            // matching loading flag.
            if (curChapter == currentPosition) {
                chapterCache.setCurPages(pages);
            } else if (curChapter == currentPosition - 1) {
                chapterCache.setPrevPages(pages);
                prevLoading = false;
            } else if (curChapter == currentPosition + 1) {
                chapterCache.setNextPages(pages);
                nextLoading = false;

            } else {
                // Distance -2 is the chapter prependPrevChapter asked for, so the window shifts
                // back one. Example: at position 5, chapter 3 arriving gives previous 3, current
                // 4, next 5 and position 4.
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
    public final synchronized boolean fillChapterWindow(int curChapter) {
        // Refills all three slots from PageLoader around curChapter without using the network, and
        // stores whatever PageLoader returns. Position is not changed, so callers pass the current
        // chapter. onBookEvent calls it on the main thread; rebuildChapterCache calls it through
        // its Rx chain.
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

    /**
     * Returns null when the chapter should be downloaded instead. That is the case when it is not
     * cached and is free, the user is VIP, or unlocking is automatic or unknown. A cached chapter,
     * or an uncached paid one without auto-unlock, is read from PageLoader.
     */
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

    /**
     * Keeps the reading-page product for requestOrder; errors leave the previous value.
     */
    public void loadProduct() {
        Disposable disposable = ApiManager.getInstance().getService().getReadProducts()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(bean -> productBean = bean, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Null until loadProduct succeeds; requestOrder does nothing while it is null.
     */
    public BookProductBean productBean;

    /**
     * Asks the server for an order on the stored product. Code 0 passes the data to the view as a
     * string order id; other codes show the server message.
     */
    public void requestOrder(int source) {
        if (productBean != null) {
            Disposable disposable = ApiManager.getInstance().getService().getOrder(0, productBean.getType(),
                    productBean.getProductId(), 2, source)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(response -> {
                        if (response.getCode() == 0) {
                            String orderId = String.valueOf(response.getData());
                            view.onOrderId(orderId);
                        } else {
                            ToastUtils.showToastText(response.getMessage());
                        }
                    }, Throwable::printStackTrace);
            disposables.add(disposable);
        }
    }

    /**
     * Sticky, so the last such event posted before registration is still delivered. Events for
     * other books are ignored, and a book_read event refreshes the named chapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(BookManagerEvent bookEvent) {
        if (!bookEvent.bookId.equals(String.valueOf(bookId))) {
            return;
        }

        if ("book_read".equals(bookEvent.type)) {
            refreshChapter(bookEvent.chapter);
        }

        if ("book_batch_download".equals(bookEvent.type)) {
            // A batch download within two chapters of the current one refills the window at once
            // from local pages. A download of the current chapter also triggers a full refresh.
            if (Math.abs(bookEvent.chapter - getCurrentChapter()) <= 2) {
                fillChapterWindow(getCurrentChapter());
            }
            if (bookEvent.chapter == getCurrentChapter()) {
                refreshChapter(getCurrentChapter());
            }
        }
    }

    /**
     * Marks the unlocked chapter range free when the event is for this book and details have
     * arrived.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(Margins unlockEvent) {
        if (mBookDetailsBean == null) {
            return;
        }
        if (bookId == unlockEvent.bookId) {
            applyUnlockRange(unlockEvent.getStartChapter(), unlockEvent.getEndChapter(), unlockEvent.getUnlockType());
        }
    }

    /**
     * Book details whose catalogue every chapter lookup reads; null until the detail request
     * succeeds.
     */
    public BookDetailsBean mBookDetailsBean;

    /**
     * Server errors show the server message, and network errors show a generic network message.
     */
    public void addToLibrary() {
        final JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        Disposable disposable = ApiManager.getInstance().getService()
                .addBookshelf(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onAddToLibraryResponse, error -> {
                    LogUtils.e(error.getMessage());
                    view.showMessage(R.string.txt_net_is_error);
                });
        disposables.add(disposable);
    }

    /**
     * Stores the recommendations when the code is 0; errors are ignored.
     */
    public void loadRecommends() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getQuitRecommend(String.valueOf(bookId))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onRecommendLoaded, error -> {
                });
        disposables.add(disposable);
    }

    /**
     * Recomputes the window at the current position from local pages. The view gets it through
     * onRebuildSuccess when it has current pages.
     */
    public void rebuildChapterCache() {
        if (chapterCache == null) return;
        Disposable disposable = Observable.fromCallable(this::fillCurrentChapterWindow)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::handleRebuildResult, error -> {
                    // no-op
                });
        disposables.add(disposable);
    }

    /**
     * Shows the loading dialog before the request; onUnlockResponse and onRequestUnlockError
     * handle the result.
     */
    public void requestUnlock(int chapterId, int type) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getService()
                .unlockBook(bookId, chapterId, type)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onUnlockResponse(type, chapterId, response),
                        error -> onRequestUnlockError(error));
        disposables.add(disposable);
    }

    /**
     * On success the view gets the PassCard data. Other codes show the server message, and errors
     * are only logged.
     */
    public void queryFreePassCard() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getFreePassCount(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFreePassCardResponse, error -> LogUtils.e(error.getMessage()));
        disposables.add(disposable);
    }

    /**
     * Sends general feedback with only type and description; the view shows a submitted message or
     * the error text.
     */
    public void submitReport(int type, String content) {
        JsonObject param = new JsonObject();
        param.addProperty("type", type);
        param.addProperty("desc", content);
        Disposable disposable = ApiManager.getInstance().getService()
                .submitFeedback(param).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onFeedbackSubmitted(response), error -> onReportError(error));
        disposables.add(disposable);
    }

    /**
     * Sends book feedback with the book id, the source as chapter, the content as bookDetail and
     * the title as desc.
     */
    public void submitFeedback(int type, String title, int source, String content) {
        JsonObject param = new JsonObject();
        param.addProperty("bookId", bookId);
        param.addProperty("chapter", source);
        param.addProperty("bookDetail", content);
        param.addProperty("type", type);
        param.addProperty("desc", title);
        Disposable disposable = ApiManager.getInstance().getService()
                .submitBookDetailFeedback(param).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onFeedbackThanks(response), error -> onSubmitError(error));
        disposables.add(disposable);
    }

    /**
     * Flag 1 allows one delayed retry in onChapterLoaded.
     */
    public final void refreshChapter(int chapterId) {
        refreshChapterCache(chapterId, 1);
    }

    // 刷新
    public final void refreshChapterCache(int chapterId, int flag) {
        // The position is captured before the fill because fillChapterCache may move it for
        // chapters two away. onChapterLoaded must judge the distance against the window as it was
        // before the fill.
        if (chapterCache == null) return;
        final int position = chapterCache.getPosition();
        Disposable disposable = Observable.fromCallable(() -> tryFillChapter(chapterId))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> onChapterLoaded(chapterId, position, flag, result), Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Turns auto-unlock on for the book and, once that succeeds, unlocks the chapter through
     * requestUnlock.
     */
    public void requestSwitchAutoUnlock(int chapterId, int type) {
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getService().switchAutoUnlock(bookId, 1)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onAutoUnlockSwitched(chapterId, type, response),
                        error -> onSwitchAutoUnlockError(error));
        disposables.add(disposable);
    }

    private Boolean tryFillChapter(int chapterId) throws Exception {
        return fillChapterCache(chapterId);
    }

    /**
     * A chapter two away means the window shifted, so the view gets onLoadMoreSuccess. Otherwise a
     * success reloads the view with onLoadInitialSuccess. A failure with flag 1 retries once after
     * 300 ms with flag 0, and a failure with flag 0 shows the empty error view.
     */
    private void onChapterLoaded(int chapterId, int currentPosition, int flag, Boolean result) {
        if (chapterId == currentPosition - 2 || chapterId == currentPosition + 2) {
            if (result) {
                if (isChapterReady()) {
                    view.onLoadMoreSuccess(chapterCache);
                }
            }
        } else {
            if (result) {
                if (isChapterReady()) {
                    view.onLoadInitialSuccess(chapterCache);
                }
            } else if (flag > 0) {
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .compose(RxUtils.getIoToMainTransformer())
                        .subscribe(tick -> delayRefresh(chapterId, tick));
            } else {
                view.showEmptyErrorView("", "1");
            }
        }
    }

    /**
     * The retry uses flag 0, so a second failure ends in the error view instead of another retry.
     */
    private void delayRefresh(int chapterId, Long tick) {
        refreshChapterCache(chapterId, 0);
    }

    /**
     * A progress below 1 is raised to 1 and saved through ReadTaskManager before the details are
     * stored. The view gets the details before the chapter window is built.
     */
    private void onBookDetailLoaded(int curChapter, BookDetailsBean bean) {
        bookFree = bean.getIsFree();
        if (bean.getProgress() < 1) {
            bean.setProgress(1);
            ReadTaskManager.getInstance().bookId = bookId;
            ReadTaskManager.getInstance().saveReadProgress(bean.getProgress(), bean.getPercent(), 0, null);
        }
        mBookDetailsBean = bean;
        view.onLoadBookDetailSuccess(mBookDetailsBean);
        loadInitialChapters(curChapter);
    }

    /**
     * Falls back to the locally saved history.
     */
    private void onBookDetailError(int curChapter, Throwable error) {
        syncReadHistory(curChapter);
        error.printStackTrace();
    }

    private ReadHistoryBean loadReadHistory() throws Exception {
        return ReadHistoryManager.getInstance().queryReadHistory(bookId);
    }

    /**
     * Saved percent and progress replace the detail values only when details exist. The chapter
     * load runs either way with the caller's curChapter.
     */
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
        view.hideEmptyErrorView();
        view.showMessage(error.getMessage());
    }

    /**
     * Codes 0 and 200 both count as success. On success the local unlock state becomes auto-unlock
     * before the chapter unlock request is sent.
     */
    private void onAutoUnlockSwitched(int chapterId, int type, HttpResponse response) {
        view.hideEmptyErrorView();
        if (response.getCode() != 0 && response.getCode() != 200) {
            view.hideEmptyErrorView();
            view.showMessage(response.getMsg(), response.getCode());
        } else {
            if (unlockBean != null) {
                unlockBean.setAutoUnlock(true);
            }
            view.switchAutoUnlockSuccess();
            requestUnlock(chapterId, type);
        }
    }

    private void onRequestUnlockError(Throwable error) {
        view.hideEmptyErrorView();
        view.showMessage(error.getMessage());
    }

    /**
     * On success the local balance mirror is charged for this unlock type and the chapter is
     * marked free. The free-pass count is reloaded, and for types 1 and 3 the bonus-unlock state
     * is reloaded too.
     */
    private void onUnlockResponse(int type, int chapterId, HttpResponse response) {
        if (response.getCode() != 0 && response.getCode() != 200) {
            view.hideEmptyErrorView();
            view.showMessage(R.string.unlock_failed);
        } else {
            deductBalance(type, chapterId);
            markChapterUnlocked(chapterId, type);
            queryFreePassCard();
            if (type == 3 || type == 1) {
                loadBonusUnlockState();
            }
            view.unlockSuccess(chapterId);
            view.showMessage(R.string.unlock_success);
        }
    }

    private void onAddToLibraryResponse(HttpResponse response) {
        if (response.getCode() != 0 && response.getCode() != 200) {
            view.showMessage(response.getMsg());
        } else {
            view.addToLibrarySuccess((AddBookshelf) response.getData());
        }
    }

    /**
     * Casts the data to a recommendation list without a check; other codes leave recommends
     * unchanged.
     */
    private void onRecommendLoaded(HttpResponse response) {
        if (response.getCode() == 0) {
            recommends = (List<BookRecommendBean>) response.getData();
        }
    }

    // 免费卡
    private void onFreePassCardResponse(HttpResponse response) {

        if (response.getCode() != 0 && response.getCode() != 200) {
            view.showMessage(response.getMsg());
        } else {
            view.onFreePassCard((PassCard) response.getData());
        }
    }

    private void onFeedbackSubmitted(HttpResponse response) {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onFeedbackThanks(HttpResponse response) {
        view.showMessage(R.string.thank_you_for_your_feedback);
    }

    private void onSubmitError(Throwable error) {
        LogUtils.e(error.getMessage());
        view.showMessage(error.getMessage());
    }

    private void onReportError(Throwable error) {
        LogUtils.e(error.getMessage());
        view.showMessage(error.getMessage());
    }

    /**
     * The auto-unlock flag is also stored in SpUtils under is_auto_unlock_ followed by the book
     * id.
     */
    private void setUnlockBean(BookUnlockBean bean) {
        unlockBean = bean;
        if (bean != null) {
            SpUtils.put("is_auto_unlock_" + bookId, bean.isAutoUnlock());
        }
    }

    public void loadBonusUnlockState() {
        Disposable disposable = ApiManager.getInstance().getService()
                .canUseBonusUnlock(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onBonusUnlockState, error -> LogUtils.e(error.getMessage()));
        disposables.add(disposable);
    }

    /**
     * Success passes the data to the view as a Boolean; other codes show the server message.
     */
    private void onBonusUnlockState(HttpResponse response) {
        String info = "getUseBonusUnlockState: " + GsonUtils.toJson(response);

        if (response.getCode() != 0 && response.getCode() != 200) {
            view.showMessage(response.getMsg());
        } else {
            view.isUseBonusUnlock((Boolean) response.getData());
        }
    }

    /**
     * The view is told only when the shift happened and the new current chapter has pages.
     */
    private void onNextChapterLoaded(Boolean result) {
        if (result && isChapterReady()) {
            view.onLoadMoreSuccess(chapterCache);
        }
    }

    private Boolean prepareNextChapter(int chapterId) throws Exception {
        return appendNextChapter(chapterId);
    }

    /**
     * chapterId is the current position, and entry chapterId + 1 is chapter chapterId + 2, which
     * becomes the new next. Example: position 3 of 10 reads entry 4 (chapter 5). If its pages
     * exist, the window becomes 3, 4, 5 at position 4 and true is returned. Otherwise a flag-1
     * download starts, false is returned, and fillChapterCache shifts when chapter 5 arrives.
     */
    public final synchronized boolean appendNextChapter(int chapterId) {
        if (chapterCache == null) return false;
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        // Needs a chapter two ahead; at position mode - 1, loadNextPage shifts in place instead.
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
            view.onLoadMoreSuccess(chapterCache);
        }
    }

    /**
     * curChapter is the current position, and entry curChapter - 3 is chapter curChapter - 2, the
     * new previous. Example: position 5 reads entry 2 (chapter 3) and, when its pages exist, gives
     * 3, 4, 5 at position 4. Otherwise a flag -1 download starts, and fillChapterCache finishes
     * the shift later.
     */
    public final synchronized boolean prependPrevChapter(int curChapter) {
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

    /**
     * Runs on an io thread. Two specific server codes skip the download and go straight to
     * refreshChapter for this chapter.
     */
    private void onChapterDownloaded(CataloguesBean bean, int flag, HttpResponse response) {
        if (response.getCode() == 5003024) {
            refreshChapter(bean.getChapter());
        } else if (response.getCode() == 5003022) {
            refreshChapter(bean.getChapter());
        } else {
            if (response.getCode() == 0 || response.getCode() == 200) {
                if (response.getData() != null) {

                    // The data is decrypted with the config_sign value saved in SpUtils.
                    String decryptData = SignUtils.decrypt((String) response.getData(),
                            SpUtils.getString("config_sign", ""));


                    if (TextUtils.isEmpty(decryptData)) {
                        return;
                    }

                    ZipUrlBean entity = GsonUtils.fromJson(decryptData, ZipUrlBean.class);
                    // The decrypted entry goes to BookCacheManager as a book_read task. The
                    // loading flag stays set here and is cleared when fillChapterCache places the
                    // chapter.
                    BookCacheManager.instance.handleNextTask(String.valueOf(bookId), entity, "book_read");

                    // A paid chapter delivered here is charged against the local balances and the
                    // bonus state is reloaded. The entry is then marked free, so it is not charged
                    // again.
                    if (!bean.isFree()) {
                        spendChapterUnlock(bean.getChapter());
                        loadBonusUnlockState();
                        bean.setFree(true);
                    }

                } else {
                    // Missing data or a failure code clears the loading flag so paging can start
                    // another load.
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
        // The view redraws only after a successful refill with current pages.
        if (result && isChapterReady()) {
            view.onRebuildSuccess(chapterCache);
        }
    }

    /**
     * Requires details to be loaded.
     */
    public void updateAdUnlockCount(int value) {
        mBookDetailsBean.setCountAdUnlocked(value);
    }

    /**
     * Stores the ad-unlock count from the reward, marks the chapter free and tells the view.
     */
    private void onAdUnlockSuccess(int chapterId, int type, VideoRewardBean bean) {
        updateAdUnlockCount(bean.getCountAdUnlocked());
        markChapterUnlocked(chapterId, type);

        view.unlockSuccess(chapterId);
        view.showMessage(R.string.unlock_success);
    }

    /**
     * handleResult unwraps the response into a VideoRewardBean; any error shows the unlock-failed
     * message.
     */
    public void requestAdUnlock(int chapterId, int type) {
        Disposable disposable = ApiManager.getInstance().getService()
                .finishAdVideo(bookId, chapterId, type)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(bean -> onAdUnlockSuccess(chapterId, type, bean),
                        error -> onUnlockError(error));
        disposables.add(disposable);
    }


    /**
     * Marks the 1-based chapters start through end, inclusive, as free. The coin flag is set
     * first, even when the range is then rejected for a start below 1 or an end past the
     * catalogue. Example: start 3 and end 5 free entries 2, 3 and 4.
     */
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

    /**
     * Uses the same coin-flag rule for one 1-based chapter; a chapter past the catalogue is
     * skipped.
     */
    public final void markChapterUnlocked(int chapter, int type) {
        if (mBookDetailsBean == null) return;
        mBookDetailsBean.setCoinUnlocked(type == 0);
        List<CataloguesBean> catalogues = mBookDetailsBean.getCatalogues();
        if (catalogues == null || catalogues.size() < chapter) return;
        catalogues.get(chapter - 1).setFree(true);
    }

    private void onUnlockError(Throwable error) {
        view.hideEmptyErrorView();
        view.showMessage(R.string.unlock_failed);
    }

    private Boolean loadChaptersForInit(int curChapter) throws Exception {
        return loadChaptersAround(curChapter);
    }

    /**
     * Builds the window with loadChaptersAround through SchedulerProvider and reports the result
     * to the view. An exception also ends in the empty error view.
     */
    public void loadInitialChapters(final int curChapter) {
        Disposable disposable = Observable.fromCallable(() -> loadChaptersForInit(curChapter))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onInitialChaptersLoaded, this::onInitialChaptersError);
        disposables.add(disposable);
    }

    /**
     * A built window whose current chapter is still downloading gives no callback here; the view
     * hears of it when that chapter is refreshed.
     */
    private void onInitialChaptersLoaded(Boolean result) {
        if (result) {
            if (isChapterReady()) {
                view.onLoadInitialSuccess(chapterCache);
            } else {
            }
        } else {
            view.showEmptyErrorView("", "1");
        }
    }

    private void onInitialChaptersError(Throwable error) {
        error.printStackTrace();
        view.showEmptyErrorView("", "1");
    }

    /**
     * Picks the unlock type from the stored coin and bonus balances and the chapter's prices, then
     * charges it.
     */
    public void spendChapterUnlock(int chapterId) {
        CataloguesBean bean = getCatalogue(chapterId);
        if (bean == null) return;
        int type = ChapterUnlockView.getUnlockType2(SpUtils.getInt("balance_coin", 0),
                SpUtils.getInt("balance_bonus", 0), bean.getNeedCoin(), bean.getNeedBonus());
        deductBalance(type, chapterId);
    }

    /**
     * Keeps the locally stored balances in step with an unlock. Nothing is charged when the
     * chapter is unknown or the needed balance is too low, except that type 3 zeroes coins in
     * every case.
     */
    public final void deductBalance(int type, int chapterId) {
        CataloguesBean bean = getCatalogue(chapterId);
        if (bean == null) return;
        // Type 0 pays in coins and is also tracked as a coin-unlock event.
        if (type == 0) {
            EventTracker.trackAdjust(AnalyticsEvent.coinUnlock);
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

    /**
     * Returns the catalogue entry of the 1-based chapter. Returns null when details or catalogue
     * are missing or the chapter is past the end. When the whole book is free, the entry is marked
     * free first.
     */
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
