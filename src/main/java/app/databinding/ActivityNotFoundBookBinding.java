/*
 * Binds the not-found-book screen's views into fields, with no data variables. mapBindings fills a
 * 13-slot array from the root using the ID table. The array constructor casts each slot to the
 * view type its parent field expects, and slot 0 becomes rootLayout. A single dirty flag is the
 * only state: invalidateAll sets it and requests a rebind, and executeBindings clears it.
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

public class ActivityNotFoundBookBinding extends ActivityNotFoundBookBinding2  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // IDs take slots 1 to 12, and slot 0 is the root. For instance, R.id.tvIntro is slot 12
        // and becomes the ExpandableTextView tvIntro.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(R.id.tv_note, 4);
        sViewsWithIds.put(R.id.tv_discover_more, 5);
        sViewsWithIds.put(R.id.tv_similar_books, 6);
        sViewsWithIds.put(R.id.recycler_recommend, 7);
        sViewsWithIds.put(R.id.tv_book_name, 8);
        sViewsWithIds.put(R.id.iv_author_avatar, 9);
        sViewsWithIds.put(R.id.tv_author_name, 10);
        sViewsWithIds.put(R.id.recycler_tag, 11);
        sViewsWithIds.put(R.id.tvIntro, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityNotFoundBookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the 12 mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityNotFoundBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the parent constructor's parameters. For example,
        // slot 9 (iv_author_avatar) comes first because it feeds ivAuthorAvatar.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[9]
            , (com.teltavik.manga.page.discover.widget.ScaleInRecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.view.View) bindings[1]
            , (com.teltavik.manga.base.widgets.SimpleTitleView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.teltavik.manga.base.widgets.ExpandableTextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's layout tag; setRootTag below records this binding on the root view
        // instead.
        this.rootLayout.setTag(null);


        setRootTag(root);
        // The dirtyFlags initializer ran just after super returned. This call overwrites it with
        // 1, leaving a rebind pending.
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
            // Nothing to apply, so only the pending flag is cleared, and hasPendingBindings then
            // returns false.
            this.dirtyFlags = 0;
        }
    }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
