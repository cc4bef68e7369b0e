/*
 * Classifies the current connection into an int code: 2 for Wi-Fi, 3, 4 or 5 for groups of mobile
 * subtypes, 6 for an unrecognised mobile subtype, 1 when nothing matched and airplane mode is on,
 * else 0. Wi-Fi is checked before mobile, so it wins when both are up. Airplane mode is consulted
 * only after neither matched, so a usable network overrides it: airplane mode with Wi-Fi connected
 * returns 2.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetUtil {
    public static ChangeQuickRedirect patchRedirect;

    public NetUtil() {
    }

    public static int getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10453, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            int netType = 0;
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Without a ConnectivityManager the only distinction left is airplane mode, giving 1
            // or 0.
            if (mConnectivityManager == null) {
                if (isAirplaneModeOn(context)) {
                    netType = 1;
                }

                return netType;
            } else {
                NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. A Wi-Fi
                    // network that is still connecting already counts as Wi-Fi.
                    NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(1);
                    if (mWiFiNetworkInfo != null) {
                        NetworkInfo.State wifiState = mWiFiNetworkInfo.getState();
                        if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                            netType = 2;
                            return netType;
                        }
                    }

                    int subType;
                    NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(0);
                    if (mMobileNetworkInfo != null) {
                        NetworkInfo.State mobileState = mMobileNetworkInfo.getState();
                        String subTypeName = mMobileNetworkInfo.getSubtypeName();
                        if (mobileState != null && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                            // The subtype is read from the active network, not from the mobile
                            // entry, and holds a TelephonyManager network-type code. Only 13 (LTE)
                            // maps to 5.
                            subType = activeNetInfo.getSubtype();
                            switch (subType) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    netType = 3;
                                    return netType;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    netType = 4;
                                    return netType;
                                case 13:
                                    netType = 5;
                                    return netType;
                                default:
                                    // Codes not listed fall back to the subtype name, compared
                                    // ignoring case, so a name such as "wcdma" still maps to 4 and
                                    // anything else to 6.
                                    if (!subTypeName.equalsIgnoreCase("TD-SCDMA") && !subTypeName.equalsIgnoreCase("WCDMA") && !subTypeName.equalsIgnoreCase("CDMA2000")) {
                                        netType = 6;
                                    } else {
                                        netType = 4;
                                    }

                                    return netType;
                            }
                        }
                    }

                    // Reached when the active network is available but neither Wi-Fi nor mobile is
                    // connected; airplane mode then turns 0 into 1.
                    if (isAirplaneModeOn(context)) {
                        netType = 1;
                    }

                    return netType;
                } else {
                    if (isAirplaneModeOn(context)) {
                        netType = 1;
                    }

                    return netType;
                }
            }
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10454, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // A missing setting defaults to 0, so only a stored 1 counts as on.
            return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
        }
    }
}
