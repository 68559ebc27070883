/*
 * Declares the delete-account screen's binding type. It holds public final fields for the views
 * callers use, a constructor that receives every mapped view, and inflate methods that build the
 * binding from the activity_delete_account layout. The concrete subclass supplies the view lookup
 * and the rebinding logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.SimpleTitleView;

public abstract class ActivityDeleteAccountBinding2 extends ViewDataBinding {
    @NonNull
    public final Button btnApplyForCancellation;
    @NonNull
    public final CheckBox checkReadInAgree;
    @NonNull
    public final ConstraintLayout consDeleteAccount;
    @NonNull
    public final ConstraintLayout consDeleteAccountHint;
    @NonNull
    public final ConstraintLayout consNext;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvDeleteAccountDetails;
    @NonNull
    public final TextView tvDeleteAccountDetails1;
    @NonNull
    public final TextView tvDeleteAccountDetails2;
    @NonNull
    public final TextView tvDeleteAccountHint;
    @NonNull
    public final SimpleTitleView titleView;

    /**
     * Views arrive in the order the subclass casts them from its slot array. Keep that order in
     * step with the subclass when adding or removing a view: many parameters share the TextView
     * type, so a reorder would still compile but wire the wrong view.
     */
    public ActivityDeleteAccountBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApplyForCancellation, CheckBox checkReadInAgree, ConstraintLayout consApplyForCancellation,
      ConstraintLayout consDeleteAccount, ConstraintLayout consDeleteAccountHint,
      ConstraintLayout consNext, ImageView ivDeleteAccountBack, TextView ivDeleteAccountDetails1,
      TextView ivDeleteAccountDetails2, TextView ivDeleteAccountDetails3, View statusBarView,
      TextView tvCancellationNotice, TextView tvCancellationNoticeDetail,
      TextView tvDeleteAccountDetails, TextView tvDeleteAccountDetails1,
      TextView tvDeleteAccountDetails2, TextView tvDeleteAccountDetails3,
      TextView tvDeleteAccountHint, TextView tvNextHint, TextView tvNextTitle,
      SimpleTitleView titleView) {
        // The subclass passes a local field count of 0 because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApplyForCancellation = btnApplyForCancellation;
        this.checkReadInAgree = checkReadInAgree;
        this.consDeleteAccount = consDeleteAccount;
        this.consDeleteAccountHint = consDeleteAccountHint;
        this.consNext = consNext;
        this.statusBarView = statusBarView;
        this.tvDeleteAccountDetails = tvDeleteAccountDetails;
        this.tvDeleteAccountDetails1 = tvDeleteAccountDetails1;
        this.tvDeleteAccountDetails2 = tvDeleteAccountDetails2;
        this.tvDeleteAccountHint = tvDeleteAccountHint;
        this.titleView = titleView;
    }

    @NonNull
    public static ActivityDeleteAccountBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent set through DataBindingUtil, which is null when
        // none has been set.
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeleteAccountBinding2 inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and
        // without parent layout params; the caller must set it as content or add it somewhere. The
        // cast relies on the binding created for this layout being this type, such as
        // ActivityDeleteAccountBinding.
        return (ActivityDeleteAccountBinding2) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_delete_account, null, false, component);
    }
}
