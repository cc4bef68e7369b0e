/*
 * JS bridge handler that ends a preview session. It releases the controller's camera on the
 * controller's scheduler, then removes the preview and answers the JS callback on the main thread.
 * The preview is removed whether the release succeeds or fails. Only the reply differs: success,
 * or -100599 with the error message. As with the other handlers, a missing host PreviewParam ends
 * the call at once with -100505.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class StopCameraHandler implements JsHandler {
    public final VideoRecordingController recorder;

    public StopCameraHandler(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handle(String param, final JsCallback callback) {
        if (recorder.previewParam == null) {
            CallBackParam callBackParam = new CallBackParam(-100505, "host destroyed");
            callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
            return;
        }

        Completable
                .fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        // recorder.camera is read when the action runs on the scheduler, not when
                        // handle is called.
                        CameraHelper.releaseCamera(recorder.camera);
                    }
                })
                .subscribeOn(recorder.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn; the preview is removed
                        // before the reply is sent.
                        recorder.removePreview();
                        CallBackParam callBackParam = CallBackParam.success();
                        callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure path also removes the preview before replying, so both
                        // outcomes leave no preview behind.
                        recorder.removePreview();
                        CallBackParam callBackParam = new CallBackParam(-100599, e.getMessage());
                        callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
                    }
                });
    }
}
