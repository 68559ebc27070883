package e.t.a.e.j.page;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the reader: a text page of a chapter ({@link #TYPE_TEXT}) or the lock page shown instead of a
 * chapter that is not unlocked ({@link #TYPE_LOCK}). ChapterAdapter uses the page type as its item view type
 * (0 text, 2 copyright, anything else the unlock view).
 */
public class TxtPage {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_LOCK = 1;
    public static final int TYPE_COPYRIGHT = 2;

    private final int bookId;
    private final int chapterIndex;
    private final String chapterName;
    private final int pageType;
    /** 0-based index of this page inside its chapter, and the chapter's page count. */
    private final int pageIndex;
    private final int pageCount;
    private final List<TextLine> lines;
    private final int coinCost;
    private final int bonusCost;
    private final String previewContent;

    private TxtPage(int bookId, int chapterIndex, String chapterName, int pageType, int pageIndex, int pageCount,
                    List<TextLine> lines, int coinCost, int bonusCost, String previewContent) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
        this.pageType = pageType;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.lines = lines;
        this.coinCost = coinCost;
        this.bonusCost = bonusCost;
        this.previewContent = previewContent;
    }

    /** Text page {@code pageIndex} of {@code pageCount} of a chapter. */
    public static TxtPage textPage(int bookId, int chapter, String chapterName, int pageIndex, int pageCount,
                                   List<TextLine> lines) {
        return new TxtPage(bookId, chapter, chapterName, TYPE_TEXT, pageIndex, pageCount, lines, 0, 0, "");
    }

    /** The single page of a locked chapter: what it costs and its preview, never its text. */
    public static TxtPage lockPage(int bookId, int chapter, String chapterName, int coinCost, int bonusCost,
                                   String previewContent) {
        return new TxtPage(bookId, chapter, chapterName, TYPE_LOCK, 0, 1, new ArrayList<>(), coinCost, bonusCost,
                previewContent == null ? "" : previewContent);
    }

    public int getBookId() {
        return bookId;
    }

    /** Chapter number, 1-based (the catalogue's {@code chapter}). */
    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * The id the lock page keys its auto-unlock flag with ({@code is_auto_unlock_<id>}): the book's id, as the
     * flag is the book's, set and read by book id everywhere else (reader, purchase sheet, batch unlock).
     */
    public int getChapterId() {
        return bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    /** The text shown on this page (its lines joined); sent with a text-error report. */
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        for (TextLine line : lines) {
            sb.append(line.getText()).append(line.getLineEnd());
        }
        return sb.toString();
    }

    public int getPageType() {
        return pageType;
    }

    /** Footer text "page/pages" of a text page; "" for a lock page. */
    public String getPageProgress() {
        return pageType == TYPE_LOCK ? "" : (pageIndex + 1) + "/" + pageCount;
    }

    /**
     * Position of this page inside its chapter as a fraction 0..1 (page i of n gives i/n), so that
     * round(n * progress) finds the page again.
     */
    public double getReadProgress() {
        return pageCount <= 0 ? 0 : (double) pageIndex / pageCount;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public int getCoinCost() {
        return coinCost;
    }

    public int getBonusCost() {
        return bonusCost;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    /** Same page: same book, chapter, page type and page index (the reader finds its page again after a reload). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TxtPage)) return false;
        TxtPage other = (TxtPage) o;
        return bookId == other.bookId && chapterIndex == other.chapterIndex
                && pageType == other.pageType && pageIndex == other.pageIndex;
    }

    @Override
    public int hashCode() {
        return ((bookId * 31 + chapterIndex) * 31 + pageType) * 31 + pageIndex;
    }
}
