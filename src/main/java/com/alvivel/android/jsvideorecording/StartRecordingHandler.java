/*
 * Handles the JavaScript request to start video recording. If the controller has no preview
 * parameters, or the payload does not parse as a RecordParam, it replies with an error JSON.
 * Otherwise it asks for microphone and camera permission, and a refusal is answered with code
 * -100507. Once permission is granted, it stores the request's uuid and callback on the shared
 * controller and runs the start action as a Completable. A positive duration adds a millisecond
 * timer with consumers for the automatic stop; otherwise the chain ends with start-complete and
 * start-error handlers.
 */
package com.alvivel.android.jsvideorecording;

import android.Manifest;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.PermissionResultCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.alvivel.android.jsvideorecording.model.RecordParam;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class StartRecordingHandler implements BridgeHandler {

  public final VideoRecordingController controller;

  public StartRecordingHandler(VideoRecordingController controller) {
    this.controller = controller;
  }

  @Override
  public void handle(String data, JsCallback callback) {
    // A null previewParam is read as the host being gone. Every handler in this package checks it
    // first and replies -100505 without touching any other state.
    if (this.controller.previewParam == null) {
      CallBackParam<Object> errParam =
          new CallBackParam<>(-100505, "host destroyed");
      callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      return;
    }

    // Gson returns null for null or empty input, which lands in the -100506 branch below.
    // Malformed JSON throws instead, and that is not caught here.
    RecordParam recordParam = VideoRecordingController.getGson().fromJson(data, RecordParam.class);
    if (recordParam == null) {
      CallBackParam<Object> errParam =
          new CallBackParam<>(-100506, "invalid param");
      callback.onCallback(VideoRecordingController.getGson().toJson(errParam));
      return;
    }

    // Both permissions are requested in one call and the result comes back as a single granted
    // flag, so a partial grant is not told apart from a refusal.
    controller.previewParam.requestWebPermissions(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
        new PermissionResultCallback() {
          @Override
          public void onPermissionResult(boolean granted) {
            if (granted) {
              // The uuid and callback are written to the controller before the chain is built, so
              // they are already in place when anything constructed with the controller runs.
              controller.videoUuid = recordParam.uuid;
              controller.startRecordingCallback = callback;
              Completable completable = Completable.fromAction(new StartRecordingAction(controller, recordParam));
              // The duration is in milliseconds, since the timer below uses TimeUnit.MILLISECONDS.
              // For example, 30000 gives a 30 second recording, while 0 or a negative value takes
              // the untimed branch.
              if (recordParam.duration > 0L) {
                // limited duration: stop automatically once the timer fires
                completable.observeOn(AndroidSchedulers.mainThread())
                    .andThen(Completable.fromAction(new RecorderStopCallbackAction(controller)))
                    .andThen(Observable.timer(recordParam.duration, TimeUnit.MILLISECONDS))
                    .subscribeOn(controller.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new PreviewRemoveTimerConsumer(controller))
                    .doOnError(new RecorderErrorCallbackConsumer(controller))
                    .observeOn(controller.getScheduler())
                    .subscribe(new RecordingTimeoutObserver(controller));
              } else {
                // No timer is attached in this branch, so nothing in this handler ends the
                // recording.
                completable.subscribeOn(controller.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RecorderReleaseCallbackAction(controller), new RecorderErrorCallbackConsumer(controller));
              }
            } else {
              // On refusal, the controller's videoUuid and startRecordingCallback keep whatever
              // values they held before.
              CallBackParam<Object> deniedParam =
                  new CallBackParam<>(-100507, "permission denied");
              callback.onCallback(VideoRecordingController.getGson().toJson(deniedParam));
            }
          }
        });
  }
}
