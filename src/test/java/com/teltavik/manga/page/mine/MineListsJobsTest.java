/*
 * Exercises the lists reached from the Me tab (reading history, inbox tabs, redeem codes and pass
 * cards) through their real screens. Each test logs in a guest, seeds that user's data through the
 * MineTestSupport helpers, and opens the screen with open, which taps a Me row and follows the
 * activity it starts. The test then taps views and checks three places: the visible texts, the
 * local message database through MessageManager, and the server through the app's own API service
 * called synchronously with blockingFirst. Pager pages are found by fragmentView, which counts
 * fragments in the order the fragment manager holds them.
 */
package com.teltavik.manga.page.mine;

import static com.teltavik.manga.page.mine.MineTestSupport.find;
import static com.teltavik.manga.page.mine.MineTestSupport.inLatestDialog;
import static com.teltavik.manga.page.mine.MineTestSupport.nextStarted;
import static com.teltavik.manga.page.mine.MineTestSupport.openMe;
import static com.teltavik.manga.page.mine.MineTestSupport.reading;
import static com.teltavik.manga.page.mine.MineTestSupport.rowWith;
import static com.teltavik.manga.page.mine.MineTestSupport.tap;
import static com.teltavik.manga.page.mine.MineTestSupport.tapMe;
import static com.teltavik.manga.page.mine.MineTestSupport.texts;
import static com.teltavik.manga.page.mine.MineTestSupport.toast;
import static com.teltavik.manga.page.mine.MineTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.kotlin.ui.mine.PassCardHistoryActivity;
import com.teltavik.manga.kotlin.ui.mine.RedeemActivity;
import com.teltavik.manga.kotlin.ui.mine.dialog.RedeemSuccessDialog;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.NotFoundBookActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.data.manager.MessageManager;
import app.device.util.SpUtils;
import stub.api.Store;
import stub.host.Host;

/** Reading history, inbox, redeem and pass cards, opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MineListsJobsTest {

    /**
     * Called once for the class; every test reuses it and only its per-user data is reset.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // Both resets run before every test, the host one first and then the Me-tab helpers'
        // state, and each test then logs in its own guest.
        Host.freshProcess();
        MineTestSupport.freshState();
    }

    /**
     * Resolves a string resource of the app, so the assertions compare against the exact text the
     * screens display rather than a copied literal.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens the Me tab, taps the row with that id, and takes the activity started from it. The
     * extra 800 of settling lets the new screen finish its first load before the caller reads its
     * views.
     */
    private static Activity open(int meRowId) throws Exception {
        MainActivity main = openMe();
        tapMe(main, meRowId);
        Activity next = Host.followNext(main, 2000);
        Host.settle(800);
        return next;
    }

    /** B10: the history lists the user's reading, newest first; a row opens the reader at its chapter. */
    @Test
    public void readingHistoryListsTheReadingAndOpensTheReader() throws Exception {
        Store.User u = user(Host.guest());
        reading(u, 101, 2, 5);
        reading(u, 104, 5, 60);
        Activity history = open(R.id.ll_reading_history);

        List<String> shown = Host.visibleTexts(history);
        // The list itself is the failure message, so a wrong order prints what was on screen.
        assertTrue(shown.toString(), shown.indexOf("The Lighthouse Letters") < shown.indexOf("The CEO's Quiet Assistant"));
        assertTrue(shown.contains("2/5"));
        assertTrue("a finished book says so", shown.contains(text(R.string.have_finish_read)));

        // The row for book 101 was seeded at chapter 2, so the reader must start with book_id 101
        // and book_chapter 2.
        tap(rowWith(history.getWindow().getDecorView(), "The Lighthouse Letters"));
        Intent reader = nextStarted(history);
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(101, reader.getIntExtra("book_id", 0));
        assertEquals(2, reader.getIntExtra("book_chapter", 0));
    }

    /** B10: a swiped row is deleted on the server; the trash icon clears the rest and leaves the empty page. */
    @Test
    public void readingHistoryDeletesARowThenClearsAll() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User u = user(login);
        reading(u, 101, 2, 5);
        reading(u, 104, 3, 60);
        ReadHistoryActivity history = (ReadHistoryActivity) open(R.id.ll_reading_history);

        SwipeRecyclerView rows = history.findViewById(R.id.recycler_view);
        // Position 1 is the second row, "The CEO's Quiet Assistant" as the order test shows.
        // Host.frame lays the row out so that its Delete view can be found inside child 1.
        rows.smoothOpenRightMenu(1);
        Host.frame(history);
        tap(find(rows.getChildAt(1), text(R.string.delete)));
        // The title tells the single-row dialog apart from the delete-all dialog, which shares the
        // same confirm button id.
        assertEquals(text(R.string.delete_this_stories_title), ((android.widget.TextView) inLatestDialog(R.id.tv_title)).getText().toString());
        tap(inLatestDialog(R.id.tv_understand));
        Host.settle(800);
        List<String> shown = Host.visibleTexts(history);
        assertFalse(shown.contains("The CEO's Quiet Assistant"));
        assertTrue(shown.contains("The Lighthouse Letters"));
        // This reads the server, not the screen: one of the two history entries remains.
        assertEquals(1, serverHistory().size());

        tap(history.findViewById(R.id.tv_menu));
        assertEquals(text(R.string.delete_all_stories_title), ((android.widget.TextView) inLatestDialog(R.id.tv_title)).getText().toString());
        tap(inLatestDialog(R.id.tv_understand));
        Host.settle(800);
        shown = Host.visibleTexts(history);
        assertFalse(shown.contains("The Lighthouse Letters"));
        assertTrue(shown.contains(text(R.string.txt_no_history_content)));
        assertEquals(0, serverHistory().size());
        // Clearing the history empties the list on the server while the user's two reading records
        // in the store are kept.
        assertEquals("the reading itself stays", 2, u.reading.size());

        // A new reading record brings book 101 back into the history; autoRefresh with a frame and
        // a settle reloads the list without leaving the screen.
        reading(u, 101, 3, 0);
        history.mRefreshLayout.autoRefresh();
        Host.frame(history);
        Host.settle(800);
        assertTrue(Host.visibleTexts(history).contains("The Lighthouse Letters"));
        // The clear is sent directly to the server, bypassing the UI. After the refresh shows the
        // empty page, the menu must only toast the empty message and open no confirm dialog.
        app.network.api.ApiManager.getInstance().getService().clearReadHistory().blockingFirst();
        history.mRefreshLayout.autoRefresh();
        Host.frame(history);
        Host.settle(800);
        assertTrue(Host.visibleTexts(history).contains(text(R.string.txt_no_history_content)));
        tap(history.findViewById(R.id.tv_menu));
        assertEquals(text(R.string.txt_no_history_content), toast());
        // The empty page's read-now button opens the main screen with page_one_level_index "1" as
        // a String extra.
        tap(find(history.getWindow().getDecorView(), text(R.string.read_now)));
        Intent main = nextStarted(history);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("page_one_level_index"));
    }

    /**
     * Returns the items of a single listReadHistory(0, 20) call, blocking on the first emission of
     * its observable.
     */
    private static List<?> serverHistory() {
        return app.network.api.ApiManager.getInstance().getService().listReadHistory(0, 20).blockingFirst()
                .getData().items;
    }

    /** B11: messages are synced into the database and listed; a link opens its page; edit deletes the selected. */
    @Test
    public void inboxMessagesOpenTheirLinkAndAreDeletedInEditMode() throws Exception {
        Host.guest();
        InboxActivity inbox = (InboxActivity) open(R.id.ll_inbox);
        // Opening the inbox has stored three messages in the local database.
        assertEquals(3, MessageManager.getInstance().queryMessages(1, 20, 0).size());
        View page = fragmentView(inbox, 0);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.indexOf("New chapter of Moonlit Pact") < shown.indexOf("Welcome to the reader"));

        tap(rowWith(page, "New chapter of Moonlit Pact"));
        Intent opened = nextStarted(inbox);
        assertEquals(BookDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(103, opened.getIntExtra("book_id", 0));
        // After one message is opened, the count for flag 1 with false is 2; the sync test expects
        // the same count after a message is opened and the inbox is opened again.
        assertEquals(2, MessageManager.getInstance().countMessagesWithFlag(java.util.Collections.singletonList(1), false));

        // In this screen the ll_dialog_history entry of the right-hand menu turns on edit mode,
        // which the Done label confirms.
        tap(inbox.llRight);
        tap(inLatestDialog(R.id.ll_dialog_history));
        assertEquals(text(R.string.app_done), inbox.tvRightText.getText().toString());
        tap(page.findViewById(R.id.tvSelectAll));
        tap(page.findViewById(R.id.tvDelete));
        assertEquals(text(R.string.delete_message_all_title),
                ((android.widget.TextView) inLatestDialog(R.id.tv_title)).getText().toString());
        // Confirming deletes every selected message from the database, toasts del_success and
        // leaves the no_message text on the page.
        tap(inLatestDialog(R.id.tv_understand));
        Host.settle(800);
        assertEquals(text(R.string.del_success), toast());
        assertTrue(MessageManager.getInstance().queryMessages(1, 20, 0).isEmpty());
        assertTrue(texts(page).contains(text(R.string.no_message)));

        // With no messages left, the same menu entry only toasts txt_messages_not.
        tap(inbox.llRight);
        tap(inLatestDialog(R.id.ll_dialog_history));
        assertEquals(text(R.string.txt_messages_not), toast());
    }

    /** Sync rule: the Me tab and the inbox share the sync cursor, so nothing is stored twice and read stays read. */
    @Test
    public void messageSyncStoresEachMessageOnceAndKeepsItsReadState() throws Exception {
        Host.guest();
        // Stores 1 under the key a received push writes; with it stored the Me tab is expected to
        // show its inbox dot.
        SpUtils.putValue("push_message_type", 1);
        MainActivity main = openMe();
        // Opening the Me tab alone has already synced the three messages.
        assertEquals(3, MessageManager.getInstance().queryMessages(1, 20, 0).size());
        assertEquals(View.VISIBLE, MineTestSupport.mine(main).vInboxRedDot.getVisibility());

        tapMe(main, R.id.ll_inbox);
        InboxActivity inbox = (InboxActivity) Host.followNext(main, 2000);
        Host.settle(800);
        // The inbox syncs again on opening, and the count staying at 3 shows that nothing was
        // stored twice.
        assertEquals(3, MessageManager.getInstance().queryMessages(1, 20, 0).size());
        tap(rowWith(fragmentView(inbox, 0), "Your weekly picks"));
        Host.settle(300);
        // The first inbox is finished so that the second tap on the Me row starts a fresh
        // InboxActivity.
        inbox.finish();

        tapMe(main, R.id.ll_inbox);
        InboxActivity again = (InboxActivity) Host.followNext(main, 2000);
        Host.settle(800);
        assertEquals(3, MessageManager.getInstance().queryMessages(1, 20, 0).size());
        assertEquals(2, MessageManager.getInstance().countMessagesWithFlag(java.util.Collections.singletonList(1), false));
        // The reopened message page holds exactly the three stored messages.
        assertEquals(3, ((MessageFragment) again.fragments.get(0)).getMessageCount());
    }

    /** B11: the notification tab lists the notifications; "mark all as read" clears their unread state. */
    @Test
    public void inboxNotificationsAreMarkedAllRead() throws Exception {
        Host.guest();
        InboxActivity inbox = (InboxActivity) open(R.id.ll_inbox);
        tap(find(inbox.mTabIndicator, "Notification"));
        Host.settle(800);
        // The Notification tab is the third page, index 2, of the pager.
        assertEquals(2, inbox.mVpViewpager.getCurrentItem());
        assertTrue(texts(fragmentView(inbox, 2)).contains("Coins sale this weekend"));
        // Flag 0 selects the notification messages, two of which are unread before the menu
        // action.
        List<Integer> notifications = java.util.Collections.singletonList(0);
        assertEquals(2, MessageManager.getInstance().countMessagesWithFlag(notifications, false));

        tap(inbox.llRight);
        // Here the ll_dialog_edit entry marks all as read, while ll_dialog_history switches to
        // edit mode.
        tap(inLatestDialog(R.id.ll_dialog_edit));
        Host.settle(500);
        assertEquals(0, MessageManager.getInstance().countMessagesWithFlag(notifications, false));
    }

    /** B12: the event tab lists the running events with their dates; an event opens its page. */
    @Test
    public void inboxEventsListTheRunningEventsAndOpenThem() throws Exception {
        Host.guest();
        InboxActivity inbox = (InboxActivity) open(R.id.ll_inbox);
        tap(inbox.llRight);
        tap(inLatestDialog(R.id.ll_dialog_history));
        // Edit mode is switched on the message tab first, to check that moving to the Event tab
        // hides the Done label.
        assertEquals(text(R.string.app_done), inbox.tvRightText.getText().toString());
        tap(find(inbox.mTabIndicator, "Event"));
        assertEquals("the event tab shows no Done", View.GONE, inbox.tvRightText.getVisibility());
        View page = fragmentView(inbox, 1);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("Spring reading festival"));
        // The server's list holds an event that has ended; the tab must leave it out.
        assertFalse("an event that is over is not listed", shown.contains("Winter sale (over)"));
        assertEquals(View.GONE, inbox.tvRightIcon.getVisibility());

        tap(rowWith(page, "Spring reading festival"));
        // TopUpActivity is not imported, so it resolves within this test's own package.
        assertEquals(TopUpActivity.class.getName(), nextStarted(inbox).getComponent().getClassName());
    }

    /** B12: when the events cannot be loaded the tab says so, and its retry loads them. */
    @Test
    public void inboxEventsShowTheErrorAndRetry() throws Exception {
        Store.User u = user(Host.guest());
        MainActivity main = openMe();
        // Revoking the tokens after the Me tab has opened makes the inbox's event request fail, so
        // the event page shows the network error.
        Host.server().store.revokeTokens(u);
        tapMe(main, R.id.ll_inbox);
        InboxActivity inbox = (InboxActivity) Host.followNext(main, 2000);
        Host.settle(800);
        View page = fragmentView(inbox, 1);
        assertTrue(texts(page).contains(text(R.string.txt_net_is_error)));

        // A new token is written under user_token before retrying, so the retry button's reload
        // succeeds. Each InboxEventFragment in the manager gets its retry button tapped.
        SpUtils.putValue("user_token", Host.server().store.issueToken(u));
        for (Fragment f : inbox.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.teltavik.manga.kotlin.InboxEventFragment) {
                tap(((com.teltavik.manga.kotlin.InboxEventFragment) f).getBinding().emptyErrorView.getBtnAction());
            }
        }
        Host.settle(800);
        assertTrue(texts(page).contains("Spring reading festival"));
    }

    /** B13: with notifications off the inbox shows the bar; "Go" opens the settings, the cross hides it. */
    @Test
    public void notificationBarOpensTheSettingsAndCloses() throws Exception {
        Host.guest();
        // Notifications turned off on the shadow NotificationManager are what make the inbox show
        // its top bar.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        InboxActivity inbox = (InboxActivity) open(R.id.ll_inbox);
        assertEquals(View.VISIBLE, inbox.clTop.getVisibility());

        tap(inbox.tvGo);
        Intent settings = nextStarted(inbox);
        // Go must open the app-notification settings page for this app's own package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(inbox.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        tap(inbox.findViewById(R.id.llClose));
        assertEquals(View.GONE, inbox.clTop.getVisibility());
    }

    /** B14: a code is redeemed once for its bonus; an empty, a used and an unknown code are refused. */
    @Test
    public void redeemCodeCreditsTheBonusOnce() throws Exception {
        Store.User u = user(Host.guest());
        // The balance is read before redeeming, so the credit can be checked as exactly bonus +
        // 100 even though the seeded balance is not known here.
        int bonus = u.bonus;
        RedeemActivity redeem = (RedeemActivity) open(R.id.ll_redeem);

        // Tapping redeem with an empty field shows the enter-a-code error and sends nothing.
        tap(redeem.getBinding().redeemView);
        assertEquals(View.VISIBLE, redeem.getBinding().codeErrorView.getVisibility());
        assertEquals(text(R.string.please_enter_the_exchange_code), redeem.getBinding().codeErrorView.getText().toString());

        redeem.getBinding().codeEdit.setText("WELCOME100");
        // Typing hides the error as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, redeem.getBinding().codeErrorView.getVisibility());
        tap(redeem.getBinding().redeemView);
        Host.settle(800);
        // The success dialog is found by its fragment tag, and its text must contain the amount
        // 100.
        RedeemSuccessDialog success = (RedeemSuccessDialog) redeem.getSupportFragmentManager()
                .findFragmentByTag("RedeemSuccessDialog");
        assertNotNull(success);
        assertTrue(texts(success.getDialog().getWindow().getDecorView()).contains("100"));
        assertEquals(bonus + 100, u.bonus);

        // a rotation rebuilds the screen with the dialog and its amount
        redeem.recreate();
        Host.settle(500);
        // recreate builds a new activity instance, so the resumed RedeemActivity is looked up
        // again and the old reference is replaced before the dialog is searched for once more.
        for (Activity resumed : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (resumed instanceof RedeemActivity) {
                redeem = (RedeemActivity) resumed;
            }
        }
        success = (RedeemSuccessDialog) redeem.getSupportFragmentManager().findFragmentByTag("RedeemSuccessDialog");
        assertTrue(texts(success.getDialog().getWindow().getDecorView()).contains("100"));

        // A second redeem of the same code is refused with the server's message, in the error view
        // and in a toast, and the bonus remains at +100.
        tap(redeem.getBinding().redeemView);
        Host.settle(800);
        assertEquals("This code has already been redeemed", redeem.getBinding().codeErrorView.getText().toString());
        assertEquals("This code has already been redeemed", toast());
        assertEquals(bonus + 100, u.bonus);

        // An unknown code gets its own message in the same error view.
        redeem.getBinding().codeEdit.setText("NOSUCHCODE");
        tap(redeem.getBinding().redeemView);
        Host.settle(800);
        assertEquals("Invalid redemption code", redeem.getBinding().codeErrorView.getText().toString());

        tap(redeem.getBinding().followUsView);
        // Follow us opens a page whose url extra is the follow_us_url string resource.
        assertEquals(text(R.string.follow_us_url), nextStarted(redeem).getStringExtra("url"));
    }

    /** B15: the pass-card tabs list the records by kind; "use now" opens the book, or the not-found page. */
    @Test
    public void passCardHistoryListsTheRecordsAndUsesASpecialCard() throws Exception {
        Host.guest();
        // Pages 0, 1 and 2 are the usable, used and expired records, counted in the fragments'
        // order.
        PassCardHistoryActivity cards = (PassCardHistoryActivity) open(R.id.pass_card_layout);
        View usable = fragmentView(cards, 0);
        List<String> shown = texts(usable);
        assertTrue(shown.toString(), shown.contains("Special PassCard"));
        assertTrue(shown.contains("Welcome gift: unlocks one chapter of any story"));
        assertTrue(texts(fragmentView(cards, 1)).contains("Used on The Lighthouse Letters, chapter 3"));
        assertTrue(texts(fragmentView(cards, 2)).contains("Expired before it was used"));

        // Tapping the expired title moves the pager to page 2.
        tap(find(cards.getBinding().magicIndicator, text(R.string.expired)));
        assertEquals(2, cards.getBinding().viewPager.getCurrentItem());

        // Use now on the Moonlit Pact card opens book 103. On the Dragonbound card it opens the
        // not-found page, which gets the title as book_name.
        tap(rowWith(usable, "Moonlit Pact").findViewById(R.id.tv_user_now));
        Intent book = nextStarted(cards);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(103, book.getIntExtra("book_id", 0));
        tap(rowWith(usable, "Dragonbound").findViewById(R.id.tv_user_now));
        Intent gone = nextStarted(cards);
        assertEquals(NotFoundBookActivity.class.getName(), gone.getComponent().getClassName());
        assertEquals("Dragonbound", gone.getStringExtra("book_name"));
    }

    /** The view of the pager's page at that index (its fragments in the order the pager made them). */
    private static View fragmentView(androidx.fragment.app.FragmentActivity activity, int index) {
        // Only fragments that have a view, a nonzero container id and are not dialogs count as
        // pages. For example, with fragments [page A, a dialog, page B], index 1 returns page B's
        // view.
        int i = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getId() != 0 && !(f instanceof androidx.fragment.app.DialogFragment)) {
                if (i++ == index) {
                    return f.getView();
                }
            }
        }
        // Fails the test when fewer pages than index + 1 exist.
        throw new AssertionError("no page " + index);
    }
}
