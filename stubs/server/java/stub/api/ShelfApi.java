package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * The Library tab: the user's shelf (add, remove, progress), the library recommendations, the daily check-in.
 */
final class ShelfApi {

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "nc-novel-service/book/library/recommend", c -> recommend(c, st, c.user(), c.qi("type", 1)));
        s.route("GET", "nc-user-service/activity/signPanel", c -> signPanel(c, st, c.user()));
        s.route("POST", "nc-user-service/activity/sign", c -> {
            User u = c.user();
            ShelfState area = ShelfState.of(st);
            LocalDate today = area.today(c);
            ShelfState.Sign sign = area.signs.computeIfAbsent(u.id, k -> new ShelfState.Sign());
            if (today.equals(sign.lastDay)) {
                throw new Fail(4001001, "You have already checked in today");
            }
            sign.streak = area.streak(sign, today) + 1;
            sign.lastDay = today;
            JsonObject reward = area.signRewards.get(Math.min(sign.streak, area.signRewards.size()) - 1);
            u.bonus += reward.get("bonusAmount").getAsInt();
            u.freePass += reward.get("ticketAmount").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("continuousSignIn", sign.streak);
            out.addProperty("bonusAmount", reward.get("bonusAmount").getAsInt());
            out.addProperty("ticketAmount", reward.get("ticketAmount").getAsInt());
            return out;
        });
        s.route("GET", "nc-novel-service/bookshelf/index", c -> {
            User u = c.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.ShelfEntry e : u.shelf.values()) {
                items.add(item(c, st, u, e));
            }
            items.sort((a, b) -> Long.compare((Long) b.get("lastReadTime"), (Long) a.get("lastReadTime")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", banner(c, st));
            data.put("readTimeToday", 0);
            data.put("items", items);
            return data;
        });
        s.route("POST", "nc-novel-service/bookshelf/add", c -> {
            User u = c.user();
            int bookId = c.num("bookId", 0);
            if (st.catalog.book(bookId) == null) {
                throw new Fail(5003006, "This book is no longer available");
            }
            int awardAmount = 0;
            if (!u.shelf.containsKey(bookId)) {
                Store.ShelfEntry e = new Store.ShelfEntry();
                e.libraryId = st.nextId++;
                e.bookId = bookId;
                e.addedAt = System.currentTimeMillis();
                u.shelf.put(bookId, e);
                awardAmount = BookApi.libraryAward(st, u, bookId);
            }
            Map<String, Object> award = new LinkedHashMap<>();
            award.put("awardAmount", awardAmount);
            award.put("awardType", 0);
            return award;
        });
        s.route("POST", "nc-novel-service/bookshelf/del", c -> {
            User u = c.user();
            List<Integer> ids = new ArrayList<>();
            if (c.body().has("delVOs")) {
                for (JsonElement e : c.body().getAsJsonArray("delVOs")) {
                    ids.add(e.getAsJsonObject().get("libraryId").getAsInt());
                }
            }
            u.shelf.values().removeIf(e -> ids.contains(e.libraryId));
            // the book detail removes by bookId (a string) instead of libraryIds
            if (c.str("bookId") != null) {
                u.shelf.remove(Integer.parseInt(c.str("bookId")));
            }
            return new JsonObject();
        });
    }

    /** The library banner (its cover as an absolute URL), or the "no banner" object (id -1). */
    private static Object banner(ApiServer.Call c, Store st) {
        JsonObject b = ShelfState.of(st).banner;
        if (b != null) {
            JsonObject out = b.deepCopy();
            out.addProperty("cover", c.url(b.get("cover").getAsString()));
            return out;
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", -1);
        none.addProperty("cmd", "");
        none.addProperty("cover", "");
        return none;
    }

    private static Map<String, Object> item(ApiServer.Call c, Store st, User u, Store.ShelfEntry e) {
        JsonObject book = st.catalog.book(e.bookId);
        Store.Reading r = u.reading.get(e.bookId);
        int total = st.catalog.chapters(book).size();
        int progress = r == null ? 0 : r.chapter;
        ShelfState.Seen seen = ShelfState.of(st).seen.computeIfAbsent(e.libraryId, k -> new ShelfState.Seen());
        if (seen.at == 0 || r != null && r.time > seen.at) {
            // reading the book (or a first look) catches up with its chapters
            seen.chapters = total;
            seen.at = r != null ? r.time : e.addedAt;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("libraryId", e.libraryId);
        m.put("bookId", e.bookId);
        m.put("bookName", book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(e.bookId)));
        m.put("chapterTotal", total);
        m.put("progress", progress);
        m.put("hasUpdate", total > seen.chapters);
        m.put("recommend", 0);
        m.put("percent", total == 0 ? 0.0 : progress * 100.0 / total);
        m.put("state", book.get("state").getAsInt());
        m.put("stateName", book.get("state").getAsInt() == 0 ? "Completed" : "Ongoing");
        m.put("type", 0);
        m.put("updateTime", e.addedAt);
        m.put("lastReadTime", r == null ? e.addedAt : r.time);
        m.put("comicLastChapterPages", 0);
        return m;
    }

    /**
     * A batch of books for the shelf's pager: type 1 "May you like" (online books not on the shelf, those of the
     * shelf's genres first, then the most read), type 2 "Best" (online books by score). Each call gives the next
     * batch, going round.
     */
    private static Map<String, Object> recommend(ApiServer.Call c, Store st, User u, int type) {
        List<JsonObject> books = new ArrayList<>();
        Set<Integer> genres = new HashSet<>();
        for (Store.ShelfEntry e : u.shelf.values()) {
            JsonObject b = st.catalog.book(e.bookId);
            if (b != null) {
                genres.add(b.get("categoryId").getAsInt());
            }
        }
        for (JsonObject b : st.catalog.onlineBooks()) {
            if (type == 2 || !u.shelf.containsKey(b.get("id").getAsInt())) {
                books.add(b);
            }
        }
        if (type == 2) {
            books.sort(Comparator.comparingDouble((JsonObject b) -> -b.get("score").getAsDouble())
                    .thenComparingInt(b -> -b.get("readCount").getAsInt()));
        } else {
            books.sort(Comparator.comparingInt((JsonObject b) -> genres.contains(b.get("categoryId").getAsInt()) ? 0 : 1)
                    .thenComparingInt(b -> -b.get("readCount").getAsInt()));
        }
        ShelfState area = ShelfState.of(st);
        String key = u.id + ":" + type;
        int from = books.isEmpty() ? 0 : area.recommendCursor.getOrDefault(key, 0) % books.size();
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < Math.min(area.recommendBatch, books.size()); i++) {
            JsonObject b = books.get((from + i) % books.size());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bookId", b.get("id").getAsInt());
            m.put("bookName", b.get("name").getAsString());
            m.put("cover", c.url(Catalog.coverPath(b.get("id").getAsInt())));
            m.put("intro", b.get("intro").getAsString());
            m.put("nowReadCount", count(b.get("readCount").getAsInt()));
            items.add(m);
        }
        area.recommendCursor.put(key, from + items.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return data;
    }

    /** A read count as the app shows it: 950, 71.9K, 1.2M. */
    static String count(int n) {
        if (n >= 1_000_000) {
            return String.format(Locale.US, "%.1fM", n / 1_000_000.0);
        }
        return n >= 1000 ? String.format(Locale.US, "%.1fK", n / 1000.0) : String.valueOf(n);
    }

    /**
     * The 7-day check-in strip: the streak as it stands today, whether today is signed, and each day's state
     * (1 signed, 2 today's to sign, 0 still to come) with its reward. Past the 7th day the strip stays on day 7.
     */
    private static Map<String, Object> signPanel(ApiServer.Call c, Store st, User u) {
        ShelfState area = ShelfState.of(st);
        LocalDate today = area.today(c);
        ShelfState.Sign sign = area.signs.get(u.id);
        boolean signedToday = sign != null && today.equals(sign.lastDay);
        int streak = area.streak(sign, today);
        int current = Math.min(streak + (signedToday ? 0 : 1), area.signRewards.size());
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject reward : area.signRewards) {
            int day = reward.get("day").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("day", day);
            m.put("state", day < current || day == current && signedToday ? 1 : day == current ? 2 : 0);
            m.put("bonusAmount", reward.get("bonusAmount").getAsInt());
            m.put("ticketAmount", reward.get("ticketAmount").getAsInt());
            items.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("continuousSignIn", streak);
        data.put("signedToday", signedToday);
        data.put("items", items);
        return data;
    }

    private ShelfApi() {
    }
}
