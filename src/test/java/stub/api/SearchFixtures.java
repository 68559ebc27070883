package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import stub.host.Host;

/**
 * Test data for the Genres and Search tests: a genre with many books (for paging) or none, a path of SearchApi that
 * fails for a while, and the feedback the server stored. Each test undoes what it added with {@link #reset()}.
 * Also what a test of these screens needs from the process left by earlier tests (taps unlocked, no started activity
 * left over).
 */
public final class SearchFixtures {
    /** Ids of the books and genres added here (the seed's stay below). */
    public static final int FIRST_ID = 9000;

    /** Adds a genre with the given number of online books (most read first: book 1, 2, ...). Returns its id. */
    public static int addGenre(String name, int books) throws IOException {
        JsonObject seed = Host.server().store.seed;
        int genreId = FIRST_ID + seed.getAsJsonArray("genres").size();
        JsonObject genre = new JsonObject();
        genre.addProperty("id", genreId);
        genre.addProperty("name", name);
        seed.getAsJsonArray("genres").add(genre);
        JsonArray all = seed.getAsJsonArray("books");
        JsonObject model = all.get(0).getAsJsonObject();
        for (int i = 1; i <= books; i++) {
            JsonObject b = model.deepCopy();
            b.addProperty("id", FIRST_ID + all.size());
            b.addProperty("name", name + " book " + i);
            b.addProperty("categoryId", genreId);
            b.addProperty("readCount", 100000 - i);
            all.add(b);
        }
        return genreId;
    }

    /** The path answers code 500 "Server error" until {@link #reset()}. */
    public static void fail(String method, String path) throws IOException {
        Host.server().route(method, path, c -> {
            throw new ApiServer.Fail(500, "Server error");
        });
    }

    /** The text and type of the last feedback the server stored, or null. */
    public static String lastFeedback() throws IOException {
        SearchApi.State state = Host.server().store.area(SearchApi.State.class, SearchApi.State::new);
        if (state.feedback.isEmpty()) {
            return null;
        }
        SearchApi.Feedback f = state.feedback.get(state.feedback.size() - 1);
        return f.desc + " (type " + f.type + ")";
    }

    /**
     * ButterKnife lets one tap through at a time and unlocks on the main looper's next turn; a test that ended right
     * after a tap leaves the lock set for the next one (the looper is new, the lock static).
     */
    public static void unlockTaps() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Drops the record of the activities started so far (the main screen's first-login picks, for one). */
    public static void forgetStartedActivities() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Removes the added genres and books and brings failed paths back. */
    public static void reset() throws IOException {
        ApiServer server = Host.server();
        synchronized (server.store) {
            for (String key : new String[] {"genres", "books"}) {
                JsonArray array = server.store.seed.getAsJsonArray(key);
                for (int i = array.size() - 1; i >= 0; i--) {
                    JsonElement e = array.get(i);
                    if (e.getAsJsonObject().get("id").getAsInt() >= FIRST_ID) {
                        array.remove(i);
                    }
                }
            }
            SearchApi.register(server);
        }
    }

    private SearchFixtures() {
    }
}
