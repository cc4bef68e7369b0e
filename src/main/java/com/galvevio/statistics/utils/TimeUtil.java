/*
 * Produces current-time strings: epoch milliseconds as decimal text, the local date-time in
 * "yyyy-MM-dd HH:mm:ss", or an elapsed duration rendered through the same pattern. Every method
 * first lets the Robust redirect supply the result.
 */
package com.galvevio.statistics.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCurrentTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2439, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Plain decimal epoch milliseconds with no separators or padding.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrentDateTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2440, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Date currentTimestamp = new Date();
        // A new SimpleDateFormat is made per call, so no formatter instance is shared between
        // threads; it uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTimestamp);
    }

    public static String formatElapsedTime(long beginTimestemp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(beginTimestemp)}, null, changeQuickRedirect, true, 2441,
                new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The elapsed millis become a Date counted from the epoch and are formatted as a calendar
        // time. Starting 5000 ms ago, a UTC zone shows the epoch day at 00:00:05, and other zones
        // shift the hour.
        long elapsedTimeMillis = System.currentTimeMillis() - beginTimestemp;
        Date date = new Date(elapsedTimeMillis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
