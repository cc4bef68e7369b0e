/*
 * Maps a type code to an engine: 0 returns AgoraRtcManager's shared instance, 1 returns
 * TRTCManager's, and any other value returns null.
 */
package com.zy.zxx.module.smallclass.rtc;

import com.zy.zxx.module.smallclass.annotation.RtcProviderType;

public class RtcManagerFactory {


    public IRtcOperation createManager(int type) {

        IRtcOperation manager = null;

        switch (type) {
            // 声网
            case RtcProviderType.AGORA:
                manager = AgoraRtcManager.getInstance();
                break;
            // 腾讯
            case RtcProviderType.TENCENT:
                manager = TRTCManager.getInstance();
                break;
            default:
                break;
        }

        return manager;
    }
}
