/*
 * Groups app-level helpers: clipboard read and write, fixed version values, a User-Agent for HTTP
 * requests, and a server check. getUserAgent builds its value once. getSystemUserAgent takes the
 * WebView default or the http.agent property, escapeUnicode makes it printable ASCII, and
 * buildCourseUserAgent adds the app's course tags, with the result kept in cachedUserAgent for
 * later calls.
 */
package com.zy.zxx.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.zy.zxx.constant.ConstDef;

public class AppUtil {

    /**
     * @desc copy string to clipboard
     */
    public static void copyToClipboard(@NonNull Context context, String label, String text) {
        // A null text leaves the clipboard untouched.
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * @desc get clipboard text
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData primaryClip = cmb.getPrimaryClip();
            if (cmb.hasPrimaryClip() && null != primaryClip && primaryClip.getItemCount() > 0) {
                // Only the first clip item is read; when there is no usable clip the method
                // returns an empty string, never null.
                CharSequence text = primaryClip.getItemAt(0).getText();
                String s = text != null ? text.toString() : "";
                if (!TextUtils.isEmpty(s)) {
                    return s;
                }
            }
        }

        return "";
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context ) {
        return "2.20.10";
    }

    /**
     * 获取构建版本号
     */
    public static int getBuildNumber(Context context) {
        return 115;
    }

    /**
     * http 请求的userAgent header头
     */
    private static String cachedUserAgent = "";

    public static String getUserAgent(Context context) {
        // An empty cache means the value is not yet built; since buildCourseUserAgent can return
        // an empty string, the value is then rebuilt on the next call.
        if (TextUtils.isEmpty(cachedUserAgent)) {
            cachedUserAgent = buildCourseUserAgent(context, getSystemUserAgent(context));
        }
        return cachedUserAgent;
    }

    private static String getSystemUserAgent(Context context) {
        String userAgent;
        // WebSettings.getDefaultUserAgent exists from API 17; below that, or if it throws, the
        // http.agent system property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        return escapeUnicode(userAgent);
    }

    public static String escapeUnicode(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 构造包含课程格式的UA
     * @param userAgent 系统ua
     */
    public static String buildCourseUserAgent(Context context, String userAgent) {
        if (userAgent == null) {
            return "";
        }

        String versionName = "unknown";
        int versionCode = 0;
        // If the package lookup fails, the tags fall back to version name unknown and code 0.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // keep the default version name and code
        }
        String courseVersion = "Course/" + versionName;
        String courseVersionCode = "CourseVersionCode/" + versionCode;

        StringBuilder result = new StringBuilder();
        // When the system UA contains Mobile Safari, the tags go right before it: "... Build/X
        // Mobile Safari/Y" becomes "... Build/X Course-Student Course/2.1 CourseVersionCode/5
        // Mobile Safari/Y"; otherwise they are appended after a space.
        int insertPos = userAgent.indexOf("Mobile Safari");
        if (insertPos >= 0) {
            result.append(userAgent.substring(0, insertPos));
            result.append("Course-Student");
            result.append(" ");
            result.append(courseVersion);
            result.append(" ");
            result.append(courseVersionCode);
            result.append(" ");
            result.append(userAgent.substring(insertPos, userAgent.length()));
        } else {
            result.append(userAgent);
            result.append(" ");
            result.append("Course-Student");
            result.append(" ");
            result.append(courseVersion);
            result.append(" ");
            result.append(courseVersionCode);
        }

        return result.toString();
    }

    public static boolean isProductionServer() {
        // Any base URL containing test or 192.168 counts as non-production; all others count as
        // production.
        return !ConstDef.baseUrl.contains("test") && !ConstDef.baseUrl.contains("192.168");
    }
}
