// Stand-in for Play Billing 3.x com.android.billingclient.api.BillingFlowParams (the library is not served).
// The product (SkuDetails) a BillingClient.launchBillingFlow call wants to buy.
package com.android.billingclient.api;

/**
 * Wraps one SkuDetails, which getSku and getSkuType read; build() throws IllegalArgumentException
 * without it, so those getters never meet null.
 */
public final class BillingFlowParams {
    private SkuDetails skuDetails;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getSku() {
        return skuDetails.getSku();
    }

    public String getSkuType() {
        return skuDetails.getType();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be set");
            }
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetails = skuDetails;
            return params;
        }
    }
}
