/*
 * Holds one message for a list: cover, title, content, link, a long time value, a message type int
 * and a read flag. It also has a selection flag that lives only on the object. It implements
 * ViewBean, and its accessors only copy values in and out.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class MessageBean implements ViewBean {

    private String cover;
    /**
     * Read state as delivered or as later set through setHasRead; its getter is isHasRead.
     */
    private boolean hasRead;
    private int id;
    private String link;
    private String notifyContent;
    private long notifyTime;
    private String notifyTitle;
    private int pushMessageType;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public int getPushMessageType() {
        return pushMessageType;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setPushMessageType(int pushMessageType) {
        this.pushMessageType = pushMessageType;
    }

    /**
     * Starts false on each new instance and changes only through setSelected; no other field
     * depends on it.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
