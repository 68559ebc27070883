/*
 * Drives the book detail screen the way the app's own navigation reaches it, against the test
 * server held by Host, and checks what a user would see: texts, heart and badge visibility,
 * toasts, dialogs, and the intents the screen starts. The server is started once for the class.
 * Each test gets a fresh process and a new guest, opens the detail through ActivityNavigator or a
 * protocol URL, taps views, and then inspects the next started intent or the guest's record on the
 * server. The helpers collect visible texts from a view tree, find list rows by their exact text,
 * and repeat frames so that animations can finish.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.page.discover.ClassifyDetailActivity;
import com.teltavik.manga.page.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.bookevent.CodecUtils;
import app.device.util.ActivityNavigator;
import app.h5.bridge.Navigator;
import stub.api.Store;
import stub.host.Host;

/**
 * The book detail's jobs (J1-J10 of the books inventory) through the app's own screens against the API stand-in:
 * details, library, reading, catalogue drawer, carousel, tags, similar books, share, taken-down books.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobsTest {
    /**
     * Book ids in the server's seed data. The expected titles, chapter counts, tags and
     * recommendations below all depend on what the store holds for these ids. DRAGONBOUND is the
     * book that j10 expects to be taken down.
     */
    private static final int LIGHTHOUSE = 101;
    private static final int RAIN_ON_MAPLE = 119;
    private static final int DRAGONBOUND = 120;

    /**
     * Replaced before every test. user() finds the guest's server record through its token.
     */
    private LoginResultBean guest;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test. Later Host.server() calls are expected to return the same
        // object, and user() reads its store.
        Host.server();
    }

    @Before
    public void newGuest() throws Exception {
        // Runs before each test. The process is reset first, so the guest created next belongs to
        // the new process state.
        Host.freshProcess();
        guest = Host.guest();
    }

    /** The server's account of this test's guest (for what other areas' screens would have done). */
    private Store.User user() throws Exception {
        // Changes made to the returned user (reading progress, unlocked chapters) go straight into
        // server state. j4 and j5 use this to set up what other screens would have recorded,
        // before the detail is opened.
        return Host.server().store.userByToken(guest.getToken());
    }

    /** Opens the detail as the lists, banners and search results do (ActivityNavigator with book_id). */
    private static BookDetailActivity openDetail(int bookId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.launchActivity(app, BookDetailActivity.class, bundle);
        // launchActivity is given the application context, so the start is recorded on the
        // application's shadow. launchNext reads it from there.
        return (BookDetailActivity) launchNext(app);
    }

    /**
     * Takes the next intent recorded on the application, so it works whether the caller passes an
     * activity or the application. It fails when no activity was started. The launched screen gets
     * 2000 ms of settle and one frame, so its views have layout before the test reads them.
     */
    private static Activity launchNext(Context from) throws Exception {
        Intent next = shadowOf((Application) from.getApplicationContext()).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        Activity activity = Host.launch(next);
        Host.settle(2000);
        Host.frame(activity);
        return activity;
    }

    /**
     * Starts made with an activity context are recorded on that activity, and starts made with the
     * application context on the application, so both are checked. getNextStartedActivity removes
     * the intent it returns, which means each intent is seen only once. null means neither queue
     * holds one, and j10's final assertNull relies on that.
     */
    private static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns null when no toast was shown. Otherwise it returns the visible texts of the toast's
     * view, joined with single spaces. For example, TextViews "Added" and "to your library" give
     * "Added to your library".
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        texts(toast.getView(), texts);
        return String.join(" ", texts);
    }

    /**
     * Walks the tree depth-first, parents before children. A TextView counts only while VISIBLE,
     * and a ViewGroup that is not VISIBLE hides its whole subtree. It returns the same list it was
     * given, so callers can pass a new list inline.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Matches the whole text of one TextView, not a substring. It searches only the rows the
     * RecyclerView currently has attached, so a row outside the laid-out area is not found. The
     * failure message lists every visible text in the list.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, new ArrayList<>()));
    }

    private static void tapAndSettle(View view) {
        Host.tap(view);
        Host.settle(1000);
    }

    /** Lets an animation of the activity (drawer, pull, pager) run to its end. */
    private static void animate(Activity activity) {
        // Fifteen rounds of one frame and 100 ms of settle each, 1500 ms in all. The drawer,
        // pull-to-load and pager tests rely on this being long enough.
        for (int i = 0; i < 15; i++) {
            Host.frame(activity);
            Host.settle(100);
        }
    }

    @Test
    public void j1_aCommandUrlOpensTheBooksDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Simulates a command URL from the web bridge. The detail it starts is picked up from the
        // application's start queue.
        Navigator.handleProtocol(app, "readerapp://app/goToNative?page=bookInfo&bookId=" + LIGHTHOUSE);
        BookDetailActivity detail = (BookDetailActivity) launchNext(app);

        List<String> seen = Host.visibleTexts(detail);
        for (String text : new String[]{"The Lighthouse Letters", "Completed", "71.9K", "4.8", " in Romance", "5 Chapters",
                "Rowan meets a secret that changes everything. A romance story of sweet and small town and second chance.",
                "Romance", "Sweet", "Small Town", "Second Chance", "Similar books", "Start reading"}) {
            assertTrue(text + " in " + seen, seen.contains(text));
        }
        // The similar books are read from their own list, so titles elsewhere on the screen don't
        // count. The list must hold exactly three titles.
        List<String> similar = texts(detail.recommendRecyclerView, new ArrayList<>());
        assertEquals(3, similar.size());
        assertFalse("the book itself is not among its similar books", similar.contains("The Lighthouse Letters"));
        assertTrue(similar.contains("Summer at Willow Creek"));
        assertEquals("chapters 4 and 5 are locked: the batch download badge shows", View.VISIBLE,
                detail.downloadContainer.getVisibility());
        assertEquals("10%OFF", detail.tvDiscount.getText().toString());
    }

    @Test
    public void j1_theFirstChapterDownloadedShowsAsPreview() throws Exception {
        // the chapter file as the reader's download leaves it (decoded text, named <bookId>-<chapter>-<md5>)
        File chapter = new File(BookCacheManager.instance.getBooksDirectory(),
                LIGHTHOUSE + "-1-" + CodecUtils.md5("101-1.txt"));
        Files.write(chapter.toPath(), "Ethan counted the steps to the station.\nThe wind carried rain."
                .getBytes(StandardCharsets.UTF_8));

        BookDetailActivity detail = openDetail(LIGHTHOUSE);

        assertEquals(View.VISIBLE, detail.clChapterOneContent.getVisibility());
        assertEquals("Ethan counted the steps to the station.\nThe wind carried rain.", detail.tvContent.getText().toString());
    }

    @Test
    public void j2_theHeartAddsTheBookToTheLibrary() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);
        assertEquals(View.VISIBLE, detail.ivLikeAdd.getVisibility());

        // animate lets the heart animation finish, because the liked heart only becomes visible
        // after it has played.
        tapAndSettle(detail.ivLikeAdd);
        animate(detail);

        assertEquals("Added to your library", toastText());
        assertEquals(View.GONE, detail.ivLikeAdd.getVisibility());
        assertEquals("the liked heart shows once the animation has played", View.VISIBLE, detail.ivLikeDel.getVisibility());
        // A second detail screen is opened to show that the library state comes back from the
        // server, not from the first screen's views.
        assertEquals(View.VISIBLE, openDetail(LIGHTHOUSE).ivLikeDel.getVisibility());
    }

    @Test
    public void j2_aBookWithALibraryAwardShowsTheBonusDialogOnce() throws Exception {
        BookDetailActivity detail = openDetail(RAIN_ON_MAPLE);
        tapAndSettle(detail.ivLikeAdd);

        Dialog award = ShadowDialog.getLatestDialog();
        assertTrue(award.isShowing());
        assertTrue(texts(award.getWindow().getDecorView(), new ArrayList<>()).contains("Added to library! You got 5 bonus."));
        // The award shows as a dialog and the bonus on the server goes to 35.
        assertEquals(35, user().bonus);

        award.dismiss();
        // Removing the book and adding it again gives only the plain toast, and the bonus stays at
        // 35, so the award is paid once for this book.
        tapAndSettle(detail.ivLikeDel);
        tapAndSettle(detail.ivLikeAdd);
        assertEquals("added again: no second award", "Added to your library", toastText());
        assertFalse(award.isShowing());
        assertEquals(35, user().bonus);
    }

    @Test
    public void j3_theFilledHeartRemovesTheBookFromTheLibrary() throws Exception {
        // The book is added on one screen and checked on a new one, so the filled heart reflects
        // saved state.
        tapAndSettle(openDetail(LIGHTHOUSE).ivLikeAdd);
        BookDetailActivity detail = openDetail(LIGHTHOUSE);
        assertEquals(View.VISIBLE, detail.ivLikeDel.getVisibility());

        tapAndSettle(detail.ivLikeDel);

        assertEquals("Removed from your library", toastText());
        assertEquals(View.VISIBLE, detail.ivLikeAdd.getVisibility());
        assertEquals(View.GONE, openDetail(LIGHTHOUSE).ivLikeDel.getVisibility());
    }

    @Test
    public void j4_startReadingOpensTheReaderAndContinueReadingTheChapterReached() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);
        tapAndSettle(detail.tvStartRead);
        Intent reader = nextStarted(detail);
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(LIGHTHOUSE, reader.getIntExtra("book_id", -1));
        // With no reading record the extra is 0, not 1.
        assertEquals("never read: progress 0 (the reader opens chapter 1 for it)", 0, reader.getIntExtra("book_chapter", -1));

        // the user read up to chapter 2 (the reader's progress upload)
        Store.Reading reading = new Store.Reading();
        reading.bookId = LIGHTHOUSE;
        reading.chapter = 2;
        reading.time = System.currentTimeMillis();
        // Writing progress straight into the server's user takes the place of the reader's upload.
        // The next detail screen then reads chapter 2.
        user().reading.put(LIGHTHOUSE, reading);

        detail = openDetail(LIGHTHOUSE);
        assertEquals("Continue reading", detail.tvStartRead.getText().toString());
        // Pulling up to load more starts the reader, just as the start button does. The intent it
        // starts carries the chapter that was reached.
        detail.smartRefreshLayout.autoLoadMore();
        animate(detail);
        reader = nextStarted(detail);
        assertEquals("pulling up continues at chapter 2", 2, reader.getIntExtra("book_chapter", -1));
    }

    @Test
    public void j5_theCatalogueDrawerListsTheChaptersAndOpensOne() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);

        // Tapping the catalogue row opens the drawer. The drawer's animation has to run before
        // isDrawerOpen and its rows can be checked.
        tapAndSettle(detail.findViewById(R.id.clCatalog));
        animate(detail);

        RecyclerView chapters = detail.dlDrawerLayoutCatalogView.rvRangeMenu;
        assertTrue(detail.dlDrawerLayout.isDrawerOpen(detail.dlDrawerLayoutCatalogView));
        assertEquals("5 Chapters", detail.dlDrawerLayoutCatalogView.tvMenuChaptersTotal.getText().toString());
        assertEquals(View.GONE, rowWithText(chapters, "Chapter 3: Rain Before Dawn").findViewById(R.id.iv_is_free).getVisibility());
        View lock = rowWithText(chapters, "Chapter 4: What the Letter Said").findViewById(R.id.iv_is_free);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The lock is identified by the resource its background was created from, because the
        // row's text does not change.
        assertEquals(R.drawable.icon_lock, shadowOf(lock.getBackground()).getCreatedFromResId());

        Host.tap(rowWithText(chapters, "Chapter 2: The First Lie"));
        Host.settle(500);
        Intent reader = nextStarted(detail);
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(LIGHTHOUSE, reader.getIntExtra("book_id", -1));
        assertEquals(2, reader.getIntExtra("book_chapter", -1));
    }

    @Test
    public void j5_lockIconsFollowTheFreeChaptersAndTheUsersUnlocks() throws Exception {
        // Unlocks are stored as "bookId:chapter", here "101:4". Chapter 4 then shows the unlock
        // icon while chapter 5 stays locked.
        user().unlocked.add(LIGHTHOUSE + ":4");
        BookDetailActivity detail = openDetail(LIGHTHOUSE);
        tapAndSettle(detail.findViewById(R.id.clCatalog));
        animate(detail);

        RecyclerView chapters = detail.dlDrawerLayoutCatalogView.rvRangeMenu;
        assertEquals(View.GONE, rowWithText(chapters, "Chapter 1: A Door Left Open").findViewById(R.id.iv_is_free).getVisibility());
        View unlocked = rowWithText(chapters, "Chapter 4: What the Letter Said").findViewById(R.id.iv_is_free);
        assertEquals(R.drawable.icon_unlock, shadowOf(unlocked.getBackground()).getCreatedFromResId());
        View locked = rowWithText(chapters, "Chapter 5: The Long Way Home").findViewById(R.id.iv_is_free);
        assertEquals(R.drawable.icon_lock, shadowOf(locked.getBackground()).getCreatedFromResId());
    }

    @Test
    public void j6_swipingTheCoverCarouselShowsTheNeighbour() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);
        ViewPager2 pager = detail.mBanner.getViewPager2();
        // The carousel opens on page 2, the current book's cover. Five drags of -40 px each, 200
        // px in all, should move it forward to page 3.
        assertEquals("the book opens on its own cover", 2, pager.getCurrentItem());

        pager.beginFakeDrag();
        for (int i = 0; i < 5; i++) {
            pager.fakeDragBy(-40);
            Host.frame(detail);
        }
        pager.endFakeDrag();
        animate(detail);

        assertEquals(3, pager.getCurrentItem());
        List<String> seen = Host.visibleTexts(detail);
        assertTrue(seen.toString(), seen.contains("Rain on Maple Street"));
        assertEquals("Rain on Maple Street", detail.tvBookName.getText().toString());
        assertTrue(seen.contains("Maya meets a secret that changes everything. A romance story of sweet and friendship."));
        assertTrue(seen.contains("Friendship"));
        // After the swipe, the similar books must belong to the neighbour, so the neighbour's own
        // title may not appear among them.
        assertFalse("similar books reloaded for the neighbour",
                texts(detail.recommendRecyclerView, new ArrayList<>()).contains("Rain on Maple Street"));

        tapAndSettle(detail.llRefresh);
        Host.frame(detail);
        // Refreshing on the neighbour must give this exact list in this order.
        assertEquals("the neighbour's next similar books", List.of("Starfall Academy", "Beyond the Ninth Orbit",
                "Married by Morning"), texts(detail.recommendRecyclerView, new ArrayList<>()));
    }

    @Test
    public void j7_theCategoryTagOpensItsCategoryList() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);

        // Tags are rows of a RecyclerView, so the tag is found by its exact text and tapped.
        Host.tap(rowWithText(detail.rvTags, "Romance"));
        Host.settle(300);

        Intent next = nextStarted(detail);
        assertEquals(ClassifyDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity category = Host.launch(next);
        assertEquals("Romance", ((ClassifyDetailActivity) category).title);
        assertTrue(Host.visibleTexts(category).contains("Romance"));
    }

    @Test
    public void j8_similarBooksChangeOnRefreshAndOpenTheirDetail() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);
        List<String> before = texts(detail.recommendRecyclerView, new ArrayList<>());

        tapAndSettle(detail.llRefresh);
        Host.frame(detail);
        List<String> after = texts(detail.recommendRecyclerView, new ArrayList<>());
        assertEquals(3, after.size());
        // The whole list is compared in order, so the same titles in a new order would also count
        // as a change.
        assertFalse(before + " then " + after, after.equals(before));

        String name = after.get(0);
        Host.tap(rowWithText(detail.recommendRecyclerView, name));
        Host.settle(300);
        // launchNext goes through detail's application context, because the similar book's detail
        // is started there.
        BookDetailActivity similar = (BookDetailActivity) launchNext(detail);
        assertEquals(name, similar.tvBookName.getText().toString());
    }

    @Test
    public void j9_theShareSheetCopiesTheLinkAndTellsWhenAnAppIsMissing() throws Exception {
        BookDetailActivity detail = openDetail(LIGHTHOUSE);

        tapAndSettle(detail.findViewById(R.id.ivShare));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        List<String> seen = texts(sheet.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(seen.toString(), seen.contains("The Lighthouse Letters") && seen.contains("Romance") && seen.contains("Completed"));

        tapAndSettle(sheet.findViewById(R.id.tv_whatsapp));
        // When the app is missing, only a toast appears and the sheet stays open.
        assertEquals("WhatsApp is not installed", toastText());
        assertTrue(sheet.isShowing());

        tapAndSettle(sheet.findViewById(R.id.tv_copy_link));
        assertEquals("Copied", toastText());
        // Copying the link closes the sheet. The clipboard then holds a share URL that carries
        // bookId=101.
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.share.example/#/bookShare?bookId=101&xAppInfo=2.4.3/RomanceStories/android",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j10_aTakenDownBookLeadsToTheNotFoundPageWithRecommendations() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", DRAGONBOUND);
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.launchActivity(app, BookDetailActivity.class, bundle);
        // The screen is launched by hand, without the frame launchNext draws, because this detail
        // finishes itself. The test reads the intent it starts instead.
        Activity detail = Host.launch(shadowOf(app).getNextStartedActivity());
        Host.settle(2000);

        assertTrue(detail.isFinishing());
        Intent next = nextStarted(detail);
        assertEquals(NotFoundBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DRAGONBOUND, next.getIntExtra("book_id", -1));
        NotFoundBookActivity notFound = (NotFoundBookActivity) Host.launch(next);
        Host.settle(1500);
        Host.frame(notFound);

        List<String> seen = Host.visibleTexts(notFound);
        assertTrue(seen.toString(), seen.contains("Ember of the North") && seen.contains("Tomas Reyes"));
        // Five recommendations, none of them the taken-down book.
        assertEquals(5, notFound.recommendAdapter.getItemCount());
        for (int i = 0; i < 5; i++) {
            assertFalse("only online books", "Dragonbound".equals(notFound.recommendAdapter.getItem(i).getBookName()));
        }

        Host.tap(notFound.binding.recommendRecycler.getChildAt(0));
        Host.settle(300);
        Intent tapped = nextStarted(notFound);
        assertEquals(BookDetailActivity.class.getName(), tapped.getComponent().getClassName());
        // The first recommendation row opens the detail of book 102.
        assertEquals(102, tapped.getIntExtra("book_id", -1));

        // Pulling to refresh on this page opens the reader at chapter 1 of the same first
        // recommendation, book 102.
        notFound.binding.smartRefreshLayout.autoRefresh();
        animate(notFound);
        Intent reader = nextStarted(notFound);
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(102, reader.getIntExtra("book_id", -1));
        assertEquals(1, reader.getIntExtra("book_chapter", -1));

        Host.tap(notFound.binding.tvDiscoverMore);
        Host.settle(300);
        // The main screen's intent is taken from the activity's own queue. nextStarted must then
        // find both queues empty, so no other start happened.
        Intent main = shadowOf(notFound).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull("only the main screen opens", nextStarted(notFound));
        assertTrue(notFound.isFinishing());
        // No toast appears anywhere in this flow.
        assertNull(ShadowToast.getLatestToast());
    }
}
