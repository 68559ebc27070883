/*
 * Shows book tags in a TagView, each with a delete icon. A delete removes the tag from items and
 * rebuilds all tag views through setItems, and when no tags remain it calls the registered
 * OnTagsEmptyListener.
 */
package app.tagselect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.BookTagBean;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

public class DeletableTagAdapter extends TagAdapterBase<BookTagBean> {
    public DeletableTagAdapter.OnTagsEmptyListener deleteListener;
    public final Context context;

    public DeletableTagAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns the live items list, which reflects any deletions.
     */
    public List<BookTagBean> getTags() {
        return this.items;
    }

    @Override
    public View createTagView(BookTagBean bean) {
        View tagItem = View.inflate(this.context, R.layout.tag_delete_item, null);
        TextView tvTag = (TextView)tagItem.findViewById(R.id.tv_tag);
        ImageView ivDelete = (ImageView)tagItem.findViewById(R.id.iv_delete);
        tvTag.setText(bean.tagName);
        // The bean is stored on the view so the delete handler knows which item to remove.
        tagItem.setTag(bean);
        ivDelete.setOnClickListener(v -> this.onDeleteClicked(tagItem, v));
        return tagItem;
    }

    private void onDeleteClicked(final View tagItem, View v) {
        if (tagItem.getTag() != null && tagItem.getTag() instanceof BookTagBean) {
            // remove(Object) drops the first equal element, and because items is the list last
            // passed to setItems, that caller's list shrinks too.
            this.items.remove((BookTagBean)tagItem.getTag());
            this.setItems(this.items);
            if (ObjectUtils.isEmpty(this.items) && this.deleteListener != null) {
                this.deleteListener.onEmpty();
            }
        }

    }

    public void setDeleteListener(DeletableTagAdapter.OnTagsEmptyListener listener) {
        this.deleteListener = listener;
    }

    public interface OnTagsEmptyListener {
        void onEmpty();
    }
}
