/*
 * Runnable posted by EngineListener.onFrontVadTimeOut. On the UI thread it logs in debug mode and
 * calls the JS handler singsoundEvaluateFrontVadTimeout with an empty payload, skipping the call
 * when no bridge is set.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 给JS回调开启前Vad时长到达上限通知
public class FrontVadTimeoutNotifier implements  Runnable {
    public final SingSoundPlugin plugin;

    public FrontVadTimeoutNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateFrontVadTimeout");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateFrontVadTimeout", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
