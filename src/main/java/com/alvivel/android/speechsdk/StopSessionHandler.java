/*
 * Handles speechStopSession by stopping the recording and asking the recognizer to stop listening.
 * It never calls the callback, so JS gets no direct reply.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

public class StopSessionHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public StopSessionHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechStopSession");
        }
        // Recording is stopped before the recognizer check, so it stops even when no recognizer
        // has been created.
        engine.stopRecord();
        if (engine.recognizer == null) {
            if (engine.debug) {
                Log.e(engine.tag, "speechStopSession: speechRecognizer not initialized");
            }
            return;
        }
        engine.recognizer.stopListening();
    }
}
