/*
 * Handles the JS call singsoundCancelEvaluate by calling the engine's cancel, or
 * cancelWithCustomAudio when a custom recorder is set. It never replies to JS, and any exception
 * is only printed.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;

// 取消测评函数
public class CancelEvaluateHandler implements JsHandler {
    public final SingSoundPlugin plugin;

    public CancelEvaluateHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundCancelEvaluate : " + data);
        if (plugin.engine == null) return;
        try {
            if (SingSoundPlugin.hasCustomAudio(plugin)) {
                // As in stop, the recorder halts before the engine cancels custom-audio input.
                plugin.customAudioRecorder.stopRecording();
                plugin.engine.cancelWithCustomAudio();
            } else {
                plugin.engine.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
