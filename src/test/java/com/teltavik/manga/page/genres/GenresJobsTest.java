/*
 * Opens the Genres tab the way a user would, from the app's launcher intent as a guest, and checks
 * the genre list, each genre's ranked books, paging thirty at a time, an empty genre, opening a
 * book's detail, the wish dialog, and retrying after failed loads. SearchFixtures reshapes the
 * stub server per test (adding genres, failing a path, recording feedback) and is reset after each
 * one. Helpers find the tab fragment, the page fragment of a genre by its tagName, a column of
 * texts across the shown rows, and they scroll to and tap a genre or drag a list up to load more.
 */
package com.teltavik.manga.page.genres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.api.SearchFixtures;
import stub.host.Host;

/** The Genres tab: genres and their ranked books, paging, an empty genre, a book's detail, the wish dialog. */
@RunWith(RobolectricTestRunner.class)
public class GenresJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once; all tests use this one server.
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // A fresh app process for each test; SearchFixtures.unlockTaps is applied before any
        // screen opens.
        Host.freshProcess();
        SearchFixtures.unlockTaps();
    }

    @After
    public void resetServer() throws Exception {
        // Drops failed paths and added genres so that they do not reach the next test.
        SearchFixtures.reset();
    }

    /** From the program's start as a logged-in guest: the main screen, then a tap on the Genres tab. */
    private static GenresTabFragment openGenres() throws Exception {
        Host.guest();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Follows the started activities for up to 3000 ms and requires the main screen.
        Activity main = Host.followNext(Host.launch(launch), 3000);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        // Forgets what the launch started, so later checks see only the activities a test's own
        // taps start.
        SearchFixtures.forgetStartedActivities();
        // The tab is reached by tapping its visible "Genres" text, then settling 1500 ms for the
        // genres to load.
        Host.tap(Host.findVisibleText(main.getWindow().getDecorView(), "Genres"));
        Host.settle(1500);
        // Searches the main screen's fragments for the tab and fails when there is none.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof GenresTabFragment) {
                return (GenresTabFragment) f;
            }
        }
        throw new AssertionError("no Genres tab");
    }

    /** The page of the genre in the tab's pager. */
    private static GenresIndexFragment page(GenresTabFragment tab, String genre) {
        // Pages are matched by tagName among the tab's child fragments. Romance, the first genre,
        // is read without a tap; other pages are looked up after tapGenre has selected them.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof GenresIndexFragment && genre.equals(((GenresIndexFragment) f).tagName)) {
                return (GenresIndexFragment) f;
            }
        }
        throw new AssertionError("no page " + genre);
    }

    /** The text of one view id in each row the list shows. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads only the rows attached to the list, not the whole adapter, which is why the
        // Romance check takes just the first three.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Scrolls the genre list to the genre (as a finger would) and taps it. */
    private static void tapGenre(GenresTabFragment tab, String name) {
        for (int i = 0; i < tab.tabAdapter.getItemCount(); i++) {
            if (name.equals(tab.tabAdapter.tabs.get(i).getName())) {
                // Scrolls first, because findViewHolderForAdapterPosition gives null for a row
                // that is not laid out.
                tab.mTabRecycler.scrollToPosition(i);
                Host.settle(300);
                Host.tap(tab.mTabRecycler.findViewHolderForAdapterPosition(i).itemView);
                // 1500 ms for the selected genre's books to load.
                Host.settle(1500);
                return;
            }
        }
        // Fails when no genre has that name.
        throw new AssertionError("no genre " + name);
    }

    /** A finger drags the view's content up (past the end of a list, a pull to load more). */
    static void dragUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Starts at 80% of the height and moves up 6% each step for ten steps, ending at 20%; with
        // a height of 1000 px, y goes from 800 to 200. Moves are 16 ms apart and the up comes at
        // 200 ms.
        float y = v.getHeight() * 0.8f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            y -= v.getHeight() * 0.06f;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String toast() {
        // Casts the toast's view to TextView, so it reads only toasts whose view is a single
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void theTabListsTheGenresAndEachGenresBooksMostReadFirst() throws Exception {
        GenresTabFragment tab = openGenres();
        // Six genres, in the server's order, as the tab list shows them.
        assertEquals(List.of("Romance", "Fantasy", "Werewolf", "Billionaire", "Mystery", "Sci-Fi"),
                column(tab.mTabRecycler, R.id.tv_name));
        RecyclerView romance = page(tab, "Romance").recyclerView;
        assertEquals(List.of("Summer at Willow Creek", "Letters to a Stranger", "The Lighthouse Letters"),
                column(romance, R.id.tv_name).subList(0, 3));
        // The top book shows its read count, 96.5K, and a rank icon.
        assertEquals("96.5K", ((TextView) romance.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.VISIBLE, romance.getChildAt(0).findViewById(R.id.iv_order).getVisibility());

        tapGenre(tab, "Fantasy");
        // Fantasy is the second page of the pager, index 1.
        assertEquals(1, tab.mVPContainer.getCurrentItem());
        RecyclerView fantasy = page(tab, "Fantasy").recyclerView;
        // The list holds only the three books still listed; the taken-down one is left out.
        assertEquals("the taken-down Dragonbound is not listed",
                List.of("Ember of the North", "The Witch of Ashford", "The Glass Crown"), column(fantasy, R.id.tv_name));
        assertEquals(List.of("On going", "On going", "On going"), column(fantasy, R.id.tv_state));
    }

    @Test
    public void aGenresBooksComeThirtyAPageUntilTheLastPage() throws Exception {
        // A genre of 65 books: pages of 30, 30 and 5.
        SearchFixtures.addGenre("Paging", 65);
        GenresTabFragment tab = openGenres();
        tapGenre(tab, "Paging");
        GenresIndexFragment page = page(tab, "Paging");
        assertEquals(30, page.adapter.getItemCount());

        // Scrolls to the last loaded row so the drag reaches past the end and loads the next page:
        // 30, then 60.
        page.recyclerView.scrollToPosition(29);
        Host.settle(300);
        dragUp(page.mRefreshLayout);
        Host.settle(2000);
        assertEquals(60, page.adapter.getItemCount());
        page.recyclerView.scrollToPosition(59);
        Host.settle(300);
        dragUp(page.mRefreshLayout);
        Host.settle(2000);
        // The third page holds only 5 books, 60 + 5 = 65.
        assertEquals(65, page.adapter.getItemCount());
        page.recyclerView.scrollToPosition(64);
        Host.settle(300);
        View last = page.recyclerView.findViewHolderForAdapterPosition(64).itemView;
        assertEquals("Paging book 65", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        // Row 64, the 65th book, carries no rank icon and shows the list's end marker.
        assertEquals("only the top ten carry a rank", View.GONE, last.findViewById(R.id.iv_order).getVisibility());
        assertEquals("the end of the list shows", View.VISIBLE, last.findViewById(R.id.recycler_end).getVisibility());
    }

    @Test
    public void aGenreWithoutBooksSaysSo() throws Exception {
        // A genre with 0 books shows the empty view with its message instead of a list.
        SearchFixtures.addGenre("Empty", 0);
        GenresTabFragment tab = openGenres();
        tapGenre(tab, "Empty");
        GenresIndexFragment page = page(tab, "Empty");
        assertEquals(View.VISIBLE, page.emptyErrorView.getVisibility());
        assertEquals("Oops, no books available under this genre right now",
                page.emptyErrorView.getTvEmpty().getText().toString());
    }

    @Test
    public void tappingABookOpensItsDetail() throws Exception {
        GenresTabFragment tab = openGenres();
        // The second shown Romance row opens the details of book 113.
        Host.tap(page(tab, "Romance").recyclerView.getChildAt(1));
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(113, next.getIntExtra("book_id", 0));
    }

    @Test
    public void aWishIsSentAndAnEmptyOneRefused() throws Exception {
        GenresTabFragment tab = openGenres();
        Host.tap(tab.getView().findViewById(R.id.tv_wish));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Submitting with nothing typed keeps the dialog open and only shows a toast.
        Host.tap(dialog.findViewById(R.id.tv_right));
        Host.settle(500);
        assertEquals("The content can't be empty", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("more werewolf books");
        // Waits after typing before submitting the wish.
        Host.settle(1500);
        Host.tap(dialog.findViewById(R.id.tv_right));
        Host.settle(1500);
        // The server records the text with feedback type 5, and the dialog closes with a thank-you
        // toast.
        assertEquals("more werewolf books (type 5)", SearchFixtures.lastFeedback());
        assertFalse(dialog.isShowing());
        assertEquals("Thanks for your feedback", toast());
    }

    @Test
    public void whenTheGenresFailToLoadRetryLoadsThem() throws Exception {
        // The genre index request fails, so the tab shows the network error and no genres.
        SearchFixtures.fail("GET", "nc-novel-service/categoryTag/index");
        GenresTabFragment tab = openGenres();
        assertEquals(View.VISIBLE, tab.emptyErrorView.getVisibility());
        assertEquals("Network error, please try again", tab.emptyErrorView.getTvEmpty().getText().toString());
        assertEquals(0, tab.mTabRecycler.getChildCount());

        // With the failure cleared, the retry button loads all six genres and hides the error
        // view.
        SearchFixtures.reset();
        Host.tap(tab.emptyErrorView.getBtnAction());
        Host.settle(1500);
        assertEquals(View.GONE, tab.emptyErrorView.getVisibility());
        assertEquals(6, tab.mTabRecycler.getChildCount());
    }

    @Test
    public void whenAGenresBooksFailToLoadRetryLoadsThem() throws Exception {
        // Only the genre's books request fails: the Romance page shows the error view and holds no
        // items, and after the reset a retry loads its 4 books.
        SearchFixtures.fail("GET", "nc-novel-service/categoryTag/list/category");
        GenresIndexFragment romance = page(openGenres(), "Romance");
        assertEquals(View.VISIBLE, romance.emptyErrorView.getVisibility());
        assertEquals(0, romance.adapter.getItemCount());

        SearchFixtures.reset();
        Host.tap(romance.emptyErrorView.getBtnAction());
        Host.settle(1500);
        assertEquals(View.GONE, romance.emptyErrorView.getVisibility());
        assertEquals(4, romance.adapter.getItemCount());
    }
}
