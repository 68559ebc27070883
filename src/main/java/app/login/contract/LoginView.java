/*
 * Takes a login request made of user name, password and invite code.
 */
package app.login.contract;

import app.base.mvp.BasePresenter;

public interface LoginView extends BasePresenter {
    void onLoginRequest(String userName, String pwd, String inviteCode);
}
