package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Book detail: details, detail list, catalogue with lock state, similar and recommended books, taken-down books.
 */
final class BookApi {
    /** book/detail's answer for a book that was taken down (or never was). */
    static final int BOOK_TAKEN_DOWN = 5003006;

    /** This area's state: its seed, and per user how often each book's similar list was turned over. */
    static final class BookState {
        final JsonObject seed = load();
        /** "userId:bookId" -> how many times the similar books were asked for */
        final Map<String, Integer> similarTurns = new HashMap<>();
        /** "userId:bookId" of the library awards already granted */
        final Set<String> awarded = new HashSet<>();

        int num(String key) {
            return seed.get(key).getAsInt();
        }

        private static JsonObject load() {
            try (InputStream in = BookApi.class.getResourceAsStream("seed-book.json")) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-book.json missing", e);
            }
        }
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "nc-novel-service/book/detail", c -> {
            JsonObject book = onlineBook(st, c.qi("bookId", 0));
            Map<String, Object> detail = detail(c, st, c.userOrNull(), book);
            detail.put("catalogues", catalogues(st, c.userOrNull(), book));
            return detail;
        });
        s.route("GET", "nc-novel-service/book/detailList", c -> {
            JsonObject book = onlineBook(st, c.qi("bookId", 0));
            List<JsonObject> near = related(st, book, state(st).num("detailListNeighbours"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject b : near) {
                list.add(detail(c, st, c.userOrNull(), b));
            }
            // the asked-for book in the middle: index 2 of five, index 0 when there are too few neighbours
            list.add(list.size() < 2 ? 0 : 2, detail(c, st, c.userOrNull(), book));
            return list;
        });
        s.route("GET", "nc-novel-service/book/catalogues", c -> {
            JsonObject book = onlineBook(st, c.qi("bookId", 0));
            int total = st.catalog.chapters(book).size();
            int size = state(st).num("catalogueRangeSize");
            List<Map<String, Object>> ranges = new ArrayList<>();
            for (int start = 1; start <= total; start += size) {
                int end = Math.min(total, start + size - 1);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("rangeName", start + "-" + end);
                r.put("startIndex", start);
                r.put("endIndex", end);
                ranges.add(r);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("catalogues", catalogues(st, c.userOrNull(), book));
            data.put("catalogueStatusS", ranges);
            return data;
        });
        s.route("GET", "nc-novel-service/book/batchUnlockButton", c -> {
            JsonObject book = onlineBook(st, c.qi("bookId", 0));
            boolean locked = false;
            for (Map<String, Object> ch : catalogues(st, c.userOrNull(), book)) {
                locked |= !(Boolean) ch.get("isFree");
            }
            int discount = state(st).num("batchDiscount");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("showDownload", locked);
            data.put("showOff", locked && discount > 0);
            data.put("discount", discount);
            return data;
        });
        s.route("GET", "nc-novel-service/discover/V3/after/recommend", c -> {
            JsonObject book = anyBook(st, c.qi("bookId", 0));
            User u = c.userOrNull();
            int size = state(st).num("similarPageSize");
            List<JsonObject> all = related(st, book, Integer.MAX_VALUE);
            String key = (u == null ? 0 : u.id) + ":" + book.get("id").getAsInt();
            int turn = state(st).similarTurns.merge(key, 1, Integer::sum) - 1;
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < Math.min(size, all.size()); i++) {
                items.add(recommendItem(c, st, all.get((turn * size + i) % all.size())));
            }
            return wrap(items);
        });
        s.route("GET", "nc-novel-service/discover/V3/pass/card/recommend", c -> {
            JsonObject book = anyBook(st, c.qi("bookId", 0));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject b : related(st, book, state(st).num("notFoundRecommendSize"))) {
                items.add(recommendItem(c, st, b));
            }
            return wrap(items);
        });
    }

    /**
     * The bonus for adding the book to the user's library: the book's library award from seed-book.json, granted once
     * per user and book (and credited to the bonus balance); 0 when there is none.
     */
    static int libraryAward(Store st, User u, int bookId) {
        BookState state = state(st);
        JsonElement amount = state.seed.getAsJsonObject("libraryAward").get(String.valueOf(bookId));
        if (amount == null || !state.awarded.add(u.id + ":" + bookId)) {
            return 0;
        }
        u.bonus += amount.getAsInt();
        return amount.getAsInt();
    }

    /** The discount (percent) of batch unlocks. */
    static int batchDiscount(Store st) {
        return state(st).num("batchDiscount");
    }

    private static BookState state(Store st) {
        return st.area(BookState.class, BookState::new);
    }

    /** The online book of the id; a book taken down or unknown fails with 5003006. */
    private static JsonObject onlineBook(Store st, int id) {
        JsonObject book = st.catalog.book(id);
        if (book == null || !book.get("online").getAsBoolean()) {
            throw new Fail(BOOK_TAKEN_DOWN, "This book has been taken down");
        }
        return book;
    }

    /** The book of the id, online or not (recommendations are asked for taken-down books too). */
    private static JsonObject anyBook(Store st, int id) {
        JsonObject book = st.catalog.book(id);
        if (book == null) {
            throw new Fail(BOOK_TAKEN_DOWN, "This book has been taken down");
        }
        return book;
    }

    /**
     * Up to max other online books, the most alike first: the same genre, then by the number of shared tags, then by
     * read count.
     */
    private static List<JsonObject> related(Store st, JsonObject book, int max) {
        List<String> tags = Catalog.strings(book.getAsJsonArray("tags"));
        int genre = book.get("categoryId").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.catalog.onlineBooks()) {
            if (b.get("id").getAsInt() != book.get("id").getAsInt()) {
                out.add(b);
            }
        }
        Map<JsonObject, Integer> likeness = new HashMap<>();
        for (JsonObject b : out) {
            int shared = 0;
            for (String t : Catalog.strings(b.getAsJsonArray("tags"))) {
                shared += tags.contains(t) ? 1 : 0;
            }
            likeness.put(b, (b.get("categoryId").getAsInt() == genre ? 100 : 0) + shared);
        }
        out.sort((a, b) -> likeness.get(a).equals(likeness.get(b))
                ? Long.compare(b.get("readCount").getAsLong(), a.get("readCount").getAsLong())
                : likeness.get(b) - likeness.get(a));
        return out.subList(0, Math.min(max, out.size()));
    }

    /** A BookDetailsBean of the book as the user sees it (without the catalogue). */
    private static Map<String, Object> detail(ApiServer.Call c, Store st, User u, JsonObject book) {
        int id = book.get("id").getAsInt();
        int genre = book.get("categoryId").getAsInt();
        JsonArray chapters = st.catalog.chapters(book);
        Store.Reading reading = u == null ? null : u.reading.get(id);
        boolean unlockedAny = false;
        for (int n = 1; n <= chapters.size(); n++) {
            unlockedAny |= u != null && u.hasUnlocked(id, n);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", id);
        m.put("bookName", book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(id)));
        m.put("state", book.get("state").getAsInt());
        m.put("stateName", book.get("state").getAsInt() == 0 ? "Completed" : "Ongoing");
        m.put("nowChapter", chapters.size());
        m.put("onBookshelf", u != null && u.shelf.containsKey(id));
        m.put("score", String.valueOf(book.get("score").getAsDouble()));
        m.put("nowReadCount", readCount(book.get("readCount").getAsLong()));
        m.put("isCoinUnlocked", unlockedAny);
        m.put("freeChapter", freeChapters(st, book));
        m.put("countAdUnlocked", 0);
        m.put("adTimesPerday", 0);
        m.put("progress", reading == null ? 0 : reading.chapter);
        m.put("percent", 0.0);
        m.put("tags", tags(st, book));
        m.put("types", List.of(st.catalog.genreName(genre)));
        m.put("cid", genre);
        m.put("intro", book.get("intro").getAsString());
        m.put("authorId", authorId(st, book));
        m.put("authorName", book.get("author").getAsString());
        m.put("copyrightName", "");
        m.put("rank", rank(st, book));
        m.put("rankCidName", st.catalog.genreName(genre));
        m.put("rankPercent", topPercent(st, book) + "%");
        m.put("isFree", false);
        m.put("discoverBannerVO", null);
        return m;
    }

    /** The book's chapters as CataloguesBean, with the lock state for the user. */
    private static List<Map<String, Object>> catalogues(Store st, User u, JsonObject book) {
        int id = book.get("id").getAsInt();
        JsonArray chapters = st.catalog.chapters(book);
        int preview = state(st).num("previewChars");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int n = 1; n <= chapters.size(); n++) {
            JsonObject ch = chapters.get(n - 1).getAsJsonObject();
            int price = ch.get("price").getAsInt();
            boolean free = price == 0 || (u != null && u.hasUnlocked(id, n));
            String content = ch.get("content").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bookId", id);
            m.put("chapter", n);
            m.put("name", ch.get("title").getAsString());
            m.put("isFree", free);
            m.put("needCoin", price);
            m.put("needBonus", price);
            m.put("needPassCard", price == 0 ? 0 : 1);
            m.put("unlockType", 0);
            m.put("previewContent", free ? "" : content.substring(0, Math.min(preview, content.length())));
            out.add(m);
        }
        return out;
    }

    /** The number of chapters at the start of the book that cost nothing. */
    private static int freeChapters(Store st, JsonObject book) {
        int n = 0;
        while (n < st.catalog.chapters(book).size() && st.catalog.isFree(book, n + 1)) {
            n++;
        }
        return n;
    }

    private static List<Map<String, Object>> tags(Store st, JsonObject book) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String name : Catalog.strings(book.getAsJsonArray("tags"))) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("tagId", tagId(st, name));
            t.put("tagName", name);
            out.add(t);
        }
        return out;
    }

    private static int tagId(Store st, String name) {
        for (JsonElement e : st.catalog.tags()) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }

    /** A LastReadRecommendItem of the book. */
    private static Map<String, Object> recommendItem(ApiServer.Call c, Store st, JsonObject book) {
        int id = book.get("id").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", id);
        m.put("bookName", book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(id)));
        m.put("category", st.catalog.genreName(book.get("categoryId").getAsInt()));
        m.put("nowReadCount", readCount(book.get("readCount").getAsLong()));
        m.put("intro", book.get("intro").getAsString());
        m.put("authorId", authorId(st, book));
        m.put("authorName", book.get("author").getAsString());
        m.put("avatar", c.url("img/avatar/author-" + authorId(st, book) + ".png"));
        m.put("tags", tags(st, book));
        return m;
    }

    private static Map<String, Object> wrap(List<Map<String, Object>> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return data;
    }

    /** Authors are numbered in the order they first appear in the catalogue. */
    private static int authorId(Store st, JsonObject book) {
        List<String> authors = new ArrayList<>();
        for (JsonObject b : st.catalog.books()) {
            if (!authors.contains(b.get("author").getAsString())) {
                authors.add(b.get("author").getAsString());
            }
        }
        return authors.indexOf(book.get("author").getAsString()) + 1;
    }

    /** The book's place (1 = most read) among the online books of its genre. */
    private static int rank(Store st, JsonObject book) {
        int rank = 1;
        for (JsonObject b : st.catalog.onlineBooks()) {
            if (b.get("categoryId").getAsInt() == book.get("categoryId").getAsInt()
                    && b.get("readCount").getAsLong() > book.get("readCount").getAsLong()) {
                rank++;
            }
        }
        return rank;
    }

    /** The smallest top share (percent) of all online books by read count that holds the book. */
    private static int topPercent(Store st, JsonObject book) {
        List<JsonObject> all = st.catalog.onlineBooks();
        int place = 1;
        for (JsonObject b : all) {
            place += b.get("readCount").getAsLong() > book.get("readCount").getAsLong() ? 1 : 0;
        }
        return (int) Math.ceil(place * 100.0 / all.size());
    }

    /** A read count as the app shows it: 71877 -> "71.9K", 1250000 -> "1.3M". */
    private static String readCount(long n) {
        if (n >= 1_000_000) {
            return String.format(Locale.US, "%.1fM", n / 1_000_000.0);
        }
        return n >= 1000 ? String.format(Locale.US, "%.1fK", n / 1000.0) : String.valueOf(n);
    }

    private BookApi() {
    }
}
