package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.api.ApiServer.Call;
import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * The Discover tab: nav tabs, index columns and banners, column lists, category tags and their books, first-login picks, preferences, continue-reading.
 */
final class DiscoverApi {
    /** CategoryTagBean.type of a tag (a genre is SearchApi.TYPE_GENRE). */
    static final int TYPE_TAG = 2;
    /** The most preference tags a user may keep (PreferenceTagsAdapter refuses a 9th). */
    static final int MAX_PREFERENCES = 8;

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "nc-novel-service/discover/V3/index/nav/list", c -> DiscoverState.of(st).seed.getAsJsonArray("nav"));
        s.route("GET", "nc-novel-service/discover/V3/index/column/list", c -> {
            JsonObject page = page(st, c.q("homePageCode"));
            int homepageCode = c.qi("homePageCode", 0);
            List<Map<String, Object>> columns = new ArrayList<>();
            for (JsonElement e : page.getAsJsonArray("columns")) {
                columns.add(columnHead(e.getAsJsonObject(), homepageCode));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banners", banners(c, page));
            data.put("columnList", columns);
            return data;
        });
        s.route("GET", "nc-novel-service/discover/V3/index/column/detail", c -> {
            int homepageCode = c.qi("homepageCode", 0);
            JsonObject column = column(st, homepageCode, c.qi("placeCode", 0));
            int size = DiscoverState.of(st).seed.get("columnDetailSize").getAsInt();
            Map<String, Object> data = columnHead(column, homepageCode);
            List<Object> books = new ArrayList<>();
            List<Object> genres = new ArrayList<>();
            if (column.get("layoutType").getAsInt() == 5) {
                genres.addAll(genres(c, st));
            } else {
                for (JsonObject book : page(columnBooks(st, column), 0, size)) {
                    books.add(innerItem(c, st, c.user(), book));
                }
            }
            data.put("offset", (double) books.size());
            data.put("bookInfoItems", books);
            data.put("genresList", genres);
            data.put("topicList", new ArrayList<>());
            data.put("banners", new ArrayList<>());
            return data;
        });
        s.route("GET", "nc-novel-service/discover/V3/column/detail", c -> {
            JsonObject column = column(st, c.qi("homepageCode", 0), c.qi("placeCode", 0));
            List<JsonObject> books = column.get("layoutType").getAsInt() == 5 ? new ArrayList<>() : columnBooks(st, column);
            int start = cursor(books, c.qi("offset", 0), c.qi("bookId", 0));
            List<Object> items = new ArrayList<>();
            for (JsonObject book : page(books, start, c.qi("limit", 30))) {
                items.add(columnBookItem(c, st, c.user(), book));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("offset", (double) (start + items.size()));
            data.put("bookInfoItems", items);
            return data;
        });
        s.route("GET", "nc-novel-service/discover/V3/index", c -> {
            JsonObject page = page(st, c.q("homePageCode"));
            int size = DiscoverState.of(st).seed.get("columnDetailSize").getAsInt();
            List<Object> items = new ArrayList<>();
            for (JsonElement e : page.getAsJsonArray("columns")) {
                JsonObject column = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", column.get("name").getAsString());
                m.put("layoutType", column.get("layoutType").getAsInt());
                List<Object> books = new ArrayList<>();
                if (column.get("layoutType").getAsInt() != 5) {
                    for (JsonObject book : page(columnBooks(st, column), 0, size)) {
                        books.add(innerItem(c, st, c.user(), book));
                    }
                }
                m.put("bookInfoItems", books);
                m.put("genresList", column.get("layoutType").getAsInt() == 5 ? genres(c, st) : new ArrayList<>());
                m.put("topicList", new ArrayList<>());
                items.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            return data;
        });
        s.route("POST", "nc-novel-service/click/banner", c -> {
            DiscoverState.of(st).click("banner:" + c.qi("id", 0));
            return new JsonObject();
        });
        s.route("POST", "nc-novel-service/click/categoryTag", c -> {
            DiscoverState.of(st).click("categoryTag:" + c.qi("cid", 0) + ":" + c.qi("type", 0));
            return new JsonObject();
        });
        s.route("GET", "nc-novel-service/categoryTag/list", c -> {
            int cid = c.qi("cid", 0);
            int type = c.qi("type", 0);
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : st.catalog.onlineBooks()) {
                if (type == SearchApi.TYPE_GENRE ? book.get("categoryId").getAsInt() == cid
                        : type == TYPE_TAG && Catalog.strings(book.getAsJsonArray("tags")).contains(tagName(st, cid))) {
                    books.add(book);
                }
            }
            books.sort(Comparator.comparingInt((JsonObject b) -> -b.get("readCount").getAsInt()));
            List<Object> items = new ArrayList<>();
            for (JsonObject book : page(books, c.qi("offset", 0), c.qi("limit", 30))) {
                items.add(discoverItem(c, st, c.user(), book));
            }
            return wrap(items);
        });
        s.route("GET", "nc-novel-service/book/first/recommend", c -> {
            User u = c.user();
            List<String> liked = new ArrayList<>();
            for (int id : DiscoverState.of(st).preferences.getOrDefault(u.id, new ArrayList<>())) {
                liked.add(tagName(st, id));
            }
            List<JsonObject> books = st.catalog.onlineBooks();
            books.sort(Comparator.comparingInt((JsonObject b) -> -matches(b, liked))
                    .thenComparingInt(b -> -b.get("readCount").getAsInt()));
            List<Object> items = new ArrayList<>();
            for (JsonObject book : page(books, 0, DiscoverState.of(st).seed.get("firstRecommendSize").getAsInt())) {
                items.add(discoverItem(c, st, u, book));
            }
            return wrap(items);
        });
        s.route("GET", "nc-novel-service/categoryTag/listAllTag", c -> {
            List<Integer> mine = DiscoverState.of(st).preferences.getOrDefault(c.user().id, new ArrayList<>());
            List<Object> items = new ArrayList<>();
            for (JsonElement e : st.catalog.tags()) {
                JsonObject tag = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", tag.get("id").getAsInt());
                m.put("tagName", tag.get("name").getAsString());
                m.put("tagType", TYPE_TAG);
                m.put("state", 1);
                m.put("bookType", 0);
                m.put("isSelected", mine.contains(tag.get("id").getAsInt()));
                items.add(m);
            }
            return wrap(items);
        });
        s.route("GET", "nc-user-service/account/get/preference", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tagIdList", DiscoverState.of(st).preferences.getOrDefault(c.user().id, new ArrayList<>()));
            return data;
        });
        s.route("POST", "nc-user-service/account/set/preference", c -> {
            User u = c.user();
            List<Integer> ids = new ArrayList<>();
            JsonElement list = c.body().get("tagIdList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (tagName(st, e.getAsInt()) == null) {
                        throw new Fail(1006002, "Unknown tag: " + e.getAsInt());
                    }
                    if (!ids.contains(e.getAsInt())) {
                        ids.add(e.getAsInt());
                    }
                }
            }
            if (ids.size() > MAX_PREFERENCES) {
                throw new Fail(1006001, "You can choose up to " + MAX_PREFERENCES);
            }
            DiscoverState.of(st).preferences.put(u.id, ids);
            return new JsonObject();
        });
        s.route("GET", "nc-novel-service/bookshelf/continue/recommend", c -> {
            User u = c.user();
            List<Store.Reading> read = new ArrayList<>();
            for (Store.Reading r : u.reading.values()) {
                if (st.catalog.book(r.bookId) != null && st.catalog.book(r.bookId).get("online").getAsBoolean()) {
                    read.add(r);
                }
            }
            read.sort(Comparator.comparingLong((Store.Reading r) -> -r.time));
            read = page(read, 0, DiscoverState.of(st).seed.get("continueReadingSize").getAsInt());
            List<Object> items = new ArrayList<>();
            for (Store.Reading r : read) {
                items.add(continueItem(c, st, st.catalog.book(r.bookId), r.chapter, false));
            }
            if (!read.isEmpty()) {
                JsonObject filler = filler(st, u, st.catalog.book(read.get(0).bookId).get("categoryId").getAsInt());
                if (filler != null) {
                    items.add(continueItem(c, st, filler, 1, true));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            return data;
        });
    }

    /** The items of activity/getPopWindow (served by AccountApi): the pop windows on offer for that page. */
    static JsonArray popWindows(Call c) {
        int navCode = c.qi("navCode", 1);
        JsonArray out = new JsonArray();
        for (JsonObject pop : DiscoverState.of(c.store).popWindows) {
            if (!pop.has("navCode") || pop.get("navCode").getAsInt() == navCode) {
                JsonObject item = new JsonObject();
                item.addProperty("styleCode", pop.get("styleCode").getAsInt());
                item.addProperty("cover", absolute(c, pop.get("cover").getAsString()));
                item.addProperty("cmd", pop.get("cmd").getAsString());
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject page(Store st, String homepageCode) {
        JsonObject pages = DiscoverState.of(st).seed.getAsJsonObject("pages");
        if (homepageCode == null || !pages.has(homepageCode)) {
            throw new Fail(5002001, "No such discover page: " + homepageCode);
        }
        return pages.getAsJsonObject(homepageCode);
    }

    private static JsonObject column(Store st, int homepageCode, int placeCode) {
        for (JsonElement e : page(st, String.valueOf(homepageCode)).getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("placeCode").getAsInt() == placeCode) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(5002002, "No such column: " + homepageCode + "/" + placeCode);
    }

    private static Map<String, Object> columnHead(JsonObject column, int homepageCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("columnType", column.get("columnType").getAsInt());
        m.put("name", column.get("name").getAsString());
        m.put("homepageCode", homepageCode);
        m.put("placeCode", column.get("placeCode").getAsInt());
        m.put("layoutType", column.get("layoutType").getAsInt());
        return m;
    }

    /** The online books of a column: its genre and state, in the column's order. */
    static List<JsonObject> columnBooks(Store st, JsonObject column) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : st.catalog.onlineBooks()) {
            if ((!column.has("genre") || b.get("categoryId").getAsInt() == column.get("genre").getAsInt())
                    && (!column.has("state") || b.get("state").getAsInt() == column.get("state").getAsInt())) {
                books.add(b);
            }
        }
        String sort = column.has("sort") ? column.get("sort").getAsString() : "";
        Comparator<JsonObject> order = Comparator.comparingInt(b -> -b.get("id").getAsInt());
        if (sort.equals("readCount")) {
            order = Comparator.comparingInt((JsonObject b) -> -b.get("readCount").getAsInt());
        } else if (sort.equals("score")) {
            order = Comparator.comparingDouble((JsonObject b) -> -b.get("score").getAsDouble())
                    .thenComparingInt(b -> -b.get("readCount").getAsInt());
        }
        books.sort(order);
        return books;
    }

    /** Where the next page starts: after the cursor's book when it is where the offset says, else at the offset. */
    private static int cursor(List<JsonObject> books, int offset, int lastBookId) {
        if (offset > 0 && offset <= books.size() && books.get(offset - 1).get("id").getAsInt() == lastBookId) {
            return offset;
        }
        for (int i = 0; offset > 0 && i < books.size(); i++) {
            if (books.get(i).get("id").getAsInt() == lastBookId) {
                return i + 1;
            }
        }
        return Math.max(0, Math.min(offset, books.size()));
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, limit))));
    }

    private static List<Object> banners(Call c, JsonObject page) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.get("id").getAsInt());
            m.put("cover", absolute(c, b.get("cover").getAsString()));
            m.put("cmd", b.get("cmd").getAsString());
            out.add(m);
        }
        return out;
    }

    private static List<Object> genres(Call c, Store st) {
        List<Object> out = new ArrayList<>();
        for (JsonElement g : st.catalog.genres()) {
            JsonObject genre = g.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", genre.get("id").getAsInt());
            m.put("name", genre.get("name").getAsString());
            m.put("cover", c.url("img/genre/" + genre.get("id").getAsInt() + ".png"));
            m.put("type", SearchApi.TYPE_GENRE);
            out.add(m);
        }
        return out;
    }

    private static String tagName(Store st, int tagId) {
        for (JsonElement e : st.catalog.tags()) {
            if (e.getAsJsonObject().get("id").getAsInt() == tagId) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private static int tagId(Store st, String name) {
        for (JsonElement e : st.catalog.tags()) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }

    private static int matches(JsonObject book, List<String> tagNames) {
        int n = 0;
        for (String t : Catalog.strings(book.getAsJsonArray("tags"))) {
            if (tagNames.contains(t)) {
                n++;
            }
        }
        return n;
    }

    /** The most read online book of the genre (else of any genre) the user has neither read nor shelved. */
    private static JsonObject filler(Store st, User u, int genre) {
        JsonObject best = null;
        for (JsonObject b : st.catalog.onlineBooks()) {
            int id = b.get("id").getAsInt();
            if (u.reading.containsKey(id) || u.shelf.containsKey(id)) {
                continue;
            }
            if (best == null || rank(b, genre) > rank(best, genre)) {
                best = b;
            }
        }
        return best;
    }

    private static long rank(JsonObject b, int genre) {
        return (b.get("categoryId").getAsInt() == genre ? 1L << 40 : 0) + b.get("readCount").getAsInt();
    }

    private static String absolute(Call c, String path) {
        return path.startsWith("http") ? path : c.url(path);
    }

    static String count(int n) {
        if (n < 1000) {
            return String.valueOf(n);
        }
        return n < 1_000_000 ? String.format(Locale.US, "%.1fK", n / 1000.0) : String.format(Locale.US, "%.1fM", n / 1_000_000.0);
    }

    private static String stateName(JsonObject book) {
        return book.get("state").getAsInt() == 0 ? "Completed" : "On going";
    }

    private static Map<String, Object> wrap(List<Object> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        return m;
    }

    /** DiscoverModel.Items.InnerItems: a book of a Discover column. */
    private static Map<String, Object> innerItem(Call c, Store st, User u, JsonObject book) {
        Map<String, Object> m = bookFields(c, u, book);
        m.put("category", st.catalog.genreName(book.get("categoryId").getAsInt()));
        m.put("hotCount", count(book.get("readCount").getAsInt() / 10));
        m.put("watchCount", count(book.get("readCount").getAsInt()));
        m.put("authorName", book.get("author").getAsString());
        m.put("stateName", stateName(book));
        m.put("types", Catalog.strings(book.getAsJsonArray("tags")));
        m.put("type", 0);
        m.put("freeExpireAt", 0L);
        return m;
    }

    /** ColumnBookInfo.ColumnBookItem: a book of a column's full list. */
    private static Map<String, Object> columnBookItem(Call c, Store st, User u, JsonObject book) {
        Map<String, Object> m = bookFields(c, u, book);
        m.put("category", st.catalog.genreName(book.get("categoryId").getAsInt()));
        m.put("authorId", 0L);
        m.put("authorName", book.get("author").getAsString());
        m.put("avatar", "");
        m.put("freeExpireAt", 0L);
        List<Object> tags = new ArrayList<>();
        for (String t : Catalog.strings(book.getAsJsonArray("tags"))) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tagId", tagId(st, t));
            tag.put("tagName", t);
            tags.add(tag);
        }
        m.put("tags", tags);
        return m;
    }

    /** DiscoverItemBean: a book of a genre or tag list, or of the first-login picks. */
    private static Map<String, Object> discoverItem(Call c, Store st, User u, JsonObject book) {
        Map<String, Object> m = bookFields(c, u, book);
        m.put("stateName", stateName(book));
        m.put("tagName", st.catalog.genreName(book.get("categoryId").getAsInt()));
        return m;
    }

    /** The fields these book beans share: id, name, cover, intro, score, read count, state, on the user's shelf. */
    private static Map<String, Object> bookFields(Call c, User u, JsonObject book) {
        int id = book.get("id").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", id);
        m.put("bookName", book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(id)));
        m.put("intro", book.get("intro").getAsString());
        m.put("score", book.get("score").getAsString());
        m.put("nowReadCount", count(book.get("readCount").getAsInt()));
        m.put("state", book.get("state").getAsInt());
        m.put("onLibrary", u.shelf.containsKey(id));
        return m;
    }

    /** HomeRecommendData.ItemsBean: a book to go on with (progress = the chapter reached), or a pick to start. */
    private static Map<String, Object> continueItem(Call c, Store st, JsonObject book, int progress, boolean recommend) {
        int id = book.get("id").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", id);
        m.put("bookName", book.get("name").getAsString());
        m.put("chapter", st.catalog.chapters(book).size());
        m.put("cover", c.url(Catalog.coverPath(id)));
        m.put("progress", progress);
        m.put("isRecommend", recommend);
        m.put("types", Catalog.strings(book.getAsJsonArray("tags")));
        return m;
    }

    private DiscoverApi() {
    }
}
