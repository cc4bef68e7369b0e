/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's registration. The push service is not rebuilt:
 * registering succeeds at once with this installation's token (a random id kept for the
 * process), and binding remembers the account the device is bound to.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString();
    private static String account;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onSuccess(TOKEN, 0);
        }
    }

    public static void bindAccount(Context context, String account) {
        XGPushManager.account = account;
    }
}
