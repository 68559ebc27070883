/*
 * Holds a list of income rule rows, each a trio of income, consumed and proportion strings. It is
 * Parcelable, and Android's Parcel machinery rebuilds instances and typed arrays through the
 * static CREATOR.
 */
package com.teltavik.manga.page.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IncomeRule implements Parcelable {

    /**
     * Kept as given: the getter returns the same list reference the setter stored, so changes made
     * through either side are shared.
     */
    private List<ItemsBean> items;

    public IncomeRule(Parcel in) {

    }

    public static final Creator<IncomeRule> CREATOR = new Creator<IncomeRule>() {
        @Override
        public IncomeRule createFromParcel(Parcel in) {
            return new IncomeRule(in);
        }

        @Override
        public IncomeRule[] newArray(int size) {
            return new IncomeRule[size];
        }
    };

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Returning 0 declares that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Static nested row type. It is not Parcelable itself, and all three of its fields are
     * strings, so any proportion arithmetic needs parsing first.
     */
    public static class ItemsBean {
        /**
         * 收入item
         */
        private String income;
        /**
         * 消耗item
         */
        private String consumed;
        /**
         * 分成
         */
        private String proportion;

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getConsumed() {
            return consumed;
        }

        public void setConsumed(String consumed) {
            this.consumed = consumed;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }
    }

}
