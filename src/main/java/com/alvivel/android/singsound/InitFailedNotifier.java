/*
 * Runnable that InitHandler posts to the UI thread when engine setup throws. It logs when debug is
 * on and calls the JS handler singsoundInitFailed with an empty payload. Any reply from JS is
 * ignored.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 回调初始化结果给JS
public class InitFailedNotifier  implements Runnable {
    public final SingSoundPlugin plugin;

    public InitFailedNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // 回调初始化结果给JS 失败
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundInitFailed");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundInitFailed", "", new JsCallback() {
            @Override
            public void onCallback(String s) {

            }
        });
    }
}
