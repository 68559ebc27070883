/*
 * Models the Discover index answer as an ordered list of columns. Each column carries a name, a
 * layoutType and three lists: books, genres and topics. The types only hold values and do not
 * check which lists a column fills. GenresList reuses CategoryTagBean's fields and Parcel format
 * and adds its own CREATOR. A list of genres can therefore be put into a Bundle and read back
 * either as GenresList or as CategoryTagBean.
 */
package com.teltavik.manga.page.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The Discover index (discover/V3/index): its columns. The nested types are shared by the column
 * details (DiscoverColumnBean.ColumnDetails) and the search screen (SearchHotV2Bean).
 */
public class DiscoverModel {
    /**
     * Columns in the order the answer lists them; stays null until set.
     */
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * One column: its books, genres or topics.
     */
    public static class Items {
        private String name;
        /**
         * Selects how a column is drawn; 5 is the genre column that DiscoverIndexClassifyTagView
         * shows.
         */
        private int layoutType;
        /**
         * Any of these three lists may be null; nothing here defaults them to empty, so readers
         * such as DiscoverIndexClassifyTagView.setData check for null before copying.
         */
        private List<InnerItems> bookInfoItems;
        private List<GenresList> genresList;
        private List<TopIcList> topicList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        public List<InnerItems> getBookInfoItems() {
            return bookInfoItems;
        }

        public void setBookInfoItems(List<InnerItems> bookInfoItems) {
            this.bookInfoItems = bookInfoItems;
        }

        public List<GenresList> getGenresList() {
            return genresList;
        }

        public void setGenresList(List<GenresList> genresList) {
            this.genresList = genresList;
        }

        public List<TopIcList> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopIcList> topicList) {
            this.topicList = topicList;
        }

        /**
         * One book of a column. state 0 = completed; score, nowReadCount, hotCount and
         * watchCount are display text.
         */
        public static class InnerItems {
            private int bookId;
            private String bookName;
            private String cover;
            private String intro;
            private String category;
            private String score;
            private String nowReadCount;
            private String hotCount;
            private String watchCount;
            private String authorName;
            private int state;
            private String stateName;
            /**
             * A list of type labels, separate from the int type field below; the two are set and
             * read independently.
             */
            private List<String> types;
            private int type;
            /**
             * A raw long from the answer; nothing here converts it or compares it with the current
             * time.
             */
            private long freeExpireAt;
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

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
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

            public String getHotCount() {
                return hotCount;
            }

            public void setHotCount(String hotCount) {
                this.hotCount = hotCount;
            }

            public String getWatchCount() {
                return watchCount;
            }

            public void setWatchCount(String watchCount) {
                this.watchCount = watchCount;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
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

            public List<String> getTypes() {
                return types;
            }

            public void setTypes(List<String> types) {
                this.types = types;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getFreeExpireAt() {
                return freeExpireAt;
            }

            public void setFreeExpireAt(long freeExpireAt) {
                this.freeExpireAt = freeExpireAt;
            }

            public boolean isOnLibrary() {
                return onLibrary;
            }

            public void setOnLibrary(boolean onLibrary) {
                this.onLibrary = onLibrary;
            }
        }

        /**
         * One genre or tag of a genre column (cid, name, cover, type). It is a CategoryTagBean:
         * ClassifyTagActivity hands its list on to ClassifyDetailActivity, which reads the same
         * list as CategoryTagBeans. Its own CREATOR keeps it a GenresList across a Parcel.
         */
        public static class GenresList extends CategoryTagBean {

            /**
             * Leaves the inherited CategoryTagBean fields at their defaults until set or parsed.
             */
            public GenresList() {
            }

            /**
             * Public so this class's CREATOR can call it; it delegates all reading to
             * CategoryTagBean, so the field order is whatever that class writes.
             */
            public GenresList(Parcel in) {
                super(in);
            }

            /**
             * Declared here so Parcel finds this field, not an inherited one, when it rebuilds an
             * object whose written class name is GenresList.
             */
            public static final Parcelable.Creator<GenresList> CREATOR = new Parcelable.Creator<GenresList>() {
                @Override
                public GenresList createFromParcel(Parcel source) {
                    return new GenresList(source);
                }

                @Override
                public GenresList[] newArray(int size) {
                    return new GenresList[size];
                }
            };
        }

        /**
         * One topic of a topic column.
         */
        public static class TopIcList {
            /**
             * Plain fields with no Parcel support, unlike GenresList, so topics cannot be put into
             * a Bundle as they are.
             */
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
        }
    }
}
