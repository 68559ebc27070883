/*
 * Holds the views of the recommend-book dialog and has no bindable variables. The constructor
 * pulls the views out of the array that mapBindings fills from idViewMap and hands them to the
 * base class. The dirty-flag methods only track whether a first rebind has run, because nothing in
 * this layout depends on data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class DialogRecommendBookBinding extends RecyclerStateBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each layout view id to its slot in the bindings array; slot 0 is the root, and slots 1
     * to 7 are the child views passed to the base constructor.
     */
    public static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        idViewMap.put(R.id.tv_title, 1);
        idViewMap.put(R.id.tv_recommend_descriptions, 2);
        idViewMap.put(R.id.recycler_recommend, 3);
        idViewMap.put(R.id.empty_error_view, 4);
        idViewMap.put(R.id.con_bottom, 5);
        idViewMap.put(R.id.tv_quit, 6);
        idViewMap.put(R.id.tv_keep_reading, 7);
    }
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    public DialogRecommendBookBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 8 slots, one more than the highest index in idViewMap, so that bindings[7]
        // exists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, idViewMap));
    }

    public DialogRecommendBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor expects the views in its own parameter order, so the slots are
        // passed out of sequence; swapping two indices would hand a view to the wrong field or
        // fail the cast.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[5], (EmptyErrorView) bindings[4], (RecyclerView) bindings[3], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag on the root keeps the view from being treated as an unbound tagged view
        // later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the initial -1 with 1, so hasPendingBindings reports true until
        // the first executeBindings.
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
        // No view here depends on a variable, so a rebind only clears the flag and marks the
        // binding clean.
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
     * Every variable id is rejected because this layout declares none, and no observable field is
     * ever registered to change.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
