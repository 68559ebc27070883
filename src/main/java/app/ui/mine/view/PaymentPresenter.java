/*
 * Presenter contract for purchases: fetching products for a content id, buying one item, and
 * reporting a payment error by subscription and trade id.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.ProductData;

import app.base.mvp.BasePresenter;

public interface PaymentPresenter extends BasePresenter {

    void fetchProducts(int contentId);

    void purchaseProduct(ProductData.ItemsBean item, int isDelayToFetch);

    void reportPayError(int subId, String tradeId);
}
