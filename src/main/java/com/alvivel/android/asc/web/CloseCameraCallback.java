/*
 * Answers the page's closeCamera call once the camera is closed.
 */
package com.alvivel.android.asc.web;

import com.alvivel.android.asc.ASCSDK;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class CloseCameraCallback implements Action {
  public final VideoRecorder recorder;

  public CloseCameraCallback(VideoRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public void run() {
    // stopCallback is the page's pending closeCamera reply. It is nulled after use, so repeated
    // runs answer at most once, and nothing is sent if CameraReleasedCallback already cleared it.
    if (recorder.stopCallback != null) {
      Map<String, Object> map = new HashMap<>();
      // errorCode 0 with an empty errorMessage is the success form, the same as the openCamera
      // reply.
      map.put("errorCode", 0);
      map.put("errorMessage", "");
      recorder.stopCallback.onCallBack(ASCSDK.getGson().toJson(map));
      recorder.stopCallback = null;
    }
  }
}
