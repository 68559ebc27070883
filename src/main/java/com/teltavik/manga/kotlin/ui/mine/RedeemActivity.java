/*
 * Lets the user enter a redeem code and sends it as a JSON body {"code": ...} to exchangeCode.
 * Success opens RedeemSuccessDialog with the bonus from the response, and failure shows the error
 * message under the field and as a toast. The text watcher hides that error again as soon as the
 * code is edited. A separate button opens the follow-us URL as an H5 page.
 */
package com.teltavik.manga.kotlin.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.BaseBindingActivity;
import com.teltavik.manga.kotlin.ui.mine.dialog.RedeemSuccessDialog;

import app.network.api.ApiManager;
import app.network.api.SchedulerProvider;
import app.network.api.AndroidScheduler;
import app.device.util.ActivityNavigator;
import app.device.util.ToastUtils;
import app.ui.util.async.RxUtils;
import app.databinding.RedeemBinding;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

public final class RedeemActivity extends BaseBindingActivity<RedeemBinding> {
   /**
    * Attached to codeEdit in init; only onTextChanged does anything.
    */
   public final TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         // Hide the previous error as soon as the code is edited
         RedeemActivity.this.getBinding().codeErrorView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
   };

   @Override
   public int setLayoutRes() {
      return R.layout.activity_redeem;
   }

   @Override
   public void init() {
      this.getBinding().codeEdit.addTextChangedListener(this.textWatcher);
      this.getBinding().backView.setOnClickListener(view -> this.finish());
      this.getBinding().redeemView.setOnClickListener(view -> {
         String code = this.getBinding().codeEdit.getText().toString();
         // An empty code shows the prompt and sends no request.
         if (TextUtils.isEmpty(code)) {
            this.getBinding().codeErrorView.setVisibility(View.VISIBLE);
            this.getBinding().codeErrorView.setText(R.string.please_enter_the_exchange_code);
         } else {
            JsonObject bodyJson = new JsonObject();
            bodyJson.addProperty("code", code);
            ((ObservableSubscribeProxy) ApiManager.getInstance().getService().exchangeCode(bodyJson).compose(SchedulerProvider.getInstance().transformer()).compose(AndroidScheduler.transformer()).as(RxUtils.autoDispose(this))).subscribe((Consumer<JsonElement>) it -> {
               // count stays 0 if the response is not an object, lacks "bonus" (get returns null
               // and the exception is caught) or is not numeric. For example, {"bonus":50} gives
               // 50, while {} still opens the dialog with 0.
               int count = 0;

               try {
                  if (it.isJsonObject()) {
                     count = it.getAsJsonObject().get("bonus").getAsInt();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // showSafely skips showing if this dialog instance is already resumed.
               new RedeemSuccessDialog(count).showSafely(this.getSupportFragmentManager());
            }, (Consumer<Throwable>) it -> {
               // The server's error message appears both under the field and as a toast.
               this.getBinding().codeErrorView.setVisibility(View.VISIBLE);
               this.getBinding().codeErrorView.setText(it.getMessage());
               ToastUtils.showToastText(it.getMessage());
            });
         }
      });
      this.getBinding().followUsView.setOnClickListener(view -> {
         String url = this.getString(R.string.follow_us_url);
         ActivityNavigator.openH5Page(this, url);
      });
   }

   @Override
   public void initData() {
   }
}
