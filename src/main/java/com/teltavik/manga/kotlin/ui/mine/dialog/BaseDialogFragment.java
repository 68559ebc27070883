/*
 * Base dialog that guards showing and dismissing against the fragment's state. showSafely tags the
 * dialog with the subclass's simple name. dismiss does nothing unless the fragment is added, and
 * viewCache is cleared when the view is destroyed.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseDialogFragment extends DialogFragment {
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   // Shows the dialog right away unless it is already resumed
   public final void showSafely(FragmentManager manager) {
      if (!this.isResumed()) {
         // showNow commits the transaction synchronously, so the dialog is attached when this
         // returns.
         super.showNow(manager, this.getClass().getSimpleName());
      }

   }

   @Override
   public void dismiss() {
      // Calling dismiss on a fragment that is not added would fail, so the call is dropped
      // instead.
      if (this.isAdded()) {
         super.dismiss();
      }

   }

   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
