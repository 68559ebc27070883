/*
 * Binds a dialog layout to DialogForceLoginBinding. The two-argument constructor walks the root
 * with mapBindings, using viewsWithIds to put each identified view at a fixed array slot. The
 * three-argument constructor then casts those slots to their widget types and passes them to the
 * base constructor. The layout has no bound variables, so the dirty flag only records that a
 * rebind is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DialogForceLoginBinding2 extends DialogForceLoginBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the six ids
     * fill slots 1 to 6 and mapBindings is asked for 7 entries.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.iv_dismiss, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.btn_email_login, 3);
        viewsWithIds.put(R.id.iv_facebook, 4);
        viewsWithIds.put(R.id.iv_google, 5);
        viewsWithIds.put(R.id.iv_loading, 6);
    }
    public long dirtyFlags = -1L;

    public DialogForceLoginBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public DialogForceLoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor, not the slot order. For example,
        // btn_email_login was put at slot 3, so bindings[3] is cast to Button and passed first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);

        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, which replaces the -1 start value of
        // dirtyFlags.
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
