/*
 * Runnable posted by EngineListener.onBackVadTimeOut. On the UI thread it logs in debug mode and
 * calls the JS handler singsoundEvaluateBackVadTimeout with an empty payload, skipping the call
 * when no bridge is set.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 回调开启后Vad时长到达上限通知
public class BackVadTimeoutNotifier implements  Runnable {
    public final SingSoundPlugin plugin;

    public BackVadTimeoutNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled) Log.e(plugin.tag, "singsoundEvaluateBackVadTimeout");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateBackVadTimeout", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
