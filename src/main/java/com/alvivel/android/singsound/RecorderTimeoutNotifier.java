/*
 * Runnable posted by EngineListener.onRecordLengthOut. On the UI thread it logs in debug mode and
 * calls the JS handler singsoundEvaluateRecorderTimeout with an empty payload, skipping the call
 * when no bridge is set.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 给JS回调录音时长到达上限的通知
public class RecorderTimeoutNotifier implements  Runnable {
    public final SingSoundPlugin plugin;

    public RecorderTimeoutNotifier(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundEvaluateRecorderTimeout");
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateRecorderTimeout", "", new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
