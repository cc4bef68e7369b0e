/*
 * Runnable posted by EngineListener.onEnd when the result body carries a nonzero body.a(). It
 * sends the JSON error object, with its code and message keys, to JS as the text payload of
 * singsoundOnError. The JS reply is ignored.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

import org.json.JSONObject;

// 给JS回调错误的通知
public class EvalErrorNotifier implements  Runnable {
    public final SingSoundPlugin plugin;
    public final JSONObject error;

    public EvalErrorNotifier(SingSoundPlugin plugin, JSONObject error) {
        this.plugin = plugin;
        this.error = error;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundOnError: " + error.toString());
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundOnError", error.toString(), new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
