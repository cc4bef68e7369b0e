/*
 * RxJava error consumer that reports a failure to the controller's pending startRecordingCallback
 * as JSON and then clears it, so at most one reply is sent.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.frameworkbase.jsbridge.JsCallback;
import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.functions.Consumer;

public class RecorderErrorCallbackConsumer implements Consumer<Throwable> {
    public final VideoRecordingController recorder;

    public RecorderErrorCallbackConsumer(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void accept(Throwable throwable) {
        JsCallback callback = recorder.startRecordingCallback;
        if (callback != null) {
            // Code -100599 is paired with the throwable's own message, and getMessage() can return
            // null.
            CallBackParam param = new CallBackParam(-100599, throwable.getMessage());
            callback.onCallback(VideoRecordingController.getGson().toJson(param));
            recorder.startRecordingCallback = null;
        }
    }
}
