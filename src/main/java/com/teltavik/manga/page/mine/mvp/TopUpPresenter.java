/*
 * Drives the top-up payment screen: the product list, order creation, Google payment callbacks and
 * error reporting. onCreate initialises GooglePayManager with a listener that forwards cancel and
 * success to the view. fetchProducts loads the products, and purchaseProduct requests an order id
 * from the server that the view receives through onOrderId. reportPayError posts a failure code
 * and text as feedback. The class also serves as a BaseView, so the account helpers read the token
 * and save login results through it.
 */
package com.teltavik.manga.page.mine.mvp;

import androidx.lifecycle.LifecycleOwner;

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
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;
import app.ui.mine.view.PaymentPresenter;
import app.ui.mine.view.PaymentView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

public class TopUpPresenter extends BasePresenterImp<PaymentView> implements PaymentPresenter, BaseView {

    public TopUpPresenter(PaymentView view) {
        super(view);
    }


    /**
     * Logs the product data as JSON, hands it to the view and clears any earlier error view.
     */
    private void onProductLoaded(ProductData productData) throws Exception {
        LogUtils.debug("productData ::" + new Gson().toJson(productData));
        view.setProductData(productData);
        view.hideEmptyErrorView();
    }

    /**
     * Shows the generic network-error text with "1"; the product list the view already holds is
     * left as it was.
     */
    private void onProductError(Throwable throwable) throws Exception {
        com.blankj.utilcode.util.LogUtils.e( "getProductList::"+ throwable.getMessage());
        view.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");

    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        com.blankj.utilcode.util.LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }


    /**
     * The response does not pass through handleResult, so the code is checked here: on 0 the data
     * is turned into a string order id, and otherwise the server message is shown as a toast.
     */
    private void onOrderResponse(HttpResponse response) throws Exception {
        String log = "getOrder: " + new Gson().toJson(response);
        if (response.getCode() == 0) {
            String orderId = String.valueOf(response.getData());
            view.onOrderId(orderId);
        } else {
            ToastUtils.showAppToast(response.getMessage());
        }
    }

    @Override
    public void onCreate(LifecycleOwner g) {
        super.onCreate(g);
        // The listener forwards to whatever view is held when a callback arrives; a success also
        // logs a tracking event before it is forwarded.
        GooglePayManager.getInstance().init(g, new GooglePayManager.PayListener() {
            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }

            @Override
            public void onGooglePaySuccess(String orderId, String token) {
                EventTracker2.logFlagEvent("me_click", "TopUpPagePay");

                if (view != null) {
                    view.onGooglePaySuccess(orderId, token);
                }
            }

            @Override
            public void onPayResult(boolean isSuccess) {

            }
        });

    }


    @Override
    public void fetchProducts(int prizeId) {
        Disposable productDisposable = ApiManager.getInstance()
                .getService()
                .getProducts(prizeId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .subscribe(this::onProductLoaded, this::onProductError);
        disposables.add(productDisposable);
    }


    @Override
    public void purchaseProduct(ProductData.ItemsBean itemsBean, int payType) {
        // Failures of the order request are only printed, so the view gets no callback.
        Disposable disposable = ApiManager.getInstance().getService()
                .getOrder(0, itemsBean.getType(), itemsBean.getProductId(), 2, payType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> onOrderResponse(response), Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void reportPayError(int errorCode, String errorMsg) {
        // The error code is sent as type and the message as desc; on success the fixed submitted
        // text is shown, not anything from the response.
        JsonObject params=new JsonObject();
        params.addProperty("type",errorCode);
        params.addProperty("desc",errorMsg);
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .submitFeedback(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onFeedbackSubmitted, this::onSubmitError);

        disposables.add(disposable);
    }


    @Override
    public String getUserToken() {
        // Delegates to UserAccountUtils with this presenter as the BaseView, as saveAccountInfo
        // does.
        return UserAccountUtils.readUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean bean, boolean isLogin) {
        UserAccountUtils.saveAccount(this, bean, isLogin);
    }


}
