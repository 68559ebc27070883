package app.core.lib.base.network.netstate;

import com.teltavik.manga.base.network.netstate.NetworkType;

/**
 * Told by NetStateChangeReceiver when the connection goes or comes back.
 */
public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
