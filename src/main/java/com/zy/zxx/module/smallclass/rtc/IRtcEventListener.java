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
    default void onError(int errorCode) {
    }

    // 警告回调
    default void onWarning(int errorCode, int wocode) {
    }

    void onRtcStats(RtcStatistics rtcStatistics);

    default void onJoinChannelSuccess(String uid) {
    }

    // 远端用户加入频道时回调
    // @param uid 远端用户
    void onUserJoined(String uid);

    void onUserVideoAvailable(String uid, boolean available);

    void onUserAudioChanged(String uid, boolean muted);

    void onAudioVolumeIndication(List<VolumeInfo> infoList);

    void onLocalNetworkQuality(int quality);

    default void onNetworkQuality(int uid, int quality) {
    }

    default void onRemoteNetworkQuality(int uid, int quality) {
    }

    void onNetworkChanged(int rxQuality, int txQuality);

    void onUserKicked(String uid);

    void onRoleChanged(String uid);

    // 远端用户离线
    // @param uid 远端用户
    default void onUserOffline(String uid, int reason) {
    }

    default void onFirstRemoteVideoFrame(String uid) {
    }

}
