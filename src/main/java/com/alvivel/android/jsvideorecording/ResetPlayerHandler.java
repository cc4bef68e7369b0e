/*
 * Handles a JavaScript request to drop the media player. After the host-destroyed check, it parses
 * the uuid, then resets and releases the controller's player if one exists and clears the field.
 * It replies success with the uuid, then posts a PlaybackStopNotifier for that uuid to the main
 * handler, so that notice runs after this reply.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

import java.util.HashMap;

public class ResetPlayerHandler implements BridgeHandler {

  public final VideoRecordingController controller;

  public ResetPlayerHandler(VideoRecordingController controller) {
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

    String uuid = controller.parseUuid(data);
    if (controller.mediaPlayer != null) {
      // A reset that throws IllegalStateException is only logged, and release still runs
      // afterwards.
      try {
        controller.mediaPlayer.reset();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
      controller.mediaPlayer.release();
      // Clearing the field makes a repeated reset skip this block; with no player present, the
      // handler simply replies success.
      controller.mediaPlayer = null;
    }

    HashMap<String, Object> successParam = CallBackParam.success();
    successParam.put("uuid", uuid);
    callback.onCallback(VideoRecordingController.getGson().toJson(successParam));
    controller.mainHandler.post(new PlaybackStopNotifier(controller, uuid));
  }
}
