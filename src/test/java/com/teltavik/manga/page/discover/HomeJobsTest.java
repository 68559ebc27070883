/*
 * Drives the main screen under Robolectric against the stub server and checks what it opens
 * without being asked: the first-login picks with the preference picker, the home pop window in
 * its three styles, the continue-reading overlay and the update dialog of the app config. Before
 * each test the app starts fresh from DiscoverJobsTest.freshApp, and the server's discover state
 * holds exactly one style-0 pop window for book 107. After each test that list is emptied. A test
 * that needs another pop window or another config swaps it in and puts the old one back in a
 * finally block. Helpers find the signed-in user by the stored user_id, open the picks from the
 * main screen's first started intent, and locate list rows and shown dialogs.
 */
package com.teltavik.manga.page.discover;

import static com.teltavik.manga.page.discover.DiscoverJobsTest.animate;
import static com.teltavik.manga.page.discover.DiscoverJobsTest.nextStarted;
import static com.teltavik.manga.page.discover.DiscoverJobsTest.openMain;
import static com.teltavik.manga.page.discover.DiscoverJobsTest.tapText;
import static com.teltavik.manga.page.discover.DiscoverJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.DialogHomeAdvView;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.main.preferences.PreferenceFragment;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.preferences.RdPreferenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.util.AppSettings;
import app.device.util.SpUtils;
import app.network.api.ApiManager;
import stub.api.DiscoverState;
import stub.api.Store;
import stub.host.Host;

/**
 * What the main screen opens by itself: the first-login picks with the preference picker, the home pop window in its
 * three styles, the continue-reading overlay, and the update prompt of the app config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeJobsTest {

    /**
     * Runs once for the class; every test then reaches this same server's store through
     * Host.server().
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        DiscoverJobsTest.freshApp();
        // Clears the closed flag of the floating cover, because a test that taps its close button
        // leaves it closed in the settings.
        AppSettings.getInstance().setCoverClosed(false);
        // Clears and then adds, so exactly one pop window is seeded (style 0, book 107), whatever
        // an earlier class left; the once-a-day test expects this dialog and this book.
        discover().popWindows.clear();
        discover().popWindows.add(pop(0, 107));
    }

    @After
    public void noPopWindows() throws Exception {
        // Leaves no pop window behind for the next class that shares the server.
        discover().popWindows.clear();
    }

    /**
     * Looked up from the server's store on each call; tests change popWindows and read the saved
     * preferences through it.
     */
    private static DiscoverState discover() throws Exception {
        return DiscoverState.of(Host.server().store);
    }

    private static Store.User user() throws Exception {
        // The app's stored user_id, or 0 when nothing is stored.
        int id = SpUtils.getInt("user_id", 0);
        // A linear scan of the store's users for that id.
        for (Store.User u : Host.server().store.users) {
            if (u.id == id) {
                return u;
            }
        }
        // Thrown when no user matches, for example before any login has stored an id.
        throw new AssertionError("no user " + id);
    }

    /** The first-login picks that the main screen opens for a new guest. */
    private static RecommendActivity openPicks() throws Exception {
        MainActivity main = openMain();
        // The picks must be the first activity the main screen starts for a new guest; the class
        // check fails fast on anything else.
        Intent intent = nextStarted(main);
        assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());
        RecommendActivity picks = (RecommendActivity) Host.launch(intent);
        // Lets the new screen finish its animations so the picker fragment and the list are in
        // place before callers look them up.
        animate(picks);
        return picks;
    }

    private static PreferenceFragment picker(RecommendActivity picks) {
        // Found by its tag; once the picker has been dismissed this may be null, which callers
        // accept.
        return (PreferenceFragment) picks.getSupportFragmentManager().findFragmentByTag("preferenceFragment");
    }

    private static void tapTags(PreferenceFragment picker, String... names) {
        for (String name : names) {
            // Each tag is tapped on its own and followed by a 100 ms settle, so each selection
            // change lands before the next tap.
            tapText(picker.requireView(), name);
            Host.settle(100);
        }
    }

    /** The row of the picks list at this position. */
    private static View row(RecommendActivity picks, int position) {
        RecyclerView list = picks.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll to the position first, as the test does for row 5.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstLoginPicksAddToLibraryStartReadingOpenDetailsAndSkip() throws Exception {
        RecommendActivity picks = openPicks();
        // The picker covers the list, so it is skipped first; the check allows either a removed
        // fragment or one that is no longer added.
        tapText(picker(picks).requireView(), "Skip");
        animate(picks);
        assertTrue(picker(picks) == null || !picker(picks).isAdded());

        List<String> seen = Host.visibleTexts(picks);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Recommended for you", "The CEO's Quiet Assistant",
                "Summer at Willow Creek", "Billionaire", "97.1K", "4.8", "Start reading", "Add to library")));
        // Six items: the books plus a closing "Discover more" row at position 5.
        assertEquals(6, picks.adapter.getItemCount());
        RecyclerView list = picks.findViewById(R.id.recycler_view);
        // Scrolls so that row 5 is bound before row() reads it.
        list.scrollToPosition(5);
        animate(picks);
        assertTrue(texts(row(picks, 5)).contains("Discover more"));
        // Back to the top so rows 0 to 2 are bound for the taps below.
        list.scrollToPosition(0);
        animate(picks);

        tapText(row(picks, 0), "Add to library");
        // Waits for the add-to-shelf request and its toast.
        Host.settle(1000);
        assertEquals("Added to your library", DiscoverJobsTest.toast());
        TextView added = row(picks, 0).findViewById(R.id.tv_add_library);
        assertEquals("In library", added.getText().toString());
        assertFalse(added.isEnabled());
        // Row 0 is book 104, so the server's shelf for this user now holds it.
        assertTrue(user().shelf.containsKey(104));

        tapText(row(picks, 1), "Start reading");
        Intent reader = nextStarted(picks);
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        // Row 1, book 107, opens in the reader at chapter 1.
        assertEquals(107, reader.getIntExtra("book_id", -1));
        assertEquals(1, reader.getIntExtra("book_chapter", -1));

        // A tap on the cover of row 2 opens the details of book 113 rather than the reader.
        Host.tap(row(picks, 2).findViewById(R.id.iv_cover));
        Intent detail = nextStarted(picks);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(113, detail.getIntExtra("book_id", -1));

        // A second picks screen, opened directly, reads the shelf again, so row 0 now shows "In
        // library".
        RecommendActivity again = (RecommendActivity) Host.launch(new Intent(picks, RecommendActivity.class));
        tapText(picker(again).requireView(), "Skip");
        animate(again);
        assertEquals("a book on the shelf shows so", "In library",
                ((TextView) row(again, 0).findViewById(R.id.tv_add_library)).getText().toString());
        // This "Skip" belongs to the list row, not to the picker, and it finishes the whole
        // screen.
        tapText(row(again, 0), "Skip");
        assertTrue(again.isFinishing());
    }

    @Test
    public void thePreferencePickerSavesTheTagsWhichComeBackSelectedAndSteerThePicks() throws Exception {
        RecommendActivity picks = openPicks();
        PreferenceFragment picker = picker(picks);
        TextView done = picker.requireView().findViewById(R.id.tv_completed);
        // "Done" stays disabled until at least one tag is chosen.
        assertFalse("nothing chosen yet", done.isEnabled());
        tapTags(picker, "Space", "Time Travel", "Friendship");
        assertTrue(done.isEnabled());
        Host.tap(done);
        animate(picks);
        // Ids are kept in tap order: Space 214, Time Travel 215, Friendship 216.
        assertEquals(Arrays.asList(214, 215, 216), discover().preferences.get(user().id));
        assertFalse(picker.isAdded());

        RecommendActivity again = (RecommendActivity) Host.launch(new Intent(picks, RecommendActivity.class));
        animate(again);
        // A reopened picker comes back with the saved tags selected and "Done" enabled, and the
        // first pick, Starfall Academy, follows them.
        assertEquals(Arrays.asList(214, 215, 216), picker(again).getPreferenceAdapter().getSelectedIds());
        assertTrue(((TextView) picker(again).requireView().findViewById(R.id.tv_completed)).isEnabled());
        assertEquals("Starfall Academy", again.adapter.items.get(0).getBookName());

        // The settings screen edits the same list: adding Magic (203) appends it, giving 214, 215,
        // 216, 203.
        RdPreferenceActivity settings = (RdPreferenceActivity) Host.launch(new Intent(again, RdPreferenceActivity.class));
        animate(settings);
        tapText(settings.getWindow().getDecorView(), "Magic");
        Host.tap(settings.findViewById(R.id.tv_completed));
        Host.settle(1000);
        assertEquals("Reading preferences saved", DiscoverJobsTest.toast());
        assertTrue(settings.isFinishing());
        assertEquals(Arrays.asList(214, 215, 216, 203), discover().preferences.get(user().id));
    }

    @Test
    public void theNinthTagIsRefusedByThePickerAndByTheServer() throws Exception {
        RecommendActivity picks = openPicks();
        PreferenceFragment picker = picker(picks);
        // Eight tags reach the picker's limit.
        tapTags(picker, "Sweet", "Second Chance", "Magic", "Revenge", "Slow Burn", "Strong Heroine",
                "Enemies to Lovers", "Secret Identity");
        assertEquals(8, picker.getPreferenceAdapter().getSelectedIds().size());
        // A ninth tap only shows the limit toast; the count stays 8 and Small Town (209) is not
        // added.
        tapTags(picker, "Small Town");
        assertEquals("You can choose up to 8", DiscoverJobsTest.toast());
        assertEquals(8, picker.getPreferenceAdapter().getSelectedIds().size());
        assertFalse(picker.getPreferenceAdapter().getSelectedIds().contains(209));

        // Nine ids sent straight to the API are refused with code 1006001, and nothing is stored
        // for the user, so the lookup stays null.
        List<Integer> nine = new ArrayList<>(Arrays.asList(201, 202, 203, 204, 205, 206, 207, 208, 209));
        assertEquals(1006001, ApiManager.getInstance().getService()
                .setPreference(new com.teltavik.manga.page.preferences.PreferenceTagListModels(nine))
                .blockingFirst().getCode());
        assertEquals(null, discover().preferences.get(user().id));
    }

    @Test
    public void theHomePopWindowShowsOnceADayAndOpensItsCommand() throws Exception {
        Host.guest();
        MainActivity.start(RuntimeEnvironment.getApplication(), false, 0, null);
        // The start intent is taken from the application's shadow so that the same intent can open
        // the screen again below.
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> first = reopen(intent);
        MainActivity main = first.get();
        // The pop window must be the latest dialog and of the home pop window's type.
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof DialogHomeAdvView);
        assertTrue(pop.isShowing());
        // A tap on the image runs the window's command (book 107's details) and dismisses the
        // window.
        Host.tap(pop.findViewById(R.id.ivImage));
        Host.settle(300);
        assertFalse(pop.isShowing());
        Intent detail = nextStarted(main);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(107, detail.getIntExtra("book_id", -1));
        // The first screen is torn down before the same intent opens another one.
        first.pause().stop().destroy();

        ActivityController<MainActivity> later = reopen(intent);
        // getShownDialogs also keeps dialogs that were dismissed earlier, so anyPopShowing counts
        // only those still showing.
        assertFalse("not twice the same day", anyPopShowing());
        later.pause().stop().destroy();

        // Moves the stored last-shown time back 24 h (86,400,000 ms), so the next open counts as a
        // new day.
        SpUtils.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        reopen(intent);
        assertTrue("again the next day", anyPopShowing());
    }

    /** The main screen opened (again) with the intent the app builds. */
    private static ActivityController<MainActivity> reopen(Intent intent) {
        // setup() creates, starts and resumes the activity, and visible() attaches its window, so
        // dialogs shown on start are live.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        animate(c.get());
        return c;
    }

    private static boolean anyPopShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DialogHomeAdvView && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFloatingAndTheSideCoverShowOnDiscoverAndOpenTheirCommands() throws Exception {
        // The seeded list is copied so that the finally block can restore it after the swap to a
        // style-1 window for book 105.
        List<JsonObject> seeded = new ArrayList<>(discover().popWindows);
        discover().popWindows.clear();
        discover().popWindows.add(pop(1, 105));
        try {
            MainActivity main = openMain();
            // Style 1 shows the floating cover (clCloseCover); tapping its image opens book 105,
            // and its close button hides it.
            assertEquals(View.VISIBLE, main.clCloseCover.getVisibility());
            Host.tap(main.ivCloseCover);
            assertEquals(105, nextStarted(main).getIntExtra("book_id", -1));
            Host.tap(main.ivClose);
            assertEquals(View.GONE, main.clCloseCover.getVisibility());
            // Switching tabs away and back keeps a closed cover hidden.
            main.tlMainTap.getTabAt(0).select();
            main.tlMainTap.getTabAt(1).select();
            assertEquals("a closed cover stays closed", View.GONE, main.clCloseCover.getVisibility());

            discover().popWindows.clear();
            // Style 2 is the side cover; a freshly launched main screen shows it instead of the
            // floating one.
            discover().popWindows.add(pop(2, 106));
            MainActivity side = (MainActivity) Host.launch(new Intent(main, MainActivity.class));
            animate(side);
            assertEquals(View.GONE, side.clCloseCover.getVisibility());
            assertEquals(View.VISIBLE, side.ivSuspensionCover.getVisibility());
            Host.tap(side.ivSuspensionCover);
            assertEquals(106, nextStarted(side).getIntExtra("book_id", -1));
            // Tab 0 hides the side cover and tab 1, Discover, shows it again.
            side.tlMainTap.getTabAt(0).select();
            assertEquals("only on Discover", View.GONE, side.ivSuspensionCover.getVisibility());
            side.tlMainTap.getTabAt(1).select();
            assertEquals(View.VISIBLE, side.ivSuspensionCover.getVisibility());
        } finally {
            discover().popWindows.clear();
            discover().popWindows.addAll(seeded);
        }
    }

    private static JsonObject pop(int style, int bookId) {
        // The pop window record as the server serves it: styleCode picks the style, cover names an
        // image per style, and the bookId in cmd decides which book's details the command opens.
        JsonObject pop = new JsonObject();
        pop.addProperty("navCode", 1);
        pop.addProperty("styleCode", style);
        pop.addProperty("cover", "img/pop/" + style + ".png");
        pop.addProperty("cmd", "readerapp://x/goToNative?page=bookInfo&bookId=" + bookId);
        return pop;
    }

    @Test
    public void closingThePopWindowShowsTheContinueReadingOverlay() throws Exception {
        Host.guest();
        // Book 103 goes onto the shelf through the API, and a reading record at chapter 3, dated
        // now, is put into the server's data for the user.
        ApiManager.getInstance().getService().addBookshelf(bookId(103)).blockingFirst();
        Store.Reading reading = new Store.Reading();
        reading.bookId = 103;
        reading.chapter = 3;
        reading.time = System.currentTimeMillis();
        user().reading.put(103, reading);
        MainActivity.start(RuntimeEnvironment.getApplication(), false, 0, null);
        MainActivity main = (MainActivity) Host.launch(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        animate(main);
        // The overlay stays hidden while the pop window is up.
        assertEquals(View.GONE, main.recommend_view.getVisibility());

        // Closing the pop window and then settling and drawing a frame brings the overlay up.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
        Host.settle(1000);
        Host.frame(main);
        assertEquals(View.VISIBLE, main.recommend_view.getVisibility());
        List<String> seen = texts(main.recommend_view);
        // The overlay names the last read book with its chapter: "Last read: Chapters 3".
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Moonlit Pact", "Last read: Chapters 3", "Read now",
                "Recommended")));
        // "Read now" resumes book 103 at chapter 3, as the reading record says.
        tapText(main.recommend_view, "Read now");
        Intent reader = nextStarted(main);
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(103, reader.getIntExtra("book_id", -1));
        assertEquals(3, reader.getIntExtra("book_chapter", -1));

        // The overlay's own close button hides it again.
        Host.tap(main.recommend_view.findViewById(R.id.tv_close));
        assertEquals(View.GONE, main.recommend_view.getVisibility());
    }

    private static JsonObject bookId(int id) {
        // The request body of addBookshelf: {"bookId": id}.
        JsonObject body = new JsonObject();
        body.addProperty("bookId", id);
        return body;
    }

    /** The update dialog last shown. */
    private static Dialog updateDialog() {
        Dialog found = null;
        // Of the dialogs still showing that contain tv_submit_dialog, the last one in
        // getShownDialogs' order is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.tv_submit_dialog) != null) {
                found = d;
            }
        }
        // Fails the test when no update dialog is showing.
        assertNotNull("an update dialog", found);
        return found;
    }

    @Test
    public void theAppConfigAsksForAnUpdateForcedOrOptional() throws Exception {
        // The seeded config is changed in place, so the deep copy keeps its values for the finally
        // block.
        JsonObject config = Host.server().store.seed.getAsJsonObject("config").getAsJsonObject("config");
        JsonObject saved = config.deepCopy();
        // update 2 asks for a forced update of a newer version with this change log.
        config.addProperty("update", 2);
        config.addProperty("version", "9.9.9");
        config.addProperty("changeLog", "Bigger text and a night mode.");
        try {
            Host.guest();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Starts from the launcher intent and follows the started activities for up to 5000 ms
            // until the main screen opens.
            MainActivity main = (MainActivity) Host.followNext(Host.launch(launch), 5000);
            assertNotNull(main);
            Dialog forced = updateDialog();
            List<String> seen = texts(forced.getWindow().getDecorView());
            assertTrue(seen.toString(), seen.contains("Bigger text and a night mode.") && seen.contains("Update"));
            // A forced update offers only "Update".
            assertFalse("a forced update has no Later", seen.contains("Later"));

            // update 1 makes the prompt optional; a new launch shows a new dialog instance with
            // "Later", which dismisses it.
            config.addProperty("update", 1);
            MainActivity optional = (MainActivity) Host.followNext(Host.launch(launch), 5000);
            Dialog dialog = updateDialog();
            assertNotSame(forced, dialog);
            tapText(dialog.getWindow().getDecorView(), "Later");
            assertFalse(dialog.isShowing());
            assertNotNull(optional);
        } finally {
            // Puts each saved key's value back into the shared seed for the other tests.
            for (String key : saved.keySet()) {
                config.add(key, saved.get(key));
            }
        }
    }
}
