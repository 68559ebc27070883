/*
 * Robolectric tests that drive the reader's menus the way a user does and check the results on
 * screen, in BookSettings and ReaderStyle, and on the server's store. Every test begins from a
 * fresh process with a guest, opens ReadBookActivity on its own book id, taps the page's centre
 * for the menus and then taps controls by id or visible text. To check that a choice is kept, a
 * test closes every activity and opens the reader again, then reads the stored setting back. The
 * server starts once per class, and each test resets the computation scheduler and closes what it
 * opened.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.model.PageStyle;
import com.teltavik.manga.page.novel.widget.ScrollSpeedSetterView;
import com.teltavik.manga.page.novel.widget.SimulationLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import androidx.recyclerview.widget.LinearLayoutManager;
import app.novel.reader.settings.BookSettings;
import e.t.a.e.j.page.ReaderStyle;
import stub.api.ReaderApi;
import stub.host.Host;

/** The reader's menus: catalogue, night mode, text settings, page-turn modes, brightness, auto-read, library, more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReaderMenuJobsTest {

    /**
     * Runs once for the class, so every test here talks to the same server, and its store keeps
     * what earlier tests wrote to it, such as feedback entries.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // The process must be reset before startedGuest, because startedGuest reads the fresh
        // settings into the reader's singletons and logs a new guest in.
        Host.freshProcess();
        ReaderHost.startedGuest();
    }

    @After
    public void leave() {
        // The auto-read test swaps in a TestScheduler. Without this reset, computation timers in
        // later tests would only fire when that test's clock was advanced.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        ReaderHost.closeAll();
    }

    /**
     * Throws if the view has no background or if its background is not a plain ColorDrawable, so
     * this only suits views that are painted with a single colour.
     */
    private static int backgroundColor(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getColor(res);
    }

    @Test
    public void theCatalogueDrawerJumpsToAChapter() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(111, 2);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_category));
        // Ten frames, 100 ms apart, let the drawer's opening animation finish before isDrawerOpen
        // is checked.
        ReaderHost.frames(a, 10);
        assertTrue(a.mDrawerLayout.isDrawerOpen(a.mCatalogView));
        List<String> shown = Host.visibleTexts(a);
        for (int n = 1; n <= 5; n++) {
            assertTrue(shown.toString(), shown.contains(ReaderPagesJobsTest.title(111, n)));
        }
        // The entry for the chapter being read (chapter 2) must be drawn in the catalogue's
        // selected colour.
        TextView current = (TextView) Host.findVisibleText(a.mCatalogView, ReaderPagesJobsTest.title(111, 2));
        assertEquals(color(R.color.tv_catalog_ck), current.getCurrentTextColor());

        ReaderHost.tapText(a, ReaderPagesJobsTest.title(111, 3));
        ReaderHost.frames(a, 10);
        // Tapping a chapter loads it anew, so the test waits for its pages before it reads the
        // header and the text.
        ReaderHost.awaitPages(a);
        assertFalse(a.mDrawerLayout.isDrawerOpen(a.mCatalogView));
        assertEquals(ReaderPagesJobsTest.title(111, 3), a.mPageHeader.titleView.getText().toString());
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(111, 3)));
    }

    @Test
    public void nightModeDarkensThePagesAndStays() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(112, 1);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_night));
        assertEquals(color(R.color.book_page_bg_night), backgroundColor(a.mPageBackground));
        assertEquals(color(R.color.book_page_font_night), ReaderStyle.getInstance().getContentPaint().getColor());
        // Destroys the first reader, so the next openReader builds a new activity that can only
        // know about night mode from what was stored.
        ReaderHost.closeAll();

        ReadBookActivity again = ReaderHost.openReader(112, 1);
        assertEquals(color(R.color.book_page_bg_night), backgroundColor(again.mPageBackground));
        // Checks the root of the first page item as well as the activity's background, so a page
        // built after the reopen also uses the night colour.
        View page = again.mPageView.getChildAt(0).findViewById(R.id.book_root);
        assertEquals(color(R.color.book_page_bg_night), backgroundColor(page));
    }

    @Test
    public void textSizeSpacingFontAndBackgroundChangeThePageAndAreKept() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(113, 1);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_setting));
        assertTrue(a.findViewById(R.id.setting_menu).isShown());
        // Taken before any change. The later check only compares against this value, so it does
        // not depend on the default spacing.
        int lineBefore = lineGap(a);

        ReaderHost.tap(a.findViewById(R.id.tv_text_size_add));
        ReaderHost.tap(a.findViewById(R.id.iv_spacing_add));
        ReaderHost.tapText(a, "Adamina");
        ReaderHost.tap(a.findViewById(R.id.iv_radio_2));
        // Gives the pages time to be laid out again with the new size, spacing, font and
        // background before they are measured.
        Host.settle(1000);
        assertTrue(lineGap(a) > lineBefore);
        assertEquals(color(R.color.book_page_bg_2), backgroundColor(a.mPageBackground));
        assertTrue(ReaderHost.pageText(a).contains(ReaderPagesJobsTest.opening(113, 1)));
        ReaderHost.closeAll();

        ReadBookActivity again = ReaderHost.openReader(113, 1);
        // The values read back after the reopen are what one tap on each control stored: text size
        // 17, spacing ratio 0.9, font index 2 (the Adamina tab) and background BG_2.
        assertEquals(17, BookSettings.getInstance().getTextSize());
        assertEquals(0.9f, BookSettings.getInstance().getSpacingRatio(), 0.01f);
        assertEquals(2, BookSettings.getInstance().getTextFont());
        assertEquals(PageStyle.BG_2, BookSettings.getInstance().getPageStyle());
        assertEquals(color(R.color.book_page_bg_2), backgroundColor(again.mPageBackground));
        // The font tab shown as selected must match the stored font index 2.
        assertEquals(2, ((com.teltavik.manga.page.novel.widget.commontab.CommonTabLayout)
                again.findViewById(R.id.tab_common_fonts)).getCurrentTab());
    }

    /** The text height that the pages are laid out for. */
    private static int displayHeight() throws Exception {
        // Reads the private displayHeight field of the PageLoader singleton by reflection. This
        // throws NoSuchFieldException if the field is renamed, so a rename breaks the tests that
        // use it.
        java.lang.reflect.Field height = e.t.a.e.j.page.PageLoader.class.getDeclaredField("displayHeight");
        height.setAccessible(true);
        return height.getInt(e.t.a.e.j.page.PageLoader.getInstance());
    }

    /** The distance between the first two text lines of the page on screen. */
    private static int lineGap(ReadBookActivity a) {
        // Takes the page at the reader's current position and rounds the difference between the
        // getX values of the lines at index 2 and index 1. The page needs at least three lines,
        // otherwise get(2) throws.
        e.t.a.e.j.page.TxtPage page = a.chapterAdapter.getPage(a.currentPosition);
        return Math.round(page.getLines().get(2).getX() - page.getLines().get(1).getX());
    }

    @Test
    public void slideAndFlipTurnPagesSidewaysWithATapGuide() throws Exception {
        // Stored before the reader opens, so the setting is already in place when the reader
        // starts.
        BookSettings.getInstance().setVerticalGuideTips(false);
        ReadBookActivity a = ReaderHost.openReader(114, 1);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_setting));
        ReaderHost.tapText(a, "Slide");
        Host.settle(1000);
        // Choosing Slide stores page mode 0 and turns the page list horizontal.
        assertEquals(0, BookSettings.getInstance().getPageMode());
        assertEquals(LinearLayoutManager.HORIZONTAL, a.mPageView.linearLayoutManager.getOrientation());
        assertEquals("pages are laid out for this mode's height", a.mPageView.viewHeight, displayHeight());
        assertTrue(a.mBookGuideView.isShown());
        ReaderHost.openMenus(a);
        // The second openMenus first taps the guide, which hides it, and that tap also stores that
        // the horizontal guide has been seen.
        assertFalse(a.mBookGuideView.isShown());
        assertFalse(BookSettings.getInstance().isHorizontalGuideTips());

        a.mPageMenu.hideMenus();
        Host.settle(800);
        // A tap at 90% of the width and half the height falls on the page's right side. The ten
        // frames that follow, 200 ms apart, let the sideways turn finish before the header is
        // read.
        ReaderHost.tapPage(a, 0.9f, 0.5f);
        for (int i = 0; i < 10; i++) {
            Host.frame(a);
            Host.settle(200);
        }
        assertEquals(ReaderPagesJobsTest.title(114, 2), a.mPageHeader.titleView.getText().toString());

        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_setting));
        ReaderHost.tapText(a, "Flip");
        Host.settle(1000);
        // Flip stores page mode 1 and replaces the linear layout manager with
        // SimulationLayoutManager.
        assertEquals(1, BookSettings.getInstance().getPageMode());
        assertTrue(a.mPageView.getLayoutManager() instanceof SimulationLayoutManager);
    }

    @Test
    public void aStoredTapOnlyModeLaysPagesOutForTheSlideHeight() throws Exception {
        // Mode 4 is stored before the reader opens, so the reader starts in it without any menu
        // being touched.
        BookSettings.getInstance().setPageMode(4);
        ReadBookActivity a = ReaderHost.openReader(120, 1);
        assertEquals(LinearLayoutManager.HORIZONTAL, a.mPageView.linearLayoutManager.getOrientation());
        // Recomputes the page view's sizes, with argument 0, before its height is compared with
        // the loader's layout height.
        a.mPageView.updateSizes(0);
        assertEquals("pages are laid out for the slide mode's height", a.mPageView.viewHeight, displayHeight());
    }

    @Test
    public void brightnessFollowsTheSliderAndIsKept() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(115, 1);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_setting));
        ((SeekBar) a.findViewById(R.id.seek_bar_brightness)).setProgress(0);
        // Moving the slider to 0 sets the window's screenBrightness to 0 straight away, with no
        // wait.
        assertEquals(0f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        ReaderHost.closeAll();

        ReadBookActivity again = ReaderHost.openReader(115, 1);
        // After the reopen, both the window and the slider must show the stored value 0.
        assertEquals(0f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0, ((SeekBar) again.findViewById(R.id.seek_bar_brightness)).getProgress());
    }

    @Test
    public void autoReadScrollsByItselfUntilALockPageAndItsSpeedDialogClaimsOrExits() throws Exception {
        // Stored mode 0 before opening. The assertion below shows that turning on auto-read
        // switches the page view to mode 2.
        BookSettings.getInstance().setPageMode(0);
        ReadBookActivity a = ReaderHost.openReader(116, 1);
        TestScheduler clock = new TestScheduler();
        // Installed only after the reader has opened, so the pages load normally and only
        // computation work scheduled from here on waits for clock.advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_setting));
        ReaderHost.tap(a.findViewById(R.id.ll_auto_read));
        assertTrue(a.mPageView.isAutoReadEnabled());
        assertEquals(2, a.mPageView.getPageMode());

        // While auto-read is on, a centre tap opens the speed dialog instead of the menus.
        ReaderHost.tapPage(a, 0.5f, 0.5f);
        Dialog speed = ShadowDialog.getLatestDialog();
        assertTrue(speed instanceof ScrollSpeedSetterView);
        assertTrue(speed.isShowing());
        ((SeekBar) speed.findViewById(R.id.seek_bar_read_speed)).setProgress(30);
        ReaderHost.tap(speed.findViewById(R.id.tv_claim));
        assertTrue(a.mPageView.isAutoReadEnabled());
        // Claim keeps auto-read running at the speed taken from the slider, 30.
        assertEquals(30, a.mPageView.scrollSpeed);

        ReaderHost.tapPage(a, 0.5f, 0.5f);
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
        assertFalse(a.mPageView.isAutoReadEnabled());

        // from Slide, the text moves on by itself and stops where a locked chapter begins, back in Slide
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_setting));
        ReaderHost.tapText(a, "Slide");
        ReaderHost.tap(a.findViewById(R.id.ll_auto_read));
        // At most 6 steps of 6 virtual seconds each, with 10 frames per step, so auto-read gets at
        // most 36 seconds. The loop ends early as soon as auto-read turns itself off.
        for (int step = 0; step < 6 && a.mPageView.isAutoReadEnabled(); step++) {
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            ReaderHost.frames(a, 10);
        }
        assertFalse(a.mPageView.isAutoReadEnabled());
        // Auto-read stopped where chapter 4 begins, and the stored mode is back to 0 (Slide).
        assertEquals(ReaderPagesJobsTest.title(116, 4), a.mPageHeader.titleView.getText().toString());
        assertEquals(0, BookSettings.getInstance().getPageMode());
    }

    @Test
    public void addToLibraryFromTheReader() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(117, 1);
        ReaderHost.openMenus(a);
        ReaderHost.tapText(a, ReaderHost.str(R.string.add_to_library));
        Host.settle(1000);
        // The toast, the hidden button and the server's shelf are checked together, so a success
        // shown on screen without the server saving the book would fail.
        assertEquals(ReaderHost.str(R.string.add_library_success), ReaderHost.toast());
        assertFalse(a.findViewById(R.id.tv_add_library).isShown());
        assertTrue(ReaderHost.user().shelf.containsKey(117));
    }

    @Test
    public void aTextErrorReportReachesTheServer() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(118, 2);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_more));
        Dialog more = ShadowDialog.getLatestDialog();
        ReaderHost.tap(more.findViewById(R.id.tv_feedback));
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // Picks the "others" reason by its visible text in the feedback window before typing the
        // description.
        ReaderHost.tap(Host.findVisibleText(feedback.getWindow().getDecorView(), ReaderHost.str(R.string.others)));
        ((EditText) feedback.findViewById(R.id.et_input)).setText("typo on page 2");
        ReaderHost.tap(feedback.findViewById(R.id.tv_right));
        Host.settle(1000);

        assertEquals(ReaderHost.str(R.string.thank_you_for_your_feedback), ReaderHost.toast());
        List<JsonObject> sent = ReaderApi.state(Host.server().store).feedback;
        // Only the newest entry is checked, because the store is shared by the whole class and may
        // hold earlier entries. The list must not be empty.
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals(118, last.get("bookId").getAsInt());
        assertEquals(2, last.get("chapter").getAsInt());
        // 5 is the type value the server recorded for the "others" choice.
        assertEquals(5, last.get("type").getAsInt());
        assertEquals("typo on page 2", last.get("desc").getAsString());
    }

    @Test
    public void shareAndCustomerServiceFromTheMoreSheet() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(119, 1);
        ReaderHost.openMenus(a);
        ReaderHost.tap(a.findViewById(R.id.iv_more));
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        String name = Host.server().store.catalog.book(119).get("name").getAsString();
        // The share sheet shows the name of the book as the server's catalogue holds it.
        assertEquals(name, ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        share.dismiss();

        // Clears the log so the check below only sees lines written after the customer-service
        // tap.
        ShadowLog.clear();
        ReaderHost.tap(a.findViewById(R.id.iv_more));
        ReaderHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_customer_service));
        assertTrue(ShadowLog.getLogsForTag("AIHelp").stream().anyMatch(l -> l.msg.startsWith("showConversation")));
    }
}
