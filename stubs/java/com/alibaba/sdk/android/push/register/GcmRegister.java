// Stand-in for Aliyun push's com.alibaba.sdk.android.push.register.GcmRegister (the SDK is not served).
// There is no FCM/GCM channel here: the registration is written to the log only.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class GcmRegister {
    private GcmRegister() {
    }

    public static void register(Context context, String sendId, String applicationId) {
        Log.i("AliyunPush", "GCM register sender " + sendId + " app " + applicationId + " (local, nothing sent)");
    }
}
