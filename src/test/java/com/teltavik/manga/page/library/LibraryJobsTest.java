/*
 * Drives the main screen's Library tab under Robolectric at a fixed 360x780dp screen. Each test
 * seeds users, shelf, reading progress, banner or check-in state through the LibraryTab helpers
 * and Store, then opens MainActivity and asserts on views, started intents, dialogs, toasts and
 * Store records. State must be seeded before LibraryTab.open, because the list shows later shelf
 * changes only after a pull-down. Host.settle and Host.frame follow actions whose results arrive
 * asynchronously or need a layout pass. One test changes the shared ShelfState banner and restores
 * it in a finally block.
 */
package com.teltavik.manga.page.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.teltavik.manga.page.library.widget.ShelfItemView;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.api.ShelfState;
import stub.api.Store;
import stub.host.Host;

/** The Library tab's jobs, from the main screen's Library tab against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LibraryJobsTest {

    /**
     * Runs once for the class, before any per-test reset, so every test shares what Host.server
     * sets up.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    /**
     * Runs before every test, so each test starts from what Host.freshProcess leaves and not from
     * the previous test's activity or user.
     */
    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void shelfShowsProgressAndNewBadgeAndOpensTheReaderAtTheSavedChapter() throws Exception {
        // The Store.User returned here is the record that read, lastSeenWith and the later shelf
        // and bonus assertions work on directly.
        Store.User u = LibraryTab.user(Host.guest());
        LibraryTab.addToShelf(105, 101);
        long now = System.currentTimeMillis();
        // A read time one second ahead of now makes book 101 the most recent read, which the order
        // check below expects to put The Lighthouse Letters above Seven Keys of Harrow Hall;
        // chapter 3 is also the numerator in "Read 3/5".
        LibraryTab.read(u, 101, 3, now + 1000);
        // Book 105 has no read, which gives "Not read yet", and the lastSeenWith record gives it
        // the visible update badge that book 101 lacks.
        LibraryTab.lastSeenWith(u, 105, 4);

        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        // texts returns the row strings in list order, which is what the indexOf comparison
        // depends on.
        List<String> texts = LibraryTab.texts(library.rvList);
        assertTrue(texts.toString(), texts.indexOf("The Lighthouse Letters") < texts.indexOf("Seven Keys of Harrow Hall"));
        assertTrue(texts.toString(), texts.contains("Read 3/5"));
        assertTrue(texts.toString(), texts.contains("Not read yet"));
        ShelfItemView lighthouse = (ShelfItemView) LibraryTab.row(library, "The Lighthouse Letters");
        ShelfItemView seven = (ShelfItemView) LibraryTab.row(library, "Seven Keys of Harrow Hall");
        assertEquals(View.GONE, lighthouse.ivUpdateState.getVisibility());
        assertEquals(View.VISIBLE, seven.ivUpdateState.getVisibility());

        // getNextStartedActivity pops the intent Robolectric recorded; the 0 defaults make a
        // missing book_id or book_chapter extra fail the checks.
        Host.tap(lighthouse);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("book_id", 0));
        assertEquals(3, next.getIntExtra("book_chapter", 0));
    }

    @Test
    public void pullingDownReloadsTheShelf() throws Exception {
        Host.guest();
        LibraryTab.addToShelf(101);
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        // Added after the tab loaded, so the assertNull proves the list is not live and needs a
        // reload.
        LibraryTab.addToShelf(102);
        assertNull(LibraryTab.find(library.rvList, "Ember of the North"));

        // The settle gives the reload time to finish, and the frame lays out the RecyclerView so
        // the new row can be found.
        LibraryTab.pullDown(library.refreshLayout);
        Host.settle(1500);
        Host.frame(main);
        assertNotNull(LibraryTab.find(library.rvList, "Ember of the North"));

        // A second pull checks that the refresh layout can be triggered again after the first
        // reload completes.
        LibraryTab.addToShelf(105);
        assertNull(LibraryTab.find(library.rvList, "Seven Keys of Harrow Hall"));
        LibraryTab.pullDown(library.refreshLayout);
        Host.settle(1500);
        Host.frame(main);
        assertNotNull("a second pull reloads too", LibraryTab.find(library.rvList, "Seven Keys of Harrow Hall"));
    }

    @Test
    public void emptyShelfAddButtonSwitchesToDiscover() throws Exception {
        Host.guest();
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        // With no books the list shows an empty-state row holding an Add button, while the pager
        // sits on page 0.
        assertTrue(LibraryTab.texts(library.rvList).contains("Your library is empty. Add some stories!"));
        assertEquals(0, main.fgContainer.getCurrentItem());

        Host.tap(LibraryTab.find(library.rvList, "Add"));
        Host.settle(500);
        // Both the ViewPager and the tab layout must move to index 1, the Discover page per the
        // test name.
        assertEquals(1, main.fgContainer.getCurrentItem());
        assertEquals(1, main.tlMainTap.getSelectedTabPosition());
    }

    @Test
    public void longPressSelectAndRemoveDropsTheSelectedBooks() throws Exception {
        Store.User u = LibraryTab.user(Host.guest());
        LibraryTab.addToShelf(101, 102, 103);
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        // A loaded banner is a precondition here, so the header stays part of the list while rows
        // are selected and removed.
        assertNotNull(library.adapter.banner);

        // A long press enters edit mode with that row selected: the edit bar replaces the top bar,
        // the main tabs hide, and Remove is enabled because one item is selected.
        LibraryTab.row(library, "Ember of the North").performLongClick();
        Host.settle(300);
        assertEquals(View.VISIBLE, library.clShelfEdit.getVisibility());
        assertEquals(View.GONE, library.clShelfTop.getVisibility());
        assertEquals(View.GONE, main.tlMainTap.getVisibility());
        assertTrue(library.tvRemove.isEnabled());
        // In edit mode a tap toggles selection instead of opening the reader, bringing the count
        // to 2.
        Host.tap(LibraryTab.row(library, "The Lighthouse Letters"));
        Host.settle(300);
        assertEquals(2, library.adapter.getSelectedCount());

        // Remove asks for confirmation first; ShadowDialog.getLatestDialog returns the most
        // recently shown dialog.
        Host.tap(library.tvRemove);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(LibraryTab.find(confirm.getWindow().getDecorView(), "Remove the selected stories from your library?"));
        Host.tap(LibraryTab.find(confirm.getWindow().getDecorView(), "Delete"));
        Host.settle(1000);
        Host.frame(main);

        assertEquals("The selected stories were removed from your library",
                LibraryTab.toast());
        assertEquals(View.VISIBLE, library.clShelfTop.getVisibility());
        assertEquals(View.VISIBLE, main.tlMainTap.getVisibility());
        List<String> texts = LibraryTab.texts(library.rvList);
        assertTrue(texts.toString(), texts.contains("Moonlit Pact"));
        assertFalse(texts.toString(), texts.contains("Ember of the North") || texts.contains("The Lighthouse Letters"));
        // Only book 103 remains on the Store user's shelf, so the delete reached the Store and not
        // just the list.
        assertEquals(java.util.Collections.singleton(103), u.shelf.keySet());
    }

    @Test
    public void editFromTheMenuSelectsAllAndCancelOrBackLeaves() throws Exception {
        Host.guest();
        LibraryTab.addToShelf(101, 102);
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);

        // Entering edit mode from the menu selects nothing, so Remove starts disabled, unlike the
        // long-press path.
        LibraryTab.edit(library);
        assertEquals(View.VISIBLE, library.clShelfEdit.getVisibility());
        assertEquals(View.GONE, main.tlMainTap.getVisibility());
        assertFalse(library.tvRemove.isEnabled());
        // Select all toggles: the first tap selects both books and flips the label, the second
        // clears the selection and disables Remove.
        Host.tap(library.tvSelectAll);
        assertEquals("Deselect all", library.tvSelectAll.getText().toString());
        assertEquals(2, library.adapter.getSelectedCount());
        assertTrue(library.tvRemove.isEnabled());
        Host.settle(100);
        Host.tap(library.tvSelectAll);
        assertEquals("Select all", library.tvSelectAll.getText().toString());
        assertFalse(library.tvRemove.isEnabled());
        Host.settle(100);

        // Cancel must restore the top bar and the main tabs.
        Host.tap(library.tvCancel);
        Host.settle(300);
        assertEquals(View.VISIBLE, library.clShelfTop.getVisibility());
        assertEquals(View.VISIBLE, main.tlMainTap.getVisibility());

        LibraryTab.edit(library);
        // Back in edit mode must only leave edit mode; isFinishing staying false shows the press
        // was consumed and did not close the activity.
        main.onBackPressed();
        Host.settle(300);
        assertEquals(View.VISIBLE, library.clShelfTop.getVisibility());
        assertEquals(View.GONE, library.clShelfEdit.getVisibility());
        assertEquals(View.VISIBLE, main.tlMainTap.getVisibility());
        assertFalse(library.adapter.isEditMode());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannerOpensItsPageAndItsCloseHidesItForGood() throws Exception {
        Host.guest();
        LibraryTab.addToShelf(101);
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        // The banner view is kept so the same instance can be checked after close and reload.
        View banner = library.adapter.headHolder.bannerImage;
        assertTrue(banner.isShown());

        Host.tap(banner);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.teltavik.manga.page.h5.H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.reader.example/#/weeklyPicks", next.getStringExtra("url"));

        // After close and a pull-down the adapter's banner is still null, so the dismissal
        // survives a reload.
        Host.tap(library.adapter.headHolder.closeButton);
        Host.settle(300);
        assertFalse(banner.isShown());
        LibraryTab.pullDown(library.refreshLayout);
        Host.settle(1500);
        assertTrue(LibraryTab.texts(library.rvList).contains("The Lighthouse Letters"));
        assertNull(library.adapter.banner);
        assertFalse(banner.isShown());
    }

    @Test
    public void noBannerWhenTheServerSendsIdMinusOne() throws Exception {
        // The banner is cleared in the shared ShelfState and restored in finally, so later tests
        // still get it even if an assertion here fails.
        ShelfState area = ShelfState.of(LibraryTab.store());
        com.google.gson.JsonObject banner = area.banner;
        area.banner = null;
        try {
            Host.guest();
            LibraryTab.addToShelf(101);
            LibraryFragment library = LibraryTab.fragment(LibraryTab.open());
            assertTrue(LibraryTab.texts(library.rvList).contains("The Lighthouse Letters"));
            assertNull(library.adapter.banner);
            // With no banner the adapter creates neither the banner data nor the head holder.
            assertNull(library.adapter.headHolder);
        } finally {
            area.banner = banner;
        }
    }

    @Test
    public void mayYouLikeAndBestListsRefreshAndOpenTheBook() throws Exception {
        Host.guest();
        LibraryTab.addToShelf(101);
        MainActivity main = LibraryTab.open();
        // headerHolder, distinct from the banner's headHolder, holds the two-tab guess pager.
        app.library.shelf.GuessHeaderHolder pager = LibraryTab.fragment(main).adapter.headerHolder;
        List<String> tabs = LibraryTab.texts(pager.indicator);
        assertEquals(java.util.Arrays.asList("May you like", "Manga Reader Best"), tabs);
        PreferenceBookFragment like = pager.fragments.get(0);
        List<String> first = LibraryTab.texts(like.rvGuess);
        assertFalse(first.toString(), first.contains("The Lighthouse Letters"));
        // Each guess page holds six books, and the shelf book is left out.
        assertEquals(6, like.guessAdapter.getData().size());

        // Refresh must load a different batch of six; only the first title of the first batch is
        // checked for absence, so first must not be empty.
        Host.tap(pager.refreshText);
        Host.settle(1000);
        Host.frame(main);
        List<String> second = LibraryTab.texts(like.rvGuess);
        assertEquals(6, like.guessAdapter.getData().size());
        assertFalse(first + " / " + second, second.contains(first.get(0)));

        // Tapping the second tab switches the pager to index 1; tapping its top book opens
        // BookDetailActivity with that book's id.
        Host.tap(LibraryTab.find(pager.indicator, "Manga Reader Best"));
        Host.settle(500);
        Host.frame(main);
        assertEquals(1, pager.viewPager.getCurrentItem());
        PreferenceBookFragment best = pager.fragments.get(1);
        com.teltavik.manga.page.library.bean.GuessData.ItemsBean top = best.guessAdapter.getData().get(0);
        Host.tap(LibraryTab.find(best.rvGuess, top.getBookName()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.teltavik.manga.page.novel.BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(top.getBookId(), next.getIntExtra("book_id", 0));
    }

    @Test
    public void theGuessTabsDrawTheirLineUnderTheTabs() throws Exception {
        Host.guest();
        LibraryTab.addToShelf(101);
        MainActivity main = LibraryTab.open();
        app.library.shelf.GuessHeaderHolder pager = LibraryTab.fragment(main).adapter.headerHolder;
        // A layout pass is needed before the line indicator can have a non-zero width.
        Host.frame(main);
        View line = lineIndicator(pager.indicator);
        assertNotNull("the tab strip holds no line indicator", line);
        assertTrue(line.isShown());
        assertTrue(line.getWidth() > 0);
    }

    /**
     * Depth-first search returning v itself if it is a LinePagerIndicator, otherwise the first
     * match among its children in order, or null if none.
     */
    private static View lineIndicator(View v) {
        if (v instanceof net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // ViewGroups, before any cast is made.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = lineIndicator(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void memberChecksInOnTheDayTheStreakHasReached() throws Exception {
        // A member with a two-day streak ending yesterday should be offered day 3 today; the
        // starting bonus is kept to measure the reward.
        Store.User u = LibraryTab.user(LibraryTab.member());
        LibraryTab.streak(u, 2, java.time.LocalDate.now().minusDays(1));
        int bonus = u.bonus;
        LibraryFragment library = LibraryTab.fragment(LibraryTab.open());
        app.sign.dialog.DailySignDialog dialog = library.dailySignDialog;
        assertTrue(dialog.isShowing());
        assertEquals(3, dialog.adapter.selectedItem.day);
        assertTrue(dialog.binding.btnCheckInDaily.isEnabled());
        assertEquals("Check in", dialog.binding.btnCheckInDaily.getText().toString());

        // Checking in shows a success toast, keeps the dialog open, marks day 3 with state 1, and
        // disables the button with its new label.
        Host.tap(dialog.binding.btnCheckInDaily);
        Host.settle(1000);
        assertEquals("Check in success", LibraryTab.toast());
        assertTrue(dialog.isShowing());
        assertEquals(3, dialog.adapter.selectedItem.day);
        assertEquals(1, dialog.adapter.selectedItem.state);
        assertEquals("Checked in", dialog.binding.btnCheckInDaily.getText().toString());
        assertFalse(dialog.binding.btnCheckInDaily.isEnabled());
        assertTrue(LibraryTab.texts(dialog.binding.getRoot()).contains("3"));
        // The check-in adds 15 to the Store user's bonus.
        assertEquals(bonus + 15, u.bonus);
    }

    @Test
    public void guestsNeverSeeTheCheckIn() throws Exception {
        Host.guest();
        LibraryFragment library = LibraryTab.fragment(LibraryTab.open());
        assertTrue(LibraryTab.texts(library.rvList).contains("Your library is empty. Add some stories!"));
        // For a guest the dialog is never created, so the field stays null rather than holding a
        // hidden dialog.
        assertNull(library.dailySignDialog);
    }

    @Test
    public void closingTheCheckInKeepsItAwayForTheRestOfTheDay() throws Exception {
        LibraryTab.member();
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.fragment(main);
        app.sign.dialog.DailySignDialog dialog = library.dailySignDialog;
        // A member with no streak starts on day 1.
        assertEquals(1, dialog.adapter.selectedItem.day);
        Host.tap(dialog.binding.btnDailyClose);
        assertFalse(dialog.isShowing());

        // After closing, reopening the tab the same day must not show the dialog again.
        LibraryTab.reopen(main);
        assertFalse(dialog.isShowing());

        // The key is built from the stored user_id; backdating its timestamp by one day makes the
        // next reopen show the dialog again.
        int userId = com.blankj.utilcode.util.SPUtils.getInstance().getInt("user_id", -1);
        com.blankj.utilcode.util.SPUtils.getInstance().put("daily_check_show_" + userId,
                System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(1));
        LibraryTab.reopen(main);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void historyMenuOpensTheReadingHistory() throws Exception {
        Host.guest();
        MainActivity main = LibraryTab.open();
        // The history icon opens a menu dialog; choosing History starts ReadHistoryActivity and
        // dismisses the menu.
        Host.tap(main.findViewById(com.teltavik.manga.R.id.iv_lib_history));
        Host.settle(200);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Host.tap(LibraryTab.find(menu.getWindow().getDecorView(), "History"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.teltavik.manga.page.mine.ReadHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(menu.isShowing());
    }

    @Test
    public void welfareOpensItsPageOrAsksAGuestToLogInWhenTheConfigSaysSo() throws Exception {
        Host.guest();
        MainActivity main = LibraryTab.open();
        View welfare = main.findViewById(com.teltavik.manga.R.id.fl_welfare);
        // With default config a guest's tap on welfare opens its H5 page directly.
        Host.tap(welfare);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.teltavik.manga.page.h5.H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.reader.example/#/welfareNew?hideNav=1", next.getStringExtra("url"));

        // With is_open_force_login set, the same tap starts no activity and shows the
        // ForceLoginDialog fragment instead.
        app.device.util.SpUtils.putValue("is_open_force_login", true);
        Host.settle(100);
        Host.tap(welfare);
        Host.settle(500);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ForceLoginDialog"));
    }
}
