/*
 * Hands out and takes back ScreenCommonWeb screens through a ScreenCommonWebPool created once per
 * factory from the context and UiManager held by ViewFactory. Each public method first asks
 * PatchProxy whether a patch handles the call and returns the patched result if so; otherwise it
 * delegates straight to the pool.
 */
package com.zy.zxx.module.main.controller;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.controler.ViewFactory;
import com.zy.zxx.module.main.screen.commonweb.ScreenCommonWeb;
import com.zy.zxx.module.main.screen.commonweb.ScreenCommonWebPool;

public class MainViewFactory extends ViewFactory {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call's result reports
     * isSupported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    // Built from the fields ViewFactory stores, after the super constructor has run
    private ScreenCommonWebPool screenPool = new ScreenCommonWebPool(context, uiManager);

    public MainViewFactory(Context context, UiManager uiManager) {
        super(context, uiManager);
    }

    public ScreenCommonWeb acquireWeb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3728, new Class[0],
                ScreenCommonWeb.class);
        if (result.isSupported) {
            return (ScreenCommonWeb) result.result;
        }
        return screenPool.acquire();

    }

    /**
     * Returns whatever the pool's release reports, so a false result is decided by
     * ScreenCommonWebPool, not here.
     */
    public boolean releaseWeb(ScreenCommonWeb screenCommonWeb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{screenCommonWeb}, this, patchRedirect, false, 3729,
                new Class[]{ScreenCommonWeb.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return screenPool.release(screenCommonWeb);

    }

}
