/*
 * Shows genre tiles, each with a name on one of five cycling background colors and a cover image.
 * The caller passes in the item layout, and the horizontal flag picks both the edge padding size
 * and which side the padding goes on. onBindViewHolder pads the first two tiles and the last tile
 * to give the list outer margins. Taps go to an optional listener with the position and the genre.
 */
package app.discover.adapter;

import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreHolder> {

    public List<DiscoverModel.Items.GenresList> genres;
    public boolean horizontal;
    /**
     * The layout inflated for every tile, chosen by the caller.
     */
    public int layoutResId;
    /**
     * Computed once in the constructor: 20dp in pixels when horizontal, 17.5dp otherwise.
     */
    public int padding;
    public OnItemClickListener itemClickListener;
    /**
     * Five colors reused in turn. Tile i gets colors[i % 5], so tile 7 gets colors[2].
     */
    public int[] colors = {
            Color.parseColor("#C99C2727"),
            Color.parseColor("#C988279C"),
            Color.parseColor("#C9185E41"),
            Color.parseColor("#C927519C"),
            Color.parseColor("#C9784217")
    };

    public GenreAdapter(boolean horizontal, int layoutResId) {
        this.horizontal = horizontal;
        this.layoutResId = layoutResId;
        genres = new ArrayList<>();
        if (horizontal) {
            padding = ConvertUtils.dp2px(20f);
        } else {
            padding = ConvertUtils.dp2px(17.5f);
        }
    }

    public void setGenres(List<DiscoverModel.Items.GenresList> genres) {
        // Replaces the contents of the owned list rather than keeping the caller's list.
        this.genres.clear();
        this.genres.addAll(genres);
        notifyDataSetChanged();
    }

    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new GenreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GenreHolder holder, int position) {
        final DiscoverModel.Items.GenresList bean = genres.get(position);
        holder.bind(bean, colors[position % 5]);
        // Positions 0 and 1 form the first edge. When horizontal is true they get top padding of
        // half the padding value (about 10dp); otherwise they get left padding of the full value.
        if (position <= 1) {
            if (horizontal) {
                holder.itemView.setPadding(0, padding / 2, 0, 0);
            } else {
                holder.itemView.setPadding(padding, 0, 0, 0);
            }
        } else if (position >= getItemCount() - 1) {
            // Reached only by the last position, and only from position 2 on. Horizontal puts the
            // padding at the bottom, otherwise at the right. With 2 tiles, the last tile (position
            // 1) takes the first branch instead.
            if (horizontal) {
                holder.itemView.setPadding(0, 0, 0, padding);
            } else {
                holder.itemView.setPadding(0, 0, padding, 0);
            }
        } else {
            // Middle tiles reset their padding, because a recycled view may still hold edge
            // padding.
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, bean, v));
    }

    @Override
    public int getItemCount() {
        return genres != null ? genres.size() : 0;
    }

    private void dispatchItemClick(int position, DiscoverModel.Items.GenresList bean, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, bean);
        }
    }

    /**
     * Static, so it holds no link to the adapter; the color is passed into bind instead.
     */
    public static class GenreHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView coverView;

        public GenreHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.iv_cover);
        }

        public void bind(DiscoverModel.Items.GenresList bean, int backgroundColor) {
            nameView.setText(bean.getName());
            nameView.setBackgroundColor(backgroundColor);
            Glide.with(coverView.getContext())
                    .load(bean.getCover())
                    .into(coverView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DiscoverModel.Items.GenresList bean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
