/*
 * Plain record of one book in the auto-unlock settings list: its id, name and cover, each reached
 * only through a getter and setter pair.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * A book the user turned auto-unlock on for (book/chapter/unlock/config).
 */
public class AutoUnlockConfigBean implements ViewBean {
    /**
     * 0 until set, as an int field defaults to zero.
     */
    private int bookId;
    private String bookName;
    private String cover;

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
}
