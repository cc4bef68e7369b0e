/*
 * The keys under which the camera settings are kept in the default SharedPreferences.
 */
package com.galvevio.camera.ui;

/**
 * Each method returns a fixed key, or one built from the camera id, so every reader and writer of
 * a setting uses the same name.
 */
public class PreferenceKeys {

    /**
     * Several stored strings differ from their method names, such as flash_value and
     * video_stabilization. Changing a returned string orphans values already saved under the old
     * key.
     */
    public static String getDefaultsAppliedPreferenceKey() {
        return "camera_defaults_applied";
    }

    public static String getVendorWorkaroundPreferenceKey() {
        return "camera_vendor_workaround";
    }

    public static String getNexus6WorkaroundPreferenceKey() {
        return "camera_nexus6_workaround";
    }

    public static String getFlagEnabledPreferenceKey() {
        return "camera_flag_enabled";
    }

    public static String getFocusValuePreferenceKey(int cameraId) {
        // A key for each camera: camera 1 gives "focus_value_1", so each camera keeps its own
        // value.
        return "focus_value_" + cameraId;
    }

    public static String getFocusModePreferenceKey(int cameraId, boolean isVideo) {
        // Camera 0 gives "focus_mode_0_video" for video and "focus_mode_0" for photos, so the two
        // modes are stored apart.
        return "focus_mode_" + cameraId + (isVideo ? "_video" : "");
    }

    public static String getPreviewSizePreferenceKey() {
        return "preview_size";
    }

    public static String getResolutionPreferenceKey() {
        return "camera_resolution";
    }

    public static String getVideoStabilisationPreferenceKey() {
        return "video_stabilization";
    }

    public static String getWhiteBalancePreferenceKey() {
        return "white_balance";
    }

    public static String getFlashPreferenceKey() {
        return "flash_value";
    }

    public static String getExposureCompensationPreferenceKey() {
        return "exposure_compensation";
    }

    public static String getExposureTimePreferenceKey() {
        return "exposure_time";
    }

    public static String getBracketCountPreferenceKey() {
        return "bracket_count";
    }

    public static String getBracketStopPreferenceKey() {
        return "bracket_stop";
    }

    public static String getSceneModePreferenceKey() {
        return "scene_mode";
    }

    public static String getAntiBandingPreferenceKey() {
        return "anti_banding";
    }

    public static String getBurstCountPreferenceKey() {
        return "burst_count";
    }
}
