/*
 * Plain data for the continue-reading overlay: a list of book records, each set and read only
 * through getters and setters. Each record holds an id, name, cover, chapter, progress, a
 * recommendation flag and type labels.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

/**
 * The home "continue reading" overlay (bookshelf/continue/recommend): recently read books, or
 * filler recommendations (isRecommend).
 */
public class HomeRecommendData {
    /**
     * Null until setItems is called, so a reader should check it before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** One book; progress is the last chapter read. */
    public static class ItemsBean {
        private int bookId;
        private String bookName;
        private String cover;
        /**
         * chapter and progress are both 0 until set.
         */
        private int chapter;
        private int progress;
        /**
         * Defaults to false, so a record that never had the flag set is not marked as a
         * recommendation.
         */
        private boolean isRecommend;
        /**
         * Type labels as plain strings, null until set.
         */
        private List<String> types;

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

        public int getChapter() {
            return chapter;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }
}
