/*
 * Ends the session with the recognizer's error and tells the page, through speechOnSessionError,
 * as {"errorCode", "errorMessage"}.
 */
package com.alvivel.android.speechsdk;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;

import java.util.HashMap;

/**
 * Carries one recognizer error to the page; it is posted to the engine's handler, as
 * SpeechStartHandler does.
 */
public class SessionErrorRunnable implements Runnable {
    public final SpeechEngine engine;
    public final int errorCode;
    public final String errorMessage;

    public SessionErrorRunnable(SpeechEngine engine, int errorCode, String errorMessage) {
        this.engine = engine;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // As with the end notice, the session is cleared first, so a missing bridge still ends it.
        engine.inSession = false;
        if (engine.bridge == null) {
            return;
        }
        // Example: code -101001 with message "speechRecognizer not initialized" becomes a JSON
        // object holding errorCode -101001 and that errorMessage, in the HashMap's iteration
        // order.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("errorCode", errorCode);
        params.put("errorMessage", errorMessage);
        // The page's reply to this notice is ignored.
        engine.bridge.callHandler("speechOnSessionError", engine.getGson().toJson(params), new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
}
