package com.teltavik.manga.page.discover.bean;

/**
 * Answer of search/V2/hot and search/recommend: one object (not a list) holding the books in
 * bookInfoItems.
 */
public class SearchHotV2Bean {
    private DiscoverModel.Items items;

    public DiscoverModel.Items getItems() {
        return items;
    }

    public void setItems(DiscoverModel.Items items) {
        this.items = items;
    }
}
