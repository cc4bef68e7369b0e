/*
 * Common contract that every RTC engine implements and that CommonRtcManager both implements and
 * delegates to, so callers need not know which engine runs. When calls pass through
 * CommonRtcManager, role, profile and render-mode integers arrive already converted for the chosen
 * engine type.
 */
package com.zy.zxx.module.smallclass.rtc;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public interface IRtcOperation {

    void initEngine(Context context, String key, List<IRtcEventListener> eventListeners);

    void setMediaEnable(boolean isCameraEnable, boolean isMicEnable, boolean isSpeakerEnable, boolean isUseRearCamera);

    void setConfigParams(@NonNull Map<String, String> params);

    void startLive();

    void stopLive();

    void setAudioProfile(int bitrate);

    void setClientRole(int role);

    void muteLocalAudio(boolean mute);

    void muteLocalVideo(boolean mute);

    void destroy();

    void setSpeakerphone(boolean enable);

    void enableAudioVolumeIndication(boolean enable);

    void enableLocalAudio(boolean enable);

    /**
     * From CommonRtcManager the first argument is the stream type unchanged and the second is the
     * converted profile.
     */
    void setVideoEncoding(int profile, int profile1);

    // 不同的引擎获取不同的渲染的 view
    View createRenderView(Context context);

    //setupRemoteVideo
    void setRemoteView(View view, int i, int uid);

    void attachView(View view);

    //setupLocalVideo
    void setLocalView(View view, int i, int type);

    // 是否订阅流
    void setRemoteStreamMuted(int uid, boolean b);

    boolean isRunning();

    void leaveRoom();

    void setVolume(int volume);

    /**
     * CommonRtcManager passes the converted stream type as type and the converted resolutionType
     * as the third argument.
     */
    void setStreamParams(int mode, int type, int resolutionType);

    void joinChannel(String channelId);

    void startPreview();

    void stopPreview();

    void takeSnapshot(boolean local, String path, int uid, IRtcOnSnapshotListener listener);


    void setLocalMirror(boolean enable);

}
