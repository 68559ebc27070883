/*
 * Sends an email registration request and delivers the result to the register view.
 * onRegisterRequest posts the email, code and password as JSON. A response reaches
 * handleRegisterResponse, and an error becomes either a connectivity toast or a view message. On
 * success the account data is saved before the view is told, and the same data is passed on to
 * onRegisterSuccess. onCreate forwards to the empty onViewCreated hook, and onDestroy hands the
 * stored subscription to addDisposable.
 */
package com.teltavik.manga.page.login.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import app.account.BaseView;
import app.login.contract.RegisterView;
import app.login.contract.RegisterContract;
import com.teltavik.manga.base.account.LoginResultBean;
import app.network.api.ApiManager;
import com.teltavik.manga.base.network.response.HttpResponse;
import app.network.api.SchedulerProvider;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public class RegisterPresenter implements RegisterView, BaseView {

    public final RegisterContract view;

    /**
     * Only the latest request's subscription is kept here, since each onRegisterRequest call
     * overwrites it.
     */
    public Disposable disposable;

    public RegisterPresenter(RegisterContract view) {
        this.view = view;
    }

    @Override
    public void onRegisterRequest(String email, String emailCode, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("emailCode", emailCode);
        params.addProperty("email", email);
        params.addProperty("password", password);
        disposable = ApiManager.getInstance().getService()
                .registerByEmail(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(loginResponse -> {
                            handleRegisterResponse(loginResponse);
                        },
                        throwable -> {
                            com.blankj.utilcode.util.LogUtils.e(throwable.getMessage());
                            // NetworkUtils.isConnected separates an offline device from a failure
                            // while a connection is present; the first gets a toast, the second
                            // goes through the view.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showToastRes(R.string.app_please_check_network);
                            } else {
                                view.showMessage(R.string.txt_net_is_error);
                            }
                        });
    }

    /**
     * Typed as HttpResponse of LoginResultBean, so no cast is needed. With code 0 the data is
     * saved, the server message shown and then onRegisterSuccess called, while a code of 1, for
     * example, goes straight to onRegisterFailed with that code and message.
     */
    private void handleRegisterResponse(HttpResponse<LoginResultBean> accountResponse) throws Exception {
        // Only code and message are logged; the account data is kept out of the log
        LogUtils.log("code=" + accountResponse.getCode() + ", msg=" + accountResponse.getMsg());
        if (accountResponse.getCode() == 0) {
            saveAccountInfo(accountResponse.getData(), false);
            view.showMessage(accountResponse.getMsg());
            view.onRegisterSuccess(accountResponse.getData());
        } else {
            view.onRegisterFailed(accountResponse.getCode(), accountResponse.getMsg());
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        onViewCreated();
    }

    public void disposeRequest() {
        addDisposable(disposable);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        disposeRequest();
    }

    public void onViewCreated() {

    }
}
