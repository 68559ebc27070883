/*
 * Holds the fields of one search result, with plain getters and setters, and a nested Tag that
 * carries only a name.
 */
package com.teltavik.manga.page.search.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

/**
 * One search result (search/book). state 0 = completed; score is display text.
 */
public class SearchBookBean implements ViewBean {
    /**
     * Identifies the book for any later request about it.
     */
    private int bookId;
    private String bookName;
    private String cover;
    private String intro;
    private String score;
    private int state;
    /**
     * types holds plain strings and tags holds Tag objects. Both lists are returned as stored, so
     * they are null until set.
     */
    private List<String> types;
    private List<Tag> tags;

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /** One tag of the book. */
    public static class Tag implements ViewBean {
        /**
         * The only field a tag carries; its getter returns null until set.
         */
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
