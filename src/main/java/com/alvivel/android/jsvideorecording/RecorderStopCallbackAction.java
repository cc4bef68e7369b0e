/*
 * RxJava Action that answers the controller's pending startRecordingCallback with a success
 * payload, serialized through the controller's shared Gson.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.functions.Action;

public class RecorderStopCallbackAction implements Action {
    public final VideoRecordingController recorder;

    public RecorderStopCallbackAction(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        JsCallback callback = recorder.startRecordingCallback;
        if (callback != null) {
            CallBackParam param = CallBackParam.success();
            callback.onCallback(VideoRecordingController.getGson().toJson(param));
            // Clearing the field right after the reply means a second run, or any other reply
            // path, finds null and sends nothing, so JS gets one answer.
            recorder.startRecordingCallback = null;
        }
    }
}
