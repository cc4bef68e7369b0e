/*
 * Maps a type code to an engine: 0 returns AgoraRtcManager's shared instance, 1 returns
 * TRTCManager's, and any other value returns null.
 */
package com.zy.zxx.module.smallclass.rtc;

public class RtcManagerFactory {


    public IRtcOperation createManager(int type) {

        IRtcOperation manager = null;

        switch (type) {
            // 声网
            case 0:
                manager = AgoraRtcManager.getInstance();
                break;
            // 腾讯
            case 1:
                manager = TRTCManager.getInstance();
                break;
            default:
                break;
        }

        return manager;
    }
}
