/*
 * Detects device vendor and model from Build fields, then uses the result to gate vendor-specific
 * checks. On matching devices below API 26, camera permission is read reflectively from Camera's
 * private mHasPermission field; all other devices report true. hasNotchScreen first tries the
 * platform DisplayCutout API. It then falls back to vendor probes (a system feature, reflective
 * static utilities and a system property), stopping at the first positive answer. The reflective
 * probes swallow failures and report false or 0.
 */
package com.renvivex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.renvivex.log.loglib.FLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ManufacturerUtil {

    private static final String MI_9 = "mi 9";

    /**
     * Captured once at class load; lowercasing lets the contains checks match whatever case the
     * device reports.
     */
    private static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    private static final String MODEL = Build.MODEL.toLowerCase();

    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海

    private ManufacturerUtil() {
    }

    public static boolean isVivo() {
        return MANUFACTURER.contains("vivo");
    }

    public static boolean isOppo() {
        return MANUFACTURER.contains("oppo");
    }

    public static boolean isXiaomi9() {
        return MODEL.contains(MI_9);
    }

    public static boolean isXiaomi() {
        return MANUFACTURER.contains("xiaomi");
    }

    public static boolean isXiaomiLite() {
        // Matches any model ending in " lite", whatever its manufacturer.
        return MODEL.endsWith(" lite");
    }

    private static boolean isVivoNewerThan(int buildVersion) {
        // For VERSION_CODES.O this is true only on API 26 and above.
        return isVivo() && Build.VERSION.SDK_INT >= buildVersion;
    }

    public static boolean isCameraBlackList() {
        // Recomputed on each call from Build rather than reusing MODEL; the product name is also
        // checked.
        String model = Build.MODEL.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        return isVivo() && (model.contains("v1816") || model.contains("x9") || product.contains("pd1616"));
    }

    public static boolean hasCameraPermission() {
        // Only isVivo devices below API 26 take the reflective path; everywhere else the method
        // reports true without touching the camera.
        if (isVivo() && !isVivoNewerThan(Build.VERSION_CODES.O)) {
            //8.0以下的vivo 通过反射读取相机权限标记
            boolean hasPermission;
            try {
                Field field = Camera.class.getDeclaredField("mHasPermission");
                field.setAccessible(true);
                // Opens the default camera only to read its flag. A missing field, an open failure
                // or a null camera ends in the catch and yields false.
                Camera camera = Camera.open();
                hasPermission = (boolean) field.get(camera);
                if (camera != null) {
                    camera.release();
                }
                return hasPermission;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static boolean hasCameraPermission(Camera camera) {
        if (isVivo() && !isVivoNewerThan(Build.VERSION_CODES.O)) {
            //8.0以下的vivo 通过反射读取相机权限标记
            boolean hasPermission;
            try {
                Field field = Camera.class.getDeclaredField("mHasPermission");
                field.setAccessible(true);
                // Reads the flag from the caller's camera, which stays owned by the caller and is
                // not released here.
                hasPermission = (boolean) field.get(camera);
                return hasPermission;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    //获取是否存在NotchScreen
    public static boolean hasNotchScreen(Activity activity) {
        // The cutout check returns null below API 28, or when the decor view has no root insets
        // yet. Only then are the vendor probes tried, left to right.
        return hasNotchAtisAndroidP(activity) != null
                || hasNotchAtOPPO(activity)
                || hasNotchAtVivo(activity)
                || hasNotchAtHuawei(activity)
                || hasNotchAtXiaoMi(activity);
    }

    private static boolean hasNotchAtXiaoMi(Activity activity) {
        // getInt yields 0 for other vendors or on failure, so only a property value of exactly 1
        // counts as a notch.
        return isXiaomi() && getInt("ro.miui.notch", activity) == 1;
    }

    private static DisplayCutout hasNotchAtisAndroidP(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        DisplayCutout cutout = null;
        // The DisplayCutout API needs API 28, so older devices always get null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = rootView.getRootWindowInsets();
            if (insets != null) {
                cutout = insets.getDisplayCutout();
            }
        }
        return cutout;
    }

    public static int getInt(String key, Activity activity) {
        // Stays 0 when isXiaomi is false or reflection fails, matching the 0 default passed to the
        // property lookup.
        int result = 0;
        if (isXiaomi()) {
            try {
                @SuppressLint("PrivateApi")
                Class SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method get = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = key;
                valueArgs[1] = 0;
                // getInt is static, so the receiver argument is ignored; valueArgs[1] is the value
                // returned when the key is unset.
                result = (int) get.invoke(SystemProperties, valueArgs);
            } catch (Exception e) {
                FLog.e(e);
            }
        }
        return result;
    }

    /**
     * 判断是否存在华为刘海屏
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Static method invoked reflectively; where the class is absent, the exception is
            // caught and the result stays false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            FLog.e("hasNotchAtHuawei Exception");
        }
        return ret;
    }

    /**
     * 判断vivo是否有刘海屏
     */
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            //参数类型
            Class[] typeArgs = new Class[1];
            typeArgs[0] = int.class;
            Method get = FtFeature.getMethod("isFeatureSupport", typeArgs);
            // VIVO_NOTCH is autoboxed into invoke's varargs and passed as the feature id.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Exception e) {
            FLog.e("hasNotchAtVivo Exception");
        }
        return ret;
    }

    /**
     * 判断oppo是否有刘海屏
     */
    private static boolean hasNotchAtOPPO(Context context) {
        // Unlike the other probes this uses the public PackageManager API, so it needs no
        // reflection or exception handling.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
