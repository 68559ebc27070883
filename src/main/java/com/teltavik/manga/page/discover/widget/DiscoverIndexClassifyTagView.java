/*
 * Shows one Discover genre column. The genres field is the single list both click paths read.
 * setData clears and refills it, the adapter shows it, and openGenre and openAllGenres each pass a
 * fresh ArrayList copy of it under the key "discover_classify_index". openGenre also sends the
 * tapped position and the genre's name, then reports the click. openAllGenres does nothing while
 * the list is empty.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.ClassifyDetailActivity;
import com.teltavik.manga.page.discover.ClassifyTagActivity;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;

import java.util.ArrayList;

import app.databinding.DiscoverClassifyTagBinding;
import app.device.util.ActivityNavigator;
import app.discover.adapter.GenreAdapter;
import app.network.api.ApiManager;
import app.ui.util.async.RxUtils;

/**
 * Discover genre column (layoutType 5): the column name with "More" and its genres as cards in a
 * two-row horizontal list. A genre opens the genre's book list (with a tab for every genre of the
 * column) and reports the click; "More" opens the grid of all the column's genres.
 */
public class DiscoverIndexClassifyTagView extends FrameLayout {

    private final DiscoverClassifyTagBinding binding;
    private final GenreAdapter adapter;
    private final TextView titleView;
    /**
     * Owned by this view and refilled in place on every setData, so it always matches the last
     * column shown.
     */
    private final ArrayList<DiscoverModel.Items.GenresList> genres = new ArrayList<>();

    public DiscoverIndexClassifyTagView(Context context) {
        this(context, null);
    }

    public DiscoverIndexClassifyTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverIndexClassifyTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DiscoverClassifyTagBinding.inflate(LayoutInflater.from(context), this, true);
        // The title is looked up by id on the inflated root instead of through a binding field.
        titleView = binding.getRoot().findViewById(R.id.tv_title);

        adapter = new GenreAdapter(false, R.layout.view_discover_index_classify_tag_item);
        adapter.setOnItemClickListener(this::openGenre);
        // With a horizontal orientation, the span count of 2 means two rows. Items fill column by
        // column, so 5 genres form 3 columns: (0, 1), (2, 3) and (4).
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);

        // The whole root layout, not a separate button, opens the full grid of genres.
        binding.rootLayout.setOnClickListener(v -> openAllGenres());
    }

    public void setData(DiscoverColumnBean.ColumnDetails details) {
        // A null column returns early, leaving the previous title and genres on screen.
        if (details == null) {
            return;
        }
        titleView.setText(details.getName());
        genres.clear();
        // When the column has no genre list, the clear above leaves the view empty, and
        // openAllGenres then does nothing.
        if (details.getGenresList() != null) {
            genres.addAll(details.getGenresList());
        }
        adapter.setGenres(genres);
    }

    private void openGenre(int position, DiscoverModel.Items.GenresList genre) {
        Bundle bundle = new Bundle();
        // The tapped position and name are sent together with a full copy of the column's genres,
        // under the keys the detail screen receives.
        bundle.putInt("position", position);
        bundle.putString("title", genre.getName());
        // A new ArrayList is made because the Bundle keeps the reference it is given; a later
        // setData clearing genres would otherwise change the list already handed to the next
        // screen.
        bundle.putParcelableArrayList("discover_classify_index", new ArrayList<>(genres));
        ActivityNavigator.launchActivity(getContext(), ClassifyDetailActivity.class, bundle);
        // The click is reported after the launch, sending the genre's cid as text together with
        // its type; the response is ignored and errors are only logged.
        ApiManager.getInstance().getService().clickCategoryTag(String.valueOf(genre.getCid()), genre.getType())
                .compose(RxUtils.getIoToMainTransformer())
                .subscribe(response -> {
                }, throwable -> LogUtils.e(throwable.getMessage()));
    }

    private void openAllGenres() {
        // With no genres loaded, the full grid would have nothing to show, so the tap is ignored.
        if (genres.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("discover_classify_index", new ArrayList<>(genres));
        ActivityNavigator.launchActivity(getContext(), ClassifyTagActivity.class, bundle);
    }
}
