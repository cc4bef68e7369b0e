/*
 * Wraps the Tencent TRTC SDK behind the IRtcOperation interface and keeps one shared instance.
 * Callers get it through getInstance and then call initEngine, which builds the TRTCCloud, applies
 * beauty and QoS defaults, installs cloudListener and adopts the caller's listener list.
 * setConfigParams enters the room, and the SDK answers through cloudListener, which turns each
 * TRTC callback into IRtcEventListener calls. Most interface methods map onto a TRTC call that
 * their names do not suggest, so read each body before reusing a method. Every guarded method
 * first asks the Robust PatchProxy whether a hot patch handles the call, and returns early when
 * one does.
 */
package com.zy.zxx.module.smallclass.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.RtcStatistics;
import com.zy.zxx.module.smallclass.bean.VolumeInfo;
import com.zy.zxx.service.storage.StorageService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TRTCManager implements IRtcOperation{

    /**
     * Hot-patch redirect that Robust consults in every PatchProxy.proxy guard; while it holds no
     * patch, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Lazily created by getInstance and never cleared, so stopLive leaves this object in place
     * with a stale trtcCloud until initEngine runs again.
     */
    private static TRTCManager instance;
    private TRTCCloud trtcCloud;
    /**
     * Read by isRunning and written from onEnterRoom and onExitRoom; the leave methods do not
     * reset it.
     */
    private boolean inRoom = false;
    private TXBeautyManager beautyManager;
    private TXDeviceManager deviceManager;
    /**
     * Created in initEngine and used by onNetworkQuality to map TRTC quality values into the
     * values IRtcEventListener expects.
     */
    private CommonRtcParamTransUtil paramTransUtil;
    /**
     * Installed on trtcCloud in initEngine, so these callbacks start only after initialisation, by
     * which point paramTransUtil and the caller's listener list are both set.
     */
    private TRTCCloudListener cloudListener = new TRTCCloudListener() {

        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // When a hot patch takes the call, the default handling below is skipped entirely; the
            // same guard opens every patchable method in this class.
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg, extraInfo}, this, patchRedirect, false, 9059, new Class[]{Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onError(errCode, errMsg, extraInfo);
        }

        @Override
        public void onEnterRoom(long result) {
            if (PatchProxy.proxy(new Object[]{new Long(result)}, this, patchRedirect, false, 9060, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The stored speaker preference is applied on every enter-room result, including
            // failures, by muting or unmuting all remote audio through setSpeakerphone.
            boolean speakerOn = StorageService.getInstance().getUserPreferences().isSpeakerEnabled();
            setSpeakerphone(speakerOn);
            // A positive result means the room was entered; zero or a negative error code clears
            // inRoom instead.
            if (result > 0) {
                inRoom = true;
                Iterator<IRtcEventListener> iterator = eventListeners.iterator();
                while (iterator.hasNext()) {
                    IRtcEventListener listener = iterator.next();
                    // Each listener receives the local user id.
                    listener.onJoinChannelSuccess(PersonManager.getInstance().getUserIdString());
                }
            }else {
                inRoom = false;
            }
        }

        @Override
        public void onExitRoom(int reason) {
            if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, patchRedirect, false, 9061, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            inRoom = false;
            super.onExitRoom(reason);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 9062, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                listener.onUserJoined(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (PatchProxy.proxy(new Object[]{userId, new Integer(reason)}, this, patchRedirect, false, 9063, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                listener.onUserOffline(userId, reason);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (PatchProxy.proxy(new Object[]{userId, new Byte(available ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9064, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                listener.onUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            if (PatchProxy.proxy(new Object[]{trtcQuality, arrayList}, this, patchRedirect, false, 9065, new Class[]{TRTCCloudDef.TRTCQuality.class, ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                // Every listener gets the local quality and then the whole remote list, so two
                // listeners and three remote users make eight callbacks in total.
                listener.onLocalNetworkQuality(paramTransUtil.convertCode(trtcQuality.quality));
                for (TRTCCloudDef.TRTCQuality quality : arrayList) {
                    int txQuality = paramTransUtil.convertCode(quality.quality);
                    // TRTC user ids arrive as strings and are parsed to int, so a non-numeric id
                    // makes Integer.parseInt throw inside the SDK callback.
                    listener.onRemoteNetworkQuality(Integer.parseInt(quality.userId), txQuality);
                }
            }
        }

        @Override
        public void onStatistics(TRTCStatistics statis) {
            if (PatchProxy.proxy(new Object[]{statis}, this, patchRedirect, false, 9066, new Class[]{TRTCStatistics.class}, Void.TYPE).isSupported) {
                return;
            }
            int packetLossRate;
            // The worse of the two directions is reported, so an upLoss of 3 and a downLoss of 7
            // give a packet loss of 7; on a tie the upLoss value is used.
            if (statis.upLoss >= statis.downLoss) {
                packetLossRate = statis.upLoss;
            } else {
                packetLossRate = statis.downLoss;
            }

            RtcStatistics rtcStatistics = new RtcStatistics();
            rtcStatistics.setPacketLoss(packetLossRate);
            // The delay reported is the round-trip time that TRTC measures.
            rtcStatistics.setDelay(statis.rtt);
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                listener.onRtcStats(rtcStatistics);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (PatchProxy.proxy(new Object[]{userVolumes, new Integer(totalVolume)}, this, patchRedirect, false, 9067, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A single converted list is built once and shared by all listeners, so a listener
            // that changes it affects the listeners after it.
            List<VolumeInfo> volumeInfoList = new ArrayList<>();
            for (TRTCCloudDef.TRTCVolumeInfo info:userVolumes){
                VolumeInfo volumeInfo = new VolumeInfo();
                volumeInfo.setUid(info.userId);
                volumeInfo.setVolume(info.volume);
                volumeInfoList.add(volumeInfo);
            }
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                listener.onAudioVolumeIndication(volumeInfoList);
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (PatchProxy.proxy(new Object[]{userId, new Integer(streamType), new Integer(width), new Integer(height)}, this, patchRedirect, false, 9068, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Iterator<IRtcEventListener> iterator = eventListeners.iterator();
            while (iterator.hasNext()) {
                IRtcEventListener listener = iterator.next();
                // Only the user id is passed on; the stream type and frame size are dropped.
                listener.onFirstRemoteVideoFrame(userId);
            }
        }
    };

    /**
     * Starts empty so callbacks before initEngine reach nobody; initEngine replaces it with the
     * caller's list itself, so later changes the caller makes to that list are seen here.
     */
    private List<IRtcEventListener> eventListeners = new ArrayList<>();

    private TRTCManager(){}

    public static TRTCManager getInstance() {
        // A patch may supply the instance, in which case the singleton below is never created.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9031, new Class[0], TRTCManager.class);
        if (patchProxyResult.isSupported) {
            return (TRTCManager) patchProxyResult.result;
        }
        if (instance == null) {
            // Double-checked creation guarded by a class-level lock, so concurrent first calls
            // build only one instance.
            synchronized (AgoraRtcManager.class){
                if (instance == null) {
                    instance = new TRTCManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initEngine(Context context, String appId,List<IRtcEventListener> list) {
        if (PatchProxy.proxy(new Object[]{context, appId, list}, this, patchRedirect, false, 9032, new Class[]{Context.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before the listener is installed, because onNetworkQuality dereferences
        // paramTransUtil.
        paramTransUtil = new CommonRtcParamTransUtil(1);
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        // Audio from remote users is received automatically and video is not, so remote video
        // appears only after startRemoteView is called, which setLocalView does.
        trtcCloud.setDefaultStreamRecvMode(true, false);
        beautyManager = trtcCloud.getBeautyManager();
        deviceManager = trtcCloud.getDeviceManager();
        // One value drives the beauty, face-slim, eye-scale and nose-slim levels alike; change it
        // here to change all four defaults.
        int defaultBeauty = 6;
        beautyManager.setBeautyLevel(defaultBeauty);
        beautyManager.setFaceSlimLevel(defaultBeauty);
        beautyManager.setEyeScaleLevel(defaultBeauty);
        beautyManager.setNoseSlimLevel(defaultBeauty);
        // Set before any room entry so that onEnterRoom and the other callbacks are delivered to
        // cloudListener.
        trtcCloud.setListener(cloudListener);
        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        param.preference = 2;
        // Server-side QoS control lets the TRTC backend steer bitrate and resolution;
        // param.preference is passed through unchanged.
        param.controlMode = TRTCCloudDef.TRTC_VIDEO_QOS_CONTROL_SERVER;
        trtcCloud.setNetworkQosParam(param);
        // Stored last and by reference; a null list would make every callback loop throw.
        this.eventListeners = list;
    }

    @Override
    public void setMediaEnable(boolean enableVideo, boolean enableAudio, boolean enableFrontFacing, boolean enableSpeakerphone) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableVideo ? (byte) 1 : (byte) 0), new Byte(enableAudio ? (byte) 1 : (byte) 0), new Byte(enableFrontFacing ? (byte) 1 : (byte) 0), new Byte(enableSpeakerphone ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9033, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SmallClassContext passes the rear-camera preference fourth (enableSpeakerphone here), as
        // AgoraRtcManager reads it: with video on, the front camera gives way to the rear one.
        if (enableVideo && enableSpeakerphone && deviceManager.isFrontCamera()) {
            deviceManager.switchCamera(false);
        }
        trtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeVOIP);
        // Volume callbacks feed onUserVoiceVolume every 500 ms from now on.
        trtcCloud.enableAudioVolumeEvaluation(500);
        // Local audio capture always starts, and the next line only mutes it when enableAudio is
        // false, so unmuting later needs no restart.
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        trtcCloud.muteLocalAudio(!enableAudio);
    }

    @Override
    public void setConfigParams(@NonNull Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 9034, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        // The SDK app id comes from ConstDef, not from params, and Integer.parseInt throws if it
        // is not numeric.
        param.sdkAppId = Integer.parseInt(ConstDef.liveAppId);
        param.userId = params.get("userId");
        param.userSig = params.get("token");
        String isStandUp = params.get("isStandUp");
        // Only the exact string "true" selects the anchor role; a missing key or any other value
        // makes the user an audience member.
        boolean standUp = "true".equals(isStandUp);
        param.role = standUp ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        // A missing or non-numeric channelId throws here before enterRoom is reached.
        param.roomId = Integer.valueOf(params.get("channelId"));
        // For example, an app id of 1400, room 25 and user "42" give the stream id
        // "1400_25_42_main".
        param.streamId = param.sdkAppId + "_" + param.roomId + "_" + param.userId + "_main";
        // The result arrives asynchronously in cloudListener.onEnterRoom, which sets inRoom and
        // notifies listeners.
        trtcCloud.enterRoom(param, 1);
    }

    @Override
    public void startLive() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops local capture and remote rendering, then leaves the room
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
        }
    }

    @Override
    public void stopLive() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Destroys the shared TRTCCloud, but the trtcCloud, beautyManager and deviceManager fields
        // keep their old references; initEngine fetches a fresh instance from sharedInstance.
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public void setClientRole(int role) {
        if (PatchProxy.proxy(new Object[]{new Integer(role)}, this, patchRedirect, false, 9037, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int is passed straight to TRTC, so callers must use TRTC role constants such as
        // those set in setConfigParams.
        trtcCloud.switchRole(role);
    }

    @Override
    public void joinChannel(String token) {

    }

    @Override
    public void muteLocalAudio(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9038, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        trtcCloud.muteLocalAudio(mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9039, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        trtcCloud.muteLocalVideo(mute);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls TRTC switchCamera and changes no other state in this class.
        trtcCloud.switchCamera();
    }

    @Override
    public void setSpeakerphone(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9041, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turning the speaker off mutes every remote user's audio and turning it on unmutes them;
        // audio routing is not touched.
        trtcCloud.muteAllRemoteAudio(!open);
    }

    @Override
    public void enableAudioVolumeIndication(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9042, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores isOn and always applies the low video encoder settings of stopPreview.
        stopPreview();
    }

    @Override
    public void enableLocalAudio(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Configures the small stream with the same resolution, frame rate and bitrates as
        // stopPreview; isOn switches dual-stream encoding on or off.
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = 100;
        videoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        //帧率
        videoEncParam.videoFps = 15;
        //最低码率
        videoEncParam.minVideoBitrate = 200;
        //期望码率
        videoEncParam.videoBitrate = 300;
        // Keeps the encoded resolution fixed under poor network conditions.
        videoEncParam.enableAdjustRes = false;
        trtcCloud.enableEncSmallVideoStream(isOn,videoEncParam);
    }

    @Override
    public void setAudioProfile(int profile) {
    }

    @Override
    public void setVideoEncoding(int profile, int encStr) {
        if (PatchProxy.proxy(new Object[]{new Integer(profile), new Integer(encStr)}, this, patchRedirect, false, 9044, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("VideoStreamType",profile+"   ---   "+encStr);
        // profile is sent as the remote user id and encStr as the stream type to request.
        trtcCloud.setRemoteVideoStreamType(String.valueOf(profile),encStr);
    }

    @Override
    public View createRenderView(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9045, new Class[]{Context.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Views from here are TXCloudVideoView, which attachView and setLocalView cast to; views
        // made elsewhere cause a ClassCastException there.
        return new TXCloudVideoView(context);
    }

    @Override
    public void setRemoteView(View view, int visibility, int renderMode) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility), new Integer(renderMode)}, this, patchRedirect, false, 9046, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(view == null){
            return;
        }
        // visibility is used as the local fill mode, and the mirror setting is fixed; renderMode
        // and the view itself are not used beyond the null check.
        trtcCloud.setLocalViewFillMode(visibility);
        trtcCloud.setLocalViewMirror(2);
    }

    @Override
    public void attachView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9047, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean rearCamera = StorageService.getInstance().getUserPreferences().isUseRearCamera();
        // The front camera is used unless the stored preference asks for the rear one.
        trtcCloud.startLocalPreview(!rearCamera, (TXCloudVideoView) view);
    }

    @Override
    public void setLocalView(View view, int visibility, int renderMode) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility), new Integer(renderMode)}, this, patchRedirect, false, 9048, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(view == null){
            return;
        }
        // renderMode is used as the remote user id and visibility as the fill mode; starting the
        // remote view is needed because auto-receive of video is off.
        trtcCloud.setRemoteViewFillMode(String.valueOf(renderMode),visibility);
        trtcCloud.startRemoteView(String.valueOf(renderMode), (TXCloudVideoView)view);
    }

    @Override
    public void setRemoteStreamMuted(int uid, boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9049, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The numeric uid is turned into TRTC's string user id, so uid 42 targets user "42".
        trtcCloud.muteRemoteVideoStream(String.valueOf(uid),mute);
    }

    @Override
    public boolean isRunning() {
        // Unguarded, so a patch cannot override it; the result reflects the last onEnterRoom or
        // onExitRoom.
        return inRoom;
    }

    @Override
    public void leaveRoom() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the camera preview stops; the room, audio and remote views stay active.
        trtcCloud.stopLocalPreview();
    }

    @Override
    public void setVolume(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, patchRedirect, false, 9051, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (trtcCloud != null) {
            // Stops rendering of user uid's remote video, and does nothing before initEngine has
            // created trtcCloud.
            trtcCloud.stopRemoteView(String.valueOf(uid));
        }
    }

    @Override
    public void setStreamParams(int visibility, int streamType, int renderMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility), new Integer(streamType), new Integer(renderMode)}, this, patchRedirect, false, 9052, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TRTCCloudDef.TRTCRenderParams rtcRenderParams = new TRTCCloudDef.TRTCRenderParams();
        rtcRenderParams.fillMode = renderMode;
        // visibility becomes the remote user id, streamType selects which stream, and rotation is
        // fixed at 0.
        rtcRenderParams.mirrorType = 2;
        rtcRenderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        trtcCloud.setRemoteRenderParams(String.valueOf(visibility),streamType,rtcRenderParams);
    }

    @Override
    public void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // High preset: 15 fps, minimum bitrate 550 and target 800, against 200 and 300 in
        // stopPreview; both keep the resolution fixed.
        encParam.videoResolution = 108;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        //帧率
        encParam.videoFps = 15;
        //最低码率
        encParam.minVideoBitrate = 550;
        //期望码率
        encParam.videoBitrate = 800;
        encParam.enableAdjustRes = false;
        trtcCloud.setVideoEncoderParam(encParam);
    }

    @Override
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Low preset, also applied by enableAudioVolumeIndication and mirrored for the small
        // stream in enableLocalAudio.
        encParam.videoResolution = 100;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        //帧率
        encParam.videoFps = 15;
        //最低码率
        encParam.minVideoBitrate = 200;
        //期望码率
        encParam.videoBitrate = 300;
        encParam.enableAdjustRes = false;
        trtcCloud.setVideoEncoderParam(encParam);
    }

    @Override
    public void takeSnapshot(boolean isLocal, String streamId, int type, IRtcOnSnapshotListener rtcOnSnapshotListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLocal ? (byte) 1 : (byte) 0), streamId, new Integer(type), rtcOnSnapshotListener}, this, patchRedirect, false, 9055, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, IRtcOnSnapshotListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLocal) {
            // The snapshot completes asynchronously, and the bitmap reaches the listener on
            // whatever thread TRTC uses for the callback.
            trtcCloud.snapshotVideo(streamId, type, bitmap -> notifySnapshot(rtcOnSnapshotListener, bitmap));
        } else {
            // Remote snapshots are not taken; the listener is told of success at once with a null
            // bitmap, so listeners must accept null.
            rtcOnSnapshotListener.onSnapshotSuccess(null);
        }
    }

    /**
     * Static so the lambda captures only the listener; it has its own patch guard.
     */
    private static void notifySnapshot(IRtcOnSnapshotListener rtcOnSnapshotListener, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{rtcOnSnapshotListener, bitmap}, null, patchRedirect, true, 9058, new Class[]{IRtcOnSnapshotListener.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        rtcOnSnapshotListener.onSnapshotSuccess(bitmap);
    }

    @Override
    public void setLocalMirror(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing true stops sending local video and false resumes it; no mirror setting is
        // changed.
        trtcCloud.muteLocalVideo(isOn);
    }
}
