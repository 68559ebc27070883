/*
 * Shows a featured Discover column: a horizontal strip of covers and, beneath it, the details of
 * one selected book. setData copies the column's books into books and selects index 0. After that,
 * the strip's item-selected callback calls showBook with new positions; showBook fills the text
 * views and records the index in selected. A tap on the name or intro opens the book at selected,
 * and a tap on a cover opens that cover's book. A tap on the root layout opens the column list
 * built from details.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.DiscoverListActivity;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.novel.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.DiscoverSectionSpecialBinding;
import app.device.util.ActivityNavigator;
import app.discover.adapter.SpecialSectionAdapter;

/**
 * Discover featured column (layoutType 3): the column name with "More", a horizontal row of covers
 * that grow as they reach the start, and below it the name, intro, score, state and category of
 * the cover that snapped to the start (the first book at first). A cover opens its book; "More"
 * opens the column's full list.
 */
public class DiscoverIndexSectionSpecialView extends FrameLayout {

    private final DiscoverSectionSpecialBinding binding;
    private final SpecialSectionAdapter adapter;
    private final TextView titleView;
    private final TextView nameView;
    private final TextView introView;
    private final ImageView countIconView;
    private final TextView countView;
    private final TextView stateView;
    private final TextView typesView;
    /**
     * The view's own copy of the column's books. showBook and openSelectedBook index into it, so
     * it must hold the same entries, in the same order, as the adapter was given.
     */
    private final List<DiscoverModel.Items.InnerItems> books = new ArrayList<>();
    private DiscoverColumnBean.ColumnDetails details;
    /**
     * Index in books of the book whose details are shown, or -1 when none is shown.
     */
    private int selected = -1;

    public DiscoverIndexSectionSpecialView(Context context) {
        this(context, null);
    }

    public DiscoverIndexSectionSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverIndexSectionSpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DiscoverSectionSpecialBinding.inflate(LayoutInflater.from(context), this, true);
        View root = binding.getRoot();
        titleView = root.findViewById(R.id.tv_title);
        nameView = root.findViewById(R.id.tv_name);
        introView = root.findViewById(R.id.tv_intro);
        countIconView = root.findViewById(R.id.iv_count);
        countView = root.findViewById(R.id.tv_count);
        stateView = root.findViewById(R.id.tv_state);
        typesView = root.findViewById(R.id.tv_types);

        adapter = new SpecialSectionAdapter();
        adapter.setListener((position, item) -> openBook(item.getBookId()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        // Each selection the list reports goes to showBook, so the details below follow the strip.
        binding.recyclerView.setOnItemSelectedListener(this::showBook);

        binding.rootLayout.setOnClickListener(v -> openColumnList());
        nameView.setOnClickListener(v -> openSelectedBook());
        introView.setOnClickListener(v -> openSelectedBook());
    }

    public void setData(DiscoverColumnBean.ColumnDetails details) {
        this.details = details;
        if (details == null) {
            return;
        }
        titleView.setText(details.getName());
        // Cleared first so that books from a column bound earlier do not remain.
        books.clear();
        if (details.getBookInfoItems() != null) {
            books.addAll(details.getBookInfoItems());
        }
        adapter.setItems(books);
        // The strip goes back to its first cover and the details match it. With no books,
        // showBook(0) takes the out-of-range path and blanks the details.
        binding.recyclerView.scrollToPosition(0);
        showBook(0);
    }

    private void showBook(int position) {
        // Any position outside books clears every text and sets selected to -1; with three books,
        // for example, positions -1 and 3 both land here. The icon is left as it was.
        if (position < 0 || position >= books.size()) {
            selected = -1;
            nameView.setText("");
            introView.setText("");
            countView.setText("");
            stateView.setText("");
            typesView.setText("");
            return;
        }
        selected = position;
        DiscoverModel.Items.InnerItems book = books.get(position);
        nameView.setText(book.getBookName());
        // A null intro shows as empty; otherwise surrounding whitespace is trimmed.
        introView.setText(book.getIntro() == null ? "" : book.getIntro().trim());
        countIconView.setImageResource(R.drawable.ic_star_score);
        countView.setText(book.getScore());
        // A non-empty stateName wins. Otherwise state 0 reads Completed and any other state, such
        // as 1, reads On going.
        stateView.setText(!TextUtils.isEmpty(book.getStateName()) ? book.getStateName()
                : (book.getState() == 0 ? "Completed" : "On going"));
        // A category Fantasy shows as # Fantasy; an empty or null category shows nothing.
        typesView.setText(TextUtils.isEmpty(book.getCategory()) ? "" : String.format("# %s", book.getCategory()));
    }

    private void openSelectedBook() {
        // Does nothing while selected is -1 or no longer inside books.
        if (selected >= 0 && selected < books.size()) {
            openBook(books.get(selected).getBookId());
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
        bundle.putBoolean("is_show_scan", false);
        bundle.putInt("home_page_code", details.getHomepageCode() == null ? 0 : details.getHomepageCode());
        bundle.putInt("column_place_code", details.getPlaceCode() == null ? 0 : details.getPlaceCode());
        ActivityNavigator.launchActivity(getContext(), DiscoverListActivity.class, bundle);
    }
}
