/*
 * Holds a page of column books, with a numeric offset, as a plain getter/setter bean. Each
 * ColumnBookItem carries author and book details, reading stats kept as strings, tags and a local
 * onLibrary flag. Nothing here checks or fills values, so every reference field stays null and
 * every number zero until a setter or whatever builds the object sets it.
 */
package com.teltavik.manga.page.discover.bean;

import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import java.util.List;

public class ColumnBookInfo {

    private List<ColumnBookItem> bookInfoItems;
    /**
     * Primitive double, so an unset offset reads as 0.0 and cannot be told apart from a real zero.
     */
    private double offset;

    public List<ColumnBookItem> getBookInfoItems() {
        return bookInfoItems;
    }

    public void setBookInfoItems(List<ColumnBookItem> bookInfoItems) {
        this.bookInfoItems = bookInfoItems;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * One book entry in the column. Ids are longs here, unlike the int book ids compared in
     * RecommendActivity, so matching against those needs a conversion.
     */
    public static final class ColumnBookItem {

        private long authorId;
        private String authorName;
        private String avatar;
        private long bookId;
        private String bookName;
        private String category;
        private String cover;
        /**
         * Primitive long, so an unset value reads as 0.
         */
        private long freeExpireAt;
        private String intro;
        /**
         * Read count and score are kept as strings, so they are shown as given and must be parsed
         * before any numeric use.
         */
        private String nowReadCount;
        private String score;
        private int state;
        /**
         * Reuses the tag type from the book details bean, so tag lists can be shared between the
         * two screens' models.
         */
        private List<BookDetailsBean.TagsBean> tags;
        /**
         * Defaults to false and has no tie to the other fields; whatever shows the item has to set
         * it from library data.
         */
        private boolean onLibrary;

        public boolean isOnLibrary() {
            return onLibrary;
        }

        public void setOnLibrary(boolean onLibrary) {
            this.onLibrary = onLibrary;
        }

        public long getAuthorId() {
            return authorId;
        }

        public void setAuthorId(long authorId) {
            this.authorId = authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getBookId() {
            return bookId;
        }

        public void setBookId(long bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getFreeExpireAt() {
            return freeExpireAt;
        }

        public void setFreeExpireAt(long freeExpireAt) {
            this.freeExpireAt = freeExpireAt;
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

        public List<BookDetailsBean.TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<BookDetailsBean.TagsBean> tags) {
            this.tags = tags;
        }
    }
}
