/*
 * Shows a ranked list of DiscoverItemBean rows in a RecyclerView. The adapter owns the list, which
 * replaceItems swaps out and appendItems extends. Each of these also records whether more pages
 * exist and rebinds every row. Binding draws a rank badge on the first ten rows, pads the first
 * row and shows the end marker under the last row once hasMore is false. Row clicks go to the
 * registered listener.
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
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.DiscoverViewHolder> {

    public final List<DiscoverItemBean> items;
    /**
     * Shown as the genre label on every row, not read from the item.
     */
    public String title;

    /**
     * Rank badges by position: index 0 uses ic_genres_order_1, so position 3 shows
     * ic_genres_order_4, and positions from 10 on get no badge.
     */
    public int[] orderIcons = new int[] {
            R.drawable.ic_genres_order_1,
            R.drawable.ic_genres_order_2,
            R.drawable.ic_genres_order_3,
            R.drawable.ic_genres_order_4,
            R.drawable.ic_genres_order_5,
            R.drawable.ic_genres_order_6,
            R.drawable.ic_genres_order_7,
            R.drawable.ic_genres_order_8,
            R.drawable.ic_genres_order_9,
            R.drawable.ic_genres_order_10
    };

    public int topPadding;
    public DiscoverAdapter.OnItemClickListener itemClickListener;
    /**
     * False means the list is complete, which makes the last row show its end marker.
     */
    public boolean hasMore;

    public DiscoverAdapter(String title) {
        this.title = title;
        items = new ArrayList<>();
        topPadding = ConvertUtils.dp2px(2.5f);
    }



    @Override
    public DiscoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_genres_index, parent, false);
        return new DiscoverViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverViewHolder holder, int position) {
        DiscoverItemBean item = items.get(position);
        holder.bind(position, item);

        // The lambda captures the position at bind time; it stays current because both
        // list-changing methods rebind every row with notifyDataSetChanged.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(position, item, v);
        });

        // item的间距
        if (position <= 0) {
            // Both branches are needed because holders are recycled: a view that once sat at
            // position 0 would otherwise keep its extra top padding.
            holder.itemView.setPadding(0, topPadding, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    private void onItemClick(int position, DiscoverItemBean item, View v) {
        DiscoverAdapter.OnItemClickListener itemClickListener1 = itemClickListener;
        if (itemClickListener1 != null) {
            itemClickListener1.onItemClick(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return  items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(DiscoverAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void appendItems(List<DiscoverItemBean> books, boolean hasMore) {
        this.hasMore = hasMore;
        // A full notifyDataSetChanged also rebinds the previous last row, so it hides its end
        // marker now that it is no longer last.
        items.addAll(books);
        notifyDataSetChanged();
    }

    public void replaceItems(List<DiscoverItemBean> books, boolean hasMore) {
        this.hasMore = hasMore;
        items.clear();
        items.addAll(books);
        notifyDataSetChanged();
    }


    /**
     * Non-static so bind can read the adapter's title, orderIcons, items and hasMore.
     */
    public class DiscoverViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivOrder;
        public ImageView ivCover;
        public TextView tvName;
        public TextView tvIntro;
        public TextView tvState;
        public TextView tvTypes;
        public TextView tvCount;
        public View endView;


        public DiscoverViewHolder(@NonNull View itemView) {
            super(itemView);

            ivOrder = itemView.findViewById(R.id.iv_order);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvState = itemView.findViewById(R.id.tv_state);
            tvTypes = itemView.findViewById(R.id.tv_types);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(int position, DiscoverItemBean item) {
            tvName.setText(item.getBookName());
            tvIntro.setText(item.getIntro());
            // A state of 0 shows Completed; any other value shows On going.
            tvState.setText(item.getState() == 0 ? "Completed" : "On going");
            tvCount.setText(item.getNowReadCount());
            tvTypes.setText(title);

            // The default cover shows while loading and again if the load fails.
            Glide.with(ivCover.getContext())
                    .load(item.getCover())
                    .placeholder(R.drawable.cover_default_img)
                    .error(R.drawable.cover_default_img)
                    .into(ivCover);

            if (position < orderIcons.length) {
                ivOrder.setVisibility(View.VISIBLE);
                ivOrder.setImageResource(orderIcons[position]);
            } else {
                // Hiding the badge stops a recycled view from keeping a badge from an earlier
                // top-ten position.
                ivOrder.setVisibility(View.GONE);
            }


            // Only the last row can show the end marker; with 20 items and hasMore false, position
            // 19 shows it and positions 0 to 18 hide it.
            if (position == items.size() - 1) {
                endView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DiscoverItemBean bean);
    }
}
