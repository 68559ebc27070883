package app.account;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.account.LoginResultBean;

import app.device.util.SpUtils;
import e.d.a.a.x;

public final class UserAccountUtils {
    /**
     * Reads shared preferences directly; view is not used. Returns an empty string when no token
     * is stored.
     */
    public static String readUserToken(BaseView view) {
        return SpUtils.getString3(Utils.e(), "user_token", "");
    }

    /**
     * Asks the view for the token instead of preferences, so the result depends on getUserToken.
     */
    public static boolean isLoggedIn(BaseView view) {
        String userToken = view.getUserToken();
        return !x.b(userToken);
    }

    /**
     * is_login is always written as true; newVisitor goes to is_visitor_login. view is not used.
     */
    public static void saveAccount(BaseView view, LoginResultBean loginResultBean, boolean newVisitor) {
        SpUtils.putValue(Utils.e(), "user_token", loginResultBean.getToken());
        SpUtils.putValue(Utils.e(), "user_avatar", loginResultBean.getAvatar());
        SpUtils.putValue(Utils.e(), "user_name", loginResultBean.getNickname());
        SpUtils.putValue(Utils.e(), "user_id", loginResultBean.getUserId());
        SpUtils.putValue(Utils.e(), "is_login", Boolean.TRUE);
        SpUtils.putValue(Utils.e(), "is_visitor_login", newVisitor);
    }
}
