/*
 * Holds typed references to views of the dialog_force_login layout and inflates that layout
 * through the data binding runtime. The three-argument inflate adds the default binding component
 * and hands off to the four-argument form. That form asks the runtime to inflate the layout and
 * build the concrete subclass. The subclass finds the views and passes them to the constructor,
 * which copies six of them into final public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

public abstract class DialogForceLoginBinding extends ViewDataBinding {
    public final Button loginButton;
    public final FrameLayout container;
    public final ImageView logoView;
    public final ImageButton closeButton;
    public final ImageButton backButton;
    public final ImageView iconView;

    /**
     * The subclass calls this after it has found the views in the inflated tree. The super call
     * passes along the root view and the count of observable fields.
     */
    public DialogForceLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnGoogle, FrameLayout cardView, ImageView ivLogo,
        ImageButton ivPrivacyCheck, ImageButton ivPrivacyInfo, ImageView logoView,
        TextView tvTerm) {
        super(_bindingComponent, _root, _localFieldCount      );
        this.loginButton = btnGoogle;
        this.container = cardView;
        this.logoView = ivLogo;
        this.closeButton = ivPrivacyCheck;
        this.backButton = ivPrivacyInfo;
        this.iconView = logoView;
    }

    public static DialogForceLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogForceLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true. The cast holds as long as the mapper builds a subclass of this type for
        // dialog_force_login.
        return (DialogForceLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_force_login, root, attachToRoot, component);
    }

}
