/*
 * Static entry points for toasts, backed by one CustomToast and the Application stored by init.
 * init must run first: resource-id overloads resolve strings through the stored Application, and
 * string overloads do nothing while no CustomToast exists. Overloads funnel into three paths:
 * showMessage(message, duration) uses the ToastRect position without cancelling, the gravity and
 * centre variants cancel the current toast first, and showMessageOnCenter(Context, View) uses a
 * separate platform Toast.
 */
package com.renvivex.utils.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * 作用：封装显示Toast提示, 避免频繁提醒
 *
 * Toast 调用{@link ToastUtil#init(Application, ToastRect)}
 * 可以差异化显示Toast位置
 */
public class ToastUtil {

    private static Application sApplication;
    /**
     * Main-looper handler that cancels the standalone view toast after its fixed delay.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static CustomToast mToast;

    private ToastUtil() {
    }

    public static void init (@NonNull Application application) {
        sApplication = application;
        mToast = new CustomToast(application);
    }

    public static void init (@NonNull Application application, ToastRect toastRect) {
        sApplication = application;
        mToast = new CustomToast(application, toastRect);
    }

    /**
     * 显示Toast消息
     *
     * @param id 文本Id
     */
    public static void showMessage(@StringRes int id) {
        showMessage(sApplication, id);
    }

    /**
     * 显示Toast消息
     *
     * @param id 文本Id
     * @param param 文本参数
     */
    public static void showMessage(@StringRes int id, Object... param) {
        showMessage(sApplication.getString(id, param));
    }

    /**
     * 显示Toast消息
     *
     * @param message 显示的文本
     */
    public static void showMessage(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast消息
     *
     * @param context 设备上下文
     * @param id      文本Id
     */
    public static void showMessage(Context context, @StringRes int id) {
        // Resolves the string through the given Context rather than the stored Application, but
        // display still needs init.
        showMessage(context.getString(id));
    }

    /**
     * 显示Toast消息
     *
     * @param id 文本Id
     * @param duration 持续时间
     */
    public static void showMessage(@StringRes int id, int duration) {
        showMessage(sApplication.getString(id), duration);
    }

    /**
     * 显示Toast消息
     *
     * @param message 显示的文本
     */
    public static void showMessage(String message, int duration) {
        if (mToast != null) {
            mToast.showMessage(message, duration);
        }
    }

    /**
     * 显示Toast消息
     *
     * @param message 显示的文本
     * @param gravity 浮层的布局方式
     * @param duration 持续时间
     */
    public static void showMessage(String message, int gravity, int duration) {
        if (mToast != null) {
            mToast.cancel();
            mToast.showMessage(message, gravity, duration);
        }
    }

    /**
     * 显示Toast消息
     *
     * @param context  设备上下文
     * @param id       文本Id
     * @param duration 持续时间
     */
    public static void showMessage(Context context, @StringRes int id, int duration) {
        showMessage(context.getString(id), duration);
    }

    /**
     * 在屏幕中间显示Toast消息
     *
     * @param id 文本Id
     */
    public static void showMessageOnCenter(@StringRes int id) {
        showMessageOnCenter(sApplication, id);
    }

    /**
     * 在屏幕中间显示Toast消息
     *
     * @param id 文本Id
     * @param param 文本id参数
     */
    public static void showMessageOnCenter(@StringRes int id, Object... param) {
        showMessageOnCenter(sApplication.getString(id, param), Toast.LENGTH_SHORT);
    }

    /**
     * 在屏幕中间显示Toast消息
     *
     * @param message 显示的文本
     */
    public static void showMessageOnCenter(String message) {
        showMessageOnCenter(message, Toast.LENGTH_SHORT);
    }

    /**
     * 在屏幕中间显示Toast消息
     *
     * @param context 设备上下文
     * @param id      文本Id
     */
    public static void showMessageOnCenter(Context context, @StringRes int id) {
        // Delegates to the Context-and-duration overload with a short duration.
        showMessageOnCenter(context, id, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast消息
     *
     * @param message  显示的文本
     * @param duration 持续时间
     */
    public static void showMessageOnCenter(String message, int duration) {
        if (mToast != null) {
            mToast.cancel();
            mToast.showMessageOnCenter(message, duration);
        }
    }

    /**
     * 显示Toast消息
     *
     * @param context    设备上下文
     * @param id         文本Id
     * @param duration   持续时间
     */
    public static void showMessageOnCenter(Context context, int id, int duration) {
        showMessageOnCenter(context.getString(id), duration);
    }

    public static void showMessageOnCenter(@NonNull Context context, @NonNull View toastView) {
        // Builds an independent platform Toast with the caller's view, leaving the shared
        // CustomToast untouched, and cancels it 800 ms after showing whatever the duration.
        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        mHandler.postDelayed(toast::cancel, 800);
    }

    public static void showMessageOnCenter(String message, View view) {
        // There is no null check here, so init must have run first or this throws
        // NullPointerException.
        mToast.showMessageOnCenter(message, view);
    }
}
