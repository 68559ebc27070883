/*
 * Tests the reader's page engine with repeatable inputs. splitPages gets text from a seeded
 * generator and a paint with fixed metrics, and its pages are joined back and compared with the
 * input. One test checks that decompressing a truncated deflate stream finishes in time and
 * returns the input bytes. Another writes a chapter's text into the book cache directory, then
 * checks that the chapter gives a single lock page while it is not free, and shows its text once
 * it is free.
 */
package e.t.a.e.j.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/** The reader engine's rules: pages keep every character once and in order; a locked chapter shows only its lock page. */
@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    /** A paint of fixed metrics: every character one unit wide, lines 12 units high. */
    static final class FixedPaint extends Paint {
        /**
         * Each char is one unit wide, so the count that fits is the smaller of the chars left and
         * maxWidth cut to an int. For example, 20 chars left with maxWidth 8.5 gives 8.
         */
        @Override
        public int breakText(CharSequence text, int start, int end, boolean measureForwards, float maxWidth,
                             float[] measuredWidth) {
            return Math.min(end - start, (int) maxWidth);
        }

        @Override
        public FontMetrics getFontMetrics() {
            // A top of -10 and a bottom of 2 give a line height of 12, the same 12 used in the
            // bottom-of-page check.
            FontMetrics m = new FontMetrics();
            m.top = -10;
            m.bottom = 2;
            return m;
        }
    }

    private static String text(Random random) {
        StringBuilder sb = new StringBuilder();
        // The words include one of 15 chars, longer than the narrowest widths, an accented letter,
        // and an emoji that takes two Java chars.
        String[] words = {"a", "letter", "lay", "on", "the", "table,", "sealed", "and", "unopened.", "extraordinarily", "é", "😀"};
        // Each text has 1 to 8 paragraphs of 0 to 59 words. One gap in six is a double space, and
        // one paragraph end in four is a blank line, so the text covers runs of spaces, empty
        // paragraphs and blank lines.
        int paragraphs = 1 + random.nextInt(8);
        for (int p = 0; p < paragraphs; p++) {
            int n = random.nextInt(60);
            for (int w = 0; w < n; w++) {
                sb.append(words[random.nextInt(words.length)]).append(random.nextInt(6) == 0 ? "  " : " ");
            }
            sb.append(random.nextInt(4) == 0 ? "\n\n" : "\n");
        }
        return sb.toString();
    }

    @Test
    public void pagesKeepEveryCharacterOnceInOrderWithinThePage() {
        // The fixed seed makes all 300 rounds the same on every run, so a failure can be repeated.
        Random random = new Random(7);
        for (int round = 0; round < 300; round++) {
            String text = text(random);
            // Widths run from 8 to 47 units, so at the low end "extraordinarily" cannot fit on one
            // line. Heights run from 30 to 229.
            int width = 8 + random.nextInt(40);
            int height = 30 + random.nextInt(200);
            List<List<TextLine>> pages = PageLoader.splitPages(text, "Chapter 1", new FixedPaint(), new FixedPaint(),
                    width, height, 3, 5);
            StringBuilder back = new StringBuilder();
            StringBuilder title = new StringBuilder();
            for (List<TextLine> page : pages) {
                for (TextLine line : page) {
                    assertFalse(line.getText().contains("\n"));
                    if (line.isTitle()) {
                        title.append(line.getText());
                    } else {
                        // Joining each body line's text with its line end must rebuild the input
                        // exactly: no char dropped, doubled or moved. The newlines come from
                        // getLineEnd, not from the text.
                        back.append(line.getText()).append(line.getLineEnd());
                        // the spaces at a cut stay at the line's end, unseen; a word longer than a line is cut
                        String seen = line.getText().replaceAll(" +$", "");
                        // Once its trailing spaces are removed, a line must fit the width unless
                        // it is one unbroken word. For example, at width 8, "extraordinarily"
                        // passes because it has no space.
                        assertTrue(seen, seen.length() <= width || !seen.contains(" "));
                        // getX is compared with the page height: 0 passes, and any other value
                        // plus the 12-unit line height must not go past the height.
                        assertTrue("line below the page", line.getX() == 0 || line.getX() + 12 <= height);
                    }
                }
            }
            assertEquals(text, back.toString());
            assertEquals("Chapter 1", title.toString());
            // The title must open the first page, and the title lines together must give back
            // "Chapter 1" exactly.
            assertTrue(pages.get(0).get(0).isTitle());
        }
    }

    @Test
    public void aTruncatedChapterFileIsReturnedUndecodedInsteadOfHangingTheDecoder() throws Exception {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(text(new Random(3)).getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] whole = new byte[8192];
        // deflate returns how many bytes it wrote, and keeping only the first half gives a stream
        // with its end cut off.
        byte[] cut = java.util.Arrays.copyOf(whole, deflater.deflate(whole) / 2);
        // The decoder runs on a daemon thread so that a hang cannot keep the JVM alive. get with a
        // 10 s limit throws and fails the test if decoding does not finish.
        java.util.concurrent.FutureTask<byte[]> decode = new java.util.concurrent.FutureTask<>(() -> BookCacheManager.decompress(cut));
        Thread thread = new Thread(decode);
        thread.setDaemon(true);
        thread.start();
        // For the cut stream, decompress must return the given bytes unchanged.
        org.junit.Assert.assertArrayEquals(cut, decode.get(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void aLockedChapterShowsOnlyItsLockPageEvenWhenItsTextIsOnTheDevice() throws Exception {
        // The file name starts with the book and chapter numbers, 7001 and 4, the same ones set on
        // the chapter below.
        File file = new File(BookCacheManager.instance.getBooksDirectory(), "7001-4-" + "0123abcd");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("The secret of the fourth chapter.".getBytes(StandardCharsets.UTF_8));
        }
        CataloguesBean chapter = new CataloguesBean();
        chapter.bookId = 7001;
        chapter.chapter = 4;
        chapter.name = "Chapter 4";
        // needCoin is 30, the cost the lock page is expected to report.
        chapter.needCoin = 30;
        chapter.needBonus = 30;
        chapter.previewContent = "The secret";
        chapter.isFree = false;

        // The chapter is not free, so only a lock page must come back, even though its text is in
        // the cache: one page, with no lines and a cost of 30.
        List<TxtPage> locked = PageLoader.getInstance().getChapterPages(7001, chapter);
        assertEquals(1, locked.size());
        assertEquals(TxtPage.TYPE_LOCK, locked.get(0).getPageType());
        assertTrue(locked.get(0).getLines().isEmpty());
        assertEquals(30, locked.get(0).getCoinCost());

        // The same chapter marked free must give a text page whose title holds the cached text.
        chapter.isFree = true;
        List<TxtPage> open = PageLoader.getInstance().getChapterPages(7001, chapter);
        assertEquals(TxtPage.TYPE_TEXT, open.get(0).getPageType());
        assertTrue(open.get(0).getTitle().contains("The secret of the fourth chapter."));
    }
}
