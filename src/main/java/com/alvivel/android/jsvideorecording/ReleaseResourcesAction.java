/*
 * Action form of releaseResources, letting showPreview release the timer, recorder and camera as
 * the first step of a Completable, before a new layer is built.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Action;

public class ReleaseResourcesAction implements Action {

    public final VideoRecordingController controller;

    @Override
    public void run() throws Exception {
        VideoRecordingController.releaseResources(controller);
    }

    public ReleaseResourcesAction(VideoRecordingController controller) {
        this.controller = controller;
    }
}
