/*
 * Exposes the views of a refreshable list with an empty/error placeholder: a SmartRefreshLayout, a
 * RecyclerView and an EmptyErrorView. Subclasses such as FragmentInboxEventBinding find these
 * views in their layout and pass them in. The constructor only stores them after handing the
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class EventListBinding extends ViewDataBinding {
    @NonNull
    public final EmptyErrorView emptyErrorView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public EventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EmptyErrorView emptyErrorView, RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyErrorView = emptyErrorView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
