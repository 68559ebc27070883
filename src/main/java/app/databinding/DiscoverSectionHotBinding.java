/*
 * Exposes the views of item_discover_section_hot as public final fields. These are a recommended
 * item's rounded cover and container, the horizontal list, the title and "more" labels, and a
 * divider. The inflate methods load that layout through the data binding runtime, with the short
 * form supplying the default binding component. The concrete subclass finds nine views by id and
 * passes them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.widget.HRecyclerView;

public abstract class DiscoverSectionHotBinding extends ViewDataBinding {
    public final RoundedImageView recommendCover;
    public final ConstraintLayout rootLayout;
    public final LinearLayout recommendLayout;
    public final HRecyclerView recyclerView;
    public final TextView titleView;
    public final TextView moreView;
    public final View divider;

    /**
     * Receives nine views in a fixed order and stores seven of them. The calling subclass must
     * pass them in exactly this order, because several arguments share the TextView type.
     */
    public DiscoverSectionHotBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivMore, RoundedImageView ivRecommendCover, ConstraintLayout rootLayout,
        LinearLayout llRecommend, HRecyclerView recyclerView,
        TextView tvRecommendTitle, TextView tvTitle, TextView tvMore, View divider) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.recommendCover = ivRecommendCover;
        this.rootLayout = rootLayout;
        this.recommendLayout = llRecommend;
        this.recyclerView = recyclerView;
        this.titleView = tvTitle;
        this.moreView = tvMore;
        this.divider = divider;
    }

    public static DiscoverSectionHotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoverSectionHotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast depends on the mapper building a subclass of this type for the
        // item_discover_section_hot layout id.
        return (DiscoverSectionHotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_section_hot, root, attachToRoot, component);
    }

}
