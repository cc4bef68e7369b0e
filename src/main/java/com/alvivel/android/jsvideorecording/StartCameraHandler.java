/*
 * JS bridge handler that opens the camera preview when the page asks for it. It first checks that
 * the controller still has a host PreviewParam, then parses the call's JSON into a new
 * PreviewParam and requests audio and camera permissions. When permission is granted it stores the
 * camera id and the callback on the controller and calls showPreview. The callback is kept in
 * startCameraCallback instead of being answered here. Every early exit answers the callback at
 * once with an error code.
 */
package com.alvivel.android.jsvideorecording;

import android.Manifest;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.frameworkbase.jsbridge.JsHandler;
import com.alvivel.android.frameworkbase.jsbridge.PermissionCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;
import com.alvivel.android.jsvideorecording.model.PreviewParam;

public class StartCameraHandler implements JsHandler {

    public final VideoRecordingController recorder;

    public StartCameraHandler(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handle(final String param, final JsCallback callback) {

        // A null previewParam on the controller is treated as the host being gone, and the call
        // ends with -100505.
        if (recorder.previewParam == null) {
            CallBackParam callBackParam = new CallBackParam(-100505, "host destroyed");
            callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
            return;
        }

        // Gson returns null for a null or empty string, and that case is reported as -100506.
        final PreviewParam previewParam = VideoRecordingController.getGson().fromJson(param, PreviewParam.class);
        if (previewParam == null) {
            CallBackParam callBackParam = new CallBackParam(-100506, "invalid param");
            callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
            return;
        }

        recorder.previewParam.requestWebPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    // getCameraId maps camFacing 0 to 0 and any other value to 1; for example,
                    // camFacing 5 becomes 1.
                    recorder.cameraFacing = previewParam.getCameraId();
                    recorder.startCameraCallback = callback;
                    recorder.showPreview(previewParam);
                } else {
                    // On denial nothing is stored on the controller, so no preview state changes.
                    CallBackParam callBackParam = new CallBackParam(-100507, "permission denied");
                    callback.onCallback(VideoRecordingController.getGson().toJson(callBackParam));
                }
            }
        });
    }
}
