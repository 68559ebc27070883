/*
 * Shows a row of hot books, each with a cover, a name, and either the read count or the score, and
 * reports taps to an optional listener. setItems replaces the owned list, sets the showReadCount
 * flag for all rows at once, and redraws everything. getItem returns null for out-of-range
 * positions instead of throwing. onBindViewHolder adds spacing to the left of the first two rows
 * and to the right of the last two.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class HotSectionAdapter extends RecyclerView.Adapter<HotSectionAdapter.HotSectionHolder> {

    public List<DiscoverModel.Items.InnerItems> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    /**
     * 13.5dp in pixels, used as the outer spacing.
     */
    public int spacing = ConvertUtils.dp2px(13.5f);
    /**
     * Set together with the items in setItems and passed into each bind.
     */
    public boolean showReadCount;
    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.cover_default_img)// 默认图片占位

            .error(R.drawable.cover_default_img);// 出现错误显示图片占位

    public DiscoverModel.Items.InnerItems getItem(int position) {
        // The bounds check covers both ends, so positions -1 and size both return null.
        if (position >= items.size() || position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public HotSectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_section_hot_child, parent, false);
        return new HotSectionHolder(itemView);// 创建视图列表项对象
    }

    @Override
    public void onBindViewHolder(HotSectionHolder holder, int position) {
        // 获取当前的项数据，执行绑定数据处理
        final DiscoverModel.Items.InnerItems bean = items.get(position);
        holder.bind(bean, showReadCount, coverOptions);
        // Example with 6 rows: 0 and 1 get left spacing, 4 and 5 get right spacing, and 2 and 3
        // get none. The first branch wins, so with 3 rows position 1 gets left spacing and only
        // position 2 gets right spacing.
        if (position <= 1) {
            holder.itemView.setPadding(spacing, 0, 0, 0);
        } else if (position >= getItemCount() - 2) {
            holder.itemView.setPadding(0, 0, spacing, 0);
        } else {
            // Reset because a recycled view may carry edge padding from an earlier position.
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        // 创建条目点击事件
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, bean, v));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The flag is stored before redrawing, so every row binds with the same count type.
     */
    public void setItems(boolean showReadCount, List<DiscoverModel.Items.InnerItems> items) {
        this.showReadCount = showReadCount;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void dispatchItemClick(int position, DiscoverModel.Items.InnerItems bean, View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(position, bean);
    }

    public static class HotSectionHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView countView;
        public ImageView coverView;
        public ImageView countIconView;

        public HotSectionHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            countIconView = itemView.findViewById(R.id.iv_count);
        }

        public void bind(DiscoverModel.Items.InnerItems bean, boolean showReadCount, RequestOptions coverOptions) {
            Glide.with(coverView.getContext())
                    .load(bean.getCover())
                    .apply(coverOptions)
                    .into(coverView);
            nameView.setText(bean.getBookName());
            // Shows the read count with the eye icon, otherwise the score with the star icon. The
            // holder is static, so the flag comes in as a parameter.
            if (showReadCount) {
                countIconView.setImageResource(R.drawable.ic_eye_see_num);
                countView.setText(bean.getNowReadCount());
            } else {
                countIconView.setImageResource(R.drawable.ic_star_score);
                countView.setText(bean.getScore());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DiscoverModel.Items.InnerItems bean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
