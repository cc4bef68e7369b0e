/*
 * Handles the JavaScript playback-preview request. After the host-destroyed check, it parses a
 * PlaybackParam, stores it and the callback on the controller, and asks the controller to show the
 * preview using the nested preview parameters. It sends no reply on success; the callback is only
 * stored on the controller.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.alvivel.android.jsvideorecording.model.PlaybackParam;

public class StartPlaybackHandler implements BridgeHandler {

  public final VideoRecordingController controller;

  public StartPlaybackHandler(VideoRecordingController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(String data, JsCallback callback) {
    if (controller.previewParam == null) {
      CallBackParam<Object> errParam =
          new CallBackParam<>(-100505, "host destroyed");
      callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      return;
    }

    PlaybackParam playbackParam =
        VideoRecordingController.getGson().fromJson(data, PlaybackParam.class);
    if (playbackParam == null) {
      CallBackParam<Object> errParam =
          new CallBackParam<>(-100506, "invalid param");
      callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      return;
    }

    // Each request overwrites the callback and parameters held by the controller, so only the
    // latest playback request is kept.
    controller.startPlaybackCallback = callback;
    controller.playbackParam = playbackParam;
    // The nested previewParam is passed as is, so a payload without it hands null to showPreview.
    controller.showPreview(playbackParam.previewParam);
  }
}
