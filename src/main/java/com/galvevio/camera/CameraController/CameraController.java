/*
 * Defines the camera contract that concrete controllers implement: preview, focus, zoom, exposure,
 * flash, face detection, and picture and video capture, mostly as abstract methods. Nested types
 * carry data between caller and controller: Size and Face for geometry, Area for weighted regions,
 * CameraFeatures for a capability snapshot, SupportedValues for an option list with one chosen
 * entry, and callback interfaces for focus, faces, errors and pictures. The only shared logic is
 * chooseSupportedValues, which picks an option with fallbacks, plus default mode strings that
 * subclasses may override. Each instance is bound to one cameraId, fixed at construction.
 */
package com.galvevio.camera.CameraController;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.DngCreator;
import android.location.Location;
import android.media.Image;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class CameraController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three public fields are plain mutable state; nothing in this class reads or writes
     * them after initialisation.
     */
    public int pictureRotation = 0;

    public int zoomIndex = 0;


    public boolean videoMode = false;

    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    public interface ContinuousFocusMoveCallback {
        void onFocusMoving(boolean focus_in_progress);
    }

    public interface FaceDetectionListener {
        void onFaceDetected(Face[] faces);
    }

    public interface ErrorCallback {
        void onError();
    }

    /**
     * rect and weight are package-private, so only code in this package can read them back.
     */
    public static class Area {
        final Rect rect;
        final int weight;

        public Area(Rect rect, int weight) {
            this.rect = rect;
            this.weight = weight;
        }
    }

    /**
     * Declares one hook for each stage of a capture; which hooks are called, and in what order, is
     * up to the subclass that takes the picture.
     */
    public interface PictureCallback {
        void onShutter();

        void onRawImage(DngCreator dngCreator, Image image);

        void onBurstImages(List<byte[]> images);

        void onPictureTaken(byte[] data);

        void onRawCallback();

        void onPictureEnd();
    }

    /**
     * values is the full option list and value is the entry chosen from it. The constructor is
     * package-private, so instances come only from this package, for example from
     * chooseSupportedValues.
     */
    public static class SupportedValues {
        public final List<String> values;
        public final String value;

        SupportedValues(List<String> values, String value) {
            this.values = values;
            this.value = value;
        }
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Two sizes are equal only when width and height both match. A null or non-Size argument
         * gives false, because instanceof is false for null.
         */
        @Override
        public boolean equals(Object o) {
            if( !(o instanceof Size) ) {
                return false;
            }
            Size that = (Size)o;
            return this.width == that.width && this.height == that.height;
        }

        /**
         * Consistent with equals, since equal sizes give equal hashes. For example, 1920x1080
         * hashes to 1920*31 + 1080 = 60600. Different sizes can collide: 0x31 and 1x0 both hash to
         * 31.
         */
        @Override
        public int hashCode() {
            return width*31 + height;
        }
    }

    /**
     * The constructor is package-private, so only code in this package can create a Face.
     */
    public static class Face {
        public final int id;
        public final Rect bounds;

        Face(int id, Rect bounds) {
            this.id = id;
            this.bounds = bounds;
        }
    }

    /**
     * Fixed for the controller's lifetime. Because the constructor is package-private, subclasses
     * must live in this package.
     */
    private final int cameraId;

    CameraController(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * A plain holder with public fields and no defaults beyond Java's zero, false and null;
     * getCameraFeatures returns one.
     */
    public static class CameraFeatures {
        public boolean isZoomSupported;

        public int maxZoom;

        public List<Integer> zoomRatios;

        public boolean isFaceDetectionSupported;

        public List<Size> pictureSizes;

        public List<Size> videoSizes;

        public List<Size> previewSizes;

        public List<String> supportedFlashModes;

        public List<String> supportedFocusModes;

        public int maxNumFocusAreas;

        public float minimumFocusDistance;

        public boolean autoExposureLockSupported;

        public boolean videoStabilizationSupported;

        public boolean supportsRaw;

        public int minExposureCompensation;

        public int maxExposureCompensation;

        public boolean supportsExposureTime;

        public long minExposureTime;

        public long maxExposureTime;

        public int minIso;

        public int maxIso;

        public float exposureCompensationStep;

        public boolean supportsExpoBracketing;

        public boolean supportsFocusBracketing;

        public boolean supportsBurst;

        public float horizontalAngleOfView;

        public float verticalAngleOfView;
    }
   

    public abstract List<int[]> getSupportedFpsRanges();

    /**
     * Returns null when values is null or holds fewer than two options, so a single supported mode
     * offers no choice. Otherwise ideal is kept if present, else default_value if present, else
     * the first entry. For example, values [on, off, auto] with ideal torch and default auto gives
     * auto, and values [on, off] with the same arguments gives on. The result wraps the list that
     * was passed in.
     */
    SupportedValues chooseSupportedValues(List<String> values, String ideal, String default_value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{values, ideal, default_value}, this, changeQuickRedirect, false, 735, new Class[]{List.class, String.class, String.class}, SupportedValues.class);
        if( proxyResult.isSupported ) {
            return (SupportedValues) proxyResult.result;
        }
        if( values != null && values.size() > 1 ) {
            if( !values.contains(ideal) ) {
                // if selected_value not found, try the default
                ideal = values.contains(default_value) ? default_value : values.get(0);
            }
            return new SupportedValues(values, ideal);
        }
        return null;
    }

    public abstract void setPreviewSize(int width, int height);

    public abstract void startVideoRecording(MediaRecorder recorder) throws CameraControllerException;

    public abstract void setExposureCompensation(int new_exposure);

    public abstract void setLocation(Location location);

    public abstract void autoFocus(AutoFocusCallback cb, boolean capture_follows_autofocus_hint);

    public abstract void setContinuousFocusMoveCallback(ContinuousFocusMoveCallback cb);

    public abstract void setFaceDetectionListener(final FaceDetectionListener listener);

    public abstract void takePicture(final PictureCallback picture, final ErrorCallback error);

    public abstract void setZoom(int value);

    /**
     * These defaults return fixed strings without consulting the camera, and subclasses may
     * override them.
     */
    public String getDefaultFlashMode() {
        return "auto";
    }

    public String getDefaultSceneMode() {
        return "auto";
    }

    public String getDefaultWhiteBalance() {
        return "auto";
    }

    public String getDefaultColorEffect() {
        return "none";
    }

    public abstract boolean isSmoothZoomSupported();

    public abstract String getFlashMode();

    public abstract int getZoom();

    public abstract int getExposureCompensation();

    public abstract boolean startFaceDetection();

    public abstract void stopFaceDetection();

    public abstract void cancelAutoFocus();

    public abstract void release();

    public abstract boolean isZoomSupported();

    public abstract void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException;

    public abstract void setPreviewTexture(SurfaceTexture holder) throws CameraControllerException;

    /**
     * Empty here, so calling it on a controller that does not override it has no effect.
     */
    public void setUseCamera2FakeFlash(boolean use_fake_precapture) {
    }

    public abstract void setRecordingHint(boolean hint);

    public abstract void setAutoExposureLock(boolean enabled);

    public abstract boolean isFocusModeSupported(int videoFocusMode);

    public abstract String getFocusMode();

    public abstract void setMeteringAreasEnabled(boolean enable);

    public abstract void setPreviewFormat(int format) throws CameraControllerException;

    public abstract void setMediaRecorder(MediaRecorder recorder);

    public abstract int getJpegQuality();

    public abstract void setJpegQuality(int quality);

    public abstract void startPreview() throws CameraControllerException;

    public abstract boolean isPreviewing();

    public abstract void stopPreview();

    public abstract void unlock();

    public abstract void setExpoBracketingStops(double stops);

    public abstract CameraFeatures getCameraFeatures();

    public abstract SupportedValues getSupportedFlashModes(String s);

    public abstract SupportedValues getSupportedFocusModes(String focusModes);

    public abstract SupportedValues getSupportedSceneModes(String sceneModes);

    public abstract SupportedValues getSupportedWhiteBalances(String whiteBalances);

    public abstract void setVideoHighSpeed(boolean video_high_speed);

    public abstract void reconnect() throws CameraControllerException;

    public abstract void setPreviewFpsRange(int i, int i1);

  public abstract void setPictureSize(int width, int height);

  public abstract void setFocusMode(String focusMode);

  public abstract void setShutterSoundDisabled(boolean disabled);

  public abstract void setVideoStabilization(boolean toggle);

  public abstract void setRotation(int angle);

  public abstract void setFaceDetectionEnabled(boolean enabled);

  public abstract void setNoiseReduction(boolean toggle);

  public abstract boolean setFocusDistance(float distance);

  public abstract boolean setExposureTime(long value);

  public abstract boolean setFocusAreas(List<Area> areas);

  public abstract Size getPreviewSize();

  public abstract void setAutoFocusRegion(boolean focusDistance, int status);

  public abstract void setFlashMode(String mode);

  public abstract boolean isVideoStabilizationSupported();

    public abstract void lock();
}
