/*
 * Preview placement read from JS JSON: position, size and z-order, plus camFacing, which defaults
 * to 1. It also defines the video-profile constants that RecordParam turns into sizes.
 */
package com.alvivel.android.jsvideorecording.model;

public class PreviewParam {

    //CAM_FACING_FRONT
    public int camFacing = 1;

    /**
     * -1 device specific
     * 0 320x240
     * 1 640x480
     * 2 800x600
     */
    public static final int VIDEO_PROFILE_DEVICE_SPECIFIC = -1;
    public static final int VIDEO_PROFILE_320x240 = 0;
    public static final int VIDEO_PROFILE_640x480 = 1;
    public static final int VIDEO_PROFILE_800x600 = 2;

    public float x;
    public float y;
    public float width;
    public float height;
    public int z;

    public int getCameraId() {
        // Only 0 stays 0; every other camFacing value, negatives included, selects 1.
        return camFacing == 0 ? 0 : 1;
    }
}
