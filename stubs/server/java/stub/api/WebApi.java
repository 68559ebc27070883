package stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import stub.api.ApiServer.Call;
import stub.api.ApiServer.Fail;
import stub.api.ApiServer.Handler;
import stub.api.Store.User;

/**
 * Web-page support: the welfare page's video tasks (start, then finish credits the reward), the five-star and
 * notification tasks. The pages themselves are not served: the app only needs their URLs.
 */
final class WebApi {
    static final String VIDEO_START = "nc-user-service/ad/video/start";
    static final String VIDEO_FINISH = "nc-user-service/ad/video/finish";
    /** A finish without a start, or past the day's video rewards. */
    static final int VIDEO_REFUSED = 1009001;

    /** The web pages' own state in the store: the task rewards (seed-web.json) and what each user did. */
    static final class WebState {
        final JsonObject seed;
        /** "userId:type" of the video tasks started and not finished yet */
        final Set<String> videoStarted = new HashSet<>();
        /** "userId:type:day" -> the videos rewarded that day */
        final Map<String, Integer> videosRewarded = new HashMap<>();
        /** "userId:task" of the one-time tasks done (fiveStar, notify) */
        final Set<String> tasksDone = new HashSet<>();

        WebState() {
            try (InputStream in = WebApi.class.getResourceAsStream("seed-web.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-web.json missing", e);
            }
        }
    }

    static void register(ApiServer s) {
        WebState state = s.store.area(WebState.class, WebState::new);
        JsonObject video = state.seed.getAsJsonObject("videoTask");

        // The reader's chapter videos (a bookId) share these two paths: those calls go on to the reader's handlers.
        Handler chapterStart = s.handler("GET", VIDEO_START);
        Handler chapterFinish = s.handler("GET", VIDEO_FINISH);
        s.route("GET", VIDEO_START, c -> {
            if (c.qi("bookId", 0) != 0) {
                return forward(chapterStart, c);
            }
            state.videoStarted.add(c.user().id + ":" + c.qi("type", 0));
            return new JsonObject();
        });
        s.route("GET", VIDEO_FINISH, c -> {
            if (c.qi("bookId", 0) != 0) {
                return forward(chapterFinish, c);
            }
            User u = c.user();
            int type = c.qi("type", 0);
            if (!state.videoStarted.remove(u.id + ":" + type)) {
                throw new Fail(VIDEO_REFUSED, "No video was started for this task");
            }
            String day = u.id + ":" + type + ":" + LocalDate.now();
            int count = state.videosRewarded.getOrDefault(day, 0);
            if (count >= video.get("timesPerDay").getAsInt()) {
                throw new Fail(VIDEO_REFUSED, "No more video rewards today");
            }
            state.videosRewarded.put(day, count + 1);
            int award = video.get("award").getAsInt();
            u.bonus += award;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("award", String.valueOf(award));
            m.put("awardType", video.get("awardType").getAsInt());
            m.put("countAdUnlocked", 0);
            m.put("expireAt", 0);
            m.put("noAdCountDown", 0);
            m.put("noAdExpireAt", 0);
            return m;
        });
        s.route("POST", "nc-user-service/activity/fiveStarDone",
                c -> task(state, c.user(), "fiveStar", state.seed.get("fiveStarAward").getAsInt()));
        s.route("POST", "nc-user-service/activity/turnOnNotifyDone",
                c -> task(state, c.user(), "notify", state.seed.get("notifyAward").getAsInt()));
        // The feedback photo goes to the picture upload of the Me tab's avatar (MineApi).
    }

    /** A one-time task: its award the first time, 0 after. */
    private static Map<String, Object> task(WebState state, User u, String task, int award) {
        boolean first = state.tasksDone.add(u.id + ":" + task);
        if (first) {
            u.bonus += award;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("awardAmount", first ? award : 0);
        m.put("awardType", 1);
        return m;
    }

    private static Object forward(Handler handler, Call c) {
        if (handler == null) {
            throw new Fail(404, "No such endpoint: " + c.path);
        }
        return handler.handle(c);
    }

    private WebApi() {
    }
}
