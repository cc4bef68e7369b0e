/*
 * Declares an empty Camera class with no fields, methods or behaviour.
 */
package com.galvevio.camera.CameraController;

public class Camera
{
}
