/*
 * Turns connectivity broadcasts into calls on one NetworkChangeListener:
 * NetworkUtil.getNetworkType classifies the current network and the matching method is called.
 * Until setListener is called, broadcasts are only logged.
 */
package com.galvevio.download.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.download.main.listener.NetworkChangeListener;
import com.galvevio.download.util.NetworkUtil;

/**
 * 网络监听
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2152, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (NetworkUtil.getNetworkType(context)) {
            case 1://wifi

                Log.d("dev", "打开了WIFI");
                if (listener != null) listener.onWifiConnected();
                break;
            case 2://移动网络

                Log.d("dev", "打开了移动网络");
                if (listener != null) listener.onMobileConnected();
                break;
            case 0://断网

                Log.d("dev", "断网了");
                if (listener != null) listener.onDisconnected();
                break;
            // Any other type value is ignored.
            default:
                break;
        }
    }

    /**
     * Holds a single listener; setListener replaces it, and null turns forwarding off.
     */
    private NetworkChangeListener listener;

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }
}
