/*
 * Serves as the application side of the camera preview. It keeps the selected camera id, zoom
 * factor and focus distance in fields, restoring them from a saved Bundle. Most camera settings
 * are read from and written to the default SharedPreferences under keys built by PreferenceKeys.
 * Capture, preview-restart, brightness and error events go to a UIOperaListener, and overlay
 * drawing goes to a DrawPreview. On the first construction it writes device-specific defaults
 * once, then stores a marker so later constructions skip them. Many capability queries return
 * fixed false, null or 0 values, and most non-trivial methods first offer the call to PatchProxy,
 * using its result instead of their own body when it reports isSupported.
 */
package com.galvevio.camera.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.camera2.DngCreator;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.camera.R;
import com.galvevio.camera.ui.Preview.ApplicationInterface;
import com.galvevio.camera.ui.Preview.ToastBoxer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 主接口的实现
 */

public class ApplicationInterfaceImpl implements ApplicationInterface {
    /**
     * Redirect target passed to every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns or ignores the proxy result and skips its own body. Nothing
     * in this class assigns it.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Supplies the Preview used for toasts, zoom levels and focus modes, and receives capture,
     * restart, zoom and brightness requests. Many methods dereference it with no null check, so it
     * must be non-null for the object's whole life.
     */
    private UIOperaListener listener;
    private Context context;
    /**
     * These three values live only in memory and start at 0, 0 and 0.0f. The constructor may
     * restore them from a Bundle, but nothing here writes them back. cameraId also chooses which
     * per-camera focus preference keys are read and written.
     */
    private int cameraId = 0;
    private int zoomFactor = 0;
    private float focusDistance = 0.0f;

    /**
     * Built in the constructor from the same context and listener. It receives overlay enable,
     * refresh and draw calls from this class.
     */
    private DrawPreview drawPreview;
    /**
     * Bound to the main looper, so work posted by onPictureData runs on the main thread whichever
     * thread delivered the picture.
     */
    private Handler handler;
    /**
     * Set by acquireBrightnessOverride and cleared only by a non-closing release. It keeps the
     * listener from being told to drop camera brightness when no override is active.
     */
    private boolean brightnessForced;

    /**
     * 初始化
     */
    public ApplicationInterfaceImpl(Context context, UIOperaListener listener, Bundle savedInstanceState) {
        // DrawPreview takes the constructor parameters directly, so it can be built before the
        // fields are assigned.
        this.drawPreview = new DrawPreview(context, listener);
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        // Must come after this.context is assigned, because it opens the default SharedPreferences
        // through that field.
        this.applyDefaultsIfAbsent();
        // With no saved state the fields keep their initial zeros. A saved Bundle that lacks a key
        // also falls back to the same zero default.
        if (savedInstanceState != null) {
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            this.focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
        }
    }

    /**
     * First-run setup keyed on whether the defaults-applied key exists at all, not on its value.
     * On a fresh install it writes the device defaults and then the marker, so every later
     * construction leaves user changes to those preferences alone. If the PatchProxy guard reports
     * isSupported, neither step runs.
     */
    private void applyDefaultsIfAbsent() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 945, new Class[0], Void.TYPE).isSupported) {
            boolean done = PreferenceManager.getDefaultSharedPreferences(this.context).contains(PreferenceKeys.getDefaultsAppliedPreferenceKey());
            if (!done) {
                this.applyDeviceDefaults();
            }

            if (!done) {
                this.markDefaultsApplied();
            }

        }
    }

    /**
     * Matches the device by case-insensitive substring checks on Build.MANUFACTURER and
     * Build.MODEL, and by exact Build.DEVICE names. Each match writes one preference through its
     * own editor. Several matches can apply at once: a model string "Nexus 6" sets both is_nexus
     * and is_nexus6, so it gets the Nexus 6 flag set to false and the continuous-picture focus
     * default.
     */
    private void applyDeviceDefaults() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 946, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Lowercasing with Locale.US keeps the substring checks independent of the device's
            // default locale rules.
            boolean is_samsung = Build.MANUFACTURER.toLowerCase(Locale.US).contains("samsung");
            boolean is_oneplus = Build.MANUFACTURER.toLowerCase(Locale.US).contains("oneplus");
            boolean is_nexus = Build.MODEL.toLowerCase(Locale.US).contains("nexus");
            boolean is_nexus6 = Build.MODEL.toLowerCase(Locale.US).contains("nexus 6");
            // DEVICE is the receiver of equals here, so the null check is what prevents a
            // NullPointerException.
            boolean is_pixel = Build.DEVICE != null && Build.DEVICE.equals("sailfish");
            boolean is_pixel_xl = Build.DEVICE != null && Build.DEVICE.equals("marlin");
            SharedPreferences.Editor editor;
            // Samsung and OnePlus devices get the vendor workaround flag stored as true.
            if (is_samsung || is_oneplus) {
                editor = sharedPreferences.edit();
                editor.putBoolean(PreferenceKeys.getVendorWorkaroundPreferenceKey(), true);
                editor.apply();
            }

            if (is_nexus6) {
                editor = sharedPreferences.edit();
                editor.putBoolean(PreferenceKeys.getNexus6WorkaroundPreferenceKey(), false);
                editor.apply();
            }

            // The focus default is written only for camera 0 in photo mode. Other cameras and the
            // video key are left unset, so getFocusValueFor reads "" for them until something
            // stores a value.
            if (is_nexus || is_pixel || is_pixel_xl) {
                editor = sharedPreferences.edit();
                editor.putString(PreferenceKeys.getFocusModePreferenceKey(0, false), "focus_mode_continuous_picture");
                editor.apply();
            }

        }
    }

    /**
     * Stores true under the defaults-applied key. applyDefaultsIfAbsent only checks that the key
     * is present, so the stored value itself is never read here.
     */
    private void markDefaultsApplied() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 947, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PreferenceKeys.getDefaultsAppliedPreferenceKey(), true);
            editor.apply();
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean isTestAlwaysFocus() {
        return false;
    }

    @Override
    public String getDefaultRepeatValue() {
        return "0";
    }

    /**
     * The camera selection lives only in this field. setCameraId changes which per-camera keys
     * setFocusValue, getFocusValue, getFocusValueFor and setFocusValueFor use from then on.
     */
    @Override
    public int getCameraId() {
        return this.cameraId;
    }

    @Override
    public void setCameraId(int camera_id) {
        this.cameraId = camera_id;
    }

    /**
     * Always Standard. As a result, isDroMode and isBracketingMode return false, and the bracket
     * getters take their preference-reading branch rather than the HDR fixed values.
     */
    public PhotoMode getPhotoMode() {
        return PhotoMode.Standard;
    }

    @Override
    public int getJpegQuality() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 949, new Class[0], Integer.TYPE);
        if(!result.isSupported) {
            // Yields 100 for every photo mode.
            return this.getPhotoMode() == PhotoMode.DRO ? 100 : 100;
        } else {
            return ((Integer) result.result).intValue();
        }
    }

    @Override
    public void restartPreview() {
        // Notifies the listener that the preview restarted, then redraws the overlay through
        // drawPreview.
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 950, new Class[0], Void.TYPE).isSupported) {
            this.listener.onPreviewRestarted();
            this.drawPreview.refresh();
        }
    }

    @Override
    public Location getGeoLocation() {
        return null;
    }

    @Override
    public int getGeoDirectionDegrees() {
        return 0;
    }

    /**
     * The output-location methods from here through getPreviewResolution return null or false. No
     * file, Uri, path or preview size is supplied by this class.
     */
    @Override
    public File getOutputFile() throws IOException {
        return null;
    }

    @Override
    public Uri getOutputUri() throws IOException {
        return null;
    }

    @Override
    public Uri getImageOutputUri() {
        return null;
    }

    @Override
    public String getVideoOutputPath() {
        return null;
    }

    @Override
    public boolean isPanoramaMode() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> getPreviewResolution() {
        return null;
    }

    @Override
    public boolean onPictureData(final byte[] data, Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, date}, this, changeRedirect, false, 951, new Class[]{byte[].class, Date.class}, Boolean.TYPE);
        if(!result.isSupported) {
            if (data == null) {
                return false;
            } else {
                this.handler.post(new Runnable() {
                    // The anonymous Runnable has its own redirect field, so its run body is
                    // guarded separately from the enclosing method.
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void run() {
                        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 993, new Class[0], Void.TYPE).isSupported) {
                            ApplicationInterfaceImpl.this.listener.onPictureTaken(data);
                        }
                    }
                });
                return true;
            }
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    @Override
    public boolean onBurstPictureData(List<byte[]> images, Date current_date) {
        return false;
    }

    @Override
    public boolean onRawImageAvailable(DngCreator dngCreator, Image image, Date current_date) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onVideoTimelapse(long estimated_time_ms) {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoStopped() {
    }

    @Override
    public void onPhotoStarted() {
    }

    @Override
    public void onPhotoStopped() {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onCameraClosed(boolean close_preview) {
    }

    @Override
    public void onRetakeMenuOpened() {
    }

    @Override
    public void onVideoSaved(int dst_current_cc, Uri video_uri, String video_path) {
    }

    @Override
    public void onVideoProfileChosen(CamcorderProfile camcorder_profile) {
    }

    @Override
    public void onVideoProfileChanged(CamcorderProfile camcorder_profile) {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    @Override
    public void onImageSizeChanged(int width, int height) {
    }

    @Override
    public void onFocusModeChanged(String mode) {
    }

    @Override
    public void onAutoFocusStarted() {
    }

    @Override
    public void onTorchModeChanged(boolean enabled) {
    }

    @Override
    public void setDrawOverlayEnabled(boolean enabled) {
        // A boolean argument is boxed into the PatchProxy argument array as a Byte of 1 or 0,
        // while its declared parameter type is still listed as Boolean.TYPE. The same packing is
        // used wherever a boolean is passed below.
        if(!PatchProxy.proxy(new Object[]{new Byte(enabled?(byte)1:(byte)0)}, this, changeRedirect, false, 952, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.drawPreview.setOverlayEnabled(enabled);
        }
    }

    @Override
    public void setZoomOffset(int offset) {
        if(!PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeRedirect, false, 953, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The new zoom is the preview's current zoom level plus the requested offset. For
            // example, a level of 10 and an offset of -4 call listener.setZoom(6).
            int new_zoom = this.listener.getPreview().getZoomLevel() + offset;
            listener.setZoom(new_zoom);
        }
    }

    @Override
    public double getExposureCompensationValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 976, new Class[0], Double.TYPE);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // The value is stored as a float and widened to double. When the key is absent the
            // result is 0.0.
            return (double)sharedPreferences.getFloat(PreferenceKeys.getExposureCompensationPreferenceKey(), 0.0F);
        } else {
            return ((Double) result.result).doubleValue();
        }
    }

    @Override
    public long getExposureTimePreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 977, new Class[0], Long.TYPE);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // Returns the stored long, or 33333333 when the key is absent or has been removed by
            // clearExposureTimePreference.
            return sharedPreferences.getLong(PreferenceKeys.getExposureTimePreferenceKey(), 33333333L);
        } else {
            return ((Long) result.result).longValue();
        }
    }

    @Override
    public void setExposureTimePreference(long value) {
        if(!PatchProxy.proxy(new Object[]{new Long(value)}, this, changeRedirect, false, 988, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.putLong(PreferenceKeys.getExposureTimePreferenceKey(), value);
            editor.apply();
        }
    }

    @Override
    public void clearExposureTimePreference() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 989, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            // Removing the key, rather than storing a value, makes the getter fall back to its
            // default again.
            editor.remove(PreferenceKeys.getExposureTimePreferenceKey());
            editor.apply();
        }
    }

    @Override
    public long getVideoMaxDuration() {
        // The video settings from here through isVideoLowPowerMode are fixed at 0, null or false.
        // They ignore any stored preference.
        return 0L;
    }

    @Override
    public int getVideoBitRate() {
        return 0;
    }

    @Override
    public VideoMaxFileSize getVideoMaxFileSize() throws NoFreeStorageException {
        return null;
    }

    @Override
    public long getVideoMaxFileSizeBytes() {
        return 0L;
    }

    @Override
    public long getVideoTimelapseInterval() {
        return 0L;
    }

    @Override
    public boolean isVideoAudioEnabled() {
        return false;
    }

    @Override
    public boolean isVideoLowPowerMode() {
        return false;
    }

    @Override
    public void setZoomFactor(int zoom_factor) {
        // Kept only in memory. A value set here survives a restart only if another class saves it
        // into the Bundle that the constructor reads.
        this.zoomFactor = zoom_factor;
    }

    @Override
    public int getZoomFactorValue() {
        return this.zoomFactor;
    }

    @Override
    public void onStartPreviewFailed() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 954, new Class[0], Void.TYPE).isSupported) {
            // Each failure callback shows a fixed string resource through the listener's preview,
            // passing a null ToastBoxer. These calls need listener.getPreview() to be non-null.
            this.listener.getPreview().showToast((ToastBoxer)null, R.string.failed_to_start_camera_preview);
        }
    }

    @Override
    public boolean isCameraZsdEnabled() {
        return false;
    }

    @Override
    public boolean isVideoRecordingPaused() {
        return false;
    }

    @Override
    public void onCameraError() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 955, new Class[0], Void.TYPE).isSupported) {
            this.listener.getPreview().showToast((ToastBoxer)null, R.string.camera_error);
        }
    }

    @Override
    public void onTakePictureFailed() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 956, new Class[0], Void.TYPE).isSupported) {
            this.listener.getPreview().showToast((ToastBoxer)null, R.string.failed_to_take_picture);
        }
    }

    @Override
    public void onReconnectFailed() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 957, new Class[0], Void.TYPE).isSupported) {
            this.listener.getPreview().showToast((ToastBoxer)null, R.string.failed_to_reconnect_camera);
        }
    }

    @Override
    public boolean isRetakeAllowed() {
        return false;
    }

    @Override
    public void refreshDrawPreview() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 958, new Class[0], Void.TYPE).isSupported) {
            // Redraws the overlay only. Unlike restartPreview, it does not notify the listener.
            this.drawPreview.refresh();
        }
    }

    @Override
    public float getFocusDistanceValue() {
        return this.focusDistance;
    }

    @Override
    public void setFocusDistance(float focus_distance) {
        this.focusDistance = focus_distance;
    }

    @Override
    public boolean isVideoHdrSupported() {
        // The capability and feature flags from here through isTimestampEnabled are fixed to false
        // or null. No preference is consulted for them.
        return false;
    }

    @Override
    public boolean isRawCaptureSupported() {
        return false;
    }

    @Override
    public boolean isVideoFrameRateLocked() {
        return false;
    }

    @Override
    public String getVideoSuffix() {
        return null;
    }

    @Override
    public String getPhotoSuffix() {
        return null;
    }

    @Override
    public boolean isAutoCaptureEnabled() {
        return false;
    }

    @Override
    public boolean isMirrorPreview() {
        return false;
    }

    @Override
    public boolean isSceneDetectEnabled() {
        return false;
    }

    @Override
    public boolean isRemoteControlled() {
        return false;
    }

    @Override
    public boolean isShutterSoundEnabled() {
        return false;
    }

    @Override
    public boolean isGpsEnabled() {
        return false;
    }

    @Override
    public boolean isTimestampEnabled() {
        return false;
    }

    @Override
    public boolean isFlagEnabledByDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 969, new Class[0], Boolean.TYPE);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // Reads the stored flag and returns true when the key is absent.
            return sharedPreferences.getBoolean(PreferenceKeys.getFlagEnabledPreferenceKey(), true);
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    @Override
    public boolean isFlashRequired() {
        return false;
    }

    @Override
    public void setFocusValue(String value) {
        // Writes under the per-camera focus-value key family. This is a separate key family from
        // the focus-mode keys used by getFocusValueFor and setFocusValueFor, so the two pairs do
        // not see each other's values.
        if(!PatchProxy.proxy(new Object[]{value}, this, changeRedirect, false, 961, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.putString(PreferenceKeys.getFocusValuePreferenceKey(this.cameraId), value);
            editor.apply();
        }
    }

    @Override
    public String getFocusValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 960, new Class[0], String.class);
        if(!result.isSupported) {
            // Returns "" when nothing is stored for the current cameraId.
            return PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString(PreferenceKeys.getFocusValuePreferenceKey(this.cameraId), "");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public String getFocusValueFor(boolean is_video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(is_video?(byte)1:(byte)0)}, this, changeRedirect, false, 962, new Class[]{Boolean.TYPE}, String.class);
        if (!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            String focus_value = sharedPreferences.getString(PreferenceKeys.getFocusModePreferenceKey(this.cameraId, is_video), "");
            if (!is_video && !"focus_mode_continuous_picture".equals(focus_value)) {
                List<String> supported_focus_values = this.listener.getPreview().getSupportedFocusValues();
                List<String> filtered_modes;
                if (supported_focus_values != null) {
                    // Copying into a new list lets the removals happen without altering the list
                    // the preview returned.
                    filtered_modes = new ArrayList(supported_focus_values);
                    // The filtering uses the preview's current video state, not the is_video
                    // argument, which is always false on this path.
                    if (this.listener.getPreview().isVideo()) {
                        filtered_modes.remove("focus_mode_continuous_picture");
                    } else {
                        filtered_modes.remove("focus_mode_continuous_video");
                    }

                    if (filtered_modes.contains("focus_mode_continuous_picture")) {
                        this.listener.getPreview().updateFocus("focus_mode_continuous_picture", false, true);
                    }

                    focus_value = sharedPreferences.getString(PreferenceKeys.getFocusModePreferenceKey(this.cameraId, is_video), "");
                    return focus_value;
                }
            }

            // This is reached when the supported list is null, or when the early conditions were
            // not met. In either case the value read first is returned unchanged.
            return focus_value;
        } else {
            return (String) result.result;
        }
    }

    @Override
    public void setFocusValueFor(String focus_value, boolean is_video) {
        if(!PatchProxy.proxy(new Object[]{focus_value, new Byte(is_video?(byte)1:(byte)0)}, this, changeRedirect, false, 963, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            // Stores the mode under the key for the current cameraId and is_video flag, which is
            // the same key getFocusValueFor reads.
            editor.putString(PreferenceKeys.getFocusModePreferenceKey(this.cameraId, is_video), focus_value);
            editor.apply();
        }
    }

    @Override
    public String getPreviewSizeSetting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 964, new Class[0], String.class);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // Falls back to the wysiwyg preview-size value when nothing is stored.
            return sharedPreferences.getString(PreferenceKeys.getPreviewSizePreferenceKey(), "preference_preview_size_wysiwyg");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public String getResolutionSetting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 965, new Class[0], String.class);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // The resolution and white-balance getters fall back to "none", while flash, scene
            // mode and anti-banding fall back to "auto".
            return sharedPreferences.getString(PreferenceKeys.getResolutionPreferenceKey(), "none");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public boolean isVideoStabilisationEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 966, new Class[0], Boolean.TYPE);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // Video stabilisation reads as enabled when the key has never been written.
            return sharedPreferences.getBoolean(PreferenceKeys.getVideoStabilisationPreferenceKey(), true);
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    @Override
    public String getWhiteBalancePreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 973, new Class[0], String.class);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            return sharedPreferences.getString(PreferenceKeys.getWhiteBalancePreferenceKey(), "none");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public String getFlashPreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 970, new Class[0], String.class);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            return sharedPreferences.getString(PreferenceKeys.getFlashPreferenceKey(), "auto");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public void setFlashPreference(String value) {
        if(!PatchProxy.proxy(new Object[]{value}, this, changeRedirect, false, 971, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.putString(PreferenceKeys.getFlashPreferenceKey(), value);
            editor.apply();
        }
    }

    @Override
    public void clearFlashPreference() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 972, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            // Clearing flash, scene mode, anti-banding or burst count removes the key, so the
            // matching getter returns its default on the next read.
            editor.remove(PreferenceKeys.getFlashPreferenceKey());
            editor.apply();
        }
    }

    @Override
    public boolean isDroMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 981, new Class[0], Boolean.TYPE);
        if(!result.isSupported) {
            // With getPhotoMode fixed at Standard, this is false unless the proxy supplies a
            // result.
            return this.getPhotoMode() == PhotoMode.DRO;
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    @Override
    public boolean isBracketingMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 978, new Class[0], Boolean.TYPE);
        if(!result.isSupported) {
            PhotoMode photo_mode = this.getPhotoMode();
            // True only for the HDR and ExpoBracketing modes, which getPhotoMode never returns
            // here.
            return photo_mode == PhotoMode.HDR || photo_mode == PhotoMode.ExpoBracketing;
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    @Override
    public int getBracketCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 979, new Class[0], Integer.TYPE);
        if(!result.isSupported) {
            // HDR mode keeps the fixed 3 without reading preferences. Any other mode parses the
            // stored string, which defaults to "3". A stored "5" gives 5, while "abc" throws
            // NumberFormatException and leaves the 3 in place. Any parsed integer, including zero
            // or a negative value, is returned unchanged.
            int bracket_count = 3;
            PhotoMode photo_mode = this.getPhotoMode();
            if (photo_mode != PhotoMode.HDR) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
                String bracket_count_string = sharedPreferences.getString(PreferenceKeys.getBracketCountPreferenceKey(), "3");

                try {
                    bracket_count = Integer.parseInt(bracket_count_string);
                } catch (NumberFormatException e) {
                    ;
                }
            }

            return bracket_count;
        } else {
            return ((Integer) result.result).intValue();
        }
    }

    @Override
    public double getBracketStopValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 980, new Class[0], Double.TYPE);
        if(!result.isSupported) {
            // Works like getBracketCount, with 2.0 as the starting value and "2" as the stored
            // default. A stored "1.5" gives 1.5, while an unparsable string keeps 2.0.
            double bracket_stop = 2.0D;
            PhotoMode photo_mode = this.getPhotoMode();
            if (photo_mode != PhotoMode.HDR) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
                String bracket_stop_string = sharedPreferences.getString(PreferenceKeys.getBracketStopPreferenceKey(), "2");

                try {
                    bracket_stop = Double.parseDouble(bracket_stop_string);
                } catch (NumberFormatException e) {
                    ;
                }
            }

            return bracket_stop;
        } else {
            return ((Double) result.result).doubleValue();
        }
    }

    @Override
    public void setSceneModeSetting(String value) {
        if(!PatchProxy.proxy(new Object[]{value}, this, changeRedirect, false, 982, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.putString(PreferenceKeys.getSceneModePreferenceKey(), value);
            editor.apply();
        }
    }

    @Override
    public void clearSceneModePreference() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 983, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.remove(PreferenceKeys.getSceneModePreferenceKey());
            editor.apply();
        }
    }

    @Override
    public String getSceneModePreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 974, new Class[0], String.class);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            return sharedPreferences.getString(PreferenceKeys.getSceneModePreferenceKey(), "auto");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public void setAntiBandingPreference(String value) {
        if(!PatchProxy.proxy(new Object[]{value}, this, changeRedirect, false, 984, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.putString(PreferenceKeys.getAntiBandingPreferenceKey(), value);
            editor.apply();
        }
    }

    @Override
    public void clearAntiBandingPreference() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 985, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.remove(PreferenceKeys.getAntiBandingPreferenceKey());
            editor.apply();
        }
    }

    @Override
    public String getAntiBandingPreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 975, new Class[0], String.class);
        if(!result.isSupported) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            return sharedPreferences.getString(PreferenceKeys.getAntiBandingPreferenceKey(), "auto");
        } else {
            return (String) result.result;
        }
    }

    @Override
    public void setBurstCountPreference(int value) {
        if(!PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeRedirect, false, 986, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            // The count is stored as a string, for example 4 becomes "4", because
            // getBurstCountPreference reads it with getString and parses it.
            editor.putString(PreferenceKeys.getBurstCountPreferenceKey(), "" + value);
            editor.apply();
        }
    }

    @Override
    public void clearBurstCountPreference() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 987, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
            editor.remove(PreferenceKeys.getBurstCountPreferenceKey());
            editor.apply();
        }
    }

    @Override
    public int getBurstCountPreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 990, new Class[0], Integer.TYPE);
        if(!result.isSupported) {
            // Starts at 0, which is kept both when the stored default "0" is parsed and when the
            // stored text is not an integer.
            int burst_count = 0;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            String burst_count_string = sharedPreferences.getString(PreferenceKeys.getBurstCountPreferenceKey(), "0");

            try {
                burst_count = Integer.parseInt(burst_count_string);
            } catch (NumberFormatException e) {
                ;
            }

            return burst_count;
        } else {
            return ((Integer) result.result).intValue();
        }
    }

    @Override
    public void acquireBrightnessOverride() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 968, new Class[0], Void.TYPE).isSupported) {
            // The flag is set before the listener call, so a later non-closing release will turn
            // the override off even if the listener call had no visible effect.
            this.brightnessForced = true;
            this.listener.setBrightnessForCamera(true);
        }
    }

    @Override
    public void releaseBrightnessOverride(boolean closing) {
        if(!PatchProxy.proxy(new Object[]{new Byte(closing?(byte)1:(byte)0)}, this, changeRedirect, false, 967, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Does nothing when closing is true, which leaves brightnessForced set. Only a
            // non-closing release after an acquire tells the listener to stop and clears the flag.
            // For example, acquire followed by release(true) changes nothing, and a later
            // release(false) then switches the override off. Repeated non-closing releases reach
            // the listener only once.
            if (!closing && this.brightnessForced) {
                this.listener.setBrightnessForCamera(false);
                this.brightnessForced = false;
            }
        }
    }
    @Override
    public void onBeforeCapture() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 991, new Class[0], Void.TYPE).isSupported) {
            // Capture start and end are forwarded straight to the listener. Any pairing of the two
            // calls depends on the caller.
            this.listener.onCaptureStarted();
        }
    }

    @Override
    public void onAfterCapture() {
        if(!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 992, new Class[0], Void.TYPE).isSupported) {
            this.listener.onCaptureFinished();
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if(!PatchProxy.proxy(new Object[]{canvas}, this, changeRedirect, false, 959, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Overlay drawing is delegated entirely to drawPreview, using the canvas supplied by
            // the caller.
            this.drawPreview.onDrawPreview(canvas);
        }
    }

    /**
     * Photo modes tested by the DRO, bracketing, bracket-count, bracket-stop and JPEG-quality
     * methods. In this class getPhotoMode only ever returns Standard.
     */
    public enum PhotoMode {
        Standard,
        DRO,
        HDR,
        ExpoBracketing;
		public static ChangeQuickRedirect changeRedirect;
    }
}
