/*
 * Finishes a speechUploadFile request. It receives the result map, the WAV path and the JS
 * callback from UploadFileHandler, and sends exactly one JSON reply when the upload completes or
 * fails.
 */
package com.alvivel.android.speechsdk;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;

import io.reactivex.CompletableObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class UploadCompleteObserver implements CompletableObserver {
    public final SpeechEngine engine;
    /**
     * The handler's own resultMap, filled in place, so any keys set earlier are kept in the reply.
     */
    public final Map params;
    /**
     * Used only in log messages; the file is neither read nor deleted here.
     */
    public final String filePath;
    public final BridgeCallback callback;

    public UploadCompleteObserver(SpeechEngine engine, Map params, String filePath, BridgeCallback callback) {
        this.engine = engine;
        this.params = params;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
        // Success is errorCode 0 with an empty message, which sets it apart from the negative
        // codes used for failures.
        this.params.put("errorCode", 0);
        this.params.put("errorMessage", "");
        if (engine.debug) {
            Log.e(engine.tag, "speechUploadFile: success for filePath: " + this.filePath);
        }
        callback.onCallBack(engine.getGson().toJson(this.params));
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Upload failures use -101004 with the exception's message; the stack trace is printed
        // only in debug mode.
        this.params.put("errorCode", -101004);
        this.params.put("errorMessage", e.getMessage());
        if (engine.debug) {
            e.printStackTrace();
            Log.e(engine.tag, "speechUploadFile: error: " + e.getMessage() + " for filePath: " + this.filePath);
        }
        callback.onCallBack(engine.getGson().toJson(this.params));
    }
}
