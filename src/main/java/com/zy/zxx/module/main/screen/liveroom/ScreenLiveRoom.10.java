/*
 * Runs the student-side live class screen: `ScreenLiveRoom` holds room-wide state such as the
 * current connect id, speaker, room title, timers and the net ping service, and its inner
 * `ContentView` draws the live area. Integer commands come in through
 * `ContentView.receiveCommand`, which switches on the code and reads each payload from the first
 * container under fixed keys, mostly key 4. Each case updates the chat view, the PPT overlays,
 * dialogs or the helper singletons. Commands it does not know go to the notes list view when one
 * exists. Background and foreground commands must be paired, because they start and cancel the
 * alarm, the background pause check and time measuring.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bm.library.PhotoView;
import com.example.ping.service.LDLiveNetPingService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.download.util.NetworkUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.model.PrerogativeModel;
import com.zy.mvvm.widget.dialog.live.DeviceLowDialog;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrequencyRestriction;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.custom.ClazzCartoon;
import com.zy.zxx.module.chat.message.custom.ClazzPkCreateElem;
import com.zy.zxx.module.chat.message.custom.ClazzPkFinishElem;
import com.zy.zxx.module.chat.message.custom.ClazzPkScoreUpdateElem;
import com.zy.zxx.module.chat.message.custom.ConnectChangeElem;
import com.zy.zxx.module.chat.message.custom.ConnectLikeElem;
import com.zy.zxx.module.chat.message.custom.ConversationTestPublish;
import com.zy.zxx.module.chat.message.custom.DanmakuElem;
import com.zy.zxx.module.chat.message.custom.ExcellentCombo;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.MultitestFinishElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.chat.message.custom.ShareIdeaFeedback;
import com.zy.zxx.module.chat.message.custom.ShutupGroupElem;
import com.zy.zxx.module.chat.message.custom.ShutupTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.chat.message.custom.SpeakingTestPublish;
import com.zy.zxx.module.chat.message.custom.StartConnectElem;
import com.zy.zxx.module.chat.message.custom.TeacherTitleElem;
import com.zy.zxx.module.chat.message.custom.VoteCommute;
import com.zy.zxx.module.chat.message.custom.VoteFinishElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.dialog.LikeConnectSuccessDialog;
import com.zy.zxx.module.main.dialog.OnlineTestDialog;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherMedalDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.ClazzPkCreateAnimationView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBitrateView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveStatusView;
import com.zy.zxx.module.main.screen.liveroom.helper.ContestHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.GameHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.MicConnectHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.VoteHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.smallclass.widget.CommonLoadingView;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.ConnectQueueBean;
import com.zy.zxx.service.net.bean.DoVoteResultBean;
import com.zy.zxx.service.net.bean.LiveHeartBeatResultBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.RoomEnterUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import java.util.List;
import java.util.Timer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

//直播间
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {
    /**
     * Class-level redirect object that `PatchProxy.proxy` is given on each patchable method of
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Id of the current mic connection, shared as a static so every instance and helper reads the
     * same value; case 1129 updates it and case 1115 reports it when the connection ends.
     */
    public static int connectId;//当前连麦id

    /**
     * Chat reminder switch read in case 1154; the reminder banner is shown only while this equals
     * 1, which is also its starting value.
     */
    public static int chatRemindMode = 1;

    public static long liveStartTime;

    public static long lastEventTime;

    /**
     * Set to true by case 1125 before it posts work to the main thread; the posted callback reads
     * it again at delivery time, so a later change to false turns the show into a hide.
     */
    private boolean honorVisible;

    private String clazzPlanId;

    /**
     * Speaker of the current connection; case 1126 compares its id with the logged-in user to tell
     * whether the like dialog is about the user.
     */
    private Speaker speaker;

    private long connectTime, decodeEndTime;

    public ContentView contentView;

    private LiveMyNotesListView myNotesListView;

    private PhotoView photoView;

    private LottieAnimationView lottieView;

    private LDLiveNetPingService netPingService;

    /**
     * Starts and stops time measuring and schedules the background check; cases 22, 23, 1104 and
     * 1105 drive it in matching start/stop pairs.
     */
    private LiveTimerHelper timerHelper = new LiveTimerHelper();

    /**
     * Screenshot statistics action built once with a fixed event class and event name, so every
     * screenshot record from this screen carries the same labels.
     */
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot().setEventClass("liveroom")
            .setEventName("live_screenshot");

    private boolean alarmArmed = false, fullScreen = false;

    /**
     * Starts as an empty string rather than null because it is passed straight into vote result
     * display, the share-idea view and the team check in case 1119.
     */
    private String roomTitle = "";

    private ScreenRotateHelper screenRotateHelper;

    /**
     * The live-area view that receives controller commands, keeps the per-room view state and owns
     * the dialogs and overlay views the commands toggle.
     */
    private class ContentView extends LiveAreaWidget implements
            SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int liveRoomId;
        private ClazzPlanDetailBean.DataBean.UI uiData;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan;
        private PPTView pptView;
        private LiveRoomEditView editView;
        private LiveRoomFillingInputView fillingInputView;
        private LiveRoomGameView gameView;
        private ReceiveSmallTeacher receivedTeacher;
        private SingleContentConfirmDialog confirmDialog;
        private TeacherCorrectDialog correctDialog;
        private OnlineTestDialog onlineTestDialog;
        private LiveStatusView statusView;
        private CameraView cameraView;
        private TXLivePlayer livePlayer;
        private IRtcEngineEventHandler rtcEventHandler;
        private Timer timer;
        private String channelKey = "";
        private String channelName = "";
        /**
         * True only after the background timeout in case 23 paused the player; case 22 resumes the
         * player only when this is set and then clears it, so a player the user paused is not
         * resumed.
         */
        private boolean pausedInBackground;
        /**
         * These flags hold the mute states that `updateChatStatus` reads: `correctRequested` comes
         * from the group message in case 1110, `isPlayerReady` from the per-user message in case
         * 1111, and `isReady` from the team message in case 1119; case 1152 can set any of them at
         * once.
         */
        private boolean isChatEnabled = false, correctRequested = false, isPlayerReady = false, isReady = false;//是否被禁言

        public int chatMode;
        private LiveAreaWidget.CameraErrorView cameraErrorView;
        private LiveDanmakuView danmakuView;
        private View emptyView;
        private LiveRoomBitrateView bitrateView;
        private String bitrateName;
        private String normalUrl = "";

        /**
         * Holds a `FrequencyRestriction` instance for this view.
         */
        private FrequencyRestriction frequencyRestriction;

        /**
         * Dispatches one command code; `container0` carries the payload under integer keys and
         * `container1` is passed only to the notes list. It returns true when a case consumed the
         * command. Cases that end with `break` fall through to the final `return false` even after
         * acting.
         */
        @Override
        public boolean receiveCommand(int what, IContainer container0, IContainer container1) {
        // When a hot patch is installed for this method, `PatchProxy` runs it and reports
        // `isSupported`; its boxed result is returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), container0, container1}, this, changeQuickRedirect, false, 5185, new Class[]{int.class, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        switch (what) {
            // Teardown: stops the danmaku view and releases the prerogative helper's held state.
            case -6:
                danmakuView.onDestroy();
                PrerogativeHelper.release();
                break;

            // Reads the network type on every network change; only type 2 acts, reusing case 40's
            // notice, and this case still returns false.
            case -5:
                //网络状态变化
                int networkType = NetworkUtil.getNetworkType(getContext());
                if (networkType == 2) {
                    receiveCommand(40, null, null);
                }
                break;

            // Coming back to the foreground undoes case 23: it cancels the alarm and the pending
            // background check, resumes a player that the timeout paused, and restarts time
            // measuring.
            case 22: {
                ScreenLiveRoom.this.cancelAlarm();
                ScreenLiveRoom.this.timerHelper.cancelBackgroundCheck();
                if (livePlayer != null && this.pausedInBackground) {
                    livePlayer.resume();
                    this.pausedInBackground = false;
                }
                ScreenLiveRoom.this.timerHelper.startMeasure();
                return true;
            }

            // Going to the background arms the alarm and a delayed check; if the check fires while
            // a player exists, it pauses playback, marks `pausedInBackground` so case 22 can
            // resume it, and sends message 1631 to the observer. Measuring stops at once.
            case 23: {
                ScreenLiveRoom.this.scheduleAlarm();
                ScreenLiveRoom.this.timerHelper.scheduleBackgroundCheck(new LiveTimerHelper.OnBackgroundPlayListener() {
                    // Per-class redirect used by `PatchProxy` for this callback; each patchable
                    // anonymous class below has its own.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTimeout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5335, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (ContentView.this.livePlayer != null) {
                            ContentView.this.livePlayer.pause();
                            ContentView.this.pausedInBackground = true;
                            ScreenLiveRoom.this.observer.handleMessage(1631, null, null);
                        }
                    }
                });
                ScreenLiveRoom.this.timerHelper.stopMeasure();
                return true;
            }

            // The non-WIFI notice dialog is created once on first use and reused afterwards; later
            // calls only show it again, and its button just dismisses it.
            case 40: {
                if (confirmDialog == null) {
                    confirmDialog = new SingleContentConfirmDialog(getContext());
                    confirmDialog.setContent("你正处在非WIFI网络观看直播喔");
                    confirmDialog.setButtonText("我知道了");
                    confirmDialog.setOnButtonClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5344, new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            ContentView.this.confirmDialog.dismiss();
                        }

                    });
                }
                confirmDialog.show();
                return true;
            }

            // Consumed with no action.
            case 41: {
                return true;
            }

            // Tells the net ping service to upload whatever it has gathered.
            case 42: {
                ScreenLiveRoom.this.netPingService.upload();
                return true;
            }

            // Replaces the whole chat list with the `List` stored under key 10; a null container
            // leaves the list untouched.
            case 1100: {
                if (container0 != null) {
                    mLiveRoomChatView.updateMessageList((List) container0.get(10));
                }
                return true;
            }

            // Appends a single `Message` stored under key 8; the `false` flag is passed through to
            // the chat view unchanged.
            case 1101: {
                if (container0 != null && container0.contains(8)) {
                    mLiveRoomChatView.addNewMessage((Message) container0.get(8), false);
                }
                return true;
            }

            case 1102: {
                mLiveRoomChatView.clearAllMessage();
                return true;
            }

            case 1103: {
                mLiveRoomChatView.notifyDataSetChanged();
                return true;
            }

            // Live start: the countdown value under key 31 is in seconds and is turned into
            // milliseconds, so 90 becomes 90,000 ms. This case reads the container without a null
            // check, so it expects a payload every time.
            case 1104: {
                showStartState();
                updateLiveArea();
                setCountdown(true, ((Long) container0.get(31)).longValue() * 1000L);
                ScreenLiveRoom.this.timerHelper.startMeasure();
                return true;
            }

            // Live end: it reverses case 1104 by stopping the countdown with 0 ms and stopping
            // measuring, then resets the screen's live state.
            case 1105: {
                showEndState();
                setCountdown(false, 0L);
                ScreenLiveRoom.this.timerHelper.stopMeasure();
                ScreenLiveRoom.this.resetLiveState();
                return true;
            }

            // Closes any open multi-vote result before showing the new single vote, so the two
            // overlays are never left stacked.
            case 1106: {
                CrashReport.setUserSceneTag(getContext(), 95125);
                if (container0 != null && container0.contains(4)) {
                    VotePushElem votePushElem = (VotePushElem) container0.get(4);
                    pptView.mLiveRoomMultiVoteResultView.handleClose();
                    pptView.showVote(votePushElem);
                }
                return true;
            }

            // Skipped entirely while vote results are hidden. When the result says the answer
            // result changed, the shared coin count and the clear-error state are updated from it
            // as well.
            case 1107: {
                if (!isVoteResultHidden() && container0 != null && container0.contains(4)) {
                    VoteResultElem resultElement = (VoteResultElem) container0.get(4);
                    pptView.showVoteResult(resultElement, ScreenLiveRoom.this.roomTitle);
                    if (resultElement.updateAnswerResult) {
                        StateLiveRoom.coin = resultElement.getCoin();
                        setClearError(resultElement.isMissError());
                    }
                }
                return true;
            }

            // With a payload, the vote id is marked finished in `VoteHelper`, the PPT shows the
            // finish, and a distraction check runs for that id; without a payload the vote overlay
            // is simply closed. The clear-error badge is hidden in both paths.
            case 1108: {
                CrashReport.setUserSceneTag(getContext(), 94478);
                pptView.honorView.hideClearError();
                if (container0 != null && container0.contains(4)) {
                    VoteFinishElem voteFinishElem = (VoteFinishElem) container0.get(4);
                    VoteHelper.onVoteFinished(voteFinishElem.getVoteId());
                    pptView.onVoteFinish(voteFinishElem);

                    if (voteFinishElem != null)
                        DistractionHelper.checkDistraction(getContext(), voteFinishElem.getVoteId());
                    return true;
                }
                pptView.closeVote();
                return true;
            }

            case 1109: {
                bindContainer(container0);
                return true;
            }

            // Mute state for the whole group: an `isShutup` of 1 sets the flag and any other value
            // clears it, then the chat input is refreshed.
            case 1110: {
                if (container0 != null && container0.contains(4)) {
                    ShutupGroupElem shutupGroupElem = (ShutupGroupElem) container0.get(4);
                    correctRequested = (shutupGroupElem.getIsShutup() == 1);
                    updateChatStatus();
                }
                return true;
            }

            // Per-user mute message; it is ignored unless it targets the logged-in user.
            case 1111: {
                if (container0 != null && container0.contains(4)) {
                    ShutupUserElem shutupUserElem = (ShutupUserElem) container0.get(4);
                    if (shutupUserElem.isSelf()) {
                        isPlayerReady = (shutupUserElem.getIsShutup() == 1);
                        updateChatStatus();
                    }
                }
                return true;
            }

            // The online count under key 30 goes into the subtitle as, for example, 35 → "35人在线",
            // and the same number is passed to the chat title.
            case 1112: {
                if (container0 != null) {
                    mLiveRoomTitleView.setSubTitle(String.format("%d人在线", container0.get(30)));
                    mLiveRoomChatView.setTitle(((Integer) container0.get(30)).intValue());
                }
                return true;
            }

            case 1113: {
                CrashReport.setUserSceneTag(getContext(), 95128);
                if (container0 != null && container0.contains(4)) {
                    onStartConnect((StartConnectElem) container0.get(4));
                }
                return true;
            }

            // The connect end is recorded only when a payload is present, using the static connect
            // id; the connection UI is reset either way.
            case 1115: {
                CrashReport.setUserSceneTag(getContext(), 94478);
                if (container0 != null && container0.contains(4)) {
                    MicConnectHelper.recordConnectEnd(String.valueOf(ScreenLiveRoom.connectId));
                }
                resetConnect();
                return true;
            }

            case 1116: {
                CrashReport.setUserSceneTag(getContext(), 95128);
                if (container0 != null && container0.contains(4)) {
                    onConnectQueue((ConnectQueueBean) container0.get(4));
                }
                return true;
            }

            case 1117:
                if (container0 != null && container0.contains(16)) {
                    String name = (String) container0.get(16);
                    mLiveRoomChatView.setInfo(name);
                }
                return true;

            // Closes the end-of-live dialog before restarting playback, so a restarted stream is
            // not hidden behind it.
            case 1118:
                ScreenLiveRoom.this.dismissEndDialog();
                restartPlay();
                return true;

            // Team mute message; it applies only when `isSelfTeam` matches the current room title.
            case 1119:
                if (container0 != null && container0.contains(4)) {
                    ShutupTeamElem shutupTeamElem = (ShutupTeamElem) container0.get(4);
                    if (shutupTeamElem.isSelfTeam(ScreenLiveRoom.this.roomTitle)) {
                        isReady = (shutupTeamElem.getIsShutup() == 1);
                        updateChatStatus();
                    }
                }
                return true;

            case 1120:
                ScreenLiveRoom.this.onDisconnected();
                return true;

            // Sets the combo icon from the `Integer` under key 95.
            case 1121:
                if (container0 != null && container0.contains(95))
                    mLiveRoomChatView.setComboIcon((Integer) container0.get(95));
                return true;

            // Each input view is hidden only when its vote id equals the id in the result. For
            // example, with voting view "A", filling view "B" and result "A", only the voting view
            // goes. Without a payload both are hidden.
            case 1122:
                if (container0 != null && container0.contains(4)) {
                    DoVoteResultBean.DataBean dataBean = (DoVoteResultBean.DataBean) container0.get(4);
                    if (pptView.mLiveRoomVotingView.getVoteId().equals(dataBean.getVoteId()))
                        pptView.mLiveRoomVotingView.setVisibility(GONE);
                    if (pptView.mLiveRoomFillingView.getVoteId().equals(dataBean.getVoteId()))
                        pptView.mLiveRoomFillingView.setVisibility(GONE);
                    return true;
                }
                pptView.mLiveRoomVotingView.setVisibility(GONE);
                pptView.mLiveRoomFillingView.setVisibility(GONE);
                return true;

            // The flag is set first, then an `Observable` emitting one value is observed on the
            // main thread. `onCompleted` runs there and shows or hides the honor view according to
            // the flag's value at that moment.
            case 1125: {
                ScreenLiveRoom.this.honorVisible = true;
                Observable.just(Boolean.valueOf(true))
                        .a(AndroidSchedulers.mainThread()).b(new Subscriber<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(Boolean value) {
                    }

                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5337, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (ScreenLiveRoom.this.honorVisible) {
                            ContentView.this.pptView.honorView.showHonor();
                            ContentView.this.pptView.honorView.show();
                        } else {
                            ContentView.this.pptView.honorView.hideHonor();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
                return true;
            }

            // Likes on a connection: the dialog is told whether the current speaker is the user,
            // and the count under key 4 goes to the connect view.
            case 1126:
                if (container0 != null && container0.contains(4)) {
                    boolean isMe = (long) PersonManager.getInstance().getUserId() == ScreenLiveRoom.this.speaker.getId();
                    new LikeConnectSuccessDialog(getContext(), isMe, ScreenLiveRoom.this.speaker
                            .getUsername())
                            .show();
                    pptView.connectView.likeConnectSuccess((Integer) container0.get(4));
                }
                return true;

            // The like count is the size of the student id list. The notification and like record
            // happen only when the liked student is the logged-in user; the name shown is that of
            // the student who gave the like.
            case 1128:
                if (container0 != null && container0.contains(4)) {
                    ConnectLikeElem connectLikeElem = (ConnectLikeElem) container0.get(4);
                    if (connectLikeElem.getStudentIdList() != null) {
                        pptView.connectView.updateLikeNum(connectLikeElem.getStudentIdList().size());
                    }
                    if (connectLikeElem != null && connectLikeElem.getLikeStudent() != null) {
                        ConnectLikeElem.LikeStudentBean likeStudent = connectLikeElem.getLikeStudent();
                        if (likeStudent == null || likeStudent.getId() != PersonManager.getInstance().getUserId()) {
                            return true;
                        }
                        ConnectLikeElem.StudentBean student = connectLikeElem.getStudent();
                        if (student != null) {
                            MicConnectHelper.recordConnectLike(String.valueOf(ScreenLiveRoom.connectId), String.valueOf(student.getId()));
                            pptView.connectView.showLikeNotification(student.getUsername());
                        }
                    }
                }
                return true;

            // A connection change updates the shared connect id and the speaker before the PPT
            // view redraws, so later like and end commands refer to the new connection.
            case 1129: {
                if (container0 != null && container0.contains(4)) {
                    ConnectChangeElem elem = (ConnectChangeElem) container0.get(4);
                    if (elem != null) {
                        ScreenLiveRoom.this.updateConnectId(elem.getConnectId());
                        updateSpeaker(elem.getSpeaker());
                        pptView.onConnectChange(elem);
                    }
                }
                return true;
            }

            // Multi-vote steps drive the result view's status: 0 here when voting opens, 1 after
            // submitting (1134), and 2 when the test finishes (1135). The status is set even
            // without a payload.
            case 1132:
                CrashReport.setUserSceneTag(getContext(), 95127);
                if (container0 != null && container0.contains(4)) {
                    MultiVotingBean.Data data = (MultiVotingBean.Data) container0.get(4);
                    pptView.mLiveRoomMultiVoteResultView.handleClose();
                    pptView.showMultiVoting(data);
                }
                pptView.mLiveRoomMultiVoteResultView.setStatus(0);
                return true;

            // Passes the result count under key 14 to the PPT view.
            case 1133:
                if (container0 != null && container0.contains(14)) {
                    int resultNum = (Integer) container0.get(14);
                    pptView.onMultiVoteResultUpdate(resultNum);
                }
                return true;

            // After a multi-vote submit, the returned data both fills the submit view and sets the
            // clear-error state.
            case 1134:
                if (container0 != null && container0.contains(4)) {
                    SubmitMultiVotingBean.Data data = (SubmitMultiVotingBean.Data) container0.get(4);
                    pptView.showMultiVoteSubmit(data);
                    setClearError(data.isMissError());
                }
                pptView.mLiveRoomMultiVoteResultView.setStatus(1);
                return true;

            // `VoteHelper` is notified only when a finish payload exists; without one, the PPT
            // still finishes with null.
            case 1135:
                CrashReport.setUserSceneTag(getContext(), 94478);
                if (container0 != null && container0.contains(4)) {
                    VoteHelper.onMultitestFinished();
                    MultitestFinishElem multitestFinishElem = (MultitestFinishElem) container0.get(4);
                    pptView.onMultitestFinish(multitestFinishElem);
                } else {
                    pptView.onMultitestFinish((MultitestFinishElem) null);
                }
                pptView.mLiveRoomMultiVoteResultView.setStatus(2);
                return true;

            // Shows the multitest report, or calls the same method with null when no report data
            // came.
            case 1136:
                if (container0 != null && container0.contains(4)) {
                    MultitestReportBean.Data data = (MultitestReportBean.Data) container0.get(4);
                    pptView.showMultitestReport(data);
                    return true;
                }
                pptView.showMultitestReport((MultitestReportBean.Data) null);
                return true;

            // Opens the share-idea view for the pushed vote id and the current room title.
            case 1137:
                CrashReport.setUserSceneTag(getContext(), 95129);
                if (container0 != null && container0.contains(4)) {
                    VotePushElem votePushElem = (VotePushElem) container0.get(4);
                    pptView.shareIdeaView.show(votePushElem.getVoteId(), ScreenLiveRoom.this.roomTitle);
                }
                return true;

            //图分享图片构造成功结果回调
            case 1138:
                if (container0 != null && container0.contains(43)) {
                    pptView.shareIdeaView.getShareIdeaImageSuccess((String) container0.get(43));
                }
                return true;

            // Passes a feedback message to the share-idea view.
            case 1139:
                if (container0 != null && container0.contains(4)) {
                    ShareIdeaFeedback shareIdeaFeedback = (ShareIdeaFeedback) container0.get(4);
                    pptView.shareIdeaView.feedbackFromNats(shareIdeaFeedback);
                }
                return true;

            // Closes the share-idea view and stops the teacher patrol in one step.
            case 1140:
                CrashReport.setUserSceneTag(getContext(), 94478);
                pptView.shareIdeaView.handClose();
                stopTeacherPatrol();
                return true;

            // Heartbeat patrol data. A `littleTeacher` value of 1 builds a menu with status -1.
            // Value 2 gives status 4 when a correcting image is present, otherwise 2. Value 3
            // stops the patrol and returns false, and any other value returns false without
            // building a menu.
            case 1142:
                CrashReport.setUserSceneTag(getContext(), 95129);
                if (container0 != null && container0.contains(4)) {
                    LiveHeartBeatResultBean.Xuntang dataBean = (LiveHeartBeatResultBean.Xuntang) container0.get(4);
                    pptView.shareIdeaView.showFromHeartbeat(dataBean);
                    int littleTeacher = dataBean.getLittleTeacher();
                    int status = -1;
                    if (littleTeacher != 1) {
                        if (littleTeacher != 2) {
                            if (littleTeacher == 3) {
                                stopTeacherPatrol();
                            }
                            return false;
                        }
                        status = !TextUtils.isEmpty(dataBean.getCorrectingImage()) ? 4 : 2;
                    }
                    ReceiveSmallTeacher smallTeacher = new ReceiveSmallTeacher();
                    smallTeacher.setLittleTeacherTip(dataBean.getLittleTeacherTip());
                    smallTeacher.setExcellentExamplePicUrl(dataBean.getExcellentExamplePicUrl());
                    smallTeacher.setXuntangId(dataBean.getVoteId());
                    smallTeacher.setStatus(status);
                    smallTeacher.setXuntangLogId(dataBean.getXuntangLogId());
                    smallTeacher.setCorrectingImage(dataBean.getCorrectingImage());
                    showSmallTeacherMenu(smallTeacher);
                }
                return true;

            // Marks the shared idea read, telling the view whether the feedback's student is the
            // logged-in user.
            case 1143:
                if (container0 != null && container0.contains(4)) {
                    ShareIdeaFeedback shareIdeaFeedback = (ShareIdeaFeedback) container0.get(4);
                    boolean isMe = shareIdeaFeedback.getStudentId() == PersonManager.getInstance().getUserId();
                    pptView.shareIdeaView.read(isMe);
                }
                return true;

            // Shows an excellent-combo payload in the chat view.
            case 1144:
                if (container0 != null && container0.contains(4)) {
                    mLiveRoomChatView.showExcellentCombo((ExcellentCombo) container0.get(4));
                }
                return true;

            // Shows the clear-error badge with the current shared coin count and makes the honor
            // view visible.
            case 1145:
                pptView.honorView.showClearError(StateLiveRoom.coin);
                pptView.honorView.show();
                return true;

            // Hides the clear-error badge.
            case 1146:
                pptView.honorView.hideClearError();
                return true;

            // Shows the game first; the start event is then recorded with the class plan id, game
            // id and the game as JSON. Any exception from statistics is reported and swallowed, so
            // the command still returns true.
            case 1147:
                if (container0 != null && container0.contains(4)) {
                    Game startData = (Game) container0.get(4);
                    showGame(startData);
                    try {
                        SszStatisticsManager.Event()
                                .build(new Builder<EventObject.live.game.game_start>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public EventObject.live.game.game_start build(EventObject.live.game.game_start obj) {
                                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5338, new Class[]{EventObject.live.game.game_start.class}, EventObject.live.game.game_start.class);
                                        if (patchResult.isSupported)
                                            return (EventObject.live.game.game_start) patchResult.result;
                                        obj.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                        obj.id = String.valueOf(startData.getId());
                                        obj.desc = CustomGson.getInstance().toJson(startData);
                                        return obj;
                                    }
                                }).record();

                    } catch (Exception e) {
                        ExceptionUtil.report(e);
                    }
                }
                return true;

            // Shows the vote dialog; when it is dismissed, message 1620 goes to the observer.
            case 1148:
                if (container0 != null && container0.contains(4)) {
                    VoteHelper.showVoteCommute((VoteCommute) container0.get(4), new DialogInterface.OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5340, new Class[]{DialogInterface.class}, void.class).isSupported) {
                                return;
                            }
                            ScreenLiveRoom.this.observer.handleMessage(1620, null, null);
                        }
                    });
                }
                return true;

            // Type 1 stops the game, hides it and shows its report. Type 2 hides and drops the
            // game view only when no round is in play, so an active round keeps its view. The stop
            // event is then recorded the same way as the start event.
            case 1149:
                if (container0 != null && container0.contains(4)) {
                    Game gameData = (Game) container0.get(4);
                    if (gameData.getType() == 1) {
                        GameHelper.onGameStop(1);
                        hideGame();
                        showGameReport(gameData);
                    } else if (gameData.getType() == 2) {
                        GameHelper.onGameStop(2);
                        if (gameView != null && !gameView.isGaming()) {
                            gameView.hide();
                            gameView = null;
                        }
                    }
                    try {
                        SszStatisticsManager.Event()
                                .build(new Builder<EventObject.live.game.game_stop>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public EventObject.live.game.game_stop build(EventObject.live.game.game_stop obj) {
                                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5339, new Class[]{EventObject.live.game.game_stop.class}, EventObject.live.game.game_stop.class);
                                        if (patchResult.isSupported)
                                            return (EventObject.live.game.game_stop) patchResult.result;
                                        obj.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                        obj.id = String.valueOf(gameData.getId());
                                        obj.desc = CustomGson.getInstance().toJson(gameData);
                                        return obj;
                                    }
                                }).record();

                    } catch (Exception e) {
                        ExceptionUtil.report(e);
                    }
                }
                return true;

            // Hides the game view.
            case 1150:
                hideGame();
                return true;

            // Plays the cartoon carried under key 4.
            case 1151:
                if (container0 != null && container0.contains(4)) {
                    ClazzCartoon cartoon = (ClazzCartoon) container0.get(4);
                    playCartoon(cartoon);
                }
                return true;

            // Partial mute update: only the keys present change their flag (117, 116 and 118),
            // absent keys keep the old value, and chat status is refreshed once after all of them.
            case 1152:
                if (container0 != null) {
                    if (container0.contains(117)) {
                        isPlayerReady = (Boolean) container0.get(117);
                    }
                    if (container0.contains(116)) {
                        correctRequested = (Boolean) container0.get(116);
                    }
                    if (container0.contains(118)) {
                        isReady = (Boolean) container0.get(118);
                    }
                    updateChatStatus();
                }
                break;

            // Adds a single private message under key 8 and/or replaces the private list under key
            // 10; both may arrive in one container.
            case 1153:
                if (container0 != null && container0.contains(8)) {
                    mLiveRoomChatView.addPrivateMessage((Message) container0.get(8), false);
                }
                if (container0 != null && container0.contains(10)) {
                    mLiveRoomChatView.updatePrivateMsg((List) container0.get(10));
                }
                return true;

            // The reminder banner shows the message with the team master's name and avatar, and
            // only while the static reminder mode is 1. This case ends with `break`, so it returns
            // false.
            case 1154:
                if (container0 != null && container0.contains(8)
                        && ScreenLiveRoom.chatRemindMode == 1) {
                    mLiveRoomChatRemind.setVisibility(VISIBLE);
                    mLiveRoomChatRemind.setMsg((Message) container0.get(8));
                    mLiveRoomChatRemind.setTeacherName(clazzPlan.getTeam().getMaster().getUsername());
                    mLiveRoomChatRemind.setAvatar(clazzPlan.getTeam().getMaster().getAvatar_url());
                }
                break;

            // Speaker result; skipped while vote results are hidden.
            case 1160:
                if (!isVoteResultHidden() && container0 != null && container0.contains(4)) {
                    SpeakerResultBean.DataBean speakerResultBean = (SpeakerResultBean.DataBean) container0.get(4);
                    pptView.showSpeakerResult(speakerResultBean);
                }
                return true;

            // Conversation test result; skipped while vote results are hidden.
            case 1161:
                if (!isVoteResultHidden() && container0 != null && container0.contains(4)) {
                    ConversationTestBean.DataBean conversationTestBean = (ConversationTestBean.DataBean) container0.get(4);
                    pptView.showConversationTestResult(conversationTestBean);
                }
                return true;

            // The payload is type-checked before the cast, so a wrong element type is ignored. The
            // previous vote result view is closed before the read-aloud view opens.
            case 1162:
                if (container0 != null && container0.contains(4)) {
                    Object elem = container0.get(4);
                    if (elem instanceof SpeakingTestPublish) {
                        pptView.mLiveRoomVoteResultView.handleClose();
                        showReadAloud((SpeakingTestPublish) elem);
                    }
                }
                return true;

            // On timeout the result view is triggered first and the recording is committed after;
            // case 1180 commits without the trigger.
            case 1163:
                //朗读计时超时
                pptView.mLiveRoomVoteResultView.handleTrigger(true);
                commitReadAloud();
                return true;

            // The same pattern as case 1162, for a conversation role-play test.
            case 1164:
                if (container0 != null && container0.contains(4)) {
                    Object elem = container0.get(4);
                    if (elem instanceof ConversationTestPublish) {
                        pptView.mLiveRoomVoteResultView.handleClose();
                        showTalkRole((ConversationTestPublish) elem);
                    }
                }
                return true;

            // Timeout for the last sentence of the conversation; case 1181 commits without the
            // trigger.
            case 1165:
                pptView.mLiveRoomVoteResultView.handleTrigger(true);
                commitLastSentence();
                return true;

            // Shows a system danmaku through the outer screen's content view.
            case 1167:
                if (container0 != null && container0.contains(4)) {
                    DanmakuElem elem = (DanmakuElem) container0.get(4);
                    ScreenLiveRoom.this.contentView.danmakuView.sendSystemDanmaku(elem, false);
                }
                return true;

            // Hides the clear-error badge before showing the have-idea prompt.
            case 1168:
                pptView.honorView.hideClearError();
                PrerogativeHelper.showHaveIdea(ScreenLiveRoom.this.activity);
                return true;

            // Shows the honor pop from the `PrerogativeModel` under key 4.
            case 1169:
                if (container0 != null && container0.contains(4))
                    PrerogativeHelper.showHonorPop((PrerogativeModel) container0.get(4));
                return true;

            // Closes the honor pop using the class plan detail under key 4.
            case 1170:
                if (container0 != null && container0.contains(4))
                    PrerogativeHelper.closeHonorPop((ClazzPlanDetailBean.DataBean) container0.get(4));
                return true;

            case 1171:
                if (container0 != null && container0.contains(4)) {
                    PraiseStudentElem elem = (PraiseStudentElem) container0.get(4);
                }
                return true;

            // Opens the small-teacher menu for a received small-teacher payload.
            case 1172:
                if (container0 != null && container0.contains(4)) {
                    showSmallTeacherMenu((ReceiveSmallTeacher) container0.get(4));
                }
                return true;

            // Only title types 2 and 3 show the medal dialog, which stays up for 5000 ms; other
            // types are consumed silently.
            case 1173:
                if (container0 != null && container0.contains(4)) {
                    TeacherTitleElem elem = (TeacherTitleElem) container0.get(4);
                    if (elem.getType() != 2 && elem.getType() != 3) {
                        return true;
                    }
                    new SmallTeacherMedalDialog(ScreenLiveRoom.this.activity, elem).showFor(5000L);
                }
                return true;

            // Stops the teacher patrol.
            case 1174:
                stopTeacherPatrol();
                return true;

            // PK creation: a score element with status 0 is built from the create message and the
            // contest id is recorded. A full-size (-1, -1) banner naming the last champion, or
            // empty text when there is none, is added over the PPT area. After 3000 ms the banner
            // is removed, any existing floating PK view is dismissed and reset to status 0, and a
            // new one is shown.
            case 1175:
                if (container0 != null && container0.contains(4)) {
                    ClazzPkCreateElem elem = (ClazzPkCreateElem) container0.get(4);
                    ClazzPkScoreUpdateElem scoreElem = elem.createClazzPkScoreElem();
                    ContestHelper.onContestCreate(String.valueOf(elem.getPoints_contest_id()));
                    scoreElem.setStatus(0);
                    new ClazzPkCreateAnimationView.OnAnimationStatus() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5342, new Class[0], void.class).isSupported) {
                                return;
                            }
                            if (ContentView.this.mPkSuspensionView != null) {
                                ContentView.this.mPkSuspensionView.dismiss();
                                ContentView.this.mPkSuspensionView.setStatus(0);
                            }
                            ContentView.this.showPkSuspensionView(scoreElem);
                        }
                    };
                    String championName = elem.getLast_champion() != null
                            ? elem.getLast_champion().getName() : "";
                    View createView = LayoutInflater.from(getContext())
                            .inflate(R.layout.clazz_pk_create_view, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    ((TextView) createView.findViewById(R.id.tv_champion_clazz)).setText(championName);
                    mPPTArea.addView(createView, params);
                    createView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5343, new Class[0], void.class).isSupported) {
                                return;
                            }
                            ContentView.this.mPPTArea.removeView(createView);
                            if (ContentView.this.mPkSuspensionView != null) {
                                ContentView.this.mPkSuspensionView.dismiss();
                                ContentView.this.mPkSuspensionView.setStatus(0);
                            }
                            ContentView.this.showPkSuspensionView(scoreElem);
                        }
                    }, 3000L);
                }
                return true;

            // Score update: a pushed element is shown with status 1. When only a contest id under
            // key 14 arrives and no floating view exists yet, one is created and asked to load
            // that id. If a view already exists, the id alone does nothing.
            case 1176:
                if (container0 != null) {
                    if (container0.contains(4)) {
                        ClazzPkScoreUpdateElem elem = (ClazzPkScoreUpdateElem) container0.get(4);
                        elem.setStatus(1);
                        showPkSuspensionView(elem);
                        return true;
                    }
                    if (container0.contains(14) && mPkSuspensionView == null) {
                        showPkSuspensionView(null);
                        mPkSuspensionView.setStatus(1);
                        mPkSuspensionView.requestData((Integer) container0.get(14));
                        return true;
                    }
                }
                return true;

            // PK finish mirrors case 1176 with status 2. A pushed finish element is reduced to a
            // score element that carries only the contest id.
            case 1177:
                if (container0 != null) {
                    if (container0.contains(4)) {
                        ClazzPkFinishElem elem = (ClazzPkFinishElem) container0.get(4);
                        ContestHelper.onContestFinish(String.valueOf(elem.getPoints_contest_id()));
                        ClazzPkScoreUpdateElem scoreElem = new ClazzPkScoreUpdateElem();
                        scoreElem.setPoints_contest_id(elem.getPoints_contest_id());
                        scoreElem.setStatus(2);
                        showPkSuspensionView(scoreElem);
                        return true;
                    }
                    if (container0.contains(14) && mPkSuspensionView == null) {
                        showPkSuspensionView(null);
                        mPkSuspensionView.setStatus(2);
                        mPkSuspensionView.requestData((Integer) container0.get(14));
                        return true;
                    }
                }
                return true;

            // The tip time is stored at once, and the low-device dialog then appears 3000 ms
            // later.
            case 1178: {
                StorageService.getInstance().getSettingStorage()
                        .setDeviceLowTipTime(System.currentTimeMillis());
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5341, new Class[0], void.class).isSupported) {
                            return;
                        }
                        new DeviceLowDialog(ContentView.this.getContext()).show();
                    }
                }, 3000L);
                return true;
            }

            // Shows the route link when one is given, otherwise hides it.
            case 1179:
                if (container0 != null && container0.contains(4)) {
                    showRouteLink((LiveHeartBeatResultBean.DataBean.RouteLinkBean) container0.get(4));
                    return true;
                }
                hideRouteLink();
                return true;

            case 1180:
                commitReadAloud();
                return true;

            case 1181:
                commitLastSentence();
                return true;

            // Removes the message under key 8 from the chat list.
            case 1182:
                if (container0 != null && container0.contains(8)) {
                    mLiveRoomChatView.deleteMessage((Message) container0.get(8));
                }
                return true;

            // Ignored while the test dialog is already showing or when no payload exists. The
            // dialog is made once and reused, and it receives the whole container rather than just
            // key 4.
            case 1183: {
                if (onlineTestDialog != null && onlineTestDialog.isShowing()
                        || container0 == null || !container0.contains(4)) {
                    return true;
                }
                if (onlineTestDialog == null) {
                    onlineTestDialog = new OnlineTestDialog(getContext(), null);
                }
                onlineTestDialog.setData(container0, null);
                onlineTestDialog.show();
                return true;
            }

            // Finishes the online test only if its dialog was ever created.
            case 1184: {
                if (onlineTestDialog != null) {
                    onlineTestDialog.finishTest();
                }
                return true;
            }

            // Line switch: a loading overlay is added, and after 3000 ms the room is entered again
            // with the class plan id parsed as an `int`. A non-numeric id makes `Integer.parseInt`
            // throw inside the delayed task. This case returns false.
            case 1186: {
                CommonLoadingView switchingView = new CommonLoadingView(getContext());
                switchingView.setTip(getResources().getString(R.string.line_switching));
                addView(switchingView);
                switchingView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5345, new Class[0], void.class).isSupported) {
                            return;
                        }
                        RoomEnterUtil.enterRoom(ContentView.this.getContext(), Integer.parseInt(ScreenLiveRoom.this.clazzPlanId));
                        ScreenLiveRoom.this.reEnterRoom();
                    }
                }, 3000L);
                break;
            }

            // `INVISIBLE` rather than `GONE`, so the voting and PPT views keep their layout space;
            // returns false.
            case 1187:
                pptView.mLiveRoomVotingView.setVisibility(INVISIBLE);
                pptView.setVisibility(INVISIBLE);
                break;

            // Starts video playback and returns false.
            case 37:
                startVideoPlay();
                break;

            // Plays the note animation on the title bar's note icon, then forwards the same
            // command to the notes list if it exists.
            case 1158:
                playNoteAnimation(ScreenLiveRoom.this.contentView.mLiveRoomTitleView.getIv_MyNote()
                        .findViewById(R.id.image_note));
                if (ScreenLiveRoom.this.myNotesListView != null) {
                    ScreenLiveRoom.this.myNotesListView.receiveCommand(what, container0, container1);
                }
                return true;

            // A chat login error is shown in the chat view and the status view's IM indicator is
            // switched off.
            case 2404:
                mLiveRoomChatView.loginError();
                if (this.statusView != null) {
                    this.statusView.setIm(false);
                }
                return true;

            // Eye protection flag under key 132: true shows the overlay, updates the title icon
            // and sends a toast through a `Cargo` that is released after the receiver returns;
            // false hides the overlay with no toast.
            case 2606:
                if ((Boolean) container0.get(132)) {
                    mEyeProtectionModeView.setVisibility(VISIBLE);
                    mLiveRoomTitleView.updateItemEyeImage(true);
                    Cargo cargo = Cargo.obtain();
                    cargo.put(-1, "已开启护眼模式");
                    MainToastFactory.getInstance().getToastReceiver().receiveCommand(-2, cargo, null);
                    cargo.release();
                    return true;
                }
                mEyeProtectionModeView.setVisibility(GONE);
                mLiveRoomTitleView.updateItemEyeImage(false);
                return true;

            // Unknown codes go to the notes list, whose own result is returned; with no notes list
            // the command is unhandled.
            default:
                if (ScreenLiveRoom.this.myNotesListView != null) {
                    return ScreenLiveRoom.this.myNotesListView.receiveCommand(what, container0, container1);
                }
                break;

        }

        return false;
    }
    }
}
