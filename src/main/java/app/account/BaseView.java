/*
 * Gives any implementing view default account operations that delegate to UserAccountUtils,
 * passing itself; login state depends on whether the stored token is non-empty.
 */
package app.account;

import com.teltavik.manga.base.account.LoginResultBean;

public interface BaseView {
    /**
     * 保存账号信息
     *
     * @param bean 登录返回的基础账户信息
     */
    default void saveAccountInfo(LoginResultBean bean, boolean forceRest) {
        UserAccountUtils.saveAccount(this, bean, forceRest);
    }

    default String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    default boolean isLogin() {
        return UserAccountUtils.isLoggedIn(this);
    }

}
