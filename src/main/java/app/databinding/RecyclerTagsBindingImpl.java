/*
 * Concrete binding for the tag screen. It finds six views by id, passes five of them to
 * RecyclerTagsBinding and keeps the ConstraintLayout root. Construction clears the root tag,
 * stores this binding on the root and marks it dirty so a rebind is requested. There are no layout
 * variables, so executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class RecyclerTagsBindingImpl extends RecyclerTagsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The last two entries use the fully qualified R class, which is the same class as the
     * imported R. Slots 1 to 5 plus the root at slot 0 give the size 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(com.teltavik.manga.R.id.recycler_tags, 4);
        sViewsWithIds.put(com.teltavik.manga.R.id.tv_completed, 5);
    }
    /**
     * All bits set at start, so hasPendingBindings is true until the first executeBindings.
     * Guarded by this object's monitor.
     */
    public long mDirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public RecyclerTagsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RecyclerTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching parameter. For example, slot 4
        // (recycler_tags) is cast to RecyclerView and passed second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so setVariable rejects every id and onFieldChange reports no
     * change.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
