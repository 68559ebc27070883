package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.api.ApiServer.Bare;
import stub.api.ApiServer.Call;

/**
 * The Genres tab and Search: books by genre, hints, search by keyword, tag and id, hot and recommended lists, feedback.
 */
final class SearchApi {
    /** CategoryTagBean.type of a genre (a tag would be another type). */
    static final int TYPE_GENRE = 1;
    /** CategoryTagBean.type of a tag. */
    static final int TYPE_TAG = 2;

    /** Search types (the app's SearchType): all, category, tag, book title, book id. */
    static final int ALL = 0;
    static final int CLASSIFY = 1;
    static final int TAG = 2;
    static final int BOOK = 3;
    static final int ID = 4;

    /** How many hints one keyword gets at most. */
    static final int HINT_LIMIT = 10;

    /** The feedback users sent (wishes, reports, pay feedback), oldest first. */
    static final class State {
        final List<Feedback> feedback = new ArrayList<>();
    }

    /** One feedback: who sent it, its type and text. */
    static final class Feedback {
        int userId;
        int type;
        String desc;
        long time;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        State state = st.area(State.class, State::new);
        JsonObject seed = seed();
        s.route("GET", "nc-novel-service/categoryTag/index", c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement g : st.catalog.genres()) {
                JsonObject genre = g.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cid", genre.get("id").getAsInt());
                m.put("type", TYPE_GENRE);
                m.put("cover", c.url("img/genre/" + genre.get("id").getAsInt() + ".png"));
                m.put("name", genre.get("name").getAsString());
                items.add(m);
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("items", items);
            return wrapper;
        });
        // The books of a genre (type 1) or tag (type 2), most read first; the cursor is the count already sent.
        s.route("GET", "nc-novel-service/categoryTag/list/category", c -> {
            int cid = c.qi("cid", 0);
            int type = c.qi("type", TYPE_GENRE);
            int limit = c.qi("limit", 30);
            int offset = c.qi("offset", 0);
            String tagName = tagName(st, cid);
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject b : st.catalog.onlineBooks()) {
                if (type == TYPE_TAG ? tagName != null && Catalog.strings(b.getAsJsonArray("tags")).contains(tagName)
                        : b.get("categoryId").getAsInt() == cid) {
                    ranked.add(b);
                }
            }
            ranked.sort(Comparator.comparingInt((JsonObject b) -> b.get("readCount").getAsInt()).reversed());
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject b : page(ranked, offset, limit)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bookId", b.get("id").getAsInt());
                m.put("bookName", b.get("name").getAsString());
                m.put("cover", c.url(Catalog.coverPath(b.get("id").getAsInt())));
                m.put("intro", b.get("intro").getAsString());
                m.put("score", b.get("score").getAsString());
                m.put("nowReadCount", count(b.get("readCount").getAsInt()));
                m.put("state", b.get("state").getAsInt());
                m.put("stateName", stateName(b));
                m.put("tagName", type == TYPE_TAG ? tagName : st.catalog.genreName(cid));
                m.put("onLibrary", onShelf(c, b));
                items.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("offset", (double) Math.min(ranked.size(), offset + items.size()));
            data.put("bookInfoItems", items);
            return data;
        });
        // The hot books (most read) and the recommended ones (the seed's picks), each under items.bookInfoItems.
        s.route("GET", "nc-novel-service/search/V2/hot", c -> {
            List<JsonObject> hot = new ArrayList<>(st.catalog.onlineBooks());
            hot.sort(Comparator.comparingInt((JsonObject b) -> b.get("readCount").getAsInt()).reversed());
            return bookList(c, st, page(hot, 0, seed.get("hotCount").getAsInt()));
        });
        s.route("GET", "nc-novel-service/search/recommend", c -> {
            List<JsonObject> picks = new ArrayList<>();
            for (JsonElement id : seed.getAsJsonArray("recommend")) {
                JsonObject b = st.catalog.book(id.getAsInt());
                if (b != null && b.get("online").getAsBoolean()) {
                    picks.add(b);
                }
            }
            return bookList(c, st, picks);
        });
        // Suggestions containing the text: categories (1), tags (2), book titles (3).
        s.route("GET", "nc-novel-service/search/book/hint", c -> {
            String key = keyword(c);
            List<Map<String, Object>> items = new ArrayList<>();
            if (!key.isEmpty()) {
                for (JsonElement g : st.catalog.genres()) {
                    addHint(items, g.getAsJsonObject().get("name").getAsString(), CLASSIFY, key);
                }
                for (JsonElement t : st.catalog.tags()) {
                    addHint(items, t.getAsJsonObject().get("name").getAsString(), TAG, key);
                }
                for (JsonObject b : st.catalog.onlineBooks()) {
                    addHint(items, b.get("name").getAsString(), BOOK, key);
                }
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("items", items.size() > HINT_LIMIT ? items.subList(0, HINT_LIMIT) : items);
            return wrapper;
        });
        s.route("GET", "nc-novel-service/search/book", c -> {
            String key = keyword(c);
            int type = c.qi("type", ALL);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : st.catalog.onlineBooks()) {
                if (!key.isEmpty() && matches(st, b, key, type)) {
                    found.add(b);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject b : page(found, c.qi("offset", 0), c.qi("limit", 20))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bookId", b.get("id").getAsInt());
                m.put("bookName", b.get("name").getAsString());
                m.put("cover", c.url(Catalog.coverPath(b.get("id").getAsInt())));
                m.put("intro", b.get("intro").getAsString());
                m.put("score", b.get("score").getAsString());
                m.put("state", b.get("state").getAsInt());
                m.put("types", List.of(st.catalog.genreName(b.get("categoryId").getAsInt())));
                List<Map<String, Object>> tags = new ArrayList<>();
                for (String t : Catalog.strings(b.getAsJsonArray("tags"))) {
                    tags.add(Map.of("tagName", t));
                }
                m.put("tags", tags);
                items.add(m);
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("items", items);
            return wrapper;
        });
        s.route("POST", "nc-user-service/feedback/submit", c -> {
            Feedback f = new Feedback();
            Store.User u = c.userOrNull();
            f.userId = u == null ? 0 : u.id;
            f.type = c.num("type", 0);
            f.desc = c.str("desc") == null ? "" : c.str("desc");
            f.time = System.currentTimeMillis();
            state.feedback.add(f);
            return new Bare(ApiServer.envelope(0, "Thanks for your feedback", null));
        });
    }

    /** The keyword of the query without a leading "#" (the app's mark of a category or tag search), trimmed. */
    private static String keyword(Call c) {
        String key = c.q("keyword") == null ? "" : c.q("keyword").trim();
        return (key.startsWith("#") ? key.substring(1) : key).trim();
    }

    private static boolean contains(String text, String key) {
        return text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static boolean matches(Store st, JsonObject b, String key, int type) {
        String category = st.catalog.genreName(b.get("categoryId").getAsInt());
        boolean byTitle = contains(b.get("name").getAsString(), key);
        boolean byCategory = contains(category, key);
        boolean byTag = false;
        for (String t : Catalog.strings(b.getAsJsonArray("tags"))) {
            byTag |= contains(t, key);
        }
        switch (type) {
            case CLASSIFY:
                return byCategory;
            case TAG:
                return byTag;
            case BOOK:
                return byTitle;
            case ID:
                return key.equals(b.get("id").getAsString());
            default:
                return byTitle || byCategory || byTag || contains(b.get("author").getAsString(), key);
        }
    }

    private static void addHint(List<Map<String, Object>> items, String word, int type, String key) {
        if (contains(word, key)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyWord", word);
            m.put("type", type);
            items.add(m);
        }
    }

    /** {items: {bookInfoItems: [...]}} of SearchHotV2Bean. */
    private static Map<String, Object> bookList(Call c, Store st, List<JsonObject> books) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject b : books) {
            int id = b.get("id").getAsInt();
            String category = st.catalog.genreName(b.get("categoryId").getAsInt());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bookId", id);
            m.put("bookName", b.get("name").getAsString());
            m.put("cover", c.url(Catalog.coverPath(id)));
            m.put("intro", b.get("intro").getAsString());
            m.put("category", category);
            m.put("score", b.get("score").getAsString());
            m.put("nowReadCount", count(b.get("readCount").getAsInt()));
            m.put("hotCount", count(b.get("readCount").getAsInt()));
            m.put("watchCount", count(b.get("readCount").getAsInt()));
            m.put("authorName", b.get("author").getAsString());
            m.put("state", b.get("state").getAsInt());
            m.put("stateName", stateName(b));
            m.put("types", List.of(category));
            m.put("type", 0);
            m.put("freeExpireAt", 0);
            m.put("onLibrary", onShelf(c, b));
            list.add(m);
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("bookInfoItems", list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return data;
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(all.size(), from + Math.max(0, limit)))));
    }

    private static String tagName(Store st, int id) {
        for (JsonElement t : st.catalog.tags()) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) {
                return t.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private static boolean onShelf(Call c, JsonObject b) {
        Store.User u = c.userOrNull();
        return u != null && u.shelf.containsKey(b.get("id").getAsInt());
    }

    private static String stateName(JsonObject b) {
        return b.get("state").getAsInt() == 0 ? "Completed" : "Ongoing";
    }

    /** A read count as the app shows it: 950, 1.2K, 3.4M. */
    static String count(int n) {
        if (n < 1000) {
            return String.valueOf(n);
        }
        return n < 1_000_000 ? String.format(Locale.ROOT, "%.1fK", n / 1000.0)
                : String.format(Locale.ROOT, "%.1fM", n / 1_000_000.0);
    }

    private static JsonObject seed() {
        try (java.io.InputStream in = SearchApi.class.getResourceAsStream("seed-search.json")) {
            return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in,
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed-search.json missing", e);
        }
    }

    private SearchApi() {
    }
}
