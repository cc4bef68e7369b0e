/*
 * Classifies connectivity through ConnectivityManager as 0 for no usable network, 1 for Wi-Fi and
 * 2 for any other connection; both getNetworkType overloads apply the same order of checks.
 */
package com.galvevio.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 获取ConnectivityManager
     *
     * @param context
     * @return ConnectivityManager
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 判断网络是否可用
     *
     * @param mConnectivityManager
     * @return boolean
     */
    public static boolean isNetworkUnavailable(ConnectivityManager mConnectivityManager) {
        // A null manager counts as no network.
        boolean mResult = mConnectivityManager == null;
        if (!mResult) {
            NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
            mResult = activeNetInfo == null || !activeNetInfo.isAvailable();
        }
        return mResult;
    }

    /**
     * 是否连接wifi
     * return <b>true</b> 连接，否则 <b>false</b>
     */
    public static boolean isWifiConnected(ConnectivityManager mConnectivityManager) {
        NetworkInfo workinfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (workinfo != null) {
            NetworkInfo.State state = workinfo.getState();
            // A Wi-Fi network that is still connecting counts as connected.
            return state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
        }
        return false;
    }

    public static int getNetworkType(ConnectivityManager mConnectivityManager) {
        // Availability is checked first, so isWifiConnected is never reached with a null manager.
        if (NetworkUtil.isNetworkUnavailable(mConnectivityManager)) {
            return 0;
        } else if (NetworkUtil.isWifiConnected(mConnectivityManager)) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager mConnectivityManager = getConnectivityManager(context);
        if (NetworkUtil.isNetworkUnavailable(mConnectivityManager)) {
            return 0;
        } else if (NetworkUtil.isWifiConnected(mConnectivityManager)) {
            return 1;
        } else {
            return 2;
        }
    }
}
