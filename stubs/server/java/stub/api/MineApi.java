package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stub.api.ApiServer.Call;
import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * The Me tab: profile and avatar, read history, messages and events, redeem codes, pass-card records, auto-unlock list, coin-VIP award.
 */
final class MineApi {

    /** The Me tab's own state in the store: its seed (seed-mine.json) and what users did with it. */
    static final class MineState {
        final JsonObject seed;
        /** When the store was made: the seed's relative times ("minutes ago", "days ago") count from here. */
        final long startedAt = System.currentTimeMillis();
        /** Messages of every type (notifications 0, messages 1, author messages 2), sent to every user. */
        final List<Message> messages = new ArrayList<>();
        /** userId -> the redeem codes that user has used */
        final Map<Integer, Set<String>> redeemed = new HashMap<>();
        /** code -> how many times it was redeemed by anyone */
        final Map<String, Integer> redeemCount = new HashMap<>();
        /** userId -> the user's pass-card records (made on the first look from the seed and the user's pass cards) */
        final Map<Integer, List<Map<String, Object>>> passCards = new HashMap<>();
        /** userId -> the day ("yyyy-MM-dd") the coin-VIP award was last given */
        final Map<Integer, String> lastVipAward = new HashMap<>();
        /** userId -> (reading record id -> when the user removed it from the history); a later read shows it again */
        final Map<Integer, Map<Integer, Long>> historyRemoved = new HashMap<>();
        /** Uploaded pictures: the path of each -> its bytes. */
        final Map<String, byte[]> uploads = new LinkedHashMap<>();
        int nextMessageId = 1000;

        MineState() {
            try (InputStream in = MineApi.class.getResourceAsStream("seed-mine.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-mine.json missing", e);
            }
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                messages.add(new Message(m.get("id").getAsInt(), m.get("pushMessageType").getAsInt(),
                        startedAt - TimeUnit.MINUTES.toMillis(m.get("minutesAgo").getAsLong()),
                        m.get("notifyTitle").getAsString(), m.get("notifyContent").getAsString(),
                        m.get("cover").getAsString(), m.get("link").getAsString()));
            }
        }

        /** Sends a new message of the type to every user (as the back office would). */
        Message send(int type, String title, String content, String link) {
            Message m = new Message(nextMessageId++, type, System.currentTimeMillis(), title, content, "", link);
            messages.add(m);
            return m;
        }
    }

    /** One message of the inbox. */
    static final class Message {
        final int id;
        final int type;
        final long time;
        final String title;
        final String content;
        final String cover;
        final String link;

        Message(int id, int type, long time, String title, String content, String cover, String link) {
            this.id = id;
            this.type = type;
            this.time = time;
            this.title = title;
            this.content = content;
            this.cover = cover;
            this.link = link;
        }
    }

    static MineState state(Store st) {
        return st.area(MineState.class, MineState::new);
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "nc-novel-service/discover/banner", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : state(st).seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.get("id").getAsInt());
                m.put("cover", c.url(b.get("cover").getAsString()));
                m.put("cmd", b.get("cmd").getAsString());
                out.add(m);
            }
            return out;
        });
        s.route("GET", "nc-user-service/notify/list", c -> {
            c.user();
            int type = c.qi("pushMessageType", 0);
            long since = c.q("timeStamp") == null ? 0 : Long.parseLong(c.q("timeStamp"));
            List<Message> found = new ArrayList<>();
            for (Message m : state(st).messages) {
                if (m.type == type && m.time > since) {
                    found.add(m);
                }
            }
            found.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Message m : page(found, c.qi("offset", 0), c.qi("limit", 100))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", m.id);
                o.put("notifyTitle", m.title);
                o.put("notifyContent", m.content);
                o.put("cover", m.cover.isEmpty() ? "" : c.url(m.cover));
                o.put("link", m.link);
                o.put("notifyTime", m.time);
                o.put("hasRead", false);
                o.put("pushMessageType", m.type);
                items.add(o);
            }
            return items(items);
        });
        s.route("GET", "nc-user-service/activity/oper/event/list", c -> {
            c.user();
            MineState ms = state(st);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> active = new ArrayList<>();
            for (JsonElement e : ms.seed.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                long start = ms.startedAt - TimeUnit.DAYS.toMillis(ev.get("startDaysAgo").getAsLong());
                long end = ms.startedAt + TimeUnit.DAYS.toMillis(ev.get("endDaysAhead").getAsLong());
                if (end < now) {
                    continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", ev.get("id").getAsInt());
                o.put("theme", ev.get("theme").getAsString());
                o.put("post_img", c.url(ev.get("post_img").getAsString()));
                o.put("post_url", ev.get("post_url").getAsString());
                o.put("startTime", start);
                o.put("endTime", end);
                o.put("priority", ev.get("priority").getAsInt());
                o.put("status", 1);
                active.add(o);
            }
            active.sort((a, b) -> (Integer) b.get("priority") - (Integer) a.get("priority"));
            return items(page(active, c.qi("offset", 0), c.qi("limit", 20)));
        });
        s.route("POST", "nc-user-service/activity/exchange/code", c -> {
            User u = c.user();
            MineState ms = state(st);
            String code = c.str("code") == null ? "" : c.str("code").trim();
            JsonObject found = null;
            for (JsonElement e : ms.seed.getAsJsonArray("redeemCodes")) {
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new Fail(1007001, "Invalid redemption code");
            }
            String key = found.get("code").getAsString();
            Set<String> used = ms.redeemed.computeIfAbsent(u.id, k -> new HashSet<>());
            int count = ms.redeemCount.getOrDefault(key, 0);
            if (used.contains(key) || (found.has("limit") && count >= found.get("limit").getAsInt())) {
                throw new Fail(1007002, "This code has already been redeemed");
            }
            used.add(key);
            ms.redeemCount.put(key, count + 1);
            int bonus = found.get("bonus").getAsInt();
            u.bonus += bonus;
            JsonObject out = new JsonObject();
            out.addProperty("bonus", bonus);
            return out;
        });
        s.route("GET", "nc-user-service/account/list/freePass/record", c -> {
            User u = c.user();
            int type = c.qi("type", 0);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> r : passCards(st, u)) {
                if ((Integer) r.get("state") == type) {
                    Map<String, Object> o = new LinkedHashMap<>(r);
                    o.remove("state");
                    JsonObject book = st.catalog.book(((Long) o.get("bookId")).intValue());
                    o.put("bookIsOnline", book != null && book.get("online").getAsBoolean());
                    records.add(o);
                }
            }
            return page(records, c.qi("offset", 0), c.qi("limit", 20));
        });
        s.route("GET", "nc-user-service/pay/coinVipAward", c -> {
            User u = c.user();
            MineState ms = state(st);
            String today = LocalDate.now(ZoneId.systemDefault()).toString();
            int coins = 0;
            if (u.coinVip && u.coinVipExpireAt > System.currentTimeMillis() && !today.equals(ms.lastVipAward.get(u.id))) {
                coins = ms.seed.get("coinVipDailyCoins").getAsInt();
                u.coin += coins;
                ms.lastVipAward.put(u.id, today);
            }
            JsonObject out = new JsonObject();
            out.addProperty("coinsValue", coins);
            return out;
        });
        s.route("GET", "nc-novel-service/bookshelf/read/history", c -> {
            User u = c.user();
            Map<Integer, Long> removed = state(st).historyRemoved.getOrDefault(u.id, Map.of());
            List<Store.Reading> shown = new ArrayList<>();
            for (Store.Reading r : u.reading.values()) {
                Long at = removed.get(r.recordId);
                if (at == null || r.time > at) {
                    shown.add(r);
                }
            }
            shown.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Reading r : page(shown, c.qi("offset", 0), c.qi("limit", 20))) {
                items.add(historyItem(c, st, u, r));
            }
            return items(items);
        });
        s.route("POST", "nc-novel-service/bookshelf/read/history/del", c -> {
            User u = c.user();
            int id = c.num("id", 0);
            for (Store.Reading r : u.reading.values()) {
                if (r.recordId == id) {
                    state(st).historyRemoved.computeIfAbsent(u.id, k -> new HashMap<>()).put(id, System.currentTimeMillis());
                    return new JsonObject();
                }
            }
            throw new Fail(5004001, "No such reading record");
        });
        s.route("POST", "nc-novel-service/bookshelf/read/history/clear", c -> {
            User u = c.user();
            Map<Integer, Long> removed = state(st).historyRemoved.computeIfAbsent(u.id, k -> new HashMap<>());
            long now = System.currentTimeMillis();
            for (Store.Reading r : u.reading.values()) {
                removed.put(r.recordId, now);
            }
            return new JsonObject();
        });
        s.route("GET", "nc-novel-service/book/chapter/unlock/config", c -> {
            User u = c.user();
            List<Map<String, Object>> on = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> e : u.autoUnlock.entrySet()) {
                JsonObject book = st.catalog.book(e.getKey());
                if (Boolean.TRUE.equals(e.getValue()) && book != null) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("bookId", e.getKey());
                    o.put("bookName", book.get("name").getAsString());
                    o.put("cover", c.url(Catalog.coverPath(e.getKey())));
                    on.add(o);
                }
            }
            return items(page(on, c.qi("offset", 0), c.qi("limit", 30)));
        });
        s.route("GET", "nc-novel-service/book/chapter/unlock/switch", c -> {
            User u = c.user();
            int bookId = c.qi("bookId", 0);
            if (st.catalog.book(bookId) == null) {
                throw new Fail(5003006, "This book is no longer available");
            }
            if (c.qi("switchOn", 0) == 1) {
                u.autoUnlock.put(bookId, true);
            } else {
                u.autoUnlock.remove(bookId);
            }
            return new JsonObject();
        });
        s.route("POST", "vendor-service/storage/upload/ncImg", c -> {
            c.user();
            byte[] image = multipartFile(c, "image");
            if (image == null || image.length == 0) {
                throw new Fail(1006001, "No picture was sent");
            }
            MineState ms = state(st);
            String path = "img/upload/" + (ms.uploads.size() + 1) + ".png";
            ms.uploads.put(path, image);
            JsonObject out = new JsonObject();
            out.addProperty("fullPath", c.url(path));
            return out;
        });
    }

    /** The user's pass-card records; made on the first look: the seed's records and one welcome card per pass card held. */
    private static List<Map<String, Object>> passCards(Store st, User u) {
        MineState ms = state(st);
        return ms.passCards.computeIfAbsent(u.id, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long day = TimeUnit.DAYS.toMillis(1);
            for (int i = 0; i < u.freePass; i++) {
                list.add(passCard(0, 0, "", "Welcome gift: unlocks one chapter of any story", 0, ms.startedAt, 7 * day));
            }
            for (JsonElement e : ms.seed.getAsJsonArray("passCards")) {
                JsonObject p = e.getAsJsonObject();
                long created = ms.startedAt - p.get("daysAgo").getAsLong() * day;
                list.add(passCard(p.get("state").getAsInt(), p.get("type").getAsInt(), p.get("title").getAsString(),
                        p.get("detail").getAsString(), p.get("bookId").getAsLong(), created,
                        p.get("validDays").getAsLong() * day));
            }
            return list;
        });
    }

    private static Map<String, Object> passCard(int state, int type, String title, String detail, long bookId,
                                                long created, long valid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("title", title);
        m.put("detail", detail);
        m.put("type", type);
        m.put("createTime", created);
        m.put("useTime", state == 1 ? created + valid / 2 : 0L);
        m.put("expireTime", created + valid);
        m.put("bookId", bookId);
        return m;
    }

    private static Map<String, Object> historyItem(Call c, Store st, User u, Store.Reading r) {
        JsonObject book = st.catalog.book(r.bookId);
        int total = book == null ? 0 : st.catalog.chapters(book).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.recordId);
        m.put("bookId", r.bookId);
        m.put("bookName", book == null ? "" : book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(r.bookId)));
        m.put("bookType", 0);
        m.put("chapter", total);
        m.put("progress", r.chapter);
        m.put("percent", total == 0 ? 0.0 : (double) r.chapter / total);
        m.put("state", book == null ? 0 : book.get("state").getAsInt());
        m.put("time", r.time);
        m.put("onBookshelf", u.shelf.containsKey(r.bookId));
        m.put("comicLastChapterPages", 0);
        return m;
    }

    /** The file of the multipart form part with that name, or null. */
    private static byte[] multipartFile(Call c, String name) {
        String type = c.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = c.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 0))));
    }

    private static Map<String, Object> items(List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        return m;
    }

    private MineApi() {
    }
}
