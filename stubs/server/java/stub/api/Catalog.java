package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of seed.json: ids, names, authors, genres, tags, state, score, read count, chapters (title, content,
 * price in coins; 0 = free) and whether the book is online (a taken-down book is not).
 */
public class Catalog {
    private final JsonObject seed;

    Catalog(JsonObject seed) {
        this.seed = seed;
    }

    public List<JsonObject> books() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("books")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The online books only. */
    public List<JsonObject> onlineBooks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : books()) {
            if (b.get("online").getAsBoolean()) {
                out.add(b);
            }
        }
        return out;
    }

    public JsonObject book(int id) {
        for (JsonObject b : books()) {
            if (b.get("id").getAsInt() == id) {
                return b;
            }
        }
        return null;
    }

    public JsonArray chapters(JsonObject book) {
        return book.getAsJsonArray("chapters");
    }

    /** Chapter number n (1-based) of the book, or null. */
    public JsonObject chapter(JsonObject book, int n) {
        JsonArray chapters = chapters(book);
        return n >= 1 && n <= chapters.size() ? chapters.get(n - 1).getAsJsonObject() : null;
    }

    public boolean isFree(JsonObject book, int n) {
        JsonObject c = chapter(book, n);
        return c != null && c.get("price").getAsInt() == 0;
    }

    public JsonArray genres() {
        return seed.getAsJsonArray("genres");
    }

    public String genreName(int id) {
        for (JsonElement g : genres()) {
            if (g.getAsJsonObject().get("id").getAsInt() == id) {
                return g.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    public JsonArray tags() {
        return seed.getAsJsonArray("tags");
    }

    /** The cover picture the server draws for the book (see ApiServer's img route). */
    public static String coverPath(int bookId) {
        return "img/cover/" + bookId + ".png";
    }

    public static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }
}
