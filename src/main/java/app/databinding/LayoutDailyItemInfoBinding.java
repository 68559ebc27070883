/*
 * Binds one daily sign-in cell, a FrameLayout root and a day TextView, filled from a DailySignItem
 * and a signed flag. Each setter stores its value, sets its own dirty bit (0x1 for the item, 0x2
 * for signed) and requests a rebind. executeBindings then reads and clears the bits under the lock
 * and updates only the views whose inputs changed. invalidateAll uses the extra bit 0x4, which
 * both update masks include, so every view is refreshed.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.DailySignItem;

public class LayoutDailyItemInfoBinding extends DailySignBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * There is no id table here: the two views are found through the tags they carry in the
     * layout, with the root in slot 0 and the day text in slot 1.
     */
    public static final SparseIntArray viewsWithIds = null;
    public long dirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout rootFrame;

    public LayoutDailyItemInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public LayoutDailyItemInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.dayText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setDailySign(DailySignItem DailySign) {
        this.dailySign = DailySign;
        synchronized(this) {
            // OR-ing keeps any bit already pending from the other setter, so neither update is
            // lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSigned(Boolean Signed) {
        this.signed = Signed;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
        // The flags are copied and zeroed under the lock. A setter called during binding therefore
        // sets fresh bits and triggers another pass instead of having its bits cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DailySignItem dailySign = this.dailySign;
        Boolean signed = this.signed;

        String dailySignDayStr = null;
        boolean isSigned = false;
        Drawable rootBackground = null;

        // Mask 0x5 is the item bit 0x1 plus the invalidate bit 0x4. A null item leaves the text
        // null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (dailySign != null) {
                    // read dailySign.dayStr()
                    dailySignDayStr = dailySign.dayStr();
                }
        }
        // Mask 0x6 covers the signed and invalidate bits. safeUnbox turns a null signed into
        // false, so an unknown state gets the empty background.
        if ((dirtyFlags & 0x6L) != 0) {

                // read safeUnbox(signed)
                isSigned = ViewDataBinding.safeUnbox(signed);
            if((dirtyFlags & 0x6L) != 0) {
                if(isSigned) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // highlighted background for a signed day, empty one otherwise
                rootBackground = ((isSigned) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rootFrame.getContext(), R.drawable.shape_daily_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rootFrame.getContext(), R.drawable.shape_drawable_null)));
        }
        // For example, after setSigned alone the flags are 0x2, and 0x2 & 0x5 is 0, so the text is
        // left as is while the background below is reset.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayText, dailySignDayStr);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, rootBackground);
        }
    }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
