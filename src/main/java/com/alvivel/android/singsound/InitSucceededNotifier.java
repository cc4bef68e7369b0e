/*
 * Runnable posted by EngineListener.onReady once the engine is ready after singsoundInit. On the
 * UI thread it calls the JS handler singsoundInitSucceeded with an empty payload, unless no bridge
 * is set.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 回调初始化结果给JS
public class InitSucceededNotifier implements  Runnable {
    public final SingSoundPlugin plugin;

    public InitSucceededNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // 回调初始化结果给用户 成功
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundInitSucceeded");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundInitSucceeded", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
