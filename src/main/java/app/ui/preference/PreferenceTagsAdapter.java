package app.ui.preference;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;

import e.g.a.a.a.b_2;
import app.device.util.ToastUtils;

import i.j_2;
import i.o.b.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference tag list with multi-select capped at 8 ids, kept in the order they were chosen.
 */
public final class PreferenceTagsAdapter extends b_2<PreferenceTagsModel, BaseViewHolder> {

    /**
     * Holds tag ids rather than positions, and o() matches against them on every bind.
     */
    public final List<Integer> selectedIds = new ArrayList<>();

    public PreferenceTagsAdapter() {
        super(R.layout.item_preference, null, 2, null);
    }

    @Override
    public void o(BaseViewHolder holder, PreferenceTagsModel item) {
        final TextView preferenceTv = (TextView) holder.getView(R.id.tv_preference);
        preferenceTv.setText(item.getTagName());

        if (this.selectedIds.contains(item.getId())) {
            preferenceTv.setBackgroundResource(R.drawable.shape_preference_select);
            preferenceTv.setTextColor(Utils.e().getResources().getColor(R.color.tab_text_main));
        } else {
            preferenceTv.setBackgroundResource(R.drawable.shape_preference_unselect);
            preferenceTv.setTextColor(Utils.e().getResources().getColor(R.color.book_page_font));
        }
    }

    public final List<Integer> getSelectedIds() {
        // Returns the live list, so changes made by callers affect what o() highlights.
        return this.selectedIds;
    }

    public final void toggleSelection(int position, l_2<? super List<Integer>, j_2> selectUnit) {
        final int id = this.F(position).getId();

        if (this.selectedIds.contains(id)) {
            // Integer.valueOf forces remove(Object); remove(int) would treat the id as an index.
            this.selectedIds.remove(Integer.valueOf(id));
        } else {
            // size > 7 means 8 are already chosen, so a 9th is refused before it is added. The
            // callback and refresh are then skipped.
            if (this.selectedIds.size() > 7) {
                ToastUtils.showToastText("You can choose up to 8");
                return;
            }
            this.selectedIds.add(id);
        }

        // The callback receives the same live list, not a copy.
        selectUnit.invoke(this.selectedIds);

        this.notifyItemChanged(position);
    }
}
