/*
 * Helper called with a ReactRootView whose layout listener should stop being held by its view
 * tree; any failure is reported and never thrown to the caller.
 */
package com.zy.zxx.utils;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class RNMemoryLeakFix {

    public static ChangeQuickRedirect redirect;

    /**
     * 通过反射获取ReactRootView的CustomGlobalLayoutListener，并从GlobalLayoutListener中移除，
     * 以解决ReactRootView内存泄漏问题。
     */
    public static void fixMemoryLeak(ReactRootView reactRootView) {
        if (PatchProxy.proxy(new Object[]{reactRootView}, null, redirect, true, 10481,
                new Class[]{ReactRootView.class}, void.class).isSupported) {
            return;
        }
        try {
            // getDeclaredMethod searches only the runtime class itself, so for a subclass of
            // ReactRootView it throws NoSuchMethodException, which the catch reports.
            Method method = reactRootView.getClass()
                    .getDeclaredMethod("getCustomGlobalLayoutListener");
            method.setAccessible(true);

            ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener) method.invoke(reactRootView);

            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases only
            // offer the deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                reactRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                reactRootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }

        } catch (Exception e) {
            // After a reflection or cast failure the listener stays attached to the view tree.
            ExceptionUtil.report(e);
        }

    }
}
