/*
 * Checks the rules the reading flows rest on, using the same stub server, fresh-process setup and
 * ReaderHost helpers as the other reader tests. It covers whether the device's stored balances
 * match the server's user after each kind of unlock, and that a refused unlock changes nothing. It
 * also covers which offers a book allows, whether auto-unlock persists for a book, how progress is
 * saved and mapped back to a page, and whether exit prompts appear again. Most tests seed a
 * balance with ReaderHost.balance, open a chapter-4 lock page, act on it, and compare the screen
 * or storage with the server's Store.User.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.device.util.SpUtils;
import app.network.api.ApiManager;
import e.t.a.e.j.page.TxtPage;
import stub.api.Store;
import stub.host.Host;

/** The rules the reading jobs rest on: balances, auto-unlock, progress, the daily prompts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReaderRulesTest {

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

    @Test
    public void theDeviceKeepsTheBalanceTheServerKeepsForEachWayToPay() throws Exception {
        // coins + bonus, then bonus (book 113), then a pass card (book 114)
        ReaderHost.balance(40, 40, 1);
        ReadBookActivity a = ReaderHost.openReader(113, 4);
        // Balance starts at 40 coins, 40 bonus and 1 pass. The 30-coin unlock leaves 10 coins and
        // 40 bonus. The next lock offers 10 coins plus 20 bonus, which leaves 0 coins and 20
        // bonus.
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_unlock, 30));
        ReaderHost.awaitPages(a);
        // Checked after every unlock, not only at the end, so each payment has to update the
        // device's copies itself.
        assertBalances();
        ReaderHost.scrollPage(a, true);
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_bonus_unlock, 10, 20));
        ReaderHost.awaitPages(a);
        assertBalances();
        assertEquals(0, ReaderHost.user().coin);
        assertEquals(20, ReaderHost.user().bonus);
        ReaderHost.closeAll();

        // Book 114's lock page is paid with the one pass card, which must bring the server and
        // device pass counts to 0.
        ReadBookActivity b = ReaderHost.openReader(114, 4);
        ReaderHost.tap(b.findViewById(R.id.cons_use_card));
        ReaderHost.awaitPages(b);
        assertBalances();
        assertEquals(0, ReaderHost.user().freePass);
    }

    /**
     * Each stored value defaults to -1, so a key the app never wrote fails unless the server's
     * value is also -1.
     */
    private static void assertBalances() throws Exception {
        Store.User u = ReaderHost.user();
        assertEquals(u.coin, SpUtils.getInt("balance_coin", -1));
        assertEquals(u.bonus, SpUtils.getInt("balance_bonus", -1));
        assertEquals(u.freePass, SpUtils.getInt("balance_free_pass", -1));
    }

    @Test
    public void anUnlockTheServerRefusesKeepsTheLockPage() throws Exception {
        ReaderHost.balance(100, 0, 0);
        ReadBookActivity a = ReaderHost.openReader(115, 4);
        // Lowers the server's coins to 10 after the lock page has shown 100, under the store's
        // monitor, so the client asks to unlock with a stale balance.
        synchronized (Host.server().store) {
            ReaderHost.user().coin = 10; // spent on another device meanwhile
        }
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_unlock, 30));
        // A fixed wait rather than awaitPages, since the refused unlock produces no new chapter
        // pages.
        Host.settle(1000);
        assertEquals(ReaderHost.str(R.string.unlock_failed), ReaderHost.toast());
        // After the refusal, the chapter text stays hidden, the server still holds 10 coins and
        // records no unlock of chapter 4.
        assertFalse(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(115, 4)));
        assertEquals(10, ReaderHost.user().coin);
        assertFalse(ReaderHost.user().hasUnlocked(115, 4));
    }

    @Test
    public void aBookThatRefusesBonusAsksForCoins() throws Exception {
        // book 112 may not be paid with bonus
        ReaderHost.balance(0, 100, 0);
        // Although the 100 bonus would cover a 30 price, this book's lock page offers only buying
        // coins and no bonus unlock.
        ReadBookActivity a = ReaderHost.openReader(112, 4);
        assertTrue(Host.visibleTexts(a).contains(ReaderHost.str(R.string.purchase_coins_to_read)));
        assertFalse(Host.visibleTexts(a).contains(ReaderHost.str(R.string.n_bonus_unlock, 30)));
    }

    @Test
    public void autoUnlockTickedOnALockPageStaysOnForTheBook() throws Exception {
        // 30 coins pay for exactly one 30-coin chapter. Once auto-unlock is ticked and chapter 4
        // is bought, nothing is left for chapter 5.
        ReaderHost.balance(30, 0, 0);
        ReadBookActivity a = ReaderHost.openReader(116, 4);
        ReaderHost.tap(a.findViewById(R.id.ll_auto_unlock));
        ReaderHost.tapText(a, ReaderHost.str(R.string.n_coins_unlock, 30));
        ReaderHost.awaitPages(a);
        ReaderHost.scrollPage(a, true);
        // chapter 5: auto-unlock is on but the coins are spent, so its lock page shows, ticked
        assertTrue(Host.visibleTexts(a).contains(ReaderHost.str(R.string.purchase_coins_to_read)));
        assertTrue(a.findViewById(R.id.iv_auto_unlock).isSelected());

        // the batch screen sends the book's auto-unlock setting back to the server
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.fl_download_container));
        // The reader is covered first, then the activity it started from the download container is
        // launched from its intent. That screen's settle is what lets the setting reach the
        // server.
        ReaderHost.cover(a);
        ReaderHost.launch(ReaderHost.nextStarted(a));
        Host.settle(1000);
        assertEquals(Boolean.TRUE, ReaderHost.user().autoUnlock.get(116));
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void readingProgressIsSavedForTheBookBeingRead() throws Exception {
        // On this small screen, three scrolls end on chapter 2's second page, so book 117's
        // expected progress is 2.
        ReadBookActivity a = ReaderHost.openReader(117, 1);
        ReaderHost.scrollPage(a, true);
        ReaderHost.scrollPage(a, true);
        ReaderHost.scrollPage(a, true);
        ReaderHost.closeAll();
        Host.settle(500);

        // a book never opened before: its first opening must not move the other book's progress
        ReaderHost.openReader(118, 1);
        ReaderHost.closeAll();
        Host.settle(1000);
        // Read only after book 118 has been opened and closed, so a save that wrote to the wrong
        // book would show up here.
        BookDetailsBean first = ApiManager.getInstance().getService().getBookDetail("117").blockingFirst().getData();
        assertEquals(2, first.getProgress());
        assertEquals(0.5, first.getPercent(), 0.001);
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void aPageIsFoundAgainFromItsSavedProgress() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(119, 2);
        // Walks every page the chapter adapter holds. For each page of chapter 2, calcPageIndex
        // given that page's read progress must return the page's own adapter index; otherwise
        // resuming from saved progress opens the wrong page.
        for (int i = 0; i < a.chapterAdapter.getItemCount(); i++) {
            TxtPage page = a.chapterAdapter.getPage(i);
            if (page.getChapterIndex() == 2) {
                assertEquals(i, a.mPresenter.calcPageIndex(page.getReadProgress()));
            }
        }
    }

    @Test
    public void theExitPromptsShowOnceADayPerBook() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(103, 1);
        // The first back press shows a prompt; keep reading closes it and the reader stays. The
        // second back press shows a prompt whose tv_add button finishes the reader.
        a.onBackPressed();
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_keep_reading));
        a.onBackPressed();
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add));
        assertTrue(a.isFinishing());
        ReaderHost.closeAll();

        // Clears the recorded latest dialog, so the null check below sees only dialogs raised by
        // the reopened reader.
        ShadowDialog.reset();
        ReadBookActivity again = ReaderHost.openReader(103, 1);
        // The same book, reopened on the same day in the same test, gets no prompt, and back
        // finishes the reader at once.
        again.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }
}
