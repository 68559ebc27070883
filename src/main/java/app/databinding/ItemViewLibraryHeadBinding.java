/*
 * Binds a library page header, a FrameLayout root with a banner image and a close image, to
 * BannerBaseBinding. The constructors map the three views by id, pass them in base order and mark
 * the binding dirty. executeBindings has nothing to evaluate and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public class ItemViewLibraryHeadBinding extends BannerBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * iv_banner takes slot 1 and iv_banner_close takes slot 2, with the root at slot 0, matching
     * the 3 slots mapped below.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.iv_banner, 1);
        viewsWithIds.put(R.id.iv_banner_close, 2);
    }
    public long dirtyFlags = -1L;

    public ItemViewLibraryHeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ItemViewLibraryHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed as bannerImage, bannerCloseImage and rootFrame. Only rootFrame is
        // kept by the base class.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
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
