/*
 * Static helpers that read the app's own package info and format strings. They return the version
 * code, a Unicode-escaped copy of a string, and a user-agent string tagged with the app's version
 * name and code. Package lookups go through the context's PackageManager, and failures fall back
 * to fixed values rather than throwing.
 */
package com.galvevio.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述信息：App相关工具类
 */
@SuppressWarnings("deprecation")
public class AppUtil {
public static ChangeQuickRedirect changeQuickRedirect;

    private static String defaultString = "";

    public static int getVersionCode(Context context){
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,433,new Class[]{Context.class},int.class); if(proxyResult.isSupported)return (Integer)proxyResult.result;
        // -1 is returned when the package info cannot be read.
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        String packageName = context.getPackageName();
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        return versionCode;
    }

    /**
     * 将可见 ASCII 以外的字符转义为 unicode 形式
     */
    public static String escapeUnicode(String str) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{str},null,changeQuickRedirect,true,437,new Class[]{String.class},String.class); if(proxyResult.isSupported)return (String)proxyResult.result;
        if (str == null) {
            return defaultString;
        }
        StringBuffer buf = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            if (ch > 0x1F && ch < 0x7f) {
                buf.append(ch);
            } else {
                buf.append(String.format("\\u%04x", Integer.valueOf(ch)));
            }
        }
        return buf.toString();
    }

    public static String buildUserAgent(Context context, String originalUA) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context,originalUA},null,changeQuickRedirect,true,438,new Class[]{Context.class,String.class},String.class); if(proxyResult.isSupported)return (String)proxyResult.result;
        if (originalUA == null) {
            return defaultString;
        }

        String appName = "unknown";
        int appCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appName = info.versionName;
            appCode = info.versionCode;
        } catch (Exception e){
            // If getPackageInfo throws, appName stays "unknown" and appCode is 0.
            appCode = 0;
        }

        String appVersion = "Ssz" + "/" + appName;
        String appVersionCode = "SszVersionCode" + "/" + appCode;

        StringBuilder sb = new StringBuilder();
        // The tags go just before "Mobile Safari" when it is present, e.g. "A Mobile Safari/x"
        // becomes "A Ssz-Parent Ssz/<name> SszVersionCode/<code> Mobile Safari/x"; otherwise they
        // are appended after a space.
        int b = originalUA.indexOf("Mobile Safari");
        if (b >= 0) {
            sb.append(originalUA.substring(0, b)).append("Ssz-Parent").append(" ")
                    .append(appVersion).append(" ")
                    .append(appVersionCode).append(" ")
                    .append(originalUA.substring(b, originalUA.length()));
        } else {
            sb.append(originalUA).append(" ").append("Ssz-Parent").append(" ")
                    .append(appVersion).append(" ")
                    .append(appVersionCode);
        }
        return sb.toString();
    }
}
