/*
 * Presenter contract with separate calls to refresh and to load purchase history.
 */
package app.ui.mine.view;

import app.base.mvp.BasePresenter;

public interface PurchaseHistoryPresenter2 extends BasePresenter {

    void refreshPurchaseHistory();

    void loadPurchaseHistory();
}
