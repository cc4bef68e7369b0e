/*
 * Callbacks that ClassContext delivers on the UI thread. Kicked, role and video events carry the
 * uid already parsed to int, while join and audio events keep it as a String. onChatStateChanged
 * receives true when chat is disabled.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import com.zy.zxx.module.smallclass.bean.RtcStatistics;
import com.zy.zxx.module.smallclass.bean.VolumeInfo;

import java.util.List;

/**
 * 课程相关事件
 */

public interface ClassEventListener {

    void onVolumeChanged(List<VolumeInfo> speakers);

    void onChatStateChanged(boolean chatDisabled);

    void onUserKicked(int uid);

    /**
     * 用户角色切换后
     */
    void onRoleChanged(int uid);

    /**
     * 用户加入
     */
    void onUserJoined(String uid);

    void onNetworkQuality(int quality);

    void onVideoStateChanged(int uid);

    void onUserAudioChanged(String uid, boolean disabled);

    void onRtcStats(RtcStatistics rtcStatistics);

    void onNetworkChanged(int rxQuality, int txQuality);

}
