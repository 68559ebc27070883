/*
 * Holds one page of the author's books as parsed data and carries a single book between screens.
 * AuthorBook only wraps the list, while ItemsBean holds each book's fields and flattens them into
 * a Parcel so one book can travel as an extra. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. Inside that sequence the genre is written as a nested
 * Parcelable, and the tags are written as a typed list rebuilt through BookTagBean.CREATOR.
 */
package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the author's own books (author/book/list).
 */
public class AuthorBook {
    /**
     * Stays null until set; no empty list is created by default, so callers iterating it must
     * check for null first.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One of the author's books (also the whole answer of author/book/detail). Handed to
     * CreateBookActivity as a Parcelable extra for editing.
     * state: 0 completed, 1 serial; auditState: 1 under review, 3 passed, other failed;
     * online: 0 = online (cannot be deleted).
     */
    public static class ItemsBean implements Parcelable {
        private int bookId;
        private String bookName;
        private String cover;
        private String intro;
        private int state;
        private String stateName;
        private int auditState;
        private int online;
        private long lastUpdate;
        private int chapterSize;
        private int wordSize;
        private int nowReadCount;
        private double nowIncome;
        private BookGenresBean type;
        private List<BookTagBean> tags;

        /**
         * Leaves every field at its Java default (0, 0L, 0.0 or null) until the setters or a
         * parser fill it.
         */
        public ItemsBean() {
        }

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

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public long getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(long lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public int getChapterSize() {
            return chapterSize;
        }

        public void setChapterSize(int chapterSize) {
            this.chapterSize = chapterSize;
        }

        public int getWordSize() {
            return wordSize;
        }

        public void setWordSize(int wordSize) {
            this.wordSize = wordSize;
        }

        public int getNowReadCount() {
            return nowReadCount;
        }

        public void setNowReadCount(int nowReadCount) {
            this.nowReadCount = nowReadCount;
        }

        public double getNowIncome() {
            return nowIncome;
        }

        public void setNowIncome(double nowIncome) {
            this.nowIncome = nowIncome;
        }

        public BookGenresBean getType() {
            return type;
        }

        public void setType(BookGenresBean type) {
            this.type = type;
        }

        public List<BookTagBean> getTags() {
            return tags;
        }

        public void setTags(List<BookTagBean> tags) {
            this.tags = tags;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the flattened form holds no file descriptors, which is
            // true because only numbers, strings and nested beans are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as ItemsBean(Parcel).
            dest.writeInt(this.bookId);
            dest.writeString(this.bookName);
            dest.writeString(this.cover);
            dest.writeString(this.intro);
            dest.writeInt(this.state);
            dest.writeString(this.stateName);
            dest.writeInt(this.auditState);
            dest.writeInt(this.online);
            dest.writeLong(this.lastUpdate);
            dest.writeInt(this.chapterSize);
            dest.writeInt(this.wordSize);
            dest.writeInt(this.nowReadCount);
            dest.writeDouble(this.nowIncome);
            // A null type or tags is written as a null marker and read back as null, so an unset
            // genre or tag list survives the round trip as null rather than failing.
            dest.writeParcelable(this.type, flags);
            dest.writeTypedList(this.tags);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote. Swapping any two reads shifts every
         * later value. For example, reading auditState before stateName would take an int from
         * where a String was written.
         */
        protected ItemsBean(Parcel in) {
            this.bookId = in.readInt();
            this.bookName = in.readString();
            this.cover = in.readString();
            this.intro = in.readString();
            this.state = in.readInt();
            this.stateName = in.readString();
            this.auditState = in.readInt();
            this.online = in.readInt();
            this.lastUpdate = in.readLong();
            this.chapterSize = in.readInt();
            this.wordSize = in.readInt();
            this.nowReadCount = in.readInt();
            this.nowIncome = in.readDouble();
            // The class loader of BookGenresBean is passed so the Parcel can resolve the class
            // name it wrote and find that class's CREATOR.
            this.type = in.readParcelable(BookGenresBean.class.getClassLoader());
            // Rebuilds each tag through BookTagBean.CREATOR and returns null if a null list was
            // written.
            this.tags = in.createTypedArrayList(BookTagBean.CREATOR);
        }

        /**
         * Android looks up this public static field by the name CREATOR when rebuilding an
         * ItemsBean from an Intent extra or Bundle.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Parcelable.Creator
                // contract expects.
                return new ItemsBean[size];
            }
        };
    }
}
