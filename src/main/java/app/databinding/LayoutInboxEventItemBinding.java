/*
 * Fills an inbox list item from an InboxEvent. setEvent stores the event, sets dirty bit 1 and
 * requests a rebind, and invalidateAll sets bit 2; executeBindings runs its single block when
 * either bit is set, loading the image and setting the time text, the theme text and the message
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.InboxEvent;

import app.imageload.ImageLoader;

public class LayoutInboxEventItemBinding extends InboxEventItemBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        // Only the theme container is located by id, in slot 5; slots 1 to 4 are tagged views
        // filled in by the mapping.
        idViewMap.put(R.id.theme_container, 5);
    }

    public final ConstraintLayout mboundView0;
    public final TextView tvContentTime;
    public long mDirtyFlags;

    public LayoutInboxEventItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, idViewMap));
    }

    public LayoutInboxEventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the image, 2 the message, 3 the theme and 5 the theme container; slot 4, the
        // time text, is kept in this class instead.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[5]);
        this.mDirtyFlags = -1;
        this.ivContentImg.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContentTime = (TextView) bindings[4];
        this.tvContentTime.setTag(null);
        this.tvContentMessage.setTag(null);
        this.tvContentTheme.setTag(null);
        // Tags on the bound views have been cleared, so only the root keeps its binding tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setEvent(InboxEvent event) {
        this.event = event;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property id 1 names the event variable; it is a separate number from dirty bit 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside mask 3, so the first rebind after construction fills every view
            // even before an event is set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    // Dirty bits: 1 = event, 2 = everything
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setEvent call made during this
            // pass schedule another pass.
            this.mDirtyFlags = 0;
        }
        InboxEvent item = this.event;
        String ivUrl = null;
        String tvTime = null;
        String tvTheme = null;
        int messageVisible = 0;
        boolean typeTask = false;
        if ((dirtyFlags & 3) != 0) {

            int type = 0;
            // With a null event every string stays null and status counts as 0.
            if (item != null) {
                ivUrl = item.post_img;
                type = item.status;
                tvTime = item.timeStr();
                tvTheme = item.theme;
            }
            typeTask = type == 1;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = typeTask ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            // Status 1 gives 0 (VISIBLE) for the message; any other status, including the 0 from a
            // null event, gives 8 (GONE).
            messageVisible = typeTask ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {

            // Loads post_img into the image view, passing the banner placeholder drawable along
            // with the URL.
            ImageLoader.loadImage(this.ivContentImg, ivUrl, R.drawable.ic_banner_ad_def, 0);

            TextViewBindingAdapter.setText(this.tvContentTime, tvTime);

            // The message view has only its visibility set here; its text is not bound by this
            // block.
            this.tvContentMessage.setVisibility(messageVisible);

            TextViewBindingAdapter.setText(this.tvContentTheme, tvTheme);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true until executeBindings has consumed the bits set by setEvent or
        // invalidateAll.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Variable ids are rejected here; the event can only be set through setEvent.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
