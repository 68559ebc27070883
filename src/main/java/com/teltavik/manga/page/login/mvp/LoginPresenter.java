/*
 * Sends an email login request and routes the outcome to the login view. onLoginRequest builds the
 * JSON body and subscribes to the service call. A response goes to handleLoginResponse, which
 * branches on the server code. A stream error is reported as a toast or through the view,
 * depending on connectivity. The presenter also follows a lifecycle: onCreate forwards to the
 * empty onViewCreated hook, and onDestroy passes the stored subscription to addDisposable.
 */
package com.teltavik.manga.page.login.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import app.account.BaseView;
import app.login.contract.LoginView;
import app.login.contract.LoginContract;
import com.teltavik.manga.base.account.LoginResultBean;
import app.network.api.ApiManager;
import com.teltavik.manga.base.network.response.HttpResponse;
import app.network.api.SchedulerProvider;
import app.device.util.LogUtils;
import app.device.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public class LoginPresenter implements LoginView, BaseView {

    public final LoginContract view;

    /**
     * Holds the subscription of the most recent request; each call to onLoginRequest reassigns it.
     */
    public Disposable disposable;

    public LoginPresenter(LoginContract view) {
        this.view = view;
    }

    @Override
    public void onLoginRequest(String email, String emailCode, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("emailCode", emailCode);
        params.addProperty("email", email);
        params.addProperty("password", password);
        disposable = ApiManager.getInstance().getService()
                .loginWithEmail(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(loginResponse -> {
                            handleLoginResponse(loginResponse);
                        },
                        throwable -> {
                            // Runs when the call itself fails, and also, under RxJava's lambda
                            // subscriber, when handleLoginResponse throws, so such an exception
                            // gets the same connectivity check.
                            com.blankj.utilcode.util.LogUtils.e(throwable.getMessage());
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showToastRes(R.string.app_please_check_network);
                            } else {
                                view.showMessage(R.string.txt_net_is_error);
                            }
                        });
    }

    /**
     * The response is a raw HttpResponse, so getData is cast to LoginResultBean. Only code 0
     * counts as success; any other code reaches onLoginFailed with the server's code and message.
     */
    private void handleLoginResponse(HttpResponse accountResponse) throws Exception {
        // Only code and message are logged; the account data is kept out of the log
        LogUtils.log("code=" + accountResponse.getCode() + ", msg=" + accountResponse.getMsg());
        if (accountResponse.getCode() == 0) {
            saveAccountInfo((LoginResultBean) accountResponse.getData(), false);
            view.showMessage(accountResponse.getMsg());
            view.onLoginSuccess();
        } else {
            view.onLoginFailed(accountResponse.getCode(), accountResponse.getMsg());
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        onViewCreated();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        disposeRequest();
    }

    public void onViewCreated() {

    }

    public void disposeRequest() {
        addDisposable(disposable);
    }
}
