/*
 * Thrown by a CameraController when the camera refuses an operation (preview, format, recording).
 */
package com.galvevio.camera.CameraController;

public class CameraControllerException extends Exception {
}
