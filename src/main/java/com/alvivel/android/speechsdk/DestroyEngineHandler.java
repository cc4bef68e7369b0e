/*
 * Handles speechDestroyEngine by releasing the engine's recorder, recognizer and speech utility
 * through destroyEngine, without replying to JS.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

public class DestroyEngineHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public DestroyEngineHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechDestroyEngine");
        }
        // When no recognizer exists, nothing is released, not even a running recording or the
        // utility.
        if (engine.recognizer == null) {
            if (engine.debug) {
                Log.e(engine.tag, "speechDestroyEngine: speechRecognizer not initialized");
            }
            return;
        }
        engine.destroyEngine();
    }
}
