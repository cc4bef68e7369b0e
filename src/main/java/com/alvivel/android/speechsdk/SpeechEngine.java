/*
 * Connects a speech recognizer to a JavaScript bridge, turning the recognizer's listener callbacks
 * into JSON messages for JS. The constructor picks a cache directory and registers one
 * BridgeHandler per JS command. Each handler keeps a reference to this engine and works through
 * its public fields (recognizer, recorder, pcmFilePath, inSession, cacheDir), so the engine is the
 * one place where session state lives. Every forwarded callback is posted to the main looper and
 * sent with bridge.callHandler, and it checks bridge for null when it runs, since that happens
 * later than the callback itself.
 */
package com.alvivel.android.speechsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsBridge;
import com.alvivel.android.recording.AudioRecorder2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.util.HashMap;

public class SpeechEngine implements InitListener, RecognizerListener {

    public final String tag = SpeechEngine.class.getSimpleName();
    public JsBridge bridge;
    public SpeechRecognizer recognizer;
    /**
     * May start null; getGson builds a default instance the first time one is needed.
     */
    public Gson gson = null;
    public String appId;
    public boolean debug = false;
    public String cacheDir;
    /**
     * Path of the raw recorded audio; UploadFileHandler reads it as the source it wraps into a WAV
     * file.
     */
    public String pcmFilePath;
    /**
     * stopRecord touches it only while it is non-null and reports isRecording.
     */
    public AudioRecorder2 recorder;
    /**
     * Bound to the main looper, so every JS message and session runnable runs on the main thread,
     * in the order it was posted.
     */
    public Handler handler;
    /**
     * Time of the last forwarded volume update; it starts at 0, so the first update always passes
     * the 100 ms throttle.
     */
    public long lastVolumeTime = 0L;

    /**
     * Volatile because it is read on the main thread in onResult and by IsInSessionHandler, while
     * the recognizer calls back on its own threads.
     */
    public volatile boolean inSession = false;

    public SpeechEngine(
            JsBridge bridge,
            Gson gson,
            String recorderCacheDir,
            boolean debug,
            String appId) {
        this.bridge = bridge;
        this.debug = debug;
        this.gson = gson;
        this.handler = new Handler(Looper.getMainLooper());
        // A null or empty directory falls back to the context's cache directory; a given directory
        // is created with its parents when it is missing.
        if (recorderCacheDir != null && recorderCacheDir.length() > 0) {
            File dir = new File(recorderCacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            this.cacheDir = recorderCacheDir;
        } else {
            this.cacheDir = bridge.getContext().getCacheDir().getAbsolutePath();
        }
        this.setAppId(appId);
        // Registration runs last, after cacheDir and appId are set, because the handlers read
        // those fields.
        this.registerBridgeHandlers();
    }

    public void registerBridgeHandlers() {
        bridge.registerHandler("speechInitRecognizer", new InitRecognizerHandler(this));
        bridge.registerHandler("speechStartSession", new SpeechStartHandler(this));
        bridge.registerHandler("speechStopSession", new StopSessionHandler(this));
        bridge.registerHandler("speechCancelSession", new CancelSessionHandler(this));
        bridge.registerHandler("speechDestroyEngine", new DestroyEngineHandler(this));
        bridge.registerHandler("speechIsInSession", new IsInSessionHandler(this));
        bridge.registerHandler("speechGetEngineVersion", new GetEngineVersionHandler(this));
        bridge.registerHandler("speechUploadFile", new UploadFileHandler(this));
    }

    /**
     * Recording is stopped before the recognizer is released. The recognizer is then nulled, which
     * makes the Stop, Cancel and Destroy handlers treat the engine as uninitialized until
     * InitRecognizerHandler creates a new one.
     */
    public void destroyEngine() {
        this.stopRecord();
        if (debug) {
            Log.e(tag, "destroying speechEngine");
        }
        if (recognizer != null) {
            recognizer.destroy();
        }
        recognizer = null;
        // The utility is process-wide, so destroying it here also drops the appid setup that
        // InitRecognizerHandler makes.
        if (SpeechUtility.getUtility() != null) {
            SpeechUtility.getUtility().destroy();
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    @Override
    public void onInit(final int errorCode) {
        // The init outcome is posted to the main thread and sent on speechOnInitResult, the same
        // channel InitRecognizerHandler uses for its own failure code.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bridge == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("errorCode", errorCode);
                if (debug) {
                    Log.e(tag, "speechOnInitResult: " + getGson().toJson(params));
                }
                bridge.callHandler("speechOnInitResult", getGson().toJson(params), new BridgeCallback() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        });

    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        if (result == null) {
            return;
        }
        // Captured as a final local so the posted runnable can read it after onResult returns.
        final RecognizerResult resout = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bridge == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("result", resout.getResultString());
                //这里用inSession控制回调给js的isLast，而不是isLast
                params.put("isLast", !inSession);
                if (debug) {
                    Log.e(tag, "speechOnSessionResult: " + getGson().toJson(params));
                }
                bridge.callHandler("speechOnSessionResult", getGson().toJson(params), new BridgeCallback() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });

                // Posted from inside the running task, so the SessionEndRunnable queues behind
                // this result and runs after JS has been sent the last result.
                if (!inSession) {
                    handler.post(new SessionEndRunnable(SpeechEngine.this));
                }
            }
        });
    }

    @Override
    public void onError(SpeechError error) {
        if (error == null) {
            return;
        }
        if (debug) {
            Log.e(tag, "onError: code: " + error.getErrorCode() + " desc: " + error.getErrorDescription());
        }
        // Recording stops at once on the callback thread, before the error report is queued, so no
        // further audio is captured while the error waits its turn.
        this.stopRecord();

        // Code and description are copied out, so the queued runnable does not need the
        // SpeechError object.
        final int errCode = error.getErrorCode();
        final String errDesc = error.getErrorDescription();
        handler.post(new SessionErrorRunnable(this, errCode, errDesc));
    }

    @Override
    public void onEvent(final int eventType, final int arg1, final int arg2, final Bundle data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bridge == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("eventType", eventType);
                params.put("arg1", arg1);
                params.put("arg2", arg2);
                // The Bundle is copied into a plain map so Gson can serialize it; a null Bundle
                // becomes an empty "data" object.
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                if (data != null) {
                    for (String key : data.keySet()) {
                        dataMap.put(key, data.get(key));
                    }
                }
                params.put("data", dataMap);

                if (debug) {
                    Log.e(tag, "speechOnSessionEvent: " + getGson().toJson(params));
                }
                bridge.callHandler("speechOnSessionEvent", getGson().toJson(params), new BridgeCallback() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        });

    }

    @Override
    public void onVolumeChanged(final int volume, byte[] bytes) {
        // Throttles updates to at most one every 100 ms: calls at 0, 50 and 120 ms forward only
        // the ones at 0 and 120.
        if (System.currentTimeMillis() - lastVolumeTime < 100) {
            return;
        }
        lastVolumeTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bridge == null) {
                    return;
                }

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("volume", volume);
                bridge.callHandler("speechOnVolumeChanged", getGson().toJson(params), new BridgeCallback() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });
    }

    public void stopRecord() {
        if (debug) {
            Log.e(tag, "stopRecord");
        }
        // Does nothing when no recorder exists or it is not recording, so it can be called
        // repeatedly, as destroyEngine, onError and the handlers do.
        if (recorder != null && recorder.recording) {
            recorder.stopWithError(null);
        }
    }
}
