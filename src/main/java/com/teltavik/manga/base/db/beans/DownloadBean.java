/*
 * Mutable holder for one book's download entry: book id, cover and name, a count and an all-count,
 * a state code with its display name, an update time, and pinned and view-type flags. Every field
 * is private and reached only through its plain getter and setter. It implements ViewBean, so it
 * can be passed wherever that interface is expected.
 */
package com.teltavik.manga.base.db.beans;

import com.teltavik.manga.base.beans.ViewBean;

public class DownloadBean implements ViewBean {
    private int bookId;
    private int count;
    private String cover;
    private String name;
    private int state;//缓存状态
    private int allCount;
    private long updateTime;
    private String stateName; //缓存状态名称
    private boolean mPinned;//是否置顶
    private int mViewType; //视图类型

    public int getAllCount() {
        return allCount;
    }

    public int getBookId() {
        return bookId;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getViewType() {
        return this.mViewType;
    }

    public boolean isPinned() {
        return this.mPinned;
    }

    /**
     * Setters store values as given, with no range or null checks. So count may exceed allCount,
     * and stateName need not match state unless callers keep them in step.
     */
    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinned(boolean mPinned) {
        this.mPinned = mPinned;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewType(int mViewType) {
        this.mViewType = mViewType;
    }
}
