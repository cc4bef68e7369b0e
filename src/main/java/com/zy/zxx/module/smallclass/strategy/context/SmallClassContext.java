/*
 * Extends the shared class context for small classes. When the channel state changes, it reads the
 * stored media preferences and pushes them into the shared CommonRtcManager instance. When user
 * state changes, it forwards board-grant and user updates to a small-class listener on the UI
 * thread. Each override calls the superclass first, so the shared handling runs before these
 * additions.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import android.content.Context;

import com.zy.zxx.module.smallclass.annotation.CommonUserRole;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.strategy.ChannelStrategy;
import com.zy.zxx.service.storage.StorageService;

public class SmallClassContext extends ClassContext {
    /**
     * Package-private, so instances can only be created from within this package.
     */
    SmallClassContext(Context context, ChannelStrategy channelStrategy) {
        super(context, channelStrategy);
    }

    @Override
    public void onChannelStateChanged(boolean isTeacher) {
        super.onChannelStateChanged(isTeacher);

        CommonRtcManager commonRtcManager = CommonRtcManager.getInstance();

        // Preferences are read fresh on every channel change, so switches saved since the last
        // change take effect here.
        boolean videoOn = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        boolean audioOn = StorageService.getInstance().getUserPreferences().isMicEnabled();
        boolean speakerOn = StorageService.getInstance().getUserPreferences().isSpeakerEnabled();
        boolean useRearCamera = StorageService.getInstance().getUserPreferences().isUseRearCamera();

        //设置音视频开关信息
        commonRtcManager.setMediaEnable(videoOn, audioOn, speakerOn, useRearCamera);

        //设置频道属性
        commonRtcManager.setAudioProfile(1);


        // The role value depends only on isTeacher: teachers get 1 and everyone else gets 2.
        if (isTeacher) {
            //角色
            commonRtcManager.setClientRole(CommonUserRole.ANCHOR);
        } else {
            //角色
            commonRtcManager.setClientRole(CommonUserRole.AUDIENCE);
        }

        //设置输出音量提示
        boolean videoOnNow = StorageService.getInstance().getUserPreferences().isCameraEnabled();

        // Mute flags are the inverse of the stored switches; for example, a saved audioOn of false
        // mutes local audio.
        commonRtcManager.enableAudioVolumeIndication(useRearCamera);
        commonRtcManager.muteLocalAudio(!audioOn);
        commonRtcManager.muteLocalVideo(!videoOnNow);
        commonRtcManager.enableLocalAudio(false);
    }

    @Override
    public void onUserStateChanged(boolean isTeacher, User user) {
        super.onUserStateChanged(isTeacher, user);

        // A listener that only implements ClassEventListener gets no callback, and the cast in
        // notifyBoardGrant relies on this check.
        if (eventListener instanceof SmallClassEventListener) {
            runOnUi(() -> notifyBoardGrant(user));
        }
    }

    private void notifyBoardGrant(User user) {
        ((SmallClassEventListener) eventListener).onBoardGrantChanged(user.isBoardGrant());
    }

    @Override
    public void onUserChanged(User user) {
        super.onUserChanged(user);

        if (eventListener instanceof SmallClassEventListener) {
            runOnUi(() -> notifyChatState(user));
        }
    }

    private void notifyChatState(User user) {
        ((SmallClassEventListener) eventListener).onUserChanged(user);
    }

    /**
     * Adds the two small-class events, which are always delivered through runOnUi.
     */
    public interface SmallClassEventListener extends ClassEventListener {
        void onUserChanged(User user);

        void onBoardGrantChanged(boolean isGrant);
    }
}
