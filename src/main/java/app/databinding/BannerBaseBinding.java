/*
 * Abstract binding for a banner layout with a banner image, a close image and a root FrameLayout.
 * Subclasses supply all three views, and only the root frame is kept as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBaseBinding extends ViewDataBinding {

    public final FrameLayout rootFrame;
    /**
     * Subclasses pass the views in this order. The two image views are received but not stored.
     */
    public BannerBaseBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView bannerImage
        , androidx.appcompat.widget.AppCompatImageView bannerCloseImage
        , android.widget.FrameLayout rootFrame
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
    }


}
