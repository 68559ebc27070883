package analytics;

import e.d.a.a.s;
import e.k.d.m_2;
import app.network.api.ApiManager;
import app.reader.core.base.network.scheduler.SchedulerProvider;

public class ServerTracker {

    /**
     * The params value is one string built by concatenation. The key is placed in quotes, but the
     * value's text goes in as-is: key "page" with "1" gives {"page":1}. The call does not wait for
     * the reply; the response message or error text is only passed on.
     */
    public static void postEvent(String event, String key, Object prams) {
        m_2 jsonObject = new m_2();
        jsonObject.u("event", event);
        jsonObject.u("params", "{\"" + key + "\":" + String.valueOf(prams) + "}");
        ApiManager.getInstance().getService().reportEvent(jsonObject)
            .e(SchedulerProvider.getInstance().applySchedulers())
            .y(baseResponse -> s.l(baseResponse.getMessage()), throwable -> s.n(throwable.getMessage()));
    }

}
