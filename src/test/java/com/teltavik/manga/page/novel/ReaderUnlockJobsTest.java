/*
 * Covers each way a locked chapter 4 is opened in the reader: coins, coins with bonus, bonus
 * alone, a pass card, a reward video and auto-unlock. It also covers the route to buying coins
 * when the balance is short. Every test seeds the server user's coins, bonus and pass cards with
 * ReaderHost.balance. It reaches the lock page through lockPageOfChapter4, which first proves the
 * chapter is locked, then taps an offer and waits for pages. Finally it checks the chapter text on
 * the page and the server's balances. Each test uses a different book id, from 105 to 110.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.device.util.SpUtils;
import app.ui.pay.dialog.OrderDialog;
import stub.api.PayFixtures;
import stub.api.Store;
import stub.host.Host;

/** Locked chapters: every way to pay for one, auto-unlock, and buying coins when the balance is short. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReaderUnlockJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        ReaderHost.startedGuest();
    }

    @After
    public void leave() {
        ReaderHost.closeAll();
    }

    /**
     * A lock page is recognised by the chapter title being visible while the chapter's opening
     * text is absent from the page. The visible texts form the failure message, so a wrong screen
     * shows what it held.
     */
    private static ReadBookActivity lockPageOfChapter4(int bookId) throws Exception {
        ReadBookActivity a = ReaderHost.openReader(bookId, 4);
        List<String> shown = Host.visibleTexts(a);
        assertTrue(shown.toString(), shown.contains(ReaderPagesJobsTest.title(bookId, 4)));
        assertFalse(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(bookId, 4)));
        return a;
    }

    @Test
    public void coinsUnlockAChapterAndTheBalanceDrops() throws Exception {
        ReaderHost.balance(100, 0, 0);
        ReadBookActivity a = lockPageOfChapter4(105);
        List<String> shown = Host.visibleTexts(a);
        assertTrue(shown.toString(), shown.contains("100"));
        // The lock page must show a preview that starts with the chapter's first 60 characters, as
        // one of its visible texts.
        String preview = ReaderPagesJobsTest.chapter(105, 4).get("content").getAsString().substring(0, 60);
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith(preview)));

        // 100 coins minus the 30-coin price leaves 70. The next chapter's lock page must then
        // display 70 as the balance.
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_unlock, 30));
        ReaderHost.awaitPages(a);
        assertEquals(ReaderHost.str(R.string.unlock_success), ReaderHost.toast());
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(105, 4)));
        assertEquals(70, ReaderHost.user().coin);

        ReaderHost.scrollPage(a, true);
        assertTrue(Host.visibleTexts(a).contains("70"));
    }

    @Test
    public void coinsPlusBonusThenBonusAloneUnlock() throws Exception {
        // 10 coins and 50 bonus. Chapter 4 costs 10 coins plus 20 bonus, leaving 0 and 30. Chapter
        // 5 then costs the remaining 30 bonus alone, leaving 0.
        ReaderHost.balance(10, 50, 0);
        ReadBookActivity a = lockPageOfChapter4(106);
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_bonus_unlock, 10, 20));
        ReaderHost.awaitPages(a);
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(106, 4)));
        assertEquals(0, ReaderHost.user().coin);
        assertEquals(30, ReaderHost.user().bonus);

        ReaderHost.scrollPage(a, true);
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_bonus_unlock, 30));
        ReaderHost.awaitPages(a);
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(106, 5)));
        assertEquals(0, ReaderHost.user().bonus);
    }

    @Test
    public void notEnoughBalanceOffersCoinsAndOpensTopUp() throws Exception {
        ReaderHost.balance(0, 0, 0);
        ReadBookActivity a = lockPageOfChapter4(107);
        // With nothing to pay with, the lock page offers buying coins. Its sheet must show a
        // 500-coin pack at $4.99, and its more link must start TopUpActivity.
        ReaderHost.tapText(a, ReaderHost.str(R.string.purchase_coins_to_read));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertEquals("500", ((android.widget.TextView) sheet.findViewById(R.id.tv_coins_count)).getText().toString());
        assertEquals("$4.99", ((android.widget.TextView) sheet.findViewById(R.id.tv_purchase)).getText().toString());
        ReaderHost.tap(sheet.findViewById(R.id.tv_more_top_up));
        Intent next = ReaderHost.nextStarted(a);
        assertNotNull(next);
        assertEquals(TopUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void buyingTheOfferedCoinsOrdersThemAndEndsUnpaidWithFeedback() throws Exception {
        ReaderHost.balance(0, 0, 0);
        ReadBookActivity a = lockPageOfChapter4(107);
        ReaderHost.tapText(a, ReaderHost.str(R.string.purchase_coins_to_read));
        // Tapping the purchase row makes the server create an order for buy_coin_500. No payment
        // completes during the test.
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_purchase));
        Host.settle(1000);
        PayFixtures.OrderView order = PayFixtures.lastOrder(ReaderHost.user().id);
        assertNotNull("the server creates the order", order);
        assertEquals("buy_coin_500", order.productId);

        // When the reader returns to the foreground, it shows an OrderDialog while the order stays
        // unpaid and the coins stay at 0.
        ReaderHost.cover(a);
        ReaderHost.uncover(a);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals(OrderDialog.class, feedback.getClass());
        assertTrue(feedback.isShowing());
        assertFalse(order.paid);
        assertEquals(0, ReaderHost.user().coin);
    }

    @Test
    public void autoUnlockOpensTheFollowingChapterWithoutALockPage() throws Exception {
        // 100 coins with auto-unlock ticked. Chapter 4 is bought by the tap and chapter 5 on
        // scrolling, with no lock page, at 30 each, leaving 40.
        ReaderHost.balance(100, 0, 0);
        ReadBookActivity a = lockPageOfChapter4(108);
        ReaderHost.tap(a.findViewById(R.id.ll_auto_unlock));
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_unlock, 30));
        ReaderHost.awaitPages(a);
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(108, 4)));

        ReaderHost.scrollPage(a, true);
        ReaderHost.awaitPages(a);
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(108, 5)));
        assertEquals(40, ReaderHost.user().coin);
    }

    @Test
    public void aPassCardUnlocksAChapter() throws Exception {
        // One pass card: after it is spent on chapter 4, chapter 5's pass-card button must be
        // disabled.
        ReaderHost.balance(0, 0, 1);
        ReadBookActivity a = lockPageOfChapter4(109);
        assertTrue(a.findViewById(R.id.cons_use_card).isEnabled());
        ReaderHost.tap(a.findViewById(R.id.cons_use_card));
        ReaderHost.awaitPages(a);
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(109, 4)));
        assertEquals(0, ReaderHost.user().freePass);

        ReaderHost.scrollPage(a, true);
        assertFalse(a.findViewById(R.id.cons_use_card).isEnabled());
    }

    @Test
    public void aRewardVideoUnlocksAChapter() throws Exception {
        ReaderHost.balance(0, 0, 0);
        ReadBookActivity a = lockPageOfChapter4(110);
        // the first tap asks the ad network for a video; the next one plays it
        ReaderHost.tapText(a, ReaderHost.str(R.string.watch_video_unlock, 0, 3));
        assertEquals(ReaderHost.str(R.string.ad_is_loading), ReaderHost.toast());
        ReaderHost.tapText(a, ReaderHost.str(R.string.watch_video_unlock, 0, 3));
        ReaderHost.awaitPages(a);
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(110, 4)));

        // After one watched video, chapter 5's offer text uses the arguments 1 and 3 where chapter
        // 4's used 0 and 3.
        ReaderHost.scrollPage(a, true);
        assertTrue(Host.visibleTexts(a).contains(ReaderHost.str(R.string.watch_video_unlock, 1, 3)));
    }
}
