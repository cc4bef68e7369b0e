/*
 * Stand-in for the Tencent push (XG/TPNS) SDK's settings; the push service is not rebuilt, the
 * settings are only kept.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;
    static boolean pullUpOtherApp;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enablePullUpOtherApp(Context context, boolean enable) {
        pullUpOtherApp = enable;
    }
}
