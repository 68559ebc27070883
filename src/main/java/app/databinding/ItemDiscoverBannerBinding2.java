/*
 * Declares the banner item binding type, with fields for the banner pager and its indicator. Its
 * inflate methods for item_discover_banner, unlike the screen bindings, accept a parent view group
 * and an attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public abstract class ItemDiscoverBannerBinding2 extends ViewDataBinding {
    @NonNull
    public final BannerViewPager banner;
    @NonNull
    public final DrawableIndicator bannerIndicator;

    public ItemDiscoverBannerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            BannerViewPager banner, DrawableIndicator bannerIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.bannerIndicator = bannerIndicator;
    }

    @NonNull
    public static ItemDiscoverBannerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component, which is null when none has been set.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDiscoverBannerBinding2 inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the item gets the parent's layout params
        // without being added to it. With attachToRoot true, the inflated view is added to root.
        return (ItemDiscoverBannerBinding2) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_discover_banner, root, attachToRoot, component);
    }
}
