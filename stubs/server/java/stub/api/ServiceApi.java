package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Services: statistics events and splash clicks. The update information travels in the config (seed.json "config":
 * version, update, downloadUrl, changeLog). The reward videos (ad/video/start|finish) are the web tasks' (WebApi) and
 * the reader's chapter unlocks (ReaderApi): WebApi hands the calls with a bookId on to the reader's handler.
 */
public final class ServiceApi {

    /** The services' own state in the store: what the app reported. */
    public static final class ServiceState {
        /** Every statistics event the app sent, oldest first. */
        public final List<Event> events = new ArrayList<>();
        /** splash id -> taps reported */
        public final Map<Integer, Integer> splashClicks = new LinkedHashMap<>();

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
        s.route("POST", "nc-novel-service/click/splashWindow", c -> {
            state(st).splashClicks.merge(c.qi("id", 0), 1, Integer::sum);
            return new JsonObject();
        });
    }

    private ServiceApi() {
    }
}
