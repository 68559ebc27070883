/*
 * Shows a row of cover images for DiscoverModel inner items in a RecyclerView. Each cover is
 * loaded by Glide with one shared RequestOptions that uses the default cover as placeholder and
 * error image. Each bind also sets the item's start and end margins and attaches a click handler
 * that reports position and item to the optional listener. setItems replaces the contents and
 * redraws everything, so margins are recomputed for the new first and last items.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

public class SpecialSectionAdapter extends RecyclerView.Adapter<SpecialSectionAdapter.SpecialViewHolder> {

    public List<DiscoverModel.Items.InnerItems> items;
    public OnItemClickListener listener;
    /**
     * Converted to pixels once per adapter: 15dp on the outer edges, 5dp on each side between
     * items.
     */
    public final int spaceLeftAndRight = SizeUtils.dp2px(15f);
    public final int space = SizeUtils.dp2px(5f);
    /**
     * Built once and passed to every bind, not rebuilt per row.
     */
    public RequestOptions bannerRequest = new RequestOptions().placeholder(R.drawable.cover_default_img)
            .error(R.drawable.cover_default_img);

    public SpecialSectionAdapter() {
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discover_section_special_child, parent, false);
        return new SpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialViewHolder holder, final int position) {
        final DiscoverModel.Items.InnerItems item = items.get(position);
        holder.bind(item, bannerRequest);

        // Both margins are set in every branch because holders are recycled. A holder that was
        // first can later be bound to a middle position. With a single item, only the position 0
        // branch runs: start 15dp, end 15dp.
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams());
        if (position == 0) {
            params.setMarginStart(spaceLeftAndRight);
            params.setMarginEnd(position == getItemCount() - 1 ? spaceLeftAndRight : space);
        } else if (position == getItemCount() - 1) {
            params.setMarginStart(space);
            params.setMarginEnd(spaceLeftAndRight);
        } else {
            params.setMarginStart(space);
            params.setMarginEnd(space);
        }

        // A new handler per bind captures the current position and item. It does nothing while no
        // listener is set.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
    }

    public void setItems(List<DiscoverModel.Items.InnerItems> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Static, because it needs nothing from the adapter; the request options are passed in.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImg;

        public SpecialViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImg = (ImageView) itemView.findViewById(R.id.iv_cover);
        }

        public void bind(DiscoverModel.Items.InnerItems item, RequestOptions request) {
            Glide.with(coverImg.getContext())
                    .load(item.getCover())
                    .apply(request)
                    .into(coverImg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DiscoverModel.Items.InnerItems item);
    }
}
