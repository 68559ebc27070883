/*
 * Builds the discover page as one list. Its first row is either a hot-tag cloud or, while loading
 * is true, an empty-state row with a report button, and one row per recommended book follows it.
 * setData stores both lists and clears loading, while setLoading switches row 0 between its two
 * forms. View type 0 is the tag row, 1 the empty row and 2 a book row, and each kind forwards taps
 * to the one shared DiscoverListener.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Tags shown in row 0. They are kept as they are when setData receives an empty or null list.
     */
    public List<DiscoverModel.Items.InnerItems> hotTags = new ArrayList<>();

    public List<DiscoverModel.Items.InnerItems> recommendBooks = new ArrayList<>();

    public DiscoverListener listener;

    /**
     * When true, row 0 uses the empty-state layout with the report button instead of the tags.
     */
    public boolean loading = false;


    public void setData(List<DiscoverModel.Items.InnerItems> hotTags, List<DiscoverModel.Items.InnerItems> recommend) {
        // Each list is replaced only when the new one has items, so an empty result keeps the
        // earlier content on screen.
        if (CollectionUtils.isNotEmpty(hotTags)) {
            this.hotTags.clear();
            this.hotTags.addAll(hotTags);
        }
        if (CollectionUtils.isNotEmpty(recommend)) {
            this.recommendBooks.clear();
            this.recommendBooks.addAll(recommend);
        }
        this.loading = false;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only row 0 depends on loading, so only that row is refreshed. Its view type changes, so
        // the RecyclerView binds it with a holder of the other kind.
        this.notifyItemChanged(0);
    }

    public void setListener(DiscoverListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty book list still yields a count of 1.
        return recommendBooks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is type 1 while loading and type 0 otherwise; every later row is type 2.
        if (position == 0) {
            return loading ? 1 : 0;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            HotTagsViewHolder viewHolder = (HotTagsViewHolder) holder;
            viewHolder.bindHotTags(hotTags, listener);
        } else if (viewType == 1) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.bindReport(listener);
        } else {
            // Book rows are offset by the header, so adapter position 3 shows recommendBooks index
            // 2. The adapter position, not the list index, is passed on to the row and to
            // onBookClick.
            DiscoverModel.Items.InnerItems item = recommendBooks.get(position - 1);
            DiscoverItemViewHolder viewHolder = (DiscoverItemViewHolder) holder;
            viewHolder.bindRecommend(position, item, listener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
            return new HotTagsViewHolder(inflate);
        } else if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_empty, parent, false);
            return new EmptyViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recommend, parent, false);
        return new DiscoverItemViewHolder(inflate);
    }


    public static class HotTagsViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView hotRecycler;
        public HotTagAdapter tagAdapter;

        public HotTagsViewHolder(@NonNull final View itemView) {
            super(itemView);
            hotRecycler = itemView.findViewById(R.id.hot_recycler_view);
            // Tags flow left to right and wrap onto new lines.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(itemView.getContext(), FlexDirection.ROW, FlexWrap.WRAP);
            hotRecycler.setLayoutManager(manager);
        }

        public void bindHotTags(List<DiscoverModel.Items.InnerItems> hotBooks, DiscoverListener listener) {
            // The inner adapter and its click bridge are created once per holder, and later binds
            // only swap the tags. The bridge keeps the listener passed on that first bind.
            if (tagAdapter == null) {
                tagAdapter = new HotTagAdapter();
                hotRecycler.setAdapter(tagAdapter);
                tagAdapter.setListener((position, hotBook) -> {
                    if (listener != null)
                        listener.onHotTagClick(hotBook);
                });
            }
            tagAdapter.setTags(hotBooks);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public View reportView;

        public EmptyViewHolder(@NonNull final View itemView) {
            super(itemView);
            reportView = itemView.findViewById(R.id.ll_report);
        }

        public void bindReport(DiscoverListener listener) {
            // A null listener makes the tap do nothing.
            reportView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReportClick();
                }
            });
        }
    }

    public static class DiscoverItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView nameView;
        public TextView introView;
        public TextView stateView;
        public TextView typesView;
        public TextView countView;
        public ImageView countIcon;
        public ImageView coverView;

        public DiscoverItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            stateView = itemView.findViewById(R.id.tv_state);
            typesView = itemView.findViewById(R.id.tv_types);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            countIcon = itemView.findViewById(R.id.iv_count);
        }

        public void bindRecommend(int position, DiscoverModel.Items.InnerItems item, DiscoverListener listener) {
            nameView.setText(item.getBookName());
            introView.setText(item.getIntro());
            // State 0 reads "Completed"; any other value reads "On going".
            stateView.setText(item.getState() == 0 ? "Completed" : "On going");
            typesView.setText(String.format("# %s", item.getCategory()));
            countIcon.setImageResource(R.drawable.ic_star_score);
            countView.setText(item.getScore());
            // The placeholder shows while the cover loads and also replaces a failed load.
            Glide.with(coverView.getContext())
                    .load(item.getCover())
                    .placeholder(R.drawable.cover_default_img)
                    .error(R.drawable.cover_default_img)
                    .into(coverView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
            // Book rows start at adapter position 1, so only the first book shows the title with
            // no top margin. Later books hide the title and get a 15dp gap above the cover.
            if (position <= 1) {
                layoutParams.topMargin = 0;
                titleView.setVisibility(View.VISIBLE);
            } else {
                layoutParams.topMargin = ConvertUtils.dp2px(15.0F);
                titleView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBookClick(position, item);
                }
            });
        }
    }

    /**
     * Receives taps from all three row kinds. It is set through setListener and may be null.
     */
    public interface DiscoverListener {

        void onHotTagClick(DiscoverModel.Items.InnerItems hotBook);

        void onBookClick(int position, DiscoverModel.Items.InnerItems recommend);

        void onReportClick();
    }
}
