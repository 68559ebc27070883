package e.t.a.e.j.margin;

/**
 * EventBus event (sticky) posted by BatchUnlockPresenterImpl after a batch unlock: chapters
 * startChapter..endChapter of bookId were unlocked with unlockType. ReadBookPresenter reads it
 * through getStartChapter/getEndChapter/getUnlockType, BookDetailActivity through
 * getTop/getRight/getBottom (the same three values).
 */
public class Margins {
    public int bookId;
    private final int startChapter;
    private final int endChapter;
    private final int unlockType;

    public Margins(int bookId, int startChapter, int endChapter, int unlockType) {
        this.bookId = bookId;
        this.startChapter = startChapter;
        this.endChapter = endChapter;
        this.unlockType = unlockType;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public int getEndChapter() {
        return endChapter;
    }

    public int getUnlockType() {
        return unlockType;
    }

    /** Same as getStartChapter. */
    public int getTop() {
        return startChapter;
    }

    /** Same as getEndChapter. */
    public int getRight() {
        return endChapter;
    }

    /** Same as getUnlockType. */
    public int getBottom() {
        return unlockType;
    }
}
