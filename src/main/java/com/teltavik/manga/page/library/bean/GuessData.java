/*
 * Holds one answer of suggested books as a list of plain records. Each record has an id, name,
 * cover, intro and read count, reached only through getters and setters.
 */
package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * A batch of "you may like" books for the library (book/library/recommend).
 */
public class GuessData {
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

    /** One suggested book; nowReadCount is display text. */
    public static class ItemsBean {
        /**
         * 0 until set, as an int field defaults to zero.
         */
        private int bookId;
        private String bookName;
        /**
         * cover and intro are null until set, so a reader should check them before use.
         */
        private String cover;
        private String intro;
        private String nowReadCount;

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

        public String getNowReadCount() {
            return nowReadCount;
        }

        public void setNowReadCount(String nowReadCount) {
            this.nowReadCount = nowReadCount;
        }
    }
}
