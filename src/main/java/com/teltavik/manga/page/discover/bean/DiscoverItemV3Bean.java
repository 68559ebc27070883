package com.teltavik.manga.page.discover.bean;

import java.util.List;

/**
 * One page of a genre ranking (categoryTag/list/category): the books and the cursor (offset) the
 * next request sends back.
 */
public class DiscoverItemV3Bean {
    private Double offset;
    private List<DiscoverItemBean> bookInfoItems;

    public Double getOffset() {
        return offset;
    }

    public void setOffset(Double offset) {
        this.offset = offset;
    }

    public List<DiscoverItemBean> getBookInfoItems() {
        return bookInfoItems;
    }

    public void setBookInfoItems(List<DiscoverItemBean> bookInfoItems) {
        this.bookInfoItems = bookInfoItems;
    }
}
