/*
 * Runnable that carries the request id the engine reports through
 * EngineListener.onGetEvalRequestId. On the UI thread it passes the id unchanged as the payload of
 * the JS handler singsoundEvaluateRecordId, and the JS reply is ignored.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;

// 给JS回调评测RequestId的通知
public class EvalRequestIdNotifier implements  Runnable {
    public final SingSoundPlugin plugin;
    public final String recordId;

    public EvalRequestIdNotifier(SingSoundPlugin plugin, String recordId) {
        this.plugin = plugin;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        if (plugin.debugEnabled) Log.e(plugin.tag, "singsoundEvaluateRecordId: " + recordId);
        // Without a bridge the notification is dropped after logging.
        if(plugin.jsBridge == null) return;
        plugin.jsBridge.callHandler("singsoundEvaluateRecordId", recordId, new JsCallback() {
            @Override
            public void onCallback(String s) {
            }
        });
    }
}
