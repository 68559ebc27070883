/*
 * Drives the search screen from end to end against the stub server. Each test starts a fresh
 * process, reaches SearchActivity from the main screen, types or taps, lets the app settle, and
 * reads the outcome from the views and from SearchFixtures. The helpers turn the screen into plain
 * strings: column collects one text per laid-out row, highlighted collects differently coloured
 * spans, and toast reads the latest toast. This lets assertions compare lists. SearchFixtures
 * holds the server-side state these tests change: it is reset after each test, and fail makes a
 * chosen request error until then.
 */
package com.teltavik.manga.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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

/** Search: its entries, the landing lists, suggestions, search by name, tag and id, no result and its report. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        SearchFixtures.unlockTaps();
    }

    /**
     * The server lives for the whole class, so genres added and failures set in one test are
     * cleared here before the next.
     */
    @After
    public void resetServer() throws Exception {
        SearchFixtures.reset();
    }

    /** From the program's start as a logged-in guest: the main screen (the first login's picks left aside). */
    private static Activity main() throws Exception {
        Host.guest();
        // Starts from the package's launcher intent rather than MainActivity directly. The
        // class-name check fails if the launch chain ends anywhere else.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Host.followNext(Host.launch(launch), 3000);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        SearchFixtures.forgetStartedActivities();
        return main;
    }

    /** The search screen, opened from the Library tab's search icon. */
    private static SearchActivity openSearch() throws Exception {
        Activity main = main();
        Host.tap(main.findViewById(R.id.iv_lib_search));
        return (SearchActivity) Host.followNext(main, 2000);
    }

    private static EditText input(Activity search) {
        return search.findViewById(R.id.et_input);
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(Activity search, String text) {
        input(search).setText(text);
        input(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 1500 ms wait lets the search request return and the result list bind before callers
        // read it.
        Host.settle(1500);
    }

    /** The text of one view id in each row the list shows. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows currently attached to the RecyclerView are read, so off-screen items are
        // missing. Rows without the id are skipped instead of adding null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    /** The parts of a text drawn in another colour than the rest. */
    private static List<String> highlighted(TextView view) {
        List<String> out = new ArrayList<>();
        CharSequence text = view.getText();
        // Plain text with no spans gives an empty list. A span in the view's own text colour is
        // not counted. Example: "Alpha" with a coloured span over 0 to 4 gives ["Alph"].
        if (text instanceof Spanned) {
            Spanned s = (Spanned) text;
            for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                if (span.getForegroundColor() != view.getCurrentTextColor()) {
                    out.add(text.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
                }
            }
        }
        return out;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A finger drags the view's content up (past the end of a list, a pull to load more). */
    private static void dragUp(View v) {
        // Every event shares down time t, with moves 16 ms apart. Ten moves of 6% of the height
        // take y from 80% to 20%, a 60% drag, and the up event comes at t + 200.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() * 0.8f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            y -= v.getHeight() * 0.06f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theSearchBarsOfLibraryAndDiscoverOpenSearch() throws Exception {
        Activity main = main();
        // Both entries, Library's icon and Discover's search bar, must start SearchActivity. The
        // Discover tab is found by its visible label and given a second to load.
        Host.tap(main.findViewById(R.id.iv_lib_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Host.tap(Host.findVisibleText(main.getWindow().getDecorView(), "Discover"));
        Host.settle(1000);
        Host.tap(main.findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLandingShowsHotSearchesAndRecommendedBooksThatOpenTheirDetail() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView chips = search.findViewById(R.id.hot_recycler_view);
        RecyclerView books = search.findViewById(R.id.rv_recommend);
        // Polls up to 100 times, 100 ms apart, until chips exist and the recommend list has at
        // least two rows. The test treats child 1 of that list as the first book.
        for (int i = 0; i < 100 && (chips.getChildCount() == 0 || books.getChildCount() < 2); i++) {
            Host.settle(100);
        }
        assertEquals(List.of("Moonlit Pact", "The Clockmaker's Alibi", "Summer at Willow Creek", "Starfall Academy",
                "Contract With the Billionaire", "The Witch of Ashford"), column(chips, R.id.tv_name));
        View firstBook = books.getChildAt(1);
        assertEquals("most read first", "The CEO's Quiet Assistant",
                ((TextView) firstBook.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("# Billionaire", ((TextView) firstBook.findViewById(R.id.tv_types)).getText().toString());

        // The chip and the book row both start BookDetailActivity, with book_id 103 and 104
        // respectively. The intents are read from the application's shadow.
        Host.tap(chips.getChildAt(0));
        Intent chip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), chip.getComponent().getClassName());
        assertEquals(103, chip.getIntExtra("book_id", 0));
        Host.tap(firstBook);
        assertEquals(104, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("book_id", 0));

        Host.tap(search.findViewById(R.id.tv_cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void typingSuggestsWithTheKeywordMarkedAndATagSuggestionSearchesThatTag() throws Exception {
        SearchActivity search = openSearch();
        // setText alone, without the search key, only asks for suggestions. The hint shows
        // "Alpha", with the typed letters marked in the suggestion's own case, "Alph".
        input(search).setText("alph");
        Host.settle(1500);
        RecyclerView hints = search.findViewById(R.id.rv_hint);
        assertTrue(search.mRefreshHintLayout.isShown());
        TextView hint = hints.getChildAt(0).findViewById(R.id.tv_hint);
        assertEquals("Alpha", hint.getText().toString());
        assertEquals(List.of("Alph"), highlighted(hint));

        // Picking the tag suggestion writes "#Alpha" into the input, hides the hints and searches
        // that tag. It returns 3 books, and the first two show Alpha as their tag.
        Host.tap(hint);
        Host.settle(1500);
        assertEquals("#Alpha", input(search).getText().toString());
        assertFalse(search.mRefreshHintLayout.isShown());
        RecyclerView results = search.findViewById(R.id.rv_result);
        assertEquals(3, search.resultAdapter.getItemCount());
        assertEquals(List.of("Moonlit Pact", "Howl of the Silver Pack"), column(results, R.id.tv_name).subList(0, 2));
        assertEquals("the matching tag", List.of("Alpha", "Alpha"), column(results, R.id.tv_types).subList(0, 2));

        // Clearing empties the input and hides both the result and hint layouts, back to the
        // landing state.
        Host.tap(search.findViewById(R.id.iv_clear));
        Host.settle(500);
        assertEquals("", input(search).getText().toString());
        assertFalse(search.mRefreshResultLayout.isShown());
        assertFalse(search.mRefreshHintLayout.isShown());
    }

    @Test
    public void searchingByNameMarksTheNameAndLoadsTwentyAtATime() throws Exception {
        // Adds 25 books, named Paging book 1 to 25. A query for them returns the first 20;
        // dragging up at row 19 loads the last 5. Row 24, the 25th, shows the end marker.
        SearchFixtures.addGenre("Paging", 25);
        SearchActivity search = openSearch();
        search(search, "alibi");
        assertEquals(1, search.resultAdapter.getItemCount());
        // The one-result "alibi" search beforehand shows a new query replaces the old results
        // rather than adding to them.
        search(search, "paging book");
        RecyclerView results = search.findViewById(R.id.rv_result);
        assertEquals(20, search.resultAdapter.getItemCount());
        results.scrollToPosition(19);
        Host.settle(300);
        dragUp(search.mRefreshResultLayout);
        Host.settle(1500);
        assertEquals(25, search.resultAdapter.getItemCount());
        results.scrollToPosition(24);
        Host.settle(300);
        View last = results.findViewHolderForAdapterPosition(24).itemView;
        assertEquals("Paging book 25", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.recycler_end).getVisibility());

        // A different, longer query must restart paging: again 20 at first, then 25 after the
        // pull.
        search(search, "paging");
        assertEquals(20, search.resultAdapter.getItemCount());
        results.scrollToPosition(19);
        Host.settle(300);
        dragUp(search.mRefreshResultLayout);
        Host.settle(1500);
        assertEquals("a second long search pages too", 25, search.resultAdapter.getItemCount());

        // "book 1" matches Paging book 1 and 10 to 19, 11 in all. The matched words are marked in
        // the first name.
        search(search, "book 1");
        TextView first = results.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Paging book 1", first.getText().toString());
        assertEquals(List.of("book 1"), highlighted(first));
        assertEquals("books 1 and 10 to 19", 11, search.resultAdapter.getItemCount());
    }

    @Test
    public void digitsSearchABookByItsIdNotByName() throws Exception {
        SearchActivity search = openSearch();
        // All-digit input sets searchType to 4 and finds book 105 by its id. Adding a word sets
        // searchType to 0, and the id no longer matches, so no result list shows.
        search(search, "105");
        RecyclerView results = search.findViewById(R.id.rv_result);
        assertEquals(4, search.searchType);
        assertEquals(List.of("Seven Keys of Harrow Hall"), column(results, R.id.tv_name));

        search(search, "Harrow 105");
        assertEquals(0, search.searchType);
        assertFalse("a name search does not match ids", search.mRefreshResultLayout.isShown());
    }

    @Test
    public void noResultOffersToReportTheMissingBook() throws Exception {
        SearchActivity search = openSearch();
        // A query with no match hides the results and shows the report entry. The report dialog
        // first rejects an empty submit with a toast. It then sends the typed text, which the
        // server records with " (type 5)" after it, and closes.
        search(search, "zzzz");
        assertFalse(search.mRefreshResultLayout.isShown());
        View report = search.findViewById(R.id.ll_report);
        assertTrue(report.isShown());
        assertTrue(Host.visibleTexts(search).contains("No results found"));

        Host.tap(report);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.tap(dialog.findViewById(R.id.tv_right));
        Host.settle(500);
        assertEquals("The content can't be empty", toast());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("The Silver Wolf by A. Moon");
        Host.settle(1500);
        Host.tap(dialog.findViewById(R.id.tv_right));
        Host.settle(1500);
        assertEquals("The Silver Wolf by A. Moon (type 5)", SearchFixtures.lastFeedback());
        assertFalse(dialog.isShowing());
        assertEquals("Thanks for your feedback", toast());
    }

    @Test
    public void whenTheLandingFailsRetryLoadsItAgain() throws Exception {
        // With the recommend request failing, the landing shows the error view. After
        // SearchFixtures.reset, the retry button reloads it and the six hot chips appear.
        SearchFixtures.fail("GET", "nc-novel-service/search/recommend");
        SearchActivity search = openSearch();
        assertTrue(search.emptyErrorView.isShown());
        assertEquals("Network error, please try again", search.emptyErrorView.getTvEmpty().getText().toString());

        SearchFixtures.reset();
        Host.tap(search.emptyErrorView.getBtnAction());
        Host.settle(1500);
        assertFalse(search.emptyErrorView.isShown());
        assertEquals(6, ((RecyclerView) search.findViewById(R.id.hot_recycler_view)).getChildCount());
    }

    @Test
    public void aFailedSearchToastsTheServersMessage() throws Exception {
        // With the search request failing, the toast must carry the server's message, "Server
        // error".
        SearchFixtures.fail("GET", "nc-novel-service/search/book");
        SearchActivity search = openSearch();
        search(search, "moon");
        assertEquals("Server error", toast());
    }
}
