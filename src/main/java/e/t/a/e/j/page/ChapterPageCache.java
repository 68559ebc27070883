package e.t.a.e.j.page;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's window of paginated chapters: the previous, the current and the next chapter.
 * ReadBookPresenter fills and shifts it; ReadBookActivity shows prev + cur + next as one list of pages.
 * A list that is still being downloaded is null; the getters then give an empty list.
 */
public class ChapterPageCache {

    /** Current chapter number (1-based). */
    private int position;
    /** Number of chapters of the book. */
    private int mode;
    private List<TxtPage> prevPages;
    private List<TxtPage> curPages;
    private List<TxtPage> nextPages;

    public ChapterPageCache() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<TxtPage> getPrevPages() {
        return orEmpty(prevPages);
    }

    public void setPrevPages(List<TxtPage> prevPages) {
        this.prevPages = prevPages;
    }

    public List<TxtPage> getCurPages() {
        return orEmpty(curPages);
    }

    public List<TxtPage> getCurrentPages() {
        return getCurPages();
    }

    public void setCurPages(List<TxtPage> curPages) {
        this.curPages = curPages;
    }

    public List<TxtPage> getNextPages() {
        return orEmpty(nextPages);
    }

    public void setNextPages(List<TxtPage> nextPages) {
        this.nextPages = nextPages;
    }

    public int getPrevPageCount() {
        return prevPages == null ? 0 : prevPages.size();
    }

    public int getCurPageCount() {
        return curPages == null ? 0 : curPages.size();
    }

    /** All three chapters are there (an empty list counts: chapter 1 has no previous chapter). */
    public boolean isLoaded() {
        return prevPages != null && curPages != null && nextPages != null;
    }

    public boolean hasCurPages() {
        return curPages != null && !curPages.isEmpty();
    }

    public boolean hasPages() {
        return getPrevPageCount() + getCurPageCount() + (nextPages == null ? 0 : nextPages.size()) > 0;
    }

    /** Index of the current chapter's first page in prev + cur + next. */
    public int getInitialPosition() {
        return getPrevPageCount();
    }

    private static List<TxtPage> orEmpty(List<TxtPage> pages) {
        return pages == null ? new ArrayList<>() : pages;
    }
}
