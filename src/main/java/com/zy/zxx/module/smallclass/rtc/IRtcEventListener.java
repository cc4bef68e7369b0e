/*
 * Callback contract through which an engine reports errors, warnings, statistics, remote users
 * joining or leaving, audio and video state changes, volume levels and first frames.
 * CommonRtcManager hands its list of these to the engine at init.
 */
package com.zy.zxx.module.smallclass.rtc;

import com.zy.zxx.module.smallclass.bean.RtcStatistics;
import com.zy.zxx.module.smallclass.bean.VolumeInfo;

import java.util.List;

/*
 * RTC 事件回调监听
 */
public interface IRtcEventListener {
    // 错误回调
    void onError(int errorCode);

    // 警告回调
    void onWarning(int errorCode, int wocode);

    void onRtcStats(RtcStatistics rtcStatistics);

    // 远端用户加入频道时回调
    // @param uid 远端用户
    void onUserJoined(String uid);

    void onUserVideoState(String uid, int state);

    void onUserAudioMute(String uid, boolean isMuted);

    void onAudioVolume(List<VolumeInfo> infoList);

    // 远端用户离线
    // @param uid 远端用户
    void onUserOffline(String uid);

    void onFirstFrame(String uid);

}
