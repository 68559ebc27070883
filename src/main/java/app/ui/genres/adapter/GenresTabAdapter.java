/*
 * Shows a column of category tabs and keeps one selected index, highlighted with the theme color
 * and a background. setTabs replaces the tabs as a whole and picks the selection by cid. Clicks
 * are only forwarded to the listener and do not move the highlight themselves. setSelectedIndex,
 * selectTabByCid and setTabs move it, and each rebinds all rows.
 */
package app.ui.genres.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import app.device.util.EmailValidator;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class GenresTabAdapter extends RecyclerView.Adapter<GenresTabAdapter.TabViewHolder> {

    /**
     * Position of the highlighted tab; it is not range-checked, so a value outside the list leaves
     * every tab unhighlighted.
     */
    public int selectedIndex = 0;

    public final List<CategoryTagBean> tabs;
    public int topMargin;
    public OnTabClickListener onTabClickListener;

    public GenresTabAdapter() {
        tabs = new ArrayList<>();
        topMargin = ConvertUtils.dp2px(10);
    }

    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_genres_tab, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        CategoryTagBean tab = tabs.get(position);
        holder.bind(tab, position, selectedIndex);

        holder.itemView.setOnClickListener((v) -> {
            onTabClick(position, tab, v);
        });

        // RecyclerView item layout params extend MarginLayoutParams, so the cast holds; the else
        // branch clears a top margin that a recycled first-row view would otherwise keep.
        ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position <= 0) {
            itemViewLp.topMargin = topMargin;
        } else {
            itemViewLp.topMargin = 0;
        }

    }

    private void onTabClick(int position, CategoryTagBean tab, View v) {
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(position, tab);
        }
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectTabByCid(int cid) {
        // Falls back to the first tab when no tab has the cid, the same as indexOfCid.
        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            CategoryTagBean tag = tabs.get(i);
            if (tag.getCid() == cid) {
                selected = i;
                break;
            }
        }
        setSelectedIndex(selected);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setTabs(int selectCid, List<CategoryTagBean> books) {
        tabs.clear();
        tabs.addAll(books);

        // Assigned directly instead of through setSelectedIndex, so only one notifyDataSetChanged
        // runs for the new list.
        selectedIndex = indexOfCid(selectCid);

        notifyDataSetChanged();
    }

    /**
     * Returns the first match, so with duplicate cids the earlier tab wins; an unknown cid or an
     * empty list gives 0.
     */
    public final int indexOfCid(int cid) {
        for (int i = 0; i < tabs.size(); i++) {
            CategoryTagBean tag = tabs.get(i);
            if (tag.getCid() == cid) {
                return i;
            }
        }
        return 0;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Static holder, so the selected index is passed into bind as an argument.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivHot;
        public TextView tvName;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);

            ivHot = itemView.findViewById(R.id.iv_hot);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void bind(CategoryTagBean bean, int position, int selectedIndex) {
            // The hot icon appears only on positions 0 and 1.
            ivHot.setVisibility(position <= 1 ? View.VISIBLE : View.GONE);

            int len = EmailValidator.countWords(bean.getName());

            // A name whose EmailValidator.countWords value is at most 1 stays on one line; any
            // higher count allows two lines.
            if (len <= 1) {
                tvName.setMaxLines(1);
            } else {
                tvName.setMaxLines(2);
            }

            tvName.setText(bean.getName());

            if (selectedIndex == position) {
                int color = androidx.core.content.ContextCompat.getColor(tvName.getContext(), R.color.theme_color);
                tvName.setTextColor(color);
                itemView.setBackgroundResource(R.drawable.bg_genres_tab);
            } else {
                int color = androidx.core.content.ContextCompat.getColor(tvName.getContext(), R.color.tab_text_secondary);
                tvName.setTextColor(color);
                // Resource 0 clears the background, so a recycled tab loses an earlier highlight.
                itemView.setBackgroundResource(0);
            }

        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position, CategoryTagBean tab);
    }
}
