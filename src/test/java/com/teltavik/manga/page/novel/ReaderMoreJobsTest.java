/*
 * Robolectric tests for what the reader leads to: batch unlock, the end-of-book screen, the
 * dialogs shown on leaving, the reading reward and the home screen's continue-reading overlay.
 * When the app starts a screen, the tests read the started intent with nextStarted and launch it
 * themselves, so each hand-off between screens is checked before the next screen runs. The
 * server's store serves as both fixture and outcome: tests set balances or unlocked chapters on
 * it, then assert on its coins, bonus and shelf. Each test starts from a fresh process with a
 * guest, and afterwards the computation scheduler is reset and all activities are closed.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.api.Store;
import stub.host.Host;

/** Batch unlock, the end of a book, leaving the reader, the daily reading reward, continue reading from home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReaderMoreJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, so user state set through the store carries through the test
        // that set it.
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // Must run before startedGuest, which reads the fresh settings and registers the guest
        // that the store looks up by token.
        Host.freshProcess();
        ReaderHost.startedGuest();
    }

    @After
    public void leave() {
        // Two tests install a TestScheduler. This reset stops the next test's computation timers
        // from waiting on a clock nobody advances.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        ReaderHost.closeAll();
    }

    /** The reader's download icon opens batch unlock for the chapter being read. */
    private static BatchUnlockActivity openBatchUnlock(ReadBookActivity reader) throws Exception {
        // The reader must have been opened through ReaderHost, because cover finds its controller
        // in the opened list and throws IllegalStateException otherwise.
        ReaderHost.openMenus(reader);
        ReaderHost.tap(reader.findViewById(R.id.fl_download_container));
        Intent next = ReaderHost.nextStarted(reader);
        assertEquals(BatchUnlockActivity.class.getName(), next.getComponent().getClassName());
        // Pauses and stops the reader before the batch screen launches, as a screen opening over
        // it would, so that uncover later brings it back through restart and resume.
        ReaderHost.cover(reader);
        BatchUnlockActivity batch = (BatchUnlockActivity) ReaderHost.launch(next);
        Host.settle(1000);
        return batch;
    }

    @Test
    public void batchUnlockBuysTheRemainingChaptersAndTheyOpen() throws Exception {
        // Sets the server balance to 500 coins and reloads the account into SpUtils, so the batch
        // screen sees the balance.
        ReaderHost.balance(500, 0, 0);
        ReadBookActivity reader = ReaderHost.openReader(101, 3);
        BatchUnlockActivity batch = openBatchUnlock(reader);
        List<String> shown = Host.visibleTexts(batch);
        assertTrue(shown.toString(), shown.contains("All remaining chapters"));
        assertTrue(shown.toString(), shown.contains(ReaderHost.str(R.string.unlock_chapters_cosy, 54, 2)));
        assertTrue(shown.toString(), shown.contains("10% OFF"));

        assertEquals(ReaderHost.str(R.string.unlock_and_download), batch.mSubmit.getText().toString());
        ReaderHost.tap(batch.mSubmit);
        Host.settle(2000);
        assertEquals("You have unlock the selected chapters successfully", ReaderHost.toast());
        assertTrue(batch.isFinishing());
        // The coins fall from 500 to 446, a difference of 54, which is the same number as the
        // first argument of the offer text checked above.
        assertEquals(446, ReaderHost.user().coin);

        ReaderHost.uncover(reader);
        ReaderHost.awaitPages(reader);
        // Scrolling one screen forward from chapter 3 reaches chapter 4, which only shows its text
        // if the purchase unlocked it.
        ReaderHost.scrollPage(reader, true);
        ReaderHost.awaitPages(reader);
        assertEquals(ReaderPagesJobsTest.title(101, 4), reader.mPageHeader.titleView.getText().toString());
        assertTrue(ReaderHost.pageText(reader).contains(ReaderPagesJobsTest.opening(101, 4)));
    }

    @Test
    public void batchUnlockWithoutEnoughCoinsGoesToTopUp() throws Exception {
        // With no coins, the submit button offers to buy more coins rather than to unlock.
        ReaderHost.balance(0, 0, 0);
        BatchUnlockActivity batch = openBatchUnlock(ReaderHost.openReader(102, 3));
        assertEquals(ReaderHost.str(R.string.buy_more_coins), batch.mSubmit.getText().toString());
        ReaderHost.tap(batch.mSubmit);
        // Looks first at what the batch screen started, then at what the application started.
        Intent next = ReaderHost.nextStarted(batch);
        assertEquals(TopUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLastPageLeadsToTheEndOfTheBook() throws Exception {
        Store.User u = ReaderHost.user();
        synchronized (Host.server().store) {
            // Holds the store's lock while changing the user, the same lock balance uses. The key
            // pairs book 104 with chapter 5, so that chapter opens without a lock page.
            u.unlocked.add("104:5");
        }
        ReadBookActivity reader = ReaderHost.openReader(104, 5);
        assertTrue(ReaderHost.pageText(reader).contains(ReaderPagesJobsTest.opening(104, 5)));
        // A tap near the bottom edge, at 95% of the height, on the opened chapter.
        ReaderHost.tapPage(reader, 0.5f, 0.95f);
        Intent next = ReaderHost.nextStarted(reader);
        assertEquals(ReadLastActivity.class.getName(), next.getComponent().getClassName());

        Activity end = ReaderHost.launch(next);
        Host.settle(1000);
        List<String> shown = Host.visibleTexts(end);
        assertTrue(shown.toString(), shown.contains(ReaderHost.str(R.string.all_the_chapters_have_been_read)));
        // the first recommendation: the next book of the same genre
        String similar = Host.server().store.catalog.book(110).get("name").getAsString();
        assertTrue(shown.toString(), shown.contains(similar));

        android.widget.TextView toLibrary = end.findViewById(R.id.tv_to_library);
        assertEquals(ReaderHost.str(R.string.add_to_library), toLibrary.getText().toString());
        ReaderHost.tap(toLibrary);
        Host.settle(1000);
        // The first tap adds the book to the server shelf and relabels the button to discover
        // more. The second tap then starts MainActivity.
        assertTrue(ReaderHost.user().shelf.containsKey(104));
        assertEquals(ReaderHost.str(R.string.discover_more), toLibrary.getText().toString());
        assertEquals("Similar books", ((android.widget.TextView) end.findViewById(R.id.tv_similar_books)).getText().toString());
        ReaderHost.tap(toLibrary);
        assertEquals(MainActivity.class.getName(), ReaderHost.nextStarted(end).getComponent().getClassName());
    }

    @Test
    public void leavingShowsRecommendationsOnceADayAndOpensOne() throws Exception {
        ReadBookActivity reader = ReaderHost.openReader(105, 1);
        // Back is called on the activity directly, so what the reader does on leaving is shown
        // instead of the activity simply finishing.
        reader.onBackPressed();
        Host.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String recommended = Host.server().store.catalog.book(111).get("name").getAsString();
        assertTrue(ReaderHost.texts(dialog.getWindow().getDecorView()).contains(recommended));

        // Tapping the recommended book's name starts the reader for book 111 and dismisses the
        // dialog.
        ReaderHost.tap(ReaderHost.findText(dialog.getWindow().getDecorView(), recommended));
        Intent next = ReaderHost.nextStarted(reader);
        assertEquals(ReadBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(111, next.getIntExtra("book_id", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingABookNotInTheLibraryOffersToAddItOnceADay() throws Exception {
        ReadBookActivity reader = ReaderHost.openReader(106, 1);
        reader.onBackPressed();
        // The first back press shows the recommendations, and keep reading dismisses them without
        // leaving.
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_keep_reading));

        reader.onBackPressed();
        // The second back press brings a different prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ReaderHost.tap(prompt.findViewById(R.id.tv_next_time));
        Host.settle(1000);
        // After tapping next time, the server shelf holds book 106 and the reader is not
        // finishing.
        assertTrue(ReaderHost.user().shelf.containsKey(106));
        assertFalse(reader.isFinishing());

        ReaderHost.closeAll();
        // A second book repeats both back presses. This time tv_add is tapped, and the reader
        // finishes.
        ReadBookActivity again = ReaderHost.openReader(107, 1);
        again.onBackPressed();
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_keep_reading));
        again.onBackPressed();
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add));
        assertTrue(again.isFinishing());
    }

    @Test
    public void readingAMinuteEarnsTheFirstReward() throws Exception {
        ReadBookActivity reader = ReaderHost.openReader(108, 1);
        Host.settle(1000);
        // The reward widget shows +10 soon after opening. The bonus is read afterwards, so the
        // later check only counts what reading adds.
        assertTrue(Host.visibleTexts(reader).contains("+10"));
        int bonus = ReaderHost.user().bonus;

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ReaderHost.scrollPage(reader, true);
        // Sixty-five steps of one virtual second, which is just past a minute. The 100 ms of real
        // settling in each step lets the timer's work run on the looper.
        for (int s = 0; s < 65; s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Host.settle(100);
        }
        Host.settle(2000);
        // Reading for over a minute adds exactly the 10 shown on the widget.
        assertEquals(bonus + 10, ReaderHost.user().bonus);

        ReaderHost.tap(reader.findViewById(R.id.cons_read_task));
        // Tapping the reward widget shows the explanation dialog as a fragment with this tag.
        assertNotNull(reader.getSupportFragmentManager().findFragmentByTag("ReadRewardExplainDialog"));
    }

    @Test
    public void theHomeOverlayContinuesTheLastBook() throws Exception {
        ReadBookActivity reader = ReaderHost.openReader(109, 1);
        // Scrolling one screen forward is what makes chapter 2 the last chapter read, which the
        // overlay shows below.
        ReaderHost.scrollPage(reader, true);
        ReaderHost.closeAll();
        Host.settle(1000);
        // Main screens other tests left open would take the home-ad event (and so the overlay): a fresh bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting the static instance to null makes the next EventBus.getDefault() build a new bus
        // with no subscribers.
        bus.set(null, null);

        MainActivity.start(RuntimeEnvironment.getApplication(), false, 0, null);
        Activity main = ReaderHost.launchNext();
        // A long wait, so the main screen can load and show its overlay.
        Host.settle(3000);
        View overlay = main.findViewById(R.id.recommend_view);
        assertTrue(overlay.isShown());
        assertTrue(Host.visibleTexts(main).contains("Last read: Chapters 2"));
        ReaderHost.tapText(main, "Read now");
        Intent next = ReaderHost.nextStarted(main);
        assertEquals(ReadBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(109, next.getIntExtra("book_id", 0));
        // Read now opens the reader on the same book, at the chapter it was left on.
        assertEquals(2, next.getIntExtra("book_chapter", 0));
    }
}
