/*
 * On a successful stop, answers the pending stopRecordingCallback once with success, then sends
 * the onVideoRecordingStop event through notifyRecordingStop. The direct reply is made
 * synchronously, before the event is posted.
 */
package com.alvivel.android.jsvideorecording;

import com.alvivel.android.jsvideorecording.model.CallBackParam;

import io.reactivex.functions.Action;

public class PlaybackCompleteAction implements Action {

    public final VideoRecordingController controller;

    @Override
    public void run() throws Exception {
        if (controller.stopRecordingCallback != null) {
            CallBackParam callBackParam = CallBackParam.success();
            controller.stopRecordingCallback.onResult(VideoRecordingController.getGson().toJson(callBackParam));
            controller.stopRecordingCallback = null;
        }
        controller.notifyRecordingStop();
    }

    public PlaybackCompleteAction(VideoRecordingController controller) {
        this.controller = controller;
    }
}
