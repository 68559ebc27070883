package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Genres tab and Search: books by genre, hints, search by keyword, tag and id, hot and recommended lists, feedback.
 */
final class SearchApi {
    /** CategoryTagBean.type of a genre (a tag would be another type). */
    static final int TYPE_GENRE = 1;

    static void register(ApiServer s) {
        Store st = s.store;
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
    }

    private SearchApi() {
    }
}
