/*
 * RxJava Action that, when run on whatever scheduler its Completable uses, passes its controller
 * to VideoRecordingController.releaseResources.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Action;

public class StartPreviewAction implements Action {

    public final VideoRecordingController recorder;

    public StartPreviewAction(VideoRecordingController recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VideoRecordingController.releaseResources(recorder);
    }
}
