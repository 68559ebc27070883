package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.base.network.scheduler.SchedulerProvider;
import app.base.network.transformer.AndroidScheduler;
import app.ui.mine.view.PaymentLoadView;
import e.d.a.a.p_2;

import io.reactivex.disposables.Disposable;

/**
 * Fetches payment info and passes it to the view.
 */
public class BikiniBottomPresenter extends BasePresenterImp<PaymentLoadView> implements BasePresenter {

    public BikiniBottomPresenter(PaymentLoadView view) {
        super(view);
    }

    private void onPaymentLoaded(BikiniBottomBean response) throws Exception {
        String tag = "queryPayment: ";
        String info = p_2.e(response);
        view.loadPaymentSuccess(response);

    }

    /**
     * Errors are swallowed, so the view gets no callback on failure. The subscription is kept in
     * disposables.
     */
    public void queryPayment() {
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getPaymentInfo()
                .e(SchedulerProvider.getInstance().io())
                .e(AndroidScheduler.mainThread())
                .y(this::onPaymentLoaded, throwable -> {

                });
        disposables.b(disposable);
    }
}
