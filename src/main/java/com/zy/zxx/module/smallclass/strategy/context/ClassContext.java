/*
 * Classroom session glue. It registers itself as the strategy's ChannelEventListener and adds an
 * RTC listener to the CommonRtcManager singleton, then relays both kinds of events to one
 * ClassEventListener on the Activity's UI thread. Mute requests edit a copy of the local user and
 * send it through the strategy. CommonChannelStrategy feeds that back into onUserStateChanged,
 * which drives local RTC muting. release must be called to detach both registrations.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.zxx.module.smallclass.bean.RtcStatistics;
import com.zy.zxx.module.smallclass.bean.VolumeInfo;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.rtc.IRtcEventListener;
import com.zy.zxx.module.smallclass.strategy.ChannelEventListener;
import com.zy.zxx.module.smallclass.strategy.ChannelStrategy;

import java.util.List;

/**
 * 课堂上下文：连接通道策略与 RTC 事件，并在 UI 线程分发给 {@link ClassEventListener}
 */

public abstract class ClassContext implements ChannelEventListener {
    /**
     * May be null. runOnUi then drops every event instead of posting it.
     */
    ClassEventListener eventListener;
    @NonNull
    ChannelStrategy channelStrategy;
    private Context context;
    /**
     * Each callback only wraps a notify call in runOnUi, so RTC events reach the
     * ClassEventListener on the UI thread and never on the RTC caller's thread.
     */
    private IRtcEventListener rtcEventListener = new IRtcEventListener() {
        @Override
        public void onRtcStats(RtcStatistics statistics) {
            runOnUi(() -> {
                notifyRtcStats(statistics);
            });
        }

        private void notifyRtcStats(RtcStatistics statistics) {
            eventListener.onRtcStats(statistics);
        }

        @Override
        public void onLocalNetworkQuality(int quality) {
            runOnUi(() -> {
                notifyNetworkQuality(quality);
            });
        }

        private void notifyNetworkQuality(int quality) {
            eventListener.onNetworkQuality(quality);
        }

        @Override
        public void onNetworkChanged(int rxQuality, int txQuality) {
            runOnUi(() -> {
                notifyNetworkChanged(rxQuality, txQuality);
            });
        }

        private void notifyNetworkChanged(int rxQuality, int txQuality) {
            eventListener.onNetworkChanged(rxQuality, txQuality);
        }

        @Override
        public void onUserKicked(String uid) {
            runOnUi(() -> {
                notifyUserKicked(uid);
            });
        }


        // The uid must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException inside the posted runnable otherwise. onRoleChanged and
        // onVideoStateChanged convert the same way.
        private void notifyUserKicked(String uid) {
            eventListener.onUserKicked(Integer.parseInt(uid));
        }

        @Override
        public void onRoleChanged(String uid) {
            runOnUi(() -> {
                notifyRoleChanged(uid);
            });
        }

        private void notifyRoleChanged(String uid) {
            eventListener.onRoleChanged(Integer.parseInt(uid));
        }

        @Override
        public void onUserVideoAvailable(String uid, boolean available) {
            // Only the uid is forwarded; the availability flag is dropped.
            runOnUi(() -> {
                notifyVideoChanged(uid);
            });
        }

        private void notifyVideoChanged(String uid) {
            eventListener.onVideoStateChanged(Integer.parseInt(uid));
        }

        @Override
        public void onAudioVolumeIndication(List<VolumeInfo> speakers) {
            runOnUi(() -> {
                notifyVolumeChanged(speakers);
            });
        }

        private void notifyVolumeChanged(List<VolumeInfo> speakers) {
            eventListener.onVolumeChanged(speakers);
        }

        @Override
        public void onUserAudioChanged(String uid, boolean muted) {
            runOnUi(() -> {
                notifyUserAudioChanged(uid, muted);
            });
        }

        private void notifyUserAudioChanged(String uid, boolean muted) {
            eventListener.onUserAudioChanged(uid, muted);
        }

        @Override
        public void onUserJoined(String uid) {
            runOnUi(() -> {
                notifyUserJoined(uid);
            });
        }

        private void notifyUserJoined(String uid) {
            eventListener.onUserJoined(uid);
        }
    };

    /**
     * Each constructed context adds its RTC listener to the singleton, and only release removes
     * it.
     */
    ClassContext(Context context, @NonNull ChannelStrategy channelStrategy) {
        this.context = context;
        this.channelStrategy = channelStrategy;
        this.channelStrategy.setEventListener(this);
        CommonRtcManager.getInstance().addEventListener(rtcEventListener);
    }

    public final void setEventListener(@Nullable ClassEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public final void joinChannel(String channelId, String token, boolean isStandUp) {
        // The subclass hook sees the stand-up flag before the strategy starts joining.
        onChannelStateChanged(isStandUp);
        channelStrategy.joinChannel(channelId, token, isStandUp);
    }

    public final void sendUserUpdate(User user) {
        // This only replaces the held local user and sends no listener callback. A null user is
        // ignored.
        channelStrategy.setLocalUser(user);
    }

    /**
     * The edited copy goes through sendUserUpdate. With CommonChannelStrategy that reaches
     * updateUser and then onUserStateChanged here, which mutes the local audio track.
     * muteTeacherAudio and muteVideo follow the same path.
     */
    public final void muteAudio(boolean mute) {
        User user = channelStrategy.getLocalUser().copy();
        user.disableAudio(mute);
        channelStrategy.sendUserUpdate(user, null);
    }

    public final void muteTeacherAudio() {
        User user = channelStrategy.getLocalUser().copy();
        user.teacherDisableAudio();
        channelStrategy.sendUserUpdate(user, null);
    }

    public final void muteVideo(boolean mute) {
        User user = channelStrategy.getLocalUser().copy();
        user.disableVideo(mute);
        channelStrategy.sendUserUpdate(user, null);
    }

    public final void stopRtc() {
        CommonRtcManager.getInstance().destroy();
    }

    public final void enableRtcVideo(boolean disable) {
        // The flag is passed unchanged to the RTC manager's setSpeakerphone.
        CommonRtcManager.getInstance().setSpeakerphone(disable);
    }

    /**
     * This detaches from both event sources and resets the RTC session, but it leaves
     * eventListener set. stopRtc is a separate call that destroys the manager.
     */
    public final void release() {
        channelStrategy.clearListener();
        CommonRtcManager.getInstance().removeEventListener(rtcEventListener);
        CommonRtcManager.getInstance().resetSession();
    }

    /**
     * The null check happens when the task is posted and again when it runs. Events are dropped when no
     * listener is set or when the context is not an Activity, because only Activity offers
     * runOnUiThread here.
     */
    void runOnUi(Runnable runnable) {
        if (eventListener == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> {
                if (eventListener != null) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * The hook is empty in the base class and is called from joinChannel with isStandUp.
     */
    public void onChannelStateChanged(boolean in) {

    }

    @Override
    public void onUserChanged(User user) {

    }

    /**
     * Video muting is touched only when updateUser saw the video flag change. Audio is set from
     * the new state on every local change. The chat flag is negated, so a user with chat enabled
     * reports chatDisabled false.
     */
    @Override
    public void onUserStateChanged(boolean isVideoStateUpdated, User user) {
        if (isVideoStateUpdated) {
            CommonRtcManager.getInstance().muteLocalVideo(!user.isVideoEnable());
        }
        CommonRtcManager.getInstance().muteLocalAudio(!user.isAudioEnable());
        runOnUi(() -> {
            notifyChatState(user);
        });
    }

    private void notifyChatState(User user) {
        eventListener.onChatStateChanged(!user.isChatEnable());
    }
}
