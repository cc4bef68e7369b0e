/*
 * Stops camera recording for the page's closeCamera call, rejecting it when nothing is running or
 * a teardown is underway. It reads the upload flag and URL, removes the preview, and closes the
 * camera on the recorder's scheduler, with CloseCameraCallback on the main thread. The page's
 * callback is kept on the recorder for the later reply.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * closeCamera API
 */
public class StopRecordingHandler implements BridgeHandler {

  public final VideoRecorder recorder;

  public StopRecordingHandler(VideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> map = new HashMap<>();

    // 未开启摄像头/正在销毁摄像头：返回状态错误
    if (recorder.hostEvents == null
        || recorder.status == 0
        || recorder.status == 4096) {
      map.put("errorCode", -100005);
      map.put("errorMessage", "already stopping or not started");
      callback.onCallBack(ASCSDK.getGson().toJson(map));
      return;
    }

    Map<String, String> pojo = null;
    try {
      pojo = ASCSDK.getGson().fromJson(data,
          new TypeToken<Map<String, String>>() {}.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Gson returns null for empty input, which this branch reports as -100006.
    if (pojo == null) {
      map.put("errorCode", -100006);
      map.put("errorMessage", "invalid parameter: null");
      callback.onCallBack(ASCSDK.getGson().toJson(map));
      return;
    }

    boolean uploadVideo = true;
    String uploadUrl = null;
    try {
      // Boolean.parseBoolean returns false for null, so a missing "uploadVideo" key means no
      // upload; only the text "true", in any case, enables it.
      uploadVideo = Boolean.parseBoolean(pojo.get("uploadVideo"));
      uploadUrl = pojo.get("uploadUrl");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Stored before the close starts so the asynchronous close can reply to the page.
    recorder.stopCallback = callback;
    recorder.removePreview();
    Completable.fromAction(new CloseCameraAction(recorder, uploadVideo, uploadUrl))
        .subscribeOn(recorder.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CloseCameraCallback(recorder));
  }
}
