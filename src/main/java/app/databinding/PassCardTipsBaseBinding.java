/*
 * Abstract binding for the pass-card tips dialog with a root LinearLayout and one tip TextView.
 * The factories inflate R.layout.dialog_pass_card_tips without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public abstract class PassCardTipsBaseBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView tipText;
    public PassCardTipsBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView tipText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tipText = tipText;
    }


    public static PassCardTipsBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PassCardTipsBaseBinding inflate(LayoutInflater inflater,
                                                  Object bindingComponent) {
        // A null parent and false mean the view is not attached anywhere, and no parent layout
        // params are applied, so the caller must add the root view itself.
        return (PassCardTipsBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pass_card_tips,
          null, false, bindingComponent);
    }


}
