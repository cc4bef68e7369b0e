/*
 * Starts camera recording for the page's openCamera call and rejects a start while one is starting
 * or running. It parses the upload configuration and, when a preview container exists, opens the
 * camera on the recorder's scheduler. The success callback gets the config, and the error handler
 * gets the pending reply map. The page's callback is kept on the recorder so those callbacks can
 * answer later.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.model.VideoUploadConfig;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * openCamera API
 */
public class StartRecordingHandler implements BridgeHandler {

  public final VideoRecorder recorder;

  public StartRecordingHandler(VideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> map = new HashMap<>();

    // 录制中/已开启摄像头/正在开启摄像头，返回错误
    if (recorder.hostEvents == null
        || recorder.status == 16
        || recorder.status == 256) {
      map.put("errorCode", -100005);
      map.put("errorMessage", "already starting or started");
      callback.onCallBack(ASCSDK.getGson().toJson(map));
      return;
    }

    // Empty or null data yields a null config here, which is rejected below with -100006.
    VideoUploadConfig config;
    try {
      config = ASCSDK.getGson().fromJson(data, VideoUploadConfig.class);
    } catch (JsonSyntaxException e) {
      config = null;
    }
    if (config == null) {
      map.put("errorCode", -100006);
      map.put("errorMessage", "invalid parameter: null");
      callback.onCallBack(ASCSDK.getGson().toJson(map));
      return;
    }

    // Stored before the container check so the same field answers the page either way. On the
    // failure path it is cleared right after replying, so it cannot answer twice.
    recorder.openCallback = callback;

    Map<String, Object> result = new HashMap<>();
    if (recorder.container == null) {
      if (recorder.openCallback != null) {
        result.put("errorCode", -100005);
        result.put("errorMessage", "invalid state: view not supported");
        recorder.openCallback.onCallBack(ASCSDK.getGson().toJson(result));
        recorder.openCallback = null;
      }
    } else {
      // Any leftover preview is removed before the camera is opened again.
      recorder.removePreview();
      Completable.fromAction(new ReleaseTask(recorder))
          .subscribeOn(recorder.getScheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new CameraPreviewInjector(recorder, config),
              new ErrorCallback(recorder, result));
    }
  }
}
