/*
 * Shows a list of hot tags, styling the first two as highlighted. setTags replaces the list, and a
 * tap on a row reaches the OnTagClickListener with that row's position and item.
 */
package app.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

public class HotTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DiscoverModel.Items.InnerItems> tags = new ArrayList<>();

    public OnTagClickListener listener;

    /**
     * Copies into the adapter's own list and redraws every row.
     */
    public void setTags(List<DiscoverModel.Items.InnerItems> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.notifyDataSetChanged();
    }


    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DiscoverModel.Items.InnerItems item = tags.get(position);
        HotTagViewHolder hotTagViewHolder = (HotTagViewHolder) holder;
        hotTagViewHolder.bindTag(position, item);
        // The click handler is set on each bind and captures that bind's position and item.
        hotTagViewHolder.itemView.setOnClickListener(v -> onTagClick(position, item, v));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot_tag, parent, false);
        return new HotTagViewHolder(inflate);
    }

    private void onTagClick(int position, DiscoverModel.Items.InnerItems hotBook, View view) {
        // Reads the field once, so the null check and the call use the same listener.
        OnTagClickListener listener = this.listener;
        if (listener != null) {
            listener.onTagSelected(position, hotBook);
        }
    }

    public interface OnTagClickListener {
        void onTagSelected(int position, DiscoverModel.Items.InnerItems tag);
    }

    public static class HotTagViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView hotIcon;

        public HotTagViewHolder(@NonNull final View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            hotIcon = itemView.findViewById(R.id.iv_hot);
        }

        public void bindTag(int position, DiscoverModel.Items.InnerItems tag) {
            // Both branches set the icon, text colour and background, so a recycled view never
            // keeps the styling of its earlier position.
            if (position <= 1) { // 前两个热门
                hotIcon.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(),R.color.tab_text_main));
                itemView.setBackgroundResource(R.drawable.bg_search_tag_hot);
            } else {
                hotIcon.setVisibility(View.GONE);
                nameView.setTextColor(Color.parseColor("#292828"));
                itemView.setBackgroundResource(R.drawable.bg_search_tag_normal);
            }
            nameView.setText(tag.getBookName());
        }
    }
}
