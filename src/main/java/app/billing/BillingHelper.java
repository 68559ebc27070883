package app.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.billing.SkuTypeBean;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.network.api.ApiManager;
import app.network.api.scheduler.SchedulerProvider;
import app.util.SpUtils;

import e.b.a.a.c_2;
import e.b.a.a.g_2;
import e.b.a.a.l_2;
import e.k.d.e_2;
import e.k.d.m_2;
import e.k.d.v.a;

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

    public static volatile BillingHelper instance;
    //监听购买状态更新
    public l_2 purchaseListener;
    public volatile Map<String, String> pendingOrders = new ConcurrentHashMap<>();
    //用于限制reconnect的最大次数
    public volatile AtomicInteger reconnectCount = new AtomicInteger(0);
    public e_2 gson;
    public c_2 billingClient;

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

    public static final a<HashMap<String, String>> MAP_TYPE = new a<HashMap<String, String>>() {
    };


    public BillingHelper() {
        gson = new e_2();
        //启动定时任务，每5秒从sp中读取未被保存成功的orderId信息，尝试进行重发
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> retryUnsavedOrders(), 5, 5, TimeUnit.SECONDS);
    }

    public Set<String> subsSkus;
    public Set<String> inappSkus;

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
    private void onPurchasesUpdated(g_2 billingResult, List purchases) {
        if (purchaseListener != null) {
            purchaseListener.a(billingResult, purchases);
        }
    }

    /**
     * 查询完商品SKU信息
     */
    private void onSkuDetailsResponse(g_2 billingResult, List skuDetailsList) {
        switch (billingResult.b()) {
            case 0:
                for (Object skuObj : skuDetailsList) {
                    skuDetailsMap.put(((SkuDetails) skuObj).b(), (SkuDetails) skuObj);
                }
                break;
        }

    }

    private void onAutoSaveResult(String orderId, String purchaseData, m_2 params, HttpResponse response) throws Exception {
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
        try {
            String orderStr = SpUtils.getString(Utils.e(), "billing_order_list", "{}");
            Map<String, String> orderMap = gson.j(orderStr, MAP_TYPE.f());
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

    public void fetchSkuTypes() {
        //此处需要获取对应的sku类型，是否为订阅制
        ApiManager.getInstance()
                .getService()
                .getSkuTypes(2)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> {
                    handleSkuTypes(response);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    //sku商品底价数据  本地缓存下
    public Map<String, SkuDetails> skuDetailsMap = new HashMap<>(8);

    public Map<String, SkuDetails> getSkuDetails() {
        System.out.println("total sku details: " + this.gson.r(skuDetailsMap));

        return skuDetailsMap;
    }


    public c_2 initBillingClient(Context context, l_2 purchaseListenerDelegate) {
        purchaseListener = purchaseListenerDelegate;

        if (billingClient != null) {
            return billingClient;
        }

        final c_2.a builder = c_2.e(context);
        builder.b();
        builder.c((billingResult, purchases) -> {
            onPurchasesUpdated(billingResult, purchases);
        });
        billingClient = builder.a();
        final e.b.a.a.e_2 billingClientStateListener = new e.b.a.a.e_2() {
            @Override
            public void a(g_2 billingResult) {
                String msg = "初始化链接成功" + " 连接返回code————————>" + billingResult.b() + " msg: " + billingResult.a();

                if (billingResult.b() == 0) {
                    //查询对应的sku类型
                    fetchSkuTypes();
                }
                //连接完成后 重置count
                reconnectCount.set(0);
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (reconnectCount.addAndGet(1) >= 5) {
                    return;
                }
                billingClient.h(this);
            }
        };
        billingClient.h(billingClientStateListener);
        return billingClient;
    }

    /**
     * 查看是否订阅支付完成
     */
    public void queryPurchaseState(GooglePayManager.PayListener payListener) {
        boolean resultType = false;

        List<Purchase> purchases = billingClient.f("subs").a();

        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                String json = e.d.a.a.p_2.e(purchase);
                String subsType = "queryPurchasesState: " + json;
                String freeType = "queryPurchasesState: 是否自动续订 " + purchase.i();

                if (purchase.i()) {
                    resultType = purchase.i();
                }
            }
        }
        payListener.onPayResult(resultType);
    }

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
        e.b.a.a.m_2.a builder = e.b.a.a.m_2.c();
        builder.b(skuList);
        builder.c(type);

        billingClient.g(builder.a(), (billingResult, skuDetailsList) -> {
            // Process the result.
            onSkuDetailsResponse(billingResult, skuDetailsList);
        });
    }

    public void removePendingOrder(String orderId) {
        Set<Map.Entry<String, String>> entrySet = pendingOrders.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getKey().startsWith(orderId) || orderId.startsWith(entry.getKey())) {
                pendingOrders.remove(entry.getKey());
                break;
            }
        }
    }

    public boolean savePurchaseData(final String orderId, final String purchaseData, boolean shouldRemove) {
        String orderStr = SpUtils.getString(Utils.e(), "billing_order_list", "{}");
        Map<String, String> orderMap = gson.j(orderStr, MAP_TYPE.f());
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
        String result = gson.r(orderMap);
        SpUtils.putString(Utils.e(), "billing_order_list", result);
        System.out.println("save purchase data: " + result);
        return true;
    }

    public void uploadPurchaseData(String orderId, String purchaseData) {
        m_2 jsonObject = new m_2();
        jsonObject.u("orderId", orderId);
        jsonObject.u("purchaseData", purchaseData);
        savePurchaseData(orderId, "{}", true);


        ApiManager.getInstance()
                .getService()
                .savePurchaseData(jsonObject)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> onAutoSaveResult(orderId, purchaseData, jsonObject, response), throwable -> System.out.println("auto save purchaseData error! " + jsonObject.toString() + " e: " + throwable));


    }

}
