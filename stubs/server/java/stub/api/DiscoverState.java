package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Discover area's own data in the store: the pages, columns and banners of seed-discover.json, the pop windows now
 * on offer (the operator's campaigns: {navCode, styleCode, cover, cmd}), each user's reading-preference tags, and the
 * click counts of banners and genres.
 */
public final class DiscoverState {
    public final JsonObject seed;
    /** The pop windows on offer, in the order they are shown. */
    public final List<JsonObject> popWindows = new ArrayList<>();
    /** user id -> the preference tag ids, in the order chosen */
    public final Map<Integer, List<Integer>> preferences = new HashMap<>();
    /** "banner:<id>" or "categoryTag:<cid>:<type>" -> clicks */
    public final Map<String, Integer> clicks = new HashMap<>();

    DiscoverState() {
        try (InputStream in = DiscoverState.class.getResourceAsStream("seed-discover.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed-discover.json missing", e);
        }
        for (JsonElement e : seed.getAsJsonArray("popWindows")) {
            popWindows.add(e.getAsJsonObject());
        }
    }

    /** The state of this store's Discover area. */
    public static DiscoverState of(Store store) {
        return store.area(DiscoverState.class, DiscoverState::new);
    }

    void click(String key) {
        clicks.merge(key, 1, Integer::sum);
    }

    public int clicks(String key) {
        return clicks.getOrDefault(key, 0);
    }
}
