/*
 * Shows one Discover column as a title over a vertical list of its books and turns taps into
 * navigation. The constructor inflates the layout and wires the adapter and click listeners once.
 * After that, setData can be called any number of times to bind or rebind a column. It keeps the
 * column in details so that a tap on the root layout can build the column list's bundle later. A
 * tapped book sends only its id to the book detail page.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.DiscoverListActivity;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.novel.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DiscoverIndexBinding;
import app.device.util.ActivityNavigator;
import app.discover.adapter.DiscoverIndexAdapter;

/**
 * Discover default column (layoutType 4): the column name with "More" and its books as a vertical
 * list (cover, name, intro, state, category). A book opens its detail page; "More" opens the
 * column's full list.
 */
public class DiscoverIndexDefaultView extends FrameLayout {

    private final DiscoverIndexBinding binding;
    private final DiscoverIndexAdapter adapter;
    private final TextView titleView;
    /**
     * The column last passed to setData. It is null before the first call or after a null one, and
     * then a tap on the root layout does nothing.
     */
    private DiscoverColumnBean.ColumnDetails details;

    public DiscoverIndexDefaultView(Context context) {
        this(context, null);
    }

    public DiscoverIndexDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverIndexDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DiscoverIndexBinding.inflate(LayoutInflater.from(context), this, true);
        titleView = binding.getRoot().findViewById(R.id.tv_title);

        adapter = new DiscoverIndexAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            DiscoverModel.Items.InnerItems book = adapter.getItemOrNull(position);
            // A null item is skipped, so no detail page opens without a book behind the tap.
            if (book != null) {
                openBook(book.getBookId());
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so drags on this list are not passed on as nested scrolls to an
        // enclosing scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        binding.rootLayout.setOnClickListener(v -> openColumnList());
    }

    public void setData(DiscoverColumnBean.ColumnDetails details) {
        this.details = details;
        // On null, the title and books already shown stay as they are; only details is cleared.
        if (details == null) {
            return;
        }
        titleView.setText(details.getName());
        List<DiscoverModel.Items.InnerItems> books = details.getBookInfoItems();
        // A fresh ArrayList is passed in both cases: an empty one when the column has no books,
        // otherwise a copy. The column's own list object is therefore never the one handed to the
        // adapter.
        adapter.setList(books == null ? new ArrayList<>() : new ArrayList<>(books));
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
        bundle.putBoolean("is_show_scan", false);
        // Missing codes become 0, because unboxing a null Integer directly would throw. For
        // example, homepage code null and place code 7 send 0 and 7.
        bundle.putInt("home_page_code", details.getHomepageCode() == null ? 0 : details.getHomepageCode());
        bundle.putInt("column_place_code", details.getPlaceCode() == null ? 0 : details.getPlaceCode());
        ActivityNavigator.launchActivity(getContext(), DiscoverListActivity.class, bundle);
    }
}
