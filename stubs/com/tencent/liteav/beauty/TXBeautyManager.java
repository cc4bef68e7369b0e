/*
 * Stand-in for the Tencent LiteAV beauty filter (see com.tencent.trtc.TRTCCloudDef): it keeps the
 * levels it is given; there is no video to filter here.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int beautyLevel;
    private int faceSlimLevel;
    private int eyeScaleLevel;
    private int noseSlimLevel;

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFaceSlimLevel(int level) {
        faceSlimLevel = level;
    }

    public void setEyeScaleLevel(int level) {
        eyeScaleLevel = level;
    }

    public void setNoseSlimLevel(int level) {
        noseSlimLevel = level;
    }
}
