/*
 * View contract that receives product data, a Google Pay success with subscription and trade ids,
 * a cancel, and an order id.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.ProductData;

import app.base.mvp.LoadingView;

public interface PaymentView extends LoadingView<PaymentPresenter> {

    void setProductData(ProductData itemBeans);

    void onGooglePaySuccess(String subscriptionId, String tradeId);

    void onGooglePayCancel();

    void onOrderId(String orderId);
}
