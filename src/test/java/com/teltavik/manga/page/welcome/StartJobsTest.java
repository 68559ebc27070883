/*
 * Launches the app from its launch intent under Robolectric against the test server, and follows
 * the start through three cases. A first start shows the guide pages and ends with a guest login
 * into the main screen; a later start goes straight to the main screen; and a start continues even
 * when the config request fails. Each test begins with Host.freshProcess, and serverUp runs after
 * each test.
 */
package com.teltavik.manga.page.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.host.Host;

/** The start: launcher activity, guide pages on a first start, guest login, the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @After
    public void serverUp() throws Exception {
        // Clears the set of failing paths, so the init path that one test marks as down does not
        // fail the tests after it.
        Host.server().down.clear();
    }

    private static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Host.launch(launch);
    }

    @Test
    public void aFirstStartShowsTheGuideAndItsLastPageLogsInAsAGuest() throws Exception {
        Activity welcome = launch();
        assertNotNull(Host.awaitText(welcome, 5000, "Stories for every mood"));
        // Three "Next" taps move through the guide to the page with "Start reading". Between taps
        // the test settles and draws frames twice, so the pager can move before the next button is
        // looked up.
        for (int page = 0; page < 3; page++) {
            Host.tap(Host.findVisibleText(welcome.getWindow().getDecorView(), "Next"));
            Host.settle(300);
            Host.frame(welcome);
            Host.settle(1000);
            Host.frame(welcome);
        }
        Host.tap(Host.findVisibleText(welcome.getWindow().getDecorView(), "Start reading"));
        Activity main = Host.followNext(welcome, 3000);
        assertNotNull("the guest login opens the main screen", main);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        List<String> texts = Host.visibleTexts(main);
        // The four tab labels must all be visible, in any order and among any other texts.
        assertTrue(texts.containsAll(List.of("Library", "Discover", "Genres", "Me")));
    }

    @Test
    public void aLaterStartOfALoggedInUserSkipsTheGuide() throws Exception {
        // Host.guest is called before the launch, and this start expects no guide, only the main
        // screen.
        Host.guest();
        Activity welcome = launch();
        Activity main = Host.followNext(welcome, 3000);
        assertNotNull(main);
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    @Test
    public void whenTheConfigRequestFailsTheStartGoesOnWithoutIt() throws Exception {
        // Makes the server fail the init request for this test only.
        Host.server().down.add("nc-user-service/common/init");
        Activity welcome = launch();
        assertNotNull(Host.awaitText(welcome, 5000, "Stories for every mood"));
        View guide = welcome.findViewById(com.teltavik.manga.R.id.view_pager);
        assertEquals("a first start still shows the guide", View.VISIBLE, guide.getVisibility());
        // The stored value must equal the default given here, so no config signature was kept from
        // the failed request.
        assertEquals("", app.device.util.SpUtils.getString("config_sign", ""));
    }
}
