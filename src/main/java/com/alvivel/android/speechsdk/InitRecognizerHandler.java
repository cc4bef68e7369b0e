/*
 * Handles speechInitRecognizer. It first releases any earlier recognizer and utility, then creates
 * the speech utility for engine.appId and a recognizer whose InitListener is the engine. The
 * result of initialization reaches JS on speechOnInitResult: from this handler if the utility
 * cannot be created, and otherwise from SpeechEngine.onInit. The callback argument is never used.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;

public class InitRecognizerHandler implements BridgeHandler {
    public final SpeechEngine engine;

    public InitRecognizerHandler(SpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handle(final String data, BridgeCallback callback) {
        if (engine.debug) {
            Log.e(engine.tag, "speechInitRecognizer: " + data);
        }

        //release any existing engine before creating a new one
        engine.destroyEngine();

        // The parameter string has the form appid=<appId>; a null appId is appended as the text
        // "null".
        StringBuilder param = new StringBuilder();
        param.append("appid").append("=").append(engine.appId);
        SpeechUtility utility = SpeechUtility.createUtility(engine.bridge.getContext(), param.toString());
        // When no utility is created, the -101003 failure is posted to the main thread and sent on
        // the same channel as a normal init result, so JS listens in one place.
        if (utility == null) {
            engine.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (engine.bridge == null) {
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("errorCode", -101003);
                    engine.bridge.callHandler("speechOnInitResult", engine.getGson().toJson(params), new BridgeCallback() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
            });
            return;
        }
        // Library logging follows the engine's debug flag.
        Setting.setShowLog(engine.debug);
        // The engine is passed as the InitListener, so the init outcome arrives later through
        // SpeechEngine.onInit, not through this method.
        engine.recognizer = SpeechRecognizer.createRecognizer(engine.bridge.getContext(), engine);
    }
}
