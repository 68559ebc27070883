/*
 * Abstract binding for the order-verify-fail dialog, exposing its confirm button, root layout and
 * title text. Its static factories inflate R.layout.dialog_order_verify_fail and return the
 * binding created for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public abstract class OrderVerifyFailBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    /**
     * Of the six views passed in, only confirmButton, rootLayout and titleText are stored.
     */
    public OrderVerifyFailBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button confirmButton
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView iconImage
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }


    /**
     * Delegates with the default component from DataBindingUtil. When attachToRoot is true, the
     * inflated view is added to root.
     */
    public static OrderVerifyFailBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderVerifyFailBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                 boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the binding created for this layout being a subclass of this type.
        return (OrderVerifyFailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_order_verify_fail,
          root, attachToRoot, bindingComponent);
    }


}
