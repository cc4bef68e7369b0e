/*
 * Tells the page that the recognition session has ended, through speechOnSessionEnd.
 */
package com.alvivel.android.speechsdk;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;

/**
 * Read on whatever thread runs it, this marks the session over through the engine's flag and then
 * tells the page.
 */
public class SessionEndRunnable implements Runnable {
    public final SpeechEngine engine;

    public SessionEndRunnable(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // The flag is cleared before the bridge check, so the session ends even when no page is
        // attached to hear about it.
        engine.inSession = false;
        if (engine.bridge == null) {
            return;
        }
        // The page gets an empty string as data, and its reply is ignored.
        engine.bridge.callHandler("speechOnSessionEnd", "", new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
}
