/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
