/*
 * Describes one range of chapters: a name, start and end indices, and a selection flag. It is
 * Parcelable, and BookDetailsBean rebuilds its catalogueStatusVOS list through this class's
 * CREATOR.
 */
package com.teltavik.manga.page.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

public class CatalogueStatusVOSBean implements Parcelable, ViewBean {

    private int     endIndex;
    private String  rangeName;
    private int     startIndex;
    /**
     * Starts false for beans made with the no-arg constructor. The Parcel constructor replaces it
     * with the parceled value, so a selection survives a round trip.
     */
    private boolean isSelect  = false;

    public int getEndIndex() {
        return endIndex;
    }

    public String getRangeName() {
        return rangeName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public CatalogueStatusVOSBean(){

    }

    /**
     * Reads rangeName, startIndex, endIndex and then isSelect. That is the order writeToParcel
     * uses, not the field declaration order, and both sides must change together.
     */
    public CatalogueStatusVOSBean(Parcel in) {
        rangeName = in.readString();
        startIndex = in.readInt();
        endIndex = in.readInt();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<CatalogueStatusVOSBean> CREATOR = new Creator<CatalogueStatusVOSBean>() {
        @Override
        public CatalogueStatusVOSBean createFromParcel(Parcel in) {
            return new CatalogueStatusVOSBean(in);
        }

        @Override
        public CatalogueStatusVOSBean[] newArray(int size) {
            return new CatalogueStatusVOSBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rangeName);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        // A selected range is written as 1 and read back as true because any nonzero byte counts
        // as true.
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

}
