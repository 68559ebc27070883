package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * The Library tab: the user's shelf (add, remove, progress), the library recommendations, the daily check-in.
 */
final class ShelfApi {

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "nc-novel-service/bookshelf/index", c -> {
            User u = c.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.ShelfEntry e : u.shelf.values()) {
                items.add(item(c, st, u, e));
            }
            items.sort((a, b) -> Long.compare((Long) b.get("lastReadTime"), (Long) a.get("lastReadTime")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", banner(st));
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

    /** The seed's library banner, or the "no banner" object (id -1). */
    private static Object banner(Store st) {
        JsonElement b = st.seed.get("libraryBanner");
        if (b != null) {
            return b;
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
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("libraryId", e.libraryId);
        m.put("bookId", e.bookId);
        m.put("bookName", book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(e.bookId)));
        m.put("chapterTotal", total);
        m.put("progress", progress);
        m.put("hasUpdate", false);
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

    private ShelfApi() {
    }
}
