/*
 * Takes a registration request made of user name, password and invite code.
 */
package app.login.contract;

import app.base.mvp.BasePresenter;

public interface RegisterView extends BasePresenter {
    void onRegisterRequest(String userName, String pwd, String inviteCode);
}
