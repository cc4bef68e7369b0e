/*
 * The network facts that the RTC SDK's error reports carry: the kind of the active network and
 * the SIM's operator, read through the application context given to ContextUtils.
 */
package org.jaltavia.sdk.adapter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baijiayun.ContextUtils;

public class NetworkUtils {

    /** "WIFI", "MOBILE", another type's name, or "NONE" without a connected network. */
    public static String getNetworkType() {
        Context context = ContextUtils.getApplicationContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    public static String getSimOperatorName() {
        Context context = ContextUtils.getApplicationContext();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
    }
}
