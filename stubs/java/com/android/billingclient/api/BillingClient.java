// Stand-in for Play Billing 3.x com.android.billingclient.api.BillingClient (the library is not served).
// Behaves like a Play Store that answers UNPAID:
// - startConnection connects at once and reports OK (on the main looper, like every answer below);
// - querySkuDetailsAsync lists every sku asked for (type as asked, "$0.99" in USD, a title made from the sku name);
// - queryPurchases returns the purchases this client holds, which is none unless a purchase flow handed some back;
// - launchBillingFlow returns OK (the flow was started) and then ends the flow through the PurchasesUpdatedListener
//   with what purchaseFlow answers. The default, UNPAID_FLOW, answers USER_CANCELED with no purchases, so no purchase
//   ever succeeds. purchaseFlow is the one seam a test may replace to make a purchase succeed (its purchases are then
//   held by the client until consumed, like owned items).
// - consumeAsync / acknowledgePurchase answer OK for a held purchase token and ITEM_NOT_OWNED otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingStandIn";

    /** How a purchase flow ends: the response and the purchases handed to the PurchasesUpdatedListener. */
    public interface PurchaseFlow {
        Purchase.PurchasesResult purchase(Activity activity, BillingFlowParams params);
    }

    /** The default flow: the user never pays, so the flow ends as cancelled with no purchases. */
    public static final PurchaseFlow UNPAID_FLOW = (activity, params) -> new Purchase.PurchasesResult(
            BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.USER_CANCELED)
                    .setDebugMessage("No payment: the billing stand-in cannot take money")
                    .build(),
            null);

    /** Test seam: replace to let a purchase flow succeed; set back to UNPAID_FLOW afterwards. */
    public static volatile PurchaseFlow purchaseFlow = UNPAID_FLOW;

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final String packageName;
    /** Purchases handed back by a purchase flow and not consumed yet: token -> (sku type, purchase). */
    private final Map<String, Held> heldPurchases = new LinkedHashMap<>();
    private volatile boolean connected;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "startConnection: connected to the local billing stand-in");
        mainHandler.post(() -> {
            connected = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(listing(sku, params.getSkuType()));
        }
        Log.i(TAG, "querySkuDetailsAsync(" + params.getSkuType() + "): " + params.getSkusList());
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> owned = new ArrayList<>();
        synchronized (heldPurchases) {
            for (Held held : heldPurchases.values()) {
                if (held.skuType.equals(skuType)) {
                    owned.add(held.purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        Log.i(TAG, "launchBillingFlow: " + params.getSku());
        mainHandler.post(() -> {
            Purchase.PurchasesResult outcome = purchaseFlow.purchase(activity, params);
            List<Purchase> purchases = outcome.getPurchasesList();
            if (outcome.getResponseCode() == BillingResponseCode.OK && purchases != null) {
                synchronized (heldPurchases) {
                    for (Purchase purchase : purchases) {
                        heldPurchases.put(purchase.getPurchaseToken(), new Held(params.getSkuType(), purchase));
                    }
                }
            }
            Log.i(TAG, "purchase flow of " + params.getSku() + " ended: " + outcome.getBillingResult());
            purchasesUpdatedListener.onPurchasesUpdated(outcome.getBillingResult(), purchases);
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult answer;
        synchronized (heldPurchases) {
            if (!connected) {
                answer = disconnected();
            } else if (heldPurchases.remove(token) == null) {
                answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase to consume");
            } else {
                answer = result(BillingResponseCode.OK, "");
            }
        }
        mainHandler.post(() -> listener.onConsumeResponse(answer, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult answer;
        synchronized (heldPurchases) {
            Held held = heldPurchases.get(token);
            if (!connected) {
                answer = disconnected();
            } else if (held == null) {
                answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase to acknowledge");
            } else {
                held.purchase = acknowledged(held.purchase);
                answer = result(BillingResponseCode.OK, "");
            }
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private SkuDetails listing(String sku, String skuType) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("price", "$0.99");
            json.put("price_amount_micros", 990000L);
            json.put("price_currency_code", "USD");
            json.put("title", titleOf(sku) + " (" + packageName + ")");
            json.put("description", titleOf(sku));
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "buy_coin_100" -> "Buy coin 100". */
    private static String titleOf(String sku) {
        String words = sku.replace('_', ' ').replace('.', ' ').trim();
        return words.isEmpty() ? sku : words.substring(0, 1).toUpperCase(Locale.US) + words.substring(1);
    }

    private static Purchase acknowledged(Purchase purchase) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson());
            json.put("acknowledged", true);
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first");
    }

    private static final class Held {
        final String skuType;
        Purchase purchase;

        Held(String skuType, Purchase purchase) {
            this.skuType = skuType;
            this.purchase = purchase;
        }
    }

    public static final class Builder {
        private final Context context;
        private boolean pendingPurchasesEnabled;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }
}
