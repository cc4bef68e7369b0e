/*
 * The camera engine behind the camera screen. It opens the device camera that the app's
 * ApplicationInterface names (through the legacy android.hardware.Camera API), shows its picture
 * in a SurfaceView added to the given container with an overlay view on top, applies the flash
 * and focus settings, and takes JPEG pictures turned to the way the device is held (read from the
 * accelerometer). Each picture goes to ApplicationInterface.onPictureData, then the preview runs
 * again. onPause releases the camera; onResume opens it again.
 */
package com.galvevio.camera.ui.Preview;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvevio.camera.CameraController.CameraController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Two sides set the shared state: onResume and onPause set camera and paused, and the
 * SurfaceHolder callbacks set hasSurface. Whichever comes second, the open camera or the created
 * surface, starts the preview. takingPicture allows only one capture in flight at a time.
 */
public class Preview implements SurfaceHolder.Callback {

    private final ApplicationInterface applicationInterface;
    private final SurfaceView surfaceView;
    private final View overlayView;
    private final ToastBoxer lastToast = new ToastBoxer();
    private final float[] geomagnetic = new float[3];

    private Camera camera;
    /**
     * Starts true, so no camera opens until onResume. The picture callback reads it so that no
     * preview restarts after onPause.
     */
    private boolean paused = true;
    private boolean hasSurface;
    private boolean takingPicture;
    private String flashValue;
    /**
     * Holds 0, 90, 180 or 270 degrees, last set by onAccelerometerSensorChanged and read by
     * getPictureRotation for each shot. It stays 0 until the first sensor event.
     */
    private int deviceRotation;

    public Preview(ApplicationInterface applicationInterface, ViewGroup parent) {
        this.applicationInterface = applicationInterface;
        Context context = applicationInterface.getContext();
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        overlayView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Preview.this.applicationInterface.drawOverlay(canvas);
            }
        };
        // The overlay is added after the surface, so it sits above the camera picture.
        parent.addView(surfaceView);
        parent.addView(overlayView);
        // The stored flash choice is only kept here; applyFlash puts it on the camera once one is
        // open.
        flashValue = applicationInterface.getFlashPreference();
    }

    public View getView() {
        return overlayView;
    }

    /** This engine drives android.hardware.Camera itself and has no CameraController. */
    public CameraController getCameraController() {
        return null;
    }

    public void onResume() {
        paused = false;
        openCamera();
    }

    public void onPause() {
        paused = true;
        closeCamera();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isVideo() {
        return false;
    }

    public int getZoomLevel() {
        // Asks the open camera for its parameters on every call; with no camera the level is 0.
        return camera != null ? camera.getParameters().getZoom() : 0;
    }

    private void openCamera() {
        // A repeated onResume keeps the camera that is already open.
        if (camera != null) {
            return;
        }
        // Camera.open throws a RuntimeException when the camera cannot be had. Catching it sends
        // that case, like a null result, to onCameraError.
        try {
            camera = Camera.open(applicationInterface.getCameraId());
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            applicationInterface.onCameraError();
            return;
        }
        // The flash mode is applied to the new camera before any preview starts.
        applyFlash();
        applicationInterface.onCameraOpened();
        // With no surface yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview();
        }
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        // The preview stops before release, and the field is nulled so every later call sees no
        // camera.
        camera.stopPreview();
        camera.release();
        camera = null;
        // Clearing the flag lets takePicture work after the next open, even if a capture was
        // pending at close.
        takingPicture = false;
        applicationInterface.onPreviewStopped();
        applicationInterface.onCameraClosed(true);
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            applicationInterface.onPreviewStarted();
        } catch (IOException | RuntimeException e) {
            applicationInterface.onStartPreviewFailed();
        }
    }

    public void takePicture() {
        // A second press while a capture is in flight is dropped, so a double tap gives one
        // picture.
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        applicationInterface.onBeforeCapture();
        try {
            // JPEG quality and rotation are set fresh for each shot, so the picture follows the
            // way the device is held at this moment.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setJpegQuality(applicationInterface.getJpegQuality());
            parameters.setRotation(getPictureRotation());
            camera.setParameters(parameters);
            // Only the JPEG callback is given; no shutter or raw data is asked for.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    takingPicture = false;
                    applicationInterface.onAfterCapture();
                    // A false return from onPictureData counts as a failed picture. The Date is
                    // taken when the data arrives, not when the capture began.
                    if (!applicationInterface.onPictureData(data, new Date())) {
                        applicationInterface.onTakePictureFailed();
                    }
                    // The legacy camera stops its preview after a picture, so it is restarted
                    // here. This is skipped when the camera was closed or the screen paused in the
                    // meantime.
                    if (camera != null && !paused) {
                        startPreview();
                    }
                }
            });
        } catch (RuntimeException e) {
            // When the capture fails before the callback runs, the flag is undone and
            // onBeforeCapture still gets its matching onAfterCapture.
            takingPicture = false;
            applicationInterface.onAfterCapture();
            applicationInterface.onTakePictureFailed();
        }
    }

    private int getPictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(applicationInterface.getCameraId(), info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front sensor turns the other way. With orientation 270 and deviceRotation 90 this
            // gives (270-90+360)%360 = 180; the +360 keeps the result from going negative.
            return (info.orientation - deviceRotation + 360) % 360;
        }
        // Back camera example: orientation 90 and deviceRotation 90 give 180; orientation 90 and
        // deviceRotation 270 wrap to 0.
        return (info.orientation + deviceRotation) % 360;
    }

    /** Follows how the device is held, in steps of 90 degrees, from the gravity reading. */
    public void onAccelerometerSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis with the stronger gravity pull decides. For example, x=9.5 and y=1.2 gives 270,
        // while x=0.5 and y=-9.7 gives 180.
        if (Math.abs(x) > Math.abs(y)) {
            deviceRotation = x > 0 ? 270 : 90;
        } else {
            deviceRotation = y > 0 ? 0 : 180;
        }
    }

    /** Keeps the compass reading; the pictures of this app carry no direction. */
    public void onMagneticSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, geomagnetic, 0, geomagnetic.length);
    }

    public String getFlashValue() {
        return flashValue;
    }

    public void setFlashValue(String value) {
        // The preference is stored even with no camera open; openCamera applies it at the next
        // open.
        flashValue = value;
        applicationInterface.setFlashPreference(value);
        applyFlash();
    }

    /** Flash values are the camera's modes prefixed with "flash_", e.g. flash_auto. */
    private void applyFlash() {
        // A value without the flash_ prefix, or null, leaves the camera's flash as it is.
        if (camera == null || flashValue == null || !flashValue.startsWith("flash_")) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // For example, flash_auto becomes auto. A mode the camera does not list, or a camera with
        // no flash list, is skipped without an error.
        String mode = flashValue.substring("flash_".length());
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Focus values are the camera's modes as focus_mode_..., e.g. focus_mode_continuous_picture. */
    public List<String> getSupportedFocusValues() {
        if (camera == null) {
            // Returns null with no camera, but an empty list when the camera reports no focus
            // modes.
            return null;
        }
        List<String> values = new ArrayList<>();
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        if (modes != null) {
            for (String mode : modes) {
                // For example, continuous-picture becomes focus_mode_continuous_picture;
                // updateFocus maps it back.
                values.add("focus_mode_" + mode.replace('-', '_'));
            }
        }
        return values;
    }

    public void updateFocus(String focusValue, boolean quiet, boolean autoFocus) {
        // focusValue must not be null, or startsWith throws.
        if (camera == null || !focusValue.startsWith("focus_mode_")) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // For example, focus_mode_continuous_picture becomes continuous-picture.
        // onFocusModeChanged is told only when the camera supports that mode.
        String mode = focusValue.substring("focus_mode_".length()).replace('_', '-');
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
            applicationInterface.onFocusModeChanged(focusValue);
        }
    }

    public void showToast(ToastBoxer toastBoxer, int messageId) {
        // A null boxer falls back to the shared lastToast. The old toast in the boxer is cancelled
        // so the new message replaces it instead of queuing behind it.
        ToastBoxer boxer = toastBoxer != null ? toastBoxer : lastToast;
        if (boxer.toast != null) {
            boxer.toast.cancel();
        }
        boxer.toast = Toast.makeText(applicationInterface.getContext(), messageId, Toast.LENGTH_SHORT);
        boxer.toast.show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // This is the path when the camera opened before the surface existed.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        applicationInterface.onPreviewSizeChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The camera stays open; the next surfaceCreated starts the preview again.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
