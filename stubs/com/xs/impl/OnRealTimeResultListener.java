/*
 * Stand-in for the SingSound evaluation SDK (com.xs), which no registry serves: the engine's
 * events.
 */
package com.xs.impl;

import com.constraint.ResultBody;

import org.json.JSONObject;

public interface OnRealTimeResultListener {
    void onReady();

    void onBegin();

    void onRecordStop();

    void onResult(JSONObject result);

    void onUpdateVolume(int volume);

    void onRecordingBuffer(byte[] data, int len);

    void onEnd(ResultBody body);

    void onFrontVadTimeOut();

    void onBackVadTimeOut();

    void onRecordLengthOut();

    void onRealTimeEval(JSONObject result);

    void onPlayCompeleted();
}
