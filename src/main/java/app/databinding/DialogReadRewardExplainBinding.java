/*
 * Binds the read-reward explanation dialog to ReadRewardExplainBaseBinding. The dialog is a
 * FrameLayout root holding a content card, a dismiss icon, two reward progress rows and a more
 * button. The two-argument constructor collects fifteen views through mapBindings, and the
 * three-argument one casts each slot to its widget type and passes it in the base class's
 * parameter order. There are no bound variables, so setVariable returns false for every id and
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class DialogReadRewardExplainBinding extends ReadRewardExplainBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Fourteen ids fill slots 1 to 14 and the root takes slot 0, giving the 15 entries mapBindings
     * is asked for. A new id needs a new slot and a larger count.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.cons_content, 1);
        viewsWithIds.put(R.id.iv_dismiss, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_hint, 4);
        viewsWithIds.put(R.id.frame_task, 5);
        viewsWithIds.put(R.id.progress_first, 6);
        viewsWithIds.put(R.id.iv_progress_first, 7);
        viewsWithIds.put(R.id.tv_first_read_reward_amount, 8);
        viewsWithIds.put(R.id.tv_first_read_reward_time, 9);
        viewsWithIds.put(R.id.progress_second, 10);
        viewsWithIds.put(R.id.iv_progress_second, 11);
        viewsWithIds.put(R.id.tv_second_read_reward_amount, 12);
        viewsWithIds.put(R.id.tv_second_read_reward_time, 13);
        viewsWithIds.put(R.id.btn_more, 14);
    }
    public long dirtyFlags = -1L;

    public DialogReadRewardExplainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    public DialogReadRewardExplainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor, not the slot order. btn_more from slot 14
        // comes first as moreFrame, and the root from slot 0 is third as rootFrame. Swapping two
        // TextViews of the same type would still compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[7]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[11]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag once it has been found.
        this.rootFrame.setTag(null);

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
