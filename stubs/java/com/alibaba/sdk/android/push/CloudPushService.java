// Stand-in for Aliyun push's com.alibaba.sdk.android.push.CloudPushService (the SDK is not served); the local
// implementation comes from PushServiceFactory.getCloudPushService().
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();
}
