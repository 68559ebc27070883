/*
 * Binds the pass-card tips dialog, a LinearLayout root holding a tv_got_it TextView, to
 * PassCardTipsBaseBinding. The constructors map the two views into an array, pass them in
 * base-constructor order, register the binding on the root and mark it dirty once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DialogPassCardTipsBinding extends PassCardTipsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * tv_got_it takes slot 1 and the root takes slot 0, giving the array size of 2 used below.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_got_it, 1);
    }
    public long dirtyFlags = -1L;

    public DialogPassCardTipsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public DialogPassCardTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's plain tag after lookup. setRootTag then attaches this binding to the
        // root view so it can later be found from that view.
        this.rootLayout.setTag(null);

        setRootTag(root);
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
