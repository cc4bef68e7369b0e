/*
 * Stand-in for the Tencent TRTC SDK (see TRTCCloudDef): the engine's callbacks, each doing nothing
 * by default.
 */
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * TRTC engine callbacks as overridable methods; each body is empty, so a subclass overrides only
 * the events it needs.
 */
public abstract class TRTCCloudListener {

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }
}
