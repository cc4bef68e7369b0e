/*
 * Receives the outcome of reopening the camera for a switch and answers the pending
 * switchCameraCallback at most once. A failure, whether a null camera or an error, sends the
 * failure code with a message and removes the preview layer. controller.cameraFacing changes only
 * after a camera was actually obtained, so it keeps the previous facing on failure.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class SwitchCameraObserver implements CompletableObserver {

    public final VideoRecordingController controller;
    public final int cameraFacing;

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Completion alone does not show that a camera was opened, so the camera field decides between
     * success and failure.
     */
    @Override
    public void onComplete() {
        if (controller.camera == null) {
            if (controller.switchCameraCallback != null) {
                CallBackParam callBackParam = new CallBackParam(-100599, "switch camera failed");
                controller.switchCameraCallback.onResult(VideoRecordingController.getGson().toJson(callBackParam));
                controller.switchCameraCallback = null;
            }
            controller.removePreview();
        }
        else {
            controller.cameraFacing = cameraFacing;
            if (controller.switchCameraCallback != null) {
                CallBackParam callBackParam = CallBackParam.success();
                controller.switchCameraCallback.onResult(VideoRecordingController.getGson().toJson(callBackParam));
                controller.switchCameraCallback = null;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (controller.switchCameraCallback != null) {
            CallBackParam callBackParam = new CallBackParam(-100599, e.getMessage());
            controller.switchCameraCallback.onResult(VideoRecordingController.getGson().toJson(callBackParam));
            controller.switchCameraCallback = null;
        }
        controller.removePreview();
    }

    public SwitchCameraObserver(VideoRecordingController controller, int cameraFacing) {
        this.controller = controller;
        this.cameraFacing = cameraFacing;
    }
}
