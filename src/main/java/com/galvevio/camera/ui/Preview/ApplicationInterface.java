/*
 * What the camera Preview asks of the app and tells it: settings (camera id, focus, flash, scene,
 * sizes), where to save, and the camera's events (opened, preview started, picture data, errors).
 * ApplicationInterfaceImpl is the app's side.
 */
package com.galvevio.camera.ui.Preview;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.camera2.DngCreator;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.Image;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import com.galvevio.camera.ui.NoFreeStorageException;
import com.galvevio.camera.ui.VideoMaxFileSize;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Declares only abstract methods with no defaults, so an implementing class must provide every
 * one. The getters hand settings to the Preview, and the on-methods carry its events back.
 */
public interface ApplicationInterface {

    Context getContext();

    boolean isTestAlwaysFocus();

    String getDefaultRepeatValue();

    int getCameraId();

    void setCameraId(int camera_id);

    int getJpegQuality();

    void restartPreview();

    Location getGeoLocation();

    int getGeoDirectionDegrees();

    /**
     * Declared to throw IOException, so the caller must handle a file that cannot be made.
     * getOutputUri below has the same contract.
     */
    File getOutputFile() throws IOException;

    Uri getOutputUri() throws IOException;

    Uri getImageOutputUri();

    String getVideoOutputPath();

    boolean isPanoramaMode();

    /**
     * The pair holds boxed Integers, so a caller that unboxes them needs both elements non-null.
     */
    Pair<Integer, Integer> getPreviewResolution();

    boolean onPictureData(byte[] data, Date date);

    /**
     * The whole burst arrives at once, as a list with one byte array per image and a single
     * capture time.
     */
    boolean onBurstPictureData(List<byte[]> images, Date current_date);

    boolean onRawImageAvailable(DngCreator dngCreator, Image image, Date current_date);

    void onVideoSizeChanged(int width, int height);

    void onVideoTimelapse(long estimated_time_ms);

    void onVideoStarted();

    void onVideoStopped();

    void onPhotoStarted();

    void onPhotoStopped();

    void onPreviewStarted();

    void onPreviewStopped();

    void onPreviewSizeChanged(int width, int height);

    void onCameraOpened();

    /**
     * The flag tells the implementation whether the preview closes along with the camera.
     */
    void onCameraClosed(boolean close_preview);

    void onRetakeMenuOpened();

    void onVideoSaved(int dst_current_cc, Uri video_uri, String video_path);

    void onVideoProfileChosen(CamcorderProfile camcorder_profile);

    void onVideoProfileChanged(CamcorderProfile camcorder_profile);

    void onTouchEvent(MotionEvent event);

    void onImageSizeChanged(int width, int height);

    void onFocusModeChanged(String mode);

    void onAutoFocusStarted();

    void onTorchModeChanged(boolean enabled);

    /**
     * Same shape as DrawPreview.setOverlayEnabled, which toggles the thirds grid and redraws.
     */
    void setDrawOverlayEnabled(boolean enabled);

    void setZoomOffset(int offset);

    double getExposureCompensationValue();

    /**
     * The exposure time, flash, scene mode, anti-banding and burst count settings each get set,
     * get and clear methods here, and PreferenceKeys has a key for each of them.
     */
    long getExposureTimePreference();

    void setExposureTimePreference(long value);

    void clearExposureTimePreference();

    long getVideoMaxDuration();

    int getVideoBitRate();

    /**
     * Throws NoFreeStorageException, so the caller must handle the case with no room left.
     * getVideoMaxFileSizeBytes below returns a plain long with no checked exception.
     */
    VideoMaxFileSize getVideoMaxFileSize() throws NoFreeStorageException;

    long getVideoMaxFileSizeBytes();

    long getVideoTimelapseInterval();

    boolean isVideoAudioEnabled();

    boolean isVideoLowPowerMode();

    /**
     * Zoom is passed as an int factor; getZoomFactorValue reads it back.
     */
    void setZoomFactor(int zoom_factor);

    int getZoomFactorValue();

    void onStartPreviewFailed();

    boolean isCameraZsdEnabled();

    boolean isVideoRecordingPaused();

    void onCameraError();

    void onTakePictureFailed();

    void onReconnectFailed();

    boolean isRetakeAllowed();

    /**
     * Matches DrawPreview.refresh, which invalidates the Preview's view when one exists.
     */
    void refreshDrawPreview();

    float getFocusDistanceValue();

    void setFocusDistance(float focus_distance);

    boolean isVideoHdrSupported();

    boolean isRawCaptureSupported();

    boolean isVideoFrameRateLocked();

    String getVideoSuffix();

    String getPhotoSuffix();

    boolean isAutoCaptureEnabled();

    boolean isMirrorPreview();

    boolean isSceneDetectEnabled();

    boolean isRemoteControlled();

    boolean isShutterSoundEnabled();

    boolean isGpsEnabled();

    boolean isTimestampEnabled();

    boolean isFlagEnabledByDefault();

    boolean isFlashRequired();

    void setFocusValue(String value);

    String getFocusValue();

    /**
     * Focus values are split into photo and video by is_video, like
     * PreferenceKeys.getFocusModePreferenceKey. getFocusValue and setFocusValue take no mode.
     */
    String getFocusValueFor(boolean is_video);

    void setFocusValueFor(String focus_value, boolean is_video);

    String getPreviewSizeSetting();

    String getResolutionSetting();

    boolean isVideoStabilisationEnabled();

    String getWhiteBalancePreference();

    String getFlashPreference();

    void setFlashPreference(String value);

    void clearFlashPreference();

    boolean isDroMode();

    boolean isBracketingMode();

    int getBracketCount();

    double getBracketStopValue();

    void setSceneModeSetting(String value);

    void clearSceneModePreference();

    String getSceneModePreference();

    void setAntiBandingPreference(String value);

    void clearAntiBandingPreference();

    String getAntiBandingPreference();

    void setBurstCountPreference(int value);

    void clearBurstCountPreference();

    int getBurstCountPreference();

    void acquireBrightnessOverride();

    /**
     * The closing flag tells the implementation whether this release comes as the camera closes.
     */
    void releaseBrightnessOverride(boolean closing);

    /**
     * Called around a capture, with onAfterCapture as its partner.
     */
    void onBeforeCapture();

    void onAfterCapture();

    /**
     * Takes the canvas to draw over the preview, in the same form as DrawPreview.onDrawPreview.
     */
    void drawOverlay(Canvas canvas);
}
