/*
 * Public-field record pairing a book id with a chapter id. isFinish is a String and isUser an int,
 * so neither is a true boolean here.
 */
package com.teltavik.manga.base.db.beans;

public class ReadDownLoadBean {
    public long id;
    public int bookId;
    public int chapterId;
    public String isFinish;
    public int isUser;

    @Override
    public String toString() {
        return "DownBookBean{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", chapterId=" + chapterId +
                ", isFinish='" + isFinish + '\'' +
                ", isUser=" + isUser +
                '}';
    }
}
