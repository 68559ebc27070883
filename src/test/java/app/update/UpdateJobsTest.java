/*
 * Drives the update check by editing the config object the local server returns, launching the
 * app's launcher activity and inspecting the dialog it shows. Each test starts from a fresh
 * process. The config is deep-copied before each test and put back after it, so the version and
 * update fields set here do not reach other tests. The config_time preference is stamped when the
 * user goes to the store, and it gates when the optional offer comes back.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.device.util.SpUtils;
import stub.host.Host;

/** The update check the main screen runs on the program's start, from the version in the config. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private JsonObject before;

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        // A deep copy is needed because the tests change the live object in place through
        // config(), so a shared reference would hold the changes too.
        before = config().deepCopy();
    }

    @After
    public void restoreConfig() throws Exception {
        // The whole nested object is replaced rather than each changed property being undone.
        Host.server().store.seed.getAsJsonObject("config").add("config", before);
    }

    private static JsonObject config() throws Exception {
        return Host.server().store.seed.getAsJsonObject("config").getAsJsonObject("config");
    }

    private static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher screen hands off to the next activity within 3000, and that next screen is
        // the one returned, after a settle that lets the update check show its dialog.
        Activity main = Host.followNext(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())),
                3000);
        Host.settle(500);
        return main;
    }

    /** An optional update is offered once a day (after the user went to the store); a forced one at every start. */
    @Test
    public void optionalUpdateOnceADayForcedUpdateEveryStart() throws Exception {
        Host.guest();
        // 9.9.9 makes the config announce a version the check treats as newer, and update 1 asks
        // for the optional offer.
        config().addProperty("version", "9.9.9");
        config().addProperty("update", 1);
        Activity main = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // A visible cancel button is what marks the offer as optional; the forced one below hides
        // it.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_cancel_dialog).getVisibility());
        Host.tap(offer.findViewById(R.id.tv_submit_dialog));
        Host.settle(200);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + main.getPackageName()));
        // Going to the store stamps config_time, which later starts compare with the current time.
        assertTrue(SpUtils.getLong("config_time", 0L) > 0);

        start();
        // The latest dialog is still the first one, so this start showed none.
        assertSame("no second offer the same day", offer, ShadowDialog.getLatestDialog());

        // a day and an hour later it is offered again
        SpUtils.putValue("config_time", System.currentTimeMillis() - 25 * 3600 * 1000L);
        // 25 hours is more than a day, so this start offers the update again.
        start();
        Dialog nextDay = ShadowDialog.getLatestDialog();
        assertNotSame(offer, nextDay);
        assertTrue(nextDay.isShowing());
        assertEquals(View.VISIBLE, nextDay.findViewById(R.id.tv_cancel_dialog).getVisibility());
        offer = nextDay;

        // With update 2 the next start shows a new dialog whose cancel button is gone, so the user
        // can't dismiss it.
        config().addProperty("update", 2);
        start();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotSame(offer, forced);
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel_dialog).getVisibility());
    }
}
