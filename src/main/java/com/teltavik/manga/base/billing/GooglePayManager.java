/*
 * Runs in-app purchases through the Google Play Billing Library and confirms each one with the
 * app's own server. requestPay asks the server to create an order and keeps its id in orderId,
 * then launches the Play billing flow. When Play reports the purchase, one-time products are
 * consumed and subscriptions acknowledged, and syncPurchaseToServer posts the purchase token
 * together with that order id. Once the server accepts it, queryOrder polls the order state until
 * it is final, and refreshAccount reloads the account and notifies the listener and EventBus. One
 * shared instance holds the order id, price, chosen SkuDetails and purchaseState across these
 * asynchronous steps, so a new requestPay overwrites the values of one still in progress; each
 * outcome is also logged through reportOrderStatus.
 */
package com.teltavik.manga.base.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import analytics.EventReporter;
import analytics.EventTracker;
import app.network.api.ApiManager;
import com.teltavik.manga.base.network.response.HttpResponse;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.device.util.ActivityStack2;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.OrderStateData;
import com.teltavik.manga.page.mine.dialog.OrderVerifyFailDialog;
import app.model.flag.AccountUpdateEvent;
import app.ui.config.GooglePayEvent;

import org.greenrobot.eventbus.EventBus;

import app.billing.BillingHelper;
import app.billing.NoPayOrderCache;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 支付 ，采用 Google Play Billing Library，实现服务器端的二次回执校验
public class GooglePayManager {
    /**
     * Created by initBillingClient, so init must run before any purchase step uses it;
     * launchBillingFlow shows a toast instead of launching when it is null.
     */
    public BillingClient billingClient = null; // 谷歌支付类
    /**
     * Set by launchBillingFlow to the entry matching the requested product; onSubscriptionResult
     * reads its currency, so it always reflects the last flow launched.
     */
    public SkuDetails skuDetails = null; // 谷歌支付所需实体类
    /**
     * Server order id stored by handleCreateOrderResponse; the sync bodies and status reports send
     * it, so it must be set before Play returns the purchase, and a later requestPay replaces it.
     */
    public String orderId; // 后台关联用的订单ID

    /**
     * Parsed by requestPayInfo from the display string; feeds the Adjust subscription event and
     * EventTracker.trackPurchase.
     */
    public double price; // 当前商品的价格
    /**
     * Read by showVerifyFailDialog: a value above 1 opens the dialog in its repeated-failure
     * variant.
     */
    public int retryCount = 0; // 订单验证失败后的重试次数

    /**
     * Shared by every screen that calls init; it is cleared when the owner is destroyed, so each
     * caller checks it for null first.
     */
    public PayListener listener;
    /**
     * 0 idle, 1 billing flow launched, 2 purchase confirmed by Play, 3 product already owned;
     * onResume turns a leftover 1 into a cancel and then resets to 0.
     */
    public int purchaseState = 0;
    /**
     * Main-looper handler that handleOrderState uses to poll the order state again after 300 ms.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Call from each screen that pays: it creates a new billing client, adds another lifecycle
     * observer and replaces the listener, so the most recent caller receives the callbacks.
     */
    public void init(LifecycleOwner owner, PayListener payListener) {
        initBillingClient();
        bindLifecycle(owner);

        this.listener = payListener;
    }

    public final void initBillingClient() {
        // The lambda routes every purchase update Play delivers to onPurchasesUpdated.
        billingClient = BillingHelper.getInstance().createBillingClient(Utils.getApp(), (billingResult, purchases)
                -> onPurchasesUpdated(billingResult, purchases));
    }

    /**
     * Google 支付结果回掉回调接口
     */
    public interface PayListener {
        /**
         * Called once the server reports the order paid, after the account reload, whether that
         * reload succeeded or failed.
         */
        void onGooglePaySuccess(String productId, String orderId);

        /**
         * Called from onResume when a launched billing flow came back without a purchase update
         * moving the state on from 1.
         */
        void onGooglePayCancel();

        void onPayResult(boolean isSuccess);
    }

    public static GooglePayManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initializes the holder class once, on first use, so INSTANCE is created lazily and
     * exactly once even across threads.
     */
    public static class SingletonHolder {
        public static final GooglePayManager INSTANCE = new GooglePayManager();

        public static GooglePayManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private GooglePayManager() {

    }

    public final void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // The singleton outlives the owner, so the listener is dropped here; later
                // callbacks then fall back to toasts or do nothing.
                listener = null;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                // 拉起支付后回到页面时仍处于发起状态, 视为用户取消
                if (purchaseState == 1) {
                    // Without a listener the cancel is still shown to the user as a toast.
                    if (null != listener) listener.onGooglePayCancel();
                    else ToastUtils.showToastRes(R.string.you_have_cancelled_the_payment);
                }
                // Reset on every resume, so a state 2 or 3 left from an earlier purchase never
                // triggers a cancel later.
                purchaseState = 0;
            }
        });
    }

    public void removeListener() {
        // Hands the current listener to BillingHelper.queryPurchaseState; the listener field
        // itself is left unchanged.
        BillingHelper.getInstance().queryPurchaseState(listener);
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        String responseCode = "购买完成 ==" + billingResult.getResponseCode() + " msg: " + billingResult.getDebugMessage()
                + " purchase: " + new Gson().toJson(list);

        // On OK each returned purchase is consumed or acknowledged and synced, and state 2 stops
        // onResume from reporting a cancel.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : list) {
                consumePurchase(purchase);
            }

            purchaseState = 2;
            return;
        }

        // Any other code, such as a user cancel, changes nothing here, so the state stays 1 and
        // onResume reports the cancel.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ToastUtils.showToastText("The current product has been purchased");
            purchaseState = 3;
        }
    }

    // 之前的缓存订单，如果完全存在，直接消耗
    public void syncOrder(NoPayOrdersBeans.NoPayOrdersBean noPayOrdersBean) {
        try {
            // First finishes any one-time purchases Play still holds unconsumed; exceptions are
            // caught so the cached order below is still resubmitted.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (null != purchases) {
                for (Purchase purchase : purchases) {
                    consumePurchase(purchase);
                }
            }
        } catch (Exception e) {
        }

        // Sends the cached server order id and payload unchanged; the restore handlers, or the
        // order query they start, close the loading dialog shown below.
        JsonObject body = new JsonObject();
        body.addProperty("orderId", noPayOrdersBean.getOrderId());
        body.addProperty("purchaseData", noPayOrdersBean.getPurchaseData());
        LogUtils.e("to sync order info to server: " + body.toString() + " | " + BillingHelper.getInstance().pendingOrders);

        // 同步订单数据到服务器
        DialogTopUpView.getInstance().showLoadingDialog("");
        ApiManager.getInstance()
                .getService()
                .submitGooglePay(body)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> onRestoreResponse(noPayOrdersBean, result), e -> onRestoreError(noPayOrdersBean, e));
    }

    public void refreshAccount(final String productId, final String orderId) {
        // On success onAccountVerified saves and broadcasts the account; on error onVerifyError
        // still reports success, because the order state was already 2.
        ApiManager.getInstance()
                .getService()
                .getAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(account -> onAccountVerified(productId, orderId, account), e -> onVerifyError(productId, orderId, e));
    }

    // 同步购买到服务器, 并消耗或确认商品
    public final void consumePurchase(final Purchase purchase) {
        LogUtils.e("购买成功,准备消费: " + new Gson().toJson(purchase) + " orderInfo: "+BillingHelper.getInstance().pendingOrders);
        // A purchase Play already marks acknowledged needs no consume or acknowledge call, so it
        // goes straight to the server sync; its SKU must be in BillingHelper's details map for the
        // type lookup.
        if (purchase.isAcknowledged()) {
            purchaseState = 2;
            final String skuType =
                    BillingHelper.getInstance().getSkuDetailsMap().get(purchase.getSku()).getType();
            syncPurchaseToServer(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPackageName(),
                    purchase.getOrderId(),
                    BillingClient.SkuType.SUBS.equals(skuType));
            return;
        }

        // 这里就是调用Consume
        JsonObject body = new JsonObject();
        // Only data, the purchaseData JSON with url client/nativePayment, is passed on, where it
        // becomes the msg field of reportOrderStatus in the callbacks.
        body.addProperty("orderId", orderId);
        JsonObject purchaseData = new JsonObject();
        purchaseData.addProperty("packageName", purchase.getPackageName());
        purchaseData.addProperty("productId", purchase.getSku());
        purchaseData.addProperty("purchaseToken", purchase.getPurchaseToken());
        purchaseData.addProperty("originalTransactionId", purchase.getOrderId());
        final String skuType =
                BillingHelper.getInstance().getSkuDetailsMap().get(purchase.getSku()).getType();
        purchaseData.addProperty("autoRenew", BillingClient.SkuType.SUBS.equals(skuType));
        purchaseData.addProperty("url", "client/nativePayment");
        final String data = purchaseData.toString();
        body.addProperty("purchaseData", data);

        // Subscriptions are acknowledged; one-time products are consumed, which lets the same
        // product be bought again.
        if (BillingClient.SkuType.SUBS.equals(skuType)) {
            AcknowledgePurchaseParams.Builder consumeParam =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken());
            billingClient.acknowledgePurchase(consumeParam.build(),
                    result -> onSubscriptionResult(purchase, data, result));
        } else {
            ConsumeParams.Builder consumeParam =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken());
            billingClient.consumeAsync(consumeParam.build(),
                    (result, purchaseToken) -> onProductResult(purchase, data, result, purchaseToken));
        }
    }

    /**
     * Handles acknowledgement of a new subscription: OK syncs with autoRenew true, sends the
     * Adjust event and logs status 0; a user cancel is silent and any other code logs status 1.
     */
    private void onSubscriptionResult(Purchase purchase, String data, BillingResult billingR) {
        LogUtils.e("支付返回Code==" + billingR.getResponseCode() + " debugInfo: " +
                billingR.getDebugMessage() + " token: "+purchase.getPurchaseToken());
        // 这里调用我们的后台进行支付成功的确认

        if (billingR.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchaseState = 2;
            syncPurchaseToServer(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPackageName(),
                    purchase.getOrderId(),
                    true);

            // Amount comes from price and currency from skuDetails, both set by the last
            // requestPayInfo and launchBillingFlow.
            AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
                    (long) price,
                    skuDetails.getPriceCurrencyCode(),
                    purchase.getSku(),
                    purchase.getOrderId(),
                    purchase.getSignature(),
                    purchase.getPurchaseToken()
                    );
            subscription.setPurchaseTime(purchase.getPurchaseTime());
            Adjust.trackPlayStoreSubscription(subscription);

            reportOrderStatus(orderId, 0, data);
        } else if (billingR.getResponseCode()
                != BillingClient.BillingResponseCode.USER_CANCELED) {
            LogUtils.e("验证付款失败: " + purchase.getPurchaseToken());
            reportOrderStatus(orderId, 1, data);
        }
    }

    /**
     * Handles consumption of a one-time product for both new and restored purchases: OK syncs with
     * autoRenew false and logs 0, a cancel only shows a toast, any other code shows a toast and
     * logs 1.
     */
    private void onProductResult(Purchase purchase, String data, BillingResult billingR, String purchaseToken) {
        LogUtils.e("支付返回Code==" + billingR.getResponseCode() + " debugInfo: " +
                billingR.getDebugMessage() + " token: "+purchaseToken);

        // 这里调用我们的后台进行支付成功的确认
        if (billingR.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchaseState = 2;
            LogUtils.e("支付返回Code---------->OK, token: "+purchaseToken);
            syncPurchaseToServer(purchase.getSku(), purchaseToken, purchase.getPackageName(),
                    purchase.getOrderId(),
                    false);
            reportOrderStatus(orderId, 0, data);
        } else if (billingR.getResponseCode()
                == BillingClient.BillingResponseCode.USER_CANCELED) {
            LogUtils.e("取消付款: " + purchaseToken);
            ToastUtils.showToastText("The payment has been successfully cancelled");
        } else {
            ToastUtils.showToastText("Payment failed, please try again later");
            LogUtils.e("验证付款失败: " + purchaseToken);
            reportOrderStatus(orderId, 1, data);
        }
    }

    // 请求谷歌支付信息
    public void requestPay(Activity activity, int type, String sku, String data) {
        // retry is 0 for a first attempt; data is the display text the price is parsed from.
        requestPayInfo(activity, 0, type, sku, data);
    }

    public void restorePurchases() throws Exception {
        // 这里恢复上次支付的商品
        try {
            // Only INAPP purchases are queried; the SUBS branch below runs when the details map
            // lists a SKU as a subscription. An exception anywhere, for example a SKU absent from
            // the map, ends the whole loop and is caught, so the remaining purchases are not
            // handled.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (null != purchases) {
                for (Purchase purchase : purchases) {
                    // 这里就是调用Consume
                    JsonObject body = new JsonObject();
                    body.addProperty("orderId", orderId);

                    JsonObject purchaseData = new JsonObject();
                    purchaseData.addProperty("packageName", purchase.getPackageName());
                    purchaseData.addProperty("productId", purchase.getSku());
                    purchaseData.addProperty("purchaseToken", purchase.getPurchaseToken());
                    purchaseData.addProperty("originalTransactionId", purchase.getOrderId());
                    purchaseData.addProperty("autoRenew", BillingClient.SkuType.SUBS.equals(
                            BillingHelper.getInstance().getSkuDetailsMap().get(purchase.getSku()).getType()));
                    purchaseData.addProperty("url", "client/nativePayment");
                    final String data = purchaseData.toString();
                    body.addProperty("purchaseData", data);

                    // Unlike consumePurchase, already acknowledged purchases are not skipped here
                    // and no Adjust event is sent.
                    if (BillingClient.SkuType.SUBS.equals(
                            BillingHelper.getInstance().getSkuDetailsMap().get(purchase.getSku()).getType())) {
                        AcknowledgePurchaseParams.Builder consumeParam =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken());
                        billingClient.acknowledgePurchase(consumeParam.build(),
                                billingResult -> onSubsPurchaseResult(purchase, data, billingResult));
                    } else {
                        ConsumeParams.Builder consumeParam =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken());
                        billingClient.consumeAsync(consumeParam.build(),
                                (billingR, purchaseToken) -> onProductResult(purchase, data, billingR, purchaseToken));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same outcome handling as onSubscriptionResult, without the Adjust event.
     */
    private void onSubsPurchaseResult(Purchase purchase, String data, BillingResult billingR) {
        LogUtils.e("支付返回Code==" + billingR.getResponseCode() + " debugInfo: " +
                billingR.getDebugMessage() + " token: "+purchase.getPurchaseToken());
        // 这里调用我们的后台进行支付成功的确认

        if (billingR.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchaseState = 2;
            syncPurchaseToServer(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPackageName(),
                    purchase.getOrderId(),
                    true);

            reportOrderStatus(orderId, 0, data);
        } else if (billingR.getResponseCode()
                != BillingClient.BillingResponseCode.USER_CANCELED) {
            LogUtils.e("验证付款失败: " + purchase.getPurchaseToken());
            reportOrderStatus(orderId, 1, data);
        }
    }

    public void requestPayInfo(Activity activity, int retry, int type, String sku, String data) {
        // price is set before the order request, so it changes even when order creation then
        // fails; request errors are only printed.
        price = parsePrice(data);
        // 发送支付订单信息到自己的服务器上
        ApiManager.getInstance()
                .getService()
                .getOrder(retry, type, sku, 2, 0)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> handleCreateOrderResponse(activity, sku, response), Throwable::printStackTrace);
    }

    public final void launchBillingFlow(Activity activity, String productId) {
        // The map is filled by BillingHelper; an empty or null map ends in the "No commodity
        // information" toast.
        Map<String, SkuDetails> detailList = BillingHelper.getInstance().getSkuDetailsMap();
        new StringBuilder().append("billingClient = ").append(billingClient == null)
                .append(" detailList: ").append(detailList==null?-1:detailList.toString()).toString();

        // Cleared first so a product that is not found leaves it null and stops the flow, rather
        // than reusing an earlier product.
        skuDetails = null;
        if (null != billingClient && null != detailList && detailList.size() > 0) {
            // The loop variable shadows the field; only a match is copied into this.skuDetails,
            // which the null check below reads.
            for (SkuDetails skuDetails : detailList.values()) {
                if (skuDetails.getSku().equals(productId)) {
                    this.skuDetails = skuDetails;
                    break;
                }
            }

            if (null == skuDetails) {
                ToastUtils.showToastText("The current goods are not available for purchase");
                return;
            }

            // orderId is set by handleCreateOrderResponse just before this call; an empty value
            // stops the flow before Play is opened.
            if (TextUtils.isEmpty(orderId)) {
                ToastUtils.showToastText("Purchase order creation failed. Please try again later");
                return;
            }

            BillingFlowParams.Builder flowParams =
                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
            BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams.build());
            EventReporter.getInstance().logEvent("initiatedCheckout");
            // Marks the flow as in progress; onPurchasesUpdated or onResume moves it on.
            purchaseState = 1;

            LogUtils.e("show buy item response code: " + responseCode.getResponseCode()
                    + " debugMsg: " + responseCode.getDebugMessage());

        } else {
            ToastUtils.showToastText("No commodity information");
        }
    }

    public final double parsePrice(String data) {
        // data must not be null; empty text gives 0.0.
        if (data.isEmpty()) {
            return 0.0;
        }
        try {
            // 取字符串中最后出现的数字作为价格
            Matcher matcher = Pattern.compile("([1-9]\\d*\\.?\\d+)|(0\\.\\d*[1-9])|(\\d+)").matcher(data);
            double value = 0.0;
            while (matcher.find()) {
                value = Double.parseDouble(matcher.group());
            }
            return value;
        } catch (Exception e) {
            // Any parse error yields 0.0 instead of propagating.
            return 0.0;
        }
    }

    public final void syncPurchaseToServer(
            final String productId,
            final String token,
            final String packageName,
            final String orderId,
            final Boolean isAutoRenew) {
        // 发送支付订单信息到自己的服务器上
        JsonObject body = new JsonObject();
        // The body carries the server order id; the orderId parameter is Play's order id and goes
        // into originalTransactionId.
        body.addProperty("orderId", this.orderId);

        JsonObject purchaseData = new JsonObject();
        purchaseData.addProperty("packageName", packageName);
        purchaseData.addProperty("productId", productId);
        purchaseData.addProperty("purchaseToken", token);
        purchaseData.addProperty("autoRenew", isAutoRenew);
        purchaseData.addProperty("originalTransactionId", orderId);
        // This payload, with url pay/googlePay, is what the server receives and what
        // NoPayOrderCache stores.
        purchaseData.addProperty("url", "pay/googlePay");
        final String data = purchaseData.toString();
        body.addProperty("purchaseData", data);

        LogUtils.e("to sync order info to server: " + body.toString() + " | "+BillingHelper.getInstance().pendingOrders);
        // Stored before the request is sent, so the payload is kept even if the request never
        // completes; syncOrder can resubmit such entries.
        NoPayOrderCache.save(this.orderId, data, productId);

        // The dialog stays up through the order query and account reload; each failure handler
        // along the chain hides it.
        DialogTopUpView.getInstance().showLoadingDialog("");
        ApiManager.getInstance()
                .getService()
                .submitGooglePay(body)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> onSavePurchaseResponse(productId, data, body, token, packageName, orderId, isAutoRenew, result),
                        throwable -> onSavePurchaseError(body, productId, data, token, packageName, orderId, isAutoRenew, throwable));
    }

    private void onRestoreError(NoPayOrdersBeans.NoPayOrdersBean noPayOrdersBean, Throwable e) throws Exception {
        DialogTopUpView.getInstance().hideLoadingDialog();
        // A network error leaves the entry in NoPayOrderCache, since only onRestoreResponse
        // removes it.
        reportOrderStatus(noPayOrdersBean.getOrderId(), 1, noPayOrdersBean.getPurchaseData());
    }

    private void onRestoreResponse(NoPayOrdersBeans.NoPayOrdersBean noPayOrdersBean, HttpResponse result) throws Exception {
        // Code 0 means the server accepted the purchase and the dialog is left to the order-query
        // chain; on either outcome the entry is then removed from NoPayOrderCache, so a rejected
        // order is not resubmitted from the cache.
        if (result.getCode() == 0) {
            ToastUtils.showToastText("restore success!");
            queryOrder(noPayOrdersBean.getProductId(), noPayOrdersBean.getOrderId());
            reportOrderStatus(noPayOrdersBean.getOrderId(), 0, noPayOrdersBean.getPurchaseData());
        } else {
            ToastUtils.showToastText(result.getMessage());
            DialogTopUpView.getInstance().hideLoadingDialog();
            reportOrderStatus(noPayOrdersBean.getOrderId(), 1, noPayOrdersBean.getPurchaseData());
        }

        // 从本地缓存中移除该订单
        NoPayOrderCache.remove(noPayOrdersBean.getOrderId());
    }

    private void onVerifyError(final String productId, final String orderId, Throwable e) throws Exception {
        DialogTopUpView.getInstance().hideLoadingDialog();
        // The account reload failed but the order is already paid, so success is still reported.
        if (null != listener) listener.onGooglePaySuccess(productId, orderId);

        EventBus.getDefault().postSticky(new GooglePayEvent(true));
    }

    private void onAccountVerified(final String productId, final String orderId, AccountBean account) throws Exception {
        if (account != null) {
            SpUtils.saveAccount(account);
            // Posted sticky so screens that register afterwards still receive the new account.
            EventBus.getDefault().postSticky(new AccountUpdateEvent());

            LogUtils.e("Account", "coin:" + account.getCoin() + ",Bonus:"
                    + account.getBonus());
        }
        DialogTopUpView.getInstance().hideLoadingDialog();
        if (null != listener) listener.onGooglePaySuccess(productId, orderId);

        // Sticky as well, so subscribers registered after the payment finished still see it.
        EventBus.getDefault().postSticky(new GooglePayEvent(true));
    }

    private void handleCreateOrderResponse(Activity activity, String sku, HttpResponse response) throws Exception {
        System.out.println("refreshBean::" + new Gson().toJson(response));

        if (response.getCode() == 0) {
            // The response data is the server order id; launchBillingFlow checks it is non-empty
            // before opening Play.
            orderId = String.valueOf(response.getData());

            // 后台订单关联成功后, 这里开启谷歌支付
            launchBillingFlow(activity, sku);
        } else {
            ToastUtils.showToastText(response.getMessage());
        }
    }

    private void onSavePurchaseError(JsonObject body, String productId, String data,
                                     String token, String packageName, String orderId, Boolean isAutoRenew, Throwable throwable) throws Exception {
        System.out.println("save purchaseData to server error! body:" + body + " e:" + throwable);

        // The failed request body is stored through SpUtils before the retry dialog opens.
        SpUtils.putObject(Utils.getApp(), "key", body);

        // The pending order is dropped and status 1 logged; the dialog lets the user resend the
        // same sync.
        BillingHelper.getInstance().removePendingOrder(productId);
        DialogTopUpView.getInstance().hideLoadingDialog();
        reportOrderStatus(this.orderId, 1, data);
        showVerifyFailDialog(productId, token, packageName, orderId, isAutoRenew);
    }

    private void onSavePurchaseResponse(
            final String productId,
            final String data,
            JsonObject body,
            final String token,
            final String packageName,
            final String orderId,
            final Boolean isAutoRenew,
            HttpResponse result) throws Exception {
        if (result.getCode() == 0) {
            // 订单验证成功
            EventReporter.getInstance().logEvent("purchased");
            // Success starts polling with the server order id; the loading dialog stays open until
            // that chain closes it.
            queryOrder(productId, this.orderId);
            reportOrderStatus(this.orderId, 0, data);
        } else {
            System.out.println("save purchaseData to server failed, body: " + body + " res: " + result.getMessage());
            ToastUtils.showToastText(result.getMessage());
            DialogTopUpView.getInstance().hideLoadingDialog();
            reportOrderStatus(this.orderId, 1, data);

            showVerifyFailDialog(productId, token, packageName, orderId, isAutoRenew);
        }

        // Runs on both outcomes, after the branch above.
        BillingHelper.getInstance().removePendingOrder(productId);
    }

    public final void showVerifyFailDialog(String productId, String token, String packageName, String orderId, Boolean autoRenew) {
        boolean retryTooTime = retryCount>1;
        // The top activity must be a FragmentActivity for the cast and the fragment manager call
        // to work.
        Activity ac = ActivityStack2.getInstance().getTopActivity();
        OrderVerifyFailDialog dialog = OrderVerifyFailDialog.newInstance(retryTooTime);
        dialog.show(((FragmentActivity) ac).getSupportFragmentManager(), "OrderVerifyFailDialog");
        // Retry re-runs syncPurchaseToServer with the same arguments, which caches the payload and
        // shows the loading dialog again.
        dialog.setListener(() -> retrySync(productId, token, packageName, orderId, autoRenew));
    }

    private void retrySync(final String productId, final String token, final String packageName,
                           final String orderId, Boolean isAutoRenew) {
        syncPurchaseToServer(productId, token, packageName, orderId, isAutoRenew);
    }

    // 延迟查询订单结果
    private void delayedQueryOrder(final String productId, final String orderId) {
        // Runs on the main thread 300 ms after an order-state 1 reply.
        queryOrder(productId, orderId);
    }

    private void handler_(String productId, String orderId, Throwable throwable) {
        // Network failure of the order query: shows an error toast and closes the dialog, and no
        // further poll is scheduled.
        LogUtils.e(throwable.getMessage());
        ToastUtils.showToastRes(R.string.txt_net_is_error);
        DialogTopUpView.getInstance().hideLoadingDialog();
    }

    // 查订单
    public void queryOrder(String productId, String orderId) {
        ApiManager.getInstance()
                .getService()
                .getOrderState(orderId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(orderStateData -> onOrderStateResult(productId, orderId, orderStateData),
                        throwable -> handler_(productId, orderId, throwable));
    }

    private void onOrderStateResult(String productId, String orderId, OrderStateData orderStateData) throws Exception {
        // The order-state endpoint counts both 0 and 200 as success.
        if (orderStateData.getCode() == 0 || orderStateData.getCode() == 200) {
            handleOrderState(productId, orderId, orderStateData.getData());
        } else {
            ToastUtils.showToastText(orderStateData.getMsg());
            DialogTopUpView.getInstance().hideLoadingDialog();
        }
    }

    public void reportOrderStatus(String orderId, int state, String data) {
        try {
            // The user id falls back to 0 when none is stored.
            int userId = SpUtils.getInt("user_id", 0);
            JsonObject body = new JsonObject();
            body.addProperty("orderId", orderId);
            body.addProperty("userId", userId);
            body.addProperty("status", state);
            body.addProperty("msg", data);
            // Fire-and-forget on the IO scheduler with no result handler; every caller passes 0
            // for success and 1 for failure.
            ApiManager.getInstance().getService()
                    .uploadPayLog(body)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        } catch (Exception e) {
            // 上报失败不影响支付流程
        }
    }

    /**
     * Polling loop: state 1 schedules delayedQueryOrder, which calls queryOrder again, so queries
     * repeat every 300 ms for as long as the server answers 1; state 2 reloads the account and
     * tracks revenue with the current price.
     */
    public void handleOrderState(String productId, String orderId, String orderState) {
        // 处理订单的各种状态(1=正在处理，2=成功，-1 = 无效 3支付失败)
        if (orderState.equals("1")) {
            // 延迟查询订单结果
            handler.postDelayed(() -> delayedQueryOrder(productId, orderId), 300);
        } else if (orderState.equals("2")) {
            // 刷新用户信息
            refreshAccount(productId, orderId);
            // 订单支付成功, 上报支付金额
            EventTracker.trackPurchase(productId, price);
        } else if (orderState.equals("-1")) {
            ToastUtils.showToastRes(R.string.pay_the_abnormal);
        } else if (orderState.equals("3")) {
            ToastUtils.showToastRes(R.string.payment_failure);
        } else {
            // Any state not listed above gets the same message as -1.
            ToastUtils.showToastRes(R.string.pay_the_abnormal);
        }
    }
}
