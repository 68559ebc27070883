// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustPlayStoreSubscription (the SDK is not served): a Play
// subscription purchase to report.
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {
    final long price;
    final String currency;
    final String sku;
    final String orderId;
    final String signature;
    final String purchaseToken;
    long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId, String signature,
                                       String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    @Override
    public String toString() {
        return "subscription " + sku + " " + price + " " + currency + " order " + orderId + " at " + purchaseTime;
    }
}
