// Stand-in for Aliyun push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (the SDK is not served).
// getCloudPushService returns one local push service: register succeeds (onSuccess on the main looper) and
// getDeviceId returns a stable LOCAL id (32 hex digits made from the app's package name once init has run; the same
// on every run), so request headers always carry a device id. Registrations are written to the log only.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushServiceFactory {
    private static final String TAG = "AliyunPush";
    private static volatile String deviceSeed = "aliyun-push";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            Log.i(TAG, "register: device " + getDeviceId());
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("registered device " + getDeviceId()));
        }

        @Override
        public String getDeviceId() {
            return UUID.nameUUIDFromBytes(deviceSeed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
    };

    private PushServiceFactory() {
    }

    public static void init(Context context, boolean enableLog) {
        deviceSeed = "aliyun-push:" + context.getPackageName();
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
