/*
 * Fetches the bikini-bottom payment data and gives the returned BikiniBottomBean to a
 * PaymentLoadView through loadPaymentSuccess, tracking the request in the inherited disposables.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.ui.mine.view.PaymentLoadView;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

public class BikiniBottomPresenter extends BasePresenterImp<PaymentLoadView> implements BasePresenter {

    public BikiniBottomPresenter(PaymentLoadView view) {
        super(view);
    }

    /**
     * The view receives the same bean object it arrived as.
     */
    private void onPaymentLoaded(BikiniBottomBean response) throws Exception {
        String tag = "queryPayment: ";
        String info = GsonUtils.toJson(response);
        view.loadPaymentSuccess(response);

    }

    public void queryPayment() {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getBikiniBottom()
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(this::onPaymentLoaded, throwable -> {

                });
        disposables.add(disposable);
    }
}
