/*
 * Holds a book's catalogue entries and their status entries as two lists, and is Parcelable so
 * that it can travel in a Bundle or Intent. The parcel round trip carries no data: writeToParcel
 * writes nothing and the Parcel constructor reads nothing.
 */
package com.teltavik.manga.page.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

public class BookDetailCataloguesBean implements Parcelable, ViewBean {
    private List<CatalogueStatusVOSBean> catalogueStatusS;
    private List<CataloguesBean> catalogues;

    /**
     * Reads nothing from the parcel, which matches writeToParcel; an instance rebuilt from a
     * parcel has both lists null.
     */
    public BookDetailCataloguesBean(Parcel in) {
    }

    /**
     * The static CREATOR field is what Android uses to rebuild instances from a Parcel; newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<BookDetailCataloguesBean> CREATOR = new Creator<BookDetailCataloguesBean>() {
        @Override
        public BookDetailCataloguesBean createFromParcel(Parcel in) {
            return new BookDetailCataloguesBean(in);
        }

        @Override
        public BookDetailCataloguesBean[] newArray(int size) {
            return new BookDetailCataloguesBean[size];
        }
    };

    public List<CatalogueStatusVOSBean> getCatalogueStatusS() {
        return catalogueStatusS;
    }

    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }


    public void setCatalogueStatusS(List<CatalogueStatusVOSBean> catalogueStatusS) {
        this.catalogueStatusS = catalogueStatusS;
    }

    public void setCatalogues(List<CataloguesBean> catalogues) {
        this.catalogues = catalogues;
    }

    @Override
    public String toString() {
        return "BookDetailCatalogues{" +
                "catalogueStatusS=" + catalogueStatusS +
                ", catalogues=" + catalogues +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
