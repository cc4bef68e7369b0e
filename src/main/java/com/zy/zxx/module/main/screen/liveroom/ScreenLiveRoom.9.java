/*
 * Shows a live class. The inner ContentView plays the teacher's stream through a TXLivePlayer and
 * keeps the loading, error, PPT, camera and chat views in step with the class state. The
 * isChatEnabled flag is the state its playback methods share: mutePlayer sets it, scheduleUnmute
 * clears it, and restartPlay reads it to choose between two streams. One is an RTMP stream with
 * its cache pinned at 1 second; the other is an FLV stream whose cache adapts between 1 and 5
 * seconds. showActiveState, showEndState and resetToNormalState each set the whole group of views
 * at once, and releasePlayer and releaseResources tear down the player, chat, input view and RTC
 * engine.
 */
package com.zy.zxx.module.main.screen.liveroom;

import android.view.View;
import android.widget.ImageView;
import com.bm.library.PhotoView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.manage.TXLivePlayerManager;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBitrateView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomReadAloudView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkRoleView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView;
import com.zy.zxx.module.main.screen.liveroom.component.SmallTeacherMenuView;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.utils.ExceptionUtil;
import io.agora.rtc.RtcEngine;
import java.util.Timer;

public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {
    public static int pendingMode = 0;
    public static int chatRemindMode = 1;

    private long startTime;
    private long decodeEndTime;
    private LiveTimerHelper timerHelper = new LiveTimerHelper();
    private String clazzPlanId;
    private LiveMyNotesListView myNotesListView;
    public ContentView contentView;
    private PhotoView photoView;

    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {
        private String normalUrl = "";
        private String channelKey = "";
        private TXLivePlayer livePlayer;

        // true while playback is muted and switched to the low-latency stream
        private boolean isChatEnabled = false;
        private RtcEngine rtcEngine;

        private SingleContentConfirmDialog confirmDialog;

        private Timer timer;
        private int playInterval;
        private ImageView imageView;
        private PlayerLoadingView loadingView;
        private LiveAreaWidget.PptErrorView pptErrorView;
        private PPTView pptView;
        private CameraView cameraView;
        private LiveAreaWidget.CameraErrorView cameraErrorView;
        private LiveRoomBitrateView bitrateView;
        private LiveDanmakuView danmakuView;
        private LiveRoomReadAloudView readAloudView;
        private LiveRoomTalkView talkView;
        private LiveRoomTalkRoleView talkRoleView;
        private SmallTeacherMenuView smallTeacherMenuView;
        private SmallTeacherReceiveDialog smallTeacherReceiveDialog;
        private ReceiveSmallTeacher receiveSmallTeacher;
        private LiveRoomFillingInputView fillingInputView;
        private TeacherCorrectDialog correctDialog;

        /**
         * Stops the current stream and starts it again on the source that matches isChatEnabled,
         * so a restart keeps the current mute mode. Passing false to stopPlay keeps the last frame
         * on screen while the new stream connects.
         */
        public void restartPlay() {
            livePlayer.stopPlay(false);
            if (isChatEnabled) {
                startFixedCachePlay();
            } else {
                startNormalPlay();
            }
        }

        /**
         * Acts only on the first call while unmuted, so repeated calls do not stack. It mutes the
         * running stream without switching to the other one.
         */
        private void mutePlayer() {
            if (!isChatEnabled) {
                isChatEnabled = true;
                livePlayer.setMute(true);
            }
        }

        /**
         * Clears the flag at once but restores sound only after 5000 ms. A restartPlay inside that
         * window already picks the normal stream, which unmutes immediately.
         */
        private void scheduleUnmute() {
            if (isChatEnabled) {
                isChatEnabled = false;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        livePlayer.setMute(false);
                    }
                }, 5000L);
            }
        }

        /**
         * Plays normalUrl as FLV with a cache allowed to range from 1 to 5 seconds, and always
         * ends unmuted, which matches the cleared isChatEnabled flag.
         */
        private void startNormalPlay() {
            TXLivePlayConfig config = new TXLivePlayConfig();
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1.0f);
            config.setMaxAutoAdjustCacheTime(5.0f);
            config.setEnableMessage(true);
            livePlayer.setConfig(config);
            livePlayer.startPlay(normalUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            livePlayer.setMute(false);
        }

        /**
         * Plays channelKey as RTMP with the minimum and maximum cache both set to 1 second, so the
         * cache stays pinned near 1 second. It starts muted to match isChatEnabled being set.
         */
        private void startFixedCachePlay() {
            TXLivePlayConfig config = new TXLivePlayConfig();
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1.0f);
            config.setMaxAutoAdjustCacheTime(1.0f);
            livePlayer.setConfig(config);
            config.setEnableMessage(true);
            livePlayer.startPlay(channelKey, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            livePlayer.setMute(true);
        }

        /**
         * Sets the chat to NORMAL, hides the loading view and both error overlays, and puts the
         * PPT and camera views into state 1.
         */
        private void resetToNormalState() {
            mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.NORMAL);
            loadingView.setVisibility(View.GONE);
            pptErrorView.setVisibility(View.GONE);
            cameraErrorView.setVisibility(View.GONE);
            pptView.setState(1);
            cameraView.setState(1);
        }

        private void setCameraPaused() {
            cameraView.setState(5);
        }

        private void setCameraLive() {
            cameraView.setState(2);
        }

        /**
         * Marks the live as inactive, stops the player and destroys the video view before
         * switching the chat to END. The PPT and camera views both go to state 3.
         */
        private void showEndState() {
            setLiveActive(false);
            releasePlayer();
            mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.END);
            loadingView.setVisibility(View.GONE);
            pptErrorView.setVisibility(View.GONE);
            cameraErrorView.setVisibility(View.GONE);
            pptView.setState(3);
            cameraView.setState(3);
        }

        /**
         * Reverses showEndState. The chat leaves END only if it was there, so any other chat
         * status is kept. The loading view and error overlays become visible, so their own state
         * decides what is shown.
         */
        private void showActiveState() {
            setLiveActive(true);
            if (mLiveRoomChatView.getChatStatus() == LiveRoomChatView.ChatStatus.END) {
                mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.NORMAL);
            }
            loadingView.setVisibility(View.VISIBLE);
            pptErrorView.setVisibility(View.VISIBLE);
            cameraErrorView.setVisibility(View.VISIBLE);
            pptView.setState(2);
            cameraView.setState(2);
        }

        /**
         * showErrors and hideErrors both reset the loading view to state 0 and differ only in
         * whether the two error overlays show an error. setLoadingState switches the loading view
         * to state 1 instead.
         */
        private void showErrors() {
            loadingView.setState(0);
            pptErrorView.setShowError(true);
            cameraErrorView.setShowError(true);
        }

        private void hideErrors() {
            loadingView.setState(0);
            pptErrorView.setShowError(false);
            cameraErrorView.setShowError(false);
        }

        private void setLoadingState() {
            loadingView.setState(1);
        }

        /**
         * Does nothing when the video view is absent.
         */
        @Override
        public void setKeepScreenOn(boolean bKeepOn) {
            if (null != mTXCloudVideoView)
                mTXCloudVideoView.setKeepScreenOn(bKeepOn);
        }

        /**
         * The call is ignored when there is no title view. stuAnswerEndTime is used only when the
         * count is started.
         */
        public void setCountTimerRunning(boolean isRunning, long stuAnswerEndTime) {
            if (null != mLiveRoomTitleView) {
                if (isRunning)
                    mLiveRoomTitleView.startCountTimer(stuAnswerEndTime);
                else
                    mLiveRoomTitleView.stopCountTimer();
            }
        }

        /**
         * Each step is skipped when its object is null. stopPlay(true) also clears the last frame,
         * unlike the stop in restartPlay.
         */
        public void releasePlayer() {
            if (livePlayer != null) {
                livePlayer.stopPlay(true);
            }
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
            }
        }

        /**
         * Frees the child views first, then resets the shared player instance through
         * TXLivePlayerManager, then the RTC engine. A second call skips the engine block because
         * that block ends by nulling rtcEngine and rtcEventHandler, and it also skips the input
         * view because fillingInputView is set to null.
         */
        public void releaseResources() {
            if (fillingInputView != null) {
                fillingInputView.release();
                fillingInputView = null;
            }
            if (mLiveRoomChatView != null) {
                mLiveRoomChatView.release();
            }
            TXLivePlayerManager.resetInstance();

            if (rtcEngine != null) {
                leaveRtcChannel();
                try {
                    RtcEngine.create(getContext(), " ", null);
                } catch (Exception e) {
                    ExceptionUtil.logException(e);
                }
                RtcEngine.destroy();
                rtcEngine = null;
                rtcEventHandler = null;
            }
        }
    }

}
