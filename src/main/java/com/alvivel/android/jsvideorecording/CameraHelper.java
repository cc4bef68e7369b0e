/*
 * Static helpers around the legacy android.hardware.Camera API. They find a camera by facing, open
 * it with a preview size close to the requested one and a display orientation matched to the
 * screen rotation, build a texture scaling matrix, and stop or release a camera or MediaRecorder
 * while swallowing errors. openCamera calls findCameraId, chooseOptimalPreviewSize and
 * getDisplayOrientation in that order, then starts the preview on the given SurfaceTexture. Most
 * failures are swallowed, so callers see trouble only as a null camera.
 */
package com.alvivel.android.jsvideorecording;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.List;

public class CameraHelper {
    /**
     * These tables map a Surface rotation constant to degrees, one table per camera facing. For
     * example, ROTATION_90 maps to 0 for the front table and to 180 for the back table.
     */
    public static final SparseIntArray frontOrientations = new SparseIntArray();
    public static final SparseIntArray backOrientations = new SparseIntArray();

    static {
        frontOrientations.append(Surface.ROTATION_0, 90);
        frontOrientations.append(Surface.ROTATION_90, 0);
        frontOrientations.append(Surface.ROTATION_180, 270);
        frontOrientations.append(Surface.ROTATION_270, 180);
        backOrientations.append(Surface.ROTATION_0, 270);
        backOrientations.append(Surface.ROTATION_90, 180);
        backOrientations.append(Surface.ROTATION_180, 90);
        backOrientations.append(Surface.ROTATION_270, 0);
    }

    /**
     * Returns null when no camera has the requested facing, or when opening or configuring the
     * camera throws. If chooseOptimalPreviewSize finds nothing, the camera keeps its default
     * preview size.
     */
    @Nullable
    public static Camera openCamera(Context context, int facing, SurfaceTexture surfaceTexture, int previewWidth,
            int previewHeight) {
        Camera camera = null;
        try {
            int cameraId = findCameraId(facing);
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size bestPreviewSize = chooseOptimalPreviewSize(parameters.getSupportedPreviewSizes(), previewWidth,
                        previewHeight);
                if (bestPreviewSize != null) {
                    parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                }
                // The recording hint marks the session as video capture, which lets the camera
                // prepare for MediaRecorder use.
                parameters.setRecordingHint(true);
                camera.setParameters(parameters);
                camera.setDisplayOrientation(getDisplayOrientation(context, cameraId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            return null;
        }

        // If binding the texture or starting the preview throws, the camera is released and null
        // is returned.
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera(camera);
            return null;
        }

        return camera;
    }

    /**
     * Returns the index of the first camera whose facing matches. It returns -1 if none matches,
     * which includes a device with zero cameras.
     */
    public static int findCameraId(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i ++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns the default display's rotation constant into degrees. It returns 0 when there is no
     * WindowManager or the constant is not one of the four listed.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return 0;
        int rotation = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * Computes the value passed to Camera.setDisplayOrientation. For a front camera with sensor
     * orientation 270 on a display rotated 0: (270+0)%360 = 270, then (360-270)%360 = 90. For a
     * back camera with orientation 90 at rotation 90: (90-90+360)%360 = 0.
     */
    public static int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = getDisplayRotation(context);
        int degrees = 0;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (info.orientation + rotation) % 360;
            degrees = (360 - degrees) % 360;  // compensate the mirror
        } else {  // back-facing
            degrees = (info.orientation - rotation + 360) % 360;
        }
        return degrees;
    }

    /**
     * Both scales pivot on the preview's center. The first scale stretches by view/preview on each
     * axis, and the second scales both axes by the larger preview/view ratio. For example, a
     * 100×200 view with a 200×100 preview scales by 0.5 and 2, then both axes by max(2, 0.5) = 2,
     * for a net 1 by 4. Any non-positive size returns the identity matrix.
     */
    public static Matrix getTextureTransform(int width, int height, int previewWidth, int previewHeight) {
        Matrix matrix = new Matrix();
        if (width > 0 && height > 0 && previewWidth > 0 && previewHeight > 0) {
            float sx = width / (previewWidth * 1.0f);
            float sy = height / (previewHeight * 1.0f);
            float px = previewWidth / 2.0f;
            float py = previewHeight / 2.0f;
            matrix.postScale(sx, sy, px, py);

            sx = Math.max(previewWidth / (width * 1.0f), previewHeight / (height * 1.0f));
            sy = sx;
            matrix.postScale(sx, sy, px, py);
        }
        return matrix;
    }

    @Nullable
    public static Camera.Size chooseOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        double tolerance = 0.1;
        // This is double division, so a height of 0 does not throw. With a positive width the
        // target becomes infinite, every size falls outside the tolerance, and the fallback loop
        // decides.
        double targetRatio = width / (double) height;
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double minDiffHeight = Double.MAX_VALUE;

        // The first pass keeps only sizes whose aspect ratio is within 0.1 of the target, and
        // takes the one with the closest height. Because the comparison is a strict <, the
        // earliest size wins a tie. For a 1280×720 target (ratio 1.78), both 1920×1080 and
        // 1280×720 qualify and 1280×720 wins with a difference of 0; 640×480 (ratio 1.33) is
        // skipped.
        for (Camera.Size size : sizes) {
            double ratio = size.width / (double) size.height;
            if (Math.abs(ratio - targetRatio) > tolerance) continue;
            if (Math.abs(size.height - height) < minDiffHeight) {
                optimalSize = size;
                minDiffHeight = Math.abs(size.height - height);
            }
        }

        // The second pass runs only when no size matched the ratio, and picks the closest height
        // whatever the aspect ratio. An empty list still returns null.
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Stopping and releasing sit in separate try blocks, so release still runs if stopPreview
     * throws.
     */
    public static void releaseCamera(Camera camera) {
        if (camera == null) return;
        try {
            camera.stopPreview();
        } catch (Exception e) {
        }
        try {
            camera.release();
        } catch (Exception e) {
        }
    }

    /**
     * If stop throws, reset is skipped and the exception is dropped.
     */
    public static void stopRecording(MediaRecorder recorder) {
        if (recorder == null) return;
        try {
            recorder.stop();
            recorder.reset();
        } catch (Exception ignore) {
        }
    }

    /**
     * Uses the same formula as getDisplayOrientation, except that a front-camera result of 90
     * becomes 270. For example, a front sensor at 270 on rotation 0 gives 90, which is returned as
     * 270. With no WindowManager it returns 0 without querying the camera.
     */
    public static int getRecordingOrientation(Context context, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;

        int displayRotation = getDisplayRotation(context);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int orientation = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (info.orientation + displayRotation) % 360;
            orientation = (360 - orientation) % 360; // compensate the mirror
            if (orientation == 90) orientation = 270;
        } else {
            orientation = (info.orientation - displayRotation + 360) % 360;
        }
        return orientation;
    }
}
