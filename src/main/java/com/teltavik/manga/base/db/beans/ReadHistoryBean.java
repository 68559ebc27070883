/*
 * Mutable holder for one reading-history row: book identity, cover and name, book type, the
 * chapter and progress reached, a percent, a time value, a page count for the last comic chapter,
 * and state, bookshelf, pinned and view-type flags. Every field is private and reached only
 * through plain getters and setters. It implements ViewBean, so it can be passed wherever that
 * interface is expected.
 */
package com.teltavik.manga.base.db.beans;

import com.teltavik.manga.base.beans.ViewBean;

public class ReadHistoryBean implements ViewBean {
    /**
     * id is an int here, while the public-field download beans use long ids.
     */
    private int id;
    private int bookId;
    private String cover;
    private String bookName;
    private int bookType;
    private int chapter;
    private int progress;
    private long time;
    /**
     * percent is a double kept apart from the int progress. No code here derives one from the
     * other, so a caller that updates one must set the other itself.
     */
    private double percent;
    private int comicLastChapterPages;

    /**
     * A new instance holds 0 for state and every other int, 0.0 for percent, false for both
     * booleans and null for the strings until setters run.
     */
    private int state;
    private boolean onBookshelf;
    private boolean mPinned;//是否置顶
    private int mViewType; //视图类型

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookType() {
        return bookType;
    }

    public int getChapter() {
        return chapter;
    }

    public int getComicLastChapterPages() {
        return comicLastChapterPages;
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public double getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public int getViewType() {
        return this.mViewType;
    }

    public boolean isOnBookshelf() {
        return this.onBookshelf;
    }

    public boolean isPinned() {
        return this.mPinned;
    }

    /**
     * Setters store values unchecked: negative numbers, a percent outside any range, or null names
     * are all accepted as given.
     */
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setComicLastChapterPages(int comicLastChapterPages) {
        this.comicLastChapterPages = comicLastChapterPages;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setPinned(boolean mPinned) {
        this.mPinned = mPinned;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setViewType(int mViewType) {
        this.mViewType = mViewType;
    }

}
