/*
 * Turns the discover page's column list into a multi-type list, where each row embeds a custom
 * section view chosen by the column's layout type. setColumns copies selected fields of each
 * column into a new ColumnDetails, wraps it in a DiscoverColumnMultiItem keyed by layout type, and
 * replaces the adapter data. convert finds the matching section view in the row and hands the
 * details to that view's setData.
 */
package app.discover.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnMultiItem;
import com.teltavik.manga.page.discover.widget.DiscoverIndexClassifyTagView;
import com.teltavik.manga.page.discover.widget.DiscoverIndexDefaultView;
import com.teltavik.manga.page.discover.widget.DiscoverIndexSectionHotView;
import com.teltavik.manga.page.discover.widget.DiscoverIndexSectionSpecialView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页栏目适配器
 */

public class DiscoverColumnAdapter extends BaseMultiItemQuickAdapter<DiscoverColumnMultiItem, BaseViewHolder> {

    public DiscoverColumnAdapter() {
        // Starts with no data; rows arrive through setColumns.
        super(null);
        // Only types 1, 3, 4 and 5 are registered, and convert handles exactly these four.
        this.addItemType(1, R.layout.item_discover_section_hot_multi);
        this.addItemType(3, R.layout.item_discover_section_special_multi);
        this.addItemType(4, R.layout.item_discover_index_multi);
        this.addItemType(5, R.layout.item_discover_classify_tag_multi);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoverColumnMultiItem item) {
        // The item type is the column's layout type set in setColumns, so it selects which section
        // view the row holds.
        switch (item.getItemType()) {
            case 1:// 热门专区
                final DiscoverIndexSectionHotView sectionHotView = helper.getView(R.id.discover_section_hot_multi);
                sectionHotView.setData(item.getColumnDetails());
                break;
            case 3:// 特色专区
                final DiscoverIndexSectionSpecialView sectionSpecialView = helper.getView(R.id.discover_section_special_multi);
                sectionSpecialView.setData(item.getColumnDetails());
                break;
            case 4:// 发现主页
                final DiscoverIndexDefaultView defaultView = helper.getView(R.id.discover_index_default_multi);
                defaultView.setData(item.getColumnDetails());
                break;
            case 5:// 栏目分类
                final DiscoverIndexClassifyTagView classifyTagView = helper.getView(R.id.discover_classify_tag_multi);
                classifyTagView.setData(item.getColumnDetails());
                break;
        }
    }

    public void setColumns(List<DiscoverColumnBean.Column> columns) {
        // The initial capacity of 3 only sizes the first allocation; the list grows when there are
        // more columns.
        final List<DiscoverColumnMultiItem> items = new ArrayList<>(3);
        for (DiscoverColumnBean.Column column : columns) {
            final int layoutType = column.getLayoutType();
            // Only the name, place code, column type, layout type and homepage code are carried
            // over from the column.
            final DiscoverColumnBean.ColumnDetails details = new DiscoverColumnBean.ColumnDetails();
            details.setName(column.getName());
            details.setPlaceCode(column.getPlaceCode());
            details.setColumnType(column.getColumnType());
            details.setLayoutType(column.getLayoutType());
            details.setHomepageCode(column.getHomepageCode());
            // layoutType becomes the item type that convert switches on. The second argument is
            // always 1.
            items.add(new DiscoverColumnMultiItem(layoutType, 1, details));
        }
        // setList replaces any existing rows with the new list.
        setList(items);
    }

}
