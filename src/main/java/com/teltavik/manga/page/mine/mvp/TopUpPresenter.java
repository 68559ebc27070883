package com.teltavik.manga.page.mine.mvp;

import c.r.c_2;
import c.r.n_2;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.ProductData;

import app.account.BaseView;
import app.account.UserAccountUtils;
import analytics.EventTracker2;
import app.network.api.ApiManager;
import app.core.module.base.network.rx.AndroidScheduler;
import app.core.module.base.network.scheduler.SchedulerProvider;
import app.core.module.base.util.LogUtils;
import app.device.util.ToastUtils;
import app.ui.mine.view.PaymentPresenter;
import app.ui.mine.view.PaymentView;

import e.d.a.a.s;
import e.k.d.e_2;
import e.k.d.m_2;

import g.a.u.b_2;

/**
 * Handles the product list, order creation, Google Play billing callbacks and pay error reports.
 * It also serves as the BaseView for the account helpers.
 */
public class TopUpPresenter extends BasePresenterImp<PaymentView> implements PaymentPresenter, BaseView {

    public TopUpPresenter(PaymentView view) {
        super(view);
    }


    /**
     * The error view is hidden only after the product data reaches the view.
     */
    private void onProductLoaded(ProductData productData) throws Exception {
        LogUtils.debug("productData ::" + new e_2().r(productData));
        view.setProductData(productData);
        view.hideEmptyErrorView();
    }

    private void onProductError(Throwable throwable) throws Exception {
        s.n( "getProductList::"+ throwable.getMessage());
        view.showEmptyErrorView(Utils.e().getString(R.string.txt_net_is_error), "1");

    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        s.n(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }


    /**
     * Code 0 turns the data into the order id with String.valueOf, so null data becomes "null".
     * Other codes show the server message as a toast.
     */
    private void onOrderResponse(HttpResponse response) throws Exception {
        String log = "getOrder: " + new e_2().r(response);
        if (response.getCode() == 0) {
            String orderId = String.valueOf(response.getData());
            view.onOrderId(orderId);
        } else {
            ToastUtils.showAppToast(response.getMessage());
        }
    }

    @Override
    public void A(n_2 g) {
        c_2.a(this, g);
        GooglePayManager.getInstance().init(g, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }

            // The tracking event is logged before the view check, so it is recorded even when no
            // view is attached.
            @Override
            public void onGooglePaySuccess(String orderId, String token) {
                EventTracker2.logFlagEvent("me_click", "TopUpPagePay");

                if (view != null) {
                    view.onGooglePaySuccess(orderId, token);
                }
            }

            // Results are not handled here; success and cancel arrive through the two callbacks
            // above.
            @Override
            public void onPayResult(boolean isSuccess) {

            }
        });

    }


    @Override
    public void fetchProducts(int prizeId) {
        b_2 productDisposable = ApiManager.getInstance()
                .getService()
                .getProductList(prizeId)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .e(AndroidScheduler.handleResult())
                .y(this::onProductLoaded, this::onProductError);
        disposables.b(productDisposable);
    }


    @Override
    public void createOrder(ProductData.ItemsBean itemsBean, int payType) {
        // Request errors are only printed and the view gets no callback. Non-zero codes reach
        // onOrderResponse.
        b_2 disposable = ApiManager.getInstance().getService()
                .createOrder(0, itemsBean.getType(), itemsBean.getProductId(), 2, payType)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(response -> onOrderResponse(response), Throwable::printStackTrace);
        disposables.b(disposable);
    }

    /**
     * Pay errors go to the feedback endpoint, with the error code as "type" and the message as
     * "desc". On success the view shows feedback_has_been_submitted.
     */
    @Override
    public void reportPayError(int errorCode, String errorMsg) {
        m_2 params=new m_2();
        params.t("type",errorCode);
        params.u("desc",errorMsg);
        b_2 disposable = ApiManager.getInstance()
                .getService()
                .submitFeedback(params)
                .e(SchedulerProvider.getInstance().applySchedulers())
                .y(this::onFeedbackSubmitted, this::onSubmitError);

        disposables.b(disposable);
    }


    @Override
    public String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean bean, boolean isLogin) {
        UserAccountUtils.saveAccount(this, bean, isLogin);
    }


}
