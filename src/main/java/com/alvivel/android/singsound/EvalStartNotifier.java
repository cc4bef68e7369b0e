/*
 * Posted by EngineListener.onBegin, this Runnable logs in debug mode and tells JS through
 * singsoundEvaluateDidStart, with an empty payload, that evaluation has begun; a missing bridge
 * makes it a no-op.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 给JS回调开始评测的通知
public class EvalStartNotifier implements  Runnable {
    public final SingSoundPlugin plugin;

    public EvalStartNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateDidStart");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateDidStart", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
