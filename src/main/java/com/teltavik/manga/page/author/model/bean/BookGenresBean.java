/*
 * Holds one genre's id and name and can be written to and read from a Parcel. This lets it ride
 * inside AuthorBook.ItemsBean when that bean is passed between screens, where ItemsBean reads it
 * back through readParcelable.
 */
package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A genre an author can give a book (book/category/list; also AuthorBook.ItemsBean.type).
 */
public class BookGenresBean implements Parcelable {
    public int categoryId;
    public String categoryName;

    public BookGenresBean() {
    }

    /**
     * Reads categoryId and then categoryName, the same order writeToParcel uses; the two sides
     * must change together.
     */
    protected BookGenresBean(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ItemsBean's readParcelable finds this field by name to rebuild the nested genre.
     */
    public static final Creator<BookGenresBean> CREATOR = new Creator<BookGenresBean>() {
        @Override
        public BookGenresBean createFromParcel(Parcel source) {
            return new BookGenresBean(source);
        }

        @Override
        public BookGenresBean[] newArray(int size) {
            return new BookGenresBean[size];
        }
    };
}
