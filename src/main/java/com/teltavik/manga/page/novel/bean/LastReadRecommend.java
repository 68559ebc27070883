/*
 * Holds a list of book items, each carrying book fields, author fields and a tag list typed as
 * BookDetailsBean.TagsBean. Nothing is computed here: every field starts as null and is only
 * stored and returned by the accessors. The nested item class adds a toString for debug output.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

public class LastReadRecommend {
    /**
     * Null until setItems is called; the getter hands back the same list reference that was
     * stored, so a caller's changes to it show up here too.
     */
    private List<LastReadRecommendItem> items;

    public List<LastReadRecommendItem> getItems() {
        return items;
    }

    public void setItems(List<LastReadRecommendItem> items) {
        this.items = items;
    }

    public static final class LastReadRecommendItem {
        /**
         * bookId and authorId are boxed Integer, so they can be null when absent, and unboxing a
         * null into an int would throw.
         */
        private Integer bookId;
        private String bookName;
        private String cover;
        private String category;
        /**
         * The read count is kept as a String rather than a number, so any formatting in it passes
         * through unchanged.
         */
        private String nowReadCount;
        private String intro;
        private Integer authorId;//	作者id	int
        private String authorName;//	作者名称	String
        private String avatar;//	作者头像	String
        private List<BookDetailsBean.TagsBean> tags;

        public Integer getAuthorId() {
            return authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAvatar() {
            return avatar;
        }

        public Integer getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCategory() {
            return category;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getNowReadCount() {
            return nowReadCount;
        }

        public List<BookDetailsBean.TagsBean> getTags() {
            return tags;
        }

        public void setAuthorId(Integer authorId) {
            this.authorId = authorId;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBookId(Integer bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setNowReadCount(String nowReadCount) {
            this.nowReadCount = nowReadCount;
        }

        public void setTags(List<BookDetailsBean.TagsBean> tags) {
            this.tags = tags;
        }

        @Override
        public String toString() {
            // Builds a single-line dump in which String fields are wrapped in single quotes, unset
            // values print as null, and tags uses the list's own toString. For bookId 7 and
            // bookName "Dune" the text begins LastReadRecommend{bookId=7, bookName='Dune', and an
            // unset cover adds cover='null'.
            return "LastReadRecommend{" +
                    "bookId=" + bookId +
                    ", bookName='" + bookName + '\'' +
                    ", cover='" + cover + '\'' +
                    ", category='" + category + '\'' +
                    ", nowReadCount='" + nowReadCount + '\'' +
                    ", intro='" + intro + '\'' +
                    ", authorId=" + authorId +
                    ", authorName='" + authorName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", tags=" + tags +
                    '}';
        }
    }
}
