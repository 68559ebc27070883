/*
 * Drives the Discover tab of the main screen under Robolectric against the server from
 * Host.server(), whose seeded JSON (DiscoverState.seed) and click counters the tests read and
 * edit. Each test starts from a fresh app state, opens the main screen as a guest with openMain,
 * then finds fragments and views by type or visible text and taps them. Each test checks the
 * intent a tap queued (nextStarted) before launching it with Host.launch. Tests that edit the seed
 * put it back in finally blocks, so later reads of the seed see it unchanged. animate follows each
 * action whose result arrives through the looper or an animation.
 */
package com.teltavik.manga.page.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.BookDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.api.DiscoverState;
import stub.host.Host;

/**
 * The Discover tab from the main screen: its nav tabs and pages (banner and columns), pull-to-refresh, the error views
 * and their retry, a column's full list with its paging, and genre browsing (the grid and a genre's book lists).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverJobsTest {

    /**
     * Starts the server once for the class; discover() reaches its store on every call afterwards.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test, so no test sees screens, bus subscribers or toasts left by
        // another.
        freshApp();
    }

    /**
     * A new process's state: besides what Host resets, the EventBus of a new process has no subscribers (the screens
     * of earlier tests stay registered on the old one and would answer this test's events).
     */
    static void freshApp() throws Exception {
        Host.freshProcess();
        // The bus is reached by reflection on its static default-instance field; if that field
        // were renamed, this lookup would throw and every test would fail in set-up.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance null, the next EventBus.getDefault() builds a new bus that has
        // no subscribers at all.
        bus.set(null, null);
    }

    /** The text of the latest toast (the app's toasts carry their own TextView). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with no custom view only has the text given to makeText, which the shadow keeps;
        // otherwise the first text found in the toast's own view tree is taken.
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /**
     * Wraps the server's store each time it is called, so seed edits and click counts are read as
     * they stand at that moment.
     */
    private static DiscoverState discover() throws Exception {
        return DiscoverState.of(Host.server().store);
    }

    /** A guest's main screen as the app opens it after the login (MainActivity.start), on the Discover tab. */
    static MainActivity openMain() throws Exception {
        // The guest account is set up before the main screen starts, so its first requests go out
        // as that guest.
        Host.guest();
        Application app = RuntimeEnvironment.getApplication();
        // start() is called with the application context, so the intent lands in the application's
        // shadow queue and is taken from there to be launched.
        MainActivity.start(app, false, 0, null);
        MainActivity main = (MainActivity) Host.launch(shadowOf(app).getNextStartedActivity());
        animate(main);
        return main;
    }

    /** Runs the looper and draws frames, so that animations (pull-to-refresh, pagers) move on. */
    static void animate(Activity activity) {
        // Twelve rounds of one drawn frame and 150 ms of looper time give about 1.8 s for
        // refreshes, pagers and network answers to finish.
        for (int i = 0; i < 12; i++) {
            Host.frame(activity);
            Host.settle(150);
        }
    }

    static DiscoverTabFragment discoverTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverTabFragment) {
                return (DiscoverTabFragment) f;
            }
        }
        throw new AssertionError("no Discover tab");
    }

    /**
     * A page is matched by its homepageCode; in these tests 200 is the first nav tab and 201 the
     * "New" tab at index 1.
     */
    static DiscoverIndexFragment page(FragmentActivity main, int homepageCode) {
        for (Fragment f : discoverTab(main).getChildFragmentManager().getFragments()) {
            if (f instanceof DiscoverIndexFragment && ((DiscoverIndexFragment) f).homepageCode == homepageCode) {
                return (DiscoverIndexFragment) f;
            }
        }
        throw new AssertionError("no Discover page " + homepageCode);
    }

    static List<String> texts(View root) {
        return Host.texts(root);
    }

    static void tapText(View root, String text) {
        View v = Host.findVisibleText(root, text);
        assertNotNull("\"" + text + "\" on screen: " + texts(root), v);
        Host.tap(v);
    }

    /**
     * Depth-first, parent before children: the root itself is returned if it has the type, else
     * the first match in child order, or null when the tree has none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String title(View titleView) {
        return ((android.widget.TextView) titleView.findViewById(com.teltavik.manga.R.id.tv_title)).getText().toString();
    }

    static Intent nextStarted(Activity from) {
        // The application's queue is read first, then the activity's; each read removes the intent
        // it returns, so two calls never return the same start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void discoverShowsTheNavTabsAndEachPagesBannerAndColumns() throws Exception {
        // Both banners' counters are summed before the tap because the banner may be showing
        // either one; the difference after the tap must be exactly 1.
        int bannerClicks = discover().clicks("banner:1") + discover().clicks("banner:2");
        MainActivity main = openMain();
        DiscoverIndexFragment hot = page(main, 200);
        List<String> seen = texts(hot.getView());
        for (String text : new String[]{"Trending now", "The CEO's Quiet Assistant", "97.1K", "Editor's picks",
                "Browse genres", "Romance", "Sci-Fi", "Completed stories", "Summer at Willow Creek", "# Romance", "Completed"}) {
            assertTrue(text + " in " + seen, seen.contains(text));
        }
        assertEquals(View.VISIBLE, hot.bannerView.getVisibility());
        androidx.viewpager2.widget.ViewPager2 banner = find(hot.bannerView, androidx.viewpager2.widget.ViewPager2.class);
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, so the current
        // page's item view is taken from that list at getCurrentItem().
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) banner.getChildAt(0);
        Host.tap(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView);
        Host.settle(500);
        Intent bannerDetail = nextStarted(main);
        assertEquals(BookDetailActivity.class.getName(), bannerDetail.getComponent().getClassName());
        int bannerBook = bannerDetail.getIntExtra("book_id", -1);
        assertTrue(bannerBook == 103 || bannerBook == 112);
        assertEquals("the tap is counted", 1, discover().clicks("banner:1") + discover().clicks("banner:2") - bannerClicks);
        // Only the Completed-stories column uses DiscoverIndexDefaultView, so its texts must carry
        // the Completed status and not On going.
        List<String> completed = texts(find(hot.getView(), com.teltavik.manga.page.discover.widget.DiscoverIndexDefaultView.class));
        assertTrue(completed.toString(), completed.contains("Completed") && !completed.contains("On going"));

        tapText(discoverTab(main).mIndicator, "New");
        animate(main);
        assertEquals(1, discoverTab(main).mVpContainer.getCurrentItem());
        DiscoverIndexFragment fresh = page(main, 201);
        seen = texts(fresh.getView());
        for (String text : new String[]{"New arrivals", "Rain on Maple Street", "Fantasy worlds", "The Glass Crown"}) {
            assertTrue(text + " in " + seen, seen.contains(text));
        }
        assertFalse("Dragonbound is offline", seen.contains("Dragonbound"));
        assertEquals("page 201 has no banner", View.GONE, fresh.bannerView.getVisibility());
    }

    @Test
    public void pullDownReloadsAPageAndTheErrorViewsRetry() throws Exception {
        // The pages object is taken before the nav entry is replaced by a plain string, which the
        // nav request cannot read as a list, so the tab shows its error view; nav is put back
        // before Retry is tapped.
        JsonObject pages = discover().seed.getAsJsonObject("pages");
        JsonElement nav = discover().seed.get("nav");
        discover().seed.add("nav", new JsonPrimitive("out of order"));
        MainActivity main;
        try {
            main = openMain();
            assertTrue(Host.visibleTexts(main).contains("Network error, please try again"));
        } finally {
            discover().seed.add("nav", nav);
        }
        tapText(discoverTab(main).emptyErrorView, "Retry");
        animate(main);
        assertEquals(View.GONE, discoverTab(main).emptyErrorView.getVisibility());
        assertTrue(texts(page(main, 200).getView()).contains("Trending now"));

        // Removing page 200 makes the pull-down fail with the page's own error view; the same
        // JsonElement is put back afterwards.
        JsonElement hotPage = pages.remove("200");
        try {
            page(main, 200).mRefreshLayout.autoRefresh();
            animate(main);
            assertTrue(texts(page(main, 200).getView()).contains("Network error, please try again"));
        } finally {
            pages.add("200", hotPage);
        }
        // trending is the very object inside the page just re-added, so renaming it changes what
        // the server returns and proves that Retry, and then the pull-down, really reloaded the
        // page.
        JsonObject trending = hotPage.getAsJsonObject().getAsJsonArray("columns").get(0).getAsJsonObject();
        trending.addProperty("name", "Hot this week");
        try {
            tapText(page(main, 200).emptyErrorView, "Retry");
            animate(main);
            List<String> seen = texts(page(main, 200).getView());
            assertTrue(seen.toString(), seen.contains("Hot this week"));
            assertFalse(seen.contains("Network error, please try again"));

            trending.addProperty("name", "Trending now");
            page(main, 200).mRefreshLayout.autoRefresh();
            animate(main);
            seen = texts(page(main, 200).getView());
            assertTrue(seen.toString(), seen.contains("Trending now"));
            assertFalse(seen.contains("Hot this week"));
        } finally {
            trending.addProperty("name", "Trending now");
        }
    }

    @Test
    public void aColumnsMoreOpensItsFullListWhichPagesToItsEnd() throws Exception {
        MainActivity main = openMain();
        View trending = Host.findVisibleText(page(main, 200).getView(), "Trending now");
        // Every column header has its own More, so the search is kept to the parent of the
        // Trending now title.
        tapText((View) trending.getParent(), "More");
        Intent intent = nextStarted(main);
        assertEquals(DiscoverListActivity.class.getName(), intent.getComponent().getClassName());

        DiscoverListActivity list = (DiscoverListActivity) Host.launch(intent);
        animate(list);
        List<String> seen = Host.visibleTexts(list);
        assertTrue(seen.contains("Trending now"));
        assertTrue(seen.toString(), seen.contains("The CEO's Quiet Assistant") && seen.contains("97.1K"));
        assertEquals("every online book of the column", 19, list.adapter.getItemCount());
        assertEquals(View.GONE, list.emptyErrorView.getVisibility());

        // 19 items fill positions 0 to 18, so 18 scrolls to the last book; the end footer must not
        // show before the next page is asked for.
        list.rvList.scrollToPosition(18);
        animate(list);
        assertFalse(Host.visibleTexts(list).contains("- The End -"));
        // The next page comes back empty, so the count stays at 19 and the list shows its end
        // footer instead of repeating a book.
        list.mRefreshLayout.autoLoadMore();
        animate(list);
        assertEquals("the page after the last book is empty: no book twice", 19, list.adapter.getItemCount());
        assertTrue(Host.visibleTexts(list).contains("- The End -"));

        // Pulling down reloads from the first page, which drops the end state, so the footer is
        // hidden again while the count stays 19.
        list.mRefreshLayout.autoRefresh();
        animate(list);
        assertEquals("pulled down: the first page again", 19, list.adapter.getItemCount());
        assertFalse(Host.visibleTexts(list).contains("- The End -"));

        list.rvList.scrollToPosition(0);
        animate(list);
        tapText(list.rvList, "The CEO's Quiet Assistant");
        Intent detail = nextStarted(list);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, detail.getIntExtra("book_id", -1));
    }

    @Test
    public void aGenreOpensItsBooksWithATabPerGenreAndTheTitleFollowsTheTab() throws Exception {
        MainActivity main = openMain();
        tapText(page(main, 200).getView(), "Fantasy");
        Host.settle(500);
        // The genre tap is counted once under its key before the genre screen opens.
        assertEquals(1, discover().clicks("categoryTag:2:1"));
        Intent intent = nextStarted(main);
        assertEquals(ClassifyDetailActivity.class.getName(), intent.getComponent().getClassName());

        ClassifyDetailActivity detail = (ClassifyDetailActivity) Host.launch(intent);
        animate(detail);
        assertEquals("Fantasy", title(detail.mTitleView));
        List<String> seen = Host.visibleTexts(detail);
        for (String genre : new String[]{"Romance", "Fantasy", "Werewolf", "Billionaire", "Mystery", "Sci-Fi"}) {
            assertTrue(genre + " tab in " + seen, seen.contains(genre));
        }
        assertTrue(seen.toString(), seen.contains("Ember of the North") && seen.contains("The Witch of Ashford"));
        assertFalse(seen.contains("Dragonbound"));
        assertTrue("one page holds the genre", seen.contains("- The End -"));

        // Tab index 2 is Werewolf in the order the tabs are listed (Romance 0, Fantasy 1), and the
        // title bar must follow the selected tab.
        detail.mViewPagerContainer.setCurrentItem(2);
        animate(detail);
        assertEquals("Werewolf", title(detail.mTitleView));
        assertTrue(Host.visibleTexts(detail).contains("Howl of the Silver Pack"));
    }

    @Test
    public void theGenresMoreOpensTheGridWhoseGenreOpensItsList() throws Exception {
        MainActivity main = openMain();
        View genres = Host.findVisibleText(page(main, 200).getView(), "Browse genres");
        tapText((View) genres.getParent(), "More");
        Intent intent = nextStarted(main);
        assertEquals(ClassifyTagActivity.class.getName(), intent.getComponent().getClassName());

        ClassifyTagActivity grid = (ClassifyTagActivity) Host.launch(intent);
        // The counter is read before the tap so that only this tap's increment is checked.
        int before = discover().clicks("categoryTag:1:1");
        tapText(grid.getWindow().getDecorView(), "Romance");
        Host.settle(500);
        assertEquals(before + 1, discover().clicks("categoryTag:1:1"));
        Intent open = nextStarted(grid);
        assertEquals(ClassifyDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Romance", open.getStringExtra("title"));
        // The grid hands over all six genres with Romance at position 0, which the genre screen
        // uses to build its tabs and pick the first one.
        ArrayList<CategoryTagBean> tags = open.getParcelableArrayListExtra("discover_classify_index");
        assertEquals(6, tags.size());
        assertEquals(0, open.getIntExtra("position", -1));
    }
}
