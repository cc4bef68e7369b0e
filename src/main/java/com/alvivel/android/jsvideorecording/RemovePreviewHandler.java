/*
 * Handles the JavaScript removePreview request. If the host is still present, it removes the preview
 * through the controller and replies success; otherwise it replies -100505.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

public class RemovePreviewHandler implements BridgeHandler {

  public final VideoRecordingController controller;

  public RemovePreviewHandler(VideoRecordingController controller) {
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

    // The success reply is sent only after removePreview returns.
    controller.removePreview();
    CallBackParam<Object> successParam = CallBackParam.success();
    callback.onCallback(VideoRecordingController.getGson().toJson(successParam));
  }
}
