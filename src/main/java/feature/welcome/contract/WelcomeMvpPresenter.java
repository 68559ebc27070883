package feature.welcome.contract;

import app.base.mvp.BasePresenter;

/**
 * Logins of the welcome screen: guest (platform 0), Facebook (2) or Google (4) with the provider's token, and the
 * splash-ad click report.
 */
public interface WelcomeMvpPresenter extends BasePresenter {

    void thirdPartyLogin(String token, int platform);

    void visitorLogin(int platform);

    void reportSplashClick(String splashId);
}
