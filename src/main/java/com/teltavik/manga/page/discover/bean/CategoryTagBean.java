/*
 * Parcelable holder for a category tag with an id, a type, a cover and a name, so it can pass
 * through a Bundle or Intent. writeToParcel writes the four fields in a fixed order and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.teltavik.manga.page.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

public class CategoryTagBean implements Parcelable, ViewBean {
    private int cid;
    private int type;
    private String cover;
    private String name;

    public CategoryTagBean() {
    }

    /**
     * Reads must match the order in writeToParcel: two ints, then two strings. A change in one
     * place without the other shifts every later field.
     */
    public CategoryTagBean(Parcel in) {
        cid = in.readInt();
        type = in.readInt();
        cover = in.readString();
        name = in.readString();
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cid);
        dest.writeInt(type);
        dest.writeString(cover);
        dest.writeString(name);
    }

    public static final Creator<CategoryTagBean> CREATOR = new Creator<CategoryTagBean>() {
        @Override
        public CategoryTagBean createFromParcel(Parcel source) {
            return new CategoryTagBean(source);
        }

        @Override
        public CategoryTagBean[] newArray(int size) {
            return new CategoryTagBean[size];
        }
    };
}
