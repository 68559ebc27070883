/*
 * Posts one event to the app server through ApiManager, logging the response message on success
 * and the error message on failure.
 */
package analytics;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;

public class ServerTracker {

    public static void postEvent(String event, String key, Object prams) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", event);
        // Builds the params text by concatenation: key "a" and value 1 give {"a":1}. The value is
        // inserted unquoted, and the whole thing is sent as a string property, not a nested JSON
        // object.
        jsonObject.addProperty("params", "{\"" + key + "\":" + String.valueOf(prams) + "}");
        ApiManager.getInstance().getService().insertStatistics(jsonObject)
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(baseResponse -> LogUtils.d(baseResponse.getMessage()), throwable -> LogUtils.e(throwable.getMessage()));
    }

}
