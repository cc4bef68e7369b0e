/*
 * Moves the preview to the camera of the other facing: the recorder and the camera in use are
 * released, and the camera of the given facing opens on the same surface at the same preview
 * size. SwitchCameraObserver then tells the page whether a camera was opened.
 */
package com.alvivel.android.jsvideorecording;

import io.reactivex.functions.Action;

public class SwitchCameraAction implements Action {
    public final VideoRecordingController controller;
    public final int cameraFacing;

    public SwitchCameraAction(VideoRecordingController controller, int cameraFacing) {
        this.controller = controller;
        this.cameraFacing = cameraFacing;
    }

    @Override
    public void run() throws Exception {
        VideoRecordingController.releaseResources(controller);
        controller.camera = CameraHelper.openCamera(controller.webView.getContext(), cameraFacing,
                controller.surfaceTexture,
                (int) VideoRecordingController.pxToDp(controller.webView.getContext(), controller.previewWidth),
                (int) VideoRecordingController.pxToDp(controller.webView.getContext(), controller.previewHeight));
    }
}
