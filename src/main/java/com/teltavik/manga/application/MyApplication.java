/*
 * Sets up the app process. onCreate publishes the instance through static fields, creates the
 * app-wide ViewModelStore returned to ViewModelStoreOwner callers, and on Android 9+ gives each
 * non-main process its own WebView data directory. Push setup runs in every process. Its
 * asynchronous success callback then installs the custom notification style through
 * onPushRegistered and setupBasicNotification. The main-process block then starts crash reporting,
 * ads, Adjust with per-activity resume/pause reports, TalkingData, the books directory, skinning,
 * the TitleBar default, the unfinished-order check, the RxJava error handler and customer service,
 * in that order.
 */
package com.teltavik.manga.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.multidex.MultiDexApplication;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.alibaba.sdk.android.push.register.GcmRegister;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hjq.bar.TitleBar;
import com.teltavik.manga.R;
import com.tendcloud.tenddata.TCAgent;

import com.hjq.bar.initializer.LightBarInitializer;
import app.device.util.ProcessUtil;
import app.device.util.CacheDirHelper;
import app.device.util.DeviceIdUtils;
import app.common.core.base.util.type;
import app.pay.PatrickPayHandler;
import skin.view.SkinCompatViewFactory;

import io.reactivex.functions.Consumer;

import app.help.aihelp.CustomerServiceHelper;

import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.IOException;

import skin.support.SkinCompatManager;

public class MyApplication extends MultiDexApplication implements ViewModelStoreOwner {
    /**
     * Both statics are assigned at the start of onCreate and stay null until then, so
     * getAppContext returns null if called earlier.
     */
    public static MyApplication INSTANCE;
    public static Context      mContext;
    /**
     * Created once in onCreate. getViewModelStore returns null before that, and ViewModels kept in
     * this store live as long as the process.
     */
    public ViewModelStore viewModelStore;

    /**
     * Assigned in initPush before register is called, so the success callback can read it through
     * getCloudPushService.
     */
    public CloudPushService cloudPushService;
    /**
     * Empty until Adjust's asynchronous callback delivers the Google advertising id, and the
     * callback stores "" rather than null when no id comes back.
     */
    public static  String    GPS_ID = "";

    /**
     * Channel id "1" is the id that notifications must name to use these settings. Below API 26
     * channels do not exist and nothing is done. Once a channel with this id exists, Android
     * ignores later changes to its lights and vibration.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Values are milliseconds that alternate wait and vibrate, starting with a wait: 100
            // off, 200 on, 300 off, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Finds the name of the current process by matching its pid against the running app processes.
     * Returns null for a null context or when no entry matches.
     */
    public final String getProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //noinspection ConstantConditions
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }

        return null;
    }

    public final void initPlugins() {
        // The skin manager is created without an activity. Both inflaters and both flags are set
        // before loadSkin runs, so the skin is applied with them in place.
        final SkinCompatManager pluginManager = SkinCompatManager.withoutActivity(this);

        pluginManager.addInflater(new skin.support.design.app.SkinMaterialViewInflater());
        pluginManager.addInflater(new SkinCompatViewFactory());

        pluginManager.setSkinStatusBarColorEnable(false);
        pluginManager.setSkinWindowBackgroundEnable(false);

        pluginManager.loadSkin();
    }

    public final void initTitleBar() {
        // Sets a process-wide default for every TitleBar created afterwards: the light style, but
        // with AppCompatTextView instances for its text.
        TitleBar.setDefaultInitializer(new LightBarInitializer() {
            @Override
            public TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }
        });
    }

    public static Context getAppContext() {
        return MyApplication.mContext;
    }

    /**
     * Static accessor so the anonymous push callback can reach the outer instance's field.
     */
    public static CloudPushService getCloudPushService(MyApplication myApplication) {
        return myApplication.cloudPushService;
    }

    /**
     * Static entry point used by the push success callback. It only installs the basic
     * notification style.
     */
    public static void onPushRegistered(MyApplication myApplication) {
        myApplication.setupBasicNotification();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /**
     * Forwards every activity resume and pause to Adjust for session tracking, and leaves the
     * other callbacks empty. It is registered only in the main process, right after
     * Adjust.onCreate.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }
        });
    }

    /**
     * The channel is created first, then the SDK is initialised and registration starts.
     * Registration finishes asynchronously, so the notification style is set up only once
     * onSuccess fires.
     */
    public final void initPush(Context context) {
        createNotificationChannel();

        PushServiceFactory.init(context, true);
        this.cloudPushService = PushServiceFactory.getCloudPushService();
        this.cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                StringBuilder sb = new StringBuilder();
                sb.append("init cloudchannel failed -- errorcode:");
                sb.append(errorCode);
                sb.append(" -- errorMessage:");
                sb.append(errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                StringBuilder sb = new StringBuilder();
                sb.append("init cloudchannel success  ");
                // Reads the device id through the static accessor, which returns the same
                // cloudPushService assigned above.
                sb.append(getCloudPushService(MyApplication.this).getDeviceId());

                MyApplication.onPushRegistered(MyApplication.this);
            }
        });
        // Also registers the Google channel, using the sender id and app id from string resources.
        // This call does not wait for the registration above to finish.
        GcmRegister.register(context, getString(R.string.gcm_defaultSenderId), getString(R.string.google_app_id));
    }

    /**
     * Registers a BasicCustomPushNotification with CustomNotificationBuilder under custom
     * notification id 1. The builder call returns the value appended to the message.
     */
    public final void setupBasicNotification() {
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setRemindType(2);
        StringBuilder sb = new StringBuilder();
        sb.append("Set Basic Notification:");
        sb.append(CustomNotificationBuilder.getInstance().setCustomNotification(1, notification));

    }

    /**
     * Replaces RxJava's default handling of errors that no subscriber can receive. The
     * UndeliverableException check comes first, so an undeliverable wrapping an IOException lands
     * there and not in the IO branch. NullPointerException, IllegalArgumentException and
     * IllegalStateException go to the current thread's uncaught-exception handler. IO and
     * interrupted errors are dropped, and any other error is only formatted into a string.
     */
    public final void setupRxErrorHandler() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (throwable instanceof UndeliverableException) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("UndeliverableException=");
                    sb.append(throwable.getCause());
                } else if (throwable instanceof IOException) {
                    // 忽略 IO 异常
                } else if (throwable instanceof InterruptedException) {
                    // 忽略中断异常
                } else if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                    Thread currentThread = Thread.currentThread();
                    // Thread.getUncaughtExceptionHandler falls back to the thread's group when no
                    // handler is set, so the call always has a handler to reach.
                    currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, throwable);
                } else if (throwable instanceof IllegalStateException) {
                    Thread currentThread2 = Thread.currentThread();
                    currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, throwable);
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("unknown exception=");
                    sb2.append(throwable);
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code that runs later in this method can use
        // getAppContext.
        INSTANCE = this;
        mContext = this;

        this.viewModelStore = new ViewModelStore();

        // android 9.0 webview
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9 forbids several processes from sharing one WebView data directory. A
            // suffix is added only for processes whose name differs from the package name, and it
            // must be set before any WebView is used in that process.
            String processName = getProcessName(this);
            if (processName != null && !this.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 初始化 推送
        initPush(this);

        // 以下内容只在主进程里初始化
        if (ProcessUtil.isMainProcess(this)) {
            // Everything in this block runs only in the main process. Other processes get only
            // push, the WebView suffix and type.init.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            // 三方广告平台的初始化
            com.teltavik.manga.page.topon.TopOnAdManager.getInstance().init(this);
            // 初始化utilcode
            com.blankj.utilcode.util.Utils.init(this);

            // adjust 初始化
            AdjustConfig config = new AdjustConfig(this, getString(R.string.adjust_config), "production");
            // Links Adjust data to this install's id from DeviceIdUtils. The config uses the
            // "production" environment with verbose logging.
            config.setExternalDeviceId(DeviceIdUtils.getInstallationId(this));
            config.setLogLevel(LogLevel.VERBOSE);
            Adjust.onCreate(config);
            // The callback arrives later on a thread Adjust chooses, so GPS_ID may still be ""
            // when other code reads it.
            Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String str) {
                    try {
                        if (str == null) {
                            GPS_ID = "";
                        } else {
                            GPS_ID = str;
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            // adjust 监听 Activity 生命周期
            registerActivityCallbacks();

            // 初始化talkingdata
            TCAgent.LOG_ON = false;
            // TalkingData logging is switched off just before init, which uses the resource key
            // and the channel name "RomanceStories".
            TCAgent.init(this, getString(R.string.talking_data_key), "RomanceStories");

            // 创建book存储的目录
            File file = new File(CacheDirHelper.getDiskCachePath(this, "books"));
            // mkdir creates only the last path segment, so the parent of the books cache path must
            // already exist.
            if (!file.exists()) file.mkdir();

            // 在主进程里初始化插件
            initPlugins();
            // 初始化 TitleBar
            initTitleBar();

            // 检查未处理的订单
            new PatrickPayHandler().checkUnfinishedOrders();
            // 监听RxJava的全局异常
            setupRxErrorHandler();

            // Customer service is the last step that runs only in the main process.
            CustomerServiceHelper.getInstance().init();
        }

        // Runs in every process, after all other setup.
        type.init(this);
    }
}
