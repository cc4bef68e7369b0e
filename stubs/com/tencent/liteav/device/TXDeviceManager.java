/*
 * Stand-in for the Tencent LiteAV device manager (see com.tencent.trtc.TRTCCloudDef): which
 * camera is in use.
 */
package com.tencent.liteav.device;

public class TXDeviceManager {
    private boolean frontCamera = true;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
