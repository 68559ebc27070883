/*
 * Shows preference tags as toggles and keeps the ids of the chosen tags in selectedIds, capped at
 * eight. toggleSelection flips one tag, hands the whole list to the caller's callback, then
 * redraws only that row. convert styles each row as chosen or not from the same list.
 */
package app.preference;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import app.device.util.ToastUtils;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreferenceTagsAdapter extends BaseQuickAdapter<PreferenceTagsModel, BaseViewHolder> {

    /**
     * Holds tag ids in the order they were picked. getSelectedIds hands out this same list, not a
     * copy.
     */
    public final List<Integer> selectedIds = new ArrayList<>();

    public PreferenceTagsAdapter() {
        super(R.layout.item_preference, null);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, PreferenceTagsModel preferenceTagsModel) {
        TextView textView = baseViewHolder.getView(R.id.tv_preference);
        textView.setText(preferenceTagsModel.getTagName());
        // Selection is matched by id, so two models that share an id also share one state.
        if (selectedIds.contains(preferenceTagsModel.getId())) {
            textView.setBackgroundResource(R.drawable.shape_preference_select);
            textView.setTextColor(Utils.getApp().getResources().getColor(R.color.tab_text_main));
        } else {
            textView.setBackgroundResource(R.drawable.shape_preference_unselect);
            textView.setTextColor(Utils.getApp().getResources().getColor(R.color.book_page_font));
        }
    }

    public final List<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public final void toggleSelection(int i, Function1<? super List<Integer>, Unit> selectUnit) {
        int id = getItem(i).getId();
        if (selectedIds.contains(id)) {
            // The id is boxed so remove drops that value rather than the element at that index.
            selectedIds.remove(Integer.valueOf(id));
        } else {
            // With eight ids already chosen (size 8 > 7), a new pick is refused with a toast, and
            // neither the callback nor the redraw runs. Removing a tag still works at the cap.
            if (selectedIds.size() > 7) {
                ToastUtils.showToastText("You can choose up to 8");
                return;
            }
            selectedIds.add(Integer.valueOf(id));
        }
        selectUnit.invoke(selectedIds);
        notifyItemChanged(i);
    }
}
