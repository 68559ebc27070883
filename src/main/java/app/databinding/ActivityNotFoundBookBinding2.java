/*
 * Declares the not-found-book binding type and the inflate methods for activity_not_found_book.
 * Its final fields hold the views callers reach, such as the refresh layout, the two recycler
 * views and the expandable intro. A subclass maps the layout's views and passes them through the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.widget.ScaleInRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityNotFoundBookBinding2 extends ViewDataBinding {
    @NonNull
    public final RoundedImageView ivAuthorAvatar;
    @NonNull
    public final ScaleInRecyclerView recommendRecycler;
    @NonNull
    public final RecyclerView tagRecycler;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final SimpleTitleView titleView;
    @NonNull
    public final TextView tvAuthorName;
    @NonNull
    public final TextView tvBookName;
    @NonNull
    public final TextView tvDiscoverMore;
    @NonNull
    public final ExpandableTextView tvIntro;

    /**
     * Parameter order must match the subclass's casts from its slot array. Several parameters
     * share the TextView type, so a reorder would compile and wire the wrong view.
     */
    public ActivityNotFoundBookBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RoundedImageView ivAuthorAvatar, ScaleInRecyclerView recommendRecycler,
            RecyclerView tagRecycler, SmartRefreshLayout smartRefreshLayout, View statusBarView,
            SimpleTitleView titleView, TextView tvAuthorName, TextView tvBookName,
            TextView tvDiscoverMore, ExpandableTextView tvIntro, TextView tvNote,
            TextView tvSimilarBooks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.recommendRecycler = recommendRecycler;
        this.tagRecycler = tagRecycler;
        this.smartRefreshLayout = smartRefreshLayout;
        this.statusBarView = statusBarView;
        this.titleView = titleView;
        this.tvAuthorName = tvAuthorName;
        this.tvBookName = tvBookName;
        this.tvDiscoverMore = tvDiscoverMore;
        this.tvIntro = tvIntro;
    }

    @NonNull
    public static ActivityNotFoundBookBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Takes the default component set through DataBindingUtil, or null when none was set.
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNotFoundBookBinding2 inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent and attachToRoot is false, so the returned root is unattached and has
        // no parent layout params until the caller places it. The cast expects the binding built
        // for this layout to be this class.
        return (ActivityNotFoundBookBinding2) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_not_found_book, null, false, component);
    }
}
