/*
 * Shows one web page in a WebView and links it to native features. It builds the page URL from
 * intent extras and reads query flags that shape the title bar. It syncs cookies, then loads the
 * page. The page sends requests as WebEvent messages on the event bus, and each message stores the
 * latest callback name and parameter. Native results, such as payments, reward videos, uploaded
 * images and settings checks, are later passed back by loading that callback as a javascript: URL.
 * The urlSuccess flag decides whether back steps through WebView history or closes the screen, and
 * pending flags let onResume finish work begun in other apps.
 */
package com.teltavik.manga.page.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.CommonTitleView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.h5.mvp.H5Presenter;
import com.teltavik.manga.page.mine.ProfileActivity;
import com.teltavik.manga.page.mine.bean.ProfileBean;
import com.teltavik.manga.page.topon.TopOnAdManager;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.account.BaseView;
import app.network.api.ApiManager;
import app.network.api.AndroidScheduler;
import app.network.api.SchedulerProvider;
import app.h5.bridge.Navigator;
import app.event.WebEvent;
import analytics.AnalyticsEvent;
import analytics.EventTracker2;
import app.device.util.ActivityNavigator;
import app.device.util.AppUtil;
import app.device.util.NetworkUtils3;
import app.device.util.SpUtils;
import app.ui.util.async.RxUtils;
import app.device.util.ToastUtils;
import app.author.dialog.ConfirmDialog;
import app.ads.RewardAdListener;
import app.ui.pay.dialog.OrderDialog;
import app.help.aihelp.CustomerServiceHelper;
import app.image2.AlbumConfig;
import app.ui.config.GooglePayEvent;
import app.pay.view.H5View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class H5Activity
  extends BaseMvpActivity<H5Presenter> implements H5View, BaseView {

  @BindView(R.id.loading_bar) public ProgressBar loadingBar;
  @BindView(R.id.mWvView) public WebView mWvView;
  @BindView(R.id.mCtvTitle) public CommonTitleView mCtvTitle;
  @BindView(R.id.view_cover) public View view_cover;
  @BindView(R.id.emptyErrorView) public EmptyErrorView emptyErrorView;
  @BindView(R.id.iv_customer_service) public ImageView ivCustomerService;
  @BindView(R.id.frame_root) public FrameLayout frameRoot;

  /**
   * Overwritten by every WebEvent: eventValue is the page's last parameter and jsCallback the
   * JavaScript function name that later native results are passed to.
   */
  public String eventValue, jsCallback;
  /**
   * Passed to the presenter's cookie sync in loadPageUrl; the isFromVip query flag replaces the
   * intent value whenever the URL is non-empty.
   */
  public boolean fromVipPage = false;
  public String url;
  public String shareFlag = "0"; // 是否显示分享
  public String fromSource,pageName;
  public boolean navVisible;
  /**
   * Set when the user is sent to notification or store settings, so onResume can report the result
   * on return.
   */
  public boolean notifyPending = false;
  public boolean rateGooglePending = false;
  public RewardAdListener adListener;
  /**
   * Read from the "type" extra (default 0) and only used to add a type parameter to withdrawal
   * URLs.
   */
  public int type;
  /**
   * Blind-box pages close themselves when the app comes back to the foreground (see
   * registerAppStatusListener).
   */
  public boolean blindBoxPage = false;
  public ConfirmDialog authDialog;
  /**
   * Registered in onAfterCreate and unregistered in onDestroy.
   */
  private Utils.OnAppStatusChangedListener appStatusListener;
  /**
   * 默认认为加载不成功，用于返回按钮的判断
   */
  public boolean urlSuccess = false;

  @Override public void initBeforeViews() {
    setContentView(R.layout.activity_h5);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @SuppressWarnings({ "deprecation", "ResourceAsColor" })
  @Override public void onAfterCreate() {
    // Reads extras before touching the URL, because the later steps append to it and then decode
    // it.
    Intent intent = getIntent();
    url = intent.getStringExtra("url");
    blindBoxPage = url != null && url.contains("blindBox");
    type = intent.getIntExtra("type", 0);
    fromSource = intent.getStringExtra("toFrom");
    pageName = intent.getStringExtra("page");
    fromVipPage = intent.getBooleanExtra("is_from_vip_page",false);

    // The customer-service button shows only for URLs containing "#/FAQNEW", so it stays hidden
    // when no URL was passed.
    ivCustomerService.setVisibility(url != null && url.contains("#/FAQNEW") ? View.VISIBLE : View.GONE);

    // With no URL the listeners, web settings and load are all skipped, so the WebView stays
    // unconfigured.
    if (url == null) {
      return;
    }
    if (url.contains("withdrawal")) {
      if (type == 1) {
        url += "&type=1";
      } else if (type == 0 && !url.contains("type=0") && !url.contains("type=1")) {
        url += "&type=0";
      }
    }

    // Parameters are always appended with "&", e.g. page "home" adds "&page=home", so the URL is
    // expected to have a query already.
    if(!TextUtils.isEmpty(pageName)){
      url += "&page="+pageName;

    }
   if(!TextUtils.isEmpty(fromSource)){
      url += "&toFrom="+fromSource;
    }

    // Listeners must be set before loadPageUrl so that the first page load reaches the
    // WebViewClient and WebChromeClient.
    setupListeners();

    if (!TextUtils.isEmpty(url)) {
      //隐藏分享入口
      url = URLDecoder.decode(url);
      // Decoding happens after the appends, so all query values are read in decoded form.
      HashMap<String, String> params = parseQueryParams(url);
      String hideNav = params.get("hideNav");
      String isFromCompleteInfo = params.get("needInviteCode");
      // Only the exact value "1" hides the title bar; a missing or other value keeps it visible.
      if (!TextUtils.isEmpty(hideNav) && "1".equals(hideNav)) {
        navVisible = false;
      } else {
        navVisible = true;
      }
      // A missing share parameter gives null, which also hides the right-hand title button.
      shareFlag = params.get("share");
      if (("1").equals(shareFlag)) {
        mCtvTitle.setRightOneVisible(true);
      } else {
        mCtvTitle.setRightOneVisible(false);
      }
      if (("1").equals(params.get("login"))) {
        // finish() only schedules closing, so the setup below still runs for this instance.
        if (!isLogin()) {
          finish();
        }
      }
      // Replaces the intent's is_from_vip_page value; a URL without isFromVip=1 sets it to false.
      fromVipPage = "1".equals(params.get("isFromVip"));
    }
    //url地址头部有hideNav=1的时候不显示导航栏
    mCtvTitle.setVisibility(navVisible ? View.VISIBLE : View.GONE);

    configureWebSettings();
    loadPageUrl();

    registerAppStatusListener();
  }

  @SuppressLint("SetJavaScriptEnabled") @SuppressWarnings({ "deprecation" })
  public final void configureWebSettings() {
    // JavaScript, DOM storage and multiple windows are enabled because the page drives native
    // actions and stores its own state.
    WebSettings settings = mWvView.getSettings();
    /*
     * 设置是否支持 Javascript
     */
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setJavaScriptEnabled(true);
    settings.setSupportMultipleWindows(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // The WebView cache is bypassed, and loadPageUrl also clears it, so each visit fetches the
    // page fresh.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAppCacheEnabled(false);
    settings.setBlockNetworkImage(false);
    //启用播放内嵌在HTML page中的音频,无需用户手动启用
    settings.setMediaPlaybackRequiresUserGesture(false);
    //启用Web页面的DOM存储API
    settings.setDomStorageEnabled(true);
    //启用地理位置
    settings.setGeolocationEnabled(true);
    // 设置网页字体缩放百分比
    settings.setTextZoom(100);
    // 设置默认编码
    settings.setDefaultTextEncodingName("UTF-8");

    // Compatibility mode lets the WebView decide case by case whether to load insecure resources
    // on a secure page, instead of blocking them all.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // Every soft-keyboard height change is forwarded to the page and to the layout margin.
    KeyboardUtils.registerSoftInputChangedListener(this, height-> onKeyboardHeightChanged(height));
  }

  /**
   * For a height of 300 the page receives javascript:keyboardHide('300'); and the root frame gets
   * a 300 px bottom margin, which lifts content above the keyboard. A height of 0 resets the
   * margin.
   */
  private void onKeyboardHeightChanged(int height) {
    final String javascriptCommand = String.format("javascript:keyboardHide('%d');", height);
    System.out.println("-------->" + javascriptCommand);
    // The script is loaded on the UI thread because the WebView may only be touched from there.
    ThreadUtils.runOnUiThread(() -> loadUrlInWebView(javascriptCommand));
    // The cast assumes frameRoot sits inside a LinearLayout in activity_h5.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameRoot.getLayoutParams();
    layoutParams.bottomMargin = height;
    frameRoot.setLayoutParams(layoutParams);
  }

  private void loadUrlInWebView(String url) {
    if (mWvView != null){
      mWvView.loadUrl(url);
    }
  }

  @Override public H5Presenter createPresenter() {
    return new H5Presenter(this);
  }

  @Override public boolean isSupportEventBus() {
    return true;
  }

  /**
   * Receives the page's requests on the main thread. Each event replaces eventValue and
   * jsCallback, so a result arriving later always answers the most recent request.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) public void onEventMethod(WebEvent event) {
    String jsCallback = event.callback;
    String action = event.methodName;
    eventValue = event.methodParam;
    this.jsCallback = jsCallback;
    JsonObject jsonObject = null;
    if (!TextUtils.isEmpty(eventValue)) {
      // A parameter that is not a JSON object leaves jsonObject null; only feedbackPhoto reads it.
      try {
        jsonObject = new JsonParser().parse(event.methodParam).getAsJsonObject();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (("tracker_event").equals(action)) {
      // The tracker event falls back to the value "1" when the page gives none.
      String value = (String) event.getParams().get("value");
      if (TextUtils.isEmpty(value)) {
        value = "1";
      }
      EventTracker2.logEventAllTrackers((String) event.getParams().get("eventName"),
        (String) event.getParams().get("action"), value);
    } else if (("setting").equals(action)) {
      // Routes the user by account state: visitor login, missing email, or verify-email dialog.
      requestProfile();
    } else if (("topUp").equals(action)) {
    } else if ("fiveStarReviews".equalsIgnoreCase(action)) {
      openAppStore();
    } else if ("turnOnNotify".equalsIgnoreCase(action)) {
      // When notifications are off the settings screen opens, and onResume checks the setting
      // again when the user returns.
      if (!AppUtil.isNotificationEnabled(this)) {
        notifyPending = true;
        AppUtil.openNotificationSettings(this, getApplicationInfo());
      } else {
        showMessage("Notification turn on already");
        mPresenter.reportNotifySetting();
      }
    } else if ("daysCheckSuccess".equalsIgnoreCase(action)) {
      // Example: eventValue "1" logs "1 Day_check", and "3" logs "3 Days_check".
      EventTracker2.logFlagEvent("EarnBonus_Click", eventValue + (TextUtils.equals(eventValue, "1") ? " Day_check" : " Days_check"));
    } else if (action.equalsIgnoreCase("buyGold")) {
      mPresenter.payProduct(this, eventValue);
    } else if (action.equalsIgnoreCase("activityPay")) {
      mPresenter.payOrder(this, eventValue);
    } else if (action.equalsIgnoreCase("watchVideo")) {
      // Integer.parseInt throws on a non-numeric parameter, so the page must send an integer task
      // id. The task is submitted before the ad is shown.
      mPresenter.submitTask(Integer.parseInt(eventValue));
      //播放广告
      if (!showRewardVideo()) {
        ToastUtils.showToastRes(R.string.ad_is_loading);
      }
    } else if (action.equalsIgnoreCase("feedbackPhoto")) {
      // A missing JSON object gives albumWay 0, which matches no case and opens nothing.
      int albumWay = 0;
      if (jsonObject !=null){
        albumWay = jsonObject.get("type").getAsInt();
      }
      //type 是 1 是拍照 2 是相册
      switch (albumWay) {
        case 1:
          // Both the camera and the album start with request code 101, which onActivityResult
          // matches. The camera needs this app's file provider authority to write the photo.
          AlbumBuilder cameraBuilder = com.huantansheng.easyphotos.EasyPhotos.createCamera(this);
          cameraBuilder.setFileProviderAuthority(getPackageName() + ".fileprovider");
          cameraBuilder.start(101);
          break;
        case 2:
          AlbumBuilder albumBuilder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this,false, AlbumConfig.getInstance());
          albumBuilder.setPuzzleMenu(false);
          albumBuilder.setCleanMenu(false);
          albumBuilder.start(101);
          break;
      }
    }
  }

  /**
   * 图片选择
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results for request 101 are handled; cancelled picks do nothing.
    if (Activity.RESULT_OK == resultCode && requestCode == 101) {
      ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
      String fullPath = null;
      // The loop ends with the path of the last photo, so a single image is compressed and
      // uploaded even if several are returned.
      for (int i = 0; i < resultPhotos.size(); i++) {
        Photo resultPhoto = resultPhotos.get(i);
        fullPath = resultPhoto.path;
      }
      //图片压缩
      compressImage(fullPath);
    }
  }

  /**
   * 压缩
   */
  public final void compressImage(String fullPath) {
    // One-element array, so the anonymous listener can store the compressed file.
    final File[] fileMessage = new File[1];
    Luban.Builder compressBuilder = Luban.with(H5Activity.this);
    compressBuilder.load(fullPath);
    // Luban leaves files below 100 KB uncompressed.
    compressBuilder.ignoreBy(100);
    // Only non-empty paths that do not end in .gif are admitted for compression.
    compressBuilder.filter(CompressionPredicate -> {
      return(
              !TextUtils.isEmpty(CompressionPredicate)&&
                      !CompressionPredicate.toLowerCase().endsWith(".gif"));
    });
    compressBuilder.setCompressListener(
            new OnCompressListener() {
              @Override
              public void onStart() {
              }

              @Override
              public void onSuccess(File file)
              {
                fileMessage[0] = file;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills only the width and height in options, without
                // allocating a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileMessage[0].getAbsolutePath(), options);
                // The upload result comes back through refreshImage, which passes the new path to
                // the page's callback.
                mPresenter.uploadImage(fileMessage[0]);
              }
              @Override
              public void onError(Throwable e) {
              }
            });
    compressBuilder.launch();
  }

  private void loadGooglePayCallback(String javascriptCommand) {
    mWvView.loadUrl(javascriptCommand);
  }

  /**
   * Splits the query after the first "?" into a map. Example: "a?hideNav=1&x=a=b&k" gives
   * {hideNav=1, x=a=b}; "k" is skipped for lacking "=", and split with limit 2 keeps later "=" in
   * the value. With no "?" the map is empty; for a repeated key the last value wins.
   */
  public final HashMap<String, String> parseQueryParams(String url) {
    int idx = url.indexOf("?");
    HashMap<String, String> params = new HashMap<>();
    if (idx < 0) {
      return params;
    }
    url = url.substring(idx + 1);
    String[] paramItems = url.split("&");
    for (String item : paramItems) {
      if (!TextUtils.isEmpty(item) && item.contains("=")) {
        String[] kv = item.split("=", 2);
        params.put(kv[0], kv[1]);
      }
    }
    return params;
  }

  @Override public void onDestroy() {
    // Unregistering first stops the foreground callback from finishing an activity that is already
    // being destroyed.
    if (appStatusListener != null) {
      com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(appStatusListener);
      appStatusListener = null;
    }
    if (mWvView != null) {
      // The WebView is destroyed and detached from its parent before the base class tears down the
      // rest.
      mWvView.destroy();
      ViewGroup parent = (ViewGroup) mWvView.getParent();
      if (parent != null) {
        parent.removeView(mWvView);
      }
    }
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    // statusBarView comes from the base activity and follows the title bar: hidden when hideNav=1.
    if (!navVisible && statusBarView != null) {
      statusBarView.setVisibility(View.GONE);
    } else if (statusBarView != null) {
      statusBarView.setVisibility(View.VISIBLE);
    }
    // rateGooglePending is set by openAppStore, so returning from the store reports the rating;
    // the flag clears only when the report succeeds.
    if (rateGooglePending) {
      mPresenter.reportGoogleRate();
    }
    if (notifyPending) {
      // If notifications are still off the request is dropped, so later resumes do not report it.
      if (AppUtil.isNotificationEnabled(this)) {
        mPresenter.reportNotifySetting();
      } else {
        notifyPending = false;
      }
    }

  }

  @Override public void reportGoogleRateSuccess() {
    rateGooglePending = false;
    try {
      // After the report the page's getData() runs, so it refreshes its task state.
      ThreadUtils.runOnUiThread(() -> reloadRateCallback());
    } catch (Exception e) {
    }

  }

  @Override public void reportNotifySettingSuccess() {
    notifyPending = false;
    try {
      ThreadUtils.runOnUiThread(() -> reloadNotifyCallback());
    } catch (Exception e) {
    }
  }

  @Override public void onBackPressed() {
    if (mWvView == null) {
      return;
    }
    // Until urlSuccess is set, back steps through WebView history; once it is set, back closes the
    // screen, so a finished flow is not replayed.
    if (mWvView.canGoBack() && !urlSuccess) {
      mWvView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void hideEmptyErrorView() {
    if (emptyErrorView == null) {
      return;
    }
    // Posting to the view's queue runs the hide on the UI thread, even when the call comes from
    // elsewhere.
    emptyErrorView.post(this::doHideEmptyErrorView);
  }

  private void doHideEmptyErrorView() {
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.GONE);
    }
  }

  public void onLoadFinish(WebView webView, String url) {
    mCtvTitle.setTitleName(webView.getTitle());
  }

  public void showEmptyErrorView() {
    if (emptyErrorView == null) {
      return;
    }
    emptyErrorView.setVisibility(View.VISIBLE);
    // The retry button reloads the same URL through loadPageUrl, which clears history and cache
    // again.
    emptyErrorView.showEmptyView("", "1");
    emptyErrorView.getBtnAction().setOnClickListener(this::onEmptyErrorRetry);
  }

  private void onEmptyErrorRetry(View view) {
    loadPageUrl();
  }

  public final void registerAppStatusListener() {
    // Only blind-box pages react: when the app returns to the foreground from any activity, this
    // screen closes.
    appStatusListener = new Utils.OnAppStatusChangedListener() {
      @Override public void onForeground(Activity activity) {
        if ((isBlindBoxPage(H5Activity.this))) {
          finish();
        }
      }

      @Override public void onBackground(Activity activity) {

      }
    };
    com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(appStatusListener);
  }

  public final void setupListeners() {
    mCtvTitle.setOnCommonTitleClickListener(new CommonTitleView.OnCommonTitleClickListener() {
      // Same rule as onBackPressed: go back in WebView history only while urlSuccess is false.
      @Override public void onTitleBackClick() {
        if (mWvView.canGoBack() && !urlSuccess) {
          mWvView.goBack();
        } else {
          finish();
        }
      }

      @Override public void onRightOneButtonClick() {
      }
    });
    ivCustomerService.setOnClickListener(v -> {
      CustomerServiceHelper.getInstance().showConversation();
    });
    mWvView.setWebViewClient(new WebViewClient() {
      @Override public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        try {
          // urlSuccess only changes from false to true here. It is set once the WebView's original
          // URL contains the start URL or "success". A null original URL throws into the empty
          // catch and leaves the flag as it is.
          String webView = mWvView.getOriginalUrl();
          if (!urlSuccess) {//未加载成功的状态
            urlSuccess = webView.contains(H5Activity.this.url) || (webView.contains("success"));
          }
          String logMessage =
            "onLoadResource() called with: webView = [" + webView + "], s = [" + urlSuccess + "]";
        } catch (Exception e) {
        }
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each feature flag is set from the URL in onPageStarted and cleared in onReceivedError,
        // so success is logged only for features matched to this page that saw no error.
        if (AnalyticsEvent.isWelfareEnabled()) {
          EventTracker2.logEarnBonusLoading("success");
        }
        if (AnalyticsEvent.isLotteryEnabled()) {
          EventTracker2.logLuckyDrawLoading("success");
        }
        if (AnalyticsEvent.isInviteEnabled()) {
          EventTracker2.logInviteLoading("success");
        }
        // Reaching onPageFinished does not prove content loaded, so connectivity decides whether
        // the error view shows.
        if (!NetworkUtils3.isNetworkConnected()) {
          showEmptyErrorView();
        } else {
          hideEmptyErrorView();
        }

        onLoadFinish(view, url);
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AnalyticsEvent.setWelfareFromConfig(url);
        AnalyticsEvent.setLotteryFromConfig(url);
        AnalyticsEvent.setInviteFromConfig(url);
      }

      @Override public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Any resource error, not only a main-frame one, logs failure and clears all three feature
        // flags.
        EventTracker2.logEarnBonusLoading("fail");
        EventTracker2.logLuckyDrawLoading("failed");
        EventTracker2.logInviteLoading("failed");

        AnalyticsEvent.setWelfareEnabled(false);
        AnalyticsEvent.setLotteryEnabled(false);
        AnalyticsEvent.setInviteEnabled(false);

        if (view_cover != null) {
          view_cover.setVisibility(View.GONE);
        }
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String reloadUrl = null;

        // Before Lollipop reloadUrl stays null, so neither urlSuccess nor protocol handling gets a
        // URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          reloadUrl = request.getUrl().toString();
        }

        if (reloadUrl != null && !urlSuccess) {
          // Here url is the activity's start URL field, not a parameter of this method.
          urlSuccess = reloadUrl.contains(url) || (reloadUrl.contains("success"));
        }
        // A URL that Navigator handles is consumed, and the WebView does not load it. The title
        // extra is then shown unless it contains "http".
        if (Navigator.handleProtocol(H5Activity.this, reloadUrl, mCtvTitle)) {
          String title = getIntent().getStringExtra("title");
          if (!TextUtils.isEmpty(title) && !title.contains("http")) {
            mCtvTitle.setTitleName(title);
          }
          return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
      }
    });

    mWvView.setWebChromeClient(new WebChromeClient() {

      @Override public void onProgressChanged(WebView view, int newProgress) {
        if (loadingBar == null) {
          return;
        }
        // Below 100 the WebView is kept INVISIBLE. At 100 it is shown 100 ms after the progress
        // bar and cover are hidden, so a half-drawn page is not seen.
        if (newProgress == 100) {
          loadingBar.setVisibility(View.GONE);
          view_cover.setVisibility(View.GONE);
          mWvView.postDelayed(this::showWebView, 100);
        } else {
          loadingBar.setVisibility(View.VISIBLE);
          loadingBar.setProgress(newProgress);
          if (mWvView != null) {
            mWvView.setVisibility(View.INVISIBLE);
          }
        }
        super.onProgressChanged(view, newProgress);
      }

      private void showWebView() {
        if (mWvView != null) {
          mWvView.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  public static boolean isBlindBoxPage(H5Activity activity) {
    return activity.blindBoxPage;
  }

  public static boolean isUrlSuccess(H5Activity activity) {
    return activity.urlSuccess;
  }

  /**
   * Returns the value it was given, so it can be used inside an expression.
   */
  public static boolean setUrlSuccess(H5Activity activity, boolean urlSuccess) {
    activity.urlSuccess = urlSuccess;
    return urlSuccess;
  }

  public static String getEventValue(H5Activity activity) {
    return activity.eventValue;
  }

  public final void showOrderDialog() {
    OrderDialog orderDialog = new OrderDialog(this);
    // The amount and unit confirmed in the dialog are sent to the presenter as feedback.
    orderDialog.setListener(this::onOrderConfirmed);
    orderDialog.show();
  }

  private void onOrderConfirmed(int amount, String unit) {
    if (mPresenter != null) {
      mPresenter.submitFeedback(amount, unit);
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) public void onGooglePayEvent(GooglePayEvent event) {
    // A payment event reloads the page only when the page has registered no callback; otherwise
    // onGooglePaySuccess delivers the result.
    if (mWvView != null && TextUtils.isEmpty(jsCallback)) {
      mWvView.reload();
    }
  }

  @Override public void onGooglePaySuccess(String orderId, String data) {
    if (!TextUtils.isEmpty(jsCallback)) {
      // Example: with jsCallback "payDone" and data "abc", the page runs
      // javascript:payDone('abc');.
      final String javascriptCommand = String.format("javascript:" + jsCallback + "('%s');", data);
      System.out.println("-------->" + javascriptCommand);
      ThreadUtils.runOnUiThread(() -> loadGooglePayCallback(javascriptCommand));
    }
  }

  @Override public void onGooglePayCancel() {
    // A cancelled payment opens the order dialog for feedback.
    showOrderDialog();
  }

  @Override public void onVideoReward() {
    EventTracker2.logFlagEvent("EarnBonus_Click", "WatchVideo_Action");
    // The page's callback receives the same eventValue (task id) that started the video.
    final String javascriptCommand = String.format("javascript:" + jsCallback + "('%s');", eventValue);
    System.out.println("-------->" + javascriptCommand);
    ThreadUtils.runOnUiThread(() -> loadVideoRewardCallback(javascriptCommand));
  }

  private void loadVideoRewardCallback(String javascriptCommand) {
    mWvView.loadUrl(javascriptCommand);
  }

  @Override public void refreshImage(String fullPath) {
    final String javascriptCommand = String.format("javascript:" + jsCallback + "('%s');", fullPath);
    System.out.println("-------->" + javascriptCommand);
    ThreadUtils.runOnUiThread(() -> loadRefreshImageCallback(javascriptCommand));
  }

  private void loadRefreshImageCallback(String javascriptCommand) {
    mWvView.loadUrl(javascriptCommand);
  }

  /**
   * 开启广告
   */
  public final boolean showRewardVideo() {
    // The listener is built once and reused for every video. The reward request reads eventValue
    // when the reward fires, not when the video started.
    if (adListener == null) {
      adListener = new RewardAdListener() {
        @Override public void onReward(ATAdInfo info) {
          if (mPresenter != null) {
            mPresenter.requestVideoReward(Integer.parseInt(getEventValue(H5Activity.this)));
            EventTracker2.logFlagEvent("EarnBonus_Click", "WatchVideos_task");
          }
        }
      };
    }
    // False means no ad was ready to show; the caller then shows an "ad is loading" toast.
    return TopOnAdManager.getInstance().showRewardVideo(this, adListener);
  }

  public final void loadPageUrl() {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // Unlike the no-cache settings, these headers ask for public caching for a year: 24*60*60*365
    // = 31,536,000 seconds.
    Map<String, String> extraHeaders = new HashMap<>(2);
    extraHeaders.put("Pragma", "public");
    extraHeaders.put("Cache-Control", "public, max-age=" + 24 * 60 * 60 * 365);
    mWvView.clearHistory();
    mWvView.clearCache(true);
    // Cookies are synced before loadUrl so that the first request already carries them.
    mPresenter.syncCookies(this, url,fromVipPage);
    mWvView.loadUrl(url, extraHeaders);

  }

  //=================================打开谷歌商店
  public final void openAppStore() {
    final String appPackageName = getPackageName();
    // The store app is tried first. If it cannot be started, the exception leads to the store web
    // page in a browser.
    try {
      Uri uri = Uri.parse("market://details?id=" + appPackageName);
      final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setPackage("com.android.vending");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      //打不开谷歌商城就用浏览器打开
      Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
      final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } finally {
      // Set in finally, so onResume reports the rating whichever store view opened.
      rateGooglePending = true;
    }
  }

  private void reloadRateCallback() {
    mWvView.loadUrl("javascript:getData()");
  }

  private void reloadNotifyCallback() {
    mWvView.loadUrl("javascript:getData()");
  }

  /**
   * 获取资料
   */
  public final void requestProfile() {
    showLoadingDialog();
    // The request is subscribed on the scheduler's worker and observed on the main thread.
    // autoDispose ends it with this activity's lifecycle.
    ApiManager.getInstance()
      .getService()
      .getProfile()
      .compose(SchedulerProvider.getInstance().applySchedulers())
      .compose(AndroidScheduler.observeOnMain())
      .as(RxUtils.autoDispose(this))
      .subscribe(profileBean -> {
        handleProfileResponse(profileBean);
      }, throwable -> {
        onProfileError(throwable);
      });
  }

  private void handleProfileResponse(ProfileBean profileBean) throws Exception {
    hideLoadingDialog();
    // The stored visitor flag takes precedence: visitors are sent to the welcome screen with
    // login_start_type 2 to log in.
    boolean googleLogin = SpUtils.getBoolean("is_visitor_login", false);
    if (googleLogin) {
      Bundle bundle = new Bundle();
      bundle.putInt("login_start_type", 2);
      ActivityNavigator.launchActivity(this, WelcomeActivity.class, bundle);
    } else {
      // Without an email the profile screen opens with H5_TO_PROFILE=1 and this screen closes;
      // with an email the verify dialog is offered.
      if (TextUtils.isEmpty(profileBean.getEmail())) {
        Bundle bundle = new Bundle();
        bundle.putInt("H5_TO_PROFILE", 1);
        ActivityNavigator.launchActivity(this, ProfileActivity.class, bundle);
        finish();
      } else {
        showVerifyEmailDialog();
      }
    }
  }

  public final void showVerifyEmailDialog(){
    // The dialog is built on first use and the same instance is shown on later calls.
    if (authDialog == null) {
      ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
      builder.setTitle("Verify Email Address");
      builder.setMessage("After verifying the email,you can get new \nbenefits and for password recovery");
      builder.setCancelButton("Not now", this::onVerifyNotNowClick);
      builder.setSureButton("Verify", this::onVerifyClick);
      authDialog = builder.build();
    }
    authDialog.show();
  }

  private void onVerifyClick(View view) {
    sendVerificationEmail();
    authDialog.dismiss();
  }

  private void onProfileError(Throwable throwable) throws Exception {
    // Errors only close the loading dialog; no message is shown.
    hideLoadingDialog();
  }

  private void onVerifyNotNowClick(View view) {
    authDialog.dismiss();
  }

  /**
   * send email to complete email
   */
  public final void sendVerificationEmail() {
    ApiManager.getInstance()
      .getService()
      .getVerifyEmail()
      .compose(RxUtils.getIoToMainTransformer())
      .as(RxUtils.autoDispose(this))
      .subscribe(request -> {
        handleSendEmailResponse(request);
      }, throwable -> {
        ToastUtils.showToastText("Email sending failed, please try again");
      });
  }

  private void handleSendEmailResponse(HttpResponse request) throws Exception {
    // Code 0 confirms that the email was sent. Code 1008009 opens the profile screen and closes
    // this one, and any other code does nothing.
    if (request.getCode() == 0) {
      ToastUtils.showToastText("Email sent successfully,please go to confirm");
    } else if (request.getCode() == 1008009) {
      ActivityNavigator.startActivity(this, ProfileActivity.class);
      finish();
    }
  }
}
