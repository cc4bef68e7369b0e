/*
 * Handles the JS call singsoundStartEvaluate. It applies the JSON start config to the current
 * engine and starts evaluation, either with the engine's own recording or with the plugin's custom
 * recorder.
 */
package com.alvivel.android.singsound;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;

import org.json.JSONObject;

// 开始测评函数
public class StartEvaluateHandler implements JsHandler {

    public final SingSoundPlugin plugin;

    public StartEvaluateHandler(SingSoundPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if(plugin.debugEnabled)Log.e(plugin.tag, "singsoundStartEvaluate : " + data);
        // Empty data, a missing engine or bad JSON all end silently. JS learns of a start only
        // through singsoundEvaluateDidStart.
        if (data != null && data.length() > 0) {
            if (plugin.engine == null) return;
            try {
                JSONObject json = new JSONObject(data);
                plugin.engine.setStartCfg(json);
                if (SingSoundPlugin.hasCustomAudio(plugin)) {
                    // The engine enters custom-audio mode before the recorder starts, the reverse
                    // of the stop and cancel handlers, so the recorder runs only while the engine
                    // is in that mode.
                    plugin.engine.startWithCustomAudio();
                    plugin.customAudioRecorder.startRecording();
                } else {
                    plugin.engine.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
