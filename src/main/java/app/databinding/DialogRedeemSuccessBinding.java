/*
 * Binds the redeem-success dialog, whose layout has no variables. The constructor takes the root
 * frame and two text views from the mapped bindings array and passes them to
 * DialogRedeemSuccessBindingBase. The dirty-flag methods record only whether the first rebind has
 * happened.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DialogRedeemSuccessBinding extends DialogRedeemSuccessBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The two text view ids take slots 1 and 2; the root frame, which has no entry here, fills
     * slot 0.
     */
    public static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        idViewMap.put(R.id.tv_bonus_count, 1);
        idViewMap.put(R.id.tv_receive, 2);
    }

    public long mDirtyFlags;

    public DialogRedeemSuccessBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root and the two ids in idViewMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, idViewMap));
    }

    public DialogRedeemSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, and it becomes the base class's container field, so there is no
        // separate mboundView0 field.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(root);
        // After this call hasPendingBindings returns true until executeBindings clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // With no variables to apply, a rebind only resets the flag to 0.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Always false, because this layout has no variables or observed fields to handle.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
