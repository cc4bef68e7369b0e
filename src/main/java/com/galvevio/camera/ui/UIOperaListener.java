/*
 * The camera screen as the camera layer sees it: it owns the Preview and hears of pictures,
 * capture start and end, preview restarts, zoom and brightness requests and camera errors.
 * A screen that shows no capture or zoom state keeps the default do-nothing reactions.
 */
package com.galvevio.camera.ui;

import com.galvevio.camera.ui.Preview.Preview;

public interface UIOperaListener {

    Preview getPreview();

    void onCameraOpened();

    void onCameraOpenFailed();

    void onCameraClosed();

    void onError(int error);

    void onPictureTaken(byte[] image);

    void setBrightnessForCamera(boolean use_fixed);

    default void onPreviewRestarted() {
    }

    default void setZoom(int zoom) {
    }

    default void onCaptureStarted() {
    }

    default void onCaptureFinished() {
    }
}
