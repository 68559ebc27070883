package com.teltavik.manga.page.author.model.bean;

/**
 * One row of the author's chapter lists (BookChapterListBean). state: 0 published, 1/3 under
 * review, 2 review failed, 4 and up unnumbered (5 draft). createAt is epoch milliseconds.
 */
public class ChapterBean {
    public int id;
    public int chapterIndex;
    public String title;
    public int state;
    public long createAt;

    /**
     * The state label ChapterListAdapter shows (it shows it only for states 1, 2 and 3).
     */
    public String getState() {
        switch (state) {
            case 0:
                return "Published";
            case 1:
            case 3:
                return "Under review";
            case 2:
                return "Review failed";
            case 5:
                return "Draft";
            default:
                return "";
        }
    }
}
