/*
 * Video upload settings: x, y, z coordinates, size, one of the VIDEO_PROFILE resolution codes,
 * total duration per upload and the upload URL.
 */
package com.alvivel.android.asc.model;

public final class VideoUploadConfig {
    public float x;
    public float y;
    public int z;
    public static final int VIDEO_PROFILE_320x240     = 0;
    public static final int VIDEO_PROFILE_640x480     = 1;
    public static final int VIDEO_PROFILE_800x600     = 2;
    public int videoProfile;

    public float width;
    public float height;

    public long duration; /* 每次上传的总时长 */
    public String uploadUrl; /* 视频上传地址 */
}
