/*
 * Runnable posted by EngineListener.onResult that delivers the final evaluation result to JS as
 * the JSON text payload of singsoundEvaluateResult, on the UI thread.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

import org.json.JSONObject;

// 给JS回调评测结果的通知
public class EvalResultNotifier implements  Runnable {
    public final SingSoundPlugin plugin;
    public final JSONObject result;

    public EvalResultNotifier(SingSoundPlugin plugin, JSONObject result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void run() {
        // Null becomes an empty object, so JS gets {} instead of a missing payload; the same text
        // is logged and sent.
        JSONObject json = result != null ? result : new JSONObject();
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateResult: " + json.toString());
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateResult", json.toString(), new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
