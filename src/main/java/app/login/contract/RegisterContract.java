/*
 * Receives registration results: success with the resulting login bean, or failure with a numeric
 * code and description.
 */
package app.login.contract;

import com.teltavik.manga.base.account.LoginResultBean;

import app.base.mvp.LoadingView;

public interface RegisterContract extends LoadingView<RegisterView> {

    void onRegisterSuccess(LoginResultBean resultBean);

    void onRegisterFailed(int code, String desc);
}
