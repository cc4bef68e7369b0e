/*
 * Runnable posted by EngineListener.onRealTimeEval that forwards an intermediate evaluation result
 * to JS as the JSON text payload of singsoundEvaluateRealtimeResult, on the UI thread.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

import org.json.JSONObject;

// 给JS回调实时评测的通知
public class RealtimeResultNotifier implements  Runnable {
    public final SingSoundPlugin plugin;
    public final JSONObject result;

    public RealtimeResultNotifier(SingSoundPlugin plugin, JSONObject result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result is sent as an empty object, so JS always receives the string {} rather
        // than nothing; the same text is logged and sent.
        JSONObject json = result != null ? result : new JSONObject();
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateRealtimeResult: " + json.toString());
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateRealtimeResult", json.toString(), new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });

    }
}
