package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Library area's own state in the stand-in: the library banner, the daily check-in (rewards of the 7-day strip,
 * each user's last check-in day and streak), the chapter count each shelf entry was last seen with (for the "new"
 * badge) and where each user's recommendation batches have got to. Seeded from seed-shelf.json.
 */
public class ShelfState {

    /** A user's check-in record. */
    public static class Sign {
        public LocalDate lastDay;
        public int streak;
    }

    /** The chapter count of a shelf entry's book when the user last saw it (added or read it), and when. */
    public static class Seen {
        public int chapters;
        public long at;
    }

    /** The banner above the shelf (id, cover, cmd); null = none (the app is sent id -1). */
    public JsonObject banner;
    /** day 1..7 -> bonusAmount, ticketAmount */
    public final List<JsonObject> signRewards = new ArrayList<>();
    public final int recommendBatch;
    /** userId -> check-in record */
    public final Map<Integer, Sign> signs = new HashMap<>();
    /** libraryId -> what the user has seen of the book */
    public final Map<Integer, Seen> seen = new HashMap<>();
    /** "userId:type" -> offset of the next recommendation batch */
    final Map<String, Integer> recommendCursor = new HashMap<>();

    ShelfState(JsonObject seed) {
        JsonElement b = seed.get("banner");
        banner = b == null || b.isJsonNull() ? null : b.getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("signRewards")) {
            signRewards.add(e.getAsJsonObject());
        }
        recommendBatch = seed.get("recommendBatch").getAsInt();
    }

    public static ShelfState of(Store store) {
        return store.area(ShelfState.class, ShelfState::load);
    }

    private static ShelfState load() {
        try (InputStream in = ShelfState.class.getResourceAsStream("seed-shelf.json")) {
            return new ShelfState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed-shelf.json missing", e);
        }
    }

    /** Today in the caller's time zone (the app's tz-filter header), else the server's. */
    LocalDate today(ApiServer.Call c) {
        ZoneId zone = ZoneId.systemDefault();
        String tz = c.header("tz-filter");
        if (tz != null && !tz.isEmpty()) {
            try {
                zone = ZoneId.of(tz);
            } catch (RuntimeException ignored) {
                // an unknown zone id: the server's zone
            }
        }
        return LocalDate.now(zone);
    }

    /** The user's streak as it stands today: kept when the last check-in was today or yesterday, else 0. */
    int streak(Sign s, LocalDate today) {
        if (s == null || s.lastDay == null) {
            return 0;
        }
        return s.lastDay.equals(today) || s.lastDay.equals(today.minusDays(1)) ? s.streak : 0;
    }
}
