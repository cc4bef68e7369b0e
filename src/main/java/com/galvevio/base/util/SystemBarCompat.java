/*
 * Adjusts an activity's window for full screen, status bar color and status bar icon style across
 * platform levels and vendor systems. setStatusBarColor leads into applyStatusBarColor. On SDK
 * above 21 that uses the window's own status bar color; otherwise it paints or inserts a
 * placeholder view sized by getStatusBarHeight. setLightStatusBarMode tries two vendor reflection
 * paths and then the platform flag, stopping at the first that works, and records which one in the
 * shared static statusBarState.
 */
package com.galvevio.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarCompat {

    // Robust hot-fix redirect; each method checks it before running its own body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     * 系统显示状态
     * 0：设备不支持设置状态栏字体格式相关
     * 1：设备支持状态栏字体格式，小米
     * 2：设备支持状态栏字体格式，魅族
     * 3：设备支持状态栏字体格式，原生Android 6.0原生
     */
    public static int statusBarState = 0;

    /**
     * 进入全屏模式
     * @param activity Activity
     */
    public static void enterFullScreen(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 496,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // setFlags(value, mask) changes only the bits in the mask, so this sets FLAG_FULLSCREEN
        // and leaves the other window flags alone.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * 退出全屏模式
     * @param activity Activity
     */
    public static void exitFullScreen(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 497,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Passing the complement as the value with FLAG_FULLSCREEN as the mask clears that bit:
        // only masked bits change, and ~FLAG_FULLSCREEN has that bit at 0.
        activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置系统状态栏颜色
     * @param activity Activity
     * @param statusBarColor int status bar color
     */
    public static void setStatusBarColor(final Activity activity, int statusBarColor) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(statusBarColor)}, null, changeQuickRedirect, true, 498,
                new Class[]{Activity.class, int.class}, void.class).isSupported) {
            return;
        }
        // On SDK 20 and above the decor view is asked to lay out behind the status bar;
        // setSystemUiVisibility replaces the whole visibility value, so flags set there earlier
        // are dropped.
        if (Build.VERSION.SDK_INT > 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }

        applyStatusBarColor(activity, statusBarColor);
    }

    /**
     * 应用系统状态栏颜色
     * @param activity Activity
     * @param statusBarColor int
     */
    private static void applyStatusBarColor(Activity activity, int statusBarColor) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(statusBarColor)}, null, changeQuickRedirect, true, 500,
                new Class[]{Activity.class, int.class}, void.class).isSupported) {
            return;
        }
        // Above SDK 21 the window colors the status bar itself; on 21 and below the color is
        // painted on a view inside the content frame instead.
        if (Build.VERSION.SDK_INT > 21) {
            activity.getWindow().setStatusBarColor(statusBarColor);
        } else {
            ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
            // getChildAt returns null when the content frame has no children, which leads to the
            // branch that adds a new view.
            View statusBarBackgroundView = contentFrameLayout.getChildAt(0);

            // An existing first child counts as the placeholder only when its measured height
            // equals the status bar height. getStatusBarHeight returns 0 on SDK 19 and below, so
            // there any first child not yet measured also matches and is recolored. On higher
            // levels an unmeasured child does not match, and a new view is added instead.
            if (statusBarBackgroundView != null
                    && statusBarBackgroundView.getMeasuredHeight() == getStatusBarHeight(activity)) {
                statusBarBackgroundView.setBackgroundColor(statusBarColor);
            } else {
                statusBarBackgroundView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity));
                statusBarBackgroundView.setBackgroundColor(statusBarColor);
                // addView with index 0 places the new view before the existing children of the
                // content frame.
                contentFrameLayout.addView(statusBarBackgroundView, 0, lp);
            }
        }
    }

    /**
     * 获取状态栏高度
     * @param context Context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 501,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;

        // On SDK 19 and below this always returns 0 without looking up the resource, which also
        // changes how the placeholder match in applyStatusBarColor behaves.
        if (Build.VERSION.SDK_INT > 19) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * 创建状态栏底色占位View，用于状态栏透明情况下视图的填充显示
     * @param context Context
     * @param statusBarColor int
     * @return view
     */
    public static View createStatusBarView(Context context, int statusBarColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(statusBarColor)}, null,
                changeQuickRedirect, true, 502, new Class[]{Context.class, int.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View statusBarColorView = null;

        // On SDK 19 and below no view is created and null is returned, so callers must check
        // before adding it to a layout. The LinearLayout params suit a LinearLayout parent, with
        // the current status bar height in pixels.
        if (Build.VERSION.SDK_INT > 19) {
            statusBarColorView = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(context));

            statusBarColorView.setLayoutParams(lp);
            statusBarColorView.setBackgroundColor(statusBarColor);
        }

        return statusBarColorView;
    }

    /**
     * 设置状态栏模式：深色字体适用于浅色前景背景
     * @param activity Activity
     * @return int。实际状态值请查阅{@link #statusBarState}
     */
    public static int setLightStatusBarMode(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 504,
                new Class[]{Activity.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The shared state is reset first, so a call where no path works reports 0 rather than a
        // value left by an earlier call.
        statusBarState = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            // Paths are tried in a fixed order and the first success wins: the
            // setMiuiLightStatusBar reflection, then setMeizuLightStatusBar, then the platform
            // flag on SDK 23 and above. A device without either vendor API ends at 3 on SDK 26,
            // and at 0 on SDK 19 to 22.
            if (setMiuiLightStatusBar(activity, true)) {
                statusBarState = 1;
            } else if (setMeizuLightStatusBar(activity.getWindow(), true)) {
                statusBarState = 2;
            } else if (Build.VERSION.SDK_INT >= 23){
                // This replaces all visibility flags on the decor view with these two, so for
                // example SYSTEM_UI_FLAG_LAYOUT_STABLE set by setStatusBarColor is no longer set
                // afterwards.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusBarState = 3;
            }
        }

        return statusBarState;
    }

    /**
     * 设置魅族的状态栏模式
     * @param window Window
     * @param lightStatusBar boolean
     * @return 是否设置成功
     */
    private static boolean setMeizuLightStatusBar(Window window, boolean lightStatusBar) {
        // Reads a vendor bit constant and a vendor flags field from WindowManager.LayoutParams
        // through reflection. Where those fields do not exist, getDeclaredField throws and the
        // method returns false; a null window also gives false.
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{window, new Byte(lightStatusBar ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 506, new Class[]{Window.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only that bit and keeps the others: with flags 0b0100 and bit
                // 0b0001, true gives 0b0101 and false gives 0b0100.
                if (lightStatusBar) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes object is passed back to setAttributes so the window
                // applies the new flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }

        }

        return result;
    }

    /**
     * 设置小米的状态栏模式
     * @param activity Activity
     * @param darkMode boolean
     * @return 是否设置成功
     */
    private static boolean setMiuiLightStatusBar(Activity activity, boolean darkMode) {
        // setLightStatusBarMode passes true here; true sets the vendor dark-mode extra flag and
        // false clears it.
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{activity, new Byte(darkMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 507, new Class[]{Activity.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored. A missing class,
                // field or setExtraFlags method makes the method return false at once, before the
                // second block runs.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets it,
                    // while passing 0 with the flag as the mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }

                result = true;
            } catch (Exception e) {
                return result;
            }


            // Reached only after the extra flag was applied, so result is already true and any
            // exception here is swallowed without changing it. Within each branch, the second
            // setSystemUiVisibility call replaces the value set by the first.
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (darkMode) {
                        window.addFlags(0x80000000);
                        window.clearFlags(0x04000000);
                        window.getDecorView().setSystemUiVisibility(0x00002000);
                        window.getDecorView().setSystemUiVisibility(0x00002000 | 0x00000400);
                    } else {
                        window.clearFlags(0x80000000);
                        window.addFlags(0x04000000);
                        window.getDecorView().setSystemUiVisibility(~0x00002000);
                        window.getDecorView().setSystemUiVisibility(0x00000000);
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;
    }
}
