/*
 * Shows a RecyclerView list of recommended books, one item_recommend row per DiscoverItemBean. Row
 * 0 also shows a header and the last row shows a "discover more" button. Cover, start-read and
 * add-to-library taps report the item and its position to one optional OnRecommendClickListener.
 * Skip and more taps report only the event. setItems and updateLibraryState both change the
 * adapter's own list and then redraw every row, which also rebinds the click handlers with current
 * positions.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    public List<DiscoverItemBean> items;
    public OnRecommendClickListener listener;

    public RecommendAdapter() {
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        final DiscoverItemBean item = items.get(position);
        holder.bind(item, position);
    }

    /**
     * Replaces the contents in place, copying the elements, so the adapter never holds the
     * caller's list. A null list throws.
     */
    public void setItems(List<DiscoverItemBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index, or get throws. The full redraw rebinds the row, so the add
     * button shows the new state.
     */
    public void updateLibraryState(int position, boolean added) {
        items.get(position).setOnLibrary(added);
        notifyDataSetChanged();
    }

    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Not static, because the holder reads the adapter's listener and getItemCount.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public View headerLayout;
        public ImageView coverImg;
        public TextView typeText;
        public TextView nameText;
        public TextView introText;
        public TextView countText;
        public TextView scoreText;
        public TextView addBtn;
        public TextView discoverMore;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.ll_header);
            coverImg = (ImageView) itemView.findViewById(R.id.iv_cover);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            introText = (TextView) itemView.findViewById(R.id.tv_intro);
            countText = (TextView) itemView.findViewById(R.id.tv_scan_count);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score_count);
            TextView readBtn = (TextView) itemView.findViewById(R.id.tv_start_read);
            addBtn = (TextView) itemView.findViewById(R.id.tv_add_library);
            discoverMore = (TextView) itemView.findViewById(R.id.tv_discover_more);

            // Skip and more don't depend on the row's item, so their handlers are set once when
            // the holder is created.
            itemView.findViewById(R.id.tv_skip).setOnClickListener(view -> notifySkipClick(view));
            discoverMore.setOnClickListener(view -> notifyMoreClick(view));
        }

        public void bind(DiscoverItemBean item, int position) {
            // Both cases set visibility because holders are reused. With 3 items, row 0 shows the
            // header and row 2 shows the more button. With 1 item, row 0 shows both.
            headerLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            discoverMore.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            typeText.setText(item.getTagName());
            nameText.setText(item.getBookName());
            introText.setText(item.getIntro());
            countText.setText(item.getNowReadCount());
            scoreText.setText(item.getScore());
            // A book already in the library gets a disabled button with the in-library label. The
            // else branch re-enables the button for a reused holder.
            if (item.isOnLibrary()) {
                addBtn.setEnabled(false);
                addBtn.setText(R.string.in_library);
            } else {
                addBtn.setEnabled(true);
                addBtn.setText(R.string.add_to_library);
            }

            // The default cover shows while loading, and the banner default replaces a failed
            // load.
            Glide.with(itemView.getContext())
                    .load(item.getCover())
                    .placeholder(R.drawable.cover_default_img)
                    .error(R.drawable.bg_banner_default)
                    .into(coverImg);
            // A no-op listener makes the info area clickable, so tapping it does nothing.
            itemView.findViewById(R.id.ll_info).setOnClickListener(v -> {});
            // These handlers are set again on every bind so they capture this row's item and
            // position. Any later list change redraws, which rebinds them.
            itemView.findViewById(R.id.iv_cover).setOnClickListener(v -> notifyCoverClick(item, position, v));
            itemView.findViewById(R.id.tv_start_read).setOnClickListener(v -> notifyStartReadClick(item, position, v));
            itemView.findViewById(R.id.tv_add_library).setOnClickListener(v -> notifyAddClick(item, position, v));
        }

        private void notifyCoverClick(DiscoverItemBean item, int position, View view) {
            if (listener != null) {
                listener.onCoverClick(item, position);
            }
        }

        private void notifyStartReadClick(DiscoverItemBean item, int position, View view) {
            if (listener != null) {
                listener.onStartReadClick(item, position);
            }
        }

        private void notifyAddClick(DiscoverItemBean item, int position, View view) {
            if (listener != null) {
                listener.onAddLibraryClick(item, position);
            }
        }

        private void notifySkipClick(View view) {
            if (listener != null) {
                listener.onSkipClick();
            }
        }

        private void notifyMoreClick(View view) {
            if (listener != null) {
                listener.onMoreClick();
            }
        }
    }

    /**
     * Each method is called only while a listener is set. Position is the adapter index at bind
     * time.
     */
    public interface OnRecommendClickListener {
        void onCoverClick(DiscoverItemBean item, int position);
        void onStartReadClick(DiscoverItemBean item, int position);
        void onAddLibraryClick(DiscoverItemBean item, int position);
        void onSkipClick();
        void onMoreClick();
    }
}
