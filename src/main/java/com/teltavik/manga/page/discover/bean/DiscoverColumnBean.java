/*
 * Models the discover page: a list of banners plus a list of column headers (Column), and a fuller
 * per-column record (ColumnDetails) that carries the column's books, genres, topics and banners.
 * ColumnDetails uses list element types from DiscoverModel.Items, while it also declares nested
 * InnerItems, GenresList and TopIcList classes of its own with similar fields. Everything is a
 * plain getter/setter bean with no checks, so lists may be null and boxed Integer, Long and Double
 * fields may be null, and callers must test before unboxing. Primitive fields default to 0 or
 * false when unset.
 */
package com.teltavik.manga.page.discover.bean;

import java.util.List;

public class DiscoverColumnBean {
    private List<DiscoverBannerBean> banners;
    /**
     * Exposed through getList and setList, not under its field name.
     */
    private List<DiscoverColumnBean.Column> columnList;

    public List<DiscoverBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<DiscoverBannerBean> banners) {
        this.banners = banners;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller change this bean.
     */
    public List<Column> getList() {
        return columnList;
    }

    public void setList(List<Column> list) {
        this.columnList = list;
    }

    /**
     * Header data for one column: its type, name, codes and layout type, without the column's
     * content.
     */
    public static final class Column {
        private int columnType;
        private String name;
        /**
         * Boxed, so these two codes can be null; unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer homepageCode;
        private Integer placeCode;
        private int layoutType;

        public int getColumnType() {
            return columnType;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getHomepageCode() {
            return homepageCode;
        }

        public void setHomepageCode(Integer homepageCode) {
            this.homepageCode = homepageCode;
        }

        public Integer getPlaceCode() {
            return placeCode;
        }

        public void setPlaceCode(Integer placeCode) {
            this.placeCode = placeCode;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }
    }

    /**
     * Full content for one column. Which of the book, genre, topic or banner lists is filled
     * depends on what built the object; none is filled by this class.
     */
    public static final class ColumnDetails {

        private int columnType;
        private String name;
        private Integer homepageCode;
        private Integer placeCode;
        /**
         * These three lists use DiscoverModel.Items element types, not the nested classes declared
         * below, so data typed as one cannot be stored in a list of the other.
         */
        private List<DiscoverModel.Items.InnerItems> bookInfoItems;
        private List<DiscoverModel.Items.GenresList> genresList;
        private List<DiscoverModel.Items.TopIcList> topicList;
        private List<DiscoverBannerBean> banners;
        /**
         * Boxed Double, so a missing offset is null here, unlike ColumnBookInfo's primitive
         * offset, which reads 0.0.
         */
        private Double offset;
        private int layoutType;

        public Double getOffset() {
            return offset;
        }

        public void setOffset(Double offset) {
            this.offset = offset;
        }

        public List<DiscoverBannerBean> getBanners() {
            return banners;
        }

        public void setBanners(List<DiscoverBannerBean> banners) {
            this.banners = banners;
        }

        // same backing list as getBanners()
        public List<DiscoverBannerBean> getBannerBeans() {
            return banners;
        }

        /**
         * Writes the same field as setBanners, so the two setters replace each other's value.
         */
        public void setBannerBeans(List<DiscoverBannerBean> bannerBeans) {
            this.banners = bannerBeans;
        }

        public List<DiscoverModel.Items.GenresList> getGenresList() {
            return genresList;
        }

        public void setGenresList(List<DiscoverModel.Items.GenresList> genresList) {
            this.genresList = genresList;
        }

        public List<DiscoverModel.Items.TopIcList> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<DiscoverModel.Items.TopIcList> topicList) {
            this.topicList = topicList;
        }

        public int getColumnType() {
            return columnType;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getHomepageCode() {
            return homepageCode;
        }

        public void setHomepageCode(Integer homepageCode) {
            this.homepageCode = homepageCode;
        }

        public Integer getPlaceCode() {
            return placeCode;
        }

        public void setPlaceCode(Integer placeCode) {
            this.placeCode = placeCode;
        }

        public List<DiscoverModel.Items.InnerItems> getBookInfoItems() {
            return bookInfoItems;
        }

        public void setBookInfoItems(List<DiscoverModel.Items.InnerItems> bookInfoItems) {
            this.bookInfoItems = bookInfoItems;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        /**
         * Book entry with boxed id, state, type and free-expiry fields; each may be null, so
         * compare ids with equals or check before unboxing.
         */
        public static final class InnerItems {

            private String authorName;
            private String hotCount;
            /**
             * Comparing two Integer ids with == checks identity, not value, outside the small
             * cached range; use equals or unbox after a null check.
             */
            private Integer bookId;
            private String nowReadCount;
            private String cover;
            private String bookName;
            private String score;
            private String category;
            private String intro;
            private Integer state;
            private String stateName;
            private List<String> types;
            private Integer type;
            private Long freeExpireAt;
            private String watchCount;
            /**
             * Primitive, so it starts false; its getter is getOnLibrary rather than isOnLibrary.
             */
            private boolean onLibrary;

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getHotCount() {
                return hotCount;
            }

            public void setHotCount(String hotCount) {
                this.hotCount = hotCount;
            }

            public boolean getOnLibrary() {
                return onLibrary;
            }

            public void setOnLibrary(boolean onLibrary) {
                this.onLibrary = onLibrary;
            }

            public String getWatchCount() {
                return watchCount;
            }

            public void setWatchCount(String watchCount) {
                this.watchCount = watchCount;
            }

            public Long getFreeExpireAt() {
                return freeExpireAt;
            }

            public void setFreeExpireAt(Long freeExpireAt) {
                this.freeExpireAt = freeExpireAt;
            }

            public String getStateName() {
                return stateName;
            }

            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            public List<String> getTypes() {
                return types;
            }

            public void setTypes(List<String> types) {
                this.types = types;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getState() {
                return state;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public Integer getBookId() {
                return bookId;
            }

            public void setBookId(Integer bookId) {
                this.bookId = bookId;
            }

            public String getNowReadCount() {
                return nowReadCount;
            }

            public void setNowReadCount(String nowReadCount) {
                this.nowReadCount = nowReadCount;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }

        /**
         * Genre entry with a boxed id and type that may be null.
         */
        public static final class GenresList {

            private Integer cid;
            private String name;
            private String cover;
            private Integer type;

            public Integer getCid() {
                return cid;
            }

            public void setCid(Integer cid) {
                this.cid = cid;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }

        /**
         * Topic entry; id is a primitive int, so an unset id reads as 0.
         */
        public static final class TopIcList {

            private int id;
            private String name;
            private String cover;
            private String desc;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
