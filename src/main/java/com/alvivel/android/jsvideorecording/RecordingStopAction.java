/*
 * Action wrapper that lets RxJava chains call notifyRecordingStop, which returns early without an
 * output path and uuid and otherwise posts the event to the main looper.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Action;

public class RecordingStopAction implements Action {

    public final VideoRecordingController controller;

    @Override
    public void run() throws Exception {
        controller.notifyRecordingStop();
    }

    public RecordingStopAction(VideoRecordingController controller) {
        this.controller = controller;
    }
}
