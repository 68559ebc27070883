/*
 * Lists the books of one column, showing cover, name, completion state, category, intro, and
 * either the read count or the score on each row. The showReadCount choice is fixed at
 * construction and decides which icon and number every row shows. setItems replaces the list and
 * appendItems adds a page. Both record noMoreData and redraw all rows, so the footer on the last
 * row appears only while more may load. Taps go to an optional listener with the row position and
 * its item.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目下的书籍列表
 */

public class ColumnBookAdapter extends RecyclerView.Adapter<ColumnBookAdapter.ColumnBookHolder> {

    public OnItemClickListener itemClickListener;
    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.cover_default_img)
            .error(R.drawable.cover_default_img);
    /**
     * Chosen once in the constructor. True shows the eye icon with getNowReadCount; false shows
     * the star icon with getScore.
     */
    public boolean showReadCount;
    /**
     * Set by setItems and appendItems, and read by bind on the last row.
     */
    public boolean noMoreData;
    /**
     * Created in the constructor. It is a public, non-final field, so getItemCount returns 0 if it
     * is ever set to null.
     */
    public List<ColumnBookInfo.ColumnBookItem> items;

    public ColumnBookAdapter(boolean showReadCount) {
        this.showReadCount = showReadCount;
        items = new ArrayList<>();
    }

    @Override
    public ColumnBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_list, parent, false);
        return new ColumnBookHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ColumnBookHolder holder, int position) {
        final ColumnBookInfo.ColumnBookItem item = items.get(position);
        holder.bind(position, item);
        // Rebinding replaces the listener, so clicks report the item this view holds now.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, item, v));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0; // 条目数
    }

    /**
     * 添加条目数据
     */
    public void appendItems(List<ColumnBookInfo.ColumnBookItem> beans, boolean noMoreData) {
        this.noMoreData = noMoreData;
        // The new page goes after the existing rows. Redrawing all rows moves the footer to the
        // new last row.
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 外部调用，设置条目数据
     */
    public void setItems(List<ColumnBookInfo.ColumnBookItem> beans, boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Clear then add makes this a replace. An empty list leaves no rows.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 内部处理条目点击事件，并主动调用外部接口处理
     */
    private void dispatchItemClick(int position, ColumnBookInfo.ColumnBookItem bean, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(position, bean);
    }

    /**
     * 条目点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ColumnBookInfo.ColumnBookItem bean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ColumnBookHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public ImageView countIconView;
        public TextView stateView;
        public TextView typesView;
        public TextView introView;
        public View endView;

        public ColumnBookHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
            countIconView = itemView.findViewById(R.id.iv_count);
            stateView = itemView.findViewById(R.id.tv_state);
            typesView = itemView.findViewById(R.id.tv_types);
            introView = itemView.findViewById(R.id.tv_intro);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(int position, ColumnBookInfo.ColumnBookItem bean) {
            Glide.with(itemView.getContext())
                    .load(bean.getCover())
                    .apply(coverOptions)
                    .into(coverView);
            nameView.setText(bean.getBookName());
            // State 0 means completed; every other value reads as ongoing.
            stateView.setText(bean.getState()==0 ? "Completed" : "On going");
            // Example: category "Action" shows as "# Action".
            typesView.setText(String.format("# %s", bean.getCategory()));
            if (showReadCount) {
                countIconView.setImageResource(R.drawable.ic_eye_see_num);
                countView.setText(bean.getNowReadCount());
            } else {
                countIconView.setImageResource(R.drawable.ic_star_score);
                countView.setText(bean.getScore());
            }
            // Leading and trailing whitespace of the intro is trimmed before display.
            introView.setText(bean.getIntro().trim());
            if (position == ColumnBookAdapter.this.items.size() - 1){
                // The footer appears only on the last row, and only when more pages may follow.
                // With 10 items, position 9 shows it while noMoreData is false.
                endView.setVisibility(ColumnBookAdapter.this.noMoreData ? View.GONE : View.VISIBLE);
            } else {
                // Hidden explicitly on other rows, because a recycled view may still carry a
                // visible footer from an earlier last-row binding.
                endView.setVisibility(View.GONE);
            }
        }
    }

}
