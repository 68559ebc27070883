/*
 * Carries a list of popup items, each with a cmd string, a cover string and an integer style code,
 * and declares the Parcelable hooks Android uses to pass a PopBean between components.
 */
package com.teltavik.manga.page.main.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopBean implements Parcelable{

    private List<ItemsBean> items;

    /**
     * Plain holder with getters and setters; its fields are not interpreted here.
     */
    public static class ItemsBean {
        private String cmd;
        private String cover;
        private int styleCode;

        public String getCmd() {
            return cmd;
        }

        public String getCover() {
            return cover;
        }

        public int getStyleCode() {
            return styleCode;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setStyleCode(int styleCode) {
            this.styleCode = styleCode;
        }
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public PopBean(Parcel in) {

    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android calls createFromParcel to rebuild one instance through the Parcel constructor, and
     * newArray to allocate a typed array of the given size.
     */
    public static final Creator<PopBean> CREATOR = new Creator<PopBean>() {
        @Override
        public PopBean createFromParcel(Parcel in) {
            return new PopBean(in);
        }

        @Override
        public PopBean[] newArray(int size) {
            return new PopBean[size];
        }
    };
}
