// Stand-in for Play Billing 3.x com.android.billingclient.api.ConsumeParams (the library is not served).
// Names the purchase token that BillingClient.consumeAsync should consume.
package com.android.billingclient.api;

/**
 * Carries one purchase token out of the builder; build() throws IllegalArgumentException when no
 * token was set.
 */
public final class ConsumeParams {
    private String purchaseToken;

    private ConsumeParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
