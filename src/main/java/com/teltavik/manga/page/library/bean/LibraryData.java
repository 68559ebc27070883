/*
 * Mutable holder for the library screen's data, marked as a ViewBean: an optional banner, today's
 * reading time and the list of shelf items. Getters and setters pass plain references, so getItems
 * returns the very list given to setItems. Any field never set stays null or 0.
 */
package com.teltavik.manga.page.library.bean;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

public class LibraryData implements ViewBean{
    private BannerBean banner;
    private int readTimeToday;
    private List<LibraryItem> items;

    public BannerBean getBanner() {
        return banner;
    }

    public int getReadTimeToday() {
        return readTimeToday;
    }

    public List<LibraryItem> getItems() {
        return items;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setReadTimeToday(int readTimeToday) {
        this.readTimeToday = readTimeToday;
    }

    public void setItems(List<LibraryItem> items) {
        this.items = items;
    }

    /**
     * Banner entry holding a cover image address, a command string and an id, each with a plain
     * getter and setter.
     */
    public static class BannerBean {
        private String cmd;
        private String cover;
        private int id;

        public String getCmd() {
            return cmd;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }
    }




}
