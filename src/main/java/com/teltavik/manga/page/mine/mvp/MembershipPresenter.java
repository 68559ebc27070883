/*
 * Serves a VipView: loads membership products, starts Google Play purchases through the shared
 * GooglePayManager and reports payment errors to the server as feedback. onCreate sets up
 * GooglePayManager with the lifecycle owner and a listener that forwards purchase success and
 * cancel to the view. Network requests are tracked in the inherited disposables.
 */
package com.teltavik.manga.page.mine.mvp;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.ui.mine.view.VipPresenter;
import app.ui.mine.view.VipView;
import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

public class MembershipPresenter extends BasePresenterImp<VipView> implements VipPresenter {

    public MembershipPresenter(VipView vipView) {
        super(vipView);
    }

    private void onProductsLoaded(CommonBeanWrapper<VIPInfoListModel> response) throws Exception {
        // Products are given to the view before the error view is hidden.
        view.setMembershipProduct(response.items);
        view.hideEmptyErrorView();
    }

    private void onProductsError(Throwable throwable) throws Exception {
        String failMsg = "getMembershipProduct::";
        String errorMsg = throwable.getMessage();
        LogUtils.e(failMsg + errorMsg);
        // The view shows a generic network message; the throwable message only goes to LogUtils.e.
        String netErrorMsg = Utils.getApp().getString(R.string.txt_net_is_error);
        view.showEmptyErrorView(netErrorMsg, "1");
    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        // The same submitted message shows for any response that arrives, whatever its code.
        view.showMessage(R.string.feedback_has_been_submitted);
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        String err = throwable.getMessage();
        LogUtils.e(err);
        // The raw throwable message goes to both LogUtils.e and the user.
        view.showMessage(err);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The interface's default onCreate runs before the pay manager is set up.
        VipPresenter.super.onCreate(owner);
        GooglePayManager.getInstance().init(owner, new GooglePayManager.PayListener() {
            @Override
            public void onPayResult(boolean isSuccess) {

            }

            @Override
            public void onGooglePaySuccess(String orderID, String productId) {
                // Purchase results are forwarded only while the view field is non-null; otherwise
                // they are dropped.
                if (view != null) {
                    view.onGooglePaySuccess(orderID, productId);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }
        });
    }

    @Override
    public void loadVipList() {
        Disposable disposable = ApiManager.getInstance().getService().getVipProducts()
                .compose(SchedulerProvider.getInstance().io())
                .compose(AndroidScheduler.mainThread())
                .subscribe(this::onProductsLoaded,
                        this::onProductsError);
        disposables.add(disposable);
    }

    @Override
    public void purchaseVip(Activity activity, VIPInfoListModel vipInfo) {
        // A null product starts no purchase and reports nothing to the view.
        if (vipInfo != null) {
            GooglePayManager.getInstance().requestPay(activity, vipInfo.getType(), vipInfo.getProductId(), vipInfo.getPrice());
        }
    }

    @Override
    public void reportPayError(int code, String errMsg) {
        // The code and message become a JSON body; reportPayError(3, "timeout") sends
        // {"type":3,"desc":"timeout"}.
        JsonObject params = new JsonObject();
        params.addProperty("type", code);
        params.addProperty("desc", errMsg);
        Disposable disposable = ApiManager.getInstance().getService().submitFeedback(params)
                .compose(SchedulerProvider.getInstance().io())
                .subscribe(this::onFeedbackSubmitted,
                        this::onFeedbackError);
        disposables.add(disposable);
    }
}
