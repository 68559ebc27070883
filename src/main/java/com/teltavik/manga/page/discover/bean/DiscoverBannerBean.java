package com.teltavik.manga.page.discover.bean;

/**
 * One banner (Discover header, Me tab): the image and the protocol/URL opened on tap.
 */
public class DiscoverBannerBean {
    private int id;
    private String cover;
    private String cmd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
