package com.teltavik.manga.page.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.api.ServiceApi;
import stub.host.Host;

/** The ads from the program's start: the splash ad of the config, the interstitial on leaving the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    private JsonObject splashBefore;
    private JsonObject adConfigBefore;

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        // the shelf's edit mode is a static flag a library test may leave set; it would take the first back press
        app.device.util.AppSettings.setShelfEditMode(false);
        JsonObject config = Host.server().store.seed.getAsJsonObject("config");
        splashBefore = config.getAsJsonObject("splash").deepCopy();
        adConfigBefore = config.getAsJsonObject("adConfig").deepCopy();
    }

    @After
    public void restoreConfig() throws Exception {
        JsonObject config = Host.server().store.seed.getAsJsonObject("config");
        config.add("splash", splashBefore);
        config.add("adConfig", adConfigBefore);
    }

    private static JsonObject config(String part) throws Exception {
        return Host.server().store.seed.getAsJsonObject("config").getAsJsonObject(part);
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The splash ad of the config counts down; a tap opens its command, reports the tap, and the start goes on after. */
    @Test
    public void splashAdCountsDownAndATapOpensItsCommandThenTheMainScreen() throws Exception {
        Host.guest();
        JsonObject splash = config("splash");
        splash.addProperty("img", Host.server().baseUrl() + "img/splash/7.png");
        splash.addProperty("cmd", "readerapp://app/goToNative?page=bookInfo&bookId=103");
        splash.addProperty("skip", true);
        splash.addProperty("id", 7);

        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launcher())
                .setup().visible();
        WelcomeActivity welcome = controller.get();
        Host.settle(1500);
        assertEquals(View.VISIBLE, welcome.ivSplashImageAd.getVisibility());
        assertTrue(Host.visibleTexts(welcome).toString(), welcome.tvCountTime.getText().toString().matches("[1-5]s"));
        assertFalse(welcome.isFinishing());

        Host.tap(welcome.ivSplashImageAd);
        Host.settle(500);
        Intent opened = shadowOf(welcome).getNextStartedActivity();
        assertEquals("com.teltavik.manga.page.novel.BookDetailActivity", opened.getComponent().getClassName());
        assertEquals(103, opened.getIntExtra("book_id", 0));
        assertEquals(Integer.valueOf(1), ServiceApi.state(Host.server().store).splashClicks.get(7));

        Host.settle(6000);
        assertFalse("the countdown stops while the ad's page is open", welcome.isFinishing());
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** Skip leaves the splash ad at once for the main screen. */
    @Test
    public void splashAdSkipOpensTheMainScreen() throws Exception {
        Host.guest();
        config("splash").addProperty("img", Host.server().baseUrl() + "img/splash/8.png");
        Activity welcome = Host.launch(launcher());
        Host.settle(500);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        Host.tap(welcome.findViewById(R.id.ll_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /** With interShow in the config, leaving the main screen (back twice) shows the interstitial first. */
    @Test
    public void leavingTheMainScreenShowsTheInterstitialFirst() throws Exception {
        Host.guest();
        Activity welcome = Host.launch(launcher());
        MainActivity main = (MainActivity) Host.followNext(welcome, 3000);
        assertNotNull(main);
        Host.settle(500);
        assertTrue("loaded when the main screen opened", TopOnAdManager.getInstance().interstitialAd.isAdReady());
        ShadowLog.clear();

        main.onBackPressed();
        assertEquals(main.getString(R.string.click_again_to_exit_app), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Host.settle(300);
        assertTrue(main.isFinishing());
        assertTrue(logged("TopOn", "interstitial placeholder_interstitial_placement shown and closed"));
        assertTrue("the first interstitial's milestone", logged("Adjust", "display_interstitial_1"));
    }

    /** Without interShow in the config the main screen is left at once, though an interstitial is ready. */
    @Test
    public void withoutInterShowTheMainScreenIsLeftWithoutAnAd() throws Exception {
        Host.guest();
        config("adConfig").addProperty("interShow", false);
        MainActivity main = (MainActivity) Host.followNext(Host.launch(launcher()), 3000);
        Host.settle(500);
        assertTrue(TopOnAdManager.getInstance().interstitialAd.isAdReady());
        ShadowLog.clear();
        main.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String left = null;
        try {
            main.onBackPressed();
        } catch (SecurityException e) {
            left = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("the app ends its process", "exit 0", left);
        Host.settle(300);
        assertFalse(logged("TopOn", "shown"));
        assertTrue(TopOnAdManager.getInstance().interstitialAd.isAdReady());
    }

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() != null) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            collect(t.getView(), texts);
            return texts.isEmpty() ? null : texts.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
