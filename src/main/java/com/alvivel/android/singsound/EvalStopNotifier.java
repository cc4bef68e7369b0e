/*
 * Runnable posted by EngineListener.onRecordStop. It logs in debug mode and calls the JS handler
 * singsoundEvaluateDidStop with an empty payload, and does nothing further when no bridge is set.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 给JS回调停止评测的通知
public class EvalStopNotifier implements Runnable {
    public final SingSoundPlugin plugin;

    public EvalStopNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateDidStop");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateDidStop", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
