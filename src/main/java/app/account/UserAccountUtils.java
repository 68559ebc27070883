/*
 * Persists the signed-in account through SpUtils under the application context. saveAccount writes
 * six values taken from a login result, while login state is judged from the stored token alone.
 */
package app.account;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.account.LoginResultBean;

import app.device.util.SpUtils;
import com.blankj.utilcode.util.StringUtils;

public final class UserAccountUtils {
    public static String readUserToken(BaseView view) {
        return SpUtils.getString3(Utils.getApp(), "user_token", "");
    }

    public static boolean isLoggedIn(BaseView view) {
        // Goes back through the view's getUserToken, so a view that overrides it changes the
        // answer; a null or empty token means logged out.
        String userToken = view.getUserToken();
        return !StringUtils.isEmpty(userToken);
    }

    public static void saveAccount(BaseView view, LoginResultBean loginResultBean, boolean newVisitor) {
        SpUtils.putValue(Utils.getApp(), "user_token", loginResultBean.getToken());
        SpUtils.putValue(Utils.getApp(), "user_avatar", loginResultBean.getAvatar());
        SpUtils.putValue(Utils.getApp(), "user_name", loginResultBean.getNickname());
        SpUtils.putValue(Utils.getApp(), "user_id", loginResultBean.getUserId());
        SpUtils.putValue(Utils.getApp(), "is_login", Boolean.TRUE);
        SpUtils.putValue(Utils.getApp(), "is_visitor_login", newVisitor);
    }
}
