/*
 * Binds a discover-page section item to DiscoverSectionSpecialBinding. The item is a LinearLayout
 * root with a title bar, a more link, a ScaleInRecyclerView and name, intro, count, state and type
 * texts. Views are located by id into a twelve-slot array, cast, and passed in the base
 * constructor's order, while the root itself is kept here as rootLayout2. No expressions are
 * bound, so the dirty flag only records that a rebind was requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class ItemDiscoverSectionSpecialBinding extends DiscoverSectionSpecialBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Eleven ids take slots 1 to 11 behind the root at slot 0, so 12 slots are mapped.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_title_bar, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.tv_more, 3);
        viewsWithIds.put(R.id.iv_more, 4);
        viewsWithIds.put(R.id.recycler_view, 5);
        viewsWithIds.put(R.id.tv_name, 6);
        viewsWithIds.put(R.id.tv_intro, 7);
        viewsWithIds.put(R.id.iv_count, 8);
        viewsWithIds.put(R.id.tv_count, 9);
        viewsWithIds.put(R.id.tv_state, 10);
        viewsWithIds.put(R.id.tv_types, 11);
    }
    public long dirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout2;

    public ItemDiscoverSectionSpecialBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    public ItemDiscoverSectionSpecialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so the slot numbers jump: iv_count from slot
        // 8 comes first, then iv_more from slot 4 and the title bar from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.teltavik.manga.page.discover.widget.ScaleInRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        // The root in slot 0 is not passed to the base class, so it is stored and its tag cleared
        // here.
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);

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
