package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.page.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.api.ServiceApi;
import stub.api.Store;
import stub.host.Host;

/** The interstitial between the reader's pages, as the config sets it (stored at the app's start). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h200dp")
public class ReaderAdsJobsTest {
    private JsonObject adConfigBefore;

    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        adConfigBefore = adConfig().deepCopy();
        ReaderHost.startedGuest();
    }

    @After
    public void leave() throws Exception {
        ReaderHost.closeAll();
        Host.server().store.seed.getAsJsonObject("config").add("adConfig", adConfigBefore);
    }

    private static JsonObject adConfig() throws Exception {
        return Host.server().store.seed.getAsJsonObject("config").getAsJsonObject("adConfig");
    }

    /** The app's start (splash screen to the main screen): stores the config's ad settings, loads the ads. */
    private static void startApp() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ReaderHost.launch(launcher);
        Host.settle(2500);
        assertEquals(MainActivity.class, ReaderHost.launchNext().getClass());
    }

    /** The interstitials the reader reported shown for this user. */
    private static long shown(Store.User u) throws Exception {
        return ServiceApi.state(Host.server().store).events("ads_int_reading").stream()
                .filter(e -> Integer.valueOf(u.id).equals(e.userId) && e.params.has("display")).count();
    }

    private static void turn(ReadBookActivity a, int bookId, int chapter, String progress) throws Exception {
        ReaderHost.scrollPage(a, true);
        ReaderHost.awaitPages(a);
        assertEquals(ReaderPagesJobsTest.title(bookId, chapter), a.mPageHeader.titleView.getText().toString());
        assertEquals(progress, a.mPageFooter.progressView.getText().toString());
    }

    /**
     * Free chapters show none; from the first paid chapter on the turns are counted again and the interstitial shows
     * at the config's gap.
     */
    @Test
    public void theInterstitialShowsAtTheConfigsGapInPaidChapters() throws Exception {
        adConfig().addProperty("interAdGap", 3);
        Store.User u = ReaderHost.user();
        u.unlocked.add("111:4");
        u.unlocked.add("111:5");
        startApp();

        ReadBookActivity a = ReaderHost.openReader(111, 1);
        turn(a, 111, 1, "2/2");
        turn(a, 111, 2, "1/2");
        turn(a, 111, 2, "2/2");
        turn(a, 111, 3, "1/2");
        turn(a, 111, 3, "2/2");
        turn(a, 111, 4, "1/2");
        turn(a, 111, 4, "2/2");
        turn(a, 111, 5, "1/2");
        assertEquals(0, shown(u));
        turn(a, 111, 5, "2/2");
        Host.settle(500);
        assertEquals(1, shown(u));
    }

    /**
     * None shows in chapters the user paid for with coins (unlocked in the reader), nor anywhere when the config
     * turns the interstitial off.
     */
    @Test
    public void noInterstitialAfterACoinUnlockOrWithInterShowOff() throws Exception {
        adConfig().addProperty("interAdGap", 2);
        Store.User u = ReaderHost.user();
        u.unlocked.add("112:5");
        ReaderHost.balance(100, 0, 0);
        startApp();
        ReadBookActivity a = ReaderHost.openReader(112, 4);
        // the lock page's button lies below this short screen's edge
        ReaderHost.tap(ReaderHost.findText(a.getWindow().getDecorView(), ReaderHost.str(R.string.n_coins_unlock, 30)));
        ReaderHost.awaitPages(a);
        turn(a, 112, 4, "2/2");
        turn(a, 112, 5, "1/2");
        turn(a, 112, 5, "2/2");
        assertEquals(0, shown(u));
        ReaderHost.closeAll();

        // the app started again with interShow off in the config; chapters unlocked otherwise than with coins
        adConfig().addProperty("interShow", false);
        u.unlocked.add("113:4");
        u.unlocked.add("113:5");
        startApp();
        a = ReaderHost.openReader(113, 3);
        turn(a, 113, 3, "2/2");
        turn(a, 113, 4, "1/2");
        turn(a, 113, 4, "2/2");
        turn(a, 113, 5, "1/2");
        turn(a, 113, 5, "2/2");
        assertEquals(0, shown(u));
    }
}
