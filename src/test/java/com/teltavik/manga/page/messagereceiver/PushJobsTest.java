/*
 * Drives the push path through the app's own broadcast receivers: after a guest login and a launch
 * from the launcher, it sends the push SDK's receive action and then its notification-opened
 * action, each addressed to the app's package. It checks the main screen's inbox dot and the push
 * type stored in preferences, then the activity started from the deep-link command in the opened
 * payload. Host provides the server, the per-test reset and the looper settling that lets the
 * receivers run.
 */
package com.teltavik.manga.page.messagereceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.teltavik.manga.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.util.SpUtils;
import app.model.flag.PushMessageEvent;
import stub.host.Host;

/** Pushes as the push SDK delivers them: a broadcast to the app's push receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Runs once for the class, before any test and before the per-test reset.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @After
    public void dropStickyPush() {
        // The sticky PushMessageEvent stays on the default bus after a test, so it is removed here
        // so that a later test does not receive it on registering.
        EventBus.getDefault().removeStickyEvent(PushMessageEvent.class);
    }

    /** A push arriving raises the Discover tab's inbox dot and stores its type; opening one runs its command. */
    @Test
    public void aPushArrivingRaisesTheDotAndOpeningItRunsItsCommand() throws Exception {
        Host.guest();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Host.followNext(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())),
                3000);
        View dot = main.findViewById(R.id.v_inbox_red_dot);
        assertEquals(View.GONE, dot.getVisibility());

        // setPackage makes the broadcast explicit, so only this app's receivers get it; the
        // extraMap carries pushMessageType 0, which is read back from preferences below.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", "notification").putExtra("title", "New chapter")
                .putExtra("extraMap", "{\"pushMessageType\":\"0\"}"));
        Host.settle(300);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(0, SpUtils.getInt("push_message_type", -1));

        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("extraMap", "{\"cmd\":\"readerapp://app/goToNative?page=bookInfo&bookId=104\"}"));
        Host.settle(300);
        // The opened command asks for page bookInfo with bookId 104, so the first activity started
        // afterwards must be the book detail page with book_id 104.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.teltavik.manga.page.novel.BookDetailActivity", opened.getComponent().getClassName());
        assertEquals(104, opened.getIntExtra("book_id", 0));
    }
}
