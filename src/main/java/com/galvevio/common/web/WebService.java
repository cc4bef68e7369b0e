/*
 * Process-wide singleton that sets up the X5 web engine and manages its cookies. setAppContext
 * must run first, because the holder builds the instance on the first getInstance call. Its
 * constructor creates CookieSyncManager from the stored context and throws
 * IllegalArgumentException if no context was set. initX5 starts setup asynchronously and records
 * through a callback whether view initialization succeeded, which isX5Ready reports. clearCookies
 * removes every cookie and then flushes the store, choosing the API by platform level.
 */
package com.galvevio.common.web;

import android.content.Context;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * a commen class to wrap X5 initialize and CookieSync
 */

public class WebService {

    private static final String TAG = "WebService";

    /**
     * Static so it can be set before the instance exists; only the application context is stored.
     */
    private static Context appContext;
    /**
     * Stays false until onViewInitFinished reports, and stays false if the X5 view setup failed.
     */
    private boolean x5Ready = false;

    private WebService() {
        initCookieSync();
    }

    /**
     * must be called before {@link #getInstance()}
     */
    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static WebService getInstance() {
        return HolderClass.instance;
    }

    private void checkContext() {
        if (appContext == null) {
            throw new IllegalArgumentException("sContext not init");
        }
    }

    public void initX5() {
        checkContext();
        QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.d(String.format("%s:onCoreInitFinished:", TAG));
            }

            @Override
            public void onViewInitFinished(boolean b) {
                x5Ready = b;
                Logger.d(String.format("%s:onViewInitFinished:%b", TAG, b));
            }
        });
    }

    public boolean isX5Ready() {
        return x5Ready;
    }

    private void initCookieSync() {
        checkContext();
        CookieSyncManager.createInstance(appContext.getApplicationContext());
    }

    /**
     * sync Cookie
     */
    private void flushCookies() {
        CookieManager cookieManager = getCookieManager();
        // From Lollipop on, CookieManager.flush persists cookies; earlier levels use the
        // CookieSyncManager that initCookieSync created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public void clearCookies() {
        // The result string is ignored; this empty callback only satisfies removeCookies.
        removeCookies(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    private CookieManager getCookieManager() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Every caller receives a manager with cookie acceptance switched on.
        cookieManager.setAcceptCookie(true);
        return cookieManager;
    }

    /**
     * remove all cookies and report the result to callback
     */
    private void removeCookies(ValueCallback<String> callback) {
        try {
            CookieManager cookieManager = getCookieManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, removal reports asynchronously, mapping true or false to
                // "success" or "fail". Older levels remove synchronously and report "default".
                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        String result = value ? "success" : "fail";
                        if (callback != null) {
                            callback.onReceiveValue(result);
                        }
                    }
                });
            } else {
                cookieManager.removeAllCookie();
                if (callback != null) {
                    callback.onReceiveValue("default");
                }
            }
            // Runs as soon as the removal call returns, in both branches.
            flushCookies();
        } catch (Exception e) {
            // A failure is only printed and the callback is not invoked.
            e.printStackTrace();
        }
    }

    private static class HolderClass {
        /**
         * If appContext is still null, the constructor's exception aborts class initialization,
         * and later getInstance calls then fail too instead of retrying.
         */
        private final static WebService instance = new WebService();
    }
}
