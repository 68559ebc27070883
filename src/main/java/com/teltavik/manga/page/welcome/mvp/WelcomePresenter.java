/*
 * Both login paths build a request and hand it to login, which applies the app's schedulers and
 * keeps the subscription in disposables. A response with code 0 and non-null data stores the
 * account, marking it as a visitor only for the guest path, and then calls onLoginSuccess with the
 * platform. Any other response, and any error, hides the loading dialog and shows a message.
 * reportSplashClick sends a click report and ignores the result.
 */
package com.teltavik.manga.page.welcome.mvp;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.account.UserAccountUtils;
import app.account.BaseView;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import feature.welcome.contract.WelcomeMvpPresenter;
import feature.welcome.contract.WelcomeView;
import io.reactivex.Observable;

/**
 * Guest and third-party logins: a successful one stores the account (a guest as visitor) and tells the view; a
 * refused one shows the server's message.
 */
public class WelcomePresenter extends BasePresenterImp<WelcomeView> implements WelcomeMvpPresenter, BaseView {

    public WelcomePresenter(WelcomeView view) {
        super(view);
    }

    @Override
    public void visitorLogin(int platform) {
        // The guest request has no body. visitor is true so the stored account is marked as a
        // visitor.
        login(ApiManager.getInstance().getService().loginAsGuest(), platform, true);
    }

    @Override
    public void thirdPartyLogin(String token, int platform) {
        // The body is {"token": token, "type": platform}, for example {"token":"abc","type":2}.
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("type", platform);
        login(ApiManager.getInstance().getService().loginWithOauth(body), platform, false);
    }

    /** The forced-login dialog's name for thirdPartyLogin. */
    public void loginWithToken(String token, int platform) {
        thirdPartyLogin(token, platform);
    }

    @Override
    public void reportSplashClick(String splashId) {
        // Success is ignored and failure is only printed. It is kept in disposables like the
        // logins.
        disposables.add(ApiManager.getInstance().getService().clickSplashWindow(splashId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> { }, Throwable::printStackTrace));
    }

    /**
     * platform only passes through to onLoginSuccess, and visitor only to saveAccount.
     */
    private void login(Observable<HttpResponse<LoginResultBean>> call, int platform, boolean visitor) {
        disposables.add(call.compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    // Code 0 with null data also counts as a failure, because there is no account
                    // to save.
                    if (response.getCode() != 0 || response.getData() == null) {
                        view.hideLoadingDialog();
                        view.showMessage(response.getMsg());
                        return;
                    }
                    // The presenter passes itself, since it implements BaseView.
                    UserAccountUtils.saveAccount(this, response.getData(), visitor);
                    view.onLoginSuccess(response.getData(), platform);
                }, throwable -> {
                    // The view shows the throwable's message.
                    view.hideLoadingDialog();
                    view.showMessage(throwable.getMessage());
                }));
    }
}
