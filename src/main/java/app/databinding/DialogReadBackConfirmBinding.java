/*
 * Binds the read-back confirm dialog to HintBaseBinding, which takes the bottom bar and three
 * TextViews. The root ConstraintLayout is not part of that base, so this class keeps it in its own
 * rootLayout field. Views are found through the id-to-slot table and handed over in base order.
 * The binding starts dirty but has no expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DialogReadBackConfirmBinding extends HintBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Four ids fill slots 1 to 4, with the root at slot 0, so mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_hint, 1);
        viewsWithIds.put(R.id.con_bottom, 2);
        viewsWithIds.put(R.id.tv_next_time, 3);
        viewsWithIds.put(R.id.tv_add, 4);
    }
    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogReadBackConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public DialogReadBackConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows HintBaseBinding: the bottom layout from slot 2, then tv_add (slot 4)
        // as addText, tv_hint (slot 1) as hintText and tv_next_time (slot 3) as nextTimeText.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root in slot 0 is not passed to the base class, so it is stored here before its tag
        // is cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
