/*
 * Public-field record for one downloadable chapter of a book: its id, book id, url, unzip code,
 * chapter number, name, crc and encryption version, all freely writable by callers.
 */
package com.teltavik.manga.base.db.beans;

public class ChapterDownLoadBean {
    public long id;
    public int bookId;
    public String url;
    public String unzipCode;
    public int chapter;
    public String name;
    public long crc;
    public int encryptVersion; // 加密版本号

    /**
     * Builds one line of text by string concatenation; a null string field prints as null inside
     * its quotes.
     */
    @Override
    public String toString() {
        return "ChapterDownLoadBean{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", url='" + url + '\'' +
                ", unzipCode='" + unzipCode + '\'' +
                ", chapter=" + chapter +
                ", name='" + name + '\'' +
                ", crc=" + crc +
                '}';
    }
}
