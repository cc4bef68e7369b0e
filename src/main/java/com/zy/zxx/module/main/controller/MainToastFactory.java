/*
 * Keeps one process-wide factory that creates a single CommonToast on demand and replaces it when
 * that toast reports an exception. init must run before getInstance, which otherwise throws
 * IllegalStateException; MainUiManager's constructor calls init. Each toast is created with a
 * handler that logs the error, builds a new toast, and shows it with a fixed text.
 */
package com.zy.zxx.module.main.controller;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.ui.toast.CommonToast;

public class MainToastFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;

    private CommonToast toast;

    protected UiManager uiManager;

    /**
     * Static singleton that keeps the Context and UiManager passed to the first init call for the
     * life of the process.
     */
    private static MainToastFactory instance;

    public static void init(Context context, UiManager uiManager) {

        if (PatchProxy.proxy(new Object[]{context, uiManager}, null, changeQuickRedirect, true, 3718, new Class[]{Context.class, UiManager.class}, Void.TYPE).isSupported) {
            return;
        }


        // Only the first call creates the instance; later calls keep the original context and
        // UiManager, even if different ones are passed.
        if (instance == null) {
            instance = new MainToastFactory(context, uiManager);
        }
    }

    public static MainToastFactory getInstance() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3719, new Class[]{}, MainToastFactory.class);
        if (proxyResult.isSupported) {
            return (MainToastFactory) proxyResult.result;
        }


        if (instance == null) {
            throw new IllegalStateException("sInstance尚未初始化！");
        }

        return instance;
    }

    private MainToastFactory(Context context, UiManager uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    public CommonToast getToast() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3720, new Class[]{}, CommonToast.class);
        if (proxyResult.isSupported) {
            return (CommonToast) proxyResult.result;
        }


        // The toast is built on first use and then reused, so every caller shares the same
        // CommonToast until an exception replaces it.
        if (toast == null) {
            toast = createToast();
        }

        return toast;
    }

    private CommonToast createToast() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3721, new Class[]{}, CommonToast.class);
        if (proxyResult.isSupported) {
            return (CommonToast) proxyResult.result;
        }


        // The lambda sends failures reported by CommonToast back to onToastException on this
        // factory.
        return new CommonToast(context, (toast1, e) -> onToastException(toast1, e));
    }

    private void onToastException(Toast toast, Exception e) {

        if (PatchProxy.proxy(new Object[]{toast, e}, this, changeQuickRedirect, false, 3722, new Class[]{Toast.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }


        Log.e("MainToastFactory", String.format("toast exception : %s", e.getMessage()));
        // The field is cleared and then reassigned, so getToast returns the replacement from now
        // on, and setText and show act on the new toast, not on the one that failed.
        this.toast = null;
        this.toast = createToast();
        this.toast.setText("异常");
        this.toast.show();
    }
}
