/*
 * Dialog showing the bonus granted by a redeem code, closed by its receive button. The constructor
 * stores the amount in the rewardAmount field and in the arguments bundle under "reward_amount".
 * onViewCreated displays the value read back from the arguments, not from the field.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.DialogRedeemSuccessBindingBase;
import app.dialogstyle.DialogStyles;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RedeemSuccessDialog extends BaseDialogFragment {
   public final int rewardAmount;
   public Map<Integer, View> viewCache3 = new LinkedHashMap<>();
   public DialogRedeemSuccessBindingBase binding;

   /**
    * Public no-arg constructor that the fragment framework can use; it gives a reward of 0.
    */
   public RedeemSuccessDialog() {
      this(0);
   }

   public RedeemSuccessDialog(int rewardAmount) {
      super();
      this.rewardAmount = rewardAmount;
      // The amount goes into the arguments bundle because the displayed number is read from there
      // in onViewCreated.
      Bundle arguments = new Bundle();
      arguments.putInt("reward_amount", rewardAmount);
      this.setArguments(arguments);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         DialogStyles.applyCenterDialogStyle(dialog, 0.85F);
      }

      DialogRedeemSuccessBindingBase inflated = DialogRedeemSuccessBindingBase.inflate(this.getLayoutInflater());
      this.binding = inflated;
      return this.getMBinding().getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      this.getMBinding().tvReceive.setOnClickListener(v -> this.dismiss());
      // requireArguments is always non-null here because every constructor sets arguments. For
      // example, RedeemSuccessDialog(50) shows "50".
      this.getMBinding().tvBonusCount.setText(String.valueOf(this.requireArguments().getInt("reward_amount")));
   }

   /**
    * This replaces the base method, so both onDestroyView calls clear viewCache3 and not the
    * inherited viewCache.
    */
   @Override
   public void clearViewCache() {
      this.viewCache3.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   private DialogRedeemSuccessBindingBase getMBinding() {
      return this.binding;
   }
}
