/*
 * What NetworkChangedReceiver reports when the active network changes.
 */
package com.galvevio.download.main.listener;

public interface NetworkChangeListener {

    void onWifiConnected();

    void onMobileConnected();

    void onDisconnected();
}
