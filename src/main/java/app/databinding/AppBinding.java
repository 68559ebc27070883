/*
 * Holds four views as public final fields: an image, a divider, a MagicIndicator tab strip and a
 * ViewPager. It has no lookup or inflate logic. A subclass maps the views and passes them in, and
 * the constructor stores them after handing the component and root to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class AppBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View divider;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    public AppBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
            View divider, MagicIndicator magicIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.divider = divider;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }
}
