package stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's in-memory data: users and their tokens, captchas, and the catalogue read from seed.json.
 */
public class Store {

    /** One account. */
    public static class User {
        public int id;
        public String email;
        public String password;
        public String nickname;
        public String avatar = "";
        public String guestDevice;
        public String oauthToken;
        public int gender;
        public String birthday = "";
        public String phone = "";
        public int coin;
        public int bonus;
        public int freePass;
        public boolean vip;
        public long vipExpireAt;
        public boolean coinVip;
        public long coinVipExpireAt;
        public boolean author;
        public boolean deleted;
    }

    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** e-mail -> the captcha sent to it and not used yet */
    public final Map<String, String> captchas = new HashMap<>();
    private int nextUserId = 10001;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing", e);
        }
    }

    public User newUser(String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.nickname = nickname;
        JsonObject start = seed.getAsJsonObject("newUser");
        u.coin = start.get("coin").getAsInt();
        u.bonus = start.get("bonus").getAsInt();
        u.freePass = start.get("freePass").getAsInt();
        users.add(u);
        return u;
    }

    public User userByToken(String token) {
        User u = token == null ? null : tokens.get(token);
        return u == null || u.deleted ? null : u;
    }

    public User userByEmail(String email) {
        for (User u : users) {
            if (!u.deleted && email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** A new token for the user; earlier ones stay valid until the account goes. */
    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    public void revokeTokens(User u) {
        tokens.values().removeIf(x -> x == u);
    }
}
