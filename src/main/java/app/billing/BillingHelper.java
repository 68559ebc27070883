/*
 * Keeps a single Google Play billing connection, a cache of product price details, and a locally
 * stored list of purchase records that still need to reach the server. createBillingClient builds
 * the client once and connects. A successful setup fetches the product list from the server,
 * splits it into subscription and one-time SKUs, and queries Play for their details into
 * skuDetailsMap. Purchase records are kept as a JSON map of order id to purchase data in shared
 * preferences under "billing_order_list", and a task started in the constructor re-submits every
 * stored entry every five seconds. Purchase updates from Play go to the listener most recently
 * passed to createBillingClient.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.billing.SkuTypeBean;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.device.util.SpUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @function 内购功能工具封装类
 */
public class BillingHelper {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully
     * constructed object visible to threads that skip the lock.
     */
    public static volatile BillingHelper instance;
    //监听购买状态更新
    public PurchasesUpdatedListener purchaseListener;
    /**
     * Keys are order ids; removePendingOrder matches them by prefix rather than by equality.
     */
    public volatile Map<String, String> pendingOrders = new ConcurrentHashMap<>();
    //用于限制reconnect的最大次数
    public volatile AtomicInteger reconnectCount = new AtomicInteger(0);
    public Gson gson;
    public BillingClient billingClient;

    public static BillingHelper getInstance() {
        if (instance == null) {
            synchronized (BillingHelper.class) {
                if (instance == null) {
                    instance = new BillingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Gson type for the order-id-to-purchase-data map, needed because generic type arguments are
     * erased at runtime.
     */
    public static final TypeToken<HashMap<String, String>> MAP_TYPE = new TypeToken<HashMap<String, String>>() {
    };


    /**
     * Each construction starts its own single-thread scheduler, never shut down in this class,
     * that first runs retryUnsavedOrders after five seconds and then every five seconds.
     */
    public BillingHelper() {
        gson = new Gson();
        //启动定时任务，每5秒从sp中读取未被保存成功的orderId信息，尝试进行重发
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> retryUnsavedOrders(), 5, 5, TimeUnit.SECONDS);
    }

    /**
     * Set only by handleSkuTypes, so both stay null until the first successful product list
     * arrives; querySkus checks for that.
     */
    public Set<String> subsSkus;
    public Set<String> inappSkus;

    /**
     * Only response code 0 replaces the sets; any other code keeps the previous sets and skips the
     * detail query. A product that supports subscription goes only into subsSkus, never into both
     * sets. The response data is cast unchecked to a list of SkuTypeBean.
     */
    private void handleSkuTypes(final HttpResponse respone) throws Exception {
        if (respone.getCode() == 0) {
            inappSkus = new HashSet<>(8);
            subsSkus = new HashSet<>(8);
            for (SkuTypeBean typeBean : (List<SkuTypeBean>) respone.getData()) {
                if (typeBean.isSupportSubs()) {
                    subsSkus.add(typeBean.getProductId());
                    continue;
                }
                inappSkus.add(typeBean.getProductId());
            }

            //获取到所有sku之后，进行sku具体信息的查询，用于商品的展示
            querySkus();
        }
    }

    /**
     * 购买信息发送变化
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (purchaseListener != null) {
            purchaseListener.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /**
     * 查询完商品SKU信息
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        // Only response code 0 fills the cache and other codes are ignored. Entries are keyed by
        // SKU id, so a later query for the same id overwrites the earlier details, and nothing is
        // ever cleared.
        switch (billingResult.getResponseCode()) {
            case 0:
                for (Object skuObj : skuDetailsList) {
                    skuDetailsMap.put(((SkuDetails) skuObj).getSku(), (SkuDetails) skuObj);
                }
                break;
        }

    }

    /**
     * Runs after a background upload. On success it removes the order from the stored map, but
     * uploadPurchaseData already dropped it before sending, so unless the order was stored again
     * in the meantime this returns without writing.
     */
    private void onAutoSaveResult(String orderId, String purchaseData, JsonObject params, HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            //删除本地的对应的orderId信息
            savePurchaseData(orderId, purchaseData, true);
            String msg = "auto saved purchaseData: " + params.toString();
            System.out.println(msg);
        }
    }

    /**
     * 保存失败的订单信息放在一个sp key中
     */
    public final void retryUnsavedOrders() {
        // Exceptions are caught here because one thrown out of a scheduleAtFixedRate task would
        // cancel all later runs, so a single bad stored string or failing call would stop the
        // retries.
        try {
            String orderStr = SpUtils.getString(Utils.getApp(), "billing_order_list", "{}");
            // The map is a snapshot parsed from preferences, so uploadPurchaseData rewriting the
            // stored map during the loop does not disturb this iteration.
            Map<String, String> orderMap = gson.fromJson(orderStr, MAP_TYPE.getType());
            if (orderMap != null && !orderMap.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = orderMap.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    uploadPurchaseData(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("auto sync unsaved purchase data error!");
        }
    }

    /**
     * Errors from the product-list request are only printed, leaving the SKU sets as they were.
     */
    public void fetchSkuTypes() {
        //此处需要获取对应的sku类型，是否为订阅制
        ApiManager.getInstance()
                .getService()
                .getProductSkus(2)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    handleSkuTypes(response);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    //sku商品底价数据  本地缓存下
    public Map<String, SkuDetails> skuDetailsMap = new HashMap<>(8);

    /**
     * Returns the live cache, not a copy, after logging it as JSON; callers see later updates and
     * can change its contents.
     */
    public Map<String, SkuDetails> getSkuDetailsMap() {
        System.out.println("total sku details: " + this.gson.toJson(skuDetailsMap));

        return skuDetailsMap;
    }


    /**
     * The listener is replaced on every call, but the client is built and connected only on the
     * first call; later calls return the existing client without reconnecting.
     */
    public BillingClient createBillingClient(Context context, PurchasesUpdatedListener purchaseListenerDelegate) {
        purchaseListener = purchaseListenerDelegate;

        if (billingClient != null) {
            return billingClient;
        }

        final BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        builder.setListener((billingResult, purchases) -> {
            onPurchasesUpdated(billingResult, purchases);
        });
        billingClient = builder.build();
        final com.android.billingclient.api.BillingClientStateListener billingClientStateListener = new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                String msg = "初始化链接成功" + " 连接返回code————————>" + billingResult.getResponseCode() + " msg: " + billingResult.getDebugMessage();

                // Response code 0 is BillingResponseCode.OK, and only then are product types
                // fetched. The counter is reset on every finished setup, whether or not it
                // succeeded.
                if (billingResult.getResponseCode() == 0) {
                    //查询对应的sku类型
                    fetchSkuTypes();
                }
                //连接完成后 重置count
                reconnectCount.set(0);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Trace from 0: the first to fourth disconnections raise the count to 1 through 4
                // and reconnect with this same listener. The fifth raises it to 5 and returns, and
                // later disconnections also return until a finished setup resets the count.
                if (reconnectCount.addAndGet(1) >= 5) {
                    return;
                }
                billingClient.startConnection(this);
            }
        };
        billingClient.startConnection(billingClientStateListener);
        return billingClient;
    }

    /**
     * 查看是否订阅支付完成
     */
    public void queryPurchaseState(GooglePayManager.PayListener payListener) {
        // Stays false unless at least one subscription purchase is auto-renewing; a single
        // renewing subscription among several is enough for true.
        boolean resultType = false;

        // Reads Play's local purchase cache synchronously for subscriptions only; billingClient
        // must already exist, so createBillingClient has to run first.
        List<Purchase> purchases = billingClient.queryPurchases("subs").getPurchasesList();

        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                String json = com.blankj.utilcode.util.GsonUtils.toJson(purchase);
                String subsType = "queryPurchasesState: " + json;
                String freeType = "queryPurchasesState: 是否自动续订 " + purchase.isAutoRenewing();

                if (purchase.isAutoRenewing()) {
                    resultType = purchase.isAutoRenewing();
                }
            }
        }
        payListener.onPayResult(resultType);
    }

    /**
     * Sends at most two detail queries, one per SKU type, because each query carries a single
     * type; an empty or null set skips its query.
     */
    public final void querySkus() {
        if (subsSkus != null && subsSkus.size() > 0) {
            List<String> skuList = new ArrayList<>(subsSkus);
            String type = "subs";
            querySkuDetails(skuList, type);
        }


        if (inappSkus != null && inappSkus.size() > 0) {
            List<String> skuList = new ArrayList<>(inappSkus);
            String type = "inapp";
            querySkuDetails(skuList, type);
        }
    }

    public final void querySkuDetails(List<String> skuList, String type) {
        String msg = "开始查询sku list: " + skuList;
        com.android.billingclient.api.SkuDetailsParams.Builder builder = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType(type);

        // Results arrive asynchronously and are merged by onSkuDetailsResponse; the two queries
        // from querySkus may finish in either order.
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> {
            // Process the result.
            onSkuDetailsResponse(billingResult, skuDetailsList);
        });
    }

    /**
     * Matches when either id starts with the other, for example a stored key "GPA.1" and an
     * argument "GPA.1..0", and removes only the first match found.
     */
    public void removePendingOrder(String orderId) {
        Set<Map.Entry<String, String>> entrySet = pendingOrders.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getKey().startsWith(orderId) || orderId.startsWith(entry.getKey())) {
                pendingOrders.remove(entry.getKey());
                break;
            }
        }
    }

    /**
     * Reads, changes and rewrites the whole stored map; with nothing stored, the default "{}"
     * parses to an empty map. There are four cases: absent and remove returns without writing;
     * absent and add stores the data; present and remove deletes the entry; present and add keeps
     * the cached value and returns without writing. Every path returns true.
     */
    public boolean savePurchaseData(final String orderId, final String purchaseData, boolean shouldRemove) {
        String orderStr = SpUtils.getString(Utils.getApp(), "billing_order_list", "{}");
        Map<String, String> orderMap = gson.fromJson(orderStr, MAP_TYPE.getType());
        String purchaseDataCached = orderMap.get(orderId);
        if (purchaseDataCached == null) {
            if (shouldRemove) {
                return true;
            } else {
                orderMap.put(orderId, purchaseData);
            }
        } else {
            if (shouldRemove) {
                orderMap.remove(orderId);
            } else {
                return true;
            }
        }
        String result = gson.toJson(orderMap);
        SpUtils.putString(Utils.getApp(), "billing_order_list", result);
        System.out.println("save purchase data: " + result);
        return true;
    }

    public void uploadPurchaseData(String orderId, String purchaseData) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("purchaseData", purchaseData);
        // Deletes the stored entry before the request is sent; the "{}" argument goes unused
        // because a removal never stores data. Failures are only printed.
        savePurchaseData(orderId, "{}", true);


        ApiManager.getInstance()
                .getService()
                .submitGooglePay(jsonObject)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onAutoSaveResult(orderId, purchaseData, jsonObject, response), throwable -> System.out.println("auto save purchaseData error! " + jsonObject.toString() + " e: " + throwable));


    }
}
