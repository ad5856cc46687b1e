/*
 * Base network callback with empty defaults for connect, which carries the network type, and for
 * disconnect.
 */
package com.alrara.utils.net;

public abstract class NetChangeObserver {
    public void onConnect(NetWorkUtil.netType type) {
    }

    public void onDisConnect() {

    }
}
