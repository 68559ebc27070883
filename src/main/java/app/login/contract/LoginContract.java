/*
 * Receives login results: success, or failure with a numeric code and description.
 */
package app.login.contract;

import app.base.mvp.LoadingView;

public interface LoginContract extends LoadingView<LoginView> {

    void onLoginSuccess();

    void onLoginFailed(int code, String desc);
}
