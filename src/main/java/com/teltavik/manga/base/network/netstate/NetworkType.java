package com.teltavik.manga.base.network.netstate;

/**
 * The kind of the active connection, as NetworkUtil reports it.
 */
public enum NetworkType {
    NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE
}
