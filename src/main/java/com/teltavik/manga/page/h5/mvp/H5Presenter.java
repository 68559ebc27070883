/*
 * Backs an H5 web screen. Each server call (ad-video reward, feedback, image upload, rating
 * report, notification report, task start) is added to the inherited disposables and reports its
 * result to the H5View. Payment requests arrive as JSON strings, are parsed with Gson and handed
 * to GooglePayManager. The listener registered in onCreate forwards pay success and cancel back to
 * the view. syncCookies writes user, app, device and locale values as cookies for ApiUrls.h5Url,
 * and skips the rewrite when they are already present.
 */
package com.teltavik.manga.page.h5.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.h5.bean.H5OrderInfoBean;
import com.teltavik.manga.page.h5.bean.ProductInfoBean;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;

import app.account.BaseView;
import app.config.ApiUrls;
import app.base.mvp.BasePresenter;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.device.util.DeviceUtil;
import app.device.util.EmailValidator;
import app.device.util.SpUtils;
import app.device.util.ToastUtils;
import app.pay.view.H5View;
import app.image2.UrlHelper;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class H5Presenter extends BasePresenterImp<H5View> implements BasePresenter, BaseView {

  public H5Presenter(H5View view) {
    super(view);
  }

  /**
   ** Runs the default onCreate first, then registers the pay listener. Both callbacks skip a null view,
   * and onPayResult is ignored.
   */
  @Override
  public void onCreate(LifecycleOwner owner) {
    super.onCreate(owner);
    GooglePayManager.getInstance().init(owner, new GooglePayManager.PayListener() {

      @Override
      public void onGooglePaySuccess(String orderId, String productId) {
        if (view != null) {
          view.onGooglePaySuccess(orderId, productId);
        }
      }

      @Override
      public void onGooglePayCancel() {
        if (view != null) {
          view.onGooglePayCancel();
        }
      }

      @Override
      public void onPayResult(boolean isSuccessful) {
      }
    });
  }

  public void requestVideoReward(int type) {
    // On success the view only gets onVideoReward; the returned bean's content is not read. On
    // failure the error view is hidden and a bonus-failure message is shown.
    Disposable subscription = ApiManager.getInstance().getService().finishAdVideo(0, 0, type)
        .compose(SchedulerProvider.getInstance().transformer())
        .compose(AndroidScheduler.applySchedulers())
        .subscribe(
            videoBean -> onVideoRewardSuccess(videoBean),
            throwable -> onBonusError(throwable));
    disposables.add(subscription);
  }

  /*提交反馈*/
  public void submitFeedback(int type, String feedback) {
    JsonObject jsonObject = new JsonObject();
    // The caller picks the feedback type, unlike the genres tab, which always sends 5. Any server
    // response shows the same submitted message.
    jsonObject.addProperty("type", type);
    jsonObject.addProperty("desc", feedback);
    Disposable subscription = ApiManager.getInstance().getService().submitFeedback(jsonObject)
        .compose(SchedulerProvider.getInstance().transformer())
        .subscribe(response -> onFeedbackSubmitted(response),
            throwable -> onFeedbackError(throwable));
    disposables.add(subscription);
  }

  /*上传图片到服务器*/
  public void uploadImage(File file) {
    RequestBody requestFile = RequestBody
        .create(MediaType.parse("multipart/form-data"), file);
    // The file goes as a multipart part named "image" under its own file name. Success passes the
    // returned full path to view.refreshImage; failure only shows a toast.
    MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
    Disposable subscription = ApiManager.getInstance().getService().uploadImage(body)
        .compose(SchedulerProvider.getInstance().transformer())
        .compose(AndroidScheduler.applySchedulers())
        .subscribe(fileBean -> onUploadSuccess(fileBean),
            throwable -> ToastUtils.showToastRes(R.string.txt_upload_pic_error));
    disposables.add(subscription);
  }


  /**
   * 谷歌支付充值
   */
  public void payProduct(Activity activity, String productInfo) {
    // Does nothing for a null or empty string. JSON keys missing from the string reach
    // requestPayInfo as 0 or null.
    if (!TextUtils.isEmpty(productInfo)) {
      Gson serializer = new Gson();
      // Malformed JSON makes Gson throw out of this method. A null result from fromJson is caught
      // by the check below.
      ProductInfoBean productInfoBean = serializer.fromJson(productInfo, ProductInfoBean.class);
      if (productInfoBean != null) {
        GooglePayManager.getInstance().requestPayInfo(activity,
                productInfoBean.getChargeType(),
                productInfoBean.getType(),
                productInfoBean.getProductId(),
                productInfoBean.getPrice());
      }
    }
  }


  private void onFeedbackSubmitted(HttpResponse response) throws Exception {
    // Shows the fixed submitted message for any response; the response code is not checked.
    view.showMessage(R.string.feedback_has_been_submitted);
  }

  private void onFeedbackError(Throwable throwable) throws Exception {
    LogUtils.e(throwable.getMessage());
    view.showMessage(throwable.getMessage());
  }

  private void onVideoRewardSuccess(VideoRewardBean videoBean) throws Exception {
    view.onVideoReward();
  }

  private void onBonusError(Throwable e) throws Exception {
    view.hideEmptyErrorView();
    view.showMessage(R.string.bonus_collection_failure);
  }

  private void onUploadSuccess(FilePathBean filePathBean) throws Exception {
    view.refreshImage(filePathBean.getFullPath());
  }


  public void reportGoogleRate() {
    Disposable subscription = ApiManager.getInstance().getService().fiveStarDone()
            .compose(SchedulerProvider.getInstance().transformer())
            .compose(AndroidScheduler.applySchedulers())
            .subscribe(addBookshelf -> onGoogleRateSuccess(addBookshelf), Throwable::printStackTrace);

    disposables.add(subscription);
  }


  private void onGoogleRateSuccess(AddBookshelf bookshelf) throws Exception {
    view.reportGoogleRateSuccess();
  }

  public void reportNotifySetting() {
    Disposable subscription = ApiManager.getInstance().getService().turnOnNotifyDone()
            .compose(SchedulerProvider.getInstance().transformer())
            .compose(AndroidScheduler.applySchedulers())
            .subscribe(addBookshelf -> onNotifySettingSuccess(addBookshelf), Throwable::printStackTrace);

    disposables.add(subscription);
  }


  private void onNotifySettingSuccess(AddBookshelf bookshelf) throws Exception {
    view.reportNotifySettingSuccess();
  }

  public void submitTask(int taskId) {
    // Starts the ad-video task for taskId. The view gets no callback either way, and errors are
    // only printed.
    Disposable disposable = ApiManager.getInstance().getService().startAdVideo(0, 0, taskId)
            .compose(SchedulerProvider.getInstance().transformer())
            .subscribe(response -> {
              if (response.getCode() != 0) {
                response.getCode();
              }
            }, Throwable::printStackTrace);

    disposables.add(disposable);
  }

  public void syncCookies(Context context, String url, boolean isGoogle) {
    int version = Build.VERSION.SDK_INT;
    // Only URLs accepted by UrlHelper.containsMarker get cookies; for any other URL the method
    // returns at once.
    if (!UrlHelper.containsMarker(url)) {
      return;
    }

    // Missing preferences give defaults. For example, no saved id and token produce the cookies
    // "userId=-1" and "token=".
    int userId     = SpUtils.getInt(context, "user_id", -1);
    String token    = SpUtils.getString(context, "user_token", "");
    String senCap   = String.format("userId=%d", userId);
    String senToken = String.format("token=%s", token);
    String senDevice = String.format("device=%s",
        SpUtils.getString(context, "gp_device_id", ""));

    // Picks the channel from isGoogle. For example, isGoogle true gives
    // "X-App-Info=2.4.3/google/android".
    String _channel = isGoogle ? "google" : "RomanceStories";
    String X_App     = String.format("X-App-Info=%s", "2.4.3/" + _channel + "/android");
    String ua_version = String.format("version=%s", "2.4.3");
    String ua_device = String.format("device-info=%s", DeviceUtil.getDeviceInfo());
    String ua_phone = String.format("phone=%s", SpUtils.getString(context, "phone_number", ""));
    String ua_country = String.format("carrier-filter=%s", DeviceUtil.getSimCountryCode());
    String ua_language = String.format("language-filter=%s", Locale.getDefault().getLanguage());
    String ua_region = String.format("country-filter=%s", Locale.getDefault().getCountry());
    String ua_tz = String.format("tz-filter=%s", TimeZone.getDefault().getID());


    String cookieValue = null;

    List<String> cookies = new ArrayList<>();
    cookies.add(senCap);
    cookies.add(senToken);
    cookies.add(X_App);
    cookies.add(senDevice);
    cookies.add(ua_version);
    cookies.add(ua_device);
    cookies.add(ua_phone);
    cookies.add(ua_country);
    cookies.add(ua_language);
    cookies.add(ua_region);
    cookies.add(ua_tz);

    // Joins all pairs with "; " and compares the result with what the cookie manager already holds
    // for h5Url. If they match exactly, nothing is rewritten.
    cookieValue = EmailValidator.join(cookies, "; ");
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    String h5Url = ApiUrls.h5Url;
    String oldCookie = cookieManager.getCookie(h5Url);
    if (TextUtils.equals(oldCookie, cookieValue)) {
      return;
    }

    cookieManager.setAcceptCookie(true);
    // Clears every stored cookie, for all sites, not only h5Url. Below API 21 it uses
    // removeAllCookie, and from 21 on it uses removeAllCookies.
    if (version < 21) {
      cookieManager.removeAllCookie();
    } else {
      cookieManager.removeAllCookies(null);
    }
    cookieManager.setCookie(h5Url, senCap);
    // Each name=value pair is set in its own call, all under h5Url.
    for (String cookie : cookies) {
      cookieManager.setCookie(h5Url, cookie);
    }

    // Persists the new cookies: CookieSyncManager.sync below API 21, CookieManager.flush from 21
    // on.
    if (version < 21) {
      CookieSyncManager.createInstance(context);
      CookieSyncManager.getInstance().sync();
    } else {
      cookieManager.flush();
    }

  }

  /**
   * 谷歌支付，生成订单
   */
  public void payOrder(Activity activity, String productId) {
    // The string is order JSON, not a bare product id. Nothing is requested if it is empty, parses
    // to null or has no value object.
    if (!TextUtils.isEmpty(productId)) {
      Gson serializer = new Gson();
      H5OrderInfoBean orderInfoBean = serializer.fromJson(productId, H5OrderInfoBean.class);
      if (orderInfoBean == null) {
        return;
      }
      H5OrderInfoBean.ValueBean value = orderInfoBean.getValue();
      if (value != null) {
        GooglePayManager.getInstance().requestPay(activity, value.getType(),
            value.getProductId(), value.getPrice());
      }
    }

  }
}
