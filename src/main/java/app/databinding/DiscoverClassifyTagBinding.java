/*
 * Exposes the root ConstraintLayout, the HRecyclerView list and the "more" label of the
 * item_discover_classify_tag layout as public final fields. The static inflate methods load that
 * layout through the data binding runtime. The short form supplies the default binding component.
 * The concrete subclass finds the views by id and passes them in.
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
import com.teltavik.manga.page.discover.widget.HRecyclerView;

public abstract class DiscoverClassifyTagBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final HRecyclerView recyclerView;
    public final TextView moreView;

    /**
     * Takes five views and keeps three of them. The argument order must match the order the
     * calling subclass uses, because every argument after the first three is a view.
     */
    public DiscoverClassifyTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivMore, ConstraintLayout rootLayout, HRecyclerView recyclerView, TextView tvTitle,
        TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.moreView = tvMore;
    }

    public static DiscoverClassifyTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoverClassifyTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on the mapper returning a subclass of this type for the
        // item_discover_classify_tag layout id.
        return (DiscoverClassifyTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_classify_tag, root, attachToRoot, component);
    }

}
