/*
 * Binds the delete-account screen's views to fields, with no data variables. The static table
 * gives each view ID a slot. The two-argument constructor has mapBindings walk the root view and
 * fill a 22-slot array, and the array constructor casts each slot into the parent class's fields,
 * keeping slot 0 as rootLayout. After that only a dirty flag changes: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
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

public class ActivityDeleteAccountBinding extends ActivityDeleteAccountBinding2  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array that mapBindings returns, and slot 0 is kept for the root,
        // so IDs start at 1. For example, R.id.tvTitle lands in slot 2 and is later cast to
        // SimpleTitleView and passed as titleView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.cons_delete_account_hint, 3);
        sViewsWithIds.put(R.id.tv_delete_account_hint, 4);
        sViewsWithIds.put(R.id.tv_delete_account_details, 5);
        sViewsWithIds.put(R.id.iv_delete_account_details_1, 6);
        sViewsWithIds.put(R.id.tv_delete_account_details_1, 7);
        sViewsWithIds.put(R.id.iv_delete_account_details_2, 8);
        sViewsWithIds.put(R.id.tv_delete_account_details_2, 9);
        sViewsWithIds.put(R.id.iv_delete_account_details_3, 10);
        sViewsWithIds.put(R.id.tv_delete_account_details_3, 11);
        sViewsWithIds.put(R.id.cons_next, 12);
        sViewsWithIds.put(R.id.tv_next_title, 13);
        sViewsWithIds.put(R.id.tv_next_hint, 14);
        sViewsWithIds.put(R.id.iv_delete_account_back, 15);
        sViewsWithIds.put(R.id.cons_delete_account, 16);
        sViewsWithIds.put(R.id.tv_cancellation_notice, 17);
        sViewsWithIds.put(R.id.tv_cancellation_notice_detail, 18);
        sViewsWithIds.put(R.id.cons_apply_for_cancellation, 19);
        sViewsWithIds.put(R.id.check_read_in_agree, 20);
        sViewsWithIds.put(R.id.btn_apply_for_cancellation, 21);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityDeleteAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the root plus the 21 IDs in sViewsWithIds. It must cover the
        // highest slot, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivityDeleteAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, which is why onFieldChange always returns
        // false. Each cast must match the view class declared in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[21]
            , (android.widget.CheckBox) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.teltavik.manga.base.widgets.SimpleTitleView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done. setRootTag then records this binding
        // on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);


        setRootTag(root);
        // Runs after the dirtyFlags initializer, which executes right after super returns. The
        // flag therefore ends at 1, and hasPendingBindings stays true until the first
        // executeBindings.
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
            // There are no variables or expressions to apply, so executing the bindings only
            // clears the flag.
            this.dirtyFlags = 0;
        }
    }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
