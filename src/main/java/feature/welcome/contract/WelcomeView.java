package feature.welcome.contract;

import com.teltavik.manga.base.account.LoginResultBean;

import app.base.mvp.LoadingView;

/**
 * The login choices (welcome screen, forced-login dialog): told when a guest or third-party login succeeded.
 */
public interface WelcomeView extends LoadingView<WelcomeMvpPresenter> {

    void onLoginSuccess(LoginResultBean loginResultBean, int platform);
}
