/*
 * RxJava Consumer that binds one purchase's details so that a server response can be handed back
 * to GooglePayManager.savePurchaseData. accept casts each emitted item to HttpResponse, so it must
 * only be subscribed to a stream of that type, and forwards it together with the captured fields.
 */
package app.billing;

import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.network.response.HttpResponse;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public final class PurchaseSaveConsumer implements Consumer {
    public final GooglePayManager payManager;
    public final String orderId;
    public final String purchaseData;
    public final JsonObject params;
    public final String productId;
    public final String skuType;
    public final String token;
    public final Boolean autoRenew;

    /**
     * autoRenew is a boxed Boolean and is stored as given, including null.
     */
    public PurchaseSaveConsumer(GooglePayManager payManager, String orderId, String purchaseData, JsonObject params, String productId, String skuType, String token, Boolean autoRenew) {
        this.payManager = payManager;
        this.orderId = orderId;
        this.purchaseData = purchaseData;
        this.params = params;
        this.productId = productId;
        this.skuType = skuType;
        this.token = token;
        this.autoRenew = autoRenew;
    }

    @Override
    public final void accept(Object obj) {
        this.payManager.savePurchaseData(this.orderId, this.purchaseData, this.params, this.productId, this.skuType, this.token, this.autoRenew, (HttpResponse) obj);
    }
}
