/*
 * Lets the reader pick a batch of chapters of one book to unlock with coins, showing the cost and
 * the stored coin and bonus balance. The book id and start chapter come from the intent or from
 * saved state, and onCreate hands them to the presenter, which answers through
 * showBatchUnlockList, batchUnlockSuccess and the loading hooks. Each selection change in the
 * adapter, each new list and each payment ends in refreshContent. It rebuilds the cost label, the
 * balance text and the button caption from the same stored balance that submit later checks.
 */
package com.teltavik.manga.page.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.novel.bean.UnlockConsume;
import com.teltavik.manga.page.novel.mvp.BatchUnlockPresenterImpl;

import analytics.AnalyticsEvent;
import analytics.EventTracker;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.home.recommend.BatchUnlockAdapter;
import novel.detail.view.BatchUnlockView;
import novel.detail.view.ReaderPageView;
import app.novel.reader.settings.BookSettings;
import app.ui.pay.dialog.OrderDialog;
import app.ui.pay.dialog.PurchaseSuccessDialog;

import java.util.List;
import java.util.Locale;

public class BatchUnlockActivity extends BaseMvpActivity<ReaderPageView> implements BatchUnlockView{

    /**
     * Serves as both the intent extra key and the saved-state key, so a restored activity reads
     * back the name it wrote.
     */
    public static final String EXTRA_BOOK_ID = "BatchUnlockActivity.booId";
    public static final String EXTRA_START_CHAPTER = "BatchUnlockActivity.startChapter";

    @BindView(R.id.empty_error_view)
    public EmptyErrorView mEmptyErrorView;
    @BindView(R.id.rv_batch_unlock_list)
    public RecyclerView mUnlockList;
    @BindView(R.id.tv_cost_coins)
    public TextView mCostCoins;
    @BindView(R.id.tv_balance)
    public TextView mBalance;
    @BindView(R.id.tv_submit)
    public TextView mSubmit;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.cl_content)
    public ConstraintLayout clContent;
    @BindView(R.id.tv_coins)
    public TextView tvCoins;
    @BindView(R.id.tip)
    public TextView tip;

    public int bookId;
    public int startChapter;
    /**
     * Per-book setting read once in onCreate and passed unchanged to every setAutoScroll call.
     */
    public boolean isAutoUnlock;
    public BatchUnlockAdapter unlockListAdapter;
    /**
     * Stays false until the first list arrives, so the onResume that follows onCreate does not
     * repeat the presenter request; later resumes, such as coming back from TopUpActivity, do
     * repeat it.
     */
    public boolean needRefresh = false;
    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_batch_unlock);
    }

    @Override
    public ReaderPageView createPresenter() {
        return new BatchUnlockPresenterImpl(this);
    }

    /**
     * Day and night swap the same palette between views: tvCoins and tip take
     * color_resend_enable_false by day and tv_catalog_total by night, while mBalance takes the
     * opposite color.
     */
    public final void applyTheme(boolean night) {
        if (night) {
            clContent.setBackgroundColor(ContextCompat.getColor(this, R.color.book_catalog_bg_11_night));
            tvDownload.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvCoins.setTextColor(ContextCompat.getColor(this, R.color.tv_catalog_total));
            mBalance.setTextColor(ContextCompat.getColor(this, R.color.color_resend_enable_false));
            tip.setTextColor(ContextCompat.getColor(this, R.color.tv_catalog_total));
        } else {
            clContent.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tvDownload.setTextColor(ContextCompat.getColor(this, R.color.book_page_font));
            tvCoins.setTextColor(ContextCompat.getColor(this, R.color.color_resend_enable_false));
            mBalance.setTextColor(ContextCompat.getColor(this, R.color.tv_catalog_total));
            tip.setTextColor(ContextCompat.getColor(this, R.color.color_resend_enable_false));
        }
    }
    @Override
    public void onAfterCreate() {
        // The error view's action button retries with the same request onCreate made.
        mEmptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);

        int coin = SpUtils.getInt2("balance_coin", 0);
        int bonus = SpUtils.getInt2("balance_bonus", 0);
        mBalance.setText(getString(R.string.balance_coin, coin, bonus));

        // Overrides the adapter's selection hook so that every change of the picked option
        // recalculates cost and button text.
        unlockListAdapter = new BatchUnlockAdapter(this) {
            @Override
            public void notifySelectionChanged() {
                refreshContent();
            }
        };
        mUnlockList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the screen both read the night flag from BookSettings, so list rows and
        // surrounding views always match.
        unlockListAdapter.setNightMode(BookSettings.getInstance().isNightMode());
        mUnlockList.setAdapter(unlockListAdapter);
        applyTheme(BookSettings.getInstance().isNightMode());
    }

    private void retryLoad(View view) {
        mPresenter.setProgress(bookId, startChapter);
    }

    /**
     * Recomputes the labels for the adapter's current selection; called from the selection hook,
     * from showBatchUnlockList and from paySuccess.
     */
    public final void refreshContent() {
        UnlockConsume unlockConsume = unlockListAdapter.getSelectedUnlock();
        mCostCoins.setText(String.format(Locale.getDefault(), "%d", unlockConsume.coinConsume));
        // Only balance_coin decides affordability; bonus is shown but never compared. With 40
        // coins and a selection costing 50 the button reads buy_more_coins, and with 50 coins it
        // reads unlock_and_download.
        int coin = SpUtils.getInt2("balance_coin", 0);
        int bonus = SpUtils.getInt2("balance_bonus", 0);
        mBalance.setText(getString(R.string.balance_coin, coin, bonus));
        // Button text.
        if (SpUtils.getInt2("balance_coin", 0) < unlockConsume.coinConsume) {
            mSubmit.setText(getString(R.string.buy_more_coins));
        } else {
            mSubmit.setText(getString(R.string.unlock_and_download));
        }
        // Runs on every refresh with the per-book auto-unlock flag.
        mPresenter.setAutoScroll(bookId, isAutoUnlock);
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        UnlockConsume unlockConsume = unlockListAdapter.getSelectedUnlock();
        // Nothing happens until the adapter has a selection.
        if (unlockConsume == null) {
            return;
        }
        // unlockType 0 and every other type report different analytics events before the balance
        // check.
        if(unlockConsume.unlockType == 0){
            EventTracker.trackAdjust(AnalyticsEvent.batchUnlockDisplay3);
        }else{
            EventTracker.trackAdjust(AnalyticsEvent.unlockAnythingChapter);
        }
        int coin = SpUtils.getInt2("balance_coin", 0);
        // Uses the same coin-only comparison as refreshContent, so the action matches the button
        // caption the user saw: enough coins goes to the presenter with type and cost, too few
        // opens top-up.
        if (coin >= unlockConsume.coinConsume) {
            mPresenter.setMargins(bookId, startChapter, unlockConsume.unlockType, unlockConsume.coinConsume);
        } else {
            // A visitor under forced login gets the login dialog instead of top-up.
            if (ActivityNavigator.checkForceLogin()) {
                return;
            }
            ActivityNavigator.startActivity(this, TopUpActivity.class);
        }
    }

    @OnClick(R.id.iv_close)
    public void close(View view) {
        finish();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }

    @Override
    public void showLoadingDialog() {
        // Uses the empty/error view as the loading indicator; hideLoadingDialog simply hides it
        // again.
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mEmptyErrorView.showEmptyView("", "3");
    }

    @Override
    public void hideLoadingDialog() {
        mEmptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins only when it holds the book key; otherwise both values come from the
        // intent, defaulting to 0.
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_BOOK_ID)) {
            bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
            startChapter = getIntent().getIntExtra(EXTRA_START_CHAPTER, 0);
        } else {
            bookId = savedInstanceState.getInt(EXTRA_BOOK_ID);
            startChapter = savedInstanceState.getInt(EXTRA_START_CHAPTER);
        }
        // The key is built per book, e.g. book 42 reads is_auto_unlock_42, defaulting to off.
        isAutoUnlock = SPUtils.getInstance().getBoolean("is_auto_unlock_" + bookId, false);
        mPresenter.setProgress(bookId, startChapter);
        mPresenter.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            mPresenter.setProgress(bookId, startChapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_BOOK_ID, bookId);
        outState.putInt(EXTRA_START_CHAPTER, startChapter);
    }

    @Override
    public void showBatchUnlockList(List<UnlockConsume> unlockList) {
        // Marks that a list has been shown, which lets onResume request a fresh one later.
        needRefresh = true;
        unlockListAdapter.setUnlocks(unlockList);
        refreshContent();
    }
    /**
     * Rereads the stored balance after a purchase, then shows the success dialog; closing it
     * through its listener stores payment_successful as false.
     */
    public void paySuccess() {
        // Update coins.
        int coin = SpUtils.getInt2("balance_coin", 0);
        int bonus = SpUtils.getInt2("balance_bonus", 0);
        mBalance.setText(getString(R.string.balance_coin, coin, bonus));
        mPresenter.setAutoScroll(bookId, isAutoUnlock);

        refreshContent();
        // Show success.
        PurchaseSuccessDialog purchaseSuccessDialog = new PurchaseSuccessDialog(this, BookSettings.getInstance().isNightMode(), R.string.you_have_successfully_purchased_coins);
        purchaseSuccessDialog.setListener(() -> SpUtils.putBoolean(Utils.getApp(), "payment_successful", false));
        purchaseSuccessDialog.show();
    }

    @Override
    public void batchUnlockSuccess() {
        // The screen closes right after a successful unlock, so no list refresh follows.
        ToastUtils.showToastText("You have unlock the selected chapters successfully");
        finish();
    }

    private void sendFeedback(int type, String content) {
        // Guards against a presenter that is not set before forwarding the dialog's type and text.
        if (mPresenter != null) {
            mPresenter.showPageToast(type, content);
        }
    }

    public void showFeedbackDialog() {
        OrderDialog orderDialog = new OrderDialog(this);
        orderDialog.setListener((type, content) -> sendFeedback(type, content));
        orderDialog.show();
    }
}
