/*
 * Shows a "hot" Discover column: a two-row horizontal grid of books and an optional topic row. The
 * constructor wires the adapter and the listeners and hides the topic row. setData then fills the
 * title and books and shows or hides the topic row for each column it is given. The last column is
 * kept in details, so a tap on the root layout or the topic row can open that column's full list.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.DiscoverListActivity;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.novel.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DiscoverSectionHotBinding;
import app.device.util.ActivityNavigator;
import app.discover.adapter.HotSectionAdapter;

/**
 * Discover "hot" column (layoutType 1): the column name with "More", its books in a two-row
 * horizontal list (cover, name, read count), and the column's first topic, when it has one, as a
 * row under the list. A book opens its detail page; "More" and the topic row open the column's
 * full list.
 */
public class DiscoverIndexSectionHotView extends FrameLayout {

    private final DiscoverSectionHotBinding binding;
    private final HotSectionAdapter adapter;
    private final TextView titleView;
    /**
     * Title of the topic row. It is filled only when the column has a first topic.
     */
    private final TextView recommendTitleView;
    /**
     * The column last bound, or null. While it is null, both list-opening taps do nothing.
     */
    private DiscoverColumnBean.ColumnDetails details;

    public DiscoverIndexSectionHotView(Context context) {
        this(context, null);
    }

    public DiscoverIndexSectionHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverIndexSectionHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DiscoverSectionHotBinding.inflate(LayoutInflater.from(context), this, true);
        View root = binding.getRoot();
        titleView = root.findViewById(R.id.tv_title);
        recommendTitleView = root.findViewById(R.id.tv_recommend_title);

        adapter = new HotSectionAdapter();
        // The adapter's listener hands over the tapped book itself, so only its id is read here.
        adapter.setOnItemClickListener((position, bean) -> openBook(bean.getBookId()));
        // Two spans in a horizontal grid give two rows; for example, six books fill three columns
        // of two.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);

        binding.rootLayout.setOnClickListener(v -> openColumnList());
        binding.recommendLayout.setOnClickListener(v -> openColumnList());
        // Hidden until setData finds a topic to show.
        binding.recommendLayout.setVisibility(View.GONE);
    }

    public void setData(DiscoverColumnBean.ColumnDetails details) {
        this.details = details;
        if (details == null) {
            return;
        }
        titleView.setText(details.getName());
        List<DiscoverModel.Items.InnerItems> books = details.getBookInfoItems();
        // Unlike the default column, the column's own list is passed, not a copy. Only a null list
        // is replaced by an empty one.
        adapter.setItems(true, books == null ? new ArrayList<>() : books);

        List<DiscoverModel.Items.TopIcList> topics = details.getTopicList();
        // Only the first topic is used, and only when the list exists, is not empty and its first
        // entry is not null. Every other case goes to the else branch.
        if (topics != null && !topics.isEmpty() && topics.get(0) != null) {
            DiscoverModel.Items.TopIcList topic = topics.get(0);
            binding.recommendLayout.setVisibility(View.VISIBLE);
            recommendTitleView.setText(topic.getName());
            // The default cover shows while the image loads and stays if loading fails.
            Glide.with(binding.recommendCover)
                    .load(topic.getCover())
                    .placeholder(R.drawable.cover_default_img)
                    .error(R.drawable.cover_default_img)
                    .into(binding.recommendCover);
        } else {
            // Hiding the row here means a view rebound to a column without topics does not keep
            // the previous column's topic.
            binding.recommendLayout.setVisibility(View.GONE);
        }
    }

    private void openBook(int bookId) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        ActivityNavigator.launchActivity(getContext(), BookDetailActivity.class, bundle);
    }

    private void openColumnList() {
        if (details == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", details.getName());
        // This column opens its full list with is_show_scan true, where the default and featured
        // columns send false.
        bundle.putBoolean("is_show_scan", true);
        bundle.putInt("home_page_code", details.getHomepageCode() == null ? 0 : details.getHomepageCode());
        bundle.putInt("column_place_code", details.getPlaceCode() == null ? 0 : details.getPlaceCode());
        ActivityNavigator.launchActivity(getContext(), DiscoverListActivity.class, bundle);
    }
}
