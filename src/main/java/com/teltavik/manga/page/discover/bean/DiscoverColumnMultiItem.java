/*
 * Wraps a DiscoverColumnBean.ColumnDetails with an item type and a span size so a multi-type
 * adapter can choose each row's layout and width. The constructor sets all three values, and the
 * setters can change them later.
 */
package com.teltavik.manga.page.discover.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teltavik.manga.base.beans.ViewBean;

public class DiscoverColumnMultiItem implements MultiItemEntity, ViewBean {

    /**
     * The item type values are 1, 3, 4 and 5, and the span size constant is 1; a new type needs a
     * value that is not among these.
     */
    public static final int SPAN_SIZE_1 = 1;
    public static final int TYPE_SECTION_HOT = 1;
    public static final int TYPE_SECTION_SPECIAL = 3;
    public static final int TYPE_INDEX = 4;
    public static final int TYPE_CLASSIFY_TAG = 5;

    private int itemType;
    private int spanSize;
    private DiscoverColumnBean.ColumnDetails columnDetails;

    public DiscoverColumnMultiItem(int itemType, int spanSize, DiscoverColumnBean.ColumnDetails columnDetails) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.columnDetails = columnDetails;
    }

    public DiscoverColumnBean.ColumnDetails getColumnDetails() {
        return columnDetails;
    }

    public void setColumnDetails(DiscoverColumnBean.ColumnDetails columnDetails) {
        this.columnDetails = columnDetails;
    }

    @Override
    public int getItemType() {
        // Multi-type adapters that take MultiItemEntity call this to choose the view type for the
        // row, so it must match a type the adapter has registered.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The number of grid columns this row spans; SPAN_SIZE_1 takes one column.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

}
