/*
 * Carries one hot-search entry for a view: a book id, a display name, a tag id and an int type.
 * Each is a private field reached only through its own getter and setter, and nothing else in the
 * class reads them.
 */
package com.teltavik.manga.page.search.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class SearchHotBean implements ViewBean {

    private int bookId;
    private String name;
    private int tagId;
    private int type;

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public int getTagId() {
        return tagId;
    }

    public int getType() {
        return type;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
