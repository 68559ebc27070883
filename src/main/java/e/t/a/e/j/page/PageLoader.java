package e.t.a.e.j.page;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.device.util.SpUtils;

/**
 * Reads the chapters BookCacheManager has downloaded and decoded, and splits them into reader pages.
 * <p>
 * A decoded chapter is the UTF-8 text file {@code <bookId>-<chapter>-<md5(zip name)>} in
 * {@link BookCacheManager#getBooksDirectory()}; the zip name is not known here, so a chapter is found by the
 * prefix {@code <bookId>-<chapter>-}.
 * <p>
 * Pages are laid out with {@link ReaderStyle} (text size, line spacing, paragraph gap, margins) to the display
 * size BookPageView sets: the chapter title (bold, larger) opens the first page, then the text follows paragraph
 * by paragraph, each paragraph wrapped at spaces to the text width (a word longer than a line is cut), a
 * paragraph gap after each paragraph, a new page when the next line does not fit. Every character of the text
 * lands on exactly one line, in order: line text + line end (the line breaks after a paragraph, which are not
 * drawn) of all lines of all pages give back the chapter text.
 */
public class PageLoader {

    private static class Holder {
        static final PageLoader INSTANCE = new PageLoader();
    }

    public static PageLoader getInstance() {
        return Holder.INSTANCE;
    }

    private int displayWidth;
    private int displayHeight;

    private PageLoader() {
    }

    /** Size of the page text area in px (width of the page, height left for the text). */
    public synchronized void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    /** Whether the decoded text of the chapter is on disk. */
    public boolean isChapterCached(int bookId, CataloguesBean bean) {
        return findChapterFile(bookId, bean.getChapter()) != null;
    }

    /** The decoded text of the chapter, or null when it is not downloaded. */
    public String getChapterText(int bookId, CataloguesBean bean) {
        File file = findChapterFile(bookId, bean.getChapter());
        if (file == null) {
            return null;
        }
        try {
            return readUtf8(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The pages of a chapter: its text pages when it may be read (free or unlocked, or the user is VIP) and is
     * downloaded; a single lock page when it is locked; null when it may be read but is not downloaded yet.
     */
    public List<TxtPage> getChapterPages(int bookId, CataloguesBean bean) {
        String name = bean.name == null ? "" : bean.getName();
        boolean readable = bean.isFree() || SpUtils.isVip();
        if (!readable) {
            List<TxtPage> lock = new ArrayList<>();
            lock.add(TxtPage.lockPage(bookId, bean.getChapter(), name, bean.getNeedCoin(), bean.getNeedBonus(),
                    bean.getPreviewContent()));
            return lock;
        }
        String text = getChapterText(bookId, bean);
        if (text == null) {
            return null;
        }
        List<List<TextLine>> pageLines = layout(text, bean.name == null ? "" : bean.name);
        List<TxtPage> pages = new ArrayList<>(pageLines.size());
        for (int i = 0; i < pageLines.size(); i++) {
            pages.add(TxtPage.textPage(bookId, bean.getChapter(), name, i, pageLines.size(), pageLines.get(i)));
        }
        return pages;
    }

    /** Lays the chapter out with the current style and display size. */
    private List<List<TextLine>> layout(String text, String title) {
        ReaderStyle style = ReaderStyle.getInstance();
        TextPaint contentPaint;
        TextPaint titlePaint;
        float lineSpacing;
        int paragraphGap;
        int padding;
        // copies taken under the style's lock: the reader may change the style while this runs on an io thread
        synchronized (style) {
            contentPaint = new TextPaint(style.getContentPaint());
            titlePaint = new TextPaint(style.getPaint(true));
            lineSpacing = style.getLineSpacing();
            paragraphGap = style.getParagraphGap();
            padding = style.getHorizontalPadding();
        }
        int width;
        int height;
        synchronized (this) {
            width = displayWidth;
            height = displayHeight;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (width <= 0) {
            width = metrics.widthPixels;
        }
        if (height <= 0) {
            height = metrics.heightPixels * 3 / 4;
        }
        return splitPages(text, title, contentPaint, titlePaint, width - 2 * padding, height, lineSpacing,
                paragraphGap);
    }

    /**
     * Splits {@code text} into pages of lines. {@code title} (not part of the text) opens the first page.
     * Line positions: the top of a line is at y; BookTextView draws every line at
     * y' - contentFontMetrics.top, so a title line is stored at the y' that puts its own font's top at y.
     */
    static List<List<TextLine>> splitPages(String text, String title, Paint contentPaint, Paint titlePaint,
                                           float textWidth, float pageHeight, float lineSpacing,
                                           float paragraphGap) {
        float width = Math.max(textWidth, 1);
        Paint.FontMetrics content = contentPaint.getFontMetrics();
        Paint.FontMetrics titleMetrics = titlePaint.getFontMetrics();
        float contentHeight = content.bottom - content.top;
        float titleHeight = titleMetrics.bottom - titleMetrics.top;
        float titleShift = content.top - titleMetrics.top;

        List<List<TextLine>> pages = new ArrayList<>();
        List<TextLine> page = new ArrayList<>();
        float y = 0;

        // the title, wrapped like a paragraph
        int start = 0;
        while (start < title.length()) {
            int end = lineEnd(title, start, title.length(), titlePaint, width);
            if (!page.isEmpty() && y + titleHeight > pageHeight) {
                pages.add(page);
                page = new ArrayList<>();
                y = 0;
            }
            page.add(new TextLine(title.substring(start, end), "", y + titleShift, true));
            y += titleHeight + lineSpacing;
            start = end;
        }
        if (!title.isEmpty()) {
            y += paragraphGap * 2;
        }

        // the text: paragraphs (runs without line breaks), each followed by its run of line breaks
        int length = text.length();
        int i = 0;
        while (i < length) {
            int paragraphEnd = i;
            while (paragraphEnd < length && !isLineBreak(text.charAt(paragraphEnd))) {
                paragraphEnd++;
            }
            int breaksEnd = paragraphEnd;
            while (breaksEnd < length && isLineBreak(text.charAt(breaksEnd))) {
                breaksEnd++;
            }
            String breaks = text.substring(paragraphEnd, breaksEnd);
            if (paragraphEnd == i) {
                // line breaks at the very start of the text: kept on an empty line that takes no room
                page.add(new TextLine("", breaks, y, false));
                i = breaksEnd;
                continue;
            }
            int s = i;
            while (s < paragraphEnd) {
                int e = lineEnd(text, s, paragraphEnd, contentPaint, width);
                if (!page.isEmpty() && y + contentHeight > pageHeight) {
                    pages.add(page);
                    page = new ArrayList<>();
                    y = 0;
                }
                page.add(new TextLine(text.substring(s, e), e == paragraphEnd ? breaks : "", y, false));
                y += contentHeight + lineSpacing;
                s = e;
            }
            y += paragraphGap;
            i = breaksEnd;
        }
        if (!page.isEmpty() || pages.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    /**
     * End (exclusive) of the line that starts at {@code start} in text[start, limit): as many characters as
     * fit in {@code width}, cut after the last space when that splits no word, with the spaces at the cut kept
     * on this line; at least one character (a whole surrogate pair).
     */
    private static int lineEnd(String text, int start, int limit, Paint paint, float width) {
        int count = paint.breakText(text, start, limit, true, width, null);
        int end = start + Math.max(count, 1);
        if (end >= limit) {
            return limit;
        }
        if (text.charAt(end) == ' ') {
            // the cut falls on a space: keep the spaces on this line
            while (end < limit && text.charAt(end) == ' ') {
                end++;
            }
            return end;
        }
        for (int k = end - 1; k > start; k--) {
            if (text.charAt(k) == ' ') {
                return k + 1;
            }
        }
        if (Character.isLowSurrogate(text.charAt(end)) && Character.isHighSurrogate(text.charAt(end - 1))) {
            end = end - 1 > start ? end - 1 : end + 1;
        }
        return end;
    }

    private static boolean isLineBreak(char c) {
        return c == '\n' || c == '\r';
    }

    /** The newest non-empty decoded file of the chapter, or null. */
    private static File findChapterFile(int bookId, int chapter) {
        File dir = new File(BookCacheManager.instance.getBooksDirectory());
        String prefix = bookId + "-" + chapter + "-";
        File[] files = dir.listFiles();
        File found = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith(prefix) && file.length() > 0
                        && (found == null || file.lastModified() > found.lastModified())) {
                    found = file;
                }
            }
        }
        return found;
    }

    private static String readUtf8(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
    }
}
