/*
 * Wraps the BotKitClient singleton behind its own lazily created singleton: init passes the
 * context and app key to BotKitClient, and clearMessages removes all of its stored messages.
 */
package com.zy.zxx.customerservice;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.paradigm.botkit.BotKitClient;

public class CustomerServiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes the double-checked locking in getInstance sound: a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile CustomerServiceManager instance = null;

    public static CustomerServiceManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3131, new Class[0], CustomerServiceManager.class);
        if (patchProxyResult.isSupported) {
            return (CustomerServiceManager) patchProxyResult.result;
        }

        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CustomerServiceManager.class) {
                if (instance == null) {
                    instance = new CustomerServiceManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appKey) {
        if (PatchProxy.proxy(new Object[]{context, appKey}, this, changeQuickRedirect, false, 3132, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BotKitClient.getInstance().init(context, appKey);
    }

    public void clearMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BotKitClient.getInstance().removeAllMessages();
    }
}
