package com.teltavik.manga.page.author.model.bean;

import java.util.ArrayList;

/**
 * The chapters of one author book (chapter/get), split into published/in review (list), drafts
 * (draft) and deleted ones (recycle).
 */
public class BookChapterListBean {
    public ChapterGroup list;
    public ChapterGroup draft;
    public ChapterGroup recycle;

    /** One of the three lists with its size. */
    public static class ChapterGroup {
        public int count;
        public ArrayList<ChapterBean> list;
    }
}
