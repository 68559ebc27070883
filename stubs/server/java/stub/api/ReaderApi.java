package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import app.bookevent.CodecUtils;
import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Reading: book detail with the user's catalogue, chapter download (encoded as BookCacheManager reads it), unlocks,
 * auto-unlock, batch unlock, progress and history, reading tasks, reward videos, quit and after-reading
 * recommendations, text-error feedback.
 * <p>
 * Chapter files: the chapter text, zlib-compressed, then scrambled with a fresh unzip key by the app's own
 * CodecUtils.scrambleBytes; the key travels in ZipUrlBean.unzipCode encoded with the app's YOUR_ENCRYPT_KEY_V1/V2
 * (by encryptVersion), the ZipUrlBean JSON encoded with the config sign key. The files themselves are served by a
 * small file server of this area (the API answers JSON only), on a one-time-named URL.
 */
public final class ReaderApi {
    /** book/V2/download: the chapter may not be downloaded (locked for this user). */
    static final int LOCKED = 5003022;
    /** book/detail and the rest: the book is taken down. */
    static final int BOOK_GONE = 5003006;
    static final int NOT_ENOUGH = 5003010;
    static final int NO_CHAPTER = 5003011;
    static final int AD_LIMIT = 5003012;
    static final int TASK_NOT_DONE = 5005001;
    static final String KEY_V1 = "YOUR_ENCRYPT_KEY_V1";
    static final String KEY_V2 = "YOUR_ENCRYPT_KEY_V2";

    /** This area's state: per user and book, and the chapter files handed out. */
    public static final class State {
        final JsonObject seed = load();
        /** "user:book" coin-unlocked (no interstitials) */
        final Set<String> coinUnlocked = new HashSet<>();
        /** "user:book" -> fraction read of the current chapter */
        final Map<String, Double> percent = new HashMap<>();
        /** "user:date" -> seconds read that day */
        final Map<String, Integer> readTime = new HashMap<>();
        /** "user:date:readType" of the reading tasks awarded */
        final Set<String> tasksDone = new HashSet<>();
        /** "user:book:date" -> reward videos that unlocked a chapter */
        final Map<String, Integer> adUnlocks = new HashMap<>();
        /** "user:book:chapter" of the reward videos started and not finished */
        final Set<String> adStarted = new HashSet<>();
        /** bookId -> read count added by reading */
        final Map<Integer, Integer> reads = new HashMap<>();
        public final List<JsonObject> feedback = new ArrayList<>();
        /** one-time file name -> encoded chapter file */
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        String filesBase;
    }

    /** The reading area's state of the store (tests read what the app sent). */
    public static State state(Store st) {
        return st.area(State.class, State::new);
    }

    static void register(ApiServer s) {
        Store st = s.store;
        State state = st.area(State.class, State::new);
        state.filesBase = serveFiles(state);

        // the book area's answer, with what the reader reads besides: unlock state of each chapter for this user,
        // bonus prices, reward-video counts, the percent of the saved progress
        ApiServer.Handler bookDetail = s.handler("GET", "nc-novel-service/book/detail");
        s.route("GET", "nc-novel-service/book/detail", c -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) bookDetail.handle(c);
            if (c.userOrNull() != null) {
                Map<String, Object> mine = detail(c, st, state, c.user(), book(st, c.qi("bookId", 0)));
                for (String key : List.of("catalogues", "isCoinUnlocked", "countAdUnlocked", "adTimesPerday", "percent")) {
                    m.put(key, mine.get(key));
                }
            }
            return m;
        });
        s.route("GET", "nc-novel-service/book/V2/download", c -> {
            User u = c.user();
            JsonObject book = book(st, c.qi("bookId", 0));
            int n = c.qi("chapter", 0);
            chapter(st, book, n);
            if (!readable(st, u, book, n)) {
                int type = Boolean.TRUE.equals(u.autoUnlock.get(id(book))) ? autoType(st, state, u, book, n) : -1;
                if (type < 0) {
                    throw new Fail(LOCKED, "This chapter is locked");
                }
                unlock(st, state, u, book, n, type);
            }
            return Codec.encrypt(ApiServer.GSON.toJson(zipUrl(st, state, book, n)), sign(st));
        });
        s.route("POST", "nc-novel-service/book/unlock", c -> {
            User u = c.user();
            JsonObject book = book(st, c.qi("bookId", 0));
            int n = c.qi("chapter", 0);
            chapter(st, book, n);
            if (!readable(st, u, book, n)) {
                unlock(st, state, u, book, n, c.qi("type", 0));
            }
            return new JsonObject();
        });
        s.route("GET", "nc-novel-service/book/chapter/unlock/info", c -> {
            User u = c.user();
            JsonObject book = book(st, c.qi("bookId", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("autoUnlock", Boolean.TRUE.equals(u.autoUnlock.get(id(book))));
            m.put("coin", u.coin);
            m.put("bonus", u.bonus);
            return m;
        });
        s.route("POST", "nc-novel-service/book/user/can/use/bonus/unlock",
                c -> bonusAllowed(state, id(book(st, c.qi("bookId", 0)))));
        s.route("GET", "nc-user-service/account/freePass/count", c -> {
            User u = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("general", u.freePass);
            m.put("special", 0);
            return m;
        });
        s.route("GET", "nc-novel-service/book/batchUnlockConsume", c -> {
            User u = c.user();
            JsonObject book = book(st, c.qi("bookId", 0));
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : state.seed.getAsJsonArray("batchOptions")) {
                Map<String, Object> option = batchOption(st, u, book, c.qi("startChapterIndex", 1), e.getAsJsonObject());
                if (option != null) {
                    option.remove("chapters");
                    out.add(option);
                }
            }
            return out;
        });
        s.route("POST", "nc-novel-service/book/V2/batchUnlock", c -> {
            User u = c.user();
            JsonObject book = book(st, c.num("bookId", 0));
            int start = c.num("startChapterIndex", 1);
            JsonObject chosen = null;
            for (JsonElement e : state.seed.getAsJsonArray("batchOptions")) {
                if (e.getAsJsonObject().get("unlockType").getAsInt() == c.num("unlockType", -1)) {
                    chosen = e.getAsJsonObject();
                }
            }
            Map<String, Object> option = chosen == null ? null : batchOption(st, u, book, start, chosen);
            if (option == null) {
                throw new Fail(NO_CHAPTER, "There are no chapters to unlock");
            }
            int cost = (Integer) option.get("coinConsume");
            if (u.coin < cost) {
                throw new Fail(NOT_ENOUGH, "Not enough coins");
            }
            u.coin -= cost;
            state.coinUnlocked.add(u.id + ":" + id(book));
            List<Object> zips = new ArrayList<>();
            @SuppressWarnings("unchecked")
            List<Integer> chapters = (List<Integer>) option.get("chapters");
            for (int i = chapters.size() - 1; i >= 0; i--) {
                u.unlocked.add(id(book) + ":" + chapters.get(i));
                zips.add(zipUrl(st, state, book, chapters.get(i)));
            }
            return Codec.encrypt(ApiServer.GSON.toJson(zips), sign(st));
        });
        s.route("POST", "nc-novel-service/bookshelf/read/history/upload", c -> {
            User u = c.user();
            JsonObject book = book(st, c.num("bookId", 0));
            int n = c.num("chapter", 1);
            chapter(st, book, n);
            Store.Reading r = u.reading.remove(id(book));
            if (r == null) {
                r = new Store.Reading();
                r.recordId = st.nextId++;
                r.bookId = id(book);
            }
            r.chapter = n;
            r.time = System.currentTimeMillis();
            u.reading.put(id(book), r);
            JsonElement percent = c.body().get("percent");
            state.percent.put(u.id + ":" + id(book), percent == null ? 0 : percent.getAsDouble());
            state.readTime.merge(u.id + ":" + LocalDate.now(), Math.max(0, c.num("readTime", 0)), Integer::sum);
            return new JsonObject();
        });
        s.route("POST", "nc-user-service/statistics/insert", c -> {
            c.user();
            if (c.body().has("bookId")) {
                state.reads.merge(c.num("bookId", 0), 1, Integer::sum);
            }
            return new JsonObject();
        });
        s.route("GET", "nc-novel-service/book/quit/recommend", c -> {
            c.user();
            JsonObject book = book(st, c.qi("bookId", 0));
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject b : similar(st, book, state.seed.get("quitRecommendCount").getAsInt())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bookId", id(b));
                m.put("bookName", b.get("name").getAsString());
                m.put("cover", c.url(Catalog.coverPath(id(b))));
                m.put("intro", b.get("intro").getAsString());
                m.put("authorName", b.get("author").getAsString());
                m.put("category", st.catalog.genreName(b.get("categoryId").getAsInt()));
                m.put("score", String.valueOf(b.get("score").getAsDouble()));
                m.put("state", b.get("state").getAsInt());
                m.put("stateName", stateName(b));
                m.put("nowReadCount", String.valueOf(b.get("readCount").getAsInt()));
                m.put("types", List.of(st.catalog.genreName(b.get("categoryId").getAsInt())));
                out.add(m);
            }
            return out;
        });
        s.route("GET", "nc-novel-service/bookshelf/continue/recommend", c -> {
            User u = c.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Reading r : u.reading.values()) {
                JsonObject b = st.catalog.book(r.bookId);
                if (b == null || !b.get("online").getAsBoolean()) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bookId", r.bookId);
                m.put("bookName", b.get("name").getAsString());
                m.put("cover", c.url(Catalog.coverPath(r.bookId)));
                m.put("chapter", r.chapter);
                m.put("progress", r.chapter);
                m.put("isRecommend", false);
                m.put("types", List.of(st.catalog.genreName(b.get("categoryId").getAsInt())));
                items.add(0, m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", items);
            return m;
        });
        s.route("GET", "nc-user-service/activity/read/task/list", c -> {
            User u = c.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement e : state.seed.getAsJsonArray("readTasks")) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("taskType", 2);
                m.put("readType", t.get("readType").getAsInt());
                m.put("done", state.tasksDone.contains(taskKey(u, t.get("readType").getAsInt())));
                m.put("needTime", t.get("needTime").getAsInt());
                m.put("awardAmount", t.get("awardAmount").getAsInt());
                m.put("awardType", 2);
                m.put("title", t.get("title").getAsString());
                m.put("cmd", "");
                m.put("button", "");
                m.put("topHint", "");
                m.put("botHint", "");
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", items);
            return m;
        });
        s.route("GET", "nc-user-service/activity/read/statistic", c -> {
            User u = c.user();
            int award = 0;
            for (JsonElement e : state.seed.getAsJsonArray("readTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (state.tasksDone.contains(taskKey(u, t.get("readType").getAsInt()))) {
                    award += t.get("awardAmount").getAsInt();
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("todayReadTime", state.readTime.getOrDefault(u.id + ":" + LocalDate.now(), 0));
            m.put("todayAwardAmount", award);
            return m;
        });
        s.route("POST", "nc-user-service/activity/read/task/done", c -> {
            User u = c.user();
            int readType = c.num("taskType", -1);
            for (JsonElement e : state.seed.getAsJsonArray("readTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("readType").getAsInt() != readType) {
                    continue;
                }
                if (state.readTime.getOrDefault(u.id + ":" + LocalDate.now(), 0) < t.get("needTime").getAsInt()) {
                    throw new Fail(TASK_NOT_DONE, "Read a little longer to get this reward");
                }
                if (state.tasksDone.add(taskKey(u, readType))) {
                    u.bonus += t.get("awardAmount").getAsInt();
                }
                return new JsonObject();
            }
            throw new Fail(TASK_NOT_DONE, "No such task");
        });
        s.route("GET", "nc-user-service/ad/video/start", c -> {
            User u = c.user();
            state.adStarted.add(u.id + ":" + c.qi("bookId", 0) + ":" + c.qi("chapter", 0));
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/ad/video/finish", c -> {
            User u = c.user();
            JsonObject book = book(st, c.qi("bookId", 0));
            int n = c.qi("chapter", 0);
            chapter(st, book, n);
            if (!state.adStarted.remove(u.id + ":" + id(book) + ":" + n)) {
                throw new Fail(AD_LIMIT, "No video was started for this chapter");
            }
            String key = u.id + ":" + id(book) + ":" + LocalDate.now();
            int count = state.adUnlocks.getOrDefault(key, 0);
            if (count >= state.seed.get("adTimesPerday").getAsInt()) {
                throw new Fail(AD_LIMIT, "No more video unlocks today");
            }
            state.adUnlocks.put(key, ++count);
            u.unlocked.add(id(book) + ":" + n);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("countAdUnlocked", count);
            m.put("award", "");
            m.put("awardType", 0);
            m.put("expireAt", 0);
            m.put("noAdCountDown", 0);
            m.put("noAdExpireAt", 0);
            return m;
        });
        s.route("GET", "nc-user-service/account/read/product", c -> {
            c.user();
            return state.seed.getAsJsonObject("readProduct");
        });
        s.route("POST", "nc-user-service/feedback/bookDetail", c -> {
            c.user();
            JsonObject f = c.body().deepCopy();
            f.addProperty("userId", c.user().id);
            state.feedback.add(f);
            return new JsonObject();
        });
    }

    /** The online book, or 5003006. */
    static JsonObject book(Store st, int id) {
        JsonObject book = st.catalog.book(id);
        if (book == null || !book.get("online").getAsBoolean()) {
            throw new Fail(BOOK_GONE, "This book is no longer available");
        }
        return book;
    }

    static JsonObject chapter(Store st, JsonObject book, int n) {
        JsonObject c = st.catalog.chapter(book, n);
        if (c == null) {
            throw new Fail(NO_CHAPTER, "No such chapter");
        }
        return c;
    }

    static int id(JsonObject book) {
        return book.get("id").getAsInt();
    }

    static boolean vip(User u) {
        return u.vip && u.vipExpireAt > System.currentTimeMillis();
    }

    /** Whether the user may read chapter n: free, unlocked by this user, or a member. */
    static boolean readable(Store st, User u, JsonObject book, int n) {
        return st.catalog.isFree(book, n) || u.hasUnlocked(id(book), n) || vip(u);
    }

    static int price(Store st, JsonObject book, int n) {
        return st.catalog.chapter(book, n).get("price").getAsInt();
    }

    /** Bonus price: the coin price at the config's bonus-per-coin rate. */
    static int bonusPrice(Store st, JsonObject book, int n) {
        JsonObject rate = st.seed.getAsJsonObject("config").getAsJsonObject("unlockChapterConfig");
        return price(st, book, n) * rate.get("bonusCost").getAsInt() / rate.get("coinCost").getAsInt();
    }

    static boolean bonusAllowed(State state, int bookId) {
        for (JsonElement e : state.seed.getAsJsonArray("noBonusBooks")) {
            if (e.getAsInt() == bookId) {
                return false;
            }
        }
        return true;
    }

    /** The chapters from start on the user may not read yet, in order. */
    static List<Integer> locked(Store st, User u, JsonObject book, int start) {
        List<Integer> out = new ArrayList<>();
        for (int n = Math.max(1, start); n <= st.catalog.chapters(book).size(); n++) {
            if (!readable(st, u, book, n)) {
                out.add(n);
            }
        }
        return out;
    }

    /** The way auto-unlock pays for a chapter (the lock page's order, then a pass card), or -1. */
    static int autoType(Store st, State state, User u, JsonObject book, int n) {
        int need = price(st, book, n);
        boolean bonus = bonusAllowed(state, id(book));
        if (u.coin >= need) {
            return 0;
        }
        if (u.coin > 0 && u.coin + u.bonus >= need && bonus) {
            return 3;
        }
        if (u.bonus >= bonusPrice(st, book, n) && bonus) {
            return 1;
        }
        return u.freePass > 0 ? 4 : -1;
    }

    /** Pays for chapter n the given way (0 coins, 3 coins + bonus, 1 bonus, 4 pass card) and opens it. */
    static void unlock(Store st, State state, User u, JsonObject book, int n, int type) {
        int need = price(st, book, n);
        boolean bonus = bonusAllowed(state, id(book));
        if (type == 0 && u.coin >= need) {
            u.coin -= need;
            state.coinUnlocked.add(u.id + ":" + id(book));
        } else if (type == 3 && bonus && u.coin + u.bonus >= need) {
            u.bonus -= need - u.coin;
            u.coin = 0;
        } else if (type == 1 && bonus && u.bonus >= bonusPrice(st, book, n)) {
            u.bonus -= bonusPrice(st, book, n);
        } else if (type == 4 && u.freePass > 0) {
            u.freePass--;
        } else {
            throw new Fail(NOT_ENOUGH, "Not enough balance to unlock this chapter");
        }
        u.unlocked.add(id(book) + ":" + n);
    }

    /**
     * One batch option from start: its chapters (the next locked ones, all when -1), their price after the
     * discount; null when there is nothing to unlock or a smaller option already covers all that is left.
     */
    static Map<String, Object> batchOption(Store st, User u, JsonObject book, int start, JsonObject option) {
        List<Integer> locked = locked(st, u, book, start);
        int count = option.get("chapters").getAsInt();
        if (locked.isEmpty() || (count >= 0 && count >= locked.size())) {
            return null;
        }
        List<Integer> chapters = count < 0 ? locked : locked.subList(0, count);
        int sum = 0;
        for (int n : chapters) {
            sum += price(st, book, n);
        }
        int discount = option.get("discount").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("unlockType", option.get("unlockType").getAsInt());
        m.put("unlockChapterNum", count);
        m.put("chapterNum", chapters.size());
        m.put("coinConsume", sum * (100 - discount) / 100);
        m.put("discount", discount);
        m.put("chapters", new ArrayList<>(chapters));
        return m;
    }

    /** A ZipUrlBean for chapter n: its file, scrambled with a fresh key, on a one-time URL. */
    static Map<String, Object> zipUrl(Store st, State state, JsonObject book, int n) {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        byte[] file = CodecUtils.scrambleBytes(key, deflate(chapter(st, book, n).get("content").getAsString()));
        String name = UUID.randomUUID().toString().replace("-", "");
        state.files.put(name, file);
        CRC32 crc = new CRC32();
        crc.update(file);
        int version = n % 2 == 1 ? 1 : 2;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chapter", n);
        m.put("crc", crc.getValue());
        m.put("encryptVersion", version);
        m.put("name", id(book) + "_" + n + ".zip");
        m.put("unzipCode", Codec.encrypt(key, version == 1 ? KEY_V1 : KEY_V2));
        m.put("url", state.filesBase + name);
        return m;
    }

    static byte[] deflate(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    static String sign(Store st) {
        return st.seed.getAsJsonObject("config").getAsJsonObject("config").get("sign").getAsString();
    }

    static String taskKey(User u, int readType) {
        return u.id + ":" + LocalDate.now() + ":" + readType;
    }

    static String stateName(JsonObject book) {
        return book.get("state").getAsInt() == 0 ? "Completed" : "Ongoing";
    }

    static List<Map<String, Object>> tags(Store st, JsonObject book) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String name : Catalog.strings(book.getAsJsonArray("tags"))) {
            int tagId = 0;
            for (JsonElement t : st.catalog.tags()) {
                if (t.getAsJsonObject().get("name").getAsString().equals(name)) {
                    tagId = t.getAsJsonObject().get("id").getAsInt();
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagId", tagId);
            m.put("tagName", name);
            out.add(m);
        }
        return out;
    }

    /** Other online books, those of the same genre first. */
    static List<JsonObject> similar(Store st, JsonObject book, int count) {
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject b : st.catalog.onlineBooks()) {
            if (id(b) != id(book)) {
                (b.get("categoryId").equals(book.get("categoryId")) ? same : other).add(b);
            }
        }
        same.addAll(other);
        return same.subList(0, Math.min(count, same.size()));
    }

    /** BookDetailsBean of the book for the user: their progress, shelf, unlocks and the catalogue. */
    static Map<String, Object> detail(ApiServer.Call c, Store st, State state, User u, JsonObject book) {
        int bookId = id(book);
        JsonArray chapters = st.catalog.chapters(book);
        int freeChapter = 0;
        while (freeChapter < chapters.size() && st.catalog.isFree(book, freeChapter + 1)) {
            freeChapter++;
        }
        List<Map<String, Object>> catalogues = new ArrayList<>();
        for (int n = 1; n <= chapters.size(); n++) {
            JsonObject ch = chapters.get(n - 1).getAsJsonObject();
            boolean free = st.catalog.isFree(book, n);
            String content = ch.get("content").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bookId", bookId);
            m.put("chapter", n);
            m.put("name", ch.get("title").getAsString());
            m.put("isFree", readable(st, u, book, n));
            m.put("isFreeChapter", free);
            m.put("isChecked", false);
            m.put("needCoin", price(st, book, n));
            m.put("needBonus", bonusPrice(st, book, n));
            m.put("needPassCard", free ? 0 : 1);
            m.put("unlockType", 0);
            m.put("previewContent", free ? "" : content.substring(0, Math.min(200, content.length())));
            catalogues.add(m);
        }
        Store.Reading r = u.reading.get(bookId);
        String genre = st.catalog.genreName(book.get("categoryId").getAsInt());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", bookId);
        m.put("bookName", book.get("name").getAsString());
        m.put("cover", c.url(Catalog.coverPath(bookId)));
        m.put("state", book.get("state").getAsInt());
        m.put("stateName", stateName(book));
        m.put("nowChapter", chapters.size());
        m.put("onBookshelf", u.shelf.containsKey(bookId));
        m.put("score", String.valueOf(book.get("score").getAsDouble()));
        m.put("nowReadCount", String.valueOf(book.get("readCount").getAsInt() + state.reads.getOrDefault(bookId, 0)));
        m.put("isCoinUnlocked", state.coinUnlocked.contains(u.id + ":" + bookId));
        m.put("freeChapter", freeChapter);
        m.put("countAdUnlocked", state.adUnlocks.getOrDefault(u.id + ":" + bookId + ":" + LocalDate.now(), 0));
        m.put("adTimesPerday", state.seed.get("adTimesPerday").getAsInt());
        m.put("progress", r == null ? 0 : r.chapter);
        m.put("percent", r == null ? 0.0 : state.percent.getOrDefault(u.id + ":" + bookId, 0.0));
        m.put("tags", tags(st, book));
        m.put("types", List.of(genre));
        m.put("cid", book.get("categoryId").getAsInt());
        m.put("intro", book.get("intro").getAsString());
        m.put("authorName", book.get("author").getAsString());
        m.put("copyrightName", "");
        m.put("rank", 0);
        m.put("rankCidName", genre);
        m.put("rankPercent", "");
        m.put("isFree", false);
        m.put("discoverBannerVO", null);
        m.put("catalogues", catalogues);
        return m;
    }

    private static JsonObject load() {
        try (InputStream in = ReaderApi.class.getResourceAsStream("seed-reader.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("seed-reader.json missing", e);
        }
    }

    /** Starts the chapter file server on a free port of 127.0.0.1; returns the base URL of its files. */
    private static String serveFiles(State state) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/chapter/", ex -> sendFile(state, ex));
            http.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "chapter-files");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/chapter/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file of the name, whole (200) or the part a Range header asks for (206). */
    private static void sendFile(State state, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/chapter/".length());
        byte[] file = state.files.get(name);
        System.out.println("[files] " + ex.getRequestMethod() + " " + name + " range=" + ex.getRequestHeaders().getFirst("Range")
                + " -> " + (file == null ? 404 : file.length));
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int from = 0;
        int to = file.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0].trim());
            if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(parts[1].trim()));
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : to - from + 1);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file, from, to - from + 1);
            }
        }
        ex.close();
    }

    private ReaderApi() {
    }
}
