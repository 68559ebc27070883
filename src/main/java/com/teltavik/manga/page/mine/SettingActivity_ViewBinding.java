/*
 * Binds the settings screen's views to its activity and routes their clicks. The constructor looks
 * up three text views by id and stores them on the activity. It then attaches a ButterKnife
 * debouncing click listener to six views, and each listener forwards to the activity's single
 * onViewClicked handler. The clicked views are also kept here so that unbind can later detach
 * their listeners and drop every reference. unbind may run only once after construction, because a
 * second call throws.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public SettingActivity target;
    /**
     * This and the other View fields exist only so unbind can remove the listener from each click
     * target.
     */
    public View viewAutoUnlock;
    public View viewVersionUpgrade;
    public View viewPrivacyPolicy;
    public View viewTermsOfService;
    public View viewClear;
    public View viewDeleteAccount;

    public SettingActivity_ViewBinding(final SettingActivity settingActivity, View view) {
        this.target = settingActivity;
        settingActivity.tvNowVersion = Utils.findRequiredViewAsType(view, R.id.tv_now_version, "field 'tvNowVersion'", TextView.class);
        settingActivity.tvCache = Utils.findRequiredViewAsType(view, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // The delete-account view is both a stored field and a click target. It is found once as a
        // plain View and then cast to TextView, so the field and the listener share one view. A
        // missing id or a wrong view type throws here, at bind time.
        View deleteAccountView = Utils.findRequiredView(view, R.id.tv_delete_account, "field 'tvDeleteAccount' and method 'onViewClicked'");
        settingActivity.tvDeleteAccount = Utils.castView(deleteAccountView, R.id.tv_delete_account, "field 'tvDeleteAccount'", TextView.class);
        this.viewDeleteAccount = deleteAccountView;
        deleteAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // All six listeners call the same handler, so onViewClicked has to tell the
                // sources apart by the view it receives.
                settingActivity.onViewClicked(view2);
            }
        });
        View autoUnlockView = Utils.findRequiredView(view, R.id.ll_auto_unlock, "method 'onViewClicked'");
        this.viewAutoUnlock = autoUnlockView;
        autoUnlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingActivity.onViewClicked(view2);
            }
        });
        View termsOfServiceView = Utils.findRequiredView(view, R.id.ll_terms_of_service, "method 'onViewClicked'");
        this.viewTermsOfService = termsOfServiceView;
        termsOfServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingActivity.onViewClicked(view2);
            }
        });
        View privacyPolicyView = Utils.findRequiredView(view, R.id.ll_privacy_policy, "method 'onViewClicked'");
        this.viewPrivacyPolicy = privacyPolicyView;
        privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingActivity.onViewClicked(view2);
            }
        });
        View clearView = Utils.findRequiredView(view, R.id.tv_clear, "method 'onViewClicked'");
        this.viewClear = clearView;
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingActivity.onViewClicked(view2);
            }
        });
        View versionUpgradeView = Utils.findRequiredView(view, R.id.ll_version_upgrade, "method 'onViewClicked'");
        this.viewVersionUpgrade = versionUpgradeView;
        versionUpgradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity settingActivity = this.target;
        if (settingActivity != null) {
            // Clearing target first means any later unbind call reaches the exception at the end.
            this.target = null;
            settingActivity.tvNowVersion = null;
            settingActivity.tvCache = null;
            settingActivity.tvDeleteAccount = null;
            // Each listener is removed before its reference is dropped, so the views stop calling
            // into the activity.
            this.viewDeleteAccount.setOnClickListener(null);
            this.viewDeleteAccount = null;
            this.viewAutoUnlock.setOnClickListener(null);
            this.viewAutoUnlock = null;
            this.viewTermsOfService.setOnClickListener(null);
            this.viewTermsOfService = null;
            this.viewPrivacyPolicy.setOnClickListener(null);
            this.viewPrivacyPolicy = null;
            this.viewClear.setOnClickListener(null);
            this.viewClear = null;
            this.viewVersionUpgrade.setOnClickListener(null);
            this.viewVersionUpgrade = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
