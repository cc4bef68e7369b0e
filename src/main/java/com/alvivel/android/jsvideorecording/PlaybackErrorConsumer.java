/*
 * Error counterpart of PlaybackCompleteAction. It answers stopRecordingCallback with the failure
 * code and the throwable's message, then still sends the recording-stop event. The page therefore
 * gets the event whether or not the stop succeeded, unless no output path or uuid exists.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.functions.Consumer;

public class PlaybackErrorConsumer implements Consumer<Throwable> {

    public final VideoRecordingController controller;

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (controller.stopRecordingCallback != null) {
            CallBackParam callBackParam = new CallBackParam(-100599, throwable.getMessage());
            controller.stopRecordingCallback.onResult(VideoRecordingController.getGson().toJson(callBackParam));
            controller.stopRecordingCallback = null;
        }
        controller.notifyRecordingStop();
    }

    public PlaybackErrorConsumer(VideoRecordingController controller) {
        this.controller = controller;
    }
}
