/*
 * Opens the WeChat app through its launch intent. Throws ActivityNotFoundException when WeChat is
 * not installed; the callers turn that into a toast.
 */
package com.zy.zxx.module.main.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class WeChatHelp {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            throw new ActivityNotFoundException(WECHAT_PACKAGE);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
