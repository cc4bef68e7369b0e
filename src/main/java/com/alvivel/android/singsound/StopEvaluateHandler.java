/*
 * Handles the JS call singsoundStopEvaluate by stopping the current evaluation. Any result reaches
 * JS later through the engine listener, never through this call's callback.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;

//结束测评函数
public class StopEvaluateHandler implements JsHandler {
    public final SingSoundPlugin plugin;

    public StopEvaluateHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled) Log.e(plugin.tag, "singsoundStopEvaluate : " + data);
        // With no engine the call is ignored; exceptions from the engine or recorder are only
        // printed.
        if (plugin.engine == null) return;
        try {
            if (SingSoundPlugin.hasCustomAudio(plugin)) {
                // The custom recorder is stopped before the engine leaves custom-audio mode,
                // mirroring the order used at start.
                plugin.customAudioRecorder.stopRecording();
                plugin.engine.stopWithCustomAudio();
            } else {
                plugin.engine.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
