/*
 * Runs the live-class room as one long-lived state object. It loads the class-plan detail, joins
 * the class group chat and the private chat with the team master, and subscribes to NATS subjects
 * for votes, multi-question tests, patrols, games, red packets and class-wide events. A ten-second
 * heartbeat re-reads the server's view of whatever is running, so pushes the client missed are
 * picked up on the next beat. Pushes, chat messages and heartbeat replies all become numeric
 * commands sent to the screen through sendCommand with a Cargo payload, and the screen's numeric
 * commands come back through handleCommand. Much of the room status sits in public static fields
 * readable from outside the class, so doExitState must tear everything down before doEnterState
 * builds it again through initClazzPlan, startHeartBeat and registerMessageListener.
 */
package com.zy.zxx.module.main.state;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.JavaOnlyMap;
import com.google.gson.Gson;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.model.PrerogativeModel;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.live.BonusPraiseDialog;
import com.zy.mvvm.widget.dialog.live.LeaveLiveRoomDialog;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.application.crash.handler.strategy.CreateThreadExceptionStrategy;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.constant.Subject;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.ChatListener;
import com.zy.zxx.module.chat.ChatPresenter;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.VoiceMessage;
import com.zy.zxx.module.chat.message.custom.BaseCustomElem;
import com.zy.zxx.module.chat.message.custom.CoinRedPacketsCreateElem;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.CommonTipsElem;
import com.zy.zxx.module.chat.message.custom.ConnectChangeElem;
import com.zy.zxx.module.chat.message.custom.ConversationTestPublish;
import com.zy.zxx.module.chat.message.custom.DeleteSensitiveMsgElem;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.LiveChatIconElem;
import com.zy.zxx.module.chat.message.custom.LiveComboMedalElem;
import com.zy.zxx.module.chat.message.custom.LiveSystemMsgElem;
import com.zy.zxx.module.chat.message.custom.MultitestCreateElem;
import com.zy.zxx.module.chat.message.custom.MultitestFinishElem;
import com.zy.zxx.module.chat.message.custom.MultitestPraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.OnlineNumElem;
import com.zy.zxx.module.chat.message.custom.OnlineTestFinishElem;
import com.zy.zxx.module.chat.message.custom.OnlineTestStartElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentsElem;
import com.zy.zxx.module.chat.message.custom.PraiseTeamElem;
import com.zy.zxx.module.chat.message.custom.PrerogativeChatElem;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.chat.message.custom.ShareIdeaFeedback;
import com.zy.zxx.module.chat.message.custom.ShutupTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.chat.message.custom.SpeakingTestPublish;
import com.zy.zxx.module.chat.message.custom.SpeechTest;
import com.zy.zxx.module.chat.message.custom.SystemMessageElem;
import com.zy.zxx.module.chat.message.custom.TutorMsgElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.dialog.CoinReceiveDialog;
import com.zy.zxx.module.main.dialog.RedPackagesDialog;
import com.zy.zxx.module.main.dialog.SignInDialog;
import com.zy.zxx.module.main.dialog.UnfriendlySpeechDialog;
import com.zy.zxx.module.main.dialog.VoteKnowDialog;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoom;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.helper.BonusHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.EnglishHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.MicConnectHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.SignHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.TeacherPatrolHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.VoteHelper;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.RetryWithDelay;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.net.bean.ConnectLikeResultBean;
import com.zy.zxx.service.net.bean.ConnectQueueBean;
import com.zy.zxx.service.net.bean.ConnectResultBean;
import com.zy.zxx.service.net.bean.ConsumeCoin;
import com.zy.zxx.service.net.bean.DataGameBean;
import com.zy.zxx.service.net.bean.DoVoteResultBean;
import com.zy.zxx.service.net.bean.LiveHeartBeatResultBean;
import com.zy.zxx.service.net.bean.LiveRoomConfig;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.NATSReplyBean;
import com.zy.zxx.service.net.bean.ReadAloudDetaiResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.ScreenShotNoteBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.service.net.bean.VoteResultBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.AppUpdateUtil;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.CPUUtil;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.MemoryUtil;
import com.zy.zxx.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Singleton reached through getInstance. As the ChatListener of every ChatPresenter it creates, it
 * receives incoming chat through onNewMessage, history batches through onNewMessages and errors
 * through onError8.
 */
public class StateLiveRoom extends State implements PermissionRequestTarget, ChatListener {

    /**
     * Created lazily by getInstance and reused for every visit to the room, so per-visit fields
     * are reset by hand in doExitState and resetRoomState rather than by making a new object.
     */
    private static StateLiveRoom instance;

    /**
     * Holds the id of whatever vote, multi-question test, speaking test or conversation test was
     * started last. The one slot is shared by all four kinds, so a repeated push or heartbeat
     * carrying the same id is ignored. Failed detail requests set it back to 0, which lets the
     * next push or beat try again.
     */
    public static int currentTestId;
    /**
     * Sent as the vote id with consumeCoin. It is set by vote pushes, heartbeat votes and
     * loadMultitest, so it always names the newest of those.
     */
    private int currentVoteId;
    /**
     * Milliseconds between the server timestamps of the last two heartbeat replies, or 0 until a
     * second reply has arrived.
     */
    public static long heartbeatDelay = 0;
    /**
     * When set on entry and ScreenLiveRoom still holds a positive connectId, doExitState takes
     * the user out of the mic-connect queue.
     */
    public static boolean backToScreen = false;
    /**
     * Derived in doEnterState as the inverse of the stored "live room entered" setting, and written
     * back inverted in doExitState, so the value round-trips through settings.
     */
    public static boolean notFirstEnter = false;
    public static boolean isTrial = false;
    /**
     * Coin amount from the last heartbeat that reported isMissError. Read together with command
     * 1145.
     */
    public static int missErrorCoin;
    /**
     * Extra system lines from the plan detail, shown after the welcome line when the group history
     * is empty. Cleared by resetRoomState.
     */
    public static List<ClazzPlanDetailBean.DataBean.Msg> systemMsgs;
    /**
     * Name icons from the plan detail. Only the first one's picture URL is attached to outgoing
     * group messages.
     */
    public static List<ClazzPlanDetailBean.DataBean.UI.IconBean> nameIcons;
    /**
     * Plan detail from the last successful load. handleRedPacket and exitRoom read it, so both act
     * differently before the first load arrives.
     */
    public ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan;
    private int clazzId;
    /**
     * Static plan id used by nearly every request. It is null between doExitState and
     * initClazzPlan, and sendHeartBeat skips the server call while it is empty.
     */
    public static String clazzPlanId;
    /**
     * Id of the last red packet shown, or -1 before any. Both the push and the heartbeat compare
     * against it, so each packet opens its dialog once.
     */
    public static int redPacketId = -1;
    /**
     * Time of the last applied plan detail, in local milliseconds.
     */
    public static long enterTime;
    /**
     * Minimum device spec from the stored function switches. applyClazzDetail compares it with the
     * core count and memory at most once a day.
     */
    public static ClientConfigResultBean.DataBean.FunctionSwitch.DeviceRequire deviceRequire;
    /**
     * Local clock minus server clock, refreshed each heartbeat.
     */
    public static long serverTimeOffset;
    /**
     * Default checking interval; loadLiveRoomConfig replaces it only with a positive server value,
     * so a server 0 keeps 60.
     */
    public static long checkPlayerStatusInterval = 60;
    /**
     * Twenty minutes written as seconds (20 * 60 = 1200). Like the neighbouring defaults, only a
     * positive server value replaces it.
     */
    public static long playerVoiceVideoThreshold = 20 * 60;
    public static long netSpeedLimit = 110;
    public static long lowMemoryThreshold = 300;
    /**
     * Overwritten from every heartbeat reply; 2 is only the value before the first reply.
     */
    public static int livePushStatus = 2;

    /**
     * Vote ids this user has already answered, added after a successful doVote. Being static and
     * never cleared in resetRoomState, it lasts across visits and stops a vote dialog or panel
     * reappearing for an answered vote.
     */
    public static Set<String> answeredVoteIds = new HashSet<>();

    /**
     * Key under which the NATS listener is added and later removed in doExitState.
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * -1 until the plan detail supplies a live room. It is only used as a label in statistics
     * records.
     */
    private int liveRoomId = -1;
    private int teacherId = -1;
    /**
     * The user's team from the plan detail. initSubjects, enterRoom, leaveRoom, updateOnlineNum
     * and the chat filters depend on it, and most of them return early while it is null.
     */
    private ClazzPlanDetailBean.DataBean.ClazzPlanBean.TeamBean team;
    /**
     * Group id of the class chat. Besides joining, it is the peer that custom control messages
     * must come from before handleCustomEvent and isMessageHidden act on them.
     */
    private String chatroomId;
    /**
     * Team master id; the private chat peer is "imt_" followed by this value.
     */
    private String masterId;
    /**
     * Group chat list loaded from storage per plan. Live messages are appended at the end and
     * history batches are inserted at the front. resetRoomState saves it back.
     */
    private List<Message> groupMessages;
    /**
     * Private chat list, started empty for each plan in initClazzPlan.
     */
    private List<Message> privateMessages;
    private ChatPresenter groupChatPresenter;
    private ChatPresenter teacherChatPresenter;

    /**
     * Ensures the welcome lines or the stored history are pushed to the screen once per visit, on
     * the first successful group join.
     */
    private boolean historyLoaded = false;
    private Handler handler = new Handler();
    /**
     * Handle of the heartbeat interval. Null means no heartbeat is running, which is the only case
     * in which ensureHeartBeat starts one.
     */
    private Subscription heartSubscription;
    /**
     * Latest streak count. It is attached to every outgoing group message as a combo medal
     * element.
     */
    private int comboNum = 0;
    /**
     * Set through command 1610. When true, back opens the leave-confirmation dialog instead of
     * leaving.
     */
    private boolean isLeaveBlocked = false;
    /**
     * Set by a voteCommuteStudent push so the next coin award of type 1 or 2 is parked in
     * pendingCoinAwards instead of shown. The flag clears as soon as one award has been parked.
     */
    private boolean coinAwardPending = false;
    /**
     * Awards parked while coinAwardPending was set. Command 1620 shows the first one and empties
     * the list.
     */
    private List<CommonCoinAwardElem> pendingCoinAwards = new ArrayList<>();
    /**
     * Created on the first heartbeat that carries an identity and updated on later beats. When
     * present, its type is attached to outgoing group messages.
     */
    private PrerogativeModel prerogativeModel;
    private String personId;
    private Boolean pendingFlag;
    /**
     * True once the stop time has passed on a heartbeat or a LIVE_STOP message arrived. exitRoom
     * then sends the user to the lesson rating page instead of simply going back.
     */
    private boolean liveEnded;

    /**
     * The single NATS listener built by registerMessageListener; it is nulled on re-entry after
     * being removed.
     */
    private NATSManager.MessageListener messageListener;

    /**
     * Gates the heartbeat's server call. Command 1631 clears it; commands 28 and 1606, doResumeState
     * and a first detail load set it again.
     */
    private boolean isForeground = true;
    /**
     * Chosen by loadFunctionSwitch from the feature flag and the minimum app version. When false,
     * speaking-test pushes and heartbeat entries are ignored.
     */
    public boolean speakingEnabled = true;
    public boolean conversationEnabled = true;

    /**
     * Each polling kind keeps a Timer and TimerTask pair. A non-null member means that kind is
     * running, and the start method refuses to begin another until the matching stop method has
     * nulled both.
     */
    private Timer voteResultTimer;
    private Timer speakingRankingTimer;
    private TimerTask voteResultTask;
    private TimerTask speakingRankingTask;

    private Timer conversationRankingTimer;
    private TimerTask conversationRankingTask;

    private Timer reportTimer;
    private TimerTask reportTask;
    /**
     * Fallback polling period in seconds, used when the stored switches give none or a
     * non-positive value.
     */
    private final int defaultRefreshInterval = 10;
    /**
     * Polling period in seconds for every Timer below. With the default of 10 the tasks run every
     * 10000 ms.
     */
    private int refreshInterval = defaultRefreshInterval;
    /**
     * Plan start and stop as epoch milliseconds, or 0 when the date string could not be parsed.
     * They bound private history in isOutOfClassTime and stopTime ends the live in sendHeartBeat.
     */
    private long startTime;
    private long stopTime;
    /**
     * Server timestamp of the previous heartbeat reply; 0 until one has arrived, which keeps
     * heartbeatDelay at 0 for the first beat.
     */
    private long lastHeartTimestamp;
    private boolean uploadImReceive;
    /**
     * Set by the join callbacks and cleared when quitting via command 1628. ensureChatConnected
     * rejoins only while it is false.
     */
    private boolean groupJoined;
    /**
     * Version of the last multi-test report received. It is sent back with each poll so the server
     * can answer "not modified", and it is reset to 0 for a new test so the first poll returns
     * full data.
     */
    private long reportVersion = 0;
    /**
     * Classes of every dialog opened through showDialog; closePendingDialogs closes them all when
     * the live stops.
     */
    private List<Class> pendingDialogs = new ArrayList<>();

    /**
     * Group messages kept per plan id while the app runs, so entering the same room again shows
     * them at once.
     */
    private static Map<String, List<Message>> savedGroupMessages = new HashMap<>();

    private StateLiveRoom() {

    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static StateLiveRoom getInstance() {

        if (instance == null) {
            instance = new StateLiveRoom();
        }

        return instance;
    }

    /**
     * Tears down the visit when the room is left, so doEnterState starts clean. The order matters:
     * leaveRoom still needs the old team, resetRoomState still needs the old plan id to save chat,
     * and only then is the plan id cleared. Afterwards the heartbeat, every polling timer, the
     * NATS listener and the helper singletons are reset.
     */
    @Override
    public void doExitState(ICommandReceiver api, StateManager stateManager, State fromState,
                             IContainer exInfo, IContainer returnData) {

        sendResult(api, false);
        // Must run before resetRoomState, which nulls team; leaveRoom returns early without a team
        // and the server would never hear that the user left.
        leaveRoom();
        resetRoomState();
        // Cleared only after resetRoomState has used it as the storage key for saving the group
        // messages.
        clazzPlanId = null;
        // Stores the inverse of notFirstEnter; doEnterState reads the setting and inverts it again.
        StorageService.getInstance().put("live_room_entered", !notFirstEnter);
        handler.removeCallbacksAndMessages(null);
        // The subscription is unsubscribed but not nulled, so ensureHeartBeat will not start a
        // second interval before doEnterState's startHeartBeat replaces it.
        if (heartSubscription != null) {
            heartSubscription.unsubscribe();
        }
        // Any value other than 0 makes the next heartbeat call ensureChatConnected, so the new
        // visit retries the chat connection.
        LiveRoomChatView.Status = -1;
        // Every polling kind is stopped here because each start method refuses to run while its
        // timer or task is still set.
        stopConversationPolling();
        stopSpeakingPolling();
        stopVotePolling();
        stopReportPolling();
        // Removes the listener registered under tag and clears the NATS manager, so doEnterState can
        // register a fresh listener for the new plan.
        NATSManager.getInstance().removeMessageListener(tag);
        NATSManager.getInstance().close();
        messageListener = null;
        DistractionHelper.resetDistraction();
        VoteHelper.clearVotes();
        MicConnectHelper.resetConnected();
        LiveCommonHelper.clearAppContext();

        // A user who left while still queued for a mic connection is dequeued with the connect id
        // the screen kept.
        if (backToScreen && (ScreenLiveRoom.connectId > 0)) {
            dequeueConnect(ScreenLiveRoom.connectId);
        }

    }

    /**
     * Records the quit click, then either asks for confirmation (when leaving is blocked) or
     * leaves through exitRoom. The dialog answers come back as commands -1201 and -1200.
     */
    @Override
    public void exit() {
        SszStatisticsManager.Click()
                .setEventClass("liveroom")
                .setEventName("live_room_quit")
                .setKey3("clazz_plan_id",clazzPlanId)
                .record();

        if (isLeaveBlocked) {
            String[] texts = {
                    "又躁动了不是，来，深呼吸，集中注意力，回到学习中",
                    "不许走，你的同学需要你",
                    "不许走，少了你一个人你们班就不是完整的",
                    "曾经，有一个学习的机会在我面前...",
                    "稳住，我能控制我自己"
            };
            // random.nextInt(texts.length) picks an index from 0 to 4, so each of the five lines
            // has an equal chance.
            Random random = new Random();
            Cargo data = Cargo.create();
            data.put(-4, texts[random.nextInt(texts.length)]);
            data.put(-8, "取消");
            data.put(-7, "残忍离开");
            showDialog(LeaveLiveRoomDialog.class, data);
            // The Cargo is cleared right after the dialog is opened, the create, send, clear
            // pattern used throughout this class.
            data.clear();
        } else {
            exitRoom();
        }
    }

    /**
     * Opens the dialog and remembers its class, so closePendingDialogs can close it when the live
     * stops.
     */
    private void showDialog(Class dialogClass, Cargo data) {
        closeScreen(dialogClass, data);
        pendingDialogs.add(dialogClass);
    }

    private void closePendingDialogs() {
        for (Class dialogClass : pendingDialogs) {
            Cargo data = Cargo.create();
            data.put(-14, dialogClass);
            sendCommand(-3, data, null);
            data.clear();
        }
    }

    /**
     * Leaving an ended lesson that has no student comment starts the RN state with the
     * LiveLessonJudge module and the plan id. Every other exit falls back to the base onBack.
     */
    private void exitRoom() {
        boolean hasComment = false;
        // When the plan or its lesson is missing, hasComment stays false, so an ended live still
        // opens the rating page.
        if (clazzPlan != null && clazzPlan.getLesson() != null) {
            hasComment = clazzPlan.getLesson().isStudentHasComment();
        }
        if (liveEnded && !hasComment) {
            Cargo data = Cargo.create();
            data.put(25, "LiveLessonJudge");
            JavaOnlyMap props = new JavaOnlyMap();
            props.putString("clazz_plan_id", clazzPlanId);
            data.put(21, props);
            ((StateManager) manager).switchTo(StateRN.newInstance(), data, null, true);
        } else {
            super.exit();
        }
    }

    /**
     * Requests a page of screenshots for the plan using start time, limit and cursor taken from
     * the command's Cargo, which must hold ints under keys 55, 138 and 139. The reply is forwarded
     * to the command receiver.
     */
    private void loadScreenshots(IContainer exInfo) {
        int startTime = (int) exInfo.get(55);
        int limit = (int) exInfo.get(138);
        int cursor = (int) exInfo.get(139);
        NetService.getInstance().getBusinessService().getScreenshotList(clazzPlanId, startTime, limit, cursor, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((ScreenShotNoteBean) resultBean);
                    }

                    public void handleSuccess(@NonNull ScreenShotNoteBean resultBean) {
                        if (resultBean.isOk()) {
                            Cargo data = Cargo.create();
                            data.put(4, resultBean);
                            // The receiving command depends only on the requested limit: a limit
                            // of 1 goes to 1156, any other limit to 1157.
                            if (limit == 1) {
                                StateLiveRoom.this.receiver.receiveCommand(1156, data, null);
                            } else {
                                StateLiveRoom.this.receiver.receiveCommand(1157, data, null);
                            }
                            data.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Clears per-visit room data while keeping the singleton. It stops both chat presenters,
     * resets the streak to 0 (which also notifies the screen through 1121), and finally persists
     * the group chat under the current plan id.
     */
    private void resetRoomState() {
        historyLoaded = false;
        team = null;
        teacherId = -1;
        liveRoomId = -1;
        uploadImReceive = false;
        stopTime = 0;
        isTrial = false;

        systemMsgs = null;
        nameIcons = null;

        // Goes through updateComboNum rather than setting the field, so the screen also receives
        // the zero streak.
        updateComboNum(0);
        if (groupChatPresenter != null) {
            groupChatPresenter.stop();
            groupChatPresenter = null;
        }
        if (teacherChatPresenter != null) {
            teacherChatPresenter.stop();
            teacherChatPresenter = null;
        }
        ScreenLiveRoom.chatRemindMode = 1;
        // Saving is skipped when no plan was loaded or no message list exists; doExitState keeps
        // clazzPlanId set until after this call for that reason.
        if (clazzPlanId != null && groupMessages != null) {
            savedGroupMessages.put(clazzPlanId, groupMessages);
        }

        sendCommand(1102, null, null);
    }

    /**
     * Entry point of a visit. A plan id under key 13 starts a fresh plan load; without it
     * the existing plan is kept. In both cases the screen is opened, the heartbeat and NATS
     * listener started, and the switches and room config reloaded.
     */
    @Override
    public void doEnterState(ICommandReceiver api, StateManager stateManager, State fromState,
                         IContainer exInfo, IContainer returnData) {

        if ((exInfo != null) && exInfo.containsKey(13)) {
            String clazzPlanId = (String) exInfo.get(13);
            initClazzPlan(clazzPlanId);
        }

        personId = PersonManager.getInstance().getUserIdString();
        // Inverts the stored flag that doExitState wrote, restoring the value it held before.
        notFirstEnter = !Boolean.TRUE.equals(StorageService.getInstance().getAll().get("live_room_entered"));
        openScreen(ScreenLiveRoom.class);
        // startHeartBeat assigns a new interval here; doExitState has already unsubscribed the
        // previous one.
        startHeartBeat();
        registerMessageListener();
        loadFunctionSwitch();
        loadLiveRoomConfig();
    }

    /**
     * Fetches the player and device thresholds. This chain has no observeOn, and its success
     * handler only writes the static fields.
     */
    private void loadLiveRoomConfig() {
        NetService.getInstance().getBusinessService().getLiveRoomConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((LiveRoomConfig) resultBean);
                    }

                    public void handleSuccess(@NonNull LiveRoomConfig resultBean) {
                        LiveRoomConfig.Data data = resultBean.getData();
                        // Each threshold is replaced only by a positive server value. With a
                        // server interval of 0 and a stored 60, the field stays 60.
                        checkPlayerStatusInterval = data.getCheckPlayerStatusInterval() > 0 ? data.getCheckPlayerStatusInterval() : checkPlayerStatusInterval;
                        playerVoiceVideoThreshold = data.getPlayerVoiceVideoThreshold() > 0 ? data.getPlayerVoiceVideoThreshold() : playerVoiceVideoThreshold;
                        netSpeedLimit = data.getNetSpeedLimit() > 0 ? data.getNetSpeedLimit() : netSpeedLimit;
                        lowMemoryThreshold = data.getLowMemoryThreshold() > 0 ? data.getLowMemoryThreshold() : lowMemoryThreshold;
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Builds every NATS subject name from the format templates in Subject.Mode and subscribes to
     * them. Person-scoped subjects use the user id, plan-scoped ones clazzPlanId and team-scoped
     * ones the team id, so team must already be set. Nothing is done when the NATS manager already
     * reports a subscribed id, which keeps a detail reload from subscribing twice.
     */
    private void initSubjects() {
        if (!TextUtils.isEmpty(NATSManager.getInstance().getSubjects())) {
            return;
        }
        String personId = PersonManager.getInstance().getUserIdString();
        // The feedback and commute subjects are scoped to the person, so only this user receives
        // them.
        Subject.xuntangFeedback = String.format(Subject.Mode.xuntangFeedbackEvent, personId);
        Subject.voteCommuteStudent = String.format(Subject.Mode.voteCommuteStudentEvent, personId);
        // These subjects are scoped to the plan, so every student of the class receives them.
        Subject.xuntangRead = String.format(Subject.Mode.xuntangReadEvent, clazzPlanId);
        Subject.voteAsk = String.format(Subject.Mode.voteAskEvent, clazzPlanId);
        Subject.voteWithdraw = String.format(Subject.Mode.voteWithdrawEvent, clazzPlanId);
        Subject.xuntangAsk = String.format(Subject.Mode.xuntangAskEvent, clazzPlanId);
        Subject.xuntangFinish = String.format(Subject.Mode.xuntangFinishEvent, clazzPlanId);
        Subject.gameStart = String.format(Subject.Mode.gameStartEvent, clazzPlanId);
        Subject.gameStop = String.format(Subject.Mode.gameStopEvent, clazzPlanId);
        Subject.clazzCartoon = String.format(Subject.Mode.clazzCartoonEvent, clazzPlanId);
        Subject.voteData = String.format(Subject.Mode.voteDataEvent, clazzPlanId);
        Subject.voteFinish = String.format(Subject.Mode.voteFinishEvent, clazzPlanId);
        Subject.multitestFinish = String.format(Subject.Mode.multitestFinishEvent, clazzPlanId);
        Subject.multitestAsk = String.format(Subject.Mode.multitestAskEvent, "" + clazzPlanId);
        Subject.redPacketCreate = String.format(Subject.Mode.redPacketCreateEvent, "" + clazzPlanId);
        Subject.clazzPlanCommon = String.format(Subject.Mode.clazzPlanCommonEvent, "" + clazzPlanId);
        Subject.studentCommon = String.format(Subject.Mode.studentCommonEvent, personId);
        // Team-scoped subjects call team.getId(), which requires applyClazzDetail to have stored
        // the team first.
        Subject.votePraiseStudent = String.format(Subject.Mode.votePraiseStudentEvent, "" + team.getId());
        Subject.multitestPraise = String.format(Subject.Mode.multitestPraiseEvent, "" + team.getId());
        Subject.examOnlineAsk = String.format(Subject.Mode.examOnlineAskEvent, String.valueOf(clazzPlanId));
        Subject.examOnlineFinish = String.format(Subject.Mode.examOnlineFinishEvent, String.valueOf(clazzPlanId));
        // An exception from any subscribe skips the ones after it and is only reported.
        try {
            NATSManager.getInstance().subscribe(Subject.xuntangFeedback);
            NATSManager.getInstance().subscribe(Subject.xuntangRead);
            NATSManager.getInstance().subscribe(Subject.voteCommuteStudent);
            NATSManager.getInstance().subscribe(Subject.voteAsk);
            NATSManager.getInstance().subscribe(Subject.voteWithdraw);
            NATSManager.getInstance().subscribe(Subject.xuntangAsk);
            NATSManager.getInstance().subscribe(Subject.xuntangFinish);
            NATSManager.getInstance().subscribe(Subject.gameStart);
            NATSManager.getInstance().subscribe(Subject.gameStop);
            NATSManager.getInstance().subscribe(Subject.clazzCartoon);
            NATSManager.getInstance().subscribe(Subject.voteData);
            NATSManager.getInstance().subscribe(Subject.voteFinish);
            NATSManager.getInstance().subscribe(Subject.multitestFinish);
            NATSManager.getInstance().subscribe(Subject.redPacketCreate);

            // These two team-scoped names are built inside the try, after the plan-scoped
            // subscriptions.
            Subject.voteExcellentStudent = String.format(Subject.Mode.voteExcellentStudentEvent, "" + team.getId());
            Subject.teamCommon = String.format(Subject.Mode.teamCommonEvent, "" + team.getId());
            NATSManager.getInstance().subscribe(Subject.voteExcellentStudent);
            NATSManager.getInstance().subscribe(Subject.multitestAsk);
            NATSManager.getInstance().subscribe(Subject.clazzPlanCommon);
            NATSManager.getInstance().subscribe(Subject.teamCommon);
            NATSManager.getInstance().subscribe(Subject.studentCommon);
            NATSManager.getInstance().subscribe(Subject.votePraiseStudent);
            NATSManager.getInstance().subscribe(Subject.multitestPraise);
            NATSManager.getInstance().subscribe(Subject.examOnlineAsk);
            NATSManager.getInstance().subscribe(Subject.examOnlineFinish);
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    /**
     * Opens a multi-question test pushed by NATS or named by the heartbeat. The vote id is updated
     * on every call, but the detail is fetched only when the id differs from currentTestId, so the
     * ten-second heartbeat does not refetch it. The detail goes to the screen as 1132, with the
     * deadline from the caller stored as its duration.
     */
    public void loadMultitest(int multitestId, int deadline) {
        currentVoteId = multitestId;
        if (currentTestId == multitestId) {
            return;
        }
        currentTestId = multitestId;
        // A new test starts with version 0, so the first report poll returns the full report
        // rather than "not modified".
        reportVersion = 0;
        NetService.getInstance().getBusinessService().multitest(multitestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver, "multitest/student", String.valueOf(multitestId)) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((MultiVotingBean) resultBean);
                    }

                    public void handleSuccess(@NonNull MultiVotingBean resultBean) {
                        Cargo data = Cargo.create();
                        MultiVotingBean.Data d = resultBean.getData();
                        // Overwrites the server duration with the remaining time given by the
                        // caller, for example 45 from a heartbeat that reports 45 remaining.
                        d.duration = deadline;
                        data.put(4, d);
                        StateLiveRoom.this.sendCommand(1132, data, null);
                        // A student who had already submitted before this load (for example after
                        // re-entering the room) goes straight to polling the class report.
                        if (d.getStudentMultitest() != null && d.getStudentMultitest().isSubmited()) {
                            StateLiveRoom.this.startReportPolling(multitestId);
                        }
                        data.clear();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Resetting the id after a network error lets the next push or heartbeat
                        // request the same test again.
                        currentTestId = 0;
                    }
                });
    }

    /**
     * Creates the single NATS listener. It compares the incoming subject with the Subject fields
     * filled by initSubjects and turns each match into a screen command or a helper call. The
     * Cargo created first carries the push payload under key 4 and is cleared at the end of the
     * normal path.
     */
    private void registerMessageListener() {
        messageListener = new NATSManager.MessageListener() {
            @Override
            public boolean onMessage(io.nats.client.Message message, CustomMessage customMessage) {
                Cargo data = Cargo.create();
                data.put(4, customMessage.getData());
                String subject = message.getSubject();
                // Vote pushes go to VoteHelper first. Only unanswered votes are recorded and
                // shown.
                if (subject.equals(Subject.voteAsk)) {
                    VotePushElem voteElem = (VotePushElem) customMessage.getData();
                    VoteHelper.addVote(voteElem);
                    if (!answeredVoteIds.contains(voteElem.getVoteId())) {
                        VoteHelper.recordVoteStart(voteElem.getVoteId(), voteElem.getType(), voteElem.getAnswer());
                        // Type 4 votes open VoteKnowDialog instead of the vote panel, and only
                        // once per id because currentTestId is compared first.
                        if (voteElem.getType() == 4) {
                            // The string vote id is parsed to an int, so a non-numeric id throws
                            // before the dialog opens.
                            currentVoteId = Integer.valueOf(voteElem.getVoteId());
                            if (currentTestId != currentVoteId) {
                                currentTestId = currentVoteId;
                                showDialog(VoteKnowDialog.class, data);
                            }
                        } else {
                            // Other vote types open the panel through 1106 and start result
                            // polling, which ignores the call while another vote is already being
                            // polled.
                            sendCommand(1106, data, null);
                            startVotePolling(String.valueOf(voteElem.getVoteId()));
                        }

                    }
                } else if (subject.equals(Subject.voteData)) {
                    // vote data broadcasts need no handling here
                } else if (subject.equals(Subject.voteFinish)) {
                    // Polling is stopped before the screen is told the vote finished, so no late
                    // result overwrites the final one.
                    stopVotePolling();
                    sendCommand(1108, data, null);
                } else if (subject.equals(Subject.voteWithdraw)) {
                    stopVotePolling();
                    sendCommand(1187, data, null);
                } else if (subject.equals(Subject.multitestAsk)) {
                    // Notifies VoteHelper, then loads the test with the pushed duration as its
                    // deadline; loadMultitest ignores an id it already holds.
                    MultitestCreateElem elem = (MultitestCreateElem) customMessage.getData();
                    VoteHelper.recordMultiVoteStart(elem.getMultitestId());
                    loadMultitest(elem.getMultitestId(), elem.getDuration());
                } else if (subject.equals(Subject.multitestFinish)) {
                    MultitestFinishElem elem = (MultitestFinishElem) customMessage.getData();
                    data.put(4, elem);
                    sendCommand(1135, data, null);
                } else if (subject.equals(Subject.xuntangAsk)) {
                    // Starts the patrol in TeacherPatrolHelper, then forwards the push as 1137.
                    TeacherPatrolHelper.recordPatrolStart(customMessage.getData());
                    sendCommand(1137, data, null);
                } else if (subject.equals(Subject.xuntangFeedback)) {
                    // feedback messages are acknowledged with a reply
                    try {
                        // Answers the request on its reply subject with a serialized
                        // NATSReplyBean. Publish failures and other exceptions are only printed.
                        if (customMessage.getData() instanceof ShareIdeaFeedback) {
                            sendCommand(1139, data, null);
                            NATSManager.getInstance().publish(message.getReplyTo(), new Gson().toJson(new NATSReplyBean()).getBytes(), new NATSManager.CallBack() {
                                @Override
                                public void onError(Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (subject.equals(Subject.xuntangFinish)) {
                    // The screen is told first (1140), then TeacherPatrolHelper finishes the
                    // patrol.
                    sendCommand(1140, data, null);
                    TeacherPatrolHelper.recordPatrolEnd(customMessage.getData());
                } else if (subject.equals(Subject.xuntangRead)) {
                    sendCommand(1143, data, null);
                } else if (subject.equalsIgnoreCase(Subject.voteExcellentStudent)) {
                    sendCommand(1144, data, null);
                } else if (subject.equalsIgnoreCase(Subject.gameStart)) {
                    sendCommand(1147, data, null);
                } else if (subject.equalsIgnoreCase(Subject.gameStop)) {
                    sendCommand(1149, data, null);
                } else if (subject.equalsIgnoreCase(Subject.clazzCartoon)) {
                    sendCommand(1151, data, null);
                } else if (subject.equalsIgnoreCase(Subject.redPacketCreate)) {
                    // handleRedPacket opens the packet dialog only for a new id and only once the
                    // plan has loaded.
                    handleRedPacket((CoinRedPacketsCreateElem) customMessage.getData());
                } else if (subject.equalsIgnoreCase(Subject.redPacketFinish)) {
                    BonusHelper.showBonusExpired();
                } else if (subject.equalsIgnoreCase(Subject.votePraiseStudent)) {
                    // Shows the praise dialog; picking a student there sends 1171 with that
                    // student's element.
                    if (customMessage.getData() != null) {
                        BonusHelper.showStudentsPraise((PraiseStudentsElem) customMessage.getData(), new BonusPraiseDialog.OnSendDanmakuPraiseListener() {
                            @Override
                            public void onPraiseSelected(PraiseStudentElem praiseStudentElem) {
                                Cargo data = Cargo.create();
                                data.put(4, praiseStudentElem);
                                sendCommand(1171, data, null);
                            }
                        });
                    }
                } else if (subject.equalsIgnoreCase(Subject.multitestPraise)) {
                    if (customMessage.getData() != null) {
                        BonusHelper.showMultitestPraise((MultitestPraiseStudentElem) customMessage.getData(), new BonusPraiseDialog.OnSendDanmakuPraiseListener() {
                            @Override
                            public void onPraiseSelected(PraiseStudentElem praiseStudentElem) {
                                Cargo data = Cargo.create();
                                data.put(4, praiseStudentElem);
                                sendCommand(1171, data, null);
                            }
                        });
                    }
                } else if (subject.equalsIgnoreCase(Subject.voteCommuteStudent)) {
                    // Parks the next type 1 or 2 coin award instead of showing it immediately; see
                    // the COMMON_COIN_AWARD branch below.
                    coinAwardPending = true;
                    sendCommand(1148, data, null);
                } else if (subject.equalsIgnoreCase(Subject.examOnlineAsk)) {
                    OnlineTestStartElem elem = (OnlineTestStartElem) customMessage.getData();
                    Cargo test = Cargo.create();
                    test.put(4, elem);
                    sendCommand(1183, test, null);
                } else if (subject.equalsIgnoreCase(Subject.examOnlineFinish)) {
                    OnlineTestFinishElem elem = (OnlineTestFinishElem) customMessage.getData();
                    sendCommand(1184, null, null);
                } else if (subject.equalsIgnoreCase(Subject.clazzPlanCommon) || subject.equalsIgnoreCase(Subject.teamCommon) || subject.equalsIgnoreCase(Subject.studentCommon)) {
                    // The three common subjects (plan, team and student) share one dispatch on the
                    // custom message type.
                    if (customMessage.getType() == CustomMessage.CustomType.SCREEN_SHOT_CREATE) {
                        sendCommand(1158, null, null);
                    } else if (customMessage.getType() == CustomMessage.CustomType.SCREEN_SHOT_DELETE) {
                        sendCommand(1159, data, null);
                    } else if (customMessage.getType() == CustomMessage.CustomType.SPEAKING_TEST_PUBLISH) {

                        // Returns straight away when the speaking test is switched off for this
                        // client version.
                        if (!speakingEnabled) {
                            return false;
                        }
                        // Passes a copy because this Cargo is cleared at the end of the method,
                        // long before the detail request returns and sends the copy as 1162.
                        startSpeakingTest(data.copy());
                    } else if (customMessage.getType() == CustomMessage.CustomType.SPEAKING_TEST_FINISH) {

                        // Stops ranking polling, tells the screen, records the end in
                        // EnglishHelper and fetches the final ranking once for the current test
                        // id.
                        finishSpeakingTest(data);
                        EnglishHelper.endEnglishPractice(String.valueOf(currentTestId), "speak");
                        fetchSpeakingRanking(currentTestId);
                    } else if (customMessage.getType() == CustomMessage.CustomType.CONVERSATION_TEST_PUBLISH) {
                        // Returns straight away when the conversation test is switched off.
                        if (!conversationEnabled) {
                            return false;
                        }
                        startConversationTest(data.copy());
                    } else if (customMessage.getType() == CustomMessage.CustomType.CONVERSATION_TEST_FINISH) {
                        finishConversationTest(data);
                        EnglishHelper.endEnglishPractice(String.valueOf(currentTestId), "dialogue");
                        fetchConversationRanking(currentTestId);
                    } else if (customMessage.getType() == CustomMessage.CustomType.BANNER) {
                        sendCommand(1167, data, null);
                    } else if (customMessage.getType() == CustomMessage.CustomType.XUNTANG_RECEIVE_EVALUATE_MISSION) {
                        // Status 1 and 2 are rewritten to -1 and -2 before the media command 1172,
                        // status 3 sends 1174, and any other status is ignored.
                        ReceiveSmallTeacher smallTeacher = (ReceiveSmallTeacher) customMessage.getData();
                        switch (smallTeacher.getStatus()) {
                            case 1:
                                smallTeacher.setStatus(-1);
                                data.put(4, smallTeacher);
                                startXuntangMedia(data);
                                break;
                            case 2:
                                smallTeacher.setStatus(-2);
                                data.put(4, smallTeacher);
                                startXuntangMedia(data);
                                break;
                            case 3:
                                sendCommand(1174, null, null);
                                break;
                        }
                    } else if (customMessage.getType() == CustomMessage.CustomType.XUNTANG_FINISH_DESIGNATION) {
                        sendCommand(1173, data, null);
                    } else if (customMessage.getType() == CustomMessage.CustomType.COMMON_COIN_AWARD) {
                        // Awards of coin type 1 or 2 update the streak through VoteHelper and show
                        // a bonus dialog. If a commute push parked the award, it is queued instead
                        // and the flag clears, so only that one award waits. Any other coin type
                        // shows its bonus without touching the streak. A non-empty system text is
                        // also added to the chat as a system line.
                        if (customMessage.getData() != null) {
                            CommonCoinAwardElem elem = (CommonCoinAwardElem) customMessage.getData();
                            if (elem.getCoin_type() == 1 ||
                                    elem.getCoin_type() == 2) {
                                if (!coinAwardPending) {
                                    VoteHelper.notifyComboUpdate(elem, new VoteHelper.OnUpdateComboListener() {
                                        @Override
                                        public void onComboUpdate(int combo) {
                                            updateComboNum(combo);
                                        }
                                    });
                                    // The bonus dialog is built from the same award element that
                                    // VoteHelper has just processed.
                                    BonusHelper.showBonusDialog(new BaseBonusDialog.Model(elem));
                                } else {
                                    pendingCoinAwards.add(elem);
                                    coinAwardPending = false;
                                }
                            } else {
                                BonusHelper.showBonusDialog(new BaseBonusDialog.Model(elem));
                            }
                            if (!TextUtils.isEmpty(elem.getSystem_text())) {
                                onNewMessage(new TextMessage(elem.getSystem_text(), TextMessage.TextType.SYSTEM));
                            }
                        }
                    } else if (customMessage.getType() == CustomMessage.CustomType.COMMON_ALERT_TIP) {
                        LiveCommonHelper.showCommonTips((CommonTipsElem) customMessage.getData());
                    } else if (customMessage.getType() == CustomMessage.CustomType.SYSTEM_MSG) {
                        if (customMessage.getData() != null) {
                            // The system element's text is inserted as a local system chat line
                            // through onNewMessage.
                            onNewMessage(new TextMessage(((SystemMessageElem) customMessage.getData()).getMsg(), TextMessage.TextType.SYSTEM));
                        }
                    } else if (customMessage.getType() == CustomMessage.CustomType.CLAZZPK_FINISH) {
                        sendCommand(1177, data, null);
                    } else if (customMessage.getType() == CustomMessage.CustomType.CLAZZPK_CREATE) {
                        sendCommand(1175, data, null);
                    } else if (customMessage.getType() == CustomMessage.CustomType.CLAZZPK_SCORE_UPDATE) {
                        sendCommand(1176, data, null);
                    }
                }
                // Reached on every path except the two early returns above.
                data.clear();
                return false;
            }
        };

        // Registration failures are printed only, and the room then receives no NATS pushes.
        try {
            NATSManager.getInstance().addMessageListener(tag, messageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startXuntangMedia(Cargo data) {
        sendCommand(1172, data, null);
    }

    /**
     * A null Cargo, which comes from an idle heartbeat, sends 1180. A push payload sends 1165.
     * Ranking polling stops in both cases.
     */
    public void finishConversationTest(Cargo exInfo) {
        stopConversationPolling();
        if (exInfo != null) {
            sendCommand(1165, exInfo, null);
        } else {
            sendCommand(1180, exInfo, null);
        }
    }

    /**
     * Starts a conversation test once per id, using the shared currentTestId. The detail decides
     * the next step: an already committed student starts ranking polling, otherwise the screen
     * gets 1164 with the Cargo to show the test. A network error resets the id so a later push can
     * retry.
     */
    public void startConversationTest(Cargo data) {
        int conversationId = ((ConversationTestPublish) data.get(4)).getTestId();
        if (currentTestId != conversationId) {
            LogUtil.info("lyg", "startConversationTest");
            currentTestId = conversationId;
            EnglishHelper.startEnglishPractice(String.valueOf(currentTestId), "dialogue");
            NetService.getInstance().getBusinessService().getTalkDetail(conversationId, 1, System.currentTimeMillis())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new NetworkSubscriber(receiver, "conversation_test/detail") {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            handleSuccess((TalkDetailResultBean) resultBean);
                        }

                        public void handleSuccess(@NonNull TalkDetailResultBean resultBean) {
                            LogUtil.info("lyg", "startConversationTest onSuccess");
                            if (resultBean.getData().isCommitted()) {
                                StateLiveRoom.this.startConversationPolling(conversationId);
                            } else {
                                StateLiveRoom.this.sendCommand(1164, data, null);
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            LogUtil.info("lyg", "startConversationTest onFail");
                            showToastTip(errorMsg);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            LogUtil.info("lyg", "startConversationTest onError");
                            currentTestId = 0;
                        }
                    });
        }
    }

    /**
     * A null Cargo, which comes from an idle heartbeat, sends 1181. A push payload sends 1163.
     * Ranking polling stops in both cases.
     */
    public void finishSpeakingTest(Cargo data) {
        stopSpeakingPolling();
        if (data != null) {
            sendCommand(1163, data, null);
        } else {
            sendCommand(1181, data, null);
        }
    }

    /**
     * Mirrors startConversationTest for speaking tests. The test starts once per id, a committed
     * student goes straight to ranking polling, otherwise the screen gets 1162 with the Cargo. A
     * network error resets currentTestId.
     */
    public void startSpeakingTest(Cargo data) {
        int readAloudId = ((SpeakingTestPublish) data.get(4)).getTestId();
        if (currentTestId != readAloudId) {
            currentTestId = readAloudId;
            EnglishHelper.startEnglishPractice(String.valueOf(currentTestId), "speak");
            NetService.getInstance().getBusinessService().getReadAloudDetail(readAloudId, 1, System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber(receiver, "speaking_test/detail", null) {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            handleSuccess((ReadAloudDetaiResultBean) resultBean);
                        }

                        public void handleSuccess(@NonNull ReadAloudDetaiResultBean resultBean) {
                            if (resultBean.getData().isCommitted()) {
                                StateLiveRoom.this.startSpeakingPolling(readAloudId);
                            } else {
                                StateLiveRoom.this.sendCommand(1162, data, null);
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            showToastTip(errorMsg);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            currentTestId = 0;
                        }
                    });
        }
    }

    /**
     * Runs sendHeartBeat on the io scheduler at once and then every 10 s. Exceptions inside one
     * beat are caught, reported and recorded, so the interval keeps running. If the stream itself
     * errors, the handle is nulled and ensureHeartBeat starts a new interval; onNext only records
     * a statistics event per beat.
     */
    private void startHeartBeat() {
        //直播间发送心跳到服务器
        heartSubscription = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        try {
                            // Catching here keeps a single failing beat from ending the interval,
                            // which would otherwise stop all later beats.
                            sendHeartBeat();
                        } catch (Exception e) {
                            ExceptionUtil.report(e);
                            SszStatisticsManager.ErrorReport()
                                    .Heart()
                                    .setEventName("error_live_heart_api_crash")
                                    .setClazzPlanId(clazzPlanId)
                                    .setErrorMessage(e.getLocalizedMessage())
                                    .record();
                        }
                    }

                })
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {
                        SszStatisticsManager.ErrorReport()
                                .Heart()
                                .setEventName("error_live_heart_complete")
                                .setClazzPlanId(clazzPlanId)
                                .record();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtil.report(e);
                        SszStatisticsManager.ErrorReport()
                                .Heart()
                                .setEventName("error_live_heart_interval_error")
                                .setClazzPlanId(clazzPlanId)
                                .setErrorMessage(e.toString())
                                .record();
                        // Nulling the handle is what allows ensureHeartBeat to start a replacement
                        // interval.
                        heartSubscription = null;
                        ensureHeartBeat();
                    }


                    @Override
                    public void onNext(Long aLong) {
                        SszStatisticsManager.Live()
                                .Heart()
                                .setEventName("live_heart_api")
                                .setClazzPlanId(clazzPlanId)
                                .record();
                    }

                });

        // heartSubscription has just been assigned, so this only restarts when the subscribe left
        // it null.
        ensureHeartBeat();
    }

    /**
     * One beat. While in the foreground it checks game status over NATS, records a beat and, when
     * a plan id is set, calls the server; the reply re-synchronises votes, tests, mic connect,
     * streak, mute flags, patrol, red packets, identity, contests and route links. The stop-time
     * check at the end runs in the background too, but an empty plan id returns before reaching
     * it.
     */
    private void sendHeartBeat() {
        if (isForeground) {
            LogUtil.info("lly_log", "heart");
            checkGameStatus();
            SszStatisticsManager.Nats()
                    .Heart()
                    .record();
            if (TextUtils.isEmpty(clazzPlanId)) {
                return;
            }
            // The request is subscribed on the interval's io thread; only the reply is moved to
            // the main thread.
            NetService.getInstance().getBusinessService().liveHeartBeat(clazzPlanId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber(receiver, "live/heart_beat") {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            handleSuccess((LiveHeartBeatResultBean) resultBean);
                        }

                        public void handleSuccess(@NonNull LiveHeartBeatResultBean resultBean) {
                            LiveHeartBeatResultBean.DataBean data = resultBean.getData();
                            // With server timestamps 1000 and then 11000 the delay becomes 10000;
                            // the first reply gives 0 because no previous timestamp exists.
                            heartbeatDelay = lastHeartTimestamp > 0 ? data.getTimestamp() - lastHeartTimestamp : 0;
                            lastHeartTimestamp = data.getTimestamp();
                            //服务器到客户端的时间偏移量
                            serverTimeOffset = System.currentTimeMillis() - data.getTimestamp();
                            livePushStatus = data.getLivePushStatus();
                            StateLiveRoom.this.updateOnlineNum(data.getOnlineNum());
                            LiveHeartBeatResultBean.MultitestBean multitest = data.getMultitest();
                            LiveHeartBeatResultBean.DataBean.VoteBean vote = data.getVote();
                            SpeechTest readAloud = data.getSpeakingTest();
                            SpeechTest talk = data.getConversationTest();
                            // A running vote is handled on every beat. Without one, vote polling
                            // stops, and the vote panel is hidden with 1108 only when no vote,
                            // test or speaking or conversation test is running at all.
                            if (vote != null) {
                                handleVoteMessage(data.getVote());
                            } else {
                                if (isIdle(vote, multitest, readAloud, talk)) {
                                    StateLiveRoom.this.sendCommand(1108, null, null);
                                }
                                stopVotePolling();
                            }
                            // The remaining time becomes the test's deadline; loadMultitest
                            // returns early for the id it already holds, so this does not refetch
                            // each beat.
                            if (multitest != null) {
                                loadMultitest(multitest.getId(), multitest.getRemain());
                            } else {
                                if (isIdle(vote, multitest, readAloud, talk)) {
                                    StateLiveRoom.this.sendCommand(1135, null, null);
                                }
                            }
                            if (readAloud != null) {
                                if (speakingEnabled) {
                                    // Builds the same publish element a push would carry, so the
                                    // heartbeat and the NATS push share startSpeakingTest and its
                                    // once-per-id check.
                                    Cargo exinfo = Cargo.create();
                                    SpeakingTestPublish publish = new SpeakingTestPublish();
                                    publish.setTestId(readAloud.getId());
                                    publish.setDuration(readAloud.getRemain());
                                    exinfo.put(4, publish);
                                    startSpeakingTest(exinfo.copy());
                                    exinfo.clear();
                                }
                            } else {
                                // The speaking test is finished from here (with null, so 1181)
                                // only when nothing at all is running.
                                if (isIdle(vote, multitest, readAloud, talk)) {
                                    finishSpeakingTest(null);
                                }
                            }
                            if (talk != null) {
                                if (conversationEnabled) {
                                    // Same as the speaking branch: a publish element shaped like the
                                    // push, passed as a copy.
                                    Cargo data1 = Cargo.create();
                                    ConversationTestPublish publish = new ConversationTestPublish();
                                    publish.setTestId(talk.getId());
                                    publish.setDuration(talk.getRemain());
                                    data1.put(4, publish);
                                    startConversationTest(data1.copy());
                                    data1.clear();
                                }
                            } else {
                                if (isIdle(vote, multitest, readAloud, talk)) {
                                    finishConversationTest(null);
                                }
                            }
                            // A connect queue is forwarded through onConnectQueue; its absence
                            // sends 1115.
                            if (data.getConnect() != null) {
                                StateLiveRoom.this.onConnectQueue(data.getConnect());
                            } else {
                                StateLiveRoom.this.sendCommand(1115, null, null);
                            }
                            updateComboNum(data.getComboNum());
                            // Each server flag counts as true only when it equals 1.
                            boolean isSelfShutup = data.getIsSelfShutup() == 1;
                            boolean isShutup = data.getIsShutup() == 1;
                            boolean isTeamShutup = data.getIsTeamShutup() == 1;
                            Cargo data1 = Cargo.create();
                            data1.put(117, Boolean.valueOf(isSelfShutup));
                            data1.put(116, Boolean.valueOf(isShutup));
                            data1.put(118, Boolean.valueOf(isTeamShutup));
                            StateLiveRoom.this.sendCommand(1152, data1, null);
                            data1.clear();
                            LiveHeartBeatResultBean.Xuntang xuntang = data.getXuntang();
                            // Patrol data is forwarded only when the team is known, tagged with
                            // the team id; otherwise the patrol finish command 1140 is sent.
                            if ((xuntang != null) && (team != null)) {
                                xuntang.teamId = "" + team.getId();
                                Cargo data2 = Cargo.create();
                                data2.put(4, xuntang);
                                StateLiveRoom.this.sendCommand(1142, data2, null);
                                data2.clear();
                            } else {
                                StateLiveRoom.this.sendCommand(1140, null, null);
                            }
                            // The missError flag sends 1145 after storing the coin amount; without
                            // it 1146 is sent.
                            if (data.isMissError()) {
                                missErrorCoin = data.getCoin();
                                StateLiveRoom.this.sendCommand(1145, null, null);
                            } else {
                                StateLiveRoom.this.sendCommand(1146, null, null);
                            }
                            // Only a red packet id different from the last one shown is handled,
                            // and handleRedPacket checks the id again.
                            if (data.getRed_packet() != null && data.getRed_packet().getRed_packet_id() != redPacketId) {
                                handleRedPacket(data.getRed_packet());
                            }
                            // The identity is kept in one reused model, so the group-message path
                            // in command 1600 always attaches the latest type.
                            if (data.getIdentity() != null) {
                                if (prerogativeModel == null) {
                                    prerogativeModel = new PrerogativeModel();
                                }
                                prerogativeModel.setType(data.getIdentity().getType());
                                prerogativeModel.setTimes(data.getIdentity().getUsed_times());
                                Cargo cargo = Cargo.create();
                                cargo.put(4, prerogativeModel);
                                StateLiveRoom.this.sendCommand(1169, cargo, null);
                                cargo.clear();

                            }

                            // The contest id goes under key 14; status 1 sends 1176 and any other
                            // status 1177.
                            if (data.getPoints_contest() != null) {
                                Cargo cargo = Cargo.create();
                                cargo.put(14, Integer.valueOf(data.getPoints_contest().getId()));
                                if (data.getPoints_contest().getStatus() == 1) {
                                    StateLiveRoom.this.sendCommand(1176, cargo, null);
                                } else {
                                    StateLiveRoom.this.sendCommand(1177, cargo, null);
                                }

                                cargo.clear();
                            }

                            // 1179 is sent on every beat, with the link or with null, so the
                            // screen can clear a link that has gone.
                            if (data.getRoute_link() != null) {
                                Cargo cargo = Cargo.create();
                                cargo.put(4, data.getRoute_link());
                                StateLiveRoom.this.sendCommand(1179, cargo, null);
                                cargo.clear();
                            } else {
                                StateLiveRoom.this.sendCommand(1179, null, null);
                            }


                            data1.clear();
                            // doExitState sets Status to -1, so each beat retries the chat
                            // connection until Status becomes 0.
                            if (LiveRoomChatView.Status != 0) {
                                ensureChatConnected();
                            }
                            if (data.getExam_online() != null) {
                                LiveHeartBeatResultBean.OnLineTestBean exam_online = data.getExam_online();
                                Gson gson = new Gson();
                                OnlineTestStartElem elem = gson.fromJson(exam_online.getMsg(), OnlineTestStartElem.class);
                                Cargo data3 = Cargo.create();
                                data3.put(4, elem);
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {

                        }
                    });
        }
        // Runs on every beat, in the foreground or not. With stopTime 0 (unknown) the live is
        // never ended here. Once the stop time has passed, each beat sends 1125; before that, each
        // beat resets liveEnded to false.
        if (stopTime > 0 && stopTime - System.currentTimeMillis() <= 0) {
            liveEnded = true;
            sendCommand(1125, null, null);
        } else {
            liveEnded = false;
        }
    }

    /**
     * Repairs the chat step by step. Without an IM login it sends 2403 and stops; without a chat
     * room id it stops; otherwise it rejoins the group if needed and rebuilds any presenter whose
     * conversation is missing or has type Invalid.
     */
    private void ensureChatConnected() {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            sendCommand(2403, null, null);
            return;
        }
        if (TextUtils.isEmpty(chatroomId)) {
            return;
        }
        if (!groupJoined) {
            joinChatGroup(chatroomId);
        }
        if (groupChatPresenter == null ||
                groupChatPresenter.getConversation() == null || groupChatPresenter.getConversation().getType() == TIMConversationType.Invalid) {
            initGroupChat();
        }
        if (teacherChatPresenter == null ||
                teacherChatPresenter.getConversation() == null || teacherChatPresenter.getConversation().getType() == TIMConversationType.Invalid) {
            initTeacherChat();
        }
    }

    /**
     * Restarts the heartbeat only when no subscription handle exists, and records the restart.
     * Commands 8, 1605 and 1606 and doResumeState all call it.
     */
    private void ensureHeartBeat() {
        if (heartSubscription == null) {
            startHeartBeat();
            SszStatisticsManager.ErrorReport()
                    .Heart()
                    .setEventName("error_live_heart_restart")
                    .setClazzPlanId(clazzPlanId)
                    .record();
        }
    }

    /**
     * Shows only the first parked award, updating the streak the same way the NATS branch does,
     * then empties the whole queue.
     */
    private void showCoinAward() {
        if (pendingCoinAwards.size() == 0) {
            return;
        }
        VoteHelper.notifyComboUpdate(pendingCoinAwards.get(0), new VoteHelper.OnUpdateComboListener() {
            @Override
            public void onComboUpdate(int combo) {
                updateComboNum(combo);
            }
        });
        BonusHelper.showBonusDialog(new BaseBonusDialog.Model(pendingCoinAwards.get(0)));
        pendingCoinAwards.clear();
    }

    /**
     * Turns a heartbeat vote into a VotePushElem marked isFromHeartBeat. A type 4 vote opens its
     * dialog once per id and only if it is unanswered. Any other vote resends 1106 on every beat
     * and keeps result polling running.
     */
    private void handleVoteMessage(@NonNull LiveHeartBeatResultBean.DataBean.VoteBean vote) {
        String voteId = "" + vote.getVoteId();
        currentVoteId = vote.getVoteId();
        VotePushElem messageModel = new VotePushElem(vote.getOptions());
        messageModel.setAnswer(vote.getAnswer());
        messageModel.setDuration(vote.getDuration());
        messageModel.setType(vote.getVoteType());
        messageModel.setVoteId(voteId);
        messageModel.isFromHeartBeat = true;

        Cargo data = Cargo.create();
        data.put(4, messageModel);
        if (messageModel.getType() == 4) {
            // Unlike the NATS branch, currentTestId is updated before the answered check, so an
            // answered type 4 vote is also not checked again.
            if (currentTestId == currentVoteId) {
                return;
            }
            currentTestId = currentVoteId;
            if (!answeredVoteIds.contains(messageModel.getVoteId())) {
                showDialog(VoteKnowDialog.class, data);
            }
        } else {
            startVotePolling(String.valueOf(currentVoteId));
            sendCommand(1106, data, null);
        }
    }

    /**
     * Opens the red-packet dialog once per packet id, adding the teacher's avatar and name from
     * the plan. The packet is skipped until the plan has loaded, and because redPacketId is not
     * updated then, a later heartbeat can still show it.
     */
    private void handleRedPacket(CoinRedPacketsCreateElem elem) {
        if (redPacketId != elem.getRed_packet_id() && clazzPlan != null) {
            redPacketId = elem.getRed_packet_id();
            elem.setmTeacherAvatarUrl(clazzPlan.getTeacherAvatarUrl());
            elem.setmTeacherName(clazzPlan.getTeacherName());
            Cargo data = Cargo.create();
            data.put(4, elem);
            showDialog(RedPackagesDialog.class, data);
            data.clear();
        }
    }

    /**
     * Sets the static plan id first because loadClazzDetail and the stored-chat lookup both read
     * it. It then loads the saved group messages, starts an empty private list and requests the
     * detail with connectLive true, which subscribes NATS subjects and enters the room.
     */
    private void initClazzPlan(String clazzPlanId) {
        StateLiveRoom.clazzPlanId = clazzPlanId;

        groupMessages = savedGroupMessages.getOrDefault(clazzPlanId, new ArrayList<>());
        privateMessages = new ArrayList<>();
        loadClazzDetail(true);

        NATSManager.getInstance().setClazzPlanId(StateLiveRoom.clazzPlanId);
    }

    /**
     * Called when the user comes back from another state. The room is re-entered, the heartbeat
     * restarted if needed, and a photo path returned under key 43 from the camera or photo editor
     * is passed to the screen as 1138.
     */
    @Override
    public void doResumeState(ICommandReceiver api, StateManager stateManager, State fromState,
                         IContainer exInfo, IContainer returnData) {
        LogUtil.info("lyg", "backEnter");
        isForeground = true;
        enterRoom();
        ensureHeartBeat();
        if (fromState instanceof StateCamera || fromState instanceof StatePhotoEdit) {
            if (exInfo != null && exInfo.containsKey(43)) {
                String path = (String) exInfo.get(43);
                Cargo data = Cargo.create();
                data.put(43, path);
                sendCommand(1138, data, null);
                data.clear();
            }
        }
    }

    /**
     * Dispatches screen commands by code. It returns true unless the code is passed on to the base
     * State, in which case the base result is returned.
     */
    @Override
    public boolean handleCommand(ICommandReceiver api, StateManager stateManager,
                                 int cmdCode, IContainer exInfo, IContainer returnData) {
        boolean ret = true;

        switch (cmdCode) {
            // Confirmation from the leave dialog: the quit is recorded and exitRoom decides
            // between the rating page and going back.
            case -1201:
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("live_room_quit_window_sure")
                        .setKey3("clazz_plan_id", clazzPlanId)
                        .record();
                exitRoom();
                break;
            case -1200:
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("live_room_quit_window_cancel")
                        .setKey3("clazz_plan_id", clazzPlanId)
                        .record();
                ret = super.handleCommand(api, stateManager, cmdCode, exInfo, returnData);
                break;
            // Reloads the plan detail with connectLive false, so subjects are not resubscribed and
            // the room is not entered again.
            case 19:
                loadClazzDetail(false);
                break;
            case 20:
                ((StateManager) manager).switchTo(StateNetCheck.getInstance(), null, null);
                break;
            // On start the screen gets 22 and the room is re-entered. Stop (29) only forwards 23;
            // going to the background is signalled separately by 1631.
            case 28:
                LogUtil.info("lyg", "On_Start");
                sendCommand(22, null, null);
                isForeground = true;
                enterRoom();
                break;
            case 29:
                LogUtil.info("lyg", "On_Stop");
                sendCommand(23, null, null);
                break;
            // Sends a chat message the screen built, found under key 8 with the chat type under
            // key 119. Type 1 goes to the group, with custom elements added first: the first name
            // icon, the combo medal and the identity type when known. A missing group conversation
            // sends 2404 instead. Any other type goes to the teacher conversation if one exists.
            case 1600:
                if (exInfo != null && exInfo.containsKey(8) && exInfo.containsKey(119)) {
                    int chatType = (int) exInfo.get(119);
                    TIMMessage message = (TIMMessage) exInfo.get(8);
                    if (chatType == 1) {
                        if (groupChatPresenter != null && groupChatPresenter.getConversation() != null) {
                            if (nameIcons != null && nameIcons.size() > 0) {
                                String picUrl = nameIcons.get(0).getPicUrl();
                                LiveChatIconElem iconElem = new LiveChatIconElem(picUrl);
                                // Each extra element is a JSON-serialized BaseCustomElem inside a
                                // TIMCustomElem, with the icon URL or the streak count as its
                                // description.
                                BaseCustomElem iconCustomElem = new BaseCustomElem(CustomMessage.CustomType.LiveChatIcon.getValue(),
                                        false, iconElem);
                                TIMCustomElem iconTimElem = new TIMCustomElem();
                                iconTimElem.setData(new Gson().toJson(iconCustomElem).getBytes());
                                iconTimElem.setDesc(String.valueOf(picUrl));
                                message.addElement(iconTimElem);
                            }
                            LiveComboMedalElem medalElem = new LiveComboMedalElem(comboNum);
                            BaseCustomElem medalCustomElem = new BaseCustomElem(CustomMessage.CustomType.LIVE_COMBO_MEDAL.getValue(),
                                    false, medalElem);
                            TIMCustomElem medalTimElem = new TIMCustomElem();
                            medalTimElem.setData(new Gson().toJson(medalCustomElem).getBytes());
                            medalTimElem.setDesc(String.valueOf(comboNum));
                            message.addElement(medalTimElem);
                            if (prerogativeModel != null) {
                                PrerogativeChatElem prerogativeElem = new PrerogativeChatElem(prerogativeModel.getType());
                                BaseCustomElem prerogativeCustomElem = new BaseCustomElem(CustomMessage.CustomType.LIVE_RIGHT_ITEM.getValue(),
                                        false, prerogativeElem);
                                TIMCustomElem prerogativeTimElem = new TIMCustomElem();
                                prerogativeTimElem.setData(new Gson().toJson(prerogativeCustomElem).getBytes());
                                message.addElement(prerogativeTimElem);
                            }
                            groupChatPresenter.sendGroupMessage(message);
                        } else {
                            sendCommand(2404, null, null);
                        }
                    } else if (teacherChatPresenter != null) {
                        teacherChatPresenter.sendMessage(message);
                    }
                }
                break;
            // Needs the vote id under key 14 and the answer under key 15.
            case 1601:
                if (exInfo != null && exInfo.containsKey(14) && exInfo.containsKey(15)) {
                    submitVote((String) exInfo.get(14), (String) exInfo.get(15));
                }
                break;
            // The connect id comes from key 104; ids of 0 or less are dropped inside
            // enqueueConnect and dequeueConnect.
            case 1602:
                if (exInfo != null && exInfo.containsKey(104)) {
                    enqueueConnect((int) exInfo.get(104));
                }
                break;
            case 1603:
                if (exInfo != null && exInfo.containsKey(104)) {
                    dequeueConnect((int) exInfo.get(104));
                }
                break;
            case 1604:
                if (exInfo != null && exInfo.containsKey(4)) {
                    onNewMessage((Message) exInfo.get(4));
                }
                break;
            // Records a player event under the live room id, then uses the event as a chance to
            // restart a stopped heartbeat.
            case 1605: {
                int event = (int) exInfo.get(74);
                Bundle bundle = (Bundle) exInfo.get(75);
                SszStatisticsManager.Live()
                        .PlayerEvent()
                        .record(String.valueOf(liveRoomId), event, bundle);
                ensureHeartBeat();
                break;
            }
            // Records the network state. If the room was marked as background, it is switched back
            // to the foreground so heartbeats call the server again, and that switch is recorded.
            case 1606: {
                Bundle bundle = (Bundle) exInfo.get(75);
                if (exInfo != null) {
                    SszStatisticsManager.Live()
                            .NetState()
                            .record(String.valueOf(liveRoomId), bundle, String.valueOf(isForeground), clazzPlanId);
                    if (!isForeground) {
                        isForeground = true;
                        SszStatisticsManager.Event().build(new Builder<EventObject.error_report.heart.error_live_heart_foreground>() {
                            @Override
                            public EventObject.error_report.heart.error_live_heart_foreground build(EventObject.error_report.heart.error_live_heart_foreground event) {
                                event.clazz_plan_id = clazzPlanId;
                                return event;
                            }
                        }).record();
                    }
                }
                ensureHeartBeat();
                break;
            }
            // Shows and records mic-connect errors. Error code 18 is neither shown nor recorded.
            case 1607: {
                int errorCode = (int) exInfo.get(70);
                String errorMsg = (String) exInfo.get(81);
                if (errorMsg == null) {
                    errorMsg = "";
                }
                if (errorCode != 18) {
                    sendCommand("连麦发生错误:" + errorCode);
                    SszStatisticsManager.Live()
                            .AudioEvent()
                            .record(String.valueOf(liveRoomId), errorCode, errorMsg);
                }
                break;
            }
            case 1608:
                if (exInfo != null && exInfo.containsKey(95)) {
                    updateComboNum((int) exInfo.get(95));
                }
                break;
            // Stores the leave-blocking flag that onBack reads.
            case 1610:
                if (exInfo != null && exInfo.containsKey(64)) {
                    isLeaveBlocked = (Boolean) exInfo.get(64);
                }
                break;
            case 1612:
                if (exInfo != null && exInfo.containsKey(104) && exInfo.containsKey(105)) {
                    likeSpeaker((int) exInfo.get(104), (Speaker) exInfo.get(105));
                }
                break;
            // Reads the test id, question id, answer and question list, plus the submit flag under
            // key 110, and passes them to answerMultitest.
            case 1613:
                if (exInfo != null && exInfo.containsKey(109)
                        && exInfo.containsKey(14)
                        && exInfo.containsKey(15)
                        && exInfo.containsKey(4)) {
                    int multitestId = (int) exInfo.get(109);
                    int questionId = (int) exInfo.get(14);
                    String answer = (String) exInfo.get(15);
                    boolean submit = (boolean) exInfo.get(110);
                    List questions = (List) exInfo.get(4);
                    answerMultitest(multitestId, questionId, answer, submit, questions);
                }
                break;
            case 1615:
                if (exInfo != null && exInfo.containsKey(109)) {
                    ((Integer) exInfo.get(109)).intValue();
                }
                break;
            // Updates the streak, then posts a system line built from the correct count and the
            // rate. A fraction of 0.75 gives 75.0; that is at least 50, so a praise line is
            // posted, but only when the streak is now 2 or more. A fraction of 0.4 gives 40.0 and
            // posts the "streak broken" line. Exceptions from missing or mistyped values are
            // printed.
            case 1616:
                if (exInfo != null && exInfo.containsKey(95) && exInfo.containsKey(112)
                        && exInfo.containsKey(111)) {
                    try {
                        updateComboNum((int) exInfo.get(95));
                        int rightCount = (int) exInfo.get(111);
                        float rate = (float) exInfo.get(112) * 100.0F;
                        if (rate >= 50.0F) {
                            if (comboNum >= 2) {
                                String text = String.format("很棒哦~答对%d题，正确率%.1f%s，高于半数，增加%d连，荣升%d连连长。",
                                        rightCount, rate, "%", rightCount, comboNum);
                                onNewMessage(new TextMessage(text, TextMessage.TextType.SYSTEM));
                            }
                        } else {
                            String text = String.format("哎呦呦~答对%d题，正确率%.1f%s，低于半数，你断连了，再接再厉。",
                                    rightCount, rate, "%");
                            onNewMessage(new TextMessage(text, TextMessage.TextType.SYSTEM));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1617:
                stateManager.switchTo(StateCamera.getInstance(), exInfo, returnData);
                break;
            case 1618:
                this.pendingFlag = (Boolean) exInfo.get(4);
                break;
            // Spends a coin for the current vote; the reply decides between 1168 and a toast with
            // 1146.
            case 1619:
                consumeCoin();
                break;
            case 1620:
                showCoinAward();
                break;
            // Adds a system line with the coin amount taken from key 131.
            case 1621:
                if (exInfo != null && exInfo.containsKey(131)) {
                    int amount = (int) exInfo.get(131);
                    String test = String.format("恭喜你从红包中获得%d金币", amount);
                    onNewMessage(new TextMessage(test, TextMessage.TextType.SYSTEM));
                }
                break;
            case 1622:
                if (exInfo != null) {
                    loadScreenshots(exInfo);
                }
                break;
            // The screen can start ranking polling for a test id directly; the start methods
            // ignore the call while a poll of that kind runs.
            case 1623:
                if (exInfo != null && exInfo.containsKey(14)) {
                    startConversationPolling((int) exInfo.get(14));
                }
                break;
            case 1624:
                if (exInfo != null && exInfo.containsKey(14)) {
                    startSpeakingPolling((int) exInfo.get(14));
                }
                break;
            // The plan id under key 13 is parsed to an int and used as the lesson id, so a
            // non-numeric id throws; the screenshot length passed is 2.
            case 1626:
                if (exInfo != null && exInfo.containsKey(13) && exInfo.containsKey(141)) {
                    int lessonId = Integer.valueOf((String) exInfo.get(13)).intValue();
                    long screenshotStart = ((Long) exInfo.get(141)).longValue();
                    createScreenShot(lessonId, screenshotStart, 2);
                }
                break;
            // Opens the RN state for the route link's module, passing the homework id as a string
            // property.
            case 1627:
                if (exInfo != null && exInfo.containsKey(4)) {
                    LiveHeartBeatResultBean.DataBean.RouteLinkBean.ParamBean bean = (LiveHeartBeatResultBean.DataBean.RouteLinkBean.ParamBean) exInfo.get(4);

                    Cargo cargo = Cargo.create();
                    cargo.put(25, bean.getModule());
                    JavaOnlyMap javaMap = new JavaOnlyMap();
                    javaMap.putString("homework_id", String.valueOf(bean.getHomework_id()));
                    cargo.put(21, javaMap);
                    stateManager.switchTo(StateRN.newInstance(), cargo, returnData, true);
                    cargo.clear();
                }
                break;
            // Quits the group chat when a presenter exists. Only a successful quit clears
            // groupJoined, which lets ensureChatConnected rejoin later. The command is also passed
            // to the base State.
            case 1628:
                if (groupChatPresenter != null) {
                    TIMGroupManager.getInstance().quitGroup(chatroomId, new SszTIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            super.onError(code, desc);
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            groupJoined = false;
                        }
                    });
                }
                ret = super.handleCommand(api, stateManager, cmdCode, exInfo, returnData);
                break;
            case 1629:
                if (groupChatPresenter != null) {
                    groupChatPresenter.stop();
                }
                ret = super.handleCommand(api, stateManager, cmdCode, exInfo, returnData);
                break;
            case 1630:
                stopReportPolling();
                ret = super.handleCommand(api, stateManager, cmdCode, exInfo, returnData);
                break;
            case 1631:
                isForeground = false;
                break;
            // IM connection states: connecting shows a note and sends 2404, connected repairs the
            // chat and shows a note, disconnected only shows a note, and 3003 sends 2404.
            case 3000:
                notifyMessage("登录中");
                sendCommand(2404, null, null);
                break;
            case 3001:
                ensureChatConnected();
                notifyMessage("已连接");
                break;
            case 3002:
                notifyMessage("服务器中断");
                break;
            case 3003:
                sendCommand(2404, null, null);
                break;
            // Both add a local system line to the chat and show a toast.
            case 4100:
                onNewMessage(new TextMessage("你的想法被老师点赞了，好棒呀", TextMessage.TextType.SYSTEM));
                sendCommand("你的想法被老师点赞了");
                break;
            case 4101:
                onNewMessage(new TextMessage("扰乱课堂秩序，扣50金币，下次请认真完成老师布置的作业", TextMessage.TextType.SYSTEM));
                sendCommand("扰乱课堂秩序，扣50金币，下次请认真完成老师布置的作业");
                break;
            // Opens the photo editor for the File under key 5, but only while this state is
            // active.
            case 0:
                openPhotoEdit((File) exInfo.get(5));
                break;
            case 8:
                LogUtil.info("lyg", "On_Resume");
                ensureHeartBeat();
                break;
            case 15:
                leaveRoom();
                break;
            // Reports the stored eye protection switch to the screen under key 132.
            case 3902: {
                Cargo cargo = Cargo.create();
                cargo.put(132, Boolean.valueOf(StorageService.getInstance().getUserPreferences().isEyeProtectionMode()));
                sendCommand(2606, cargo, null);
                break;
            }
            default: {
                ret = super.handleCommand(api, stateManager, cmdCode, exInfo, returnData);
            }

        }

        return ret;
    }

    /**
     * Tells VoteHelper a coin is being spent, then asks the server to spend it for the current
     * vote. The reply's streak count is applied, and use_card decides the follow-up: 1 sends 1168,
     * any other value shows a toast and sends 1146. Exceptions while reading the reply are
     * swallowed.
     */
    private void consumeCoin() {
        VoteHelper.recordCardClick();
        NetService.getInstance().getBusinessService().consumeCoin(clazzPlanId, 1, currentVoteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((ConsumeCoin) resultBean);
                    }

                    public void handleSuccess(@NonNull ConsumeCoin resultBean) {
                        try {
                            updateComboNum(resultBean.getData().getComboNum());
                            if (resultBean.getData().getUse_card() == 1) {
                                StateLiveRoom.this.sendCommand(1168, null, null);
                            } else {
                                showToastTip("已使用免错卡，连对记录回来了(＾ω＾)");
                                StateLiveRoom.this.sendCommand(1146, null, null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Opens the photo editor with the captured file as source and a fresh camera URI from FileUtil
     * as output; nothing happens when this state is not active.
     */
    private void openPhotoEdit(File imagePath) {
        if (isAttached()) {
            Cargo data = Cargo.create();
            data.put(38, Uri.fromFile(imagePath));
            data.put(39, FileUtil.newCameraImageUri());
            ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), data, null);
            data.clear();
        }
    }

    /**
     * Polls the class report for a multi-question test, sending the last version seen. A "not
     * modified" reply (not_modify == 1) sends 1136 with null and keeps the version. Otherwise the
     * version is stored and the data sent. For example, version 0 gets full data with version 5,
     * the next poll sends 5, and an unchanged report then comes back as null.
     */
    private void reportProgress(int multitestId) {
        NetService.getInstance().getBusinessService().report(multitestId, reportVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((MultitestReportBean) resultBean);
                    }

                    public void handleSuccess(@NonNull MultitestReportBean resultBean) {
                        Cargo data = null;
                        if (resultBean.getData().getNot_modify() != 1) {
                            StateLiveRoom.this.reportVersion = resultBean.getData().getVersion();
                            data = Cargo.create();
                            data.put(4, resultBean.getData());
                        }
                        StateLiveRoom.this.sendCommand(1136, data, null);
                        if (data != null) {
                            data.clear();
                        }

                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });

    }

    /**
     * Saves one answer and optionally submits. A non-empty answer is recorded in statistics and
     * sent through a RetryWithDelay wrapper; on success the screen gets 1133, and the submit
     * starts only then, so the last answer is stored before submitting. A failed answer never
     * submits. An empty answer with submit set submits straight away.
     */
    private void answerMultitest(int multitestId, int questionId, String answer, boolean submit, List<MultiVotingBean.Test.QuestionBean> questions) {
        if (!TextUtils.isEmpty(answer)) {
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_answer_multi>() {
                @Override
                public EventObject.live.vote.vote_answer_multi build(EventObject.live.vote.vote_answer_multi event) {
                    event.clazz_plan_id = clazzPlanId;
                    event.id = String.valueOf(multitestId);
                    event.question_id = String.valueOf(questionId);
                    event.answer = answer;
                    return event;
                }
            }).record();
            NetService.getInstance().getBusinessService().answer(multitestId, questionId, answer)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 1000))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            Cargo data = Cargo.create();
                            data.put(109, Integer.valueOf(multitestId));
                            data.put(14, Integer.valueOf(questionId));
                            StateLiveRoom.this.sendCommand(1133, data, null);
                            data.clear();
                            if (submit) {
                                StateLiveRoom.this.submitMultitest(multitestId, questions);
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            showToastTip(errorMsg);
                        }
                    });
        } else if (submit) {
            submitMultitest(multitestId, questions);
        }
    }

    /**
     * Records the submit statistics before the request. On success the screen gets 1134 and report
     * polling starts for the same test id.
     */
    private void submitMultitest(int multitestId, List<MultiVotingBean.Test.QuestionBean> questions) {
        reportMultitestSubmit(multitestId, questions);
        NetService.getInstance().getBusinessService().submit(multitestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((SubmitMultiVotingBean) resultBean);
                    }

                    public void handleSuccess(@NonNull SubmitMultiVotingBean resultBean) {
                        Cargo data = Cargo.create();
                        data.put(4, resultBean.getData());
                        StateLiveRoom.this.sendCommand(1134, data, null);
                        StateLiveRoom.this.startReportPolling(multitestId);
                        data.clear();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Records statistics about the submitted test. Only questions with a selected option enter the
     * answered, fail and right tallies, and "right" means a case-insensitive match of the
     * selection with getAnswer(). With 3 questions selected "A", "b" and nothing, and answers "A",
     * "B" and "C", right is 2 and wrong_number is 3 - 2 = 1. Exceptions are printed so statistics
     * never block submitting.
     */
    private void reportMultitestSubmit(int multitestId, List<MultiVotingBean.Test.QuestionBean> questions) {
        try {
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_submit_multi>() {
                @Override
                public EventObject.live.vote.vote_submit_multi build(EventObject.live.vote.vote_submit_multi event) {
                    event.clazz_plan_id = clazzPlanId;
                    event.id = String.valueOf(multitestId);
                    if (questions != null) {
                        int all = questions.size();
                        int unanswered = 0;
                        int fail = 0;
                        int right = 0;
                        for (MultiVotingBean.Test.QuestionBean question : questions) {
                            if (!TextUtils.isEmpty(question.selectedOption)) {
                                if (question.isAnswered) {
                                    unanswered++;
                                } else {
                                    fail++;
                                }
                                if (question.selectedOption.equalsIgnoreCase(question.getAnswer())) {
                                    right++;
                                }
                            }
                        }
                        event.num = String.valueOf(all);
                        event.answer_number = String.valueOf(unanswered);
                        event.unanswered_number = String.valueOf(all - unanswered);
                        event.fail_number = String.valueOf(fail);
                        event.right_number = String.valueOf(right);
                        event.wrong_number = String.valueOf(all - right);
                    }
                    return event;
                }
            }).record();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to create a screenshot for the lesson and account. An ok reply sends 1158 to
     * the receiver, the same command used for a pushed SCREEN_SHOT_CREATE.
     */
    private void createScreenShot(int lessonId, long screenshotStart, int screenshotLength) {
        NetService.getInstance().getBusinessService().createScreenShot(lessonId, screenshotStart, screenshotLength, PersonManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        if (resultBean.isOk()) {
                            StateLiveRoom.this.receiver.receiveCommand(1158, null, null);
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });

    }

    /**
     * The parameter named clazzPlanId hides the static field of that name. Ids of 0 or less and a
     * null speaker are ignored. The like count sent with 1126 is the size of the returned student
     * id list, or 0 when the data or list is missing.
     */
    private void likeSpeaker(int clazzPlanId, Speaker speaker) {
        if (clazzPlanId <= 0 || speaker == null) {
            return;
        }
        MicConnectHelper.recordMicClickLike(String.valueOf(clazzPlanId), String.valueOf(speaker.getId()));
        NetService.getInstance().getBusinessService().likeConnect(clazzPlanId, speaker.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver, "connect/like", String.valueOf(clazzPlanId)) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((ConnectLikeResultBean) resultBean);
                    }

                    public void handleSuccess(@NonNull ConnectLikeResultBean resultBean) {
                        int likeCount = resultBean.getData() != null && resultBean.getData().getStudentIdList() != null
                                ? resultBean.getData().getStudentIdList().size() : 0;
                        Cargo data = Cargo.create();
                        data.put(4, Integer.valueOf(likeCount));
                        StateLiveRoom.this.sendCommand(1126, data, null);
                        data.clear();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }

                });
    }

    /**
     * Leaves the mic-connect queue for a positive connect id and passes the returned queue to the
     * screen through onConnectQueue.
     */
    private void dequeueConnect(int connectId) {
        if (connectId > 0) {
            NetService.getInstance().getBusinessService().dequeueConnect(connectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber(receiver, "connect/dequeue", String.valueOf(connectId)) {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            handleSuccess((ConnectResultBean) resultBean);
                        }

                        public void handleSuccess(@NonNull ConnectResultBean resultBean) {
                            if (resultBean.getData() != null) {
                                StateLiveRoom.this.onConnectQueue(resultBean.getData());
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            showToastTip(errorMsg);
                        }
                    });

        }
    }

    /**
     * Joins the mic-connect queue for a positive connect id; the returned queue goes to the screen
     * through onConnectQueue.
     */
    private void enqueueConnect(int connectId) {
        if (connectId > 0) {
            NetService.getInstance().getBusinessService().enqueueConnect(connectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber(receiver, "connect/enqueue", String.valueOf(connectId)) {
                        @Override
                        public void onSuccess(@NonNull ResultBean resultBean) {
                            handleSuccess((ConnectResultBean) resultBean);
                        }

                        public void handleSuccess(@NonNull ConnectResultBean resultBean) {
                            if (resultBean.getData() != null) {
                                StateLiveRoom.this.onConnectQueue(resultBean.getData());
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg) {
                            showToastTip(errorMsg);
                        }
                    });
        }
    }

    /**
     * Wraps the connect queue under key 4 and sends it as 1116.
     */
    private void onConnectQueue(@NonNull ConnectQueueBean msg) {
        Cargo data = Cargo.create();
        data.put(4, msg);
        sendCommand(1116, data, null);
        data.clear();
    }

    /**
     * Wraps a connect-change element under key 4 and sends it as 1129.
     */
    private void onConnectChange(@NonNull ConnectChangeElem msg) {
        Cargo data = Cargo.create();
        data.put(4, msg);
        sendCommand(1129, data, null);
        data.clear();
    }

    /**
     * Sends 1118 before requesting the plan detail and applies the reply through applyClazzDetail.
     * A failure shows a toast, while a network error sends 1120 after the base handling.
     */
    private void loadClazzDetail(boolean connectLive) {
        sendCommand(1118, null, null);
        NetService.getInstance().getBusinessService().getLiveDetail(clazzPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((ClazzPlanDetailBean) resultBean);
                    }

                    public void handleSuccess(@NonNull ClazzPlanDetailBean resultBean) {
                        StateLiveRoom.this.applyClazzDetail(resultBean, connectLive);
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        StateLiveRoom.this.sendCommand(1120, null, null);
                    }
                });
    }


    /**
     * Applies a plan detail. The UI lists, vote state, team, dates, chat room and live room id are
     * stored; on the first load (connectLive) subjects are subscribed and the room entered; then
     * the detail goes to the screen, sign-in is scheduled or shown, the streak and teacher sex are
     * applied, and the device check runs at most once a day. A reply without data leaves through
     * onBack.
     */
    private void applyClazzDetail(@NonNull ClazzPlanDetailBean resultBean, boolean connectLive) {
        enterTime = System.currentTimeMillis();
        ClazzPlanDetailBean.DataBean data = resultBean.getData();
        if (data != null) {
            isTrial = data.isTrial();
            applyNameIcons(data.getUi());
            applySystemMsgs(data.getUi());
            handleVoteResult(data);
            clazzPlan = data.getClazzPlan();
            if (clazzPlan != null) {
                teacherId = clazzPlan.getTeacherId();
                team = clazzPlan.getTeam();
                clazzId = clazzPlan.getClazzId();
                if (connectLive) {
                    // Subscribing here, after team has been stored, satisfies initSubjects' need
                    // for the team id; a reload with connectLive false skips it.
                    initSubjects();
                }
                // startDate holds the parsed stop time and openDate the start time. An unparsable
                // string gives 0, which disables the stop check in sendHeartBeat.
                Date startDate = TimeUtil.parseDateTime(clazzPlan.getStopTime());
                Date openDate = TimeUtil.parseDateTime(clazzPlan.getStartTime());
                if (startDate != null) {
                    stopTime = startDate.getTime();
                } else {
                    stopTime = 0;
                }
                if (openDate != null) {
                    startTime = openDate.getTime();
                } else {
                    startTime = 0;
                }
                uploadImReceive = data.isUploadImReceive();
                // Only a plan with a live room and a chat room id joins the group chat; the master
                // id for the private chat is taken from the team at the same time.
                if (!((clazzPlan.getLiveroom() == null)
                        || (clazzPlan.getLiveroom().getChatroomId() == null))) {
                    chatroomId = clazzPlan.getLiveroom().getChatroomId();
                    if (clazzPlan.getTeam().getMaster() != null) {
                        masterId = String.valueOf(clazzPlan.getTeam().getMaster().getIdX());
                    }
                    joinChatGroup(chatroomId);
                }
                if (clazzPlan.getLiveroom() != null) {
                    liveRoomId = clazzPlan.getLiveroom().getId();
                }
                if (connectLive) {
                    isForeground = true;
                    enterRoom();
                }
                Cargo data1 = Cargo.create();
                data1.put(4, data);
                // The UI block is copied onto the plan before the detail is sent as 1109, so
                // screen code reading the plan sees it too.
                clazzPlan.setUi(data.getUi());
                sendCommand(1109, data1, null);
                data1.clear();
                // For a student who has not signed in, class types 1 to 5 schedule the sign-in
                // through SignHelper at the plan start time; any other type shows the sign-in
                // dialog at once and records that.
                if (!data.isHasSignIn()) {
                    SignHelper.recordSignStart();
                    switch (clazzPlan.getClazz().getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            SignHelper.loadAttendanceRecord(startTime);
                            break;
                        default:
                            Cargo signExInfo = Cargo.create();
                            signExInfo.put(13, clazzPlanId);
                            showDialog(SignInDialog.class, signExInfo);
                            SszStatisticsManager.Event().build(new Builder<EventObject.live.sign.sign_show_dialog_common>() {
                                @Override
                                public EventObject.live.sign.sign_show_dialog_common build(EventObject.live.sign.sign_show_dialog_common event) {
                                    event.clazz_plan_id = clazzPlanId;
                                    return event;
                                }
                            }).record();
                            break;
                    }
                }
                updateComboNum(data.getComboNum());
                sendCommand(2403, null, null);
                BonusHelper.setTeacherGender(clazzPlan.getTeacher().getSex());
                DistractionHelper.setDialogStyle(clazzPlan.getTeacher().getSex());
                // A device below spec sends 1178 when the required core count exceeds the real one
                // or the required memory exceeds the memory value divided by 1024 twice. For
                // example, requiring 4 cores on a 2-core device qualifies. Readings of 0 or less
                // skip that comparison, and a tip time dated today skips the check.
                if (deviceRequire != null) {
                    boolean shownToday = TimeUtil.isToday(StorageService.getInstance().getUserStorage().getLastDeviceTipTime());
                    if (shownToday) {
                        return;
                    }
                    int cpuCount = CPUUtil.getCpuCount();
                    long totalMemory = MemoryUtil.getTotalMemory(LiveApplicationLike.application) / 1024 / 1024;
                    if (((cpuCount > 0) && (deviceRequire.getCpuCore() > cpuCount)) || ((totalMemory > 0) && (deviceRequire.getMemory() > totalMemory))) {
                        sendCommand(1178, null, null);
                    }
                }
            }
        } else {
            exit();
        }
    }

    /**
     * Any exception, such as a null ui, is swallowed and the field keeps its value, which is null
     * after resetRoomState.
     */
    private void applyNameIcons(ClazzPlanDetailBean.DataBean.UI ui) {
        try {
            nameIcons = ui.getNameIcons();
        } catch (Exception e) {

        }
    }

    private void applySystemMsgs(ClazzPlanDetailBean.DataBean.UI ui) {
        try {
            systemMsgs = ui.getSystemMsgs();
        } catch (Exception e) {

        }
    }

    /**
     * Sends the whole plan detail under key 4 as 1170.
     */
    private void handleVoteResult(ClazzPlanDetailBean.DataBean data) {
        Cargo exInfo = Cargo.create();
        exInfo.put(4, data);
        sendCommand(1170, exInfo, null);
        exInfo.clear();
    }


    /**
     * Asks the game service over NATS, with a JSON body holding the user id and the plan id. In an
     * ok reply, a game that needsShowGameAsk sends 1147 with the game, status 2 sends 1149, and a
     * reply without data also sends 1149. An exception while reading the reply sends 1150; non-ok
     * replies and request errors are ignored.
     */
    private void checkGameStatus() {
        try {
            String content = String.format("{\"data\":{\"user_id\":%s,\"platform\":2,\"clazz_plan_id\":%s}}", PersonManager.getInstance().getUserId(), clazzPlanId);
            NATSManager.getInstance().request(Subject.heartbeatEvent, content.getBytes(), new NATSManager.RequestCallBack<DataGameBean>() {

                @Override
                public void onSuccess(NATSReplyBean<DataGameBean> reply) {
                    super.onSuccess(reply);
                    try {
                        if (reply.isOk()) {
                            DataGameBean gameData = reply.getData();
                            if (gameData != null) {
                                Game game = gameData.getGame();
                                if (game.needShowGameAsk()) {
                                    Cargo exInfo = Cargo.create();
                                    exInfo.put(4, game);
                                    StateLiveRoom.this.sendCommand(1147, exInfo, null);
                                    exInfo.clear();
                                }
                                if (game.getStatus() == 2) {
                                    StateLiveRoom.this.sendCommand(1149, null, null);
                                }
                            } else {
                                StateLiveRoom.this.sendCommand(1149, null, null);
                            }
                        }
                    } catch (Exception e) {
                        StateLiveRoom.this.sendCommand(1150, null, null);
                    }
                }

                @Override
                public void onError(Exception exception) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the class group once the IM login exists. On success it marks the group joined,
     * rebuilds the group presenter and, once per visit, shows either the welcome line plus the
     * plan's system lines (when no history was stored) or the stored history as 1100. The teacher
     * chat is rebuilt at once, without waiting for the join. Running out of memory is reported and
     * handed to CreateThreadExceptionStrategy.
     */
    private void joinChatGroup(String chatroomId) {
        try {
            if (TextUtils.isEmpty(chatroomId)) {
                return;
            }
            String personId = TIMManager.getInstance().getLoginUser();
            if (TextUtils.isEmpty(personId)) {
                // 没有登陆im之前，不加群聊
                return;
            }
            TIMGroupManager.getInstance().applyJoinGroup(chatroomId, "", new SszTIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    StateLiveRoom.this.onError(code, desc, null);
                    groupJoined = false;
                }

                @Override
                public void onSuccess() {
                    groupJoined = true;
                    Log.d("lalala", "applyJoinGroup onSuccess: ");
                    initGroupChat();
                    if (!historyLoaded) {
                        if (groupMessages.isEmpty()) {
                            onNewMessage(new TextMessage("你已进入直播间，准备上课啦～", TextMessage.TextType.SYSTEM));
                            if (StateLiveRoom.systemMsgs != null) {
                                for (ClazzPlanDetailBean.DataBean.Msg msg : StateLiveRoom.systemMsgs) {
                                    if (msg != null && !TextUtils.isEmpty(msg.getMsg())) {
                                        onNewMessage(new TextMessage(msg.getMsg(), TextMessage.TextType.SYSTEM));
                                    }
                                }
                            }
                        } else {
                            Cargo exInfo = Cargo.create();
                            exInfo.put(10, groupMessages);
                            StateLiveRoom.this.sendCommand(1100, exInfo, null);
                            exInfo.clear();
                        }
                        historyLoaded = true;
                    }
                }
            });
            // Runs right after the join request is sent, not from its callback.
            initTeacherChat();
        } catch (OutOfMemoryError e) {
            ExceptionUtil.report(e);
            CreateThreadExceptionStrategy.reportThreadCreateOom();
        }
    }

    /**
     * Always replaces the teacher presenter: any old one is stopped, then a C2C presenter for
     * "imt_" plus masterId loads the latest history and sends a read receipt.
     */
    public void initTeacherChat() {
        if (teacherChatPresenter != null) {
            teacherChatPresenter.stop();
            teacherChatPresenter = null;
        }

        if (teacherChatPresenter == null) {
            teacherChatPresenter = new ChatPresenter(this, "imt_" + masterId, TIMConversationType.C2C);
            if (privateMessages != null) {
                privateMessages.clear();
            }
            teacherChatPresenter.loadLatestHistory(null);
            teacherChatPresenter.sendReadReceipt();
        }
    }

    /**
     * Always replaces the group presenter with a new one for chatroomId and starts it; the old
     * presenter is stopped first so two do not report messages at once.
     */
    public void initGroupChat() {
        if (groupChatPresenter != null) {
            groupChatPresenter.stop();
            groupChatPresenter = null;
        }

        if (groupChatPresenter == null) {
            groupChatPresenter = new ChatPresenter(this, chatroomId, TIMConversationType.Group);
            groupChatPresenter.start();
        }
    }

    /**
     * Sends the vote answer. A successful reply with data marks the vote answered, sends 1122 with
     * the result and passes it to handleVoteResult. Error 1205 also sends 1122, with null.
     */
    private void submitVote(String voteId, String answer) {
        NetService.getInstance().getBusinessService().doVote(voteId, answer)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver, "vote/do_vote", voteId) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((DoVoteResultBean) resultBean);
                    }

                    public void handleSuccess(@NonNull DoVoteResultBean resultBean) {
                        if (resultBean.isOk() && resultBean.getData() != null) {
                            // 投过票了
                            answeredVoteIds.add(voteId);
                            Cargo exInfo1 = Cargo.create();
                            exInfo1.put(4, resultBean.getData());
                            StateLiveRoom.this.sendCommand(1122, exInfo1, null);
                            exInfo1.clear();
                            StateLiveRoom.this.handleVoteResult(resultBean.getData());
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                        if (errorNo == 1205) {
                            StateLiveRoom.this.sendCommand(1122, null, null);
                        }
                    }
                });
    }

    /**
     * Marks the result as an answer update, timestamps it under key 31 and sends it as 1107 with a
     * statistics record. Type 4 votes send nothing.
     */
    private void handleVoteResult(DoVoteResultBean.DataBean data) {
        if (data == null) {
            return;
        }
        data.updateAnswerResult = true;
        Cargo exInfo = Cargo.create();
        exInfo.put(4, data);
        exInfo.put(31, Long.valueOf(System.currentTimeMillis()));
        if (data.getType() != 4) {
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_result_single>() {
                @Override
                public EventObject.live.vote.vote_result_single build(EventObject.live.vote.vote_result_single event) {
                    event.clazz_plan_id = clazzPlanId;
                    event.id = String.valueOf(data.getVoteId());
                    return event;
                }
            }).record();
            sendCommand(1107, exInfo, null);
        }
    }

    /**
     * Starts polling the results of one vote: the task runs at once and then every refreshInterval
     * seconds (10 gives 10000 ms). The request is made on the Timer thread and only the reply
     * moves to the main thread. While a poll runs, a call for another vote id is ignored until
     * stopVotePolling clears the pair.
     */
    private void startVotePolling(String voteId) {
        if (voteResultTimer != null || voteResultTask != null) {
            return;
        }
        voteResultTimer = new Timer();
        voteResultTask = new TimerTask() {
            @Override
            public void run() {
                NetService.getInstance().getBusinessService().getVoteResults(clazzPlanId, voteId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkSubscriber(StateLiveRoom.this.receiver, "vote/vote_result_online", voteId) {
                            @Override
                            public void onSuccess(@NonNull ResultBean resultBean) {
                                handleSuccess((VoteResultBean) resultBean);
                            }

                            public void handleSuccess(@NonNull VoteResultBean resultBean) {
                                Cargo exInfo1 = Cargo.create();
                                exInfo1.put(4, resultBean.getData());
                                StateLiveRoom.this.sendCommand(1107, exInfo1, null);
                                exInfo1.clear();
                            }

                            @Override
                            public void onFail(int errorNo, String errorMsg) {
                                showToastTip(errorMsg);
                            }
                        });
            }
        };
        voteResultTimer.schedule(voteResultTask, 0, refreshInterval * 1000);
    }

    /**
     * Polls the speaking ranking for one test with the same guard and period as vote polling.
     */
    private void startSpeakingPolling(final int readAloudId) {
        if (speakingRankingTimer != null || speakingRankingTask != null) {
            return;
        }
        speakingRankingTimer = new Timer();
        speakingRankingTask = new TimerTask() {
            @Override
            public void run() {
                fetchSpeakingRanking(readAloudId);
            }
        };
        speakingRankingTimer.schedule(speakingRankingTask, 0, refreshInterval * 1000);
    }

    /**
     * Polls the multi-question report for one test; reportVersion carries the last version seen
     * between runs.
     */
    private void startReportPolling(final int multitestId) {
        if (reportTimer != null || reportTask != null) {
            return;
        }
        reportTimer = new Timer();
        reportTask = new TimerTask() {
            @Override
            public void run() {
                reportProgress(multitestId);
            }
        };
        reportTimer.schedule(reportTask, 0, refreshInterval * 1000);
    }

    /**
     * Polls the conversation ranking for one test with the same guard and period as the other
     * polls.
     */
    private void startConversationPolling(final int conversationId) {
        if (conversationRankingTimer != null || conversationRankingTask != null) {
            return;
        }
        conversationRankingTimer = new Timer();
        conversationRankingTask = new TimerTask() {
            @Override
            public void run() {
                fetchConversationRanking(conversationId);
            }
        };
        conversationRankingTimer.schedule(conversationRankingTask, 0, refreshInterval * 1000);
    }

    /**
     * Fetches the speaking ranking once. The reply is tagged with the test id as its vote id
     * before being sent as 1160, so the screen can tell which test it belongs to.
     */
    private void fetchSpeakingRanking(final int readAloudId) {
        NetService.getInstance().getBusinessService().getSpeakVoteResults(String.valueOf(readAloudId), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver, "speaking_test/live_ranking_list") {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((SpeakerResultBean) resultBean);
                    }

                    public void handleSuccess(@NonNull SpeakerResultBean resultBean) {
                        Cargo exInfo = Cargo.create();
                        resultBean.getData().setVoteId(String.valueOf(readAloudId));
                        exInfo.put(4, resultBean.getData());
                        StateLiveRoom.this.sendCommand(1160, exInfo, null);
                        exInfo.clear();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Fetches the conversation ranking once, tags it with the test id and sends it as 1161.
     */
    private void fetchConversationRanking(int conversationId) {
        NetService.getInstance().getBusinessService().getConversationVoteResults(String.valueOf(conversationId), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver, "conversation_test/live_ranking_list") {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        handleSuccess((ConversationTestBean) resultBean);
                    }

                    public void handleSuccess(@NonNull ConversationTestBean resultBean) {
                        Cargo exInfo = Cargo.create();
                        resultBean.getData().setVoteId(String.valueOf(conversationId));
                        exInfo.put(4, resultBean.getData());
                        StateLiveRoom.this.sendCommand(1161, exInfo, null);
                        exInfo.clear();
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Cancels and nulls both the timer and its task; the start method checks both, so leaving
     * either set would block the next start.
     */
    private void stopVotePolling() {
        if (voteResultTimer != null) {
            voteResultTimer.cancel();
            voteResultTimer = null;
        }
        if (voteResultTask != null) {
            voteResultTask.cancel();
            voteResultTask = null;
        }
    }

    private void stopSpeakingPolling() {
        if (speakingRankingTimer != null) {
            speakingRankingTimer.cancel();
            speakingRankingTimer = null;
        }
        if (speakingRankingTask != null) {
            speakingRankingTask.cancel();
            speakingRankingTask = null;
        }
    }

    private void stopConversationPolling() {
        if (conversationRankingTimer != null) {
            conversationRankingTimer.cancel();
            conversationRankingTimer = null;
        }
        if (conversationRankingTask != null) {
            conversationRankingTask.cancel();
            conversationRankingTask = null;
        }
    }

    private void stopReportPolling() {
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
        if (reportTask != null) {
            reportTask.cancel();
            reportTask = null;
        }
    }

    /**
     * Sends a connection status note under key 16 as 1117.
     */
    private void notifyMessage(String message) {
        Cargo exInfo = Cargo.create();
        exInfo.put(16, message);
        sendCommand(1117, exInfo, null);
        exInfo.clear();
    }

    /**
     * Handles one live chat message. handleCustomEvent runs first so control messages act even
     * when they stay hidden, and a hidden message only sends 1103. A visible non-C2C message is
     * appended to the group list and sent as 1101. A private message from the master or from the
     * user is named after the master, stored, acknowledged with a read receipt and sent as 1153,
     * plus 1154 when the teacher, the conversation's peer, sent it. Coin messages then open
     * their dialog through handleCustomMessage.
     */
    @Override
    public void onNewMessage(@Nullable Message message) {
        handleCustomEvent(message);
        if (isMessageHidden(message)) {
            sendCommand(1103, null, null);
        } else {
            // message is non-null here because isMessageHidden treats null as hidden.
            TIMConversation conversation = message.getMessage().getConversation();
            if (conversation != null && conversation.getType() != TIMConversationType.C2C) {
                groupMessages.add(message);
                Cargo exInfo = Cargo.create();
                exInfo.put(8, message);
                sendCommand(1101, exInfo, null);
                exInfo.clear();
            } else if (teacherChatPresenter != null && conversation != null &&
                    (message.getMessage().getSender().equals("imt_" + masterId) || message.isSelf())) {
                // 私聊, 且是自己发的或者发给自己的
                if (team != null && team.getMaster() != null) {
                    message.setCustomName(team.getMaster().getUsername());
                }
                privateMessages.add(message);
                teacherChatPresenter.sendReadReceipt();
                Cargo exInfo = Cargo.create();
                exInfo.put(8, message);
                sendCommand(1153, exInfo, null);
                exInfo.clear();
                if (message.getMessage().getSender().equals(conversation.getIdentifer())) {
                    Cargo exInfo2 = Cargo.create();
                    exInfo2.put(8, message);
                    sendCommand(1154, exInfo2, null);
                    exInfo2.clear();
                }
            }
        }
        handleCustomMessage(message);
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    /**
     * A SEND_COIN message opens the coin dialog with its data and send timestamp, then marks the
     * group conversation read.
     */
    public void handleCustomMessage(@Nullable Message message) {
        if (message instanceof CustomMessage) {
            CustomMessage model = (CustomMessage) message;
            if (model.getType() == CustomMessage.CustomType.SEND_COIN) {
                Cargo data = Cargo.create();
                data.put(4, model.getData());
                data.put(31, Long.valueOf(model.getMessage().timestamp()));
                showDialog(CoinReceiveDialog.class, data);
                groupChatPresenter.getConversation().setReadMessage();
            }
        }
    }

    /**
     * Inserts a history batch. Each message is put at index 0 in turn, so a batch [m0, m1, m2]
     * ends as [m2, m1, m0] ahead of the older entries, and every message except the last takes its
     * shown time from the next one in the batch. Private C2C messages must also fall inside class
     * time. Afterwards the whole group list is sent as 1100 and a non-empty private list as 1153.
     */
    @Override
    public void onNewMessages(List<Message> msgs) {
        for (int i = 0; i < msgs.size(); i++) {
            Message msg = msgs.get(i);
            TIMConversation conversation = msg.getMessage().getConversation();
            if (conversation!=null&&conversation.getType() != TIMConversationType.Group) {
                if (conversation.getType() == TIMConversationType.C2C && !isMessageHidden(msg) && !isOutOfClassTime(msg)) {
                    if (team != null && team.getMaster() != null) {
                        msg.setCustomName(team.getMaster().getUsername());
                    }
                    if (i != msgs.size() - 1) {
                        msg.updateShowTime(msgs.get(i + 1).getMessage());
                        privateMessages.add(0, msg);
                    } else {
                        privateMessages.add(0, msg);
                    }
                }
            } else {
                if (!isMessageHidden(msg)) {
                    if (i != msgs.size() - 1) {
                        msg.updateShowTime(msgs.get(i + 1).getMessage());
                        groupMessages.add(0, msg);
                    } else {
                        groupMessages.add(0, msg);
                    }
                }
            }
        }

        Cargo data1 = Cargo.create();
        data1.put(10, groupMessages);
        sendCommand(1100, data1, null);
        data1.clear();
        if (privateMessages != null && privateMessages.size() != 0) {
            Cargo data2 = Cargo.create();
            data2.put(10, privateMessages);
            sendCommand(1153, data2, null);
            data2.clear();
        }
    }

    /**
     * IM errors are handed to postMessageWithData unchanged.
     */
    @Override
    public void onError(int code, String desc, IContainer data) {
        postMessageWithData(code, desc, data);
    }

    /**
     * Decides whether a chat message stays off the screen. Null, image, voice and deleted messages
     * are always hidden. Mute controls count only from this class chat room, a user mute is shown
     * only when it targets a team member, NOT_SUPPORT and coin messages are hidden, and other
     * custom types follow isShowable. Private messages are shown. Group messages with a sender
     * profile are shown for this team's tutor notes, the teacher and team members, and hidden
     * otherwise.
     */
    private boolean isMessageHidden(Message message) {
        if (message == null || message instanceof ImageMessage || message instanceof VoiceMessage
                || message.getMessage().status() == TIMMessageStatus.HasDeleted) {
            return true;
        } else {
            TIMConversation conversation = message.getMessage().getConversation();
            if (message instanceof CustomMessage) {
                CustomMessage customMessage = (CustomMessage) message;
                if (customMessage.getType() == CustomMessage.CustomType.SHUTUP_TEAM) {
                    ShutupTeamElem elem = (ShutupTeamElem) customMessage.getData();
                    // A team mute from another group is hidden; for this group it is shown only
                    // when its team id, compared as a string, equals the user's team id, for
                    // example "12" for team 12.
                    if (!message.getMessage().getConversation().getPeer().equals(chatroomId)) {
                        // 自定义消息限定本群才有效
                        return true;
                    }
                    if (team != null && customMessage.isDisplay()) {
                        return !elem.getTeamId().equals(String.valueOf(team.getId()));
                    }
                }

                if (customMessage.getType() == CustomMessage.CustomType.SHUTUP_GROUP) {
                    if (!message.getMessage().getConversation().getPeer().equals(chatroomId)) {
                        // 自定义消息限定本群才有效
                        return true;
                    }
                }

                if (customMessage.getType() == CustomMessage.CustomType.SHUTUP_USER) {
                    if (!message.getMessage().getConversation().getPeer().equals(chatroomId)) {
                        // 自定义消息限定本群才有效
                        return true;
                    }
                    ShutupUserElem elem = (ShutupUserElem) customMessage.getData();
                    if (team != null && customMessage.isDisplay()) {
                        // Returns false (shown) only when the muted user id matches one of the
                        // team's students.
                        for (int studentId : team.getStudents()) {
                            if (elem.getUserId() == studentId) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
                if (customMessage.getType() == CustomMessage.CustomType.NOT_SUPPORT) {
                    return true;  // 不支持的消息
                }
                if (customMessage.getType() == CustomMessage.CustomType.SEND_COIN) {
                    return true;
                }
                // Every other custom type is shown only when it is marked showable.
                return !customMessage.isDisplay();
            } else if (conversation != null && conversation.getType() == TIMConversationType.C2C) {
                // 私聊来的消息
                return false;
            } else if (team != null && message.getMessage() != null && message.getMessage().getSenderProfile() != null &&
                    message.getMessage().getSenderProfile().getIdentifier() != null) {

                // 如果有助教老师信息
                if (message.getMessage().getElementCount() > 0) {
                    // A tutor element makes the message visible only when its team list contains
                    // this team; a text message is then marked TUTOR, with the first student id as
                    // cursor and the first student name as remark.
                    for (int i = 0; i < message.getMessage().getElementCount(); i++) {
                        TIMElem element = message.getMessage().getElement(i);
                        if (element instanceof TIMCustomElem) {
                            TIMCustomElem customElem = (TIMCustomElem) element;
                            CustomMessage customMessage = new CustomMessage(customElem);
                            if (customMessage.getType() == CustomMessage.CustomType.TUTOR_MSG) {
                                TutorMsgElem elem = (TutorMsgElem) customMessage.getData();
                                if (elem.getTeamIds().contains(team.getId())) {
                                    if (message instanceof TextMessage) {
                                        TextMessage textMessage = (TextMessage) message;
                                        textMessage.setTextType(TextMessage.TextType.TUTOR);
                                        if (elem.getStudentIds() != null && elem.getStudentIds().size() != 0) {
                                            textMessage.setCursor(elem.getStudentIds().get(0).intValue());
                                        }
                                        textMessage.setRemark((elem.getStudentNames() != null && elem.getStudentNames().size() != 0) ? elem.getStudentNames().get(0) : "");
                                    }
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        }
                    }
                }

                // Messages from the class teacher's IM id (the ConstDef prefix plus teacherId) are
                // shown and marked as teacher text.
                if (message.getMessage().getSenderProfile().getIdentifier().equals(ConstDef.imPrefix + teacherId)) {
                    if (message instanceof TextMessage) {
                        ((TextMessage) message).setTextType(TextMessage.TextType.TEACHER);
                    }
                    return false;
                } else {
                    // Messages from any student of the team, matched the same way by prefix and
                    // id, are shown.
                    for (int studentId : team.getStudents()) {
                        if (message.getMessage().getSenderProfile().getIdentifier().equals(ConstDef.imPrefix + studentId)) {
                            return false;
                        }
                    }
                }
                if (message instanceof TextMessage && ((TextMessage) message).getTextType() != TextMessage.TextType.SYSTEM
                        && !message.getMessage().getConversation().getPeer().equals(chatroomId)) {
                    return true;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Message timestamps are in seconds, so both bounds are divided by 1000. The window opens 600
     * s before the start; a start of 1,000,000,000 ms gives a lower bound of 999,400 s. With
     * stopTime 0 the upper bound is 0, so every message counts as outside class time.
     */
    private boolean isOutOfClassTime(Message msg) {
        long timestamp = msg.getMessage().timestamp();
        if (timestamp < (startTime / 1000 - 600L) || timestamp > stopTime / 1000) {
            return true;
        }
        return false;
    }

    /**
     * Acts on custom messages from this class chat room only, passing their data under key 4 and
     * their timestamp under key 31 with the matching command. LIVE_STOP also stops the heartbeat,
     * marks the live ended and closes every dialog opened through showDialog. LIVE_SYSTEM_MSG
     * re-enters onNewMessage with a plain text message, which does not come back here.
     */
    private void handleCustomEvent(Message message) {
        if (message != null && message instanceof CustomMessage && message.getMessage().getConversation().getPeer().equals(chatroomId)) {
            CustomMessage customMessage = (CustomMessage) message;
            Cargo exInfo = Cargo.create();
            exInfo.put(4, customMessage.getData());
            exInfo.put(31, Long.valueOf(customMessage.getMessage().timestamp()));
            switch (customMessage.getType()) {
                case LIVE_START: {
                    sendCommand(1104, exInfo, null);
                    break;
                }
                case LIVE_STOP: {
                    // The handle is not nulled, so ensureHeartBeat will not restart the heartbeat
                    // after the live has stopped.
                    if (heartSubscription != null) {
                        heartSubscription.unsubscribe();
                    }
                    liveEnded = true;
                    closePendingDialogs();
                    sendCommand(1105, exInfo, null);
                    break;
                }
                case SHUTUP_GROUP: {
                    sendCommand(1110, exInfo, null);
                    onShutupMessage(customMessage);
                    break;
                }
                case SHUTUP_USER: {
                    sendCommand(1111, exInfo, null);
                    onShutupMessage(customMessage);
                    break;
                }
                case SHUTUP_TEAM: {
                    sendCommand(1119, exInfo, null);
                    onShutupMessage(customMessage);
                    break;
                }
                case ONLINE_NUM: {
                    updateOnlineNum((OnlineNumElem) customMessage.getData());
                    break;
                }
                case LIVE_SYSTEM_MSG: {
                    LiveSystemMsgElem liveSystemMsgElem = (LiveSystemMsgElem) customMessage.getData();
                    onNewMessage(new TextMessage(liveSystemMsgElem.getMsg(), TextMessage.TextType.SYSTEM));
                    break;
                }
                case START_CONNECT: {
                    sendCommand(1113, exInfo, null);
                    break;
                }
                case END_CONNECT: {
                    sendCommand(1115, exInfo, null);
                    break;
                }
                case CONNECT_CHANGE: {
                    sendCommand(1129, exInfo, null);
                    break;
                }
                case CONNECT_LIKE_2: {
                    sendCommand(1128, exInfo, null);
                    break;
                }
                case PRAISE_TEAM:
                case MULTITEST_PRAISE_TEAM: {
                    if (customMessage.getData() != null) {
                        BonusHelper.showTeamPraise((PraiseTeamElem) customMessage.getData());
                    }
                    break;
                }
                // Removes a flagged message from the group list by matching its sequence number
                // and sender IM id; when several match, the last index found is used. The screen
                // then gets 1182. If the flagged sender is this user ("im_" plus the user id), the
                // unfriendly-speech dialog opens with the tip's title, content and description.
                case MAKE_SENSITIVE: {
                    if (customMessage.getData() != null) {
                        if (message != null && message.getMessage() != null && message.getMessage().getConversation() != null &&
                                message.getMessage().getConversation().getPeer().equals(chatroomId)) {
                            long msegSeq = ((DeleteSensitiveMsgElem) customMessage.getData()).getMsg_seq();
                            String imId = ((DeleteSensitiveMsgElem) customMessage.getData()).getIm_id();
                            String title = ((DeleteSensitiveMsgElem) customMessage.getData()).getCommon_tips().getTitle();
                            String content = ((DeleteSensitiveMsgElem) customMessage.getData()).getCommon_tips().getContent();
                            String desc = ((DeleteSensitiveMsgElem) customMessage.getData()).getCommon_tips().getDesc();
                            int removePosition = -1;
                            for (Message mes : groupMessages) {
                                if (msegSeq == mes.getMessage().getSeq() && mes.getMessage().getSender().equals(imId)) {
                                    removePosition = groupMessages.indexOf(mes);
                                }
                            }
                            if (removePosition != -1) {
                                groupMessages.remove(removePosition);
                            }
                            // exInfo is replaced here, and the clear after the switch applies to
                            // this new Cargo.
                            exInfo = Cargo.create();
                            exInfo.put(8, message);
                            sendCommand(1182, exInfo, null);
                            if ((String.format("im_%s", PersonManager.getInstance().getUserId())).equals(imId)) {
                                new UnfriendlySpeechDialog(MainActivity.instance, new UnfriendlySpeechDialog.Model(title, content, desc)).show();
                            }
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case SWITCH_TO_BACKUP_ROOM: {
                    sendCommand(1186, null, null);
                    break;

                }
                default:
                    break;
            }
            exInfo.clear();
        }
    }

    private void onShutupMessage(CustomMessage customMessage) {

    }

    private void trackEvent(Long startTime, String source, Long duration, String action) {

    }

    /**
     * Updates the online counts for the screen. An enter or exit event for the user's own team
     * adds or removes that student id in the team list used by the chat filters. The team count is
     * taken from the detail entry for this team, staying 0 when there is none, and both counts go
     * out as 1112 under keys 29 and 30.
     */
    private void updateOnlineNum(OnlineNumElem onlineNumElem) {
        if (team == null || onlineNumElem == null || onlineNumElem.getDetailOnlineNum() == null) {
            return;
        }

        OnlineNumElem.ChangeUserBean changeUserBean = onlineNumElem.getChangeUser();
        if (changeUserBean != null && changeUserBean.getTeamId() == team.getId()) {
            if (changeUserBean.getAction().equals("enter")) {
                if (!team.getStudents().contains(changeUserBean.getStudentId())) {
                    team.getStudents().add(Integer.valueOf(changeUserBean.getStudentId()));
                }
            } else if (changeUserBean.getAction().equals("exit")) {
                if (team.getStudents().contains(changeUserBean.getStudentId())) {
                    team.getStudents().remove(Integer.valueOf(changeUserBean.getStudentId()));
                }
            }
        }

        int totalCount = onlineNumElem.getTotalOnlineNum();
        int teamCount = 0;
        for (OnlineNumElem.DetailOnlineNumBean bean : onlineNumElem.getDetailOnlineNum()) {
            if (bean.getTeamId() == team.getId()) {
                teamCount = bean.getOnlineNum();
            }
        }

        Cargo exInfo = Cargo.create();
        exInfo.put(29, Integer.valueOf(totalCount));
        exInfo.put(30, Integer.valueOf(teamCount));
        sendCommand(1112, exInfo, null);
        exInfo.clear();
    }

    /**
     * Tells the server the user entered the live for this chat room and team; it does nothing
     * until the team is known. Only failures surface, as a toast.
     */
    private void enterRoom() {
        LogUtil.info("lyg", "enterRoom()");
        trackEvent(null, null, null, "enter_live");
        if (team == null) {
            return;
        }
        NetService.getInstance().getBusinessService().enterLive(chatroomId, String.valueOf(team.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * Tells the server the user left; without a team nothing is sent, which is why doExitState
     * calls this before resetRoomState.
     */
    private void leaveRoom() {
        trackEvent(null, null, null, "leave_live");
        if (team == null) {
            return;
        }
        NetService.getInstance().getBusinessService().exitLive(chatroomId, String.valueOf(team.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        showToastTip(errorMsg);
                    }
                });
    }

    /**
     * True only when the heartbeat reports none of the four activities. The heartbeat uses it to
     * close panels only when nothing at all is running.
     */
    private boolean isIdle(LiveHeartBeatResultBean.DataBean.VoteBean vote, LiveHeartBeatResultBean.MultitestBean multitest, SpeechTest readAloud, SpeechTest talk) {
        return vote == null && multitest == null && readAloud == null && talk == null;
    }

    /**
     * Stores the streak and always sends it as 1121, even when unchanged, so the screen matches
     * every heartbeat.
     */
    private void updateComboNum(int num) {
        comboNum = num;
        Cargo data = Cargo.create();
        data.put(95, Integer.valueOf(num));
        sendCommand(1121, data, null);
        data.clear();
    }

    /**
     * Reads the stored function switches. Each test kind is enabled when its switch is open and
     * the app version name is not below the minimum version, compared segment by segment as
     * numbers: "2.3.0" against a minimum of "2.4.0" disables it, "2.20.10" does not. A non-positive refresh interval
     * falls back to 10 s. Any exception, such as missing switches, enables both tests and leaves
     * refreshInterval and deviceRequire as they were.
     */
    public void loadFunctionSwitch() {
        try {
            ClientConfigResultBean.DataBean.FunctionSwitch fs = StorageService.getInstance().getUserPreferences().getFunctionSwitch();
            ClientConfigResultBean.DataBean.FunctionSwitch.Function talkFunction = fs.getConversationTest();
            ClientConfigResultBean.DataBean.FunctionSwitch.Function readFunction = fs.getSpeakingTest();
            fs.getPlayerSumLog();
            deviceRequire = fs.getDeviceRequire();
            String version = AppUtil.getVersionName(LiveApplicationLike.application);
            if (readFunction.getIsOpen() == 0) {
                speakingEnabled = false;
            } else {
                if (AppUpdateUtil.isNewerVersion(version, readFunction.getMiniVersion())) {
                    speakingEnabled = false;
                } else {
                    speakingEnabled = true;
                }
            }
            if (talkFunction.getIsOpen() == 0) {
                conversationEnabled = false;
            } else {
                if (AppUpdateUtil.isNewerVersion(version, talkFunction.getMiniVersion())) {
                    conversationEnabled = false;
                } else {
                    conversationEnabled = true;
                }
            }

            refreshInterval = fs.getRefreshResultInterval();
            if (refreshInterval <= 0) {
                refreshInterval = defaultRefreshInterval;
            }
        } catch (Exception e) {
            speakingEnabled = true;
            conversationEnabled = true;
        }
    }

    /**
     * Nothing is done on pause; going to the background is tracked through command 1631 instead.
     */
    @Override
    public void doPauseState(ICommandReceiver api, StateManager stateManager, State fromState,
                        IContainer exInfo, IContainer returnData) {

    }

}
