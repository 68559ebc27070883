/*
 * Answers the account routes from the store shared by all routes, with no outside service behind
 * them: every login path ends in login(), which issues a fresh token, captcha codes are only
 * printed to the console, and OAuth tokens are matched by prefix instead of being checked with a
 * provider.
 */
package stub.api;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Accounts and start-up: guest, e-mail and OAuth login, register, captcha and password reset, profile, app config,
 * pop windows, account deletion.
 */
final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** OAuth tokens the sign-in stand-ins hand out start with this. */
    static final String LOCAL_OAUTH_PREFIX = "local-test-";
    private static final Random RANDOM = new Random();
    /** The key WelcomeActivity decodes the config's sign with. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("POST", "nc-user-service/account/guest/login", c -> {
            String device = c.header("device");
            User u = null;
            for (User x : st.users) {
                if (!x.deleted && x.guestDevice != null && x.guestDevice.equals(device) && x.email == null) {
                    u = x;
                }
            }
            boolean created = u == null;
            if (created) {
                u = st.newUser("Guest" + (st.users.size() + 1));
                u.guestDevice = device;
            }
            return login(st, u, created, 0);
        });
        s.route("GET", "nc-user-service/account/email/captcha", c -> {
            String email = c.q("email");
            if (st.userByEmail(email) == null) {
                throw new Fail(1002004, "This email is not registered");
            }
            // The code goes to the console and to st.captchas under the lower-cased address, where
            // a later request for the same address overwrites it; no mail is sent, so that log
            // line is the only copy outside the store.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.captchas.put(email.toLowerCase(), code);
            System.out.println("[api] captcha for " + email + ": " + code + " (no mail leaves this machine)");
            return new JsonObject();
        });
        s.route("POST", "nc-user-service/account/email/register", c -> {
            String email = c.str("email");
            String password = c.str("password");
            checkEmailAndPassword(email, password);
            if (st.userByEmail(email) != null) {
                throw new Fail(1002004, "This email has already been registered");
            }
            User u = st.newUser(email.substring(0, email.indexOf('@')));
            u.email = email;
            u.password = password;
            int award = st.seed.getAsJsonObject("newUser").get("registerAward").getAsInt();
            u.bonus += award;
            return login(st, u, true, award);
        });
        s.route("POST", "nc-user-service/account/email/login", c -> {
            User u = st.userByEmail(c.str("email"));
            if (u == null) {
                throw new Fail(1002004, "This email is not registered");
            }
            if (u.password == null || !u.password.equals(c.str("password"))) {
                throw new Fail(1001001, "Incorrect password");
            }
            return login(st, u, false, 0);
        });
        s.route("POST", "nc-user-service/account/email/password", c -> {
            String email = c.str("email");
            User u = st.userByEmail(email);
            String code = email == null ? null : st.captchas.get(email.toLowerCase());
            if (u == null || code == null || !code.equals(c.str("emailCode"))) {
                throw new Fail(1001004, "Verification code error");
            }
            checkEmailAndPassword(email, c.str("password"));
            st.captchas.remove(email.toLowerCase());
            u.password = c.str("password");
            return login(st, u, false, 0);
        });
        s.route("POST", "nc-user-service/account/login/oauth", c -> {
            String token = c.str("token");
            // Any string with this prefix signs in, since no provider checks it; the same string
            // later finds the same user again, and any other token fails with 1001005.
            if (token == null || !token.startsWith(LOCAL_OAUTH_PREFIX)) {
                throw new Fail(1001005, "Sign-in failed");
            }
            User u = null;
            for (User x : st.users) {
                if (!x.deleted && token.equals(x.oauthToken)) {
                    u = x;
                }
            }
            boolean created = u == null;
            if (created) {
                u = st.newUser(c.num("type", 4) == 2 ? "Facebook reader" : "Google reader");
                u.oauthToken = token;
            }
            return login(st, u, created, 0);
        });
        s.route("GET", "nc-user-service/account/profile", c -> profile(c.user()));
        s.route("POST", "nc-user-service/account/profile/update", c -> {
            User u = c.user();
            String nickname = c.str("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                throw new Fail(1003001, "The nickname can't be empty");
            }
            String email = c.str("email");
            if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
                if (u.password != null) {
                    throw new Fail(1003002, "The e-mail of this account can't be changed");
                }
                if (!EMAIL.matcher(email).matches()) {
                    throw new Fail(1003003, "Invalid e-mail address");
                }
                u.email = email;
            }
            u.nickname = nickname;
            if (c.str("avatar") != null) {
                u.avatar = c.str("avatar");
            }
            u.gender = c.num("gender", u.gender);
            if (c.str("birthday") != null) {
                u.birthday = c.str("birthday");
            }
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/account/getVerifyEmail", c -> {
            if (c.user().email == null) {
                throw new Fail(1008009, "Please add an e-mail address to your profile first");
            }
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/account/get/accountCancellation/info", c -> {
            User u = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coin", u.coin);
            m.put("bonus", u.bonus);
            m.put("freePassCount", u.freePass);
            m.put("unlockedBooks", u.unlocked.stream().map(k -> k.substring(0, k.indexOf(':'))).distinct().count());
            return m;
        });
        s.route("GET", "nc-user-service/account/accountCancellation", c -> {
            User u = c.user();
            u.deleted = true;
            st.revokeTokens(u);
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/common/init", c -> {
            JsonObject config = st.seed.getAsJsonObject("config").deepCopy();
            JsonObject inner = config.getAsJsonObject("config");
            inner.addProperty("sign", Codec.encrypt(inner.get("sign").getAsString(), SIGN_KEY));
            return config;
        });
        s.route("GET", "nc-user-service/activity/getPopWindow", c -> {
            JsonObject pop = new JsonObject();
            pop.add("items", DiscoverApi.popWindows(c));
            return pop;
        });
        s.route("POST", "nc-user-service/account/login/notify", c -> {
            User u = c.user();
            JsonObject reward = new JsonObject();
            if (u.emailRecallAward > 0) {
                reward.addProperty("emailRecallAward", u.emailRecallAward);
                u.bonus += u.emailRecallAward;
                u.emailRecallAward = 0;
            }
            return reward;
        });
    }

    private static void checkEmailAndPassword(String email, String password) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new Fail(1001003, "Invalid e-mail address");
        }
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new Fail(1001003, "The password must have 6 to 20 characters");
        }
    }

    private static Map<String, Object> login(Store st, User u, boolean created, int award) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", st.issueToken(u));
        m.put("userId", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("awardBonus", award);
        m.put("isRegister", created);
        return m;
    }

    static Map<String, Object> profile(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("email", u.email);
        m.put("emailRegister", u.password != null);
        m.put("phone", u.phone);
        m.put("gender", u.gender);
        m.put("birthday", u.birthday);
        m.put("coin", u.coin);
        m.put("bonus", u.bonus);
        m.put("freePass", u.freePass);
        m.put("todayTotal", 0);
        m.put("vip", u.vip);
        m.put("vipExpireAt", u.vipExpireAt);
        m.put("coinVip", u.coinVip);
        m.put("coinVipExpireAt", u.coinVipExpireAt);
        m.put("isAuthor", u.author);
        return m;
    }

    private AccountApi() {
    }
}
