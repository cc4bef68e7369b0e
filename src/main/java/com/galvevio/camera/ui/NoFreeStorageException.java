/*
 * Thrown when there is no room left to record a video.
 */
package com.galvevio.camera.ui;

public class NoFreeStorageException extends Exception {
}
