/*
 * Concrete binding for item_discover_section_hot. It finds ten views by id, casts nine of them for
 * the DiscoverSectionHotBinding constructor and keeps the LinearLayout root itself. Construction
 * tags the root with this binding and marks it dirty, which asks for a rebind. There are no layout
 * variables, so executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DiscoverSectionHotBindingImpl extends DiscoverSectionHotBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 9 for the named views plus slot 0 for the root give the array size of 10 passed
     * to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.ll_recommend, 6);
        sViewsWithIds.put(R.id.tv_recommend_title, 7);
        sViewsWithIds.put(R.id.iv_recommend_cover, 8);
        sViewsWithIds.put(R.id.v_line, 9);
    }
    /**
     * Every bit is set until executeBindings clears it. hasPendingBindings reads the flag under
     * the same lock.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout root;

    public DiscoverSectionHotBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DiscoverSectionHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of numeric order so that each view lands on the matching
        // constructor parameter. For example, slot 8 (iv_recommend_cover) goes second, to the
        // RoundedImageView parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.teltavik.manga.page.discover.widget.HRecyclerView) bindings[5]
            , ((android.widget.TextView) bindings[7])
            , ((android.widget.TextView) bindings[2])
            , ((android.widget.TextView) bindings[3])
            , ((android.view.View) bindings[9])
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag set just above.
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
     * The layout has no variables, so setVariable rejects every id. With no observed fields,
     * onFieldChange always returns false.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
