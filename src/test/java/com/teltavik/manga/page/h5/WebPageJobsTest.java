package com.teltavik.manga.page.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.ProfileActivity;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.topon.TopOnAdManager;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.account.BaseView;
import app.account.UserAccountUtils;
import app.config.ApiUrls;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import app.network.api.ApiManager;
import app.model.flag.ThirdPartyPayEvent;
import app.ui.config.GooglePayEvent;
import stub.api.Store;
import stub.host.Host;

/**
 * The web pages' jobs (D1-D7 of the account inventory, the H5 entries of the tabs inventory): the page shell
 * (H5Activity), the commands a page sends the app by navigating to the app's command URLs (Navigator and
 * JsBridgeHandler), and the same commands from the app's other entry points. Under Robolectric the WebView runs no
 * page: a test navigates it the way a page does (its WebViewClient hears the URL) and reads what the app loads back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {
    /** The app's own page addresses (ApiUrls loads only after the server has set the API URL). */
    private static final String WELFARE = "#/welfareNew?hideNav=1";
    private static final String TERMS = "#/termsOfService";

    private LoginResultBean guest;
    private ActivityController<H5Activity> controller;
    /** Every screen this test opened, closed for good after it (an open screen would hear the next test's events). */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private String opened;
    private Map<String, String> openedHeaders;

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void newGuest() throws Exception {
        Host.freshProcess();
        // a new process has no reward video loaded yet
        TopOnAdManager.getInstance().rewardVideoAd = null;
        guest = Host.guest();
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Creates, starts, resumes and shows the activity of the intent (as Host.launch does), to close after the test. */
    private <T extends Activity> T launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        screens.add(screen);
        Host.settle(500);
        return screen.get();
    }

    private Store.User user() throws Exception {
        return Host.server().store.userByToken(guest.getToken());
    }

    /** Opens the page as the app's screens do (ActivityNavigator.openH5Page), keeping the activity's controller. */
    private H5Activity open(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openH5Page(app, url.startsWith("#") ? ApiUrls.h5Url + url : url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(H5Activity.class, intent).create();
        screens.add(controller);
        // what the page loaded when it opened (once laid out, the keyboard watcher tells the page the keyboard's height)
        opened = loaded(controller.get());
        openedHeaders = shadowOf(controller.get().mWvView).getLastAdditionalHttpHeaders();
        controller.start().postCreate(null).resume().visible();
        Host.settle(300);
        return controller.get();
    }

    private static String command(String path) {
        return "readerapp://app/" + path;
    }

    /** The page navigates to the URL, as a link or a page script does: the WebView asks the app's WebViewClient. */
    private static boolean navigate(H5Activity page, String url) {
        WebView web = page.mWvView;
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /** What the app last loaded into the WebView (a page or a javascript: call back into the page). */
    private static String loaded(H5Activity page) {
        return shadowOf(page.mWvView).getLastLoadedUrl();
    }

    private static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null && !plain.isEmpty()) {
            return plain;
        }
        List<String> texts = new ArrayList<>();
        texts(toast.getView(), texts);
        return String.join(" ", texts);
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    // D1: the page shell

    @Test
    public void d1_aPageOpensWithTheTitleOfThePageAndTheUsersCookies() throws Exception {
        H5Activity page = open(TERMS);

        assertEquals(ApiUrls.h5Url + TERMS, opened);
        assertEquals("public", openedHeaders.get("Pragma"));
        String cookies = CookieManager.getInstance().getCookie(ApiUrls.h5Url);
        assertTrue(cookies, cookies.contains("token=" + guest.getToken()));
        assertTrue(cookies, cookies.contains("userId=" + guest.getUserId()));
        assertEquals(View.VISIBLE, page.mCtvTitle.getVisibility());

        shadowOf(page.mWvView).getWebViewClient().onPageFinished(page.mWvView, ApiUrls.h5Url + TERMS);
        assertEquals("the title is the page's (Robolectric's WebView names a page by its URL)",
                page.mWvView.getTitle(), page.mCtvTitle.getTitleName());
    }

    @Test
    public void d1_hideNavHidesTheTitleBar() throws Exception {
        H5Activity page = open(WELFARE);

        assertEquals(ApiUrls.h5Url + WELFARE, opened);
        assertEquals(View.GONE, page.mCtvTitle.getVisibility());
    }

    @Test
    public void d1_backStepsThroughThePagesHistoryThenCloses() throws Exception {
        H5Activity page = open(WELFARE);
        String rules = ApiUrls.h5Url + "#/welfareRules";
        assertFalse("a web link is the page's own: the WebView loads it", navigate(page, rules));
        shadowOf(page.mWvView).pushEntryToHistory(ApiUrls.h5Url + WELFARE);
        shadowOf(page.mWvView).pushEntryToHistory(rules);

        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(page.mWvView).getGoBackInvocations());

        page.onBackPressed();
        assertTrue("nothing left to go back to: the page closes", page.isFinishing());
    }

    @Test
    public void d1_backClosesAPageThatHasReportedSuccess() throws Exception {
        H5Activity page = open(WELFARE);
        String done = ApiUrls.h5Url + "#/result/success";
        assertFalse(navigate(page, done));
        shadowOf(page.mWvView).pushEntryToHistory(ApiUrls.h5Url + WELFARE);
        shadowOf(page.mWvView).pushEntryToHistory(done);

        Host.tap(page.mCtvTitle.getIbCommonBackP());

        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(page.mWvView).getGoBackInvocations());
    }

    @Test
    public void d1_offlineThePageShowsTheErrorViewAndRetryLoadsItAgain() throws Exception {
        H5Activity page = open(TERMS);
        ShadowWebView web = shadowOf(page.mWvView);
        web.performSuccessfulPageLoadClientCallbacks();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        web.getWebViewClient().onPageFinished(page.mWvView, ApiUrls.h5Url + TERMS);
        assertEquals(View.VISIBLE, page.emptyErrorView.getVisibility());
        assertEquals(View.VISIBLE, page.emptyErrorView.getBtnAction().getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        Host.tap(page.emptyErrorView.getBtnAction());
        Host.settle(300);

        assertEquals(ApiUrls.h5Url + TERMS, loaded(page));
        assertEquals(View.GONE, page.emptyErrorView.getVisibility());
        assertEquals(View.GONE, page.loadingBar.getVisibility());
    }

    // D2: the page calls the app's methods

    @Test
    public void d2_thePageSetsTheTitleSharesItsLinkAndClosesItself() throws Exception {
        H5Activity page = open(TERMS);

        assertTrue(navigate(page, command("invokeMethod?methodName=setWebTitle&methodParams="
                + Uri.encode("{\"title\":\"Hello\"}"))));
        assertEquals("Hello", page.mCtvTitle.getTitleName());

        assertTrue(navigate(page, command("invokeMethod?methodName=share&methodParams="
                + Uri.encode("{\"type\":\"CopyLink\",\"url\":\"https://s.example/1\"}"))));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://s.example/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", toastText());

        assertTrue(navigate(page, command("invokeMethod?methodName=dismissWebView")));
        assertTrue(page.isFinishing());
    }

    // D4: a video for a reward

    /** The page asks for a video of the task; the app's requests reach the server before the ad's callbacks run. */
    private static void watchVideo(H5Activity page, int type) {
        watchVideo(page, "invokeMethod?methodName=watchVideo&type=" + type + "&callback=onVideo");
    }

    private static void watchVideo(H5Activity page, String path) {
        assertTrue(navigate(page, command(path)));
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Host.settle(1000);
    }

    @Test
    public void d4_aWatchedVideoCreditsTheRewardAndCallsThePageBack() throws Exception {
        H5Activity page = open(WELFARE);
        int bonus = user().bonus;

        watchVideo(page, 3);
        assertEquals("the first ask finds no ad loaded yet", "The ad is loading, please wait", toastText());
        assertEquals(bonus, user().bonus);

        watchVideo(page, "goToNative?page=watchVideo&type=3&callback=onVideo");
        assertEquals("javascript:onVideo('3');", loaded(page));
        assertEquals(bonus + 10, user().bonus);
    }

    @Test
    public void d4_pastTheDaysVideosTheRewardFails() throws Exception {
        H5Activity page = open(WELFARE);
        watchVideo(page, 5);
        for (int i = 0; i < 3; i++) {
            watchVideo(page, 5);
        }
        int bonus = user().bonus;
        ShadowToast.reset();

        watchVideo(page, 5);

        assertEquals("Could not collect the bonus", toastText());
        assertEquals(bonus, user().bonus);
    }

    // D5: a feedback photo from the page

    /** The page asks for an album photo; the user picks one in the system picker the album opens. */
    private static void pickPhoto(H5Activity page) throws Exception {
        assertTrue(navigate(page, command("invokeMethod?methodName=feedbackPhoto&methodParams="
                + Uri.encode("{\"type\":2}") + "&callback=onPhoto")));
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the album opens", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(page.getFilesDir(), "screen.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Host.settle(200);
        }
    }

    @Test
    public void d5_aPickedPhotoIsUploadedAndHandedToThePage() throws Exception {
        H5Activity page = open("#/feedback");

        pickPhoto(page);

        String js = loaded(page);
        assertTrue(js, js.startsWith("javascript:onPhoto('" + Host.server().baseUrl() + "img/upload/"));
        assertTrue(js, js.endsWith("');"));
    }

    @Test
    public void d5_aFailedUploadIsToldAndThePageHearsNothing() throws Exception {
        H5Activity page = open("#/feedback");
        Host.server().down.add("vendor-service/storage/upload/ncImg");
        try {
            pickPhoto(page);
        } finally {
            Host.server().down.clear();
        }

        assertEquals("Could not upload the picture", toastText());
        assertFalse(loaded(page).startsWith("javascript:onPhoto"));
    }

    // D6: the rate and notification tasks

    /** The user comes back to the page from the app it opened. */
    private void comeBack() throws InterruptedException {
        controller.pause().stop().restart().start().resume();
        Thread.sleep(200);
        Host.settle(500);
    }

    @Test
    public void d6_rateTheAppOpensTheStoreAndTheReturnCreditsTheTaskOnce() throws Exception {
        H5Activity page = open(WELFARE);
        int bonus = user().bonus;

        assertTrue(navigate(page, command("invokeMethod?methodName=fiveStarReviews")));
        Intent store = nextStarted(page);
        assertEquals(Uri.parse("market://details?id=" + page.getPackageName()), store.getData());
        comeBack();

        assertEquals("javascript:getData()", loaded(page));
        assertEquals(bonus + 20, user().bonus);

        navigate(page, command("invokeMethod?methodName=fiveStarReviews"));
        comeBack();
        assertEquals("rated once, credited once", bonus + 20, user().bonus);
    }

    @Test
    public void d6_turnOnNotificationsOpensTheSettingsAndTheReturnCreditsTheTask() throws Exception {
        H5Activity page = open(WELFARE);
        NotificationManager notifications = page.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);
        int bonus = user().bonus;

        assertTrue(navigate(page, command("invokeMethod?methodName=turnOnNotify")));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(page).getAction());
        shadowOf(notifications).setNotificationsEnabled(true);
        comeBack();

        assertEquals("javascript:getData()", loaded(page));
        assertEquals(bonus + 15, user().bonus);
    }

    @Test
    public void d6_withNotificationsAlreadyOnTheTaskIsCreditedAtOnce() throws Exception {
        H5Activity page = open(WELFARE);
        int bonus = user().bonus;

        navigate(page, command("invokeMethod?methodName=turnOnNotify"));
        Thread.sleep(200);
        Host.settle(500);

        assertEquals("Notification turn on already", toastText());
        assertNull("no settings screen", nextStarted(page));
        assertEquals("javascript:getData()", loaded(page));
        assertEquals(bonus + 15, user().bonus);
    }

    @Test
    public void d2_paymentSuccessfulReloadsThePage() throws Exception {
        H5Activity page = open(WELFARE);

        assertTrue(navigate(page, command("invokeMethod?methodName=paymentSuccessful")));
        EventBus.getDefault().removeStickyEvent(GooglePayEvent.class);

        assertEquals(1, shadowOf(page.mWvView).getReloadInvocations());
    }

    // D3: the page routes to the app's screens

    private static void assertOpens(H5Activity page, String path, Class<?> screen) {
        assertTrue(path, navigate(page, command(path)));
        Intent next = nextStarted(page);
        assertNotNull(path + " opens a screen", next);
        assertEquals(path, screen.getName(), next.getComponent().getClassName());
        lastOpened = next;
    }

    private static Intent lastOpened;

    @Test
    public void d3_pageCommandsOpenTheAppsScreens() throws Exception {
        H5Activity page = open(WELFARE);

        assertOpens(page, "goToNative?page=topUp", TopUpActivity.class);
        assertOpens(page, "goToNative?page=login", WelcomeActivity.class);
        assertEquals(2, lastOpened.getIntExtra("login_start_type", 0));
        assertOpens(page, "goToNative?page=bookInfo&bookId=101", BookDetailActivity.class);
        assertEquals(101, lastOpened.getIntExtra("book_id", 0));
        assertOpens(page, "goToNative?page=discover", MainActivity.class);
        assertEquals("1", lastOpened.getStringExtra("page_one_level_index"));
        assertOpens(page, "goToNative?page=becomeAuthor", BecomeAnAuthorActivity.class);
        SpUtils.putValue("is_author", true); // as the profile of an author leaves it
        assertOpens(page, "goToNative?page=becomeAuthor", AuthorWritingActivity.class);
        assertOpens(page, "readBook?bookId=101", ReadBookActivity.class);
        assertEquals(101, lastOpened.getIntExtra("book_id", 0));
        assertEquals(1, lastOpened.getIntExtra("book_chapter", 0));
        assertOpens(page, "openWebView?url=" + Uri.encode(ApiUrls.h5Url + "#/invite"), H5Activity.class);
        assertEquals(ApiUrls.h5Url + "#/invite", lastOpened.getStringExtra("url"));
    }

    // D7: verify the e-mail from a page

    /** Logs in as a new e-mail account (as the login screen leaves it). */
    private static void emailUser() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", "h5-" + System.nanoTime() + "@example.com");
        body.addProperty("password", "secret123");
        body.addProperty("emailCode", "");
        LoginResultBean login = ApiManager.getInstance().getService().registerByEmail(body).blockingFirst().getData();
        UserAccountUtils.saveAccount(new BaseView() { }, login, false);
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(200);
        Host.settle(800);
    }

    @Test
    public void d7_aUserWithAnEmailIsSentTheVerificationMail() throws Exception {
        emailUser();
        H5Activity page = open(WELFARE);

        assertTrue(navigate(page, command("goToNative?page=setting&callback=onSetting")));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View verify = Host.findVisibleText(dialog.getWindow().getDecorView(), "Verify");
        assertNotNull(Host.findVisibleText(dialog.getWindow().getDecorView(), "Verify Email Address"));
        Host.tap(verify);
        settle();

        assertFalse(dialog.isShowing());
        assertEquals("Email sent successfully,please go to confirm", toastText());
    }

    @Test
    public void d7_aGuestIsSentToLoginAndAUserWithoutEmailToTheProfile() throws Exception {
        H5Activity page = open(WELFARE);
        navigate(page, command("goToNative?page=setting"));
        settle();
        Intent login = nextStarted(page);
        assertEquals(WelcomeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("login_start_type", 0));
        assertFalse(page.isFinishing());
        controller.pause().stop().destroy();

        JsonObject google = new JsonObject();
        google.addProperty("token", "local-test-h5-" + System.nanoTime());
        google.addProperty("type", 4);
        LoginResultBean oauth = ApiManager.getInstance().getService().loginWithOauth(google).blockingFirst().getData();
        UserAccountUtils.saveAccount(new BaseView() { }, oauth, false);
        page = open(WELFARE);
        navigate(page, command("goToNative?page=setting"));
        settle();

        Intent profile = nextStarted(page);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("H5_TO_PROFILE", 0));
        assertTrue(page.isFinishing());
    }

    // The same commands from outside the page (one router: Navigator). A push, the Me banner (MineOverviewJobsTest),
    // the splash ad and the home pop windows hand their commands to the same Navigator.handleProtocol.

    @Test
    public void aDeepLinkOpensTheAppAndRunsItsCommand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(command("goToNative?page=topUp")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the app takes its command links", handler);
        link.setClassName(app, handler.activityInfo.name);

        Activity welcome = launch(link);
        Host.settle(1000);
        Intent toMain = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = launch(toMain);

        List<String> started = new ArrayList<>();
        for (Intent next = nextStarted(main); next != null; next = nextStarted(main)) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(TopUpActivity.class.getName()));
    }

    @Test
    public void aTabCommandTurnsTheOpenMainScreenToThatTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        assertEquals("one main screen: a new start intent reaches the open one", ActivityInfo.LAUNCH_SINGLE_TASK,
                info.launchMode);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().visible();
        screens.add(mainController);
        MainActivity main = mainController.get();
        Host.settle(1000);
        Host.tap(main.tlMainTap.getTabAt(0).view);
        Host.settle(500);
        assertEquals(0, main.fgContainer.getCurrentItem());

        H5Activity page = open(WELFARE);
        navigate(page, command("goToNative?page=discover"));
        mainController.newIntent(nextStarted(page));
        Host.settle(500);

        assertEquals(1, main.fgContainer.getCurrentItem());
        assertTrue(main.tlMainTap.getTabAt(1).isSelected());
    }

    // The router's rules

    @Test
    public void unknownCommandsAreTakenAndIgnored() throws Exception {
        H5Activity page = open(WELFARE);
        page.mCtvTitle.setTitleName("Earn bonus");

        for (String path : new String[]{"shareToMoon?x=1", "invokeMethod?methodName=flyAway&callback=cb",
                "goToNative?page=nowhere", "openWebView?url=" + Uri.encode("file:///sdcard/page.html")}) {
            assertTrue(path + " is the app's: the WebView does not load it", navigate(page, command(path)));
        }

        assertNull("nothing opens", nextStarted(page));
        assertFalse(page.isFinishing());
        assertEquals(0, shadowOf(page.mWvView).getReloadInvocations());
        assertEquals("Earn bonus", page.mCtvTitle.getTitleName());
    }

    @Test
    public void otherAddressesAreLeftToTheWebViewAndAWebPayResultIsPassedOn() throws Exception {
        H5Activity page = open(WELFARE);

        assertFalse(navigate(page, "https://www.example.com/help"));
        assertFalse(navigate(page, "mailto:support@reader.example"));
        assertNull(EventBus.getDefault().getStickyEvent(ThirdPartyPayEvent.class));

        assertFalse("the result page still loads", navigate(page, "https://webpay.example/#/success?orderId=9"));
        ThirdPartyPayEvent paid = EventBus.getDefault().removeStickyEvent(ThirdPartyPayEvent.class);
        assertTrue(paid.enabled);
        assertFalse(navigate(page, "https://webpay.example/#/cancel?orderId=9"));
        assertFalse(EventBus.getDefault().removeStickyEvent(ThirdPartyPayEvent.class).enabled);
        assertNull(nextStarted(page));
    }
}
