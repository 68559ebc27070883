package com.teltavik.manga.page.login.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountHelper;
import com.teltavik.manga.base.account.LoginResultBean;
import app.network.api.ApiManager;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.network.scheduler.SchedulerProvider;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.ToastUtils;

import e.d.a.a.s;
import io.reactivex.disposables.Disposable;

public class RegisterPresenter implements RegisterContract, AccountHelper {

    public final RegisterView view;

    public Disposable disposable;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    @Override
    public void register(String email, String emailCode, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("emailCode", emailCode);
        params.addProperty("email", email);
        params.addProperty("password", password);
        disposable = ApiManager.getInstance().getService()
                .register(params)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(loginResponse -> {
                            handleRegisterResponse(loginResponse);
                        },
                        throwable -> {
                            s.n(throwable.getMessage());
                            if (!NetworkUtils.c()) {
                                ToastUtils.show(R.string.app_please_check_network);
                            }
                        });
    }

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
