/*
 * Binds the inbox event fragment's refresh layout, event list and empty/error view to the fields
 * of EventListBinding. The ID table gives each view a slot, mapBindings fills a 4-slot array from
 * the root, and the array constructor casts the slots, keeping slot 0 as rootLayout. A dirty flag,
 * set by invalidateAll and cleared by executeBindings, is its only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class FragmentInboxEventBinding extends EventListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, refresher, is passed as refreshLayout; slot 2, event_list, becomes recyclerView;
        // slot 3 becomes emptyErrorView.
        sViewsWithIds.put(R.id.refresher, 1);
        sViewsWithIds.put(R.id.event_list, 2);
        sViewsWithIds.put(R.id.empty_error_view, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentInboxEventBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentInboxEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run in reverse slot order (3, 2, 1) to match the parent constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (com.teltavik.manga.base.widgets.EmptyErrorView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(root);
        // Sets dirtyFlags to 1 after its initializer has run, so a rebind is pending until
        // executeBindings clears it.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
