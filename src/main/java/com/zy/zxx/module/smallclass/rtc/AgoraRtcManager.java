/*
 * Adapts the Agora RtcEngine to the IRtcOperation interface as a process-wide singleton.
 * initEngine must run first: it creates the engine, the code converter and the listener list that
 * the engine's callbacks use. Engine callbacks come in through eventHandler, which converts uids
 * to strings, quality codes, stats and volumes to the app's own types, and passes them to every
 * listener. The joined flag is set and cleared by these callbacks and read by isRunning.
 */
package com.zy.zxx.module.smallclass.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.zxx.agorartc.manager.MySurfaceView;
import com.zy.zxx.agorartc.manager.MyViEAndroidGLES20;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.bean.RtcStatistics;
import com.zy.zxx.module.smallclass.bean.VolumeInfo;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgoraRtcManager implements IRtcOperation {

    private static AgoraRtcManager instance;
    private RtcEngine rtcEngine;
    /**
     * Becomes true on a join or rejoin callback and false on a leave callback, so it follows the
     * engine's confirmed state rather than the calls made on it.
     */
    private boolean joined = false;

    /**
     * Created in initEngine. The network-quality callback needs it, so it must exist before any
     * join.
     */
    private CommonRtcParamTransUtil paramTransUtil;

    /**
     * Receives engine callbacks and fans each one out to every entry in eventListeners, in list
     * order.
     */
    private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            joined = true;
            for (IRtcEventListener listener : eventListeners) {
                listener.onJoinChannelSuccess(String.valueOf(uid));
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            joined = true;
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            joined = false;
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (IRtcEventListener listener : eventListeners) {
                int quality = paramTransUtil.convertCode(rxQuality);
                if (uid == 0) {
                    listener.onLocalNetworkQuality(quality);
                } else {
                    listener.onNetworkQuality(uid, quality);
                }
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            int lostRate = Math.max(stats.txPacketLossRate, stats.rxPacketLossRate);

            RtcStatistics statistics = new RtcStatistics();
            statistics.setPacketLoss(lostRate);
            statistics.setDelay(stats.lastmileDelay);

            for (IRtcEventListener listener : eventListeners) {
                listener.onRtcStats(statistics);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (IRtcEventListener listener : eventListeners) {
                listener.onUserJoined(String.valueOf(uid));
            }

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (IRtcEventListener listener : eventListeners) {
                listener.onUserOffline(String.valueOf(uid), reason);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

            Log.d("AGORA_SDK", "onRemoteVideoStateChanged  uid=" + uid + "  state=" + state);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Log.d("AGORA_SDK", "onFirstRemoteVideoFrame  uid=" + uid);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            Log.d("AGORA_SDK", "onFirstLocalVideoFrame  elapsed=" + elapsed);
        }

        @Override
        public void onFirstLocalVideoFramePublished(int elapsed) {
            super.onFirstLocalVideoFramePublished(elapsed);
            Log.d("AGORA_SDK", "onFirstLocalVideoFramePublished  elapsed=" + elapsed);
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
            List<VolumeInfo> volumeInfos = new ArrayList<>();
            for (AudioVolumeInfo str : infos) {
                VolumeInfo info = new VolumeInfo();
                info.setUid(String.valueOf(str.uid));
                // scale the 0-255 SDK volume to 0-100
                info.setVolume(str.volume * 100 / 255);
                volumeInfos.add(info);
            }

            for (IRtcEventListener listener : eventListeners) {
                listener.onAudioVolumeIndication(volumeInfos);
            }
        }


        @Override
        public void onError(int err) {
            super.onError(err);
        }
    };

    /**
     * Replaced by reference in initEngine with the caller's list, so later changes the caller
     * makes to that list change who receives callbacks.
     */
    private List<IRtcEventListener> eventListeners = new ArrayList<>();

    private AgoraRtcManager() {

    }

    /**
     * Creates the single instance lazily, using a second null check inside the lock so only one is
     * built.
     */
    public static AgoraRtcManager getInstance() {
        if (instance == null) {
            synchronized (AgoraRtcManager.class) {
                if (instance == null) {
                    instance = new AgoraRtcManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initEngine(Context context, String appId, List<IRtcEventListener> listeners) {
        try {
            this.paramTransUtil = new CommonRtcParamTransUtil(RtcProviderType.AGORA);
            rtcEngine = RtcEngine.create(context, appId, eventHandler);
            rtcEngine.setLogFilter(2063);
            this.eventListeners = listeners;
        } catch (Exception e) {
            throw new IllegalStateException("RtcEngine creation failed", e);
        }
    }

    @Override
    public void setMediaEnable(boolean enableLocalVideo, boolean muteRemoteAudio,
                               boolean muteRemoteVideo, boolean openReportAudioVolume) {
        // Asks the engine for volume reports every 500 ms, with a smoothing factor of 3 and no
        // local voice detection.
        rtcEngine.enableAudioVolumeIndication(500, 3, false);
        // The flag goes to enableAudioVolumeIndication, which here picks the capture camera: true
        // selects the rear camera.
        enableAudioVolumeIndication(openReportAudioVolume);

        rtcEngine.enableVideo();
        rtcEngine.enableLocalVideo(enableLocalVideo);

        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        rtcEngine.muteAllRemoteAudioStreams(!muteRemoteVideo);
        rtcEngine.setDefaultMuteAllRemoteVideoStreams(true);
        rtcEngine.enableWebSdkInteroperability(true);

        // Sets 160x90 at 15 fps with fixed landscape orientation; stopPreview applies the same
        // settings.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                new VideoEncoderConfiguration.VideoDimensions(160, 90),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        rtcEngine.setVideoEncoderConfiguration(configuration);

        //音频场景
        rtcEngine.setAudioProfile(
                Constants.AudioProfile.getValue(Constants.AudioProfile.DEFAULT),
                Constants.AudioScenario.getValue(Constants.AudioScenario.CHATROOM_ENTERTAINMENT)
        );

    }

    @Override
    public void setConfigParams(@NonNull Map<String, String> params) {
        CommonRtcManager.getInstance().setAudioProfile(1);
        rtcEngine.joinChannel(params.get("token"), params.get("channelId"), params.get("userExtra"), Integer.parseInt(params.get("userId")));
    }

    @Override
    public void startLive() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    @Override
    public void stopLive() {
        RtcEngine.destroy();
    }

    @Override
    public void setAudioProfile(int channelProfile) {
        rtcEngine.setChannelProfile(channelProfile);
    }

    @Override
    public void setClientRole(int clientRole) {
        rtcEngine.setClientRole(clientRole);
    }


    @Override
    public void muteLocalAudio(boolean mute) {
        rtcEngine.muteLocalAudioStream(mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        rtcEngine.enableLocalVideo(!mute);
        rtcEngine.muteLocalVideoStream(mute);
    }

    @Override
    public void destroy() {
        rtcEngine.switchCamera();

    }

    @Override
    public void setSpeakerphone(boolean enabled) {
        rtcEngine.muteAllRemoteAudioStreams(!enabled);
    }

    @Override
    public void enableAudioVolumeIndication(boolean isFrontCamera) {
        CameraCapturerConfiguration.CAMERA_DIRECTION cameraDirection =
                isFrontCamera ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
                        : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;

        CameraCapturerConfiguration cameraCapturerConfiguration = new CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                cameraDirection);
        rtcEngine.setCameraCapturerConfiguration(cameraCapturerConfiguration);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        //设置方案
        String setParameters = "{\"che.audio.live_for_comm\":" +
                enable + "}";
        rtcEngine.setParameters(setParameters);
        rtcEngine.enableDualStreamMode(enable);
    }

    @Override
    public void setVideoEncoding(int uid, int dgrMiniEncoding) {
        rtcEngine.setRemoteVideoStreamType(uid, dgrMiniEncoding);
    }


    @Override
    public View createRenderView(Context context) {
        RtcEngineImpl.checkIfInUIThread("CreateRendererView");
        View renderView;
        if (ViEAndroidGLES20.IsSupported(context)) {
            renderView = new MyViEAndroidGLES20(context);
        } else {
            renderView = new MySurfaceView(context);
        }
        renderView.setVisibility(View.VISIBLE);
        return renderView;
    }

    @Override
    public void setRemoteView(View view, int uid, int renderMode) {
        if (view == null) {
            return;
        }
        VideoCanvas localCanvas = new VideoCanvas((SurfaceView) view, uid, renderMode, 2);
        rtcEngine.setupLocalVideo(localCanvas);
    }

    @Override
    public void attachView(View preView) {
        rtcEngine.startPreview();
    }


    @Override
    public void setStreamParams(int width, int height, int bitrate) {

    }

    @Override
    public void setLocalView(View view, int uid, int renderMode) {
        if (view == null) {
            return;
        }
        VideoCanvas remoteCanvas = new VideoCanvas((SurfaceView) view, uid, renderMode);
        rtcEngine.setupRemoteVideo(remoteCanvas);
    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public void setRemoteStreamMuted(int uid, boolean mute) {
        rtcEngine.muteRemoteVideoStream(uid, mute);
    }

    @Override
    public boolean isRunning() {
        return joined;
    }

    @Override
    public void leaveRoom() {
        rtcEngine.enableLocalVideo(false);
    }

    @Override
    public void stopPreview() {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                new VideoEncoderConfiguration.VideoDimensions(160, 90),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        rtcEngine.setVideoEncoderConfiguration(configuration);
    }

    @Override
    public void takeSnapshot(boolean isScreenShot, String filepath, int id, IRtcOnSnapshotListener l) {
        l.onSnapshotSuccess(null);
    }


    @Override
    public void setLocalMirror(boolean mute) {
        rtcEngine.enableLocalVideo(mute);
    }

    @Override
    public void startPreview() {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        rtcEngine.setVideoEncoderConfiguration(configuration);
    }

    @Override
    public void joinChannel(String token) {
        rtcEngine.renewToken(token);
    }
}
