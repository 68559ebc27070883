/*
 * Lists preference tags and lets the user pick at most eight, highlighting the picked ones.
 * toggleSelection adds or removes the tapped tag's id in selectedIds, hands the updated list to
 * the caller's callback, then rebinds only that row. convert repaints each row with the selected
 * or unselected background and text colour according to that list.
 */
package app.ui.preference;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.device.util.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceTagsAdapter extends BaseQuickAdapter<PreferenceTagsModel, BaseViewHolder> {

    /**
     * Holds tag ids rather than positions, and convert() matches against them on every bind.
     */
    public final List<Integer> selectedIds = new ArrayList<>();

    public PreferenceTagsAdapter() {
        super(R.layout.item_preference, null);
    }

    @Override
    public void convert(BaseViewHolder holder, PreferenceTagsModel item) {
        final TextView preferenceTv = (TextView) holder.getView(R.id.tv_preference);
        preferenceTv.setText(item.getTagName());

        if (this.selectedIds.contains(item.getId())) {
            preferenceTv.setBackgroundResource(R.drawable.shape_preference_select);
            preferenceTv.setTextColor(Utils.getApp().getResources().getColor(R.color.tab_text_main));
        } else {
            preferenceTv.setBackgroundResource(R.drawable.shape_preference_unselect);
            preferenceTv.setTextColor(Utils.getApp().getResources().getColor(R.color.book_page_font));
        }
    }

    public final List<Integer> getSelectedIds() {
        // Returns the live list, so changes made by callers affect what convert() highlights.
        return this.selectedIds;
    }

    public final void toggleSelection(int position, Function1<? super List<Integer>, Unit> selectUnit) {
        final int id = this.getItem(position).getId();

        if (this.selectedIds.contains(id)) {
            // Removes by Integer value, not by index; remove(int) would treat the id as a list
            // position, so id 3 would drop whatever sits at index 3.
            this.selectedIds.remove(Integer.valueOf(id));
        } else {
            // A size above 7 means eight ids are already held, so a ninth is refused with a toast,
            // and neither the callback nor the rebind runs.
            if (this.selectedIds.size() > 7) {
                ToastUtils.showToastText("You can choose up to 8");
                return;
            }
            this.selectedIds.add(id);
        }

        // The callback receives the adapter's own list, so it sees every later toggle too.
        selectUnit.invoke(this.selectedIds);

        // Only the tapped row rebinds; other rows keep their look because their ids are unchanged.
        this.notifyItemChanged(position);
    }
}
