package com.teltavik.manga.page.author.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book tag an author can attach to a book (book/tags/list, AuthorBook.ItemsBean.tags). Passed
 * between CreateBookActivity and AddTagActivity in Parcelable array lists; two beans with the same
 * tagId are equal, so the tags handed back in are found again among the loaded ones.
 */
public class BookTagBean implements Parcelable {
    public int tagId;
    public String tagName;

    public BookTagBean() {
    }

    protected BookTagBean(Parcel in) {
        this.tagId = in.readInt();
        this.tagName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookTagBean> CREATOR = new Creator<BookTagBean>() {
        @Override
        public BookTagBean createFromParcel(Parcel source) {
            return new BookTagBean(source);
        }

        @Override
        public BookTagBean[] newArray(int size) {
            return new BookTagBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookTagBean)) {
            return false;
        }
        return tagId == ((BookTagBean) o).tagId;
    }

    @Override
    public int hashCode() {
        return tagId;
    }
}
