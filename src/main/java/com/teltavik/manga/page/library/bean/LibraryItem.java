/*
 * One shelf entry as bound by ShelfItemView and ShelfItemFirstView: book identity, cover, reading
 * progress against chapterTotal, a recommendation code and an update flag, plus isSelect and
 * isEditMode, which carry the list's own editing state.
 */
package com.teltavik.manga.page.library.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class LibraryItem implements ViewBean {

    public int comicLastChapterPages;

    public long lastReadTime;

    public int type;
    public long updateTime;

    public int bookId;
    public String bookName;
    public int chapterTotal;
    public String cover;

    /**
     * Chapters read; 0 or less shows the not-read text, otherwise it is shown as a count out of
     * chapterTotal.
     */
    public int progress;
    public int libraryId;

    /**
     * 0 hides the tag, 1 shows the recommend icon and 2 shows the hot icon, unless percent is
     * above 0.
     */
    public int recommend;
    public boolean isSelect = false;  //是否选中
    public boolean isEditMode = false;  //是否处于编辑
    public int state;
    public String stateName;
    public boolean hasUpdate;
    public double percent;

    public int getComicLastChapterPages() {
        return comicLastChapterPages;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setComicLastChapterPages(int comicLastChapterPages) {
        this.comicLastChapterPages = comicLastChapterPages;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
