/*
 * Recording options layered on preview placement: an id, an audio flag, a resolution profile and a
 * duration that defaults to -1.
 */
package com.alvivel.android.jsvideorecording.model;

import android.util.Size;

import androidx.annotation.NonNull;

public class RecordParam extends PreviewParam {
    public String uuid;
    public boolean includeAudio;
    // 视频录制分辨率
    public int videoProfile;
    public long duration = -1;

    @NonNull
    public Size getProfileSize() {
        Size size;
        // The default label shares the 320x240 branch, so an unknown profile such as 7 gives
        // 320x240. Profile -1 gives a Size of (-1, -1) instead of a real resolution.
        switch (videoProfile) {
            default:
            case PreviewParam.VIDEO_PROFILE_320x240:
                size = new Size(320, 240);
                break;
            case PreviewParam.VIDEO_PROFILE_640x480:
                size = new Size(640, 480);
                break;
            case PreviewParam.VIDEO_PROFILE_800x600:
                size = new Size(800, 600);
                break;
            case PreviewParam.VIDEO_PROFILE_DEVICE_SPECIFIC:
                size = new Size(-1, -1);
                break;
        }
        return size;
    }
}
