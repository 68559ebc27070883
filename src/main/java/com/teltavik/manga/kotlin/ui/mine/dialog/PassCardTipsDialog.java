/*
 * Centered tip dialog whose text closes it when tapped. onCreateView passes 0.85F to
 * DialogStyles.applyCenterDialogStyle when a dialog exists, then inflates the binding.
 * onViewCreated wires the tap to dismiss.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.PassCardTipsBaseBinding;
import app.dialogstyle.DialogStyles;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PassCardTipsDialog extends BaseDialogFragment {
   public Map<Integer, View> viewCache2 = new LinkedHashMap<>();
   public PassCardTipsBaseBinding binding;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // getDialog can be null at this point, and then styling is skipped.
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         DialogStyles.applyCenterDialogStyle(dialog, 0.85F);
      }

      // Inflated from the fragment's own layout inflater with no parent; the returned root becomes
      // the dialog content.
      PassCardTipsBaseBinding inflated = PassCardTipsBaseBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      return this.getMBinding().getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      this.getMBinding().tipText.setOnClickListener(v -> this.dismiss());
   }

   /**
    * This replaces the base method, so the base onDestroyView and this one both clear viewCache2
    * and not the inherited viewCache.
    */
   @Override
   public void clearViewCache() {
      this.viewCache2.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   private PassCardTipsBaseBinding getMBinding() {
      return this.binding;
   }
}
