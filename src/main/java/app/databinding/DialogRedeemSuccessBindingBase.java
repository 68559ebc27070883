/*
 * Declares the view fields of the redeem-success dialog and inflates its layout through the
 * data-binding machinery. The inflate overloads end in inflateInternal, which builds the concrete
 * binding for R.layout.dialog_redeem_success and returns it typed as this base class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public abstract class DialogRedeemSuccessBindingBase extends ViewDataBinding {
    public final FrameLayout container;
    public final TextView tvBonusCount;
    public final TextView tvReceive;

    public DialogRedeemSuccessBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                          FrameLayout container, TextView tvBonusCount, TextView tvReceive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tvBonusCount = tvBonusCount;
        this.tvReceive = tvReceive;
    }

    /**
     * Uses whatever default component DataBindingUtil holds, so callers need not supply one.
     */
    public static DialogRedeemSuccessBindingBase inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRedeemSuccessBindingBase inflate(LayoutInflater inflater, Object component) {
        // The parent is null and attachToParent is false, so the caller must place the returned
        // root view itself, for example in a dialog.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_redeem_success, null, false, component);
    }

}
