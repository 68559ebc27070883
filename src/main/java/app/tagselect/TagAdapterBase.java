/*
 * Base for adapters that turn an item list into TagView children, building one view per item with
 * createTagView in list order.
 */
package app.tagselect;

import android.view.View;

import com.teltavik.manga.page.author.view.view.TagView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TagAdapterBase<T> {
    public List<T> items = new ArrayList<>();
    public TagView tagView;

    public TagAdapterBase() {
        super();
    }

    public void setTagView(TagView tagView) {
        this.tagView = tagView;
    }

    public abstract View createTagView(T data);

    public void setItems(List<T> items) {
        // Until setTagView has been called, nothing happens, not even storing the items; a null
        // list is ignored.
        if (items != null && this.tagView != null) {
            ArrayList<View> views = new ArrayList<>();
            this.items = items;
            Iterator<T> iterator = items.iterator();

            while(iterator.hasNext()) {
                T item = iterator.next();
                views.add(this.createTagView(item));
            }

            this.tagView.setVisibleViews(views);
        }
    }
}
