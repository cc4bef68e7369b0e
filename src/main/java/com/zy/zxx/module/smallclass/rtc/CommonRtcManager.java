/*
 * A process-wide facade that forwards every IRtcOperation call to one engine chosen at init time,
 * translating role, profile and render-mode integers through CommonRtcParamTransUtil for that
 * engine type. init must run first: it stores the type, builds the converter, asks
 * RtcManagerFactory for the engine and starts it with the shared listener list. Listeners added
 * before init are therefore in the list the engine receives. Apart from isRunning and
 * resetSession, every method uses the engine, and some also the converter, without a null check.
 */
package com.zy.zxx.module.smallclass.rtc;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRtcManager implements IRtcOperation {

    private final String logTag = this.getClass().getSimpleName();
    private IRtcOperation rtcOperation;
    /**
     * Owned here and handed to the engine by reference at init; addEventListener and
     * removeEventListener change this same list object.
     */
    private List<IRtcEventListener> eventListeners = new ArrayList<>();
    private CommonRtcParamTransUtil paramTransUtil;

    //0：声网 1：腾讯
    private int rtcType;

    public void addEventListener(IRtcEventListener eventListener) {
        this.eventListeners.add(eventListener);
    }

    public void removeEventListener(IRtcEventListener eventListener) {
        this.eventListeners.remove(eventListener);
    }

    public int getRtcType() {
        return rtcType;
    }

    /**
     * Picks and starts the engine in one step. Any exception is rethrown as a RuntimeException
     * that carries only the message, not the original exception as cause. This includes the one
     * raised when the factory returns null for a type other than 0 or 1.
     */
    public final void init(Context context, String key, int rtcType) {
        try {
            this.rtcType = rtcType;
            this.paramTransUtil = new CommonRtcParamTransUtil(rtcType);
            RtcManagerFactory factory = new RtcManagerFactory();
            this.rtcOperation = factory.createManager(rtcType);
            rtcOperation.initEngine(context, key, eventListeners);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private CommonRtcManager() {
    }

    private static CommonRtcManager instance;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * racing threads from both constructing one.
     */
    public static CommonRtcManager getInstance() {
        if (instance == null) {
            synchronized (CommonRtcManager.class) {
                if (instance == null) {
                    instance = new CommonRtcManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initEngine(Context context, String key, List<IRtcEventListener> eventListeners) {
        this.rtcOperation.initEngine(context, key, eventListeners);
    }

    /**
     * 配置音视频启用与关闭
     */
    @Override
    public void setMediaEnable(boolean isCameraEnable, boolean isMicEnable, boolean isSpeakerEnable, boolean isUseRearCamera) {
        Log.e(logTag, "isCameraEnable=" + isCameraEnable + " isMicEnable=" + isMicEnable + " isSpeakerEnable=" + isSpeakerEnable + " isUseRearCamera=" + isUseRearCamera);
        this.rtcOperation.setMediaEnable(isCameraEnable, isMicEnable, isSpeakerEnable, isUseRearCamera);
    }

    /**
     * 向Rtc底层设置配置参数
     *
     * @param params 键值对
     */
    @Override
    public void setConfigParams(@NonNull Map<String, String> params) {
        this.rtcOperation.setConfigParams(params);
    }

    @Override
    public void startLive() {
        this.rtcOperation.startLive();
    }

    @Override
    public void stopLive() {
        this.rtcOperation.stopLive();
    }

    /**
     * 设置语音编码规格
     */
    @Override
    public void setAudioProfile(int profileType) {
        this.rtcOperation.setAudioProfile(profileType);
    }

    @Override
    public void setClientRole(int role) {
        // Roles 1 and 2 become 20 and 21 for type 1 and stay 1 and 2 for type 0; any other role
        // passes unchanged.
        int convertedRole = this.paramTransUtil.convertRole(role);
        this.rtcOperation.setClientRole(convertedRole);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        this.rtcOperation.muteLocalAudio(mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        this.rtcOperation.muteLocalVideo(mute);
    }

    @Override
    public void destroy() {
        this.rtcOperation.destroy();
    }

    @Override
    public void setSpeakerphone(boolean enable) {
        this.rtcOperation.setSpeakerphone(enable);
    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {
        this.rtcOperation.enableAudioVolumeIndication(enable);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        this.rtcOperation.enableLocalAudio(enable);
    }

    /**
     * 编码，profile 按平台转换后下发
     */
    @Override
    public void setVideoEncoding(int streamType, int profile) {
        // convertProfile maps 1 to 0 and 2 to 1 for both types, and the result goes in as the
        // engine's second setVideoEncoding argument; streamType is passed untouched.
        int renderMode = this.paramTransUtil.convertProfile(profile);
        this.rtcOperation.setVideoEncoding(streamType, renderMode);
    }

    @Override
    public View createRenderView(Context context) {
        return this.rtcOperation.createRenderView(context);
    }


    //setupRemoteVideo
    @Override
    public void setRemoteView(View view, int renderMode, int uid) {
        // For type 1, render modes 1 and 2 become 0 and 1; for type 0 they stay as given.
        int mode = this.paramTransUtil.convertRenderMode(renderMode);
        this.rtcOperation.setRemoteView(view, mode, uid);
    }

    @Override
    public void attachView(View view) {
        this.rtcOperation.attachView(view);
    }

    //setupLocalVideo

    /**
     * 设置本地渲染
     */
    @Override
    public void setLocalView(View view, int renderMode, int type) {
        // A null view is ignored before any conversion, so the engine is never called with it.
        if (view == null) {
            return;
        }
        int mode = this.paramTransUtil.convertRenderMode(renderMode);
        this.rtcOperation.setLocalView(view, mode, type);

    }

    /**
     * 是否订阅流
     */
    @Override
    public void setRemoteStreamMuted(int uid, boolean mute) {
        this.rtcOperation.setRemoteStreamMuted(uid, mute);
    }

    @Override
    public boolean isRunning() {
        // Can be called before init: reports false while no engine has been created.
        if (this.rtcOperation == null) {
            return false;
        }
        return this.rtcOperation.isRunning();
    }

    @Override
    public void leaveRoom() {
        this.rtcOperation.leaveRoom();
    }

    @Override
    public void setVolume(int volume) {
        this.rtcOperation.setVolume(volume);
    }

    /**
     * Runs startLive then stopLive through this class's own overrides; before init it does nothing
     * because no engine exists.
     */
    public final void resetSession() {
        if (this.rtcOperation != null) {
            startLive();
            stopLive();
        }
    }

    @Override
    public void setStreamParams(int renderMode, int streamType, int resolutionType) {
        // resolutionType goes through convertRenderMode and streamType through convertProfile, and
        // the engine gets renderMode, converted streamType, converted resolutionType; e.g. on type
        // 1, (0, 2, 1) reaches the engine as (0, 1, 0).
        int mode = this.paramTransUtil.convertRenderMode(resolutionType);
        int type = this.paramTransUtil.convertProfile(streamType);
        this.rtcOperation.setStreamParams(renderMode, type, mode);
    }

    @Override
    public void joinChannel(String channelId) {
        this.rtcOperation.joinChannel(channelId);
    }

    @Override
    public void startPreview() {
        this.rtcOperation.startPreview();
    }

    @Override
    public void stopPreview() {
        this.rtcOperation.stopPreview();
    }

    @Override
    public void takeSnapshot(boolean local, String path, int uid, IRtcOnSnapshotListener listener) {
        this.rtcOperation.takeSnapshot(local, path, uid, listener);
    }

    @Override
    public void setLocalMirror(boolean enable) {
        this.rtcOperation.setLocalMirror(enable);
    }

    /**
     * Uses the log-level table rather than convertCode: 1 and 2 give 0, 3 to 6 give 1 to 4, and
     * anything else gives 5.
     */
    public int mapCode(int code) {
        return this.paramTransUtil.convertLogLevel(code);
    }
}
