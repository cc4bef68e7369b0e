/*
 * Handles speechCancelSession by stopping the recording and cancelling the recognizer's session.
 * It sends no reply to JS.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

public class CancelSessionHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public CancelSessionHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechCancelSession");
        }
        // Unlike StopSessionHandler, it checks the recognizer first, so with no recognizer a
        // running recording is left going.
        if (engine.recognizer == null) {
            if (engine.debug) {
                Log.e(engine.tag, "speechCancelSession: speechRecognizer not initialized");
            }
            return;
        }
        engine.stopRecord();
        engine.recognizer.cancel();
    }
}
