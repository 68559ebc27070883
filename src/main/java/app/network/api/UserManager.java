/*
 * Builds and holds the HTTP stack as a lazily created singleton: a cache directory, a cached
 * OkHttpClient with its Retrofit, a short-timeout client without cache, and the ApiService created
 * from the cached Retrofit. Both clients run an interceptor that stamps online requests with
 * token, time-zone, app, device, push, advertising, carrier, language and country headers, and
 * forces cache-only requests when offline. The cached client's interceptor can also fail requests
 * while a JVM HTTP proxy is set, and it rewrites response Cache-Control. The class also acts as a
 * BaseView, so UserAccountUtils reads and saves the account through it.
 */
package app.network.api;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.account.LoginResultBean;

import app.account.BaseView;
import app.account.UserAccountUtils;
import app.config.ApiUrls;
import app.device.util.DeviceUtil;
import app.device.util.SpUtils;
import app.network.api.converter.JsonConverterFactory;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.CacheControl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class UserManager implements BaseView {
    /**
     * Null until initRetrofit runs; getRetrofit and initApiService depend on it being built.
     */
    public Retrofit retrofit = null;
    public OkHttpClient okHttpClient = null;
    /**
     * Client with a 3-second limit per phase, no cache and no connection retries.
     */
    public OkHttpClient noCacheOkHttpClient = null;
    public String baseUrl = ApiUrls.apiUrl;
    /**
     * Set by initCacheDir, which must run before initOkHttpClient because the HTTP cache is
     * created in this directory.
     */
    public String cacheDir;
    public String appInfo;
    public ApiService apiService;



    /**
     * The order matters: cache directory before the cached client, each client before its
     * Retrofit, and the cached Retrofit before the ApiService it creates.
     */
    public UserManager() {
        initCacheDir();

        // Sent as the X-App-Info header: version, app label and platform joined by slashes.
        appInfo = new StringBuilder()
                .append("2.4.3")
                .append("/RomanceStories")
                .append("/android")
                .toString();
        initOkHttpClient();
        initRetrofit();
        initNoCacheOkHttpClient();
        initNoCacheRetrofit();
        initApiService();
    }

    /**
     * The nested holder defers construction, and so all network setup, until getInstance first
     * touches it; JVM class initialization makes that creation happen once even across threads.
     */
    public static class SingletonHolder {
        public static final UserManager INSTANCE = new UserManager();
    }

    /**
     * 单例模式静态构造方法
     */
    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Compares the external storage state with MEDIA_MOUNTED; an empty state or any exception,
     * which is logged, yields false.
     */
    public final boolean isExternalStorageMounted() {
        try {
            if (!TextUtils.isEmpty(Environment.getExternalStorageState())) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return false;
    }

    public String initCacheDir() {
        // The external cache is used only when it exists and storage is mounted; otherwise the
        // app's internal cache directory is used.
        if ((Utils.getApp().getExternalCacheDir() != null) && isExternalStorageMounted()) {
            cacheDir = Utils.getApp().getExternalCacheDir().toString();
        } else {
            cacheDir = Utils.getApp().getCacheDir().toString();
        }
        return cacheDir;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The token comes from UserAccountUtils with this object as the view; both interceptors call
     * this for every online request.
     */
    @Override
    public String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean account, boolean persistence) {
        UserAccountUtils.saveAccount(this, account, persistence);
    }


    /**
     * Application interceptor of the cached client, so it runs for every call made through
     * okHttpClient and therefore through apiService.
     */
    private Response cacheInterceptor(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        boolean isProxyFilter = SpUtils.getBoolean2("is_proxy_filter",false);
        // When the stored is_proxy_filter flag is true and isProxyEnabled finds a JVM proxy, the
        // call fails with an IOException before any header work or network access.
        if (isProxyFilter && isProxyEnabled()) {
            throw new IOException("Request blocked: proxy in use");
        }
        // Connectivity is checked here and again after the response, so a connection change during
        // the call can make the two branches differ.
        if (NetworkUtils.isConnected()) {
            // addHeader appends, so a header the caller already set is sent twice; the device
            // header falls back to an empty string when no stored id exists.
            request = request.newBuilder()
                    .addHeader("token", getUserToken())

                    .addHeader("timeZone", getTimeZoneOffset())
                    .addHeader("X-App-Info",appInfo)
                    .addHeader("device", SpUtils.getString3(Utils.getApp(),"gp_device_id",""))
                    .addHeader("User-Agent","device/"+ DeviceUtil.getDeviceInfo())
                    .addHeader("Accept-Encoding","identity")
                    .addHeader("push-device",PushServiceFactory.getCloudPushService().getDeviceId())
                    .addHeader("gps-adid", MyApplication.GPS_ID)
                    .addHeader("carrier-filter",DeviceUtil.getSimCountryCode())
                    .addHeader("language-filter",Locale.getDefault().getLanguage())
                    .addHeader("country-filter",Locale.getDefault().getCountry())
                    .addHeader("tz-filter",TimeZone.getDefault().getID())
                    .build();

        } else {
            // Offline, FORCE_CACHE makes OkHttp answer only from the 50 MB cache; with no stored
            // entry it returns a 504 response without touching the network.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        // The response is copied into a builder so its Cache-Control header can be replaced before
        // the caller sees it.
        Response.Builder mBuilder = chain.proceed(request).newBuilder();

        if (NetworkUtils.isConnected()) {
            // Online responses are marked max-age=0, so they count as stale at once.
            int maxAge = 0;
            mBuilder.header("Cache-Control", "public, max-age=" + maxAge);
        } else {
            // 60*60*24*28 = 2,419,200 seconds, so offline responses accept cached data up to 28
            // days old.
            int maxStale = 60 * 60 * 24 * 28;
            mBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
        }
        return mBuilder.build();
    }

    /**
     * Whole hours of the default zone's raw offset, ignoring daylight saving; integer division
     * truncates toward zero, so +05:30 (19,800,000 ms) gives "5" and -03:30 gives "-3".
     */
    public String getTimeZoneOffset() {
        return String.valueOf(TimeZone.getDefault().getRawOffset()/(60*60*1000));
    }

    /**
     * Same online headers and offline FORCE_CACHE as cacheInterceptor, but with no proxy check and
     * no response rewriting; because its client has no cache, offline calls get OkHttp's 504
     * response.
     */
    private Response headerInterceptor(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (NetworkUtils.isConnected()) {
            request = request.newBuilder()
                    .addHeader("token", getUserToken())
                    .addHeader("timeZone", getTimeZoneOffset())
                    .addHeader("X-App-Info",appInfo)
                    .addHeader("device", SpUtils.getString3(Utils.getApp(),"gp_device_id",""))
                    .addHeader("User-Agent","device/"+ DeviceUtil.getDeviceInfo())
                    .addHeader("Accept-Encoding","identity")
                    .addHeader("push-device",PushServiceFactory.getCloudPushService().getDeviceId())
                    .addHeader("gps-adid",MyApplication.GPS_ID)
                    .addHeader("carrier-filter",DeviceUtil.getSimCountryCode())
                    .addHeader("language-filter",Locale.getDefault().getLanguage())
                    .addHeader("country-filter",Locale.getDefault().getCountry())
                    .addHeader("tz-filter",TimeZone.getDefault().getID())
                    .build();

        } else {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        return chain.proceed(request);
    }

    public void initOkHttpClient() {
        try {
            // The cache holds 50*1024*1024 = 52,428,800 bytes; any exception while building is
            // only printed, leaving okHttpClient null when initRetrofit reads it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cache(new Cache(new File(cacheDir), 50 * 1024 * 1024))
                    .addInterceptor(this::cacheInterceptor)
                    // 设置超时时间
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    // 设置失败重连
                    .retryOnConnectionFailure(true);

            okHttpClient = builder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initNoCacheOkHttpClient() {
        // Every phase times out after 3 seconds, and a failed connection is not retried.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(this::headerInterceptor)
                // 设置失败重连
                .retryOnConnectionFailure(false)
                //设置超时时间
                .connectTimeout(3L, TimeUnit.SECONDS)
                .readTimeout(3L, TimeUnit.SECONDS)
                .writeTimeout(3L, TimeUnit.SECONDS);

        noCacheOkHttpClient = builder.build();
    }

    public void initNoCacheRetrofit() {
        // Builds a Retrofit over noCacheOkHttpClient with the same Gson converter and RxJava2
        // adapter as initRetrofit.
        new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(noCacheOkHttpClient)
                .addConverterFactory(JsonConverterFactory.create(new com.google.gson.Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void initRetrofit() {
        // baseUrl comes from ApiUrls.apiUrl at field initialization; the Gson-backed
        // JsonConverterFactory parses bodies, and RxJava2CallAdapterFactory lets ApiService
        // methods return RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(JsonConverterFactory.create(new com.google.gson.Gson()))
                // 支持Rxjava平台
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void initApiService() {
        // Requires retrofit to be built already, which is why the constructor runs this last.
        apiService = retrofit.create(ApiService.class);

    }

    public boolean isProxyEnabled() {
        // Reads the JVM http.proxyHost and http.proxyPort properties, and a missing port becomes
        // -1; for example, a set host with port "8080" gives true, while a set host with no port,
        // or an empty host, gives false.
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        boolean isProxyEnabled = (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1);
        String message = "isWifiProxy: " + proxyAddress;
        message = "isWifiProxy: port = " + proxyPort;
        return isProxyEnabled;
    }
}
