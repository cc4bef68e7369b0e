/*
 * Collects device, app, network and hardware details as static helpers. Each helper takes a
 * Context or reads system state, and most return a fallback value (empty string, null, -1, 0 or a
 * fixed default) instead of throwing. Every non-trivial method first calls PatchProxy.proxy with
 * the shared patchRedirect; when the result reports isSupported, it returns that result without
 * running its own body, so that check must stay first. getOperatorType builds on getSimOperator,
 * and getNetworkTypeName and getNetworkDetail build on getNetworkType. getMacAddress picks one of
 * three MAC readers by API level. The only mutable shared value is defaultNetworkType, which
 * getNetworkDetail returns for mobile connections.
 */
package com.galvevio.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Passed to PatchProxy.proxy by every proxied method below, together with a per-method id;
     * when the returned result reports isSupported, the method returns that result and skips its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Returned as-is by getNetworkDetail for an active mobile connection; it is public and
     * mutable, so code elsewhere can set it.
     */
    public static String defaultNetworkType = "";

    public DeviceInfo() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2347, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty if the window service or display lookup throws, so the unproxied path never
        // returns null; otherwise width and height in pixels are joined by '*', e.g. 1080 wide and
        // 1920 high gives "1080*1920".
        String resolution = "";

        try {
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Throwable e) {
            LogUtil.info(Statistics.TAG, "Device resolution cannot be determined");
        }

        return resolution;
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2352, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Kept only when the package manager cannot find this app's own package; a found package
        // with no versionName yields null instead.
        String appVersionName = "1.0";

        try {
            appVersionName =
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(Statistics.TAG, "No app version found");
        }

        return appVersionName;
    }

    public static int getAppVersionCode(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2353, new Class[] {Context.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 marks a failed package lookup; only a non-null PackageInfo replaces it with
        // versionCode.
        int code = -1;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo info = null;

        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info != null) {
            code = info.versionCode;
        }

        return code;
    }

    public static String getDeviceId(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2356, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceId = "";

        try {
            deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        } catch (Throwable ignored) {
            // no permission or no telephony service: keep the empty id
        }

        return deviceId;
    }

    public static String getSimOperator(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2357, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Kept when context is null or the telephony lookup throws; otherwise the value from
        // getSimOperator is returned unchanged.
        String simOperator = "000";
        if (context != null) {
            try {
                simOperator = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return simOperator;
    }

    public static int getOperatorType(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2358, new Class[] {Context.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays 0 for a null or unmatched operator string, including the "000" fallback from
        // getSimOperator.
        int operatorType = 0;
        String imsi = getSimOperator(context);
        if (imsi != null) {
            // Prefixes 46000 and 46002 give 2, 46001 gives 3 and 46003 gives 1; e.g. "46001"
            // passes the first negated test, matches the next one and yields 3.
            if (!imsi.startsWith("46000") && !imsi.startsWith("46002")) {
                if (imsi.startsWith("46001")) {
                    operatorType = 3;
                } else if (imsi.startsWith("46003")) {
                    operatorType = 1;
                }
            } else {
                operatorType = 2;
            }
        }

        return operatorType;
    }

    public static int getNetworkType(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2359, new Class[] {Context.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Result codes are 0 for no or unrecognised connection, 1 for Wi-Fi, and 2, 3 and 4 for
        // the mobile generations that getNetworkTypeName labels 2G, 3G and 4G.
        int netType = 0;
        ConnectivityManager connMgr =
            (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; any other type leaves
            // netType at 0.
            switch (networkInfo.getType()) {
                case 0:
                    // Subtypes are TelephonyManager NETWORK_TYPE values and return straight out of
                    // the method; e.g. subtype 13 (LTE) gives 4 and subtype 3 (UMTS) gives 3. 16 (GSM)
                    // gives 2, 17 (TD-SCDMA) 3, and 18 to 20 (IWLAN, LTE-CA, NR) 4, the last code.
                    switch (networkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 16:
                            return 2;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return 3;
                        case 13:
                        case 18:
                        case 19:
                        case 20:
                            return 4;
                    }
                    // A mobile subtype not listed above, such as 0 for unknown, breaks out and the
                    // method returns 0.
                    break;
                case 1:
                    netType = 1;
            }
        }

        return netType;
    }

    public static String getNetworkTypeName(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2360, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The initial label is kept only for a code outside 0 to 4, which the unproxied
        // getNetworkType never produces.
        String netTypeName = "unknown";
        switch (getNetworkType(context)) {
            case 0:
                netTypeName = "unkown";
                break;
            case 1:
                netTypeName = "wifi";
                break;
            case 2:
                netTypeName = "2G";
                break;
            case 3:
                netTypeName = "3G";
                break;
            case 4:
                netTypeName = "4G";
        }

        return netTypeName;
    }

    public static String getMacAddress(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2361, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Below API 23 the address comes from WifiManager, at exactly 23 from a shell read of the
        // wlan0 address file, and at 24 or above from NetworkInterface; e.g. on API 26
        // getWlanMacFromInterface is used.
        return Build.VERSION.SDK_INT < 23
            ? getWifiMacAddress(context)
            : (Build.VERSION.SDK_INT < 24 ? getWlanMacLine() : getWlanMacFromInterface());
    }

    private static String getWifiMacAddress(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2362, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null context gives an empty string, while missing connection info below gives null, so
        // callers can see either.
        if (context == null) {
            return "";
        }
        WifiManager wifi =
            (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiInfo info = null;

        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null) {
            return null;
        }
        String address = info.getMacAddress();
        if (!TextUtils.isEmpty(address)) {
            // Locale.ENGLISH keeps the upper-casing of hex letters independent of the device
            // locale; an empty or null address passes through unchanged.
            address = address.toUpperCase(Locale.ENGLISH);
        }

        return address;
    }

    private static String getWlanMacLine() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2363, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays null when the command prints nothing or an IOException occurs; otherwise the loop
        // breaks on the first line read and keeps it trimmed.
        String macAddress = null;
        String line = "";
        Process process = null;
        LineNumberReader input = null;

        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);

            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }

        return macAddress;
    }

    private static String getWlanMacFromInterface() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2364, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The list is built so its size can be logged; any exception during the scan is caught
            // below and the method returns null.
            List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Log.d("Utils", "all:" + interfaces.size());
            Iterator iterator = interfaces.iterator();

            while (iterator.hasNext()) {
                NetworkInterface interf = (NetworkInterface) iterator.next();
                // Only an interface named wlan0, matched case-insensitively, is used; if there is
                // none, the loop ends and null is returned.
                if (interf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = interf.getHardwareAddress();
                    // A wlan0 without a hardware address ends the search with null instead of
                    // checking further interfaces.
                    if (macBytes == null) {
                        return null;
                    }

                    Log.d("Utils", "macBytes:" + macBytes.length + "," + interf.getName());
                    StringBuilder res = new StringBuilder();
                    int length = macBytes.length;

                    for (int index = 0; index < length; ++index) {
                        byte b = macBytes[index];
                        // Each byte becomes two upper-case hex digits and a colon, and %X treats a
                        // Byte as unsigned; bytes {0x02, 0x1A, -85} build "02:1A:AB:", and
                        // removing the last colon gives "02:1A:AB".
                        res.append(String.format("%02X:", new Object[] {Byte.valueOf(b)}));
                    }

                    // drop the trailing separator
                    if (res.length() > 0) {
                        res.deleteCharAt(res.length() - 1);
                    }

                    return res.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getWlanMacViaShell() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2365, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every output line is trimmed and appended with no separator; the value stays empty if
        // the command fails or prints nothing.
        String MARSHMALLOW_MAC = "";
        Process process = null;
        InputStreamReader in = null;

        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            in = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(in);

            String line;
            while ((line = input.readLine()) != null) {
                MARSHMALLOW_MAC = MARSHMALLOW_MAC + line.trim();
            }

            // Reached only after a full read; the finally block below closes the stream reader and
            // ends the process in every case.
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return MARSHMALLOW_MAC;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getUserAgent() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2366, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The value is the JVM's http.agent system property, so the result is null when that
        // property is unset.
        return System.getProperty("http.agent");
    }

    public static String getDeviceType(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2367, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Masking with 15 (SCREENLAYOUT_SIZE_MASK) isolates the size class; LARGE and XLARGE count
        // as a pad, while SMALL, NORMAL and UNDEFINED count as a phone.
        boolean isPad = (context.getResources().getConfiguration().screenLayout
            & 15) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isPad ? "Android Pad" : "Android Phone";
    }

    public static String getNetworkDetail(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2368, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int speed = 0;
        String unit = "";
        // Only a Wi-Fi result of 1 builds a signal report; every other code goes to the else
        // branch, which calls getNetworkType a second time.
        if (getNetworkType(context) == 1) {
            WifiManager wifiManager =
                (WifiManager) context.getSystemService("wifi");
            WifiInfo info = wifiManager.getConnectionInfo();
            int level;
            // A null BSSID counts as not associated: level and speed stay 0 and the unit stays
            // empty, giving "wifi强度(0-5):0 speed:0".
            if (info.getBSSID() != null) {
                // calculateSignalLevel with 5 levels maps the RSSI to an integer from 0 to 4, and
                // link speed is in Mbps; e.g. level 3 at 72 gives "wifi强度(0-5):3 speed:72Mbps".
                level = WifiManager.calculateSignalLevel(info.getRssi(), 5);
                speed = info.getLinkSpeed();
                unit = "Mbps";
                info.getSSID();
            } else {
                level = 0;
            }

            return "wifi强度(0-5):" + level + " speed:" + speed + unit;
        } else {
            // Code 0 gives "no_network"; codes 2, 3 and 4 return the shared defaultNetworkType.
            return getNetworkType(context) == 0 ? "no_network" : defaultNetworkType;
        }
    }

    public static String getCpuModel() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2369, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = "/proc/cpuinfo";
        // Only the first line of /proc/cpuinfo is read, and the text after its first colon and
        // following whitespace is returned; e.g. "model name\t: X" gives "X". The split limit of 2
        // keeps any later colons in the value.
        String firstLine = null;
        String unit = "";
        BufferedReader br = null;

        try {
            FileReader fileReader = new FileReader(path);
            br = new BufferedReader(fileReader);
            firstLine = br.readLine();
            String[] parts = firstLine.split(":\\s+", 2);
            int length = parts.length;

            for (int index = 0; index < length; ++index) {
                String item = parts[index];
            }

            // The value part is taken without a length check, so this relies on the first line
            // containing a colon followed by whitespace; a missing or unreadable file leaves the
            // empty default.
            unit = parts[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return unit;
    }

    public static String getIpAddress(Context context) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {context}, null, patchRedirect, true, 2371, new Class[] {Context.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        NetworkInfo info = ((ConnectivityManager) context
            .getSystemService("connectivity")).getActiveNetworkInfo();
        // Returns null unless the active network is connected and is either mobile (type 0) or
        // Wi-Fi (type 1).
        if (info != null && info.isConnected()) {
            // For mobile data, every interface is scanned in enumeration order and the first
            // non-loopback IPv4 address is returned, whichever interface it belongs to.
            if (info.getType() == 0) {
                try {
                    Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

                    while (interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
                        Enumeration addresses = networkInterface.getInetAddresses();

                        while (addresses.hasMoreElements()) {
                            InetAddress inetAddress = (InetAddress) addresses.nextElement();
                            if (!inetAddress.isLoopbackAddress() &&
                                inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == 1) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService("wifi");
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo holds the IPv4 address as an int with the first octet in its lowest
                // byte; Formatter.formatIpAddress turns that into dotted text.
                return Formatter.formatIpAddress(wifiInfo.getIpAddress());
            }
        }

        return null;
    }

    public static String getOsName() {
        return "Android";
    }
}
