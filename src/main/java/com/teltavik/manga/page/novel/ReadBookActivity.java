/*
 * Runs the novel reader screen. It reads a book id and start chapter from the launch extras, asks
 * ReadBookPresenter for the book detail and chapter pages, and loads each returned
 * ChapterPageCache into a ChapterAdapter shown by BookPageView. Page callbacks from the page view
 * keep currentPosition, startChapter, the header and the footer in step. At chapter boundaries
 * they ask the presenter for the neighbouring chapter, and they apply an interstitial-ad rule
 * built on page counts and elapsed seconds. The menu, catalog drawer, unlock views and payment
 * dialogs send style changes, chapter jumps, unlocks and purchases back to the presenter or to the
 * pay handlers selected by payChannel. EventBus subscribers and several RxJava timers (load
 * timeout, delayed status-bar hide, reading-time analytics) run alongside, and the 8-second
 * timeout must be disposed once the first chapters arrive or it shows the error view.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.model.PageStyle;
import com.teltavik.manga.page.novel.mvp.ReadBookPresenter;
import com.teltavik.manga.page.novel.widget.BookGuideView;
import com.teltavik.manga.page.novel.widget.BookPageFooter;
import com.teltavik.manga.page.novel.widget.BookPageHeader;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;
import com.teltavik.manga.page.novel.widget.ReadTaskProgressView;
import com.teltavik.manga.page.share.XShare;
import com.teltavik.manga.page.topon.TopOnAdManager;

import analytics.AnalyticsEvent;
import analytics.EventReporter;
import analytics.EventTracker;
import analytics.EventTracker2;
import app.config.ApiUrls;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.h5.bridge.Navigator;
import app.device.util.ActivityNavigator;
import app.device.util.LogUtils;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.ui.util.async.RxUtils;
import app.ads.InterstitialAdListener;
import app.ads.RewardAdListener;
import app.model.sign.BookshelfEvent;
import app.pay.AppConfig;
import app.pay.PatrickPayHandler;
import app.pay.ThirdPartyPayHandler;
import app.novel.reader.ReadBookPageListener;
import app.home.recommend.ChapterAdapter;
import app.reader.dialog.AutoUnlockDialog;
import app.reader.dialog.ChapterBuyDialog;
import app.reader.dialog.BookFeedbackDialog;
import app.reader.dialog.ReadExitDialog;
import app.reader.dialog.ReadLockDialog;
import e.t.a.e.j.margin.Counter;
import e.t.a.e.j.page.ChapterPageCache;
import e.t.a.e.j.page.ReaderStyle;
import e.t.a.e.j.page.TxtPage;
import app.novel.reader.stats.ReadDailyTips;
import app.novel.reader.stats.ReadTaskManager;
import app.novel.reader.settings.BookSettings;
import novel.detail.view.ReadBookView;
import app.ui.pay.dialog.OrderDialog;
import app.ui.pay.dialog.PurchaseSuccessDialog;
import app.model.flag.ThirdPartyPayEvent;

import com.blankj.utilcode.util.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读书籍，阅读小说
 */
@SuppressLint("NonConstantResourceId")
public class ReadBookActivity extends BaseMvpActivity<ReadBookPresenter>
        implements ReadBookView {

    /**
     * 书籍id
     */
    public int bookId = -1;
    /**
     * 启动章节
     */
    public int startChapter;
    /**
     * 当前位置
     */
    public int currentPosition = 0;
    /**
     * 用于触发插页Ads的计数：每当用户滑过一个页面时，此变量自动增加1。
     */
    public int pageTurnCount = 0;
    /**
     * 记录上一次展示插页广告时的翻页计数
     */
    public int lastAdPageCount  = 0;
    /**
     * 插页广告的翻页间隔，单位（页）
     */
    public int interstitialAdGap;
    /**
     * Holds the catalog drawer. initDrawer keeps it locked closed except while code has it open,
     * and onBackPressed checks its state.
     */
    @BindView(R.id.mDrawerLayout)
    public DrawerLayout mDrawerLayout;
    /**
     * Catalog list inside the drawer. It is filled by onReadingProgressClick just before opening,
     * and its item clicks restart loading at the chosen chapter.
     */
    @BindView(R.id.mCatalogView)
    public DrawerLayoutCatalogView mCatalogView;
    /**
     * Receives the background resource of the active page style each time applyReadStyle runs.
     */
    @BindView(R.id.mPageBackground)
    public View mPageBackground;
    /**
     * Shows the current chapter name; it is hidden whenever the page mode is 1.
     */
    @BindView(R.id.mPageHeader)
    public BookPageHeader mPageHeader;
    /**
     * Renders chapterAdapter's pages. It is registered as a lifecycle observer in onAfterCreate
     * and reports edges, turns, settles and taps through the listener set in initPageView.
     */
    @BindView(R.id.mPageView)
    public BookPageView mPageView;
    /**
     * Shows the page progress text. It is hidden in page mode 1 and on pages whose type is 1, and
     * shown again on other pages.
     */
    @BindView(R.id.mPageFooter)
    public BookPageFooter mPageFooter;
    /**
     * Overlay menu whose actions are wired in initMenu; it also gets the immersion bar and the
     * batch unlock button.
     */
    @BindView(R.id.mPageMenu)
    public BookPageMenu mPageMenu;
    /**
     * Guide overlay, shown for mode 2 after the book detail loads, or for a new page mode after a
     * mode switch, while the matching guide flag in BookSettings is set.
     */
    @BindView(R.id.mBookGuideView)
    public BookGuideView mBookGuideView;
    /**
     * Built on the first call to showAddLibraryDialog and reused on later calls.
     */
    public MyCustomDialog awardDialog;
    /**
     * Gets the current TxtPage on every page change so the reading task progress follows the
     * reader, and is themed by applyReadStyle.
     */
    @BindView(R.id.readTaskProgressView)
    public ReadTaskProgressView readTaskProgressView;

    /**
     * 章节页面的适配器
     */
    public ChapterAdapter chapterAdapter;
    /**
     * Created once in initBuyDialog. onDownloadClick shows it again with a freshly computed free
     * flag, and onDestroy dismisses it if it is still showing.
     */
    public ChapterBuyDialog chapterBuyDialog;
    /**
     * 加载超时的定时器
     */
    public Disposable timerDisposable;
    /**
     * Empty Error view
     */
    @BindView(R.id.emptyErrorView)
    public EmptyErrorView emptyErrorView;
    /**
     * 自动解锁
     */
    public AutoUnlockDialog autoUnlockDialog;
    /**
     * "Patrick" 支付渠道的处理
     */
    public final PatrickPayHandler googlePayHandler = new PatrickPayHandler();
    /**
     * "SpongeBob" 支付渠道的处理
     */
    public final ThirdPartyPayHandler thirdPartyPayHandler = new ThirdPartyPayHandler();

    /**
     * 当前选择的支付渠道名称，默认 "Primeval"
     */
    public String payChannel = "Primeval";
    /**
     * 启动阅读小说页面
     *
     * @param activity 当前上下文实例
     * @param bookId   书籍ID
     * @param chapter  起始章节
     */
    public static void start(Context activity, int bookId, int chapter) {
        // The keys written here are the same ones createPresenter reads back, where a missing
        // "book_id" becomes -1 and a missing "book_chapter" becomes 1.
        Bundle extras = new Bundle();
        extras.putInt("book_id", bookId);
        extras.putInt("book_chapter", chapter);
        ActivityNavigator.launchActivity(activity, ReadBookActivity.class, extras);
    }

    /**
     * Sets the secure window flag, which keeps the window out of screenshots and non-secure
     * displays, before the reader layout is inflated.
     */
    @Override
    public void initBeforeViews() {
        // 防止截屏录屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        setContentView(R.layout.activity_read_book);
    }

    /**
     * Call order matters: the adapter must exist before initPageView sets its unlock listener and
     * hands it to the page view, the dialogs and pay handlers are prepared before any purchase
     * callback can arrive, and the loading view is up before loadBookData starts its 8-second
     * timeout.
     */
    @Override
    public void onAfterCreate() {
        // 顶部留出状态栏高度
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Both overlays are padded by the status bar height so their top content starts below it.
        mPageMenu.setTopPadding(statusBarHeight);
        mBookGuideView.setTopPadding(statusBarHeight);
        // 初始化布局
        initDrawer();
        initAdapter();
        initPageView();
        initMenu();
        initTaskProgress();
        initBuyDialog();
        initAutoUnlockDialog();
        // 初始化支付处理
        initPaymentHandlers();
        // 显示加载中动画
        showLoadingDialog();
        // 加载书籍的详情数据
        loadBookData();
        // Lets the page view receive this activity's lifecycle events.
        getLifecycle().addObserver(mPageView);
        // Sends the start-of-reading event once for each creation of this screen.
        EventTracker.trackAdjust(AnalyticsEvent.eventStartReading);
        // 定时上报阅读时长事件
        scheduleAnalyticsTimers();
    }

    /**
     * Runs when the screen comes back after being stopped, for example after top-up, batch unlock
     * or an H5 payment page.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Refetches the detail for startChapter, which page changes keep set to the chapter of the
        // page being read.
        mPresenter.loadBookDetail(startChapter);
    }

    /**
     * Runs on every resume, including the first one.
     */
    @Override
    public void onResume() {
        // Hides the status bar after a 500 ms delay, delivered on the main thread. The
        // subscription is bound to this activity through autoDispose, and errors are dropped.
        super.onResume();
        // 延迟隐藏状态栏
        Observable.timer(500L, TimeUnit.MILLISECONDS).compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(this::hideStatusBar, throwable -> {
                });
        // 加载批量解锁按钮
        loadBatchUnlockButton();
    }

    /**
     * Sets up the interstitial rule for this book, then decides whether to show the vertical guide
     * or hide the status bar.
     */
    @Override
    public void onLoadBookDetailSuccess(BookDetailsBean bookDetails) {
        // The returned flag is not used.
        bookDetails.getIsFree();
        // Ad-free users never get interstitials. In that branch interstitialAdGap and adGapSeconds
        // keep whatever values they already had.
        if (SpUtils.isAdFree()) {
            interstitialShowable = false;
        } else {
            // Saved flag "interShow", default true.
            boolean show = SpUtils.getBoolean(this, "interShow", true);
            // Interstitials are enabled only if the saved flag is on and the presenter reports no
            // coin unlock.
            interstitialShowable = show && !mPresenter.isCoinUnlocked();
            // Page gap between interstitials, read from "interAdGap" with a default of 5.
            interstitialAdGap = SpUtils.getInt(this, "interAdGap", 5);

            // Minimum seconds between interstitials, read from "adGapSeconds" with a default of
            // 200.
            adGapSeconds = SpUtils.getInt(this, "adGapSeconds", 200);
        }

        // While the vertical guide flag is set, guide 2 and the menu are shown, the menu using the
        // detail's bookshelf state; otherwise the status bar is hidden at once.
        if (BookSettings.getInstance().isVerticalGuideTips()) {
            // 显示引导图
            mBookGuideView.showGuide(2);
            mPageMenu.showMenus(bookDetails.isOnBookshelf());
        } else {
            // 隐藏状态栏
            ImmersionBar immersionBar = immersionHelper.immersionBar;
            // hideBar only records the setting; init applies it.
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            immersionBar.init();
        }
    }

    /**
     * 首次加载章节完成
     *
     * @param pageCache 阅读小说页面的多章节的缓存
     */
    @Override
    public void onLoadInitialSuccess(ChapterPageCache pageCache) {
        // 停止加载超时的定时器
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            // Cancels the 8-second load timeout so it cannot later cover pages that loaded in
            // time.
            timerDisposable.dispose();
        }
        // 隐藏页面加载UI和错误视图
        hideEmptyErrorView();
        // Without a page view or with an empty cache, nothing else changes, but the loading or
        // error view has already been hidden.
        if (mPageView == null || !pageCache.hasPages()) {
            return;
        }
        // 记录插页广告计时的起点
        lastAdTime = (int) (System.currentTimeMillis() / 1000);
        // 通过Adapter 进行刷新
        refreshTxtChapters(pageCache);
        // If the saved progress chapter equals startChapter, the presenter's progress page is
        // used; otherwise the cache's initial position is. For example, with saved progress in
        // chapter 12, reopening chapter 12 uses the progress page, while a catalog jump to 15 uses
        // the cache's initial position.
        int position;
        // 判断bookdetail 是否拉取好
        if (mPresenter.mBookDetailsBean == null) {
            return;
        }
        // getProgress is compared as a chapter number against startChapter.
        if (mPresenter.mBookDetailsBean.getProgress() == startChapter) {
            // 获取当前的阅读进度位置
            int chapterProgress = mPresenter.getProgressPage();
            position = chapterProgress;
            LogUtils.debug("Bag onLoadInitialSuccess 11  position ::" + position);
        } else {
            // 使用PageCache 里面的默认位置
            position = pageCache.getInitialPosition();
            LogUtils.debug("Bag onLoadInitialSuccess 22  position ::" + position);
        }
        // Scroll first, then updatePageHeader, which also stores the position in currentPosition.
        mPageView.scrollToPosition(position);
        updatePageHeader(position);
        // The menu title comes from the book detail, which was checked above.
        if (mPageMenu != null) {
            // 设置书籍的名称
            mPageMenu.setTopMenuTitle(mPresenter.mBookDetailsBean.getBookName());
        }
        // 刷新阅读任务进度
        TxtPage currTxtPage = chapterAdapter.getPage(position);
        // The reading task progress starts from the page the reader lands on.
        readTaskProgressView.updatePage(currTxtPage);
    }

    /**
     * 加载多一页章节 数据
     *
     * @param pageCache 阅读小说的页面cache
     */
    @Override
    public void onLoadMoreSuccess(ChapterPageCache pageCache) {
        // 隐藏加载动画
        hideEmptyErrorView();
        // Same guards as the first load, after the loading or error view has been hidden.
        if (mPageView == null || !pageCache.hasPages()) {
            return;
        }
        // 记住用户当前停留的页面，刷新后定位回去
        TxtPage lastReadPage = chapterAdapter.getPage(currentPosition);
        // prepareLoadMore is called before the adapter data is replaced.
        mPageView.prepareLoadMore();
        // 章节刷新动作
        refreshTxtChapters(pageCache);
        // The page captured before the refresh is found again by equals in the merged list,
        // because extra pages placed ahead of it shift its index. For example, index 3 with 20 new
        // pages ahead becomes 23. If it is not found, getItemPosition returns 0.
        if (lastReadPage != null) {
            int position = getItemPosition(lastReadPage);
            mPageView.scrollToPage(position);
            LogUtils.debug("Bag onLoadMoreSuccess position ::" + position);
            updatePageHeader(position);
        }
    }

    /**
     * Like onLoadMoreSuccess, but the new index comes from the old page's read progress through
     * calcPageIndex instead of equals, so it still works when the rebuilt pages are different
     * objects.
     */
    @Override
    public void onRebuildSuccess(ChapterPageCache pageCache) {
        // 关闭加载页和错误页面
        hideEmptyErrorView();
        // Same guards as the other load callbacks.
        if (mPageView == null || !pageCache.hasPages()) {
            return;
        }
        // 记住用户当前停留的页面，重建后按阅读进度定位回去
        TxtPage lastReadPage = chapterAdapter.getPage(currentPosition);
        // currentPosition still indexes the old page list at this point.
        LogUtils.debug("Bag onRebuildSuccess mLastVisiblePosition 11 ::" + currentPosition);
        // The adapter now holds the rebuilt pages, so only the TxtPage captured above still refers
        // to the old layout.
        refreshTxtChapters(pageCache);
        if (lastReadPage != null) {
            // If no page was captured, currentPosition keeps its old index and is used unchanged
            // below.
            currentPosition = mPresenter.calcPageIndex(lastReadPage.getReadProgress());
            LogUtils.debug("Bag onRebuildSuccess mLastVisiblePosition 22 ::" + currentPosition);
        }
        // Scrolls to the new index and then refreshes the header and footer for it.
        mPageView.scrollToPage(currentPosition);
        LogUtils.debug("Bag onRebuildSuccess mLastVisiblePosition 33 ::" + currentPosition);
        updatePageHeader(currentPosition);
    }

    /**
     * 刷新 novel 通过 eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNovelModify(Object action) {
        // Only the string form "BOOK_AUTO_UNLOCK_CHANGE" reloads the unlock state; any other event
        // is ignored.
        if (TextUtils.equals(action.toString(), "BOOK_AUTO_UNLOCK_CHANGE")) {
            // 重新刷新自动解锁的状态
            mPresenter.loadUnlockState();
        }
    }

    @Override
    public void onFreePassCard(PassCard passCard) {
        // The adapter receives the free pass card for the chapters it draws.
        chapterAdapter.setPassCard(passCard);
    }

    /**
     * 添加图书馆成功
     *
     * @param addBookshelf
     */
    @Override
    public void addToLibrarySuccess(AddBookshelf addBookshelf) {
        // Sets the menu flag, the cached detail and a BookshelfEvent for other screens, in that
        // order.
        mPageMenu.setAddToLibrary(true);
        // 更新书籍状态
        if (mPresenter != null && mPresenter.mBookDetailsBean != null) {
            mPresenter.mBookDetailsBean.setOnBookshelf(true);
            // 通知书架刷新
            BookshelfEvent event = new BookshelfEvent(mPresenter.mBookDetailsBean.getBookId(), true);
            // This activity also subscribes to BookshelfEvent in onAddToLibraryEvent.
            EventBus.getDefault().post(event);
        }
        // A positive award amount shows the award dialog; a null result or an amount of 0 or less
        // shows the plain success message.
        if (addBookshelf != null && addBookshelf.getAwardAmount() > 0) {
            showAddLibraryDialog(addBookshelf.getAwardAmount());
        } else {
            showMessage(R.string.add_library_success);
        }
    }

    /**
     * Passes the presenter's flag to the adapter, which uses it when drawing unlock options.
     */
    @Override
    public void isUseBonusUnlock(Boolean b) {
        // 是否使用赠币解锁
        chapterAdapter.setUseBonusUnlock(b);
    }

    /**
     * Keeps the cached bookshelf flag in step with changes posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(BookshelfEvent event) {
        // 更新书籍状态
        if (mPresenter != null && mPresenter.mBookDetailsBean != null
                && mPresenter.mBookDetailsBean.getBookId() == event.level) {
            // Only applies when event.level equals the loaded book id; before the detail arrives,
            // events are ignored.
            mPresenter.mBookDetailsBean.setOnBookshelf(event.checked);
        }
    }

    /**
     * Only the two download state strings are acted on; any other String event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStateChange(String event) {
        // The menu shows the download as finished.
        if (TextUtils.equals(event, "BOOK_BATCH_DOWNLOADED")) {
            mPageMenu.setDownloadState(false);
        } else if (TextUtils.equals(event, "BOOK_BATCH_DOWNLOADING")) {
            mPageMenu.setDownloadState(true);
        }
    }

    /**
     * Closes the reader when a Counter event carries the id of the book that is open here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookFinishEvent(Counter event) {
        if (mPresenter != null && mPresenter.mBookDetailsBean != null
                && mPresenter.mBookDetailsBean.getBookId() == event.bookId) {
            // 关闭并退出页面
            finish();
        }
    }

    /**
     * The coin amount is formatted into the title when the dialog is built.
     */
    public void showAddLibraryDialog(int coin) {
        // The dialog is only built when none exists yet; after that, this method only shows it.
        if (awardDialog == null) {
            awardDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.added_to_library_award_n_bonus, coin))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (view, dialogView) -> {
                    })
                    .setViewClick(R.id.tv_understand, (view, dialogView) -> openWelfarePage(view, dialogView))
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        // Shows the dialog through the shared helper.
        ToastUtils.showDialogSafely(awardDialog);
    }

    /**
     * Opens the welfare route of the H5 base URL with the navigation bar hidden; both view
     * arguments are ignored.
     */
    private void openWelfarePage(View view, View dialogView) {
        String url = ApiUrls.h5Url + "#/welfareNew?hideNav=1";
        ActivityNavigator.openH5Page(this, url);
    }

    /**
     * Timer callback from onResume. The emitted value is ignored; it hides the status bar the same
     * way as the detail callback.
     */
    private void hideStatusBar(Long number) throws Exception {
        ImmersionBar immersionBar = immersionHelper.immersionBar;
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.init();
    }

    /**
     * 查找页面在适配器中的位置，找不到时返回 0
     *
     * @param txtPage
     */
    public int getItemPosition(TxtPage txtPage) {
        // Linear scan by equals that returns the first match.
        List<TxtPage> items = chapterAdapter.getPages();
        for (int i = 0; i < items.size(); i++) {
            if (txtPage.equals(items.get(i))) {
                return i;
            }
        }
        // Reached on an empty list or no match, which sends the caller to the first page.
        return 0;
    }

    /**
     * With the drawer closed, back runs the exit flow in handleBackExit; with it open, back only
     * closes it. A null drawer does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(mCatalogView)) {
            handleBackExit();
        } else {
            // 关闭目录
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
        }
    }

    /**
     * Every pause stops the page scroll and then writes read history.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPageView != null) {
            // Stops any scroll in progress before the position is read.
            mPageView.stopScroll();
        }
        // 保存阅读进度
        saveReadingProgress();
    }

    /**
     * Cleans up views, the buy dialog, the load timer and both pay handlers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseViews is wrapped so a failure there cannot stop the dialog, timer and payment
        // cleanup that follows.
        try {
            releaseViews();
        } catch (Exception ignored) {
        }

        // 关闭仍在显示的章节弹窗
        if (chapterBuyDialog != null && chapterBuyDialog.isShowing()) {
            chapterBuyDialog.dismiss();
        }
        // Cancels the timeout if the screen closes before the first chapters arrive.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Cancels the "Patrick" handler and clears the "SpongeBob" handler's callback, so neither
        // calls back into this activity.
        googlePayHandler.cancel();
        thirdPartyPayHandler.clearCallback();
    }

    /**
     * 释放view 资源及监听
     */
    public final void releaseViews() {
        // Closes the drawer, tells the catalog view to tear down, and clears the listeners set on
        // the buy dialog, menu, page gestures and adapter unlock views.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
        // The catalog view gets its own teardown call.
        if (mCatalogView != null) {
            mCatalogView.onDestroyView();
        }
        if (chapterBuyDialog != null) {
            chapterBuyDialog.setListener(null);
        }
        if (mPageMenu != null) {
            mPageMenu.setMenuAction(null);
        }
        if (mPageView != null) {
            mPageView.setOnPageGestureListener(null);
        }
        if (chapterAdapter != null) {
            chapterAdapter.setUnlockListener(null);
        }
    }

    /**
     * 刷新页面 头部
     *
     * @param position 元素的布局位置
     */
    public final void updatePageHeader(int position) {
        // Shows the chapter title and page progress of the page at a position and records that
        // position.
        LogUtils.debug("Bag refreshPageHeader position ::" + position);
        // Stored before the null check, so a position with no page still becomes current.
        currentPosition = position;
        TxtPage txtPage = chapterAdapter.getPage(position);
        // A missing page leaves the header and footer unchanged.
        if (txtPage == null) {
            return;
        }
        String chapterName = txtPage.getChapterName();
        if (mPageHeader != null) {
            // An empty chapter name keeps the previous title.
            if (!TextUtils.isEmpty(chapterName)) {
                mPageHeader.setTitle(chapterName);
            }
            String progress = txtPage.getPageProgress();
            LogUtils.debug("Bag refreshPageHeader progress ::" + progress);
            // The footer is only updated while the header exists, and only with non-empty progress
            // text.
            if (!TextUtils.isEmpty(progress)) {
                mPageFooter.setProgress(progress);
            }
        }
    }

    /**
     * The drawer is locked closed, so edge swipes cannot open it; only the reading-progress menu
     * action opens it. It is unlocked while open so it can be swiped shut, and locked again when
     * closed.
     */
    public final void initDrawer() {
        // 锁定抽屉，禁止滑动打开
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Drawer listener that switches the lock mode as the drawer opens and closes.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Makes the drawer consume taps so they do not reach the page underneath.
                drawerView.setClickable(true);  // 防止点击穿透
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Locks the drawer again so the next edge swipe cannot open it.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // 处理点击事件
        mCatalogView.setCatalogViewAction(new DrawerLayoutCatalogView.CatalogViewAction() {
            // Closes the drawer, then restarts loading at the chapter that was picked.
            @Override
            public void onItemClick(CataloguesBean cataloguesBean) {
                // 关闭目录
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                if (cataloguesBean != null) {
                    startChapter = cataloguesBean.chapter;
                    // Chapter numbers below 1 are clamped to 1.
                    if (startChapter < 1) {
                        startChapter = 1;
                    }
                    // Without a presenter the click only closes the drawer and updates
                    // startChapter.
                    if (mPresenter != null) {
                        // The loading view covers the pages until the new chapters arrive.
                        showLoadingDialog();
                        // 从前5章跳到第5章之后时重置插页广告计数
                        if (mPresenter.getCurrentChapter() <= 5 && startChapter > 5) {
                            // Reached when the presenter's current chapter is 5 or less and the
                            // target is above 5. For example, jumping from chapter 3 to 8 zeroes
                            // both counters, while 3 to 4 keeps them. lastAdTime is not reset.
                            lastAdPageCount = 0;
                            pageTurnCount = 0;
                        }
                        // The new pages arrive through onLoadInitialSuccess.
                        mPresenter.loadInitialChapters(startChapter);
                    }
                }
            }

            // Closes the drawer, then opens the detail page for this book.
            @Override
            public void onDetailClick() {
                // 关闭目录
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                // 打开书籍详情
                Bundle bundle = new Bundle();
                // Reads the book id from the launch intent again, -1 if it is absent.
                bundle.putInt("book_id", getIntent().getIntExtra("book_id", -1));
                ActivityNavigator.launchActivity(ReadBookActivity.this, BookDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Only creates the adapter; listeners and data are set later in initPageView and
     * refreshTxtChapters.
     */
    public final void initAdapter() {
        chapterAdapter = new ChapterAdapter();
    }

    /**
     * Sets the saved page mode and style, and wires the page view and adapter callbacks.
     */
    public final void initPageView() {
        // Page mode 1 hides the header and footer, here and in onFontSizeChanged.
        final int pageMode = BookSettings.getInstance().getPageMode();
        // 设置阅读样式
        mPageView.initPageMode(pageMode);
        // 设置顶部和底部的显示
        mPageHeader.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
        mPageFooter.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
        // 应用已保存的主题
        applyReadStyle(BookSettings.getInstance().isNightMode());
        // The four page view callbacks below share currentPosition, startChapter and the ad
        // counters.
        mPageView.setOnPageGestureListener(new BookPageView.PageEventListener() {
            @Override
            public void onPageEdgeReached(int position, boolean requestNext) {
                // Forward edge: nothing happens while the adapter is empty.
                if (requestNext) {
                    if (chapterAdapter.getPages().size() <= 0) {
                        return;
                    }
                    // Last chapter: auto-read is stopped and, unless the saved previous mode was
                    // 2, that mode is restored and the cache rebuilt; the end-of-book screen then
                    // opens either way.
                    if (mPresenter.isLastChapter()) {
                        // 最后一章：停止自动阅读并恢复之前的翻页模式
                        if (mPageView.isAutoReadEnabled()) {
                            mPageView.setAutoRead(false);
                            // getPageModePre holds the mode saved by onSettingsClosed before
                            // auto-read switched to mode 2.
                            if (BookSettings.getInstance().getPageModePre() != 2) {
                                BookSettings.getInstance().setPageMode(BookSettings.getInstance().getPageModePre());
                                mPageView.applyPageMode();
                                mPresenter.rebuildChapterCache();
                            }
                        }
                        // 跳到读完页面
                        ReadLastActivity.start(ReadBookActivity.this, mPresenter.mBookDetailsBean);
                    } else if (!chapterAdapter.isChapterPage(position)) {
                        // Reached when the page at the edge is not a chapter page: shows the
                        // loading view in the same mode as showLoadingDialog while the next page
                        // is requested.
                        showEmptyErrorView("", "2");
                        // 加载下一页数据
                        mPresenter.loadNextPage();
                    }
                } else {
                    // Backward edge: only the first chapter gives feedback, as a toast.
                    if (mPresenter.isFirstChapter()) {
                        ToastUtils.showToastRes(R.string.txt_had_first_page);
                    }
                }
            }

            // Each call counts one page turn and updates the position, task progress and header.
            // Crossing into the first page of the next chapter, or back onto the last page of the
            // previous one, reports a chapter read and loads one more chapter in that direction.
            @Override
            public void onPageTurning(int position, boolean requestNext) {
                if (mPageView == null) return;
                // Counts toward the interstitial gap below.
                pageTurnCount++;
                currentPosition = position;
                TxtPage currTxtPage = chapterAdapter.getPage(position);
                readTaskProgressView.updatePage(currTxtPage);
                // startChapter follows the chapter of the page now shown, so onRestart and the
                // catalog logic use it.
                startChapter = chapterAdapter.getPage(position).getChapterIndex();
                LogUtils.debug("Bag onNextPage position ::" + position);
                updatePageHeader(position);
                // The direction decides which neighbouring chapter is loaded.
                if (requestNext) {
                    // The presenter decides whether this position starts the next chapter.
                    if (mPresenter.isFirstPageInNextChapter(position)) {
                        EventTracker.trackReadChapter();
                        // 加载下一章的数据
                        mPresenter.loadNextPage();
                        // 进入第一个收费章节时重置插页广告计数
                        if (startChapter == mPresenter.mBookDetailsBean.getFreeChapter() + 1) {
                            // Entering the first chapter after the free ones starts the ad
                            // counters and the ad timer from zero, so the first paid interstitial
                            // comes a full gap later.
                            pageTurnCount = 0;
                            lastAdPageCount = 0;
                            lastAdTime = System.currentTimeMillis() / 1000;
                        }
                    }
                } else {
                    // Going backward, the previous chapter is loaded once the last page of that
                    // chapter is reached.
                    if (mPresenter.isLastPageOfPrevChapter(position)) {
                        EventTracker.trackReadChapter();
                        // 加载上一章的数据
                        mPresenter.loadPrevPage();
                    }
                }

                // 显示插页广告 处理逻辑
                if (interstitialShowable && !mPresenter.isCoinUnlocked()
                        && mPresenter.getCurrentChapter() > mPresenter.mBookDetailsBean.getFreeChapter()) {
                    // Interstitials apply only past the free chapters and without a coin unlock.
                    // With a gap of 5 and 200 s, the first ad is tried at exactly the 5th counted
                    // turn. After one is shown at turn 5, the next needs turn 10 or later and 200
                    // s since the last: turn 12 at 250 s passes, turn 12 at 150 s does not.
                    int curTime = (int) (System.currentTimeMillis() / 1000);
                    // 展示广告的逻辑
                    if (pageTurnCount == interstitialAdGap || (
                            pageTurnCount - lastAdPageCount >= interstitialAdGap && (
                                    curTime - lastAdTime >= adGapSeconds)
                    )) {
                        // Counters and time move only if an ad was actually shown, so a failed
                        // attempt is retried on the next qualifying turn.
                        boolean showed = showInterstitialAd();
                        if (showed) {
                            lastAdTime = curTime;
                            lastAdPageCount = pageTurnCount;
                        }
                    }
                }
            }

            // Follows the same steps as onPageTurning, and also counts a turn. It first stops
            // auto-read on a chapter page and sets footer visibility by page type.
            @Override
            public void onPageSettled(int position, boolean requestNext) {
                if (mPageView == null) return;
                // Nothing is done while the adapter holds no pages.
                if (chapterAdapter.getPages().size() <= 0) {
                    return;
                }
                // 自动阅读停在锁定页时，停止自动阅读并恢复之前的翻页模式
                if (chapterAdapter.isChapterPage(position)) {
                    // Auto-read stops at this position and the saved previous mode is restored if
                    // it differs from the current mode.
                    if (mPageView.isAutoReadEnabled()) {
                        mPageView.setAutoRead(false);
                        mPageView.stopAutoReadAt(position);
                        // Restores the saved mode: mode 1 uses the scroll-mode switch, any other
                        // mode uses switchPageMode.
                        if (BookSettings.getInstance().getPageMode() != BookSettings.getInstance().getPageModePre()) {
                            BookSettings.getInstance().setPageMode(BookSettings.getInstance().getPageModePre());
                            // Mode 1 is the scroll mode.
                            if (BookSettings.getInstance().getPageMode() == 1) {
                                mPageView.switchToScrollMode(BookSettings.getInstance().getPageMode());
                            } else {
                                mPageView.switchPageMode(BookSettings.getInstance().getPageMode());
                            }
                        }
                    }
                }
                // The footer is hidden on pages of type 1 and shown on any other type; the
                // visibility is only changed when it differs.
                TxtPage txtPage = chapterAdapter.getPage(position);
                // Type 1 pages hide the footer.
                if (txtPage.getPageType() == 1) {
                    if (mPageFooter.getVisibility() != View.GONE) {
                        mPageFooter.setVisibility(View.GONE);
                    }
                } else {
                    if (mPageFooter.getVisibility() != View.VISIBLE) {
                        mPageFooter.setVisibility(View.VISIBLE);
                    }
                }
                // startChapter follows the settled page's chapter.
                startChapter = txtPage.getChapterIndex();
                // Counts toward the interstitial gap.
                pageTurnCount++;
                readTaskProgressView.updatePage(txtPage);
                currentPosition = position;
                // 更新小说标题
                LogUtils.debug("Bag onPageSelected position ::" + position);
                updatePageHeader(position);

                // The same boundary check as in onPageTurning.
                if (requestNext) {
                    if (mPresenter.isFirstPageInNextChapter(position)) {
                        EventTracker.trackReadChapter();
                        // 加载下一章的数据
                        mPresenter.loadNextPage();
                        // 进入第一个收费章节时重置插页广告计数
                        if (startChapter == mPresenter.mBookDetailsBean.getFreeChapter() + 1) {
                            pageTurnCount = 0;
                            lastAdPageCount = 0;
                            lastAdTime = System.currentTimeMillis() / 1000;
                        }
                    }
                } else {
                    if (mPresenter.isLastPageOfPrevChapter(position)) {
                        EventTracker.trackReadChapter();
                        // 加载上一章的数据
                        mPresenter.loadPrevPage();
                    }
                }

                // 处理插页广告
                if (interstitialShowable && !mPresenter.isCoinUnlocked()
                        && mPresenter.getCurrentChapter() > mPresenter.mBookDetailsBean.getFreeChapter()) {
                    // Same interstitial rule and counter updates as in onPageTurning.
                    int curTime = (int) (System.currentTimeMillis() / 1000);
                    if (pageTurnCount == interstitialAdGap || (
                            pageTurnCount - lastAdPageCount >= interstitialAdGap && (
                                    curTime - lastAdTime >= adGapSeconds)
                    )) {
                        // Counters move only when the ad was shown.
                        boolean showed = showInterstitialAd();
                        if (showed) {
                            lastAdTime = curTime;
                            lastAdPageCount = pageTurnCount;
                        }
                    }
                }
            }

            // A tap on the content opens the menu with the detail's bookshelf state.
            @Override
            public void onContentTapped() {
                mPageMenu.showMenus(mPresenter.mBookDetailsBean.isOnBookshelf());
            }
        });
        // The auto-read state listener receives this activity.
        mPageView.setOnAutoReadStateChangeListener(new ReadBookPageListener(this));
        // Callbacks from the unlock views the adapter draws on locked chapters.
        chapterAdapter.setUnlockListener(new ChapterUnlockView.ChapterUnlockListener() {
            // 金币与赠币说明
            @Override
            public void onCoinTipsClick() {
                // Builds a new explanation dialog on each tap; its left button only closes it and
                // its right button opens top-up.
                ToastUtils.showDialogSafely(new MyCustomDialog.Builder(ReadBookActivity.this, R.style.translate_no_tittle_dialog)
                        .setContentResId(R.layout.dialog_book_coin_guide)
                        .setText(R.id.tv_title, getResources().getString(R.string.about_coins_and_bonus))
                        .setText(R.id.tv_content, getResources().getString(R.string.coin_and_bonus_content))
                        .setText(R.id.tv_left, getResources().getString(R.string.got_it))
                        .setText(R.id.tv_understand, getResources().getString(R.string.top_up))
                        .setViewClick(R.id.tv_left, (view, dialogView) -> {
                        })
                        .setViewClick(R.id.tv_understand, (view, dialogView) -> openTopUp(view, dialogView))
                        .setWidth(305)
                        .setHeight(0)
                        .build());
            }

            /**
             * @param chapter：解锁的章节
             * @param type:
             */
            @Override
            public void onAutoUnlockChanged(int chapter, int type) {
                // Redraws every page; the chapter and type arguments are not used.
                chapterAdapter.notifyDataSetChanged();
            }

            /**
             * 看广告解锁
             * @param chapter：解锁的章节
             */
            @Override
            public void onVideoUnlockRequested(int chapter) {
                // Saved because the reward callback in showRewardedAd reads it later to request
                // the ad unlock.
                unlockPosition = chapter;
                // Progress is reported with type 1 before the ad is shown.
                mPresenter.reportReadProgress(chapter, 1);
                // When no ad can be shown, a loading toast appears and nothing is unlocked.
                boolean showed = showRewardedAd();
                if (!showed) {
                    ToastUtils.showToastRes(R.string.ad_is_loading);
                }
            }

            @Override
            public void onUnlockRequested(int chapter, int type, boolean isAffordable) {
                // Type 0 also logs the coin-unlock analytics events.
                if (type == 0) {
                    EventTracker.trackAdjust(AnalyticsEvent.coinUnlock);
                    EventReporter.getInstance().logEvent("Achievement unlock");
                }
                // Without a presenter only the analytics run.
                if (mPresenter != null) {
                    // When isAffordable is true the request goes to requestSwitchAutoUnlock,
                    // otherwise to requestUnlock; both get the same chapter and type.
                    if (isAffordable) {
                        mPresenter.requestSwitchAutoUnlock(chapter, type);
                    } else {
                        mPresenter.requestUnlock(chapter, type);
                    }
                }
            }


            /**
             * 打开充值界面
             *
             * @param view       view
             * @param dialogView dialogView
             */
            private void openTopUp(View view, View dialogView) {
                // When the forced-login check returns true, top-up is not opened.
                if (ActivityNavigator.checkForceLogin()) {
                    return;
                }
                ActivityNavigator.startActivity(ReadBookActivity.this, TopUpActivity.class);
            }

            @Override
            public void onPurchaseChapter(int chapter) {
                // Shows the auto-unlock dialog with the presenter's current product, only if it
                // exists and is not already showing.
                if (autoUnlockDialog != null && !autoUnlockDialog.isShowing()) {
                    autoUnlockDialog.show(chapter, mPresenter.productBean);
                }
            }
        });
        // The adapter is attached after its listeners are set.
        mPageView.setAdapter(chapterAdapter);
    }

    /**
     * Shares the immersion bar with the menu, then wires every menu action.
     */
    public final void initMenu() {
        // The menu gets the same immersion bar instance used by this activity.
        mPageMenu.setImmersionBar(immersionHelper.immersionBar);
        mPageMenu.setMenuAction(new BookPageMenu.MenuActionListener() {
            // 加入书架
            @Override
            public void onContentClick() {
                // Asks the presenter to add the book to the library and logs the click; the result
                // arrives in addToLibrarySuccess.
                mPresenter.addToLibrary();
                EventTracker2.logFlagEvent("reading_click", "addBook");
            }

            @Override
            public void onPageStyleChanged(boolean nightMode, PageStyle pageStyle) {
                // applyReadStyle looks up the style in BookSettings for the given night mode; the
                // pages and the auto-unlock dialog are then redrawn to match.
                applyReadStyle(nightMode);
                chapterAdapter.notifyDataSetChanged();
                autoUnlockDialog.applyTheme(nightMode);
            }

            @Override
            public void onFontSizeChanged(int pageMode) {
                // Receives a page mode and applies it to the header, footer and page view.
                mPageView.getLastSelectedPosition();
                mPageHeader.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
                mPageFooter.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
                // Any mode except 1 uses switchPageMode; mode 1 uses the scroll-mode switch.
                if (pageMode != 1) {
                    mPageView.switchPageMode(pageMode);
                } else {
                    // 滚动模式操作
                    mPageView.switchToScrollMode(pageMode);
                }
                LogUtils.debug("Bag upPageMode rebuildPosition :: " + mPageView.getLastSelectedPosition());
                // 重建章节布局
                mPresenter.rebuildChapterCache();
                // After the rebuild request, a mode other than 2 shows its guide while the
                // horizontal guide flag is set.
                if (pageMode != 2 && BookSettings.getInstance().isHorizontalGuideTips()) {
                    mBookGuideView.showGuide(pageMode);
                }
            }

            @Override
            public void onBrightnessChanged(float lineSpacingRatio) {
                // Stores the value as the reader's line spacing ratio.
                ReaderStyle.getInstance().setLineSpacingRatio(lineSpacingRatio);
                // 重建章节布局
                mPresenter.rebuildChapterCache();
            }

            @Override
            public void onPageSpacingChanged(int size) {
                // Stores the value as the text size.
                ReaderStyle.getInstance().setTextSize(size);
                // 重建章节布局
                mPresenter.rebuildChapterCache();
            }

            @Override
            public void onLineSpacingChanged(int contentTypeface) {
                // Stores the value as the content typeface.
                ReaderStyle.getInstance().setContentTypeface(contentTypeface);
                // 重建章节布局
                mPresenter.rebuildChapterCache();
            }

            // Starts auto-read in mode 2, first saving the mode it will later return to.
            @Override
            public void onSettingsClosed() {
                // 记住当前翻页模式，切换到模式 2 后开始自动阅读
                BookSettings.getInstance().setPageModePre(BookSettings.getInstance().getPageMode());
                // The current mode is saved as the previous mode first; the auto-read stop paths
                // restore it. For example, from mode 1 this saves 1, switches to 2 and rebuilds,
                // and when auto-read ends the reader goes back to mode 1.
                if (mPageView.getPageMode() != 2) {
                    BookSettings.getInstance().setPageMode(2);
                    mPageView.applyPageMode();
                    // 重建章节布局
                    mPresenter.rebuildChapterCache();
                }
                // Auto-read starts whether or not a mode switch was needed.
                mPageView.setAutoRead(true);
            }

            @Override
            public void onNightModeChanged(boolean isNightMode) {
                // Same redraw as onPageStyleChanged, driven by the night mode flag.
                applyReadStyle(isNightMode);
                chapterAdapter.notifyDataSetChanged();
                autoUnlockDialog.applyTheme(isNightMode);
            }

            @Override
            public void onCatalogClick() {
                // Opens batch unlock with the presenter's book id and current chapter.
                Intent intent = new Intent(ReadBookActivity.this, BatchUnlockActivity.class);
                intent.putExtra("BatchUnlockActivity.booId", mPresenter.bookId);
                int currentChapter = mPresenter.getCurrentChapter();
                intent.putExtra("BatchUnlockActivity.startChapter", currentChapter);
                startActivity(intent);
            }

            @Override
            public void onReadingProgressClick() {
                // Fills the catalog and opens the drawer.
                BookDetailsBean bookDetail = mPresenter.mBookDetailsBean;
                // Does nothing until the detail has loaded, since the catalog comes from it.
                if (bookDetail == null) return;

                // 加载章节列表并打开目录
                mCatalogView.setInfo(BookSettings.getInstance().isNightMode(), bookDetail,
                        bookDetail.getCatalogues(), mPresenter.getCurrentChapter());
                // Opening the drawer triggers onDrawerOpened, which unlocks it.
                mDrawerLayout.openDrawer(Gravity.START);
            }

            @Override
            public void onDownloadClick() {
                // The free flag is recomputed each time the dialog is shown.
                if (chapterBuyDialog != null && !chapterBuyDialog.isShowing()) {
                    chapterBuyDialog.showDialog(BookSettings.getInstance().isNightMode(), isCurrentChapterFree());
                }
            }

            @Override
            public void goBack() {

                // The menu's back action follows the same exit flow as the back key.
                handleBackExit();
            }
        });
    }

    /**
     * 保存阅读进度
     */
    public final void saveReadingProgress() {
        // Saves the page at currentPosition as read history.
        if (mPresenter == null || mPageView == null) return;
        // Negative positions skip the save.
        if (currentPosition < 0) return;
        TxtPage txtPage = chapterAdapter.getPage(currentPosition);
        if (txtPage == null) return;
        // Writes the page's chapter index and read progress; a missing page is skipped by the
        // check above.
        ReadTaskManager.getInstance().saveReadHistory(txtPage.getChapterIndex(), txtPage.getReadProgress());
    }

    public final void initTaskProgress() {
        // The task progress view gets the shared immersion bar.
        readTaskProgressView.setImmersionBar(immersionHelper.immersionBar);
    }

    /**
     * 当前页（模式 2 下包括前一页）是否为类型 0 的页面；出错时返回已得到的结果
     */
    public final boolean isCurrentChapterFree() {
        // Starts false, so any exception returns the value reached so far.
        boolean isFree = false;
        try {
            if (mPageView != null) {
                // In mode 2 with a page before the current one, a type 0 previous page also
                // counts. For example, current index 7 of type 1 with index 6 of type 0 returns
                // true.
                if (2 == mPageView.getPageMode() && currentPosition > 0) {
                    TxtPage prePage = chapterAdapter.getPage(currentPosition - 1);
                    isFree = prePage.getPageType() == 0;
                }
                // The current page counts when its type is 0.
                if (currentPosition >= 0) {
                    TxtPage txtPage = chapterAdapter.getPage(currentPosition);
                    isFree = isFree || txtPage.getPageType() == 0;
                }
            }
        } catch (Exception ignored) {
        }
        return isFree;
    }

    /**
     * 看广告解锁的章节
     */
    public int unlockPosition;

    /**
     * 刷新章节
     *
     * @param pageCatche 章节的页面缓存
     */
    public void refreshTxtChapters(ChapterPageCache pageCatche) {
        // Merges the cache in previous, current, next order. Every position used elsewhere indexes
        // into this merged list, so with 10 previous pages the first current page is at index 10.
        List<TxtPage> pageList = new ArrayList<>();
        pageList.addAll(pageCatche.getPrevPages());
        pageList.addAll(pageCatche.getCurrentPages());
        pageList.addAll(pageCatche.getNextPages());
        // 设置页面适配器数据并应用主题样式
        chapterAdapter.setBookData(mPresenter.mBookDetailsBean, pageList);
        // Style is reapplied after every data refresh.
        applyReadStyle(BookSettings.getInstance().isNightMode());
    }

    /**
     * 应用主题样式
     *
     * @param nightMode 是否夜间模式
     */
    public final void applyReadStyle(boolean nightMode) {
        // Applies the page style for the given mode to the status bar, background, text and
        // overlays.
        ImmersionBar immersionBar = immersionHelper.immersionBar;
        // Status bar text is set light in both day and night modes.
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        // The same PageStyle feeds the background, the shared ReaderStyle, the header, footer and
        // task progress.
        PageStyle pageStyle = BookSettings.getInstance().getPageStyleOrNight(nightMode);
        mPageBackground.setBackgroundResource(pageStyle.getBgResource());
        // 传入主题颜色
        ReaderStyle.getInstance().applyStyle(pageStyle);
        // Header and footer text colors follow the style and mode.
        mPageHeader.updateTextColor(nightMode, pageStyle);
        mPageFooter.updateTextColor(nightMode, pageStyle);
        // Only the night flag is passed to the task progress view.
        readTaskProgressView.applyTheme(nightMode);
    }

    /**
     * Reads the extras written by start().
     */
    @Override
    public ReadBookPresenter createPresenter() {
        // 获取起始章节
        startChapter = getIntent().getIntExtra("book_chapter", 1);
        // Chapters below 1 are clamped to 1.
        if (startChapter < 1) {
            startChapter = 1;
        }
        // A missing id stays -1 and is passed to the presenter unchanged.
        bookId = getIntent().getIntExtra("book_id", -1);
        return new ReadBookPresenter(this, bookId);
    }

    /**
     * 加载书籍详情及相关数据
     */
    public final void loadBookData() {
        // Starts all book requests, reports the read, then restarts the 8-second timeout. It runs
        // on first creation and on retry.
        loadBatchUnlockButton();
        // 更新自动解锁开关
        mPresenter.loadUnlockState();
        // 拉取支付的内购产品
        mPresenter.loadProduct();
        mPresenter.queryFreePassCard();
        mPresenter.loadRecommends();
        mPresenter.loadBonusUnlockState();
        // 拉取书籍详情
        mPresenter.loadBookDetail(startChapter);
        mPresenter.reportBookRead();
        // 8 秒内未加载完成则显示错误页
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            // Any earlier timer is disposed first, so repeated retries never leave two timeouts
            // running.
            timerDisposable.dispose();
        }
        // Only onLoadInitialSuccess and onDestroy cancel it. If the first chapters take longer
        // than 8 s, the error view appears, and a later onLoadInitialSuccess hides it again.
        timerDisposable = Observable.timer(8000L, TimeUnit.MILLISECONDS).compose(RxUtils.getIoToMainTransformer())
                .subscribe(this::onRefreshBookDetailTimer);
    }

    /**
     * Timeout callback: shows the error view with type "1"; the emitted value is ignored.
     */
    private void onRefreshBookDetailTimer(Long aLong) throws Exception {
        showEmptyErrorView("", "1");
    }

    /**
     * Requests the batch unlock button for the presenter's book id. The subscription is bound to
     * this activity, and errors go to RxUtils.ignoreError.
     */
    public final void loadBatchUnlockButton() {
        // 批量解锁按钮
        ApiManager.getInstance().getService().getBatchUnlockButton(mPresenter.bookId)
                .compose(SchedulerProvider.getInstance().ioToMain())
                .compose(AndroidScheduler.handleResult())
                .as(RxUtils.autoDispose(this))
                .subscribe(this::onBatchUnlockButtonLoaded, RxUtils::ignoreError);
    }

    /**
     * 批量解锁按钮加载完成
     *
     * @param buttonBean Button bean.
     */
    private void onBatchUnlockButtonLoaded(BatchUnlockButton buttonBean) throws Exception {
        // A null result leaves the menu unchanged.
        if (buttonBean != null) {
            mPageMenu.setBatchUnlockButton(buttonBean);
        }
    }

    @Override
    public void unlockSuccess(int position) {
        // Reloads the chapters starting at the unlocked position, behind the loading view; the
        // pages arrive through onLoadInitialSuccess.
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadInitialChapters(position);
        }
    }

    public final void handleBackExit() {
        // Without a detail the screen closes at once.
        if (mPresenter.mBookDetailsBean == null) {
            finish();
            return;
        }
        // When ReadDailyTips.isRecommendShownToday is true for this book and recommendations
        // exist, the exit dialog with them is shown.
        if (ReadDailyTips.getInstance().isRecommendShownToday(bookId) && CollectionUtils.isNotEmpty(mPresenter.recommends)) {
            // 退出时展示推荐
            showReadExitDialog();
        } else if (mPresenter.mBookDetailsBean.isOnBookshelf()) {
            // Books already on the shelf exit directly.
            finish();
        } else {
            if (ReadDailyTips.getInstance().isAddLibraryShownToday(bookId)) {
                // 未加入书架时提示加入书架
                showChapterLockDialog();
            } else {
                // Otherwise the add-to-library prompt appears only while isAddLibraryShownToday is
                // true; if it is false the screen closes.
                finish();
            }
        }
    }

    public final void showChapterLockDialog() {
        // Asks whether to add the book before leaving.
        ReadLockDialog lockDialog = new ReadLockDialog(this, bookId);
        lockDialog.show();
        // The listener is attached after show.
        lockDialog.setListener(new ReadLockDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm adds the book and keeps the reader open.
                lockDialog.dismiss();
                // 添加到书架
                mPresenter.addToLibrary();
            }

            @Override
            public void onCancel() {
                // Cancel closes both the dialog and the reader.
                lockDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Starts four one-shot timers at 10, 30, 60 and 120 minutes after setup. Each sends one
     * tracking event and one reporter event, is bound to this activity through autoDispose, and
     * drops errors.
     */
    public final void scheduleAnalyticsTimers() {
        // 10分钟
        Observable.timer(600L, TimeUnit.SECONDS).compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(aLong -> {
                    // 查看内容：10分钟在阅读页面
                    EventTracker.trackAdjust(AnalyticsEvent.readingMinute10);
                    // The 10-minute timer logs "View Content:".
                    EventReporter.getInstance().logEvent("View Content:");
                }, throwable -> {
                });
        // 30分钟
        Observable.timer(1800L, TimeUnit.SECONDS).compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(aLong -> {
                    // 开始试用：30分钟在阅读页面
                    EventTracker.trackAdjust(AnalyticsEvent.readingMinute30);
                    EventReporter.getInstance().logEvent("starttrial");
                }, throwable -> {
                });
        // 60分钟
        Observable.timer(3600L, TimeUnit.SECONDS).compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(aLong -> {
                    // tutorial completion:60分钟在阅读页面
                    EventTracker.trackAdjust(AnalyticsEvent.readingMinute60);
                    EventReporter.getInstance().logEvent("Tutorial completion");
                }, throwable -> {
                });
        // 120分钟
        Observable.timer(7200L, TimeUnit.SECONDS).compose(RxUtils.getIoToMainTransformer())
                .as(RxUtils.autoDispose(this))
                .subscribe(aLong -> {
                    // 捐赠：120分钟在阅读页面
                    EventTracker.trackAdjust(AnalyticsEvent.readingMinute120);
                    EventReporter.getInstance().logEvent("donate");
                }, throwable -> {
                });
    }

    /**
     * 显示 Empty Error view 空错误页面
     *
     * @param from    标题文本
     * @param message 类型
     */
    @Override
    @SuppressLint("MissingPermission")
    public void showEmptyErrorView(String from, String message) {
        // Nothing happens before the view is bound.
        if (emptyErrorView == null) return;
        // The view's background follows the current page style and night mode.
        emptyErrorView.setEmptyBackgroundResource(BookSettings.getInstance().getPageStyleOrNight(BookSettings.getInstance().isNightMode()).getBgResource());
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(from, message);
        // The retry listener is set again on every show.
        emptyErrorView.getBtnAction()
                .setOnClickListener(this::onEmptyErrorRetry);
    }

    /**
     * 隐藏加载中
     */
    @Override
    public void hideLoadingDialog() {
        // 加载和空错误共用同一个视图
        if (emptyErrorView == null) return;
        // Shares the view with the error state, so hiding loading also hides an error.
        emptyErrorView.setVisibilityGone();
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoadingDialog() {
        // 加载和空错误共用同一个视图
        if (emptyErrorView == null) return;
        // Type "2" is the same mode used for the loading view when the next page is requested.
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "2");
    }

    /**
     * 隐藏 Empty Error view
     */
    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.GONE);
    }

    /**
     * 重试请求
     *
     * @param view:
     */
    private void onEmptyErrorRetry(View view) {
        // Shows loading, then retries.
        showLoadingDialog();
        // 验证是否有可加载的章节
        if (mPresenter.isChapterReady()) {
            // When the presenter reports chapters ready, only the next page is requested.
            mPresenter.loadNextPage();
        } else {
            // Otherwise the whole book load restarts, including a new 8-second timeout.
            loadBookData();
        }
    }

    @Override
    public boolean isSupportEventBus() {
        // Returns true to the base activity's isSupportEventBus check.
        return true;
    }

    private void requestCoinPayment(int channelCode, String payType) {
        // Passes the order dialog's two values to submitReport; nothing happens without a
        // presenter.
        if (mPresenter != null) {
            mPresenter.submitReport(channelCode, payType);
        }
    }

    /**
     * 预充值下单-回调
     *
     * @param orderId 订单号
     */
    @Override
    public void onOrderId(String orderId) {
        // payChannel holds the name last picked in the auto-unlock dialog; only "Patrick" and
        // "SpongeBob" use the order id, and other channels ignore it.
        if (payChannel.equals("Patrick")) {
            googlePayHandler.fetchPatrickUrl(orderId);
        }
        // "SpongeBob" orders go to the third-party handler.
        if (payChannel.equals("SpongeBob")) {
            thirdPartyPayHandler.fetchSpongeBobUrl(orderId);
        }
    }

    /**
     * google 支付成功
     *
     * @param orderId
     */
    @Override
    public void onGooglePaySuccess(String orderId) {
        // The order id is not used; the purchase follow-up is the same as for the other channels.
        onCoinPurchased();
    }

    /**
     * 第三方支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyPaySucEvent(ThirdPartyPayEvent event) {
        // An enabled event confirms the payment through the handler for the current channel; a
        // disabled one opens the coin order dialog.
        if (event.enabled) {
            if (payChannel.equals("Patrick")) {
                googlePayHandler.verifyPatrick();
            } else if (payChannel.equals("SpongeBob")) {
                thirdPartyPayHandler.refreshAccount();
            }
        } else {
            // Reached on a disabled event.
            showCoinDialog();
        }
    }

    @Override
    public void onGooglePayCancel() {
        // A cancelled purchase opens the coin order dialog.
        showCoinDialog();
    }

    /**
     * 初始化支付处理
     */
    public final void initPaymentHandlers() {
        // Both handlers get the same callback steps: an empty URL only hides the loading view, a
        // URL opens H5Activity from the application context, and completion runs onCoinPurchased.
        googlePayHandler.setCallback(new PatrickPayHandler.OrderCallback() {
            @Override
            public void onUrlReceived(String url) {
                hideLoadingDialog();
                // An empty URL only clears the loading view.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // 打开支付页面
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // The page is started from the application context.
                ActivityNavigator.launchActivity(Utils.getApp(), H5Activity.class, bundle);
            }

            @Override
            public void onComplete() {
                // 支付成功：充值金币
                onCoinPurchased();
            }
        });
        // Same steps for the "SpongeBob" handler.
        thirdPartyPayHandler.setCallback(new ThirdPartyPayHandler.SpongeBobCallback() {
            @Override
            public void onUrlReceived(String url) {
                hideLoadingDialog();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // 打开支付页面
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                ActivityNavigator.launchActivity(Utils.getApp(), H5Activity.class, bundle);
            }

            @Override
            public void onComplete() {
                // 支付成功：充值金币
                onCoinPurchased();
            }
        });
    }

    public final void initBuyDialog() {
        // The free flag here is computed before any chapter has loaded; onDownloadClick passes a
        // fresh value each time.
        chapterBuyDialog = new ChapterBuyDialog(this,
                mPresenter.bookId, BookSettings.getInstance().isNightMode(),
                isCurrentChapterFree());
        // Callbacks for the buy dialog's auto-unlock switch, feedback and share entries.
        chapterBuyDialog.setListener(new ChapterBuyDialog.MoreDialogListener() {
            @Override
            public void onAutoUnlockChanged(boolean enabled) {
                // The enabled flag is not passed on; the presenter gets the current chapter and
                // type 0.
                mPresenter.requestSwitchAutoUnlock(
                        mPresenter.getCurrentChapter(), 0
                );
            }

            @Override
            public void onFeedbackClick() {
                // Opens the feedback dialog, whose result is sent with the current chapter and
                // titles.
                showChapterRechargeDialog();
            }

            @Override
            public void onShareClick() {
                // Sharing needs the loaded detail.
                shareBook();
            }
        });
    }

    public final void shareBook() {
        // Without a detail nothing is shown.
        if (mPresenter.mBookDetailsBean != null) {
            XShare.Builder builder = new XShare.Builder(this);
            builder.setBookDetails(mPresenter.mBookDetailsBean);
            builder.setDarkMode(BookSettings.getInstance().isNightMode());
            builder.createDialog().show();
        }
    }

    /**
     * 退出阅读时展示推荐的退出对话框
     */
    public final void showReadExitDialog() {
        // The dialog gets this book and the presenter's recommendations.
        ReadExitDialog exitDialog = new ReadExitDialog(this, bookId, mPresenter.recommends);
        exitDialog.show();
        // The dialog's listener closes the reader.
        exitDialog.setListener(this::finish);
    }

    /**
     * 支付未确认时调用，当前无处理
     */
    public final void onPaymentNotConfirmed() {
    }

    public final void initAutoUnlockDialog() {
        // The dialog and its pay listener are created only once; the dismiss listener is set on
        // every call.
        if (autoUnlockDialog == null) {
            autoUnlockDialog = new AutoUnlockDialog(this, mPresenter.bookId);
            // Each purchase stores the channel name first, which onOrderId and the pay result
            // event read later.
            autoUnlockDialog.setListener(new AutoUnlockDialog.PayListener() {
                @Override
                public void onAutoUnlockChanged(boolean enabled) {
                    if (chapterAdapter != null) {
                        chapterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPurchase(int payWay, boolean usePP, String name) {
                    // 按选择的支付渠道发起充值
                    payChannel = name;
                    // Without a presenter only the channel name is stored.
                    if (mPresenter != null) {
                        // "Official" opens the configured URL in a browser when the config exists.
                        if (payChannel.equals("Official")) {
                            if (AppConfig.getInstance().bikiniBottom != null) {
                                Navigator.openInBrowser(ReadBookActivity.this, AppConfig.getInstance().bikiniBottom.getBikiniBottomUrl());
                            }
                        } else if (payChannel.equals("Primeval")) {
                            // "Primeval" starts a billing request for the presenter's product when
                            // one is loaded.
                            if (mPresenter.productBean != null) {
                                // 谷歌支付
                                GooglePayManager.getInstance().requestPay(ReadBookActivity.this, mPresenter.productBean.getType()
                                        , mPresenter.productBean.getProductId()
                                        , mPresenter.productBean.getPrice());
                            }
                        } else if (payChannel.equals("Patrick")) {
                            // "Patrick" requests order 1 behind the loading view; onOrderId then
                            // sends the order id to googlePayHandler.
                            showLoadingDialog();
                            mPresenter.requestOrder(1);
                        } else if (payChannel.equals("SpongeBob")) {
                            showLoadingDialog();
                            // "SpongeBob" requests order 2 in the same way, routed to the
                            // third-party handler.
                            mPresenter.requestOrder(2);
                        } else if (payChannel.equals("BestDeal")) {
                            // "BestDeal" opens the configured URL as an in-app H5 page with
                            // "&isInApp=true" appended; unmatched names do nothing.
                            String urdl = AppConfig.getInstance().bikiniBottom.getBikiniBottomUrl();
                            String url = Navigator.appendBrowserHead(ReadBookActivity.this, urdl) + "&isInApp=true";
                            ActivityNavigator.openH5Page(ReadBookActivity.this, url);
                        }
                    }
                }
            });
        }
        // The status bar is hidden again every time the dialog closes.
        autoUnlockDialog.setOnDismissListener(this::onAutoUnlockDialogDismissed);
    }

    /**
     * 弹窗关闭后重新隐藏状态栏
     */
    private void onAutoUnlockDialogDismissed(DialogInterface dialog) {
        // Restores the hidden status bar after the dialog closes.
        ImmersionBar immersionBar = immersionHelper.immersionBar;
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.init();
    }


    public final void onCoinPurchased() {
        // Dismissing triggers the dismiss listener, which hides the status bar again, and then the
        // success dialog appears.
        autoUnlockDialog.dismiss();
        showPurchaseSuccessDialog();
        if (mPresenter == null) return;
        // The dialog's choices are read after it is dismissed.
        int selectedChapter = autoUnlockDialog.getProductIndex();
        boolean isAutoBuy = autoUnlockDialog.isAutoUnlockSelected();
        // With auto-unlock selected, the presenter switches auto-unlock on; otherwise it unlocks
        // once; both use type 0.
        if (isAutoBuy) {
            mPresenter.requestSwitchAutoUnlock(selectedChapter, 0);
        } else {
            mPresenter.requestUnlock(selectedChapter, 0);
        }
        // 重新拉取商品
        mPresenter.loadProduct();
    }

    public final void showCoinDialog() {
        // A new order dialog is built each time, in the current night mode.
        OrderDialog orderDialog = new OrderDialog(this, BookSettings.getInstance().isNightMode());
        orderDialog.setListener((productId, payWay) -> {
            requestCoinPayment(productId, payWay);
        });
        orderDialog.show();
    }

    public final void showPurchaseSuccessDialog() {
        // Built with the coin purchase message and the current night mode.
        PurchaseSuccessDialog successDialog = new PurchaseSuccessDialog(this,
                BookSettings.getInstance().isNightMode(),
                R.string.you_have_successfully_purchased_coins);
        // On close, the saved payment flag is checked.
        successDialog.setListener(this::checkPendingPayment);
        successDialog.show();
    }

    /**
     * Created on the first rewarded ad request and reused.
     */
    public RewardAdListener rewardAdListener;
    /**
     * Epoch seconds of the last interstitial shown, or of the start point set on first load or on
     * entering the first paid chapter; compared with adGapSeconds.
     */
    public long lastAdTime;

    public final void showChapterRechargeDialog() {
        // Opens the feedback dialog; its result goes to onRechargeDialogResult.
        BookFeedbackDialog rechargeDialog = new BookFeedbackDialog(this, BookSettings.getInstance().isNightMode());
        rechargeDialog.setFeedbackListener((type, content) -> onRechargeDialogResult(type, content));
        rechargeDialog.show();
    }

    /**
     * 提交时附带当前章节及其标题（模式 2 下包括前一页的标题）
     */
    private void onRechargeDialogResult(int type, String content) {
        // Builds the title string for the feedback submission.
        String prevTitle;
        // In mode 2 with a previous page, its title leads; otherwise the prefix is empty.
        if (2 == mPageView.getPageMode() && currentPosition > 0) {
            prevTitle = chapterAdapter.getPage(currentPosition - 1).getTitle();
        } else {
            prevTitle = "";
        }
        // A negative position submits nothing.
        if (currentPosition >= 0) {
            TxtPage txtPage = chapterAdapter.getPage(currentPosition);
            // For example, previous title "A" and current title "B" give "A B"; with no previous
            // page the result is " B".
            String titles = prevTitle + " " + txtPage.getTitle();
            mPresenter.submitFeedback(type, content, txtPage.getChapterIndex(), titles);
        }
    }

    private void checkPendingPayment() {
        // Reads "payment_successful", default false; false calls onPaymentNotConfirmed.
        boolean paymentSucc = SpUtils.getBoolean(Utils.getApp(), "payment_successful", false);
        if (!paymentSucc) {
            onPaymentNotConfirmed();
        }
    }

    public final boolean showRewardedAd() {
        // The listener only logs close, start and click; onReward requests the unlock for the
        // chapter saved in unlockPosition.
        if (rewardAdListener == null) {
            rewardAdListener = new RewardAdListener() {
                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    super.onRewardedVideoAdClosed(atAdInfo);
                    // Logs the close of the rewarded ad.
                    EventTracker2.logFlagEvent("ads_rv_unlock", "request");
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    super.onRewardedVideoAdPlayStart(atAdInfo);
                    EventTracker2.logFlagEvent("ads_rv_unlock", "display");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    super.onRewardedVideoAdPlayClicked(atAdInfo);
                    EventTracker2.logFlagEvent("ads_rv_unlock", "click");
                }

                /**
                 * 观看广告成功
                 * @param adInfo 广告信息
                 */
                @Override
                public void onReward(ATAdInfo adInfo) {
                    // Requests the unlock with type 1 for the saved chapter.
                    if (mPresenter != null) {
                        // 请求看广告解锁章节
                        mPresenter.requestAdUnlock(unlockPosition, 1);
                    }
                }
            };
        }
        // Returns the ad manager's result, which onVideoUnlockRequested uses to decide whether to
        // show the loading toast.
        return TopOnAdManager.getInstance().showRewardVideo(this, rewardAdListener);
    }

    @Override
    public void switchAutoUnlockSuccess() {
        // Marks auto-unlock on in the dialog and redraws the pages.
        autoUnlockDialog.setAutoUnlock(true);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否可以显示插屏广告
     */
    public boolean interstitialShowable;
    /**
     * 插屏广告的Listener
     */
    public InterstitialAdListener interstitialAdListener;
    /**
     * 两次插屏广告之间的最少间隔，单位（秒）
     */
    public int adGapSeconds;

    /**
     * The listener is created once, only logs display, close and click, and the return value
     * decides whether the page logic advances lastAdTime and lastAdPageCount.
     */
    public final boolean showInterstitialAd() {
        if (interstitialAdListener == null) {
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    super.onInterstitialAdShow(atAdInfo);
                    EventTracker2.logFlagEvent("ads_int_reading", "display");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    super.onInterstitialAdClose(atAdInfo);
                    EventTracker2.logFlagEvent("ads_int_reading", "request");
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    super.onInterstitialAdClicked(atAdInfo);
                    EventTracker2.logFlagEvent("ads_int_reading", "click");
                }
            };
        }
        // Shows the interstitial through the ad manager with the shared listener.
        return TopOnAdManager.getInstance().showInterstitial(this, interstitialAdListener);
    }
}
