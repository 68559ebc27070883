/*
 * Launches the app from its launcher intent against the test server, taps the Me tab and then the
 * top-up entry, and checks that both taps were stored as me_click events and that the top-up tap
 * was logged under each tracker tag. The server is started once for the class, and
 * Host.freshProcess runs before each test.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.teltavik.manga.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stub.api.ServiceApi;
import stub.host.Host;

/** Taps reaching the statistics endpoint and the analytics stand-ins, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    /** Me tab, then Top up: the tab and the tap reach statistics/insert and every tracker. */
    @Test
    public void tapsReachTheServerAndEveryTracker() throws Exception {
        // The guest's token is mapped to its server-side user id, which the stored top-up event
        // and one tracker's log must carry.
        int user = Host.server().store.userByToken(Host.guest().getToken()).id;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity reached from the launch within 3000 ms is the one whose decor view holds
        // the Me tab and the top-up entry.
        Activity main = Host.followNext(Host.launch(launch), 3000);
        // Clearing the log here leaves the tracker checks below with only what the two taps
        // produced, not startup logging.
        ShadowLog.clear();
        Host.tap(Host.findVisibleText(main.getWindow().getDecorView(), "Me"));
        Host.settle(1000);
        Host.tap(main.findViewById(R.id.ll_top_up));
        Host.settle(1000);

        List<ServiceApi.Event> me = ServiceApi.state(Host.server().store).events("me_click");
        // The last two me_click events are read as the tab tap, then the top-up tap, so the order
        // of the two taps matters.
        ServiceApi.Event tab = me.get(me.size() - 2);
        ServiceApi.Event topUp = me.get(me.size() - 1);
        assertEquals(1, tab.params.get("me_tabbar_click").getAsInt());
        assertEquals(1, topUp.params.get("top_up_click").getAsInt());
        assertEquals(Integer.valueOf(user), topUp.userId);

        assertTrue(logged("FirebaseAnalytics", "me_click Bundle[{top_up_click=1}]"));
        assertTrue(logged("TalkingData", "me_click [top_up_click] {top_up_click=1}"));
        assertTrue(logged("FacebookAppEvents", "me_click Bundle[{top_up_click=1}]"));
        assertTrue("the coin purchase event with the user", logged("Adjust", "coin_purchase"));
        assertTrue(logged("Adjust", "userId=" + user));
    }

    /**
     * True when any message logged under the tag contains the text; matching is by substring, so
     * extra content in a message does not fail it.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
