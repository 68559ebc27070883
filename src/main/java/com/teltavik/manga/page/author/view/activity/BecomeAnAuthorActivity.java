/*
 * Entry screen for becoming an author. It creates its presenter and hands the loading, error and
 * message calls to LoadingDialogUtils instead of using views of its own. Its one action,
 * onSaveClick, sends visitor accounts to the welcome screen and other users to the author
 * information form, with is_become_author set to false.
 */
package com.teltavik.manga.page.author.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.presenter.BecomeAnAuthorPresenter;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import author.contract.AuthorCenterPresenter;
import author.contract.AuthorCenterView;

public class BecomeAnAuthorActivity extends BaseMvpActivity<AuthorCenterPresenter> implements AuthorCenterView {


    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_become_an_author);
    }

    @Override
    public AuthorCenterPresenter createPresenter() {
        return new BecomeAnAuthorPresenter(this);
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showEmptyErrorView(String title, String description) {
        LoadingDialogUtils.showErrorView(this, title, description);
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.showDefaultEmptyView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        LoadingDialogUtils.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        LoadingDialogUtils.goneErrorView(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return LoadingDialogUtils.getErrorView(this);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialogUtils.showMessageText(this, message);
    }

    @Override
    public void showMessage(int stringId) {
        LoadingDialogUtils.showMessageCode(this, stringId);
    }

    @Override
    public void showMessage(String message, int stringId) {
        LoadingDialogUtils.showMessageFiltered(this, message, stringId);
    }

    @OnClick(R.id.tvSave)
    public void onSaveClick(View view) {
        // When the stored visitor-login flag is missing it counts as false, so the user is treated
        // as signed in and goes to the information form.
        if (SpUtils.getBoolean2("is_visitor_login", false)) {
            // Visitor accounts are sent to the welcome screen with the mode value 2 instead of the
            // form.
            WelcomeActivity.start(this, 2);
        } else {
            Bundle bundle = new Bundle();
            // False here separates this entry path from the dashboard's, which opens the same
            // screen with true.
            bundle.putBoolean("is_become_author", false);
            ActivityNavigator.launchActivity(this, AuthorInformationActivity.class, bundle);
        }
    }
}
