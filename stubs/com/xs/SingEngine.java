/*
 * Stand-in for the SingSound evaluation engine (com.xs.SingEngine), which no registry serves. The
 * engine scores speech on the maker's servers; that is not rebuilt here. It keeps the engine's
 * states and reports its events to the listener as the real one does (ready, begin, record stop,
 * end), and ends each evaluation with code NOT_AVAILABLE, since no score can be had here.
 */
package com.xs;

import android.content.Context;

import com.constraint.ResultBody;
import com.xs.impl.EvalReturnRequestIdCallback;
import com.xs.impl.OnRealTimeResultListener;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class SingEngine {
    public static final int NOT_AVAILABLE = 70001;

    private final Context context;
    private OnRealTimeResultListener listener;
    private EvalReturnRequestIdCallback requestIdCallback;
    private JSONObject config;
    private JSONObject startConfig;
    private boolean created;
    private boolean evaluating;

    private SingEngine(Context context) {
        this.context = context;
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    public void setLogEnable(int enable) { }

    public void switchLog(boolean console, boolean file) { }

    public void setOpenVad(boolean open, String resource) { }

    public void setListener(OnRealTimeResultListener listener) { this.listener = listener; }

    public void setEvalReturnRequestIdCallback(EvalReturnRequestIdCallback callback) {
        this.requestIdCallback = callback;
    }

    public void setNewCfg(JSONObject config) { this.config = config; }

    public void createEngine() {
        if (config == null) {
            throw new IllegalStateException("setNewCfg first");
        }
        created = true;
        if (listener != null) listener.onReady();
    }

    public void setStartCfg(JSONObject startConfig) { this.startConfig = startConfig; }

    public void start() {
        if (!created || startConfig == null) {
            throw new IllegalStateException("createEngine and setStartCfg first");
        }
        evaluating = true;
        if (requestIdCallback != null) requestIdCallback.onGetEvalRequestId(UUID.randomUUID().toString());
        if (listener != null) listener.onBegin();
    }

    public void startWithCustomAudio() { start(); }

    public void stop() {
        if (!evaluating) return;
        evaluating = false;
        if (listener != null) {
            listener.onRecordStop();
            listener.onEnd(new ResultBody(NOT_AVAILABLE, "evaluation service not available"));
        }
    }

    public void stopWithCustomAudio() { stop(); }

    public void cancel() { evaluating = false; }

    public void cancelWithCustomAudio() { cancel(); }

    public void playback() {
        if (listener != null) listener.onPlayCompeleted();
    }

    public void playback(String wavName) { playback(); }

    public String getWavPath() {
        File dir = new File(context.getFilesDir(), "singsound");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getVersionName() { return "stand-in"; }

    public void deleteSafe() {
        cancel();
        created = false;
        listener = null;
        requestIdCallback = null;
    }
}
