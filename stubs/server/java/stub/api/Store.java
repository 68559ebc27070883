package stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The stand-in server's in-memory data: users (the seed's accounts first) and their tokens, captchas, and the catalogue read from seed.json.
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
        /** The bonus a user recalled by e-mail gets on the next login notice, once (0: none or given). */
        public int emailRecallAward;
        /** bookId -> shelf entry, in the order added */
        public final Map<Integer, ShelfEntry> shelf = new LinkedHashMap<>();
        /** "bookId:chapter" of the chapters this user has unlocked */
        public final Set<String> unlocked = new HashSet<>();
        /** bookId -> the chapter the user reached and when, newest last */
        public final Map<Integer, Reading> reading = new LinkedHashMap<>();
        /** bookId -> auto-unlock of the next chapters on */
        public final Map<Integer, Boolean> autoUnlock = new HashMap<>();

        public boolean hasUnlocked(int bookId, int chapter) {
            return unlocked.contains(bookId + ":" + chapter);
        }
    }

    /** A book on a user's shelf. */
    public static class ShelfEntry {
        public int libraryId;
        public int bookId;
        public long addedAt;
    }

    /** Where a user is in a book. */
    public static class Reading {
        public int recordId;
        public int bookId;
        public int chapter;
        public long time;
    }

    public final JsonObject seed;
    public final Catalog catalog;
    /** Each area's own state (an area's class -> its instance), made on first use. */
    private final Map<Class<?>, Object> areas = new HashMap<>();
    /** Ids for shelf entries and reading records. */
    public int nextId = 1;
    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** e-mail -> the captcha sent to it and not used yet */
    public final Map<String, String> captchas = new HashMap<>();
    private int nextUserId = 10001;

    Store(JsonObject seed) {
        this.seed = seed;
        this.catalog = new Catalog(seed);
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("nickname").getAsString());
            u.email = o.get("email").getAsString();
            u.password = o.get("password").getAsString();
            u.emailRecallAward = o.has("emailRecallAward") ? o.get("emailRecallAward").getAsInt() : 0;
        }
    }

    /** The state an area keeps in this store, made with the factory on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type, Supplier<T> factory) {
        return (T) areas.computeIfAbsent(type, k -> factory.get());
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
