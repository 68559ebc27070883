/*
 * Connects the order-verify-fail dialog layout to OrderVerifyFailBinding. View ids are mapped to
 * array slots, the slots are cast and handed to the base constructor, and the root
 * ConstraintLayout becomes rootLayout. Because nothing is bound to variables, executeBindings only
 * resets the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DialogOrderVerifyFailBinding extends OrderVerifyFailBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Five ids take slots 1 to 5 after the root in slot 0, which is why mapBindings is asked for 6
     * entries.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.cons_content, 1);
        viewsWithIds.put(R.id.iv_hint, 2);
        viewsWithIds.put(R.id.tv_hint, 3);
        viewsWithIds.put(R.id.btn_sync_now, 4);
        viewsWithIds.put(R.id.tv_feedback, 5);
    }
    public long dirtyFlags = -1L;

    public DialogOrderVerifyFailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    public DialogOrderVerifyFailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed third and becomes rootLayout. The ConstraintLayout in
        // slot 1 is cons_content, passed second.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
