/*
 * Pairs a book id, kept as a String, with a list of entries that each hold one integer libraryId.
 * The class only stores and returns these values, and the list stays null until set.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

public class RemoveBean {

    private String bookId;
    private List<DelVOsBean> delVOs;

    public String getBookId() {
        return bookId;
    }

    public List<DelVOsBean> getDelVOs() {
        return delVOs;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setDelVOs(List<DelVOsBean> delVOs) {
        this.delVOs = delVOs;
    }

    public static class DelVOsBean {

        private int libraryId;

        public int getLibraryId() {
            return libraryId;
        }

        public void setLibraryId(int libraryId) {
            this.libraryId = libraryId;
        }
    }
}
