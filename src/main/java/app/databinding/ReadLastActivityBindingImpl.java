/*
 * Concrete binding for activity_read_last. It finds eleven views by id, casts ten of them for the
 * ReadLastActivityBinding constructor and keeps the ConstraintLayout root. After construction it
 * clears the root tag, stores this binding on the root and marks itself dirty, which asks for a
 * rebind. There are no layout variables, so executeBindings only clears the dirty flag, and
 * hasPendingBindings reports whether that has happened since the last invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class ReadLastActivityBindingImpl extends ReadLastActivityBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 plus the root at slot 0 give the array size 11 used in mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(R.id.tv_note, 4);
        sViewsWithIds.put(R.id.tv_to_library, 5);
        sViewsWithIds.put(R.id.tv_similar_books, 6);
        sViewsWithIds.put(R.id.recycler_last_read_recommend, 7);
        sViewsWithIds.put(R.id.tv_book_name, 8);
        sViewsWithIds.put(R.id.recycler_tag, 9);
        sViewsWithIds.put(R.id.tvIntro, 10);
    }
    /**
     * Begins with all bits set, so the binding is pending until executeBindings runs. Every access
     * is synchronized on this object.
     */
    public long mDirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ReadLastActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ReadLastActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order to line up with the parameters. For example, slot 7,
        // recycler_last_read_recommend, is the first view argument, and slot 10, tvIntro, is cast
        // to ExpandableTextView.
        super(bindingComponent, root, 0
            , (com.teltavik.manga.page.discover.widget.ScaleInRecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.view.View) bindings[1]
            , (com.teltavik.manga.base.widgets.SimpleTitleView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.teltavik.manga.base.widgets.ExpandableTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so it can be
        // found from the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which drops the flag back to 0.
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
     * The layout has no variables, so setVariable returns false for any id. onFieldChange likewise
     * never triggers a rebind.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
