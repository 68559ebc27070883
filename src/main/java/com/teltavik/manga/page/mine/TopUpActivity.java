/*
 * Runs the coin top-up screen. It loads the available payment channels, lists the products for the
 * chosen channel, and starts a purchase through whichever channel is selected. On create, it shows
 * the loading view, sets up the product list and the payment-method list, and has a
 * BikiniBottomPresenter query the channels. loadPaymentSuccess then picks a default channel, and
 * refreshPaymentState asks the presenter for that channel's products by a numeric code.
 * selectedPayName and selectedProduct are shared state, read by the purchase button, the order-id
 * callback and the EventBus handler. A purchase goes to Google billing, to a browser or H5 page,
 * or to a presenter-created order whose id one of two pay handlers turns into a payment URL.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.billing.NoPayOrdersBeans;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.mvp.BikiniBottomPresenter;
import com.teltavik.manga.page.mine.mvp.TopUpPresenter;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.billing.NoPayOrderCache;
import analytics.AnalyticsEvent;
import analytics.EventReporter;
import analytics.EventTracker;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.config.ApiUrls;
import app.h5.bridge.Navigator;
import app.base.mvp.LoadingDialogUtils;
import app.pay.AppConfig;
import app.pay.PatrickPayHandler;
import app.pay.ThirdPartyPayHandler;
import app.mine.adapter.PaymentSelectAdapter;
import app.mine.adapter.TopUpAdapter;
import app.help.aihelp.CustomerServiceHelper;
import app.ui.pay.dialog.OrderDialog;
import app.ui.pay.dialog.PurchaseSuccessDialog;
import app.model.flag.ThirdPartyPayEvent;
import app.ui.mine.view.PaymentPresenter;
import app.ui.mine.view.PaymentView;
import app.ui.mine.view.PaymentLoadView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class TopUpActivity extends BaseMvpActivity<PaymentPresenter> implements PaymentView, PaymentLoadView {

    @BindView(R.id.btn_purchase_now)
    public Button btnPurchaseNow;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    @BindView(R.id.iv_membership_enter)
    public ImageView ivMembershipEnter;

    @BindView(R.id.iv_pay_loading)
    public ImageView ivPayLoading;

    @BindView(R.id.iv_top_up_enter)
    public ImageView ivTopUpEnter;

    @BindView(R.id.linear_payment)
    public LinearLayout linearPayment;
    public AnimationDrawable payLoadingAnimation;

    @BindView(R.id.recycler_payment)
    public RecyclerView recyclerPayment;

    @BindView(R.id.tv_retry_buy)
    public TextView tvRetryBuy;

    @BindView(R.id.tv_bottom1)
    public AppCompatTextView tvBottom1;

    /**
     * Name of the current channel. It defaults to Primeval, which routes purchases to Google
     * billing, and loadPaymentSuccess replaces it. It is compared as an exact string in several
     * handlers, so channel names must match those literals.
     */
    public String selectedPayName = "Primeval";
    /**
     * Both pay handlers live as long as the activity. Their callbacks are set in initData, and
     * both handlers are released in onDestroy.
     */
    public final PatrickPayHandler patrickPayHelper = new PatrickPayHandler();
    public final ThirdPartyPayHandler spongeBobPayHelper = new ThirdPartyPayHandler();

    @BindView(R.id.rvRecyclerView)
    public RecyclerView mRvRecyclerView;
    public TopUpAdapter productAdapter;
    public PaymentSelectAdapter paymentAdapter;

    /**
     * Product to buy. It is null until the product list loads or the user taps an item, and the
     * purchase button does nothing while it is null.
     */
    public ProductData.ItemsBean selectedProduct;

    @OnClick
    public void ivCustomerService(View view) {
        CustomerServiceHelper.getInstance().showConversation();
    }

    @OnClick
    public void ivRecordsClick(View view) {
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/coinsPurchaseHistory?hideNav=1");
    }

    @OnClick
    public void onMembershipEnterClick(View view) {
        ActivityNavigator.startActivity(this, MembershipActivity.class);
    }

    @OnClick
    public void onFAQClick(View view) {
        ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/FAQNEW");
    }

    @OnClick
    public void onTopUpEnterClick(View view) {
    }

    @OnClick
    public void onBackClick(View view) {
        finish();
    }

    private void onRetryBuyClick(View view) {
        restorePurchases();
    }

    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read at the tapped position, and the adapter is given the same position, so
        // the highlighted row and the stored product stay in step.
        this.selectedProduct = (ProductData.ItemsBean) adapter.getItem(position);
        this.productAdapter.setSelectedPosition(position);
    }

    private void onPaymentMethodClick(BaseQuickAdapter adapter, View view, int position) {
        // Changing the channel requests a new product list for it through refreshPaymentState.
        this.selectedPayName = this.paymentAdapter.getItem(position).getPayName();
        this.paymentAdapter.setSelectedPosition(position);
        refreshPaymentState();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The loading state is shown first, ahead of the channel query that initData starts.
        showLoadingDialog();
        initView();
        initData();
    }

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_top_up);
    }

    /**
     * Dispatches on the exact channel name. Official hands the configured URL to
     * Navigator.openInBrowser. Primeval starts Google billing with the product's type, id and
     * price. Patrick and SpongeBob show the spinner and ask the presenter for an order with
     * channel code 1 or 2. BestDeal opens the configured URL in the H5 page with &isInApp=true
     * appended.
     */
    private void onPurchaseNowClick(View view) {
        // With no product loaded or chosen, nothing is bought and no analytics are sent.
        if (this.selectedProduct == null) {
            return;
        }
        if (this.selectedPayName.equals("Official")) {
            // Official does anything only when the app config holds a bikiniBottom entry.
            if (AppConfig.getInstance().bikiniBottom != null) {
                Navigator.openInBrowser(this, AppConfig.getInstance().bikiniBottom.getBikiniBottomUrl());
            }
        } else if (this.selectedPayName.equals("Primeval")) {
            GooglePayManager.getInstance().requestPay(this, this.selectedProduct.getType(), this.selectedProduct.getProductId(), this.selectedProduct.getPrice());
        } else if (this.selectedPayName.equals("Patrick")) {
            setPayLoadingVisible();
            // The presenter creates the order, and its id comes back through onOrderId, which
            // fetches the pay URL for this channel.
            this.mPresenter.purchaseProduct(this.selectedProduct, 1);
        } else if (this.selectedPayName.equals("SpongeBob")) {
            setPayLoadingVisible();
            this.mPresenter.purchaseProduct(this.selectedProduct, 2);
        } else if (this.selectedPayName.equals("BestDeal")) {
            ActivityNavigator.openH5Page(this, Navigator.appendBrowserHead(this, AppConfig.getInstance().bikiniBottom.getBikiniBottomUrl()) + "&isInApp=true");
        }
        // Reached for every channel once a product is selected, including names that match no
        // branch.
        EventTracker.trackAdjust(AnalyticsEvent.coinPurchase);
        EventReporter.getInstance().logEvent("Add to cart");
    }

    @Override
    public PaymentPresenter createPresenter() {
        return new TopUpPresenter(this);
    }

    public final void initView() {
        bindUserIdText();
        // The retry text resends a cached unpaid Google order rather than repeating the last
        // purchase.
        this.tvRetryBuy.setOnClickListener(view -> onRetryBuyClick(view));

        this.productAdapter = new TopUpAdapter();
        mRvRecyclerView.setAdapter(this.productAdapter);
        // Item animators are removed from both lists, so selection changes redraw without change
        // animations.
        mRvRecyclerView.setItemAnimator(null);
        productAdapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));

        this.paymentAdapter = new PaymentSelectAdapter();
        this.recyclerPayment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.recyclerPayment.setAdapter(this.paymentAdapter);
        this.recyclerPayment.setItemAnimator(null);
        this.paymentAdapter.setOnItemClickListener((adapter, view, position) -> onPaymentMethodClick(adapter, view, position));
        // A second tap on the purchase button within 1000 ms is ignored, so a double tap cannot
        // start two purchases.
        ClickUtils.applySingleDebouncing(btnPurchaseNow, 1000L, view -> onPurchaseNowClick(view));
        this.ivMembershipEnter.setVisibility(View.VISIBLE);
    }

    private void onErrorRetryClick(View view) {
        showLoadingDialog();
        refreshPaymentState();
    }

    public final void initData() {
        try {
            // Any exception from detaching an earlier billing listener is printed and ignored, so
            // setup continues.
            GooglePayManager.getInstance().removeListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both handlers report in the same way. On completion they show the success dialog. A URL
        // hides the spinner and opens in H5Activity, while an empty URL only hides the spinner.
        this.patrickPayHelper.setCallback(new PatrickPayHandler.OrderCallback() {
            @Override
            public void onComplete() {
                TopUpActivity.this.showPurchaseSuccessDialog();
            }

            @Override
            public void onUrlReceived(String requestUrl) {
                TopUpActivity.this.setPayLoadingGone();
                if (TextUtils.isEmpty(requestUrl)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", requestUrl);
                // Launched from the application context returned by Utils.getApp, not from this
                // activity.
                ActivityNavigator.launchActivity(Utils.getApp(), H5Activity.class, bundle);
            }
        });

        this.spongeBobPayHelper.setCallback(new ThirdPartyPayHandler.SpongeBobCallback() {
            @Override
            public void onComplete() {
                TopUpActivity.this.showPurchaseSuccessDialog();
            }

            @Override
            public void onUrlReceived(String requestUrl) {
                TopUpActivity.this.setPayLoadingGone();
                if (TextUtils.isEmpty(requestUrl)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", requestUrl);
                ActivityNavigator.launchActivity(Utils.getApp(), H5Activity.class, bundle);
            }
        });
        // The channel query runs last; its result arrives through loadPaymentSuccess.
        new BikiniBottomPresenter(this).queryPayment();
    }

    public void setPayLoadingGone() {
        // The animation is stopped only if setPayLoadingVisible stored one, which happens only on
        // API 28 and up. The image is hidden either way.
        AnimationDrawable animationDrawable = this.payLoadingAnimation;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        this.ivPayLoading.setVisibility(View.GONE);
    }

    public void setPayLoadingVisible() {
        // Below API 28, the image is shown without starting its animation. From 28 on, the
        // drawable is cast to AnimationDrawable, so the image must hold one or the cast throws.
        if (Build.VERSION.SDK_INT >= 28) {
            AnimationDrawable animationDrawable = (AnimationDrawable) this.ivPayLoading.getDrawable();
            this.payLoadingAnimation = animationDrawable;
            animationDrawable.start();
        }
        this.ivPayLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProductData(ProductData productListData) {
        // The old selection is cleared first, so a null result leaves no product selected. With
        // items, the first one is selected; for example, three products select index 0.
        this.selectedProduct = null;
        if (productListData == null) {
            return;
        }
        // The first-buy flag goes to the adapter before the new items are set.
        this.productAdapter.refreshAll(productListData.isIsFirstBuy());
        this.productAdapter.setNewInstance(productListData.getItems());
        if (productListData.getItems().size() > 0) {
            this.selectedProduct = productListData.getItems().get(0);
            this.productAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void onGooglePaySuccess(String productId, String startTime) {
        showPurchaseSuccessDialog();
    }

    @Override
    public void onGooglePayCancel() {
        showPaymentFailDialog();
    }

    @Override
    public void onOrderId(String orderId) {
        // Only Patrick and SpongeBob turn the order id into a pay URL, and other channels ignore
        // it. The channel is read at callback time, not at order time.
        if (this.selectedPayName.equals("Patrick")) {
            this.patrickPayHelper.fetchPatrickUrl(orderId);
        }
        if (this.selectedPayName.equals("SpongeBob")) {
            this.spongeBobPayHelper.fetchSpongeBobUrl(orderId);
        }
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(int code) {
        LoadingDialogUtils.showMessageCode(this, code);
    }

    @Override
    public void showMessage(String message, int code) {
        LoadingDialogUtils.showMessageFiltered(this, message, code);
    }

    @Override
    public void showLoadingDialog() {
        // The loading state reuses the empty/error view with an empty message and code "2". It is
        // skipped if the view is not bound.
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        this.emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideLoadingDialog() {
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return this.emptyErrorView;
    }

    @Override
    public void showEmptyErrorView(String msg, String code) {
        // Shows the message, and sets the action button to show loading again and re-request
        // products for the current channel.
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        this.emptyErrorView.showEmptyView(msg, code);
        this.emptyErrorView.getBtnAction().setOnClickListener(view -> onErrorRetryClick(view));
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void loadPaymentSuccess(BikiniBottomBean mib) {
        // The channel count decides the layout. With none, the picker is hidden and Primeval is
        // used. With one, the picker is hidden and that channel is used. With two or more, the
        // picker is shown and the first is preselected; for example, Patrick and Primeval show the
        // row with Patrick chosen.
        List<BikiniBottomBean.Third> result = AppConfig.getInstance().checkBikiniBottomShow(mib);
        if (result.size() == 0) {
            this.linearPayment.setVisibility(View.GONE);
            this.selectedPayName = "Primeval";
        } else if (result.size() == 1) {
            this.linearPayment.setVisibility(View.GONE);
            this.selectedPayName = result.get(0).getPayName();
        } else {
            this.linearPayment.setVisibility(View.VISIBLE);
            this.selectedPayName = result.get(0).getPayName();
        }
        this.paymentAdapter.setList(result);
        // Products are requested only after the channel list is set, so the request uses the
        // channel chosen above.
        refreshPaymentState();
    }

    // Requests the product list that matches the selected pay channel.
    public final void refreshPaymentState() {
        // Codes sent: Official 8, Primeval 0, Patrick 1, SpongeBob 2, BestDeal 7. Any other name
        // sends no request and leaves the current list in place.
        if (this.selectedPayName.equals("Official")) {
            this.mPresenter.fetchProducts(8);
        } else if (this.selectedPayName.equals("Primeval")) {
            this.mPresenter.fetchProducts(0);
        } else if (this.selectedPayName.equals("Patrick")) {
            this.mPresenter.fetchProducts(1);
        } else if (this.selectedPayName.equals("SpongeBob")) {
            this.mPresenter.fetchProducts(2);
        } else if (this.selectedPayName.equals("BestDeal")) {
            this.mPresenter.fetchProducts(7);
        }
    }

    /**
     * Detaches the billing listener, then sends the last cached unpaid order to Google billing for
     * syncing. A toast appears when there is no cache or the list is empty, and any exception
     * inside is caught and ignored.
     */
    public final void restorePurchases() {
        try {
            GooglePayManager.getInstance().removeListener();

            if (NoPayOrderCache.getNoPayOrders() == null) {
                ToastUtils.showToastText("Nothing to restore!");
                return;
            }
            List<NoPayOrdersBeans.NoPayOrdersBean> noPayOrdersBeans = NoPayOrderCache.getNoPayOrders().getNoPayOrdersBeanList();
            if (noPayOrdersBeans == null)
                ToastUtils.showToastText("Nothing to restore!");
            // Only the last entry is resent; with three cached orders, index 2 is synced.
            if (noPayOrdersBeans.size() > 0)
                GooglePayManager.getInstance().syncOrder(noPayOrdersBeans.get(noPayOrdersBeans.size() - 1));
            else
                ToastUtils.showToastText("Nothing to restore!");
        } catch (Exception e) {
        }
    }

    private void onPayError(int errorCode, String errorMsg) {
        PaymentPresenter presenter = this.mPresenter;
        // Error reports from the fail dialog are dropped once the presenter is gone.
        if (presenter == null) return;
        presenter.reportPayError(errorCode, errorMsg);
    }

    public final void showPaymentFailDialog() {
        OrderDialog orderDialog = new OrderDialog(this);
        orderDialog.setListener((errorCode, errorMsg) -> onPayError(errorCode, errorMsg));
        orderDialog.show();
    }

    public final void showPurchaseSuccessDialog() {
        PurchaseSuccessDialog updateCoinDialog = new PurchaseSuccessDialog(this, R.string.you_have_successfully_purchased_coins);
        // Closing the success dialog finishes this activity.
        updateCoinDialog.setListener(this::finish);
        updateCoinDialog.show();
    }

    public final void bindUserIdText() {
        // A missing user id reads as -1 and is shown as "-1".
        String idValue = String.valueOf(SpUtils.getInt3(this, "user_id", -1));
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        SpannableString headSpan = new SpannableString("1. Your user ID：");
        // The label and the id get separate colours. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted
        // at the end of a span takes that span's colour.
        headSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#818181")), 0, headSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString valueSpan = new SpannableString(idValue);
        valueSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFE582D")), 0, valueSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.append(headSpan);
        spanBuilder.append(valueSpan);
        this.tvBottom1.setText(spanBuilder);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBikiniBottomSucEvent(ThirdPartyPayEvent event) {
        if (event.enabled) {
            if (this.selectedPayName.equals("Patrick")) {
                this.patrickPayHelper.verifyPatrick();
            }
            if (this.selectedPayName.equals("SpongeBob")) {
                this.spongeBobPayHelper.refreshAccount();
            }
        } else {
            showPaymentFailDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both pay handlers are released after the base teardown.
        this.patrickPayHelper.cancel();
        this.spongeBobPayHelper.clearCallback();
    }
}
