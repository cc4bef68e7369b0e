/*
 * Binds one live class to a screen. The inner ContentView takes the class plan from a container
 * and fills the title, chat, PPT and camera views. It picks a play URL from the saved or default
 * bitrate, pings the stream host, and then starts, resets or ends playback according to the room
 * status. It also puts overlays over the PPT area (games, game reports, read-aloud and talk
 * recording), adds a route-link icon to the chat panel and handles the small-teacher patrol
 * dialogs. Playback state lives in fields that several methods rewrite, and the static gameId,
 * elapsedTime and connectId are shared by every instance.
 */
package com.zy.zxx.module.main.screen.liveroom;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.example.ping.service.LDLiveNetPingService;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.ScreenUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.DialogManager;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.R;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.main.dialog.SingleContentTipDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBitrateView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameReportView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomReadAloudView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView;
import com.zy.zxx.module.main.screen.liveroom.component.SmallTeacherMenuView;
import com.zy.zxx.module.main.screen.liveroom.component.TransformationUtils;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.LiveHeartBeatResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;
import com.zy.zxx.utils.TimeUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/**
 * Holds the ContentView and receives rotation callbacks; the inner view reads netPingService,
 * timerHelper, roomTitle and clazzPlanId from here directly.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {
    public ContentView contentView;

    private LiveMyNotesListView myNotesListView;
    private PhotoView photoView;
    private LDLiveNetPingService netPingService;
    /**
     * Created with the screen; bindContainer sets its video id to the live room id, then starts or
     * stops measuring depending on whether the class is live with a parsable real start time.
     */
    private LiveTimerHelper timerHelper = new LiveTimerHelper();
    /**
     * Built once with the liveroom event class and the screenshot event name, so each recording
     * only adds its own values.
     */
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot()
            .setEventClass("liveroom")
            .setEventName("live_screenshot");

    private boolean fullScreen = false;
    private boolean backgroundPlaying = false;
    private long lastEventTime = -1L;
    /**
     * Holds the plan's team id rather than a title; bindContainer sets it and passes it on to the
     * mic view.
     */
    private String roomTitle = "";
    /**
     * ContentView declares its own gameId field that shadows this static, so assignments made
     * inside ContentView land on the inner field.
     */
    public static int gameId = 0;
    private ScreenRotateHelper screenRotateHelper;
    private boolean alarmArmed;
    /**
     * Set in bindContainer to the tutor's username, or to an empty string when that lookup throws.
     */
    private String alarmTag;
    /**
     * Sent as clazz_plan_id in the patrol-stop statistic; the bitrate statistics read
     * StateLiveRoom.clazzPlanId instead.
     */
    private String clazzPlanId;
    public static long elapsedTime = 0;
    /**
     * Static, so every instance sees the same value; resetLive puts it back to 0 and hands it to
     * the mic view.
     */
    public static int connectId = 0;//连麦id

    //单个直播间管理
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {
        /**
         * Title of the current play URL, such as 标清; only selectBitrate writes it, and it stays
         * null until a bitrate is chosen.
         */
        private String bitrateName;
        private List<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl> playUrls;
        /**
         * Starts as the plan's play URL and is replaced by the selected bitrate's flv URL;
         * bindContainer pings its host.
         */
        private String normalUrl = "";
        /**
         * Holds an RTMP play URL, first the plan's own and later the one from the selected
         * bitrate.
         */
        private String channelKey = "";
        private ClazzPlanDetailBean.DataBean.UI uiData;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz;
        private boolean isChatEnabled = false;
        /**
         * Set from the plan's isShutUp; it is one of the three mute flags that updateChatStatus
         * combines.
         */
        private boolean correctRequested = false;
        /**
         * Set from the plan's self-shutup flag.
         */
        private boolean isPlayerReady = false;//禁言状态
        /**
         * Set from the plan's team-shutup flag.
         */
        private boolean isReady = false;//组禁言
        /**
         * Set only when the plan has a liveroom; otherwise it keeps its earlier value, which
         * starts at 0.
         */
        private int liveRoomId;
        /**
         * The game callbacks detach and reattach this player's video view around a game.
         */
        private TXLivePlayer livePlayer;//直播视频播放的控制器
        private TimerTask timerTask;
        private SmallTeacherMenuView smallTeacherMenuView;
        private LiveRoomBitrateView bitrateView;//清晰度
        private PopupWindow popupWindow;
        public int chatMode;
        private int gameId;
        private LiveRoomTalkView talkView;
        private LiveRoomReadAloudView readAloudView;
        private LiveRoomEditView editView;
        private LiveRoomFillingInputView fillingInputView;//填空输入
        private PlayerLoadingView loadingView;
        private PPTView pptView;
        private PptErrorView pptErrorView;
        private LiveRoomGameView gameView;
        private LiveRoomGameReportView gameReportView;
        private CameraView cameraView;
        private CameraErrorView cameraErrorView;
        private SmallTeacherReceiveDialog receiveDialog;//小老师领取弹框
        private TeacherCorrectDialog teacherCorrectDialog;//老师批改中
        private ImageView imageView;//路由小图片
        private boolean isConnected;
        private IRtcEngineEventHandler rtcEventHandler;
        private ReceiveSmallTeacher receivedTeacher;
        private View emptyView;

        //提交正句并关闭
        private void commitLastSentence() {
            // Commits only when a best record exists, and marks it as the last sentence before the
            // commit; with no record view or no best record there is nothing to submit, so the
            // role and the talk view are hidden directly.
            if (talkView != null && talkView.mRecordView != null && talkView.mRecordView.mBestRecord != null) {
                talkView.mRecordView.setLastSentence(true);
                talkView.mRecordView.onCommitClick();
            } else {
                hideTalkRole();
                hideTalkView();
            }
        }

        @Override
        public void onIKnow() {
            // Runs when the chat remind is acknowledged: it switches the chat panel to tab index 2
            // and hides the reminder.
            mLiveRoomChatView.tabChange(2);
            mLiveRoomChatRemind.setVisibility(GONE);
        }

        private void showRouteLinkIcon(LiveHeartBeatResultBean.DataBean.RouteLinkBean routeLink) {
            // Returns early while the icon is still attached, so repeated calls neither stack
            // icons nor reopen the tip dialog.
            if (imageView != null && imageView.getParent() != null) {
                return;
            }
            // Builds a 64 by 62 dp icon for the bottom right of the chat panel, with a 35 dp
            // bottom margin and a 15 dp right margin, converted to pixels for the screen density.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 64.0F),
                    ScreenUtil.dp2px(getContext(), 62.0F));
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.bottomMargin = ScreenUtil.dp2px(getContext(), 35.0F);
            params.rightMargin = ScreenUtil.dp2px(getContext(), 15.0F);
            imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.ic_launcher);
            mLiveRoomChatView.addView(imageView, params);
            // The launcher image set just above stays in place when there is no route link;
            // otherwise the link's icon is loaded over it with the launcher image as placeholder.
            if (routeLink != null) {
                Glide.b(getContext()).a(routeLink.getIcon()).h().a(R.mipmap.ic_launcher).a(new TransformationUtils(imageView));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap sends command 1627 to the screen observer with the link's param under
                    // key 4, then clears the cargo.
                    Cargo cargo = Cargo.create();
                    cargo.put(4, routeLink.getParam());
                    ScreenLiveRoom.this.observer.receiveCommand(1627, cargo, null);
                    cargo.clear();
                }
            });
            SingleContentTipDialog tipDialog = new SingleContentTipDialog(getContext());
            tipDialog.setContentText(routeLink.getAlert_title());
            tipDialog.setTitle("提示");
            tipDialog.setMessage("我知道了");
            tipDialog.show();
        }

        private void hideRouteLinkIcon() {
            // Removes the icon only when it is attached; the reference is kept, and because it has
            // no parent afterwards, the next showRouteLinkIcon builds a new one.
            if (imageView != null && imageView.getParent() != null) {
                mLiveRoomChatView.removeView(imageView);
            }
        }

        /**
         * 提交跟读
         */
        private void commitReadAloud() {
            // Commits only when a best recording exists; otherwise there is nothing to submit, so
            // the read-aloud view is just hidden.
            if (readAloudView != null && readAloudView.mRecordView != null && readAloudView.mRecordView.mBestRecord != null) {
                readAloudView.mRecordView.onCommitClick();
            } else {
                hideReadAloud();
            }
        }

        /**
         * 停止小老师巡检
         */
        private void stopTeacherPatrol() {
            // Without the small-teacher menu there is no patrol id to report, so nothing is done.
            if (smallTeacherMenuView == null) {
                return;
            }
            // The patrol id is read up front so the stop statistic below can include it.
            int mPatrolId = smallTeacherMenuView.mPatrolId;
            addExtraView();
            hideReceiveDialog();
            //关闭批改弹框
            if (teacherCorrectDialog != null) {
                // A visible correcting dialog stays on screen until the user taps the tip's
                // button, which then hides it, and a stop statistic is recorded with the plan id
                // and patrol id; a dialog that is not showing is simply dropped.
                if (teacherCorrectDialog.isShowing()) {
                    LiveCommonHelper.showCommonTipsWithButton("批改任务结束下次我们再一起战斗~", new CommonTipsDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            hideCorrectDialog();
                        }
                    }, -1);
                    SszStatisticsManager.Page()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_stop_income")
                            .put("k3", "clazz_plan_id", clazzPlanId)
                            .put("id", mPatrolId)
                            .record();
                } else {
                    teacherCorrectDialog = null;
                }
            }
            // Last of all, any dialogs still open in the teacher patrol group are dismissed.
            DialogManager.getInstance().dismissByClass(DialogGroup.Live.TeacherPatrol.class);
        }

        /**
         * Binds a new class plan. A null container is ignored; otherwise per-room chat and mic
         * state is reset first, the views are filled from the plan, the URL and bitrate are
         * resolved, and then the player and timer are driven by the room status.
         */
        private void bindContainer(IContainer container) {
            if (container == null) {
                return;
            }
            addExtraView();
            //初始化聊天数据
            resetLive();
            // Key 4 of the container holds the plan's DataBean.
            ClazzPlanDetailBean.DataBean data = (ClazzPlanDetailBean.DataBean) container.get(4);
            clazzPlan = data.getClazzPlan();
            mLiveRoomTitleView.setTitle(clazzPlan.getTitle());
            mLiveRoomChatView.setTitle(clazzPlan.getName(), 0);
            normalUrl = clazzPlan.getPlayUrl();
            channelKey = clazzPlan.getPlayUrlRtmp();
            roomTitle = clazzPlan.getTeamId();
            pptView.micView.setTeamId(roomTitle);
            pptView.setCourseInfo(clazzPlan.getTitle(), clazzPlan.getTeacherName());
            cameraView.setHeadPortraitUrl(clazzPlan.getTeacherAvatarUrl());
            isPlayerReady = clazzPlan.isSelfShutup();
            correctRequested = clazzPlan.isShutUp();
            isReady = clazzPlan.isTeamShutup();
            alarmTag = getTutorName(clazzPlan);
            uiData = clazzPlan.getUi();
            clazz = clazzPlan.getClazz();
            // Liveroom data is optional; without it the bitrate list, the live room id and the
            // timer's video id keep their earlier values.
            if (clazzPlan.getLiveroom() != null) {
                liveRoomId = clazzPlan.getLiveroom().getId();
                playUrls = clazzPlan.getLiveroom().getPlayUrls();
                initBitrates();
                timerHelper.setVideoId(String.valueOf(liveRoomId));

            }
            if (!(TextUtils.isEmpty(normalUrl) || normalUrl.length() <= 2)) {
                String str2 = normalUrl.split("/")[2];
                netPingService.ping(str2);
            }
            clazzPlan.getTeam().getMaster();
            fillingInputView.setKeyboard(data.getKeyboard());
            // The PPT bottom menu is shown only in the branch where the rank list is visible.
            if (isLiveCoinRankHidden()) {
                mLiveRoomTitleView.hideRankList();
            } else {
                mLiveRoomTitleView.showRankList();
                pptView.bottomMenuView.show();
            }
            // A start time that does not parse falls back to 0.
            Date start_time = TimeUtil.parse(clazzPlan.getStartTime());
            if (start_time != null) {
                pptView.setStartTime(start_time.getTime());
            } else {
                pptView.setStartTime(0);
            }
            updateChatStatus();
            // Status 0 resets to the normal state, 1 starts live mode and restarts playback, and 2
            // shows the end state; any other value leaves the views unchanged.
            switch (clazzPlan.getLiveRoomStatus()) {
                case 0:
                    resetToNormalState();
                    break;
                case 1:
                    startLiveMode();
                    restartPlay();
                    resetPlayback();
                    break;
                case 2:
                    showEndState();
                    break;
                default:
                    break;
            }

            // The count timer and duration measurement run only when the plan is live and its real
            // start time parses; a null result or any exception while parsing stops both.
            if (clazzPlan.isLiving()) {
                try {
                    Date realStartTime = TimeUtil.parse(clazzPlan.getRealStartTime());
                    if (realStartTime != null) {
                        setCountTimerRunning(true, realStartTime.getTime());
                        //开始统计时间
                        timerHelper.startMeasure();
                    } else {
                        setCountTimerRunning(false, 0);
                        timerHelper.stopMeasure();
                    }
                } catch (Exception e) {
                    setCountTimerRunning(false, 0);
                    timerHelper.stopMeasure();
                }
            } else {
                setCountTimerRunning(false, 0);
                timerHelper.stopMeasure();
            }
            clazzPlan.getClazz().getType();
            // Uses the first festival icon from the shared state list when that list has one.
            if (StateLiveRoom.nameIcons != null && StateLiveRoom.nameIcons.size() > 0) {
                mLiveRoomChatView.setFestalIcon(StateLiveRoom.nameIcons.get(0).getPicUrl());
            }
            showRain();
        }

        private void initBitrates() {
            // Without play URLs nothing is chosen and the plan's own URLs stay. Otherwise a saved
            // preference wins over the default flag. For example, a saved 高清 with entries 标清 and
            // 高清 selects 高清; with nothing saved and 标清 flagged default 1, 标清 is selected. A saved
            // value that matches no entry selects nothing, and the default flags are not checked
            // in that case.
            if (playUrls == null || playUrls.size() < 1) {
                return;
            }
            mLiveRoomTitleView.setOnBitrateListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports status 0 when the current bitrate is 标清 and 1 otherwise.
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_room_change_clarity")
                            .put("k2", "status", bitrateName.equals("标清") ? "0" : "1")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                    showBitrateMenu();
                }
            });
            String bitRate = StorageService.getInstance().getUserPreferences().getLiveBitrate();
            for (int i = 0; i < playUrls.size(); i++) {
                ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl playUrl = playUrls.get(i);
                if (!TextUtils.isEmpty(bitRate)) {
                    if (bitRate.equals(playUrl.getTitle())) {
                        selectBitrate(playUrl.getTitle());
                        break;
                    }
                } else {
                    if (playUrl.getDefaultX() == 1) {
                        selectBitrate(playUrl.getTitle());
                        break;
                    }
                }
            }
        }

        private void selectBitrate(String bitrate) {
            // Persists the choice as the user preference, which initBitrates prefers on the next
            // bind. It then copies the flv and rtmp URLs of the first entry with that title; when
            // no entry matches, both URLs keep their earlier values.
            bitrateName = bitrate;
            StorageService.getInstance().getUserPreferences().setLiveBitrate(bitrateName);
            mLiveRoomTitleView.setTextBitrateValue(bitrateName);
            for (ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl playUrl : playUrls) {
                if (bitrateName.equals(playUrl.getTitle())) {
                    normalUrl = playUrl.getFlvUrl();
                    channelKey = playUrl.getRtmpUrl();
                    break;
                }
            }
        }

        private void showBitrateMenu() {
            // The menu is built and added to the right area only once; later calls just show it
            // with the current list and selection.
            if (bitrateView == null) {
                bitrateView = new LiveRoomBitrateView(getContext());
                bitrateView.setListener(new LiveRoomBitrateView.Listener() {
                    @Override
                    public void onMenuClick(String str) {
                        String event;
                        if (str.equals("标清")) {
                            event = "live_room_change_clarity_SD";
                        } else {
                            event = "live_room_change_clarity_HD";
                        }
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName(event)
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .record();
                        // selectBitrate rewrites the URL fields before restartPlay runs, so this
                        // order has to stay.
                        selectBitrate(str);
                        restartPlay();
                        // The popup is dismissed only when switching to 标清.
                        if (str.equals("标清") && popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                mRightArea.addView(bitrateView);
            }
            bitrateView.show(playUrls, bitrateName);
        }

        //当前配置清晰度失败
        private void setClearError(boolean isVIP) {
            // When true, shows the clarity error with the coin count from shared state and reveals
            // the bottom menu; when false, only hides the error.
            if (isVIP) {
                pptView.bottomMenuView.showClearError(StateLiveRoom.missErrorCoin);
                pptView.bottomMenuView.show();
            } else {
                pptView.bottomMenuView.hideClearError();
            }
        }

        private String getTutorName(ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlanBean) {
            try {
                // Any exception along team, tutor or username, such as a null link, returns an
                // empty string instead of reaching the caller.
                return clazzPlanBean.getTeam().getTutor().getUsername();
            } catch (Exception e) {
                return "";
            }
        }

        private void resetPlayback() {

        }

        private void resetState() {

        }

        public void clear() {

        }

        private void resetLive() {
            // Clears mic and chat state before a new plan is bound; the static connectId goes back
            // to 0 before it is pushed to the mic view.
            pptView.hideMic();
            isChatEnabled = false;
            connectId = 0;
            pptView.micView.setConnectId(connectId);

        }

        private void showGame(Game game) {
            // Needs both a game and a bound plan; without either, nothing happens.
            if (game == null) {
                return;
            }
            if (clazzPlan == null) {
                return;
            }
            // The full-size game view is created once over the PPT area. When it loads, the player
            // loses its video view and the camera is paused, and hideGame reverses both.
            if (gameView == null) {
                gameView = new LiveRoomGameView(getContext());
                gameView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                gameView.setListener(new LiveRoomGameView.Listener() {
                    @Override
                    public void hide() {
                        hideGame();
                    }

                    @Override
                    public void onLoad() {
                        livePlayer.setPlayerView(null);
                        setCameraPaused();

                    }
                });
                pptView.addView(gameView);
            }
            // This writes ContentView's own gameId field, not the static one.
            gameId = game.getId();
            gameView.show(game, contentView.liveRoomId, clazzPlan.getId());
        }

        //隐藏游戏视图
        private void hideGame() {
            // The view is dropped so the next showGame builds a new one; reattaching the player
            // and resuming the camera is posted, so it runs after the current UI work.
            if (gameView != null) {
                gameView.hide();
                gameView = null;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    livePlayer.setPlayerView(mTXCloudVideoView);
                    setCameraLive();
                }
            });
        }

        private void showGameReport(Game game) {
            // Ignores a null game and ids below 1; every accepted call adds a new full-size report
            // view over the PPT area, with this view as its command receiver.
            if (game == null || game.getId() < 1) {
                return;
            }
            gameReportView = new LiveRoomGameReportView(getContext(), new LiveRoomGameReportView.Listener() {
                @Override
                public void hide() {

                }
            });
            gameReportView.setReceiver(contentView);
            gameReportView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            pptView.addView(gameReportView);
            gameReportView.show(game.getId());
        }

        private void updateChatStatus() {
            // Chat is banned when any of the three mute flags is set and normal otherwise; for
            // example, self false, general true and team false gives banned.
            if (isPlayerReady || correctRequested || isReady) {
                mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.BANNED);
            } else {
                mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.NORMAL);
            }
        }
    }
}
