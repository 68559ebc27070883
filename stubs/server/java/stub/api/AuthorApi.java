/*
 * Keeps authors, their books and chapters in an AuthorState area of the store, whose constructor
 * reads seed-author.json, and checks each request against the caller's author record. No review or
 * sales side runs here: the routes set a chapter only to DRAFT or UNDER_REVIEW, never put a book
 * online, and leave readers and income at zero, so a submitted chapter stays under review.
 */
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import stub.api.ApiServer.Call;
import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Authors: registration and profile, books and chapters per author, genres and tags. Author messages are the
 * inbox's messages of type 2 (notify/list, MineApi).
 */
final class AuthorApi {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** Chapter states as the app reads them. */
    static final int PUBLISHED = 0;
    static final int UNDER_REVIEW = 1;
    static final int SUBMITTED = 4;
    static final int DRAFT = 5;

    /** The authors' own state in the store: authors, their books and chapters, and the seed (seed-author.json). */
    static final class AuthorState {
        final JsonObject seed;
        /** userId -> the author that user became */
        final Map<Integer, Author> authors = new LinkedHashMap<>();
        /** bookId -> the book, in the order created */
        final Map<Integer, Book> books = new LinkedHashMap<>();
        int nextAuthorId;
        int nextBookId;
        int nextChapterId = 1;

        AuthorState() {
            try (InputStream in = AuthorApi.class.getResourceAsStream("seed-author.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-author.json missing", e);
            }
            nextAuthorId = seed.get("firstAuthorId").getAsInt();
            nextBookId = seed.get("firstBookId").getAsInt();
        }

        Author authorOf(User u) {
            Author a = authors.get(u.id);
            if (a == null) {
                throw new Fail(1009002, "You are not an author yet");
            }
            return a;
        }

        /** The author's own book (not deleted), or a failure as for an unknown id. */
        Book bookOf(Author a, int bookId) {
            Book b = books.get(bookId);
            if (b == null || b.deleted || b.authorId != a.authorId) {
                throw new Fail(1010001, "This book does not exist");
            }
            return b;
        }
    }

    /** A user who registered as an author. */
    static final class Author {
        int authorId;
        int userId;
        String penName;
        String avatar = "";
        int gender;
        String email;
        String desc = "";
        int emailUpdateTimes;
        int emailVerify;
        double cashOut;
    }

    /** A book an author writes. online is 0 when the book is on sale (as the app reads it), 1 while it is not. */
    static final class Book {
        int bookId;
        int authorId;
        String name;
        String cover = "";
        String intro = "";
        int state = 1;
        int typeId;
        List<Integer> tagIds = new ArrayList<>();
        int auditState = 1;
        int online = 1;
        long lastUpdate;
        int readers;
        double income;
        boolean deleted;
        final List<Chapter> chapters = new ArrayList<>();
    }

    /** One chapter of an author's book; a deleted one waits in the recycle bin. */
    static final class Chapter {
        int id;
        int chapterIndex;
        String title = "";
        String content = "";
        int state;
        long createAt;
        boolean recycled;
    }

    static AuthorState state(Store st) {
        return st.area(AuthorState.class, AuthorState::new);
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("POST", "nc-user-service/author/register", c -> {
            User u = c.user();
            AuthorState as = state(st);
            if (u.email == null && u.oauthToken == null) {
                throw new Fail(1009001, "Please sign in with your account to become an author");
            }
            if (as.authors.containsKey(u.id)) {
                throw new Fail(1009003, "You are already an author");
            }
            String name = penName(as, c.str("authorName"), null);
            Author a = new Author();
            a.authorId = as.nextAuthorId++;
            a.userId = u.id;
            a.penName = name;
            a.email = email(c.str("email"));
            readDetails(c, a);
            as.authors.put(u.id, a);
            u.author = true;
            return new JsonObject();
        });
        s.route("POST", "nc-user-service/author/update", c -> {
            AuthorState as = state(st);
            Author a = as.authorOf(c.user());
            if (c.num("authorId", 0) != a.authorId) {
                throw new Fail(1009004, "This is not your author profile");
            }
            String email = email(c.str("email"));
            if (!email.equalsIgnoreCase(a.email)) {
                if (a.emailUpdateTimes >= as.seed.get("emailChangesPerYear").getAsInt()) {
                    throw new Fail(1009005, "You can change your e-mail only "
                            + as.seed.get("emailChangesPerYear").getAsInt() + " times a year");
                }
                a.email = email;
                a.emailUpdateTimes++;
                a.emailVerify = 0;
            }
            a.penName = penName(as, c.str("authorName"), a);
            readDetails(c, a);
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/author/profile", c -> {
            AuthorState as = state(st);
            Author a = as.authorOf(c.user());
            int readers = 0;
            double income = 0;
            for (Book b : as.books.values()) {
                if (b.authorId == a.authorId && !b.deleted) {
                    readers += b.readers;
                    income += b.income;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("authorId", a.authorId);
            m.put("authorRealName", a.penName);
            m.put("avatar", a.avatar);
            m.put("gender", a.gender);
            m.put("email", a.email);
            m.put("desc", a.desc);
            m.put("emailUpdateTimes", a.emailUpdateTimes);
            m.put("emailVerify", a.emailVerify);
            m.put("totalReader", String.valueOf(readers));
            m.put("totalIncome", income);
            m.put("cashOut", a.cashOut);
            return m;
        });
        s.route("GET", "nc-user-service/author/getVerifyEmail", c -> {
            Author a = state(st).authorOf(c.user());
            // The verification mail is only logged to the console, and these routes never set
            // emailVerify to 1, so an author's address stays unverified.
            System.out.println("[api] verification mail for author " + a.authorId + " to " + a.email
                    + " (no mail leaves this machine)");
            return true;
        });
        s.route("GET", "nc-novel-service/author/book/list", c -> {
            AuthorState as = state(st);
            Author a = as.authorOf(c.user());
            List<Book> own = new ArrayList<>();
            for (Book b : as.books.values()) {
                if (b.authorId == a.authorId && !b.deleted) {
                    own.add(b);
                }
            }
            own.sort((x, y) -> Long.compare(y.lastUpdate, x.lastUpdate));
            int offset = Math.max(0, c.qi("offset", 0));
            int limit = Math.max(0, c.qi("limit", 10));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = offset; i < own.size() && i < offset + limit; i++) {
                items.add(bookJson(c, st, own.get(i)));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("items", items);
            return out;
        });
        s.route("GET", "nc-novel-service/author/book/incomeRule", c -> {
            c.user();
            JsonObject out = new JsonObject();
            out.add("items", state(st).seed.getAsJsonArray("incomeRule"));
            return out;
        });
        s.route("GET", "nc-novel-service/author/book/detail", c -> {
            AuthorState as = state(st);
            return bookJson(c, st, as.bookOf(as.authorOf(c.user()), c.qi("bookId", 0)));
        });
        s.route("POST", "nc-novel-service/author/book/add", c -> {
            AuthorState as = state(st);
            Author a = as.authorOf(c.user());
            Book b = new Book();
            readBook(c, st, as, b);
            b.bookId = as.nextBookId++;
            b.authorId = a.authorId;
            as.books.put(b.bookId, b);
            JsonObject out = new JsonObject();
            out.addProperty("bookId", b.bookId);
            return out;
        });
        s.route("POST", "nc-novel-service/author/book/update", c -> {
            AuthorState as = state(st);
            Book b = as.bookOf(as.authorOf(c.user()), c.num("bookId", 0));
            readBook(c, st, as, b);
            return new JsonObject();
        });
        s.route("POST", "nc-novel-service/author/book/delete", c -> {
            AuthorState as = state(st);
            Book b = as.bookOf(as.authorOf(c.user()), c.num("bookId", 0));
            if (b.online == 0) {
                throw new Fail(1010003, "A book that is online can't be deleted");
            }
            b.deleted = true;
            return new JsonObject();
        });
        s.route("GET", "nc-novel-service/book/category/list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : st.catalog.genres()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("categoryId", e.getAsJsonObject().get("id").getAsInt());
                g.put("categoryName", e.getAsJsonObject().get("name").getAsString());
                out.add(g);
            }
            return out;
        });
        s.route("GET", "nc-novel-service/book/tags/list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : st.catalog.tags()) {
                out.add(tagJson(e.getAsJsonObject()));
            }
            return out;
        });
        s.route("GET", "nc-novel-service/chapter/get", c -> {
            AuthorState as = state(st);
            Book b = as.bookOf(as.authorOf(c.user()), c.qi("bookId", 0));
            List<Chapter> list = new ArrayList<>();
            List<Chapter> drafts = new ArrayList<>();
            List<Chapter> recycled = new ArrayList<>();
            for (Chapter ch : b.chapters) {
                (ch.recycled ? recycled : ch.state == DRAFT ? drafts : list).add(ch);
            }
            list.sort((x, y) -> Integer.compare(x.chapterIndex, y.chapterIndex));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", chapterGroup(list));
            out.put("draft", chapterGroup(drafts));
            out.put("recycle", chapterGroup(recycled));
            return out;
        });
        s.route("GET", "nc-novel-service/chapter/getContent", c -> {
            AuthorState as = state(st);
            Book b = as.bookOf(as.authorOf(c.user()), c.qi("bookId", 0));
            Chapter ch = chapter(b, c.qi("id", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ch.id);
            m.put("bookId", b.bookId);
            m.put("chapterIndex", ch.chapterIndex);
            m.put("state", ch.state);
            m.put("title", ch.title);
            m.put("content", ch.content);
            return m;
        });
        s.route("POST", "nc-novel-service/chapter/update", c -> {
            AuthorState as = state(st);
            Book b = as.bookOf(as.authorOf(c.user()), c.num("bookId", 0));
            int id = c.num("id", -1);
            int state = c.num("state", DRAFT);
            String title = c.str("title") == null ? "" : c.str("title").trim();
            String content = c.str("content") == null ? "" : c.str("content");
            Chapter ch = id == -1 ? new Chapter() : chapter(b, id);
            if (id != -1 && (ch.state == UNDER_REVIEW || ch.state == 3)) {
                throw new Fail(1011002, "This chapter is under review");
            }
            if (state != DRAFT && (title.isEmpty() || content.trim().isEmpty())) {
                throw new Fail(1011003, "A chapter needs a title and some text before it is submitted");
            }
            if (state != DRAFT && ch.chapterIndex == 0) {
                int last = 0;
                for (Chapter other : b.chapters) {
                    last = Math.max(last, other.chapterIndex);
                }
                ch.chapterIndex = last + 1;
            }
            ch.title = title;
            ch.content = content;
            // Any non-draft state sent is stored as UNDER_REVIEW, and nothing here moves it on to
            // PUBLISHED, so from then on the chapter can be neither edited nor deleted.
            ch.state = state == DRAFT ? DRAFT : UNDER_REVIEW;
            ch.recycled = false;
            ch.createAt = System.currentTimeMillis();
            if (id == -1) {
                ch.id = as.nextChapterId++;
                b.chapters.add(ch);
            }
            b.lastUpdate = ch.createAt;
            return true;
        });
        s.route("POST", "nc-novel-service/chapter/delete", c -> {
            AuthorState as = state(st);
            Book b = as.bookOf(as.authorOf(c.user()), c.num("bookId", 0));
            Chapter ch = chapter(b, c.num("id", 0));
            if (ch.state == UNDER_REVIEW || ch.state == 3) {
                throw new Fail(1011002, "This chapter is under review");
            }
            if (ch.recycled) {
                b.chapters.remove(ch);
            } else {
                ch.recycled = true;
            }
            b.lastUpdate = System.currentTimeMillis();
            return true;
        });
    }

    /** A pen name that is not empty, at most 100 characters and not another author's. */
    private static String penName(AuthorState as, String name, Author self) {
        String n = name == null ? "" : name.trim();
        if (n.isEmpty() || n.length() > 100) {
            throw new Fail(1009006, "Please enter a pen name of 1 to 100 characters");
        }
        for (Author other : as.authors.values()) {
            if (other != self && other.penName.equalsIgnoreCase(n)) {
                throw new Fail(1009007, "This pen name is already taken");
            }
        }
        return n;
    }

    private static String email(String email) {
        String e = email == null ? "" : email.trim();
        if (!EMAIL.matcher(e).matches()) {
            throw new Fail(1009008, "Invalid e-mail address");
        }
        return e;
    }

    private static void readDetails(Call c, Author a) {
        if (c.str("avatar") != null) {
            a.avatar = c.str("avatar");
        }
        a.gender = c.num("gender", a.gender);
        if (c.str("desc") != null) {
            a.desc = c.str("desc");
        }
    }

    /** Fills the book from an add or update body: name and a known genre required, known tags only, 10 at most. */
    private static void readBook(Call c, Store st, AuthorState as, Book b) {
        String name = c.str("bookName") == null ? "" : c.str("bookName").trim();
        if (name.isEmpty()) {
            throw new Fail(1010004, "Please enter the book's name");
        }
        int typeId = c.num("typeId", -1);
        if (st.catalog.genreName(typeId).isEmpty()) {
            throw new Fail(1010005, "Please choose a genre");
        }
        List<Integer> tagIds = new ArrayList<>();
        JsonElement tags = c.body().get("tagIds");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                if (tag(st, t.getAsInt()) == null) {
                    throw new Fail(1010006, "Unknown tag");
                }
                tagIds.add(t.getAsInt());
            }
        }
        if (tagIds.size() > as.seed.get("maxTags").getAsInt()) {
            throw new Fail(1010007, "You can choose up to " + as.seed.get("maxTags").getAsInt() + " Tags");
        }
        b.name = name;
        b.typeId = typeId;
        b.tagIds = tagIds;
        b.state = c.num("state", b.state) == 0 ? 0 : 1;
        if (c.str("cover") != null) {
            b.cover = c.str("cover");
        }
        if (c.str("summary") != null) {
            b.intro = c.str("summary");
        }
        b.lastUpdate = System.currentTimeMillis();
    }

    private static JsonObject tag(Store st, int id) {
        for (JsonElement e : st.catalog.tags()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> tagJson(JsonObject t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tagId", t.get("id").getAsInt());
        m.put("tagName", t.get("name").getAsString());
        return m;
    }

    private static Chapter chapter(Book b, int id) {
        for (Chapter ch : b.chapters) {
            if (ch.id == id) {
                return ch;
            }
        }
        throw new Fail(1011001, "This chapter does not exist");
    }

    private static Map<String, Object> chapterGroup(List<Chapter> chapters) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chapter ch : chapters) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ch.id);
            m.put("chapterIndex", ch.chapterIndex);
            m.put("title", ch.title);
            m.put("state", ch.state);
            m.put("createAt", ch.createAt);
            list.add(m);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("count", list.size());
        group.put("list", list);
        return group;
    }

    /** Words as the app's editor counts them: the parts between single spaces. */
    static int words(String text) {
        return text == null || text.isEmpty() ? 0 : text.split(" ").length;
    }

    private static Map<String, Object> bookJson(Call c, Store st, Book b) {
        int chapters = 0;
        int words = 0;
        for (Chapter ch : b.chapters) {
            if (!ch.recycled && ch.state != DRAFT) {
                chapters++;
                words += words(ch.content);
            }
        }
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("categoryId", b.typeId);
        type.put("categoryName", st.catalog.genreName(b.typeId));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (int id : b.tagIds) {
            tags.add(tagJson(tag(st, id)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", b.bookId);
        m.put("bookName", b.name);
        m.put("cover", b.cover.isEmpty() ? c.url(Catalog.coverPath(b.bookId)) : b.cover);
        m.put("intro", b.intro);
        m.put("state", b.state);
        m.put("stateName", b.state == 0 ? "Completed" : "Serial");
        m.put("auditState", b.auditState);
        m.put("online", b.online);
        m.put("lastUpdate", b.lastUpdate);
        m.put("chapterSize", chapters);
        m.put("wordSize", words);
        m.put("nowReadCount", b.readers);
        m.put("nowIncome", b.income);
        m.put("type", type);
        m.put("tags", tags);
        return m;
    }

    private AuthorApi() {
    }
}
