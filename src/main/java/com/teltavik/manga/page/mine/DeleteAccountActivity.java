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

import lib.manga.core.base.mvp.LoadingDialogUtils;
import lib.manga.core.base.util.ActivityNavigator;
import lib.manga.core.base.util.SpUtils;
import lib.manga.core.base.util.ToastUtils;
import lib.manga.core.databinding.ActivityDeleteAccountBinding;
import lib.manga.core.page.mine.contract.IDeleteAccountPresenter;
import lib.manga.core.page.mine.contract.IDeleteAccountView;
import lib.toolkit.android.util.ActivityStackHelper;
import lib.toolkit.android.util.DebounceClickHelper;

public class DeleteAccountActivity extends BaseMvpActivity<IDeleteAccountPresenter>
    implements IDeleteAccountView {
  public ActivityDeleteAccountBinding binding;

  @Override
  public void initLayout() {
    binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  public void initViews() {
    super.initViews();
    bindPayCallback();
    initView();
    initListeners();
    mPresenter.loadCancellationInfo();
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
              ToastUtils.showText("Please return to the current page to submit your cancellation " +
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
    binding.tvHint.setText(getString(R.string.delete_account_hint, getString(R.string.app_name)));
    binding.tvHintDetails.setText(getString(R.string.delete_account_hint_details,
        getString(R.string.app_name)));
    binding.titleBar.setOnBackClickListener(this::goBack);
  }

  private void goBack() {
    onBackPressed();
  }

  public final void initListeners() {
    binding.tvNextStep.setOnClickListener(this::showConfirmation);
    binding.cbAgree.setOnCheckedChangeListener(this::updateSubmitBackground);
    DebounceClickHelper.setOnDebouncedClick(binding.tvApply, 2000L, this::submitCancellation);
  }

  private void showConfirmation(View view) {
    binding.layoutInfo.setVisibility(View.GONE);
    binding.layoutConfirm.setVisibility(View.VISIBLE);
  }

  private void updateSubmitBackground(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      binding.tvApply.setBackgroundResource(R.drawable.bg_apply_for_cancellation);
    } else {
      binding.tvApply.setBackgroundResource(R.drawable.bg_apply_for_cancellation_unselect);
    }
  }

  private void submitCancellation(View view) {
    if (binding.cbAgree.isChecked()) {
      GooglePayManager.getInstance().removeListener();
    } else {
      ToastUtils.showText("Please agree to the Notices first.");
    }
  }

  @Override
  public IDeleteAccountPresenter createPresenter() {
    return new DeleteAccountPresenter(this);
  }

  @Override
  public void showUserInfo(AccountCancellationInfo info) {
    String coin = String.valueOf(info.getCoin());
    String bonusCoin = String.valueOf(info.getBonus());
    String freePassCount = String.valueOf(info.getFreePassCount());
    String unlockedBooksCount = String.valueOf(info.getUnlockedBooks());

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
    binding.tvDetailsFirst.setText(spannableHint1);

    SpannableString spannableHint2 =
        new SpannableString(getString(R.string.delete_account_details_2,
            unlockedBooksCount));
    spannableHint2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
        .theme_color)), 39, unlockedBooksCount.length() + 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableHint2.setSpan(new TypefaceSpan("font/akrobat_extra_bold.otf"), 39,
        unlockedBooksCount.length() + 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.tvDetailsSecond.setText(spannableHint2);
  }

  @Override
  public void deleteAccountSuccess() {
    ToastUtils.showRes(R.string.delete_account_submitted_successfully);
    SpUtils.clear();
    ActivityStackHelper.finishAll();
    Bundle bundle = new Bundle();
    bundle.putInt("login_start_type", 3);
    ActivityNavigator.startActivity(DeleteAccountActivity.this, WelcomeActivity.class, bundle);
  }

  @Override
  public void deleteAccountFail() {
    ToastUtils.showRes(R.string.delete_account_submitted_fail);
  }

  @Override
  public EmptyErrorView getErrorView() {
    return LoadingDialogUtils.getErrorView(this);
  }

  @Override
  public void showLoadingDialog() {
    LoadingDialogUtils.showLoadingDialog(this);
  }

  @Override
  public void hideLoadingDialog() {
    LoadingDialogUtils.hideLoadingDialog(this);
  }

  @Override
  public void showEmptyErrorView(String msg, String errorCode) {
    LoadingDialogUtils.showEmptyErrorView(this, msg, errorCode);
  }

  @Override
  public void hideEmptyErrorView() {
    LoadingDialogUtils.hideEmptyErrorView(this);
  }

  @Override
  public void showMessage(int resId) {
    LoadingDialogUtils.showMessageRes(this, resId);
  }

  @Override
  public void showMessage(String message) {
    LoadingDialogUtils.showMessageText(this, message);
  }

  @Override
  public void showMessage(String message, int code) {
    LoadingDialogUtils.showMessageWithCode(this, message, code);
  }

  @Override
  public void onBackPressed() {
    if (binding.layoutConfirm.getVisibility() == View.VISIBLE) {
      binding.layoutInfo.setVisibility(View.VISIBLE);
      binding.layoutConfirm.setVisibility(View.GONE);
      binding.cbAgree.setChecked(false);
    } else {
      finish();
    }
  }
}
