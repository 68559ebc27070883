package app.billing;

import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.network.response.HttpResponse;

import e.k.d.m_2;

import g.a.w.e_2;

public final class PurchaseSaveConsumer implements e_2 {
    public final GooglePayManager payManager;
    public final String orderId;
    public final String purchaseData;
    public final m_2 params;
    public final String productId;
    public final String skuType;
    public final String token;
    public final Boolean autoRenew;

    public PurchaseSaveConsumer(GooglePayManager payManager, String orderId, String purchaseData, m_2 params, String productId, String skuType, String token, Boolean autoRenew) {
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
