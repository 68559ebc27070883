package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Services: statistics events, reward videos (start and finish, the reward credited once per video), splash clicks.
 * The update information travels in the config (seed.json "config": version, update, downloadUrl, changeLog).
 */
public final class ServiceApi {

    /** The services' own state in the store: their seed (seed-service.json) and what the app reported. */
    public static final class ServiceState {
        public final JsonObject seed;
        /** Every statistics event the app sent, oldest first. */
        public final List<Event> events = new ArrayList<>();
        /** userId -> the videos the user started and has not finished yet */
        public final Map<Integer, List<Video>> started = new HashMap<>();
        /** userId -> "day:kind" -> rewards given that day ("chapter" unlocks or "task" bonuses) */
        public final Map<Integer, Map<String, Integer>> rewarded = new HashMap<>();
        /** splash id -> taps reported */
        public final Map<Integer, Integer> splashClicks = new LinkedHashMap<>();

        ServiceState() {
            try (InputStream in = ServiceApi.class.getResourceAsStream("seed-service.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-service.json missing", e);
            }
        }

        /** The events of that name, oldest first. */
        public List<Event> events(String name) {
            List<Event> out = new ArrayList<>();
            for (Event e : events) {
                if (e.event.equals(name)) {
                    out.add(e);
                }
            }
            return out;
        }
    }

    /** One statistics event: its name and params (the app sends them as a JSON string), and whose it was. */
    public static final class Event {
        public final Integer userId;
        public final String event;
        public final JsonObject params;

        Event(Integer userId, String event, JsonObject params) {
            this.userId = userId;
            this.event = event;
            this.params = params;
        }

        @Override
        public String toString() {
            return event + " " + params;
        }
    }

    /** A reward video the user started: for a chapter (bookId > 0) or for a task of the web pages (bookId 0). */
    public static final class Video {
        public final int bookId;
        public final int chapter;
        public final int type;

        Video(int bookId, int chapter, int type) {
            this.bookId = bookId;
            this.chapter = chapter;
            this.type = type;
        }
    }

    public static ServiceState state(Store store) {
        return store.area(ServiceState.class, ServiceState::new);
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("POST", "nc-user-service/statistics/insert", c -> {
            String event = c.str("event");
            if (event == null || event.isEmpty()) {
                throw new Fail(1009001, "The event name is missing");
            }
            String params = c.str("params");
            JsonElement parsed = params == null ? null : JsonParser.parseString(params);
            User u = c.userOrNull();
            state(st).events.add(new Event(u == null ? null : u.id, event,
                    parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject()));
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/ad/video/start", c -> {
            User u = c.user();
            Video v = new Video(c.qi("bookId", 0), c.qi("chapter", 0), c.qi("type", 0));
            List<Video> mine = state(st).started.computeIfAbsent(u.id, k -> new ArrayList<>());
            mine.removeIf(x -> same(x, v));
            mine.add(v);
            return new JsonObject();
        });
        s.route("GET", "nc-user-service/ad/video/finish", c -> {
            User u = c.user();
            ServiceState state = state(st);
            Video v = new Video(c.qi("bookId", 0), c.qi("chapter", 0), c.qi("type", 0));
            List<Video> mine = state.started.getOrDefault(u.id, new ArrayList<>());
            boolean found = false;
            for (Iterator<Video> it = mine.iterator(); it.hasNext(); ) {
                if (same(it.next(), v)) {
                    it.remove();
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new Fail(1010001, "No video was started for this reward");
            }
            JsonObject rules = state.seed.getAsJsonObject("videoRewards");
            boolean chapter = v.bookId > 0;
            String kind = LocalDate.now() + (chapter ? ":chapter" : ":task");
            Map<String, Integer> counts = state.rewarded.computeIfAbsent(u.id, k -> new HashMap<>());
            int today = counts.getOrDefault(kind, 0);
            int cap = rules.get(chapter ? "chapterUnlocksPerDay" : "tasksPerDay").getAsInt();
            if (today >= cap) {
                throw new Fail(1010002, "No more rewards for videos today");
            }
            counts.put(kind, today + 1);
            Map<String, Object> bean = new LinkedHashMap<>();
            if (chapter) {
                if (st.catalog.book(v.bookId) == null) {
                    throw new Fail(1004001, "The book does not exist");
                }
                u.unlocked.add(v.bookId + ":" + v.chapter);
                bean.put("award", "chapter");
                bean.put("awardType", 0);
            } else {
                int bonus = rules.get("taskBonus").getAsInt();
                u.bonus += bonus;
                bean.put("award", String.valueOf(bonus));
                bean.put("awardType", 1);
            }
            bean.put("countAdUnlocked", chapter ? today + 1 : 0);
            bean.put("expireAt", 0);
            bean.put("noAdCountDown", 0);
            bean.put("noAdExpireAt", 0);
            return bean;
        });
        s.route("POST", "nc-novel-service/click/splashWindow", c -> {
            state(st).splashClicks.merge(c.qi("id", 0), 1, Integer::sum);
            return new JsonObject();
        });
    }

    private static boolean same(Video a, Video b) {
        return a.bookId == b.bookId && a.chapter == b.chapter && a.type == b.type;
    }

    private ServiceApi() {
    }
}
