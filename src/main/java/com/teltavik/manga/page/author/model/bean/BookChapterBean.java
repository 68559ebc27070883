package com.teltavik.manga.page.author.model.bean;

/**
 * One chapter as the author edits it (chapter/getContent; sent whole as JSON to chapter/update and
 * chapter/delete). id -1 = a new chapter. state: 0 published, 1/3 under review, 2 failed,
 * 4 submitted for review, 5 draft.
 */
public class BookChapterBean {
    public int id;
    public int bookId;
    public int chapterIndex;
    public int state;
    public String title;
    public String content;

    public BookChapterBean() {
    }

    public BookChapterBean(int id, int bookId, int chapterIndex, int state, String title, String content) {
        this.id = id;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.state = state;
        this.title = title;
        this.content = content;
    }
}
