/*
 * A plain data holder for one book in the Discover book lists, with getters and setters that pass
 * each value through unchanged. It implements ViewBean, so it can be used wherever that interface
 * is expected, and it adds no logic beyond the accessors.
 */
package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * One book of the starter picks (book/first/recommend), a genre/tag list (categoryTag/list) or a
 * genre ranking (DiscoverItemV3Bean). state 0 = completed; score and nowReadCount are display
 * text ("9.1", "1.2K").
 */
public class DiscoverItemBean implements ViewBean {
    private int bookId;
    private String bookName;
    private String cover;
    private String intro;
    /**
     * Kept as a String, so it is shown exactly as sent; sorting or comparing scores would need
     * parsing first, and text such as "9.1" only parses as a decimal.
     */
    private String score;
    /**
     * Display text such as "1.2K" rather than a count, so it cannot be summed or compared
     * numerically without parsing the suffix.
     */
    private String nowReadCount;
    /**
     * The numeric state drives logic (0 = completed), while stateName carries the text to show for
     * it; the two are set independently and nothing here keeps them in step.
     */
    private int state;
    private String stateName;
    private String tagName;
    private boolean onLibrary;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public void setNowReadCount(String nowReadCount) {
        this.nowReadCount = nowReadCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isOnLibrary() {
        return onLibrary;
    }

    public void setOnLibrary(boolean onLibrary) {
        this.onLibrary = onLibrary;
    }
}
