/*
 * Exposes the views of item_discover_section_special as public final fields. These are the root
 * ConstraintLayout, a ScaleInRecyclerView, title and subtitle labels, and four labels for the
 * current item's title, price, author and extra text. The inflate methods load the layout through
 * the data binding runtime, with the short form supplying the default component. A concrete
 * subclass passes all eleven views to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.widget.ScaleInRecyclerView;

public abstract class DiscoverSectionSpecialBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ScaleInRecyclerView recyclerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView itemTitleView;
    public final TextView itemPriceView;
    public final TextView itemAuthorView;
    public final TextView itemExtraView;

    /**
     * Takes eleven views in a fixed order and stores eight of them. Most arguments are TextViews,
     * so a caller that swaps their order would still compile but fill the wrong fields.
     */
    public DiscoverSectionSpecialBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivMore, ImageView ivTitle,
        ConstraintLayout rootLayout, ScaleInRecyclerView recyclerView, TextView tvTitle,
        TextView tvSubTitle, TextView tvTitleMore, TextView tvItemTitle, TextView tvPrice,
        TextView tvAuthor, TextView tvExtra) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleView = tvTitle;
        this.subtitleView = tvSubTitle;
        this.itemTitleView = tvItemTitle;
        this.itemPriceView = tvPrice;
        this.itemAuthorView = tvAuthor;
        this.itemExtraView = tvExtra;
    }

    public static DiscoverSectionSpecialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoverSectionSpecialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds as long as the mapper builds a subclass of this type for
        // item_discover_section_special.
        return (DiscoverSectionSpecialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_section_special, root, attachToRoot, component);
    }

}
