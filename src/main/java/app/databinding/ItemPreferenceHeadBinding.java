/*
 * Binds a preference list header, a ConstraintLayout root with a skip text and a second text view,
 * to TextPairBaseBinding. The root is kept in this class's rootLayout field. The binding has no
 * variables, so rebinding only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class ItemPreferenceHeadBinding extends TextPairBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * tv_skip takes slot 1 and textView takes slot 2, so with the root in slot 0 three slots are
     * mapped.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_skip, 1);
        viewsWithIds.put(com.teltavik.manga.R.id.textView, 2);
    }
    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemPreferenceHeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ItemPreferenceHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // textView from slot 2 becomes the base's first text, and tv_skip from slot 1 becomes its
        // second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for a rebind. hasPendingBindings stays true until
     * executeBindings runs.
     */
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
