/*
 * Answers speechIsInSession at once, synchronously, with JSON such as {"inSession":true}, built
 * from the engine's volatile flag.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;

import java.util.HashMap;

public class IsInSessionHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public IsInSessionHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechIsInSession: " + data);
        }
        HashMap<String, Object> result = new HashMap<>();
        // The request data is only logged; it has no effect on the answer.
        result.put("inSession", engine.inSession);
        callback.onCallBack(engine.getGson().toJson(result));
    }
}
