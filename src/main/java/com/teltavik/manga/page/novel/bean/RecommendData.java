/*
 * Holds a list of recommended book items, with both the outer and nested classes implementing
 * Android's Parcelable. RecommendItems writes eight values in writeToParcel, and its Parcel
 * constructor reads them back in the same sequence. Each class's CREATOR is what the platform
 * calls to rebuild single instances and arrays.
 */
package com.teltavik.manga.page.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendData implements Parcelable {

    private List<RecommendItems> items;

    public RecommendData(Parcel in) {
    }

    /**
     * Parcelable requires a public static field named CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates a null-filled array of the requested size.
     */
    public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>() {
        @Override
        public RecommendData createFromParcel(Parcel in) {
            return new RecommendData(in);
        }

        @Override
        public RecommendData[] newArray(int size) {
            return new RecommendData[size];
        }
    };

    public List<RecommendItems> getItems() {
        return items;
    }

    public void setItems(List<RecommendItems> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class RecommendItems implements Parcelable {

        private int bookId;//	书籍id
        private String bookName;//	书籍名称	string	√
        private String cover;//	书籍封面	string	√

        private int state;//	int	书籍状态
        private String stateName;//String	书籍状态
        private String intro;//String	书籍介绍
        private String nowReadCount;//String	当前阅读人数
        private String score;//	String	书籍得分


        /**
         * Reads in exactly the order writeToParcel writes: bookId, bookName, cover, intro,
         * nowReadCount, score, state, stateName. This differs from the field declaration order,
         * where state and stateName come before intro. Any new field must therefore go in at the
         * same position in both methods, or later values land in the wrong fields.
         */
        public RecommendItems(Parcel in) {
            bookId = in.readInt();
            bookName = in.readString();
            cover = in.readString();
            intro = in.readString();
            nowReadCount = in.readString();
            score = in.readString();
            state = in.readInt();
            stateName = in.readString();
        }

        public static final Creator<RecommendItems> CREATOR = new Creator<RecommendItems>() {
            @Override
            public RecommendItems createFromParcel(Parcel in) {
                return new RecommendItems(in);
            }

            @Override
            public RecommendItems[] newArray(int size) {
                return new RecommendItems[size];
            }
        };

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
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

        public String getScore() {
            return score;
        }

        public int getState() {
            return state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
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

        public void setScore(String score) {
            this.score = score;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        @Override
        public int describeContents() {
            // Returns 0 because only ints and strings are written, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel values carry no names, only position. Swapping two writeString calls here
            // without swapping the matching reads would put, for example, the cover value into
            // bookName.
            dest.writeInt(bookId);
            dest.writeString(bookName);
            dest.writeString(cover);
            dest.writeString(intro);
            dest.writeString(nowReadCount);
            dest.writeString(score);
            dest.writeInt(state);
            dest.writeString(stateName);
        }
    }

}
