/*
 * View contract that receives a loaded BikiniBottomBean when payment data loads successfully.
 */
package app.ui.mine.view;

import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.base.mvp.LoadingView;

public interface PaymentLoadView extends LoadingView<PaymentPresenter> {

    void loadPaymentSuccess(BikiniBottomBean itemBeans);
}
