/*
 * Action run for a camera switch: releases the current camera, then opens the requested one on the
 * shared preview surface and stores the result in controller.camera for SwitchCameraObserver to
 * inspect.
 */
package com.alvivel.android.jsvideorecording;

import android.hardware.Camera;

import io.reactivex.functions.Action;

public class OpenCameraAction implements Action {

    public final VideoRecordingController controller;
    public final int cameraFacing;

    @Override
    public void run() throws Exception {
        CameraHelper.releaseCamera(controller.camera);
        // Any facing other than CAMERA_FACING_BACK opens the front camera; for example, -1 maps to
        // front. The preview size is passed in dp, converted from the controller's pixel size.
        controller.camera = CameraHelper.openCamera(controller.webView.getContext(), cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT, controller.surfaceTexture, (int) VideoRecordingController.pxToDp(controller.webView.getContext(), controller.previewWidth), (int) VideoRecordingController.pxToDp(controller.webView.getContext(), controller.previewHeight));
    }

    public OpenCameraAction(VideoRecordingController controller, int cameraFacing) {
        this.controller = controller;
        this.cameraFacing = cameraFacing;
    }
}
