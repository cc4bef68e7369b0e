/*
 * Stand-in for the Tencent TRTC SDK's engine (see TRTCCloudDef). There is no media here: it keeps
 * the settings it is given and answers entering and leaving a room through the listener on the
 * main thread; while in a room with volume evaluation on, it reports the local user at the
 * interval asked, silent when the local audio is muted or stopped. A snapshot draws the local
 * preview view.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams room;
    private TXCloudVideoView localView;
    private int volumeInterval;
    private boolean localAudioOn;
    private boolean localAudioMuted;
    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (room == null || volumeInterval <= 0 || listener == null) {
                return;
            }
            TRTCCloudDef.TRTCVolumeInfo local = new TRTCCloudDef.TRTCVolumeInfo();
            local.userId = room.userId;
            // The SDK reports measured levels from 0 to 100 for each speaking user; this stub
            // lists only the local user, as 1 when its audio is started and unmuted, else 0.
            local.volume = localAudioOn && !localAudioMuted ? 1 : 0;
            ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
            volumes.add(local);
            listener.onUserVoiceVolume(volumes, local.volume);
            main.postDelayed(this, volumeInterval);
        }
    };

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.exitRoom();
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        room = params;
        final long started = System.currentTimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The SDK passes a negative error code to onEnterRoom when entering fails;
                    // this stub always reports success, with an elapsed time of at least 1 ms.
                    listener.onEnterRoom(Math.max(1, System.currentTimeMillis() - started));
                }
            }
        });
        if (volumeInterval > 0) {
            main.postDelayed(volumeReport, volumeInterval);
        }
    }

    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        main.removeCallbacks(volumeReport);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void enableAudioVolumeEvaluation(int interval) {
        volumeInterval = interval;
    }

    public void startLocalAudio(int quality) {
        localAudioOn = true;
    }

    public void stopLocalAudio() {
        localAudioOn = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    /**
     * Both userId and streamType are ignored: this stub draws the local preview view rather than a
     * video frame, and hands back null when no preview view is set or it has no size yet.
     */
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        Bitmap bitmap = null;
        if (localView != null && localView.getWidth() > 0 && localView.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(localView.getWidth(), localView.getHeight(), Bitmap.Config.ARGB_8888);
            localView.draw(new Canvas(bitmap));
        }
        final Bitmap shot = bitmap;
        main.post(new Runnable() {
            @Override
            public void run() {
                snapshotListener.onSnapshotComplete(shot);
            }
        });
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void switchCamera() {
        deviceManager.switchCamera(!deviceManager.isFrontCamera());
    }

    public void setGSensorMode(int mode) {
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setSystemVolumeType(int type) {
    }

    public void switchRole(int role) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopAllRemoteView() {
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }
}
