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
import e.d.a.a.s;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.d0;
import l.f0;
import l.h0;
import l.h_2;
import l.i_2;

import o.m_2;
import o.p.a.g_2;

public class UserManager implements BaseView {
    public m_2 retrofit = null;
    public d0 okHttpClient = null;
    public d0 noCacheOkHttpClient = null;
    public String baseUrl = ApiUrls.apiUrl;
    public String cacheDir;
    public String appInfo;
    public ApiService apiService;



    public UserManager() {
        initCacheDir();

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

    public static class SingletonHolder {
        public static final UserManager INSTANCE = new UserManager();
    }

    /**
     * 单例模式静态构造方法
     */
    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public final boolean isExternalStorageMounted() {
        try {
            if (!TextUtils.isEmpty(Environment.getExternalStorageState())) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return true;
                }
            }
        } catch (Exception e) {
            s.n(e.getMessage());
        }
        return false;
    }

    public String initCacheDir() {
        if ((Utils.e().getExternalCacheDir() != null) && isExternalStorageMounted()) {
            cacheDir = Utils.e().getExternalCacheDir().toString();
        } else {
            cacheDir = Utils.e().getCacheDir().toString();
        }
        return cacheDir;
    }

    public m_2 getRetrofit() {
        return retrofit;
    }

    @Override
    public String getUserToken() {
        return UserAccountUtils.readUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean account, boolean persistence) {
        UserAccountUtils.saveAccount(this, account, persistence);
    }


    private h0 cacheInterceptor(a0.a chain) throws IOException {
        f0 request = chain.request();
        boolean isProxyFilter = SpUtils.getBoolean2("is_proxy_filter",false);
        if (isProxyFilter && isProxyEnabled()) {
            return null;
        }
        if (NetworkUtils.c()) {
            request = request.h()
                    .a("token", getUserToken())

                    .a("timeZone", getTimeZoneOffset())
                    .a("X-App-Info",appInfo)
                    .a("device", SpUtils.getString3(Utils.e(),"gp_device_id",""))
                    .a("User-Agent","device/"+ DeviceUtil.getDeviceInfo())
                    .a("Accept-Encoding","identity")
                    .a("push-device",PushServiceFactory.getCloudPushService().getDeviceId())
                    .a("gps-adid", MyApplication.GPS_ID)
                    .a("carrier-filter",DeviceUtil.getSimCountryCode())
                    .a("language-filter",Locale.getDefault().getLanguage())
                    .a("country-filter",Locale.getDefault().getCountry())
                    .a("tz-filter",TimeZone.getDefault().getID())
                    .b();

        } else {
            request = request.h()
                    .c(i_2.n)
                    .b();
        }
        h0.a mBuilder = chain.b(request).V();

        if (NetworkUtils.c()) {
            int maxAge = 0;
            mBuilder.i("Cache-Control", "public, max-age=" + maxAge);
        } else {
            int maxStale = 60 * 60 * 24 * 28;
            mBuilder.i("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
        }
        return mBuilder.c();
    }

    public String getTimeZoneOffset() {
        return String.valueOf(TimeZone.getDefault().getRawOffset()/(60*60*1000));
    }

    private h0 headerInterceptor(a0.a chain) throws IOException {
        f0 request = chain.request();
        if (NetworkUtils.c()) {
            request = request.h()
                    .a("token", getUserToken())
                    .a("timeZone", getTimeZoneOffset())
                    .a("X-App-Info",appInfo)
                    .a("device", SpUtils.getString3(Utils.e(),"gp_device_id",""))
                    .a("User-Agent","device/"+ DeviceUtil.getDeviceInfo())
                    .a("Accept-Encoding","identity")
                    .a("push-device",PushServiceFactory.getCloudPushService().getDeviceId())
                    .a("gps-adid",MyApplication.GPS_ID)
                    .a("carrier-filter",DeviceUtil.getSimCountryCode())
                    .a("language-filter",Locale.getDefault().getLanguage())
                    .a("country-filter",Locale.getDefault().getCountry())
                    .a("tz-filter",TimeZone.getDefault().getID())
                    .b();

        } else {
            request = request.h()
                    .c(i_2.n)
                    .b();
        }
        return chain.b(request);
    }

    public void initOkHttpClient() {
        try {
            d0.b_2 builder = new d0.b_2()
                    .c(new h_2(new File(cacheDir), 50 * 1024 * 1024))
                    .a(this::cacheInterceptor)
                    // 设置超时时间
                    .e(15, TimeUnit.SECONDS)
                    .i(120, TimeUnit.SECONDS)
                    .l(30, TimeUnit.SECONDS)
                    // 设置失败重连
                    .j(true);

            okHttpClient = builder.b();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initNoCacheOkHttpClient() {
        d0.b_2 builder = new d0.b_2()
                .a(this::headerInterceptor)
                // 设置失败重连
                .j(false)
                //设置超时时间
                .e(3L, TimeUnit.SECONDS)
                .i(3L, TimeUnit.SECONDS)
                .l(3L, TimeUnit.SECONDS);

        noCacheOkHttpClient = builder.b();
    }

    public void initNoCacheRetrofit() {
        new m_2.b_2()
                .c(baseUrl)
                .g(noCacheOkHttpClient)
                .b(JsonConverterFactory.create(new e.k.d.e_2()))
                .a(g_2.d())
                .e();
    }

    public void initRetrofit() {
        retrofit = new m_2.b_2()
                .c(baseUrl)
                .g(okHttpClient)
                .b(JsonConverterFactory.create(new e.k.d.e_2()))
                // 支持Rxjava平台
                .a(g_2.d())
                .e();
    }

    public void initApiService() {
        apiService = retrofit.d(ApiService.class);

    }

    public boolean isProxyEnabled() {
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        boolean isProxyEnabled = (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1);
        String message = "isWifiProxy: " + proxyAddress;
        message = "isWifiProxy: port = " + proxyPort;
        return isProxyEnabled;
    }
}
