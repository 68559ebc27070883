/*
 * Broadcast receiver that reacts only to connectivity-change intents. It asks NetworkUtil for the
 * current network type and fans that type out to every registered observer. NETWORK_NO triggers
 * onNetDisconnected; any other type triggers onNetConnected with that type.
 */
package com.teltavik.manga.base.network.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.lib.base.network.netstate.NetStateChangeObserver;
import app.core.lib.base.network.netstate.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播接收 网络监听
 */

public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Observers are called in insertion order, and an observer added twice receives each event
     * twice.
     */
    public List<NetStateChangeObserver> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkType networkType = NetworkUtil.getNetworkType(context);
            dispatchNetState(networkType);
        }
    }

    public final void dispatchNetState(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetStateChangeObserver listener : listeners) {
                listener.onNetDisconnected();
            }
        } else {
            for (NetStateChangeObserver listener : listeners) {
                listener.onNetConnected(networkType);
            }
        }
    }
}
