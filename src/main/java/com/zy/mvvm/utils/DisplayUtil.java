/*
 * Stateless screen helpers: dp/px conversion using the display density, screen width and height
 * from the window service's default display, locking an activity to portrait, and a text height
 * taken from Paint font metrics.
 */
package com.zy.mvvm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.view.WindowManager;

/**
 * 屏幕相关工具类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DisplayUtil {

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 10dp
        // at density 2.75 is 27.5, plus 0.5 gives 28.0, so the result is 28. Negative input is
        // truncated toward zero instead.
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float f) {
        return (int) (f / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 将屏幕设置为竖屏，然后禁止旋转
     */
    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 字体高度
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
    }
}
