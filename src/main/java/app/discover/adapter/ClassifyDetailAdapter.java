/*
 * Shows a vertical list of discover items, each with a cover, name, intro, state and score, and
 * reports taps to one optional listener. Callers fill the adapter's own items list through
 * setItems, which replaces it, or appendItems, which adds a page. Both store the noMoreData flag
 * and then redraw the whole list. The holder reads that flag and the list size from the outer
 * adapter while binding, so the footer view on the last row shows only while more data may still
 * come.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailAdapter extends RecyclerView.Adapter<ClassifyDetailAdapter.ClassifyDetailHolder> {
    /**
     * Final and owned by the adapter. setItems and appendItems copy the given beans into it, so
     * later changes to the caller's list do not reach the adapter.
     */
    public final List<DiscoverItemBean> items = new ArrayList<>();
    /**
     * Shared by every row. A cover that is still loading or fails to load shows the default cover
     * drawable.
     */
    public final RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.cover_default_img)
            .error(R.drawable.cover_default_img);
    public OnItemClickListener itemClickListener;
    /**
     * True once the last page has been loaded. ClassifyDetailHolder.bind reads it to hide the
     * footer on the last row.
     */
    public boolean noMoreData;

    @Override
    public ClassifyDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_detail, parent, false);
        return new ClassifyDetailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ClassifyDetailHolder holder, int position) {
        final DiscoverItemBean bean = items.get(position);// 获取对应的实体类信息
        holder.bind(position, bean, coverOptions);
        // The listener is set again on each bind, so a recycled view reports the position and bean
        // of its latest binding.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, bean, v));
    }

    private void dispatchItemClick(int position, DiscoverItemBean bean, View v) {
        // Clicks are dropped when no listener has been set.
        if (itemClickListener != null)
            itemClickListener.onItemClick(position, bean);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 添加数据
     */
    public void appendItems(List<DiscoverItemBean> beans, boolean noMoreData) {
        // The flag is stored before the redraw so bind sees the new value. notifyDataSetChanged
        // rebinds every row, which also moves the footer from the old last row to the new one.
        this.noMoreData = noMoreData;
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setItems(List<DiscoverItemBean> beans, boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Clearing first makes this a full replace. An empty beans list leaves zero rows.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClassifyDetailAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * An inner, non-static class, so bind can read the adapter's items and noMoreData directly.
     */
    public class ClassifyDetailHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView introView;
        public TextView stateView;
        public TextView countView;
        public ImageView coverView;
        public ImageView countIconView;
        public View endView;

        public ClassifyDetailHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            stateView = itemView.findViewById(R.id.tv_state);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            countIconView = itemView.findViewById(R.id.iv_count);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(int position, DiscoverItemBean bean, RequestOptions coverOptions) {
            // 显示封面，名称，简介，完本状态，评分
            nameView.setText(bean.getBookName());
            introView.setText(bean.getIntro());
            stateView.setText(bean.getStateName());
            // The icon is always the star, because this list only shows the score.
            countIconView.setImageResource(R.drawable.ic_star_score);
            countView.setText(bean.getScore());
            Glide.with(coverView.getContext())
                    .load(bean.getCover())
                    .apply(coverOptions)
                    .into(coverView);
            // 最后一条显示底部布局
            if (position == ClassifyDetailAdapter.this.items.size() - 1){
                // Example: with 20 items, position 19 shows the footer when noMoreData is false
                // and hides it when it is true. Positions 0 to 18 take the else branch.
                endView.setVisibility(ClassifyDetailAdapter.this.noMoreData ? View.GONE : View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DiscoverItemBean bean);
    }

}
