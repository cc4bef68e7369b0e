/*
 * Handles the JavaScript stop request. After the host-destroyed check, it stores the callback on
 * the controller, parses the uuid from the payload and removes the preview. It then runs the stop
 * action as a Completable, with the controller's work scheduler and the main thread supplied to
 * the chain, ending in stop-complete and stop-error handlers that receive the controller.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StopRecordingHandler implements BridgeHandler {

  public final VideoRecordingController controller;

  public StopRecordingHandler(VideoRecordingController controller) {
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

    // The callback is stored first, so it is already on the controller before any handler built
    // with the controller runs.
    controller.stopRecordingCallback = callback;
    controller.parseUuid(data);
    // The preview is removed synchronously, before the stop action is subscribed.
    controller.removePreview();
    Completable.fromAction(new ReleaseResourcesAction(controller))
        .subscribeOn(controller.getScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PlaybackCompleteAction(controller), new PlaybackErrorConsumer(controller));
  }
}
