package com.teltavik.manga.kotlin.ui.mine.model;

/**
 * One pass-card record (account/list/freePass/record). type 1 = special pass card, other values
 * = regular; the times are epoch milliseconds. bookId/bookIsOnline say which book the card
 * belongs to and whether that book can still be opened.
 */
public class PassCardHistoryModel {
    private String title;
    private String detail;
    private int type;
    private long createTime;
    private long useTime;
    private long expireTime;
    private long bookId;
    private boolean bookIsOnline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public boolean getBookIsOnline() {
        return bookIsOnline;
    }

    public void setBookIsOnline(boolean bookIsOnline) {
        this.bookIsOnline = bookIsOnline;
    }
}
