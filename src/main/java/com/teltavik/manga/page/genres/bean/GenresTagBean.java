/*
 * Holds one genre tag (cid, cover, name, type) and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * cid, type, cover, name. The platform rebuilds single instances and arrays through CREATOR.
 */
package com.teltavik.manga.page.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

public class GenresTagBean implements Parcelable, ViewBean {
    private int cid;
    private String cover;
    private String name;
    private int type;

    public GenresTagBean() {
    }

    public int getCid() {
        return cid;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0, so the CONTENTS_FILE_DESCRIPTOR flag is not set; the parcel holds only ints
        // and strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is cid, type, cover, name. The Parcel constructor reads in this
        // order, so a field added or moved here must be added or moved there too.
        dest.writeInt(this.cid);
        dest.writeInt(this.type);
        dest.writeString(this.cover);
        dest.writeString(this.name);

    }

    /**
     * Reads values by position, not by name. If this order and writeToParcel's order differ,
     * values land in the wrong fields.
     */
    public GenresTagBean(Parcel in) {
        this.cid = in.readInt();
        this.type = in.readInt();
        this.cover = in.readString();
        this.name = in.readString();
    }

    public static final Creator<GenresTagBean> CREATOR = new Creator<GenresTagBean>() {
        @Override
        public GenresTagBean createFromParcel(Parcel source) {
            return new GenresTagBean(source);
        }

        @Override
        public GenresTagBean[] newArray(int size) {
            return new GenresTagBean[size];
        }
    };
}
