/*
 * Reports connectivity through the application's ConnectivityManager. isNetworkConnected is true
 * only when an active network exists and reports itself connected.
 */
package app.device.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

/**
 * 封装了网络操作相关的常用方法
 */
public final class NetworkUtils3 {

    /**
     * 是否有网络连接 （网络数据流量、wifi任意一种有就可以）
     *
     * @return true/false
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 获取当前活动的网络信息
     *
     * @return NetworkInfo
     */
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which isNetworkConnected treats as offline.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }


}
