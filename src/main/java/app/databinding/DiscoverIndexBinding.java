/*
 * Exposes the root ConstraintLayout, a plain RecyclerView and the "more" label of the
 * item_discover_index layout as public final fields. The inflate methods load that layout through
 * the data binding runtime. The short form supplies the default binding component. The concrete
 * subclass finds the views by id and passes them to the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

public abstract class DiscoverIndexBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView moreView;

    /**
     * The subclass supplies these views in this exact order. Three of the five are stored.
     */
    public DiscoverIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivMore, ConstraintLayout rootLayout, RecyclerView recyclerView, TextView tvTitle,
        TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.moreView = tvMore;
    }

    public static DiscoverIndexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoverIndexBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds as long as the mapper builds a subclass of this type for
        // item_discover_index.
        return (DiscoverIndexBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_index, root, attachToRoot, component);
    }

}
