/*
 * Answers speechGetEngineVersion at once with JSON of the form {"version": ...}, reporting the
 * speech library's own version string.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.iflytek.cloud.Version;

import java.util.HashMap;

public class GetEngineVersionHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public GetEngineVersionHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechGetEngineVersion: " + data);
        }
        HashMap<String, Object> result = new HashMap<>();
        // Does not depend on the recognizer, so it works before initialization and after destroy.
        result.put("version", Version.getVersion());
        callback.onCallBack(engine.getGson().toJson(result));
    }
}
