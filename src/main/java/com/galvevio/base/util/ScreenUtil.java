/*
 * Reports display size and density, converts between dp, sp and pixel units, and probes the status
 * bar and vendor-specific screen notches. Width, height and density live in three static fields
 * that updateDisplayMetrics fills together. The get methods load them lazily on first use and the
 * refresh methods always reload them, so one load serves all three getters. Notch detection
 * combines a system property read through reflection with a vendor notch utility loaded by class
 * name. Every failure on those reflective paths falls back to 0 or false rather than throwing.
 */
package com.galvevio.base.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtil {

    // Robust hot-fix redirect; each method checks it before running its own body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three cached metrics share one load: any getter that finds its own field at 0 calls
     * updateDisplayMetrics, which overwrites all three. A value of 0 also means "not loaded yet",
     * so a display that really reported 0 would be reloaded on every call.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;

    /**
     * Copies width, height and density from the context's resource display metrics into the static
     * cache in one step; the context must be non-null, since this method has no guard of its own.
     */
    private static void updateDisplayMetrics(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 473,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
        screenWidth = dMetrics.widthPixels;
        screenHeight = dMetrics.heightPixels;
        density = dMetrics.density;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 474,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Once the cached width is non-zero it is returned as is, even if the display metrics have
        // changed since, for example after a rotation; refreshScreenWidth is the way to pick up a
        // new value.
        if (screenWidth == 0) {
            updateDisplayMetrics(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 475,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Same lazy rule as the width: a cached non-zero height is never re-read here.
        if (screenHeight == 0) {
            updateDisplayMetrics(context);
        }
        return screenHeight;
    }

    /**
     * Always reloads all three cached metrics before returning the width, so later getScreenHeight
     * or getDensity calls also see the fresh values.
     */
    public static int refreshScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 476,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        updateDisplayMetrics(context);
        return screenWidth;
    }

    /**
     * Like refreshScreenWidth, this also reloads the cached width and density as a side effect.
     */
    public static int refreshScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 477,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        updateDisplayMetrics(context);
        return screenHeight;
    }

    public static float getDensity(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 478,
                new Class[]{Context.class}, float.class);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        // Density is cached on first use, and dp2px goes through this method, so a stale cached
        // density also affects every dp conversion.
        if (density == 0) {
            updateDisplayMetrics(context);
        }
        return density;
    }

    /**
     * Converts dp to px.
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null,
                changeQuickRedirect, true, 479, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28. For negative input the cast truncates
        // toward zero, so -10 dp gives -27.
        final float scale = getDensity(context);
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts px to sp.
     * @param context
     * @param spValue
     * @return
     */
    public static int px2sp(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null,
                changeQuickRedirect, true, 481, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The argument is divided by scaledDensity, so it is read as pixels and the result is in
        // sp: 42 px with a scaledDensity of 3.0 gives 14.0 + 0.5, truncated to 14. scaledDensity
        // is read fresh on every call rather than taken from the density cache.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null,
                changeQuickRedirect, true, 482, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Inverse of px2sp with the same rounding: 14 sp at scaledDensity 3.0 gives 42.0 + 0.5,
        // truncated to 42.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Reads the status bar height through the internal com.android.internal.R$dimen class.
     * @param context
     * @return
     */
    public static int getInternalStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 483,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Loads the internal dimen class by name, reads its status_bar_height field as a
            // resource id and resolves that id to pixels. Any failure along the way, such as the
            // class or field being absent, is printed and the method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Whether the device has a Xiaomi or Huawei notch.
     * @param context
     * @return
     */
    public static boolean hasNotch(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 484,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The property is only read when isXiaomiDevice is true; elsewhere it yields 0, and the
        // short-circuit OR then falls through to hasHuaweiNotch.
        return (getSystemPropertyInt("ro.miui.notch", context) == 1 || hasHuaweiNotch(context));
    }

    /**
     * Calls android.os.SystemProperties.getInt through reflection, with 0 as the default. It only
     * tries this when isXiaomiDevice is true; on other devices, or if any reflective step fails,
     * it returns 0. A result of 0 therefore means either "unset" or "not read".
     */
    public static int getSystemPropertyInt(String str, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, context}, null, changeQuickRedirect, true,
                485, new Class[]{String.class, Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int rec = 0;
        if (isXiaomiDevice()) {
            try {
                ClassLoader cl = context.getClassLoader();
                Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
                //Parameters Types
                Class<?>[] paramTypes = {String.class, int.class};
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //Parameters
                Object[] params = {new String(str), new Integer(0)};
                // getInt is static, so the class object passed as the receiver is ignored; the
                // boxed Integer result is unboxed into rec.
                rec = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return rec;
    }
    
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 486,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so the > 0 check keeps the result
        // at 0 instead of resolving an invalid id.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Asks the vendor notch utility, loaded by name through the context's class loader, whether
     * the screen has a notch. Catching Throwable means an absent class, an absent method or any
     * error thrown inside the call all give false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 487,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    public static int getHuaweiNotchHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 488,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Starting from a zero pair means any failure leaves index 1 at 0, so the method returns 0
        // when the vendor utility is unavailable.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }

        return ret[1];
    }

    public static boolean isXiaomiDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 489,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Exact, case-sensitive comparison with the manufacturer string; calling equals on the
        // literal keeps a null MANUFACTURER from throwing.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same two probes as hasNotch, in the same order. When the system property reports 1,
     * the status bar height is taken as the notch height; otherwise index 1 of the vendor
     * utility's size array is used. When neither probe succeeds, it returns 0.
     */
    public static int getNotchHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 490,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        if (getSystemPropertyInt("ro.miui.notch", context) == 1) {
            result = getStatusBarHeight(context);
        } else if (hasHuaweiNotch(context)) {
            result = getHuaweiNotchHeight(context);
        }

        return result;
    }
}
