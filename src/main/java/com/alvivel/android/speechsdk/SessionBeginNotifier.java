/*
 * Runnable that tells JS a recognition session has begun by calling speechOnSessionBegin with an
 * empty payload; it does nothing once the engine's bridge is null.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;

public class SessionBeginNotifier implements Runnable {

    public final SpeechEngine engine;

    public SessionBeginNotifier(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.bridge == null) {
            return;
        }

        if (engine.debug) {
            Log.e(engine.tag, "speechOnSessionBegin");
        }

        // The JS reply is ignored.
        engine.bridge.callHandler("speechOnSessionBegin", "", new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }
}
