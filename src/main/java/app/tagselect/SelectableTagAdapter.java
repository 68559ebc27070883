/*
 * Shows book tags as toggleable views in a TagView. Selection lives in each view's selected state:
 * selectedTags only preselects views when they are built, getSelectedTags collects the selected
 * views, and taps stop at 10 selected tags.
 */
package app.tagselect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.device.util.ToastUtils;

import com.teltavik.manga.R;
import com.teltavik.manga.page.author.model.bean.BookTagBean;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;

public class SelectableTagAdapter extends TagAdapterBase<BookTagBean> {
    public final Context context;
    public ArrayList<BookTagBean> selectedTags;

    public SelectableTagAdapter(Context context) {
        super();
        this.context = context;
        this.selectedTags = new ArrayList();
    }

    @Override
    public View createTagView(BookTagBean bean) {
        TextView tagItem = (TextView)View.inflate(this.context, R.layout.tag_select_item, null);
        tagItem.setText(bean.tagName);
        tagItem.setTag(bean);
        // Preselection happens only here, so setSelectedTags must run before setItems builds the
        // views.
        tagItem.setSelected(this.selectedTags.contains(bean));
        tagItem.setOnClickListener(v -> this.onTagClicked(tagItem, v));
        return tagItem;
    }

    private void onTagClicked(TextView tagItem, View v) {
        // Deselecting always works, but selecting needs fewer than 10 selected. With 10 selected,
        // tapping an unselected tag shows the toast, while tapping a selected one drops the count
        // to 9.
        if (getSelectedTags().size() < 10 || tagItem.isSelected()) {
            tagItem.setSelected(!tagItem.isSelected());
            return;
        }
        ToastUtils.showToastText("You can choose up to 10 Tags");
    }

    public ArrayList<BookTagBean> getSelectedTags() {
        ArrayList<BookTagBean> tags = new ArrayList<>();
        // With no tag view there are no children to scan, so the result is empty.
        if (this.tagView != null) {
            for(int i = 0; i < this.tagView.getChildCount(); ++i) {
                View child = this.tagView.getChildAt(i);
                if (child.isSelected() && child.getTag() != null && child.getTag() instanceof BookTagBean) {
                    tags.add((BookTagBean) child.getTag());
                }
            }
        }

        return tags;
    }

    public void setSelectedTags(ArrayList<BookTagBean> tags) {
        // A null or empty list is ignored and the earlier preselection stays.
        if (!ObjectUtils.isEmpty(tags)) {
            this.selectedTags = tags;
        }

    }
}
