/*
 * Drives the reader against the stub server under Robolectric. Each test starts a fresh process as
 * a started guest and opens ReadBookActivity on a book and chapter. It then scrolls, flings or
 * taps, and compares the header title, the footer's page counter and the page text with the server
 * catalogue's chapter data. The expected "1/2" and "2/2" counters assume the 320x200 dp screen set
 * on the class. The static helpers chapter, title and opening read that same catalogue, and the
 * other reader test classes reuse them.
 */
package com.teltavik.manga.page.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.network.api.ApiManager;
import app.novel.reader.settings.BookSettings;
import stub.host.Host;

/** Reading: pages and chapters in turn, the first page, resuming where the reader stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h200dp")
public class ReaderPagesJobsTest {

    /**
     * Runs once for the whole class; later calls to Host.server() in the helpers reach the same
     * server's store.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    /**
     * Before each test: a new process, then a guest already started, so every test opens the
     * reader from the same point.
     */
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
     * Reads the book from the stub catalogue and then its chapter n. The tests take expected
     * titles and text from here rather than from hard-coded strings.
     */
    static JsonObject chapter(int bookId, int n) throws Exception {
        JsonObject book = Host.server().store.catalog.book(bookId);
        return Host.server().store.catalog.chapter(book, n);
    }

    static String title(int bookId, int n) throws Exception {
        return chapter(bookId, n).get("title").getAsString();
    }

    /** The first words of the chapter's text. */
    static String opening(int bookId, int n) throws Exception {
        // substring(0, 30) throws if a chapter's content is shorter than 30 characters, so fixture
        // chapters must be at least that long.
        return chapter(bookId, n).get("content").getAsString().substring(0, 30);
    }

    @Test
    public void scrollingTurnsPagesAndFlowsIntoTheNextChapter() throws Exception {
        // Book 102 chapter 1 opens on page 1 of 2. One forward scroll stays in chapter 1 at 2/2. A
        // second crosses into chapter 2 at 1/2, whose opening text must then be on the page.
        ReadBookActivity a = ReaderHost.openReader(102, 1);
        assertEquals(title(102, 1), a.mPageHeader.titleView.getText().toString());
        assertTrue(ReaderHost.pageText(a).contains(opening(102, 1)));
        assertEquals("1/2", a.mPageFooter.progressView.getText().toString());

        ReaderHost.scrollPage(a, true);
        assertEquals(title(102, 1), a.mPageHeader.titleView.getText().toString());
        assertEquals("2/2", a.mPageFooter.progressView.getText().toString());

        ReaderHost.scrollPage(a, true);
        assertEquals(title(102, 2), a.mPageHeader.titleView.getText().toString());
        assertEquals("1/2", a.mPageFooter.progressView.getText().toString());
        assertTrue(ReaderHost.pageText(a).contains(opening(102, 2)));
    }

    @Test
    public void flingsDownAfterAFlingUpGoBackToTheFirstPage() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(102, 1);
        // The forward fling must move the view, shown by a positive vertical scroll offset. The
        // four backward flings then push past the start.
        ReaderHost.flingPage(a, true);
        assertTrue(a.mPageView.computeVerticalScrollOffset() > 0);
        for (int i = 0; i < 4; i++) {
            ReaderHost.flingPage(a, false);
        }
        // Even after more backward flings than pages, the reader stays on chapter 1 at 1/2 and
        // shows the first-page toast.
        assertEquals(title(102, 1), a.mPageHeader.titleView.getText().toString());
        assertEquals("1/2", a.mPageFooter.progressView.getText().toString());
        assertEquals(ReaderHost.str(R.string.txt_had_first_page), ReaderHost.toast());
    }

    @Test
    public void slideModeTapsGoBackAndStopAtTheFirstPage() throws Exception {
        // Both settings are written to the singleton before openReader, so the new activity picks
        // them up when it starts.
        BookSettings.getInstance().setPageMode(0);
        BookSettings.getInstance().setVerticalGuideTips(false);
        ReadBookActivity a = ReaderHost.openReader(104, 2);
        assertEquals(title(104, 2), a.mPageHeader.titleView.getText().toString());

        // A tap at 10% of the width and half the height turns back. From chapter 2's first page it
        // lands on chapter 1's last page, 2/2.
        ReaderHost.tapPage(a, 0.1f, 0.5f);
        // Ten frames with 200 ms settles each let the page turn run to its end before the header
        // and footer are read.
        for (int i = 0; i < 10; i++) {
            Host.frame(a);
            Host.settle(200);
        }
        assertEquals(title(104, 1), a.mPageHeader.titleView.getText().toString());
        assertEquals("2/2", a.mPageFooter.progressView.getText().toString());

        ReaderHost.tapPage(a, 0.1f, 0.5f);
        for (int i = 0; i < 10; i++) {
            Host.frame(a);
            Host.settle(200);
        }
        assertEquals("1/2", a.mPageFooter.progressView.getText().toString());
        // A third back tap, already on chapter 1 at 1/2, has nowhere to go and only shows the
        // first-page toast.
        ReaderHost.tapPage(a, 0.1f, 0.5f);
        assertEquals(ReaderHost.str(R.string.txt_had_first_page), ReaderHost.toast());
    }

    @Test
    public void theReaderReopensWhereTheUserStopped() throws Exception {
        ReadBookActivity a = ReaderHost.openReader(103, 1);
        // Three scrolls from chapter 1 page 1 go 1/2, then 2/2, then chapter 2 1/2, then chapter 2
        // 2/2.
        ReaderHost.scrollPage(a, true);
        ReaderHost.scrollPage(a, true);
        ReaderHost.scrollPage(a, true);
        assertEquals(title(103, 2), a.mPageHeader.titleView.getText().toString());
        assertEquals("2/2", a.mPageFooter.progressView.getText().toString());
        // Closing and waiting a second gives the reader time to store its progress before it is
        // read back below.
        ReaderHost.closeAll();
        Host.settle(1000);

        // kept on the device and on the server; the book's screens start the reader at the server's progress
        assertEquals(2, app.data.manager.ReadHistoryManager.getInstance().queryReadHistory(103).getProgress());
        // Goes through the app's own API client, blocking for the first result, so the server's
        // stored progress is what the app would receive.
        BookDetailsBean detail = ApiManager.getInstance().getService().getBookDetail("103").blockingFirst().getData();
        assertEquals(2, detail.getProgress());
        // Reopening at the server's progress must resume on chapter 2's second page, not at the
        // chapter's start.
        ReadBookActivity again = ReaderHost.openReader(103, detail.getProgress());
        assertEquals(title(103, 2), again.mPageHeader.titleView.getText().toString());
        assertEquals("2/2", again.mPageFooter.progressView.getText().toString());
    }
}
