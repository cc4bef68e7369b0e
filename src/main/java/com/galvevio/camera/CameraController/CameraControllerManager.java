/*
 * Declares the camera-count query that each manager subclass implements.
 */
package com.galvevio.camera.CameraController;

/** Provides support for accessing information about available cameras on the
 * device.
 */
public abstract class CameraControllerManager {

    public abstract int getNumberOfCameras();
}
