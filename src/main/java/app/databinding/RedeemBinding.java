/*
 * Holds typed references to the code input, back icon, status bar spacer, error label, follow
 * label and redeem button of the redeem screen. The concrete subclass supplies the views in
 * constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import www.linwg.org.lib.LCardView;

public abstract class RedeemBinding extends ViewDataBinding {
    public final EditText codeEdit;
    public final ImageView backView;
    public final View statusBarView;
    public final TextView codeErrorView;
    public final TextView followUsView;
    public final TextView redeemView;

    /**
     * Takes eight views, including an LCardView around the input, and stores six in fields.
     */
    public RedeemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etCode, ImageView ivBack, View statusBar, TextView tvCodeError, TextView tvFbEnter,
        TextView tvRedeem, TextView tvTips, LCardView vCodeInput) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.codeEdit = etCode;
        this.backView = ivBack;
        this.statusBarView = statusBar;
        this.codeErrorView = tvCodeError;
        this.followUsView = tvFbEnter;
        this.redeemView = tvRedeem;
    }
}
