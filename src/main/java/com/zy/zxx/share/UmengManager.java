/*
 * Wraps Umeng setup behind one lazily created shared instance. Callers get it with getInstance,
 * pass the app key and channel to preInit and init, and register WeChat and QQ Zone credentials
 * with the social SDK's PlatformConfig. Each method first hands its arguments to the Robust
 * PatchProxy; when the proxy reports isSupported, its result replaces the method body and the SDK
 * call is skipped. The class keeps no state besides the instance and enforces no order between its
 * calls.
 */
package com.zy.zxx.share;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile UmengManager instance;

    /**
     * Double-checked locking. The unsynchronized null test keeps later calls lock-free, and the
     * second test inside the class lock stops two racing threads from both constructing. The
     * volatile field makes the finished instance visible to other threads.
     */
    public static UmengManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10070, new Class[0], UmengManager.class);
        if (patchProxyResult.isSupported) {
            return (UmengManager) patchProxyResult.result;
        }

        if (instance == null) {
            synchronized (UmengManager.class) {
                if (instance == null) {
                    instance = new UmengManager();
                }
            }
        }
        return instance;
    }


    public void preInit(final Context context, final String id, final String channel) {
        if (PatchProxy.proxy(new Object[]{context, id, channel}, this, changeQuickRedirect, false, 10071, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UMConfigure.preInit(context, id, channel);
    }

    /**
     * Starts the SDK as a phone device. The page mode setting that follows runs only when this
     * method was not replaced by the proxy.
     */
    public void init(final Context context, final String id, final String channel) {
        if (PatchProxy.proxy(new Object[]{context, id, channel}, this, changeQuickRedirect, false, 10072, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UMConfigure.init(context, id, channel, UMConfigure.DEVICE_TYPE_PHONE, "");


        //设置统计页面，默认设置为自动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void configWeixin(final String id, final String secret) {
        if (PatchProxy.proxy(new Object[]{id, secret}, this, changeQuickRedirect, false, 10074, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PlatformConfig.setWeixin(id, secret);
    }

    public void configQQZone(final String id, final String secret) {
        if (PatchProxy.proxy(new Object[]{id, secret}, this, changeQuickRedirect, false, 10075, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PlatformConfig.setQQZone(id, secret);
    }
}
