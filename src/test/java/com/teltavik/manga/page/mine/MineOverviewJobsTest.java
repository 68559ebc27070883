/*
 * Robolectric tests that drive the Me tab of the main screen against a stub server. Each test
 * seeds the stub's user record, opens the tab through the shared support helpers, and then checks
 * the fragment's views, the intents it starts, toasts, dialogs and log lines. The server is
 * started once per class, and every test begins from a fresh process and fresh helper state. The
 * sticky push event is removed after each test so a push from one test does not reach a subscriber
 * in the next. firstPage walks a banner's view tree to find a page view that can be tapped.
 */
package com.teltavik.manga.page.mine;

import static com.teltavik.manga.page.mine.MineTestSupport.mine;
import static com.teltavik.manga.page.mine.MineTestSupport.nextStarted;
import static com.teltavik.manga.page.mine.MineTestSupport.openMe;
import static com.teltavik.manga.page.mine.MineTestSupport.tap;
import static com.teltavik.manga.page.mine.MineTestSupport.tapMe;
import static com.teltavik.manga.page.mine.MineTestSupport.texts;
import static com.teltavik.manga.page.mine.MineTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.kotlin.ui.mine.dialog.PassCardTipsDialog;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.messagereceiver.MyMessageReceiver;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.novel.BookDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.config.ApiUrls;
import app.data.manager.MessageManager;
import app.device.util.SpUtils;
import app.model.flag.PushMessageEvent;
import stub.api.Store;
import stub.host.Host;

/** The Me tab's overview and the entries it opens, from the main screen as the app shows it after login. */
@RunWith(RobolectricTestRunner.class)
public class MineOverviewJobsTest {

    /**
     * Runs once before any test, so the server the tests reach through Host.server() is up before
     * the first fresh process.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // The process is reset before the helpers' own state, so balances, tokens and stored
        // values from one test do not carry into the next.
        Host.freshProcess();
        MineTestSupport.freshState();
    }

    @After
    public void dropStickyPush() {
        // The event is removed as a sticky event; left in place, EventBus would hand the old event
        // to any subscriber that registers in a later test.
        EventBus.getDefault().removeStickyEvent(PushMessageEvent.class);
    }

    /**
     * Resolves a string resource through the application, so expected texts come from the same
     * resources the views use.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** B1: the overview draws the account from account/profile and the banner from discover/banner. */
    @Test
    public void overviewShowsTheAccountAndTheBannerWhichOpensItsCommandAndCloses() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User u = user(login);
        // Balances are set on the store's record before the tab opens, so the overview's account
        // request returns these values.
        u.coin = 120;
        u.bonus = 45;
        u.freePass = 3;
        MainActivity main = openMe();
        MineFragment me = mine(main);

        List<String> shown = texts(me.getView());
        // The list of shown texts is the assertion message, so a failure prints what the fragment
        // displayed.
        assertTrue(shown.toString(), shown.contains(login.getNickname()));
        assertEquals("120", me.tvCoinsCount.getText().toString());
        assertEquals("45", me.tvBonusCount.getText().toString());
        assertEquals("3", me.tvPassCardCount.getText().toString());
        // A guest still sees the login hint, and an account without VIP shows the VIP-rights text
        // where an expiry date would go.
        assertEquals(View.VISIBLE, me.tvLoginHint.getVisibility());
        assertEquals(text(R.string.text_vip_rights), me.tvExpireTime.getText().toString());
        // No push has been received yet, so the inbox dot is hidden.
        assertEquals(View.GONE, me.vInboxRedDot.getVisibility());

        // Visibility is checked on the banner's parent because that is the box the close button
        // hides.
        View bannerBox = (View) me.mBanner.getParent();
        assertEquals(View.VISIBLE, bannerBox.getVisibility());
        assertEquals(2, me.mBanner.getData().size());
        // A frame is run before the tap so the pager's page views exist when firstPage looks for
        // one.
        Host.frame(main);
        tap(firstPage(me.mBanner));
        Intent opened = nextStarted(main);
        assertEquals(BookDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The banner's command opens the book detail screen for book 103; 0 is only the fallback
        // for a missing extra, so a missing id fails.
        assertEquals(103, opened.getIntExtra("book_id", 0));

        tapMe(main, R.id.iv_banner_close);
        assertEquals(View.GONE, bannerBox.getVisibility());
    }

    /** B1: when the account cannot be loaded the Me tab shows the error, and its button loads it again. */
    @Test
    public void overviewShowsTheErrorAndReloads() throws Exception {
        Store.User u = user(Host.guest());
        // Revoking the user's tokens makes the account request fail, which is how the error view
        // is reached.
        Host.server().store.revokeTokens(u);
        MineFragment me = mine(openMe());
        assertEquals(View.VISIBLE, me.emptyErrorView.getVisibility());
        assertTrue(texts(me.emptyErrorView).contains(text(R.string.txt_net_is_error)));

        // A new nickname and a freshly issued token are stored before the retry; seeing the new
        // name afterwards proves the account was fetched again rather than kept from before.
        u.nickname = "Back Again";
        SpUtils.putValue("user_token", Host.server().store.issueToken(u));
        tap(me.emptyErrorView.getBtnAction());
        Host.settle(800);
        assertEquals(View.GONE, me.emptyErrorView.getVisibility());
        assertEquals("Back Again", me.tvAccount.getText().toString());
    }

    /** B1: a VIP member sees the expiry date instead of the VIP offer. */
    @Test
    public void vipMemberSeesTheExpiryDate() throws Exception {
        Store.User u = user(Host.guest());
        u.vip = true;
        // The expiry is the local start of that day in epoch milliseconds, so the formatted date
        // does not move with the machine's time zone.
        u.vipExpireAt = java.time.LocalDate.of(2031, 3, 9).atStartOfDay(java.time.ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        MineFragment me = mine(openMe());

        assertEquals(View.VISIBLE, me.ivVip.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expires_on_any_time, "Mar.09.2031"),
                me.tvExpireTime.getText().toString());
    }

    /** B2: a coin-VIP member gets the daily coins once a day, shown in the day-coins toast. */
    @Test
    public void coinVipMemberGetsTheDailyCoinsOnceADay() throws Exception {
        Store.User u = user(Host.guest());
        u.coinVip = true;
        // An expiry thirty days ahead, in milliseconds, keeps the coin-VIP status active during
        // the test.
        u.coinVipExpireAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        int before = u.coin;
        openMe();

        assertNotNull(ShadowToast.getLatestToast());
        // The toast's text is read from its view's tree, because the day-coins toast is checked
        // through its view.
        List<String> toast = texts(ShadowToast.getLatestToast().getView());
        assertTrue(toast.toString(), toast.contains(RuntimeEnvironment.getApplication()
                .getString(R.string.day_coins_toast_amount, "30")));
        // The first opening on a day credits 30 coins to the store's record.
        assertEquals(before + 30, u.coin);

        // Toasts are reset and the tab is opened again on the same day: the balance must not grow
        // and none of the toasts shown since may carry the day-coins text.
        ShadowToast.reset();
        openMe();
        assertEquals(before + 30, u.coin);
        for (android.widget.Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The null check skips toasts without a view before their texts are read.
            assertFalse(shown.getView() != null && texts(shown.getView()).contains(RuntimeEnvironment.getApplication()
                    .getString(R.string.day_coins_toast_amount, "30")));
        }
    }

    /** B16: the "(?)" by the pass-card balance opens the tips, whose button closes them. */
    @Test
    public void passCardTipsOpenAndClose() throws Exception {
        Host.guest();
        MainActivity main = openMe();
        // The "(?)" sits on the pass-card balance view, so tapping that view opens the tips.
        tapMe(main, R.id.tv_pass_card_balance);

        PassCardTipsDialog tips = null;
        // The dialog is found among the fragment's child fragments; if several match, the last one
        // found is kept.
        for (androidx.fragment.app.Fragment f : mine(main).getChildFragmentManager().getFragments()) {
            if (f instanceof PassCardTipsDialog) {
                tips = (PassCardTipsDialog) f;
            }
        }
        assertNotNull(tips);
        assertTrue(tips.getDialog().isShowing());
        tap(tips.getDialog().getWindow().getDecorView().findViewById(R.id.tv_got_it));
        Host.settle(200);
        // After closing, the dialog may already be released or only hidden, and either counts as
        // closed.
        assertTrue(tips.getDialog() == null || !tips.getDialog().isShowing());
    }

    /** B17, B18: contact, follow us, feedback, earn bonus, bonus history, the screens the Me tab opens, online service. */
    @Test
    public void entriesOpenMailWebPagesAndCustomerService() throws Exception {
        Host.guest();
        // The contact and follow entries read their targets from these stored values.
        SpUtils.putValue("service_email", "help@reader.example");
        SpUtils.putValue("service_facebook_homepage", "https://www.facebook.com/readerapp");
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@reader.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        // A mail activity is registered for both the mailto intent and its launcher intent, so the
        // package manager has a mail app to resolve when the contact entry builds its chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.mail");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, mailApp);
        MainActivity main = openMe();
        // Opening the tab starts one activity first; it is taken off the queue so each later
        // nextStarted call matches its own tap.
        nextStarted(main);

        tapMe(main, R.id.ll_contact_us);
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the compose intent, and the recipient is read from that inner intent.
        Intent compose = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@reader.example", compose.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tapMe(main, R.id.ll_follow_us);
        Intent follow = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("https://www.facebook.com/readerapp", follow.getDataString());

        tapMe(main, R.id.ll_mine_feed_back);
        // The web entries pass their page as a url extra made of ApiUrls.h5Url and a route
        // fragment.
        assertEquals(ApiUrls.h5Url + "#/feedback", nextStarted(main).getStringExtra("url"));
        tapMe(main, R.id.ll_earn_bonus);
        assertEquals(ApiUrls.h5Url + "#/welfareNew?hideNav=1", nextStarted(main).getStringExtra("url"));
        tapMe(main, R.id.bonus_layout);
        Intent bonus = nextStarted(main);
        assertEquals("com.teltavik.manga.page.h5.H5Activity", bonus.getComponent().getClassName());
        assertEquals(ApiUrls.h5Url + "#/bonusHistory?hideNav=1", bonus.getStringExtra("url"));

        tapMe(main, R.id.ll_top_up);
        assertEquals(TopUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The coins box opens the top-up screen, just as the top-up row does.
        tapMe(main, R.id.coins_layout);
        assertEquals(TopUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tapMe(main, R.id.ll_membership);
        assertEquals(MembershipActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tapMe(main, R.id.ll_read_preference);
        assertEquals("com.teltavik.manga.page.preferences.RdPreferenceActivity",
                nextStarted(main).getComponent().getClassName());
        tapMe(main, R.id.ll_become_an_author);
        assertEquals("com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity",
                nextStarted(main).getComponent().getClassName());
        tapMe(main, R.id.ll_header);
        Intent login = nextStarted(main);
        assertEquals("a guest's header opens the login page", "com.teltavik.manga.page.welcome.WelcomeActivity",
                login.getComponent().getClassName());
        // A guest's header goes to the welcome screen with login start type 2; 0 is only the
        // default for a missing extra.
        assertEquals(2, login.getIntExtra("login_start_type", 0));

        // The log is cleared first so only lines written by this tap are searched.
        ShadowLog.clear();
        tapMe(main, R.id.ll_online_service);
        boolean opened = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AIHelp")) {
            // Any line under that tag starting with showConversation counts as the conversation
            // being opened.
            opened |= item.msg.startsWith("showConversation");
        }
        assertTrue(opened);
    }

    /** F1: a push raises the inbox dot and the Me tab syncs that type; opening a push runs its command. */
    @Test
    public void pushRaisesTheInboxDotAndOpeningItRunsItsCommand() throws Exception {
        Host.guest();
        MainActivity main = openMe();
        MineFragment me = mine(main);
        assertEquals(View.GONE, me.vInboxRedDot.getVisibility());

        // A notification push with pushMessageType 1 inside its extraMap JSON, shaped as the
        // receiver gets it.
        Intent arrived = new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "notification")
                .putExtra("title", "New chapter").putExtra("extraMap", "{\"pushMessageType\":\"1\"}");
        // The receiver is called directly with the application context rather than through
        // broadcast delivery.
        new MyMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), arrived);
        Host.settle(200);
        assertEquals(View.VISIBLE, me.vInboxRedDot.getVisibility());
        // The receiver stores the pushed type; -1 is the fallback, so a missing value fails.
        assertEquals(1, SpUtils.getInt("push_message_type", -1));

        // Reopening the tab makes it sync messages, after which the message store returns some and
        // the dot stays raised.
        MineFragment next = mine(openMe());
        Host.settle(500);
        List<MessageBean> synced = MessageManager.getInstance().queryMessages(1, 20, 0);
        assertFalse(synced.isEmpty());
        assertEquals(View.VISIBLE, next.vInboxRedDot.getVisibility());

        // An opened notification whose cmd is an app link to the topUp page must start the top-up
        // screen from the main activity.
        Intent opened = new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("extraMap", "{\"cmd\":\"readerapp://app/goToNative?page=topUp\"}");
        new MyMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        assertEquals(TopUpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The first page view of the banner's pager. */
    private static View firstPage(View banner) {
        // A RecyclerView pager gives its first attached child, which is null when it has none.
        if (banner instanceof RecyclerView) {
            return ((RecyclerView) banner).getChildAt(0);
        }
        if (banner instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
                // Children are searched depth first in order, so the first RecyclerView reached
                // decides the result even if it has no child yet.
                View found = firstPage(((ViewGroup) banner).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no pager was found under this view.
        return null;
    }
}
