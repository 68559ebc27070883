/*
 * Runs a two-step account deletion screen: a hint step whose next button reveals a confirmation
 * step with an agreement checkbox and a debounced submit button. On creation it registers a pay
 * listener, sets up texts and listeners, then asks the presenter for the account's coin, bonus,
 * pass and book counts, which showUserInfo shows with the numbers highlighted. The deletion
 * request itself is sent from the pay listener's onPayResult, and only for a non-VIP result. On
 * success the stored preferences are cleared, ActivityStack2.finishAll is called and the welcome
 * screen is started.
 */
package com.teltavik.manga.page.mine;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenter;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.base.mvp.LoadingDialogUtils;
import app.device.util.ActivityNavigator;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.databinding.ActivityDeleteAccountBinding2;
import app.ui.mine.view.AccountDeletePresenter;
import app.ui.mine.view.AccountDeleteView;
import app.device.util.ActivityStack2;
import com.blankj.utilcode.util.ClickUtils;

public class DeleteAccountActivity extends BaseMvpActivity<AccountDeletePresenter>
    implements AccountDeleteView {
  public ActivityDeleteAccountBinding2 binding;

  @Override
  public void initBeforeViews() {
    binding = ActivityDeleteAccountBinding2.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  public void onAfterCreate() {
    super.onAfterCreate();
    // This listener is the only place in the class that calls mPresenter.deleteAccount, so it must
    // be registered for a deletion request to be sent.
    bindPayCallback();
    initView();
    initListeners();
    mPresenter.loadAccountInfo();
  }

  public final void bindPayCallback() {
    GooglePayManager.getInstance()
        .init(this, new GooglePayManager.PayListener() {
          @Override
          public void onGooglePaySuccess(String originalReceiptData, String playReceiptData) {
          }

          @Override
          public void onPayResult(boolean isVip) {
            // An active membership has to be cancelled before the request can be submitted.
            if (isVip) {
              ToastUtils.showToastText("Please return to the current page to submit your cancellation " +
                  "application after cancelling your membership services.");
            } else {
              mPresenter.deleteAccount();
            }
          }

          @Override
          public void onGooglePayCancel() {
          }
        });
  }

  public final void initView() {
    // Both hint texts take the app name as their format argument.
    binding.tvDeleteAccountHint.setText(getString(R.string.delete_account_hint, getString(R.string.app_name)));
    binding.tvDeleteAccountDetails.setText(getString(R.string.delete_account_hint_details,
        getString(R.string.app_name)));
    // The title bar back arrow goes through onBackPressed, so it steps back from the confirmation
    // step instead of always closing.
    binding.titleView.setOnBackClickListener(this::goBack);
  }

  private void goBack() {
    onBackPressed();
  }

  public final void initListeners() {
    binding.consNext.setOnClickListener(this::showConfirmation);
    binding.checkReadInAgree.setOnCheckedChangeListener(this::updateSubmitBackground);
    // Taps on submit within 2000 ms of the last accepted tap are ignored, so a double tap does not
    // start the submit path twice.
    ClickUtils.applySingleDebouncing(binding.btnApplyForCancellation, 2000L, this::submitCancellation);
  }

  private void showConfirmation(View view) {
    binding.consDeleteAccountHint.setVisibility(View.GONE);
    binding.consDeleteAccount.setVisibility(View.VISIBLE);
  }

  private void updateSubmitBackground(CompoundButton buttonView, boolean isChecked) {
    // Only the background follows the checkbox; the button stays clickable either way, and
    // submitCancellation checks the box again.
    if (isChecked) {
      binding.btnApplyForCancellation.setBackgroundResource(R.drawable.bg_apply_for_cancellation);
    } else {
      binding.btnApplyForCancellation.setBackgroundResource(R.drawable.bg_apply_for_cancellation_unselect);
    }
  }

  private void submitCancellation(View view) {
    // With the box ticked, submit calls removeListener on the pay manager; unticked, it only shows
    // a toast.
    if (binding.checkReadInAgree.isChecked()) {
      GooglePayManager.getInstance().removeListener();
    } else {
      ToastUtils.showToastText("Please agree to the Notices first.");
    }
  }

  @Override
  public AccountDeletePresenter createPresenter() {
    return new DeleteAccountPresenter(this);
  }

  @Override
  public void showUserInfo(AccountCancellationInfo info) {
    String coin = String.valueOf(info.getCoin());
    String bonusCoin = String.valueOf(info.getBonus());
    String freePassCount = String.valueOf(info.getFreePassCount());
    String unlockedBooksCount = String.valueOf(info.getUnlockedBooks());

    // The spans use fixed character offsets into the formatted delete_account_details_1 text,
    // which assume the resource's wording before each number. With coin "120", bonus "5" and free
    // passes "2", the coin span covers 33 to 36, the bonus span 44 to 46 and the pass span 58 to
    // 59. An end past the text length makes setSpan throw IndexOutOfBoundsException.
    SpannableString spannableHint1 =
        new SpannableString(getString(R.string.delete_account_details_1, coin, bonusCoin,
            freePassCount));
    spannableHint1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
        .theme_color)), 33, coin.length() + 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint1.setSpan(new TypefaceSpan("font/adamina_regular.otf"), 33, coin.length() + 33,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
            .theme_color)), coin.length() + 41,
        coin.length() + 42 + bonusCoin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint1.setSpan(new TypefaceSpan("font/akrobat_extra_bold.otf"), coin.length() + 41,
        coin.length() + 42 + bonusCoin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
            .theme_color)), coin.length() + 54 + bonusCoin.length(),
        coin.length() + 54 + bonusCoin.length() + freePassCount.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint1.setSpan(new TypefaceSpan("font/akrobat_extra_bold.otf"),
        coin.length() + 54 + bonusCoin.length(),
        coin.length() + 54 + bonusCoin.length() + freePassCount.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.tvDeleteAccountDetails1.setText(spannableHint1);

    SpannableString spannableHint2 =
        new SpannableString(getString(R.string.delete_account_details_2,
            unlockedBooksCount));
    // The same fixed-offset rule holds for the second text: with unlockedBooks "14" the span
    // covers 39 to 41.
    spannableHint2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
        .theme_color)), 39, unlockedBooksCount.length() + 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint2.setSpan(new TypefaceSpan("font/akrobat_extra_bold.otf"), 39,
        unlockedBooksCount.length() + 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.tvDeleteAccountDetails2.setText(spannableHint2);
  }

  @Override
  public void deleteAccountSuccess() {
    ToastUtils.showToastRes(R.string.delete_account_submitted_successfully);
    // Preferences are cleared before finishAll and the welcome launch, so the new screen starts
    // without the deleted account's stored data.
    SpUtils.clear();
    ActivityStack2.finishAll();
    Bundle bundle = new Bundle();
    bundle.putInt("login_start_type", 3);
    ActivityNavigator.launchActivity(DeleteAccountActivity.this, WelcomeActivity.class, bundle);
  }

  @Override
  public void deleteAccountFail() {
    ToastUtils.showToastRes(R.string.delete_account_submitted_fail);
  }

  @Override
  public EmptyErrorView getErrorView() {
    return LoadingDialogUtils.getErrorView(this);
  }

  @Override
  public void showLoadingDialog() {
    LoadingDialogUtils.showDefaultEmptyView(this);
  }

  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.goneErrorView(this);
  }

  @Override
  public void showEmptyErrorView(String msg, String errorCode) {
    LoadingDialogUtils.showErrorView(this, msg, errorCode);
  }

  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideErrorView(this);
  }

  @Override
  public void showMessage(int resId) {
    LoadingDialogUtils.showMessageCode(this, resId);
  }

  @Override
  public void showMessage(String message) {
    LoadingDialogUtils.showMessageText(this, message);
  }

  @Override
  public void showMessage(String message, int code) {
    LoadingDialogUtils.showMessageFiltered(this, message, code);
  }

  @Override
  public void onBackPressed() {
    // Back from the confirmation step returns to the hint step and unticks the box, which through
    // its listener resets the submit background; back from the hint step closes the screen.
    if (binding.consDeleteAccount.getVisibility() == View.VISIBLE) {
      binding.consDeleteAccountHint.setVisibility(View.VISIBLE);
      binding.consDeleteAccount.setVisibility(View.GONE);
      binding.checkReadInAgree.setChecked(false);
    } else {
      finish();
    }
  }
}
