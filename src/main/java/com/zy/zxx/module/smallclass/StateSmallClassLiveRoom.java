/*
 * Runs the student side of a small-class live lesson as a singleton State. On entry it connects
 * the signalling channel, loads the room snapshot and an RTC token, and from then on reacts to two
 * sources: screen commands through handleCommand, and teacher signals through the listener set in
 * initSignalListeners. Teacher operation commands are kept in order by message id (lastMessageId);
 * a gap triggers a history fetch, and ten-second snapshot polling corrects any drift. Votes,
 * tests, praise, red packets, roll calls, chat images and note screenshots each go through small
 * helpers that call the network layer and pass results to the screen as numbered commands.
 * serverTimeOffset converts the local clock to server time for countdowns and outgoing timestamps,
 * and reset tears everything down so the next entry starts fresh.
 */
package com.zy.zxx.module.smallclass;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.DialogManager;
import com.zy.mvvm.widget.dialog.live.WithdrawTipDialog;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.constant.Subject;
import com.zy.zxx.contract.SszTIMCallBack;
import com.zy.zxx.exception.BackendInterfaceException;
import com.zy.zxx.exception.IMException;
import com.zy.zxx.exception.NatsException;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.ChatListener;
import com.zy.zxx.module.chat.ChatPresenter;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.custom.ClassTestElem;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.DeleteSensitiveMsgElem;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.ScPraiseTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.chat.message.custom.VoteFinishElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.VoteHelper;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.module.main.state.StateCamera;
import com.zy.zxx.module.main.state.StateImageViewer;
import com.zy.zxx.module.main.state.StatePhotoEdit;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.bean.CosTokenBean;
import com.zy.zxx.module.smallclass.bean.DoVoteRequestParam;
import com.zy.zxx.module.smallclass.bean.KnockBlackboardElem;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.RosterPraiseBean;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScRedPacketElem;
import com.zy.zxx.module.smallclass.bean.ScSignResultBean;
import com.zy.zxx.module.smallclass.bean.ScSubNumBean;
import com.zy.zxx.module.smallclass.bean.ScSystemMessageBean;
import com.zy.zxx.module.smallclass.bean.ScVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.StudentComboBean;
import com.zy.zxx.module.smallclass.bean.SubjectiveQuestionStatusElem;
import com.zy.zxx.module.smallclass.bean.TeamInfoElem;
import com.zy.zxx.module.smallclass.bean.VoteCloseElem;
import com.zy.zxx.module.smallclass.bean.ZxTestInfo;
import com.zy.zxx.module.smallclass.bean.command.IMOperationCommandBean;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBeanPram;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.LiveRoomProfileBean;
import com.zy.zxx.module.smallclass.bean.rollcall.RollCallResultBean;
import com.zy.zxx.module.smallclass.dialog.ScBonusCoinDialog;
import com.zy.zxx.module.smallclass.dialog.ScLeaveClassRoomDialog;
import com.zy.zxx.module.smallclass.dialog.ScPraiseTeamDialog;
import com.zy.zxx.module.smallclass.dialog.ScRedPacketDialog;
import com.zy.zxx.module.smallclass.question.QuestionPresenter;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.screenshot.ScreenshotUtil;
import com.zy.zxx.module.smallclass.signal.ChannelConnectListener;
import com.zy.zxx.module.smallclass.signal.MessageListener;
import com.zy.zxx.module.smallclass.signal.SignalService;
import com.zy.zxx.module.smallclass.signal.bean.Config;
import com.zy.zxx.module.smallclass.signal.bean.ServerInfo;
import com.zy.zxx.service.cos.CosServerHelper;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.AttendanceSignRequestBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TeamInfoBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.ZxxStatisticsManager;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.BitmapUtil;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Receives group chat delivery through ChatListener and question-board callbacks through
 * QuestionPresenter.QuestionListener. Both kinds of callback reach the screen the same way, as
 * command codes sent to commandReceiver.
 */
public class StateSmallClassLiveRoom extends State implements ChatListener, QuestionPresenter.QuestionListener {

    // Tencent IM SDK app id
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Built lazily by getInstance and set back to null by reset. Each lesson after a leave
     * therefore gets a new object with default field values, so joinRetryAllowed is true again and
     * the flags are cleared.
     */
    private static StateSmallClassLiveRoom instance;

    private final String logTag = getClass().getSimpleName();
    private ChatPresenter chatPresenter;
    private QuestionPresenter questionPresenter;
    /**
     * Chat messages accepted by onNewMessage2, in arrival order. On group join this same list
     * object goes to the screen as command 1100, and MAKE_SENSITIVE signals remove entries from it
     * in place. Any change must keep this one instance, which is why the field is final and reset
     * only clears it.
     */
    private final List<Message> messageList = new ArrayList<>();
    /**
     * Id of the last teacher command applied. It is seeded from the snapshot and compared with
     * each command's preMessageId to detect gaps. While it is empty the gap check is skipped and
     * every command is applied directly.
     */
    private String lastMessageId = "";
    private RoomSnapshotBean roomSnapshot;
    /**
     * Local clock minus server clock, in milliseconds, set by syncServerTime. Subtracting it from
     * the local time gives server time. It stays 0 until a sync succeeds.
     */
    private long serverTimeOffset;
    private String clazzPlanId;
    private String groupId;
    /**
     * Current audio/video provider name. It is volatile because the snapshot flatMap writes it
     * before results move to the main thread, where it is later compared and replaced.
     */
    private volatile String rtcProvider;
    /**
     * True while fetchHistoryCommands is in flight. While it is set, out-of-order commands are
     * applied directly instead of starting a second fetch.
     */
    private boolean historyFetching = false;
    /**
     * Answer combo count. It is attached to outgoing chat messages as a medal element and shown on
     * screen, and it is always changed through setCurrentSeq so the screen hears about every
     * change.
     */
    private int currentSeq = 0;
    /**
     * Handle of the ten-second snapshot polling. A null value is what ensureSnapshotPolling checks
     * before it starts polling again.
     */
    private Subscription snapshotSubscription;
    /**
     * The current student's team, replaced when the live room profile loads. Its id filters
     * team-targeted chat in isMessageForCurrentClass, and its id and name are stamped on every
     * message this student sends.
     */
    private TeamInfoBean teamInfo;
    /**
     * Sequence number of the vote in progress. It is copied onto each vote condition posted to the
     * screen as command 1107.
     */
    private int voteSeq = 0;
    private Timer voteTimer;                                    //投票计时器
    private TimerTask voteTimerTask;                            //投票计时task
    /**
     * Upload credential for note screenshots. Before reuse, its expired time is compared, in
     * seconds, with the moment the screenshot was taken.
     */
    private CosTokenBean cosToken;
    /**
     * Cleared by command 47. When command 45 or 46 allows chat again, the screen is sent 4245, but
     * only if chat had been disallowed before.
     */
    private boolean chatAllowed = true;
    /**
     * When false, class-exit command 29 is ignored. Command 4223 clears it, and command 8 and
     * onResult set it again.
     */
    private boolean commandEnabled = true;
    /**
     * Copied from the live room profile. When it is true, the class-end exit goes straight back
     * instead of opening the lesson-judgement page.
     */
    private boolean studentHasComment;
    /**
     * Whether this student is on stage. SMALL_TABLE_UP and STUDENT_SMALL_TABLE_DOWN commands and
     * the room user list set it. It decides whether a table-down is sent at class end and whether
     * command 8 reposts 3817.
     */
    private boolean smallTableUp;
    /**
     * Roster praise waiting to be shown. The head of the list is the dialog currently on screen,
     * so praise dialogs appear one at a time in arrival order.
     */
    private List<RosterPraiseBean> praiseQueue = new ArrayList<>();
    /**
     * Set when a photo is taken (command 48 or the normal case 0 path). Command 8 consumes it,
     * together with smallTableUp and an open camera, to post 3817.
     */
    private boolean photoPending;
    /**
     * One-shot flag set by the mode-146 camera path. The next command 8 does nothing except clear
     * it.
     */
    private boolean suppressUpload;
    /**
     * One-shot flag set by 4211. It makes the next command-29 exit record reason 1 instead of 3.
     */
    private boolean useAltState;
    /**
     * Set by 4235. The next image, from key 4221 or a camera result, is routed to the quiz upload
     * or the photo editor instead of the chat.
     */
    private boolean pendingCropUpload;
    /**
     * Set when the provider switches. startRtcIfPending consumes it, so 3819 is posted once, with
     * the first token fetched after the switch.
     */
    private boolean rtcChanged = false;
    /**
     * Set by onStopLive. At class end it selects the lesson-judgement page when the student has
     * not yet commented.
     */
    private boolean classEnding = false;
    /**
     * Marks that the state should tear down. doEnterState sends LEAVE_LIVEROOM and calls reset
     * when it finds this set.
     */
    private boolean leaveRequested;

    /**
     * Static, so it outlives instances; reset puts it back to 0. Vote handlers use it to ignore
     * repeated pushes and finishes that belong to other votes.
     */
    public static int currentVoteId;
    /**
     * reset does not clear this set, so ids stay in it for the rest of the process.
     * handleVoteStart ignores pushes for any id it contains.
     */
    public static Set<String> answeredVoteIds = new HashSet<>();//已经回答的问题
    /**
     * Allows one automatic retry of applyJoinGroup per instance. It becomes true again only when a
     * new instance is built after reset.
     */
    private boolean joinRetryAllowed = true;

    /**
     * Builds the instance on first use and again after reset has set it to null.
     */
    public static StateSmallClassLiveRoom getInstance() {
        if (instance == null) {
            instance = new StateSmallClassLiveRoom();
        }
        return instance;
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager stateManager, State fromState, IContainer fromParams,
                         IContainer toParams) {
        // All setup is skipped when fromState is itself a StateSmallClassLiveRoom. Coming from any
        // other state shows the screen and clears the per-lesson ordering and team state.
        if (!(fromState instanceof StateSmallClassLiveRoom)) {
            openScreen(ScreenSmallClassLiveRoom.class);
            lastMessageId = "";
            historyFetching = false;
            praiseQueue = new ArrayList<>();
            teamInfo = new TeamInfoBean();
            // Key 13 carries the class plan id. Without it no signal connection, snapshot or token
            // fetch happens, but listeners are still installed below.
            if (fromParams != null && fromParams.containsKey(13)) {
                clazzPlanId = (String) fromParams.get(13);
                connectSignal(clazzPlanId);
                fetchRoomSnapshot(true);
                // A null path only refreshes cosToken, so a later screenshot can upload without
                // waiting for a token.
                fetchCosTokenAndUpload(null, 0L);
            }
            initSignalListeners();
            // Clears the distraction tip texts left over from an earlier lesson.
            DistractionHelper.clearTipContents();
        }
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager stateManager, State fromState, IContainer fromParams,
                             IContainer toParams) {
        // leaveRequested is set by command 12, by onClassEnd and by showBackendError. Leaving with
        // it set sends the leave signal, reports false to the receiver and tears everything down.
        if (leaveRequested) {
            sendCommand("LEAVE_LIVEROOM", new OperationCommandBean.CommandParamBean());
            sendResult(receiver, false);
            reset();
        }
    }

    /**
     * Releases every per-lesson resource in turn: chat presenter and group, question presenter,
     * polling, vote timer and signal service. It then clears instance so getInstance builds a new
     * state. The RTC manager and answeredVoteIds are not touched here.
     */
    private void reset() {
        roomSnapshot = null;
        if (chatPresenter != null) {
            chatPresenter.stop();
            chatPresenter = null;
        }
        quitChatRoom();
        releaseQuestionPresenter();
        messageList.clear();
        serverTimeOffset = 0L;
        // The polling subscription is unsubscribed but not set to null; instance is dropped below,
        // which discards the field anyway.
        if (snapshotSubscription != null) {
            snapshotSubscription.unsubscribe();
        }
        LiveCommonHelper.clearAppContext();
        cancelTimer();
        // Goes through setCurrentSeq so the screen also receives the combo reset to 0 as command
        // 1121.
        setCurrentSeq(0);
        currentVoteId = 0;
        voteSeq = 0;
        DistractionHelper.resetDistraction();
        // The listener is removed before destroy so no signal can reach this state while it is
        // being torn down.
        SignalService.getInstance().removeMessageListener();
        SignalService.getInstance().destroy();
        leaveRequested = false;
        if (praiseQueue != null) {
            praiseQueue.clear();
        }
        instance = null;
    }

    private void releaseQuestionPresenter() {
        if (questionPresenter != null) {
            questionPresenter.clearListener();
            questionPresenter = null;
        }
    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager stateManager, State fromState,
                         IContainer fromParams, IContainer toParams) {
        // A camera or photo-edit result with an image path under key 43 turns exit handling back
        // on and uploads that image as a quiz answer.
        if ((fromState instanceof StateCamera || fromState instanceof StatePhotoEdit)
                && fromParams != null && fromParams.containsKey(43)) {
            commandEnabled = true;
            uploadQuizImage((String) fromParams.get(43));
        }
    }

    @Override
    public boolean handleKeyEvent(ICommandReceiver receiver, StateManager stateManager, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.handleKeyEvent(receiver, stateManager, keyEvent);
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
        }
        return true;
    }

    public void onBackPressed() {
        // Back does not leave directly; it opens the leave-confirmation dialog, and leaving
        // happens through that dialog's own flow.
        showDialog(ScLeaveClassRoomDialog.class);
    }

    /**
     * Asks the UI to show a dialog: command -7 with the dialog class under -14, as IMController
     * does; -8 hides it.
     */
    private void showDialog(Class dialogClass, Cargo data) {
        Cargo in = data != null ? data : Cargo.create();
        in.put(-14, dialogClass);
        sendCommand(-7, in, null);
    }

    private void showDialog(Class dialogClass) {
        showDialog(dialogClass, null);
    }

    private void dismissDialog(Class dialogClass) {
        Cargo in = Cargo.create();
        in.put(-14, dialogClass);
        sendCommand(-8, in, null);
        in.clear();
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager stateManager, int cmd, IContainer fromParams,
                                 IContainer toParams) {
        // Cases that set handled to false also fall through to super.handleCommand, so codes such
        // as 44, 3001, 4235 and 4236 are handled both here and in the base class.
        boolean handled = true;
        switch (cmd) {
            case 44:
                // The leave signal must go out before reset, because reset destroys the signal
                // service. Command 43 is posted afterwards, and the base class also sees 44.
                sendCommand("LEAVE_LIVEROOM", new OperationCommandBean.CommandParamBean());
                reset();
                sendCommand(43, (IContainer) null, (IContainer) null);
                handled = false;
                break;
            case 45:
            case 46:
                // The screen is sent 4245 only on the change from disallowed to allowed, so
                // repeated allow commands do nothing visible.
                if (!chatAllowed) {
                    this.receiver.receiveCommand(4245, null, null);
                }
                chatAllowed = true;
                break;
            case 47:
                chatAllowed = false;
                break;
            case 48:
                photoPending = true;
                break;
            case 3000:
            case 3003:
                // 3000 and 3003 post false under key 51 as command 1117. 3001 posts true and also
                // passes to super.
                sendBooleanState(false);
                break;
            case 3001:
                sendBooleanState(true);
                handled = false;
                break;
            case 4201:
                // Adds the combo medal and team praise elements to a message the screen built, the
                // same pair sendImageFile adds. The command is dropped when no chat presenter
                // exists.
                if (fromParams != null && fromParams.containsKey(8) && chatPresenter != null) {
                    TIMMessage message = (TIMMessage) fromParams.get(8);
                    message.addElement(chatPresenter.createComboMedalElem(currentSeq));
                    message.addElement(chatPresenter.createPraiseElem(teamInfo.getTeam_id(), teamInfo.getTeam_name()));
                    chatPresenter.sendGroupMessage(message);
                }
                break;
            case 4202:
                try {
                    // Key 6 carries the chat group id. The group is joined and a new ChatPresenter
                    // is started for it; any exception is printed and swallowed, so the command
                    // still counts as handled.
                    if (fromParams != null && fromParams.containsKey(6)) {
                        groupId = (String) fromParams.get(6);
                        joinChatRoom();
                        createChatPresenter(groupId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4203:
                // The raise-hand statistic records serverTimeOffset as its time value, then the
                // raise-hand signal goes out on the multi channel (see sendCommand).
                recordClazzPlanEvent("StudentRaiseHand", "举手记录", Long.valueOf(serverTimeOffset));
                sendCommand("STUDENT_RAISE_HAND", new OperationCommandBean.CommandParamBean());
                break;
            case 4204:
                sendCommand("STUDENT_HAND_DOWN", new OperationCommandBean.CommandParamBean());
                break;
            case 4205:
                sendSmallTableUp();
                break;
            case 4207:
                // Each mic and camera toggle sends two commands, a STUDENT_ form and a plain form,
                // in that order.
                sendCommand("STUDENT_OPEN_MIC", new OperationCommandBean.CommandParamBean());
                sendCommand("OPEN_MIC", new OperationCommandBean.CommandParamBean());
                break;
            case 4208:
                sendCommand("STUDENT_CLOSE_MIC", new OperationCommandBean.CommandParamBean());
                sendCommand("CLOSE_MIC", new OperationCommandBean.CommandParamBean());
                break;
            case 4209:
                sendCommand("STUDENT_OPEN_CAMERA", new OperationCommandBean.CommandParamBean());
                sendCommand("OPEN_CAMERA", new OperationCommandBean.CommandParamBean());
                break;
            case 4210:
                sendCommand("STUDENT_CLOSE_CAMERA", new OperationCommandBean.CommandParamBean());
                sendCommand("CLOSE_CAMERA", new OperationCommandBean.CommandParamBean());
                break;
            case 4211:
                useAltState = true;
                break;
            case 4212:
                handled = false;
                break;
            case 4213:
                // The question text is stored under the same key as the command code. It is
                // ignored until the question presenter exists, which happens after the first
                // snapshot succeeds.
                if (fromParams != null && fromParams.containsKey(4213)) {
                    String msg = (String) fromParams.get(4213);
                    if (questionPresenter != null) {
                        questionPresenter.createQuestion(msg);
                    }
                }
                break;
            case 4221:
                if (fromParams != null && fromParams.containsKey(4221)) {
                    String imagePath = (String) fromParams.get(4221);
                    // A pending crop upload sends this image to the quiz upload and clears the
                    // flag; otherwise the image goes to the chat.
                    if (pendingCropUpload) {
                        pendingCropUpload = false;
                        uploadQuizImage(imagePath);
                    } else {
                        sendImageFile(imagePath);
                    }
                }
                break;
            case 4222:
                // A non-init refresh: failures are silent, and on success the profile is reloaded
                // instead of starting polling again.
                fetchRoomSnapshot(false);
                break;
            case 4223:
                // Turns off command 29's class exit until command 8 or onResult turns it back on.
                commandEnabled = false;
                break;
            case 4224:
                onStopLive();
                break;
            case 4225:
                refreshRtcToken();
                break;
            case 4229:
                if (fromParams != null && fromParams.containsKey(4229)) {
                    // Logs the deleted note's storage url to the note statistics; nothing is
                    // deleted here.
                    recordNoteEvent("ClazzNoteDelLog", "课堂笔记删除",
                            ((ScNoteBean) fromParams.get(4229)).getOss_url());
                }
                break;
            case 4230:
                if (fromParams != null && fromParams.containsKey(4230)) {
                    // Uploads a screenshot path that is already saved, without cropping. The time
                    // value comes from key 4231, in the whole seconds that the screen sends.
                    long currentTime = (Long) fromParams.get(4231);
                    uploadScreenshot((String) fromParams.get(4230), currentTime);
                }
                break;
            case 4232:
                recordClazzPlanEvent("StudentUp", "学生上台次数", Long.valueOf(serverTimeOffset));
                break;
            case 4233:
                if (fromParams != null && fromParams.containsKey(4)) {
                    // Key 4 carries the coin count; awardCoin ignores values of zero or less.
                    awardCoin(((Integer) fromParams.get(4)).intValue());
                }
                break;
            case 4234:
                if (fromParams != null && fromParams.containsKey(4)) {
                    // Passes the params on as 1018, then adds a local system text message saying
                    // the send failed because of a sensitive word.
                    this.receiver.receiveCommand(1018, fromParams, null);
                    onNewMessage(new TextMessage("发送失败，消息内容含有敏感词，请重新编辑发送",
                            TextMessage.TextType.SYSTEM));
                }
                break;
            case 4235:
                // Arms pendingCropUpload so the next image becomes a quiz upload, and lets the
                // base class handle the command as well.
                pendingCropUpload = true;
                handled = false;
                break;
            case 4236:
                if (fromParams != null && fromParams.containsKey(59) && fromParams.containsKey(4)) {
                    // Requires both key 59 and key 4. It shows the answer bonus, restarts the
                    // 30-second test-condition polling for that test, and also passes the command
                    // to super.
                    ScVoteResult voteResult = (ScVoteResult) fromParams.get(4);
                    if (voteResult != null) {
                        showAnswerBonus(voteResult);
                        startTestCountdown(true, voteResult.getZx_test_id());
                    }
                }
                handled = false;
                break;
            case -1201: {
                // Records exit reason 8 by default, or reason 0 with the text when a description
                // comes under key 4. Either way the class ends.
                int reason = 8;
                String desc = null;
                if (fromParams != null && fromParams.containsKey(4)) {
                    desc = (String) fromParams.get(4);
                    reason = 0;
                }
                recordEnterExit(-1, reason, desc);
                onClassEnd();
                break;
            }
            case 0: {
                // fromParams is read without a null check here. Mode 146 under key 145 forwards
                // the file under key 5 to 3809 and arms suppressUpload, so the following command 8
                // only clears that flag.
                Object mode = fromParams.get(145);
                if (mode != null && Integer.valueOf(mode.toString()).intValue() == 146) {
                    suppressUpload = true;
                    Cargo cargo = Cargo.create();
                    cargo.put(5, fromParams.get(5));
                    this.receiver.receiveCommand(3809, cargo, null);
                    cargo.clear();
                    break;
                }
                // Otherwise the photo under key 5 marks photoPending. It then opens in the photo
                // editor when a crop upload is pending, or is compressed and sent to the chat.
                photoPending = true;
                File photoFile = (File) fromParams.get(5);
                if (pendingCropUpload) {
                    pendingCropUpload = false;
                    openPhotoEdit(photoFile);
                    break;
                }
                sendImageFile(photoFile.getPath());
                break;
            }
            case 8:
                // Unless suppressed, re-enables command 29 and, for an on-stage student with the
                // camera on, posts 3817 once per pending photo. A suppressed 8 only consumes the
                // flag.
                if (!suppressUpload) {
                    commandEnabled = true;
                    if (photoPending && smallTableUp && StorageService.getInstance().getUserPreferences().isCameraEnabled()) {
                        photoPending = false;
                        sendCommand(3817, (IContainer) null, (IContainer) null);
                    }
                    break;
                }
                suppressUpload = false;
                break;
            case 12:
                // Only marks the leave and records exit reason 4; the teardown itself happens in
                // doEnterState.
                leaveRequested = true;
                recordEnterExit(-1, 4, null);
                break;
            case 29:
                // Example: after 4211 the next exit records reason 1 and clears the flag, and a
                // later exit records 3. When commandEnabled is false the command is ignored.
                if (commandEnabled) {
                    int reason;
                    if (useAltState) {
                        useAltState = false;
                        reason = 1;
                    } else {
                        reason = 3;
                    }
                    recordEnterExit(-1, reason, null);
                    onClassEnd();
                }
                break;
            case 1502:
                // Tags the params with 1508 under key 1508 before opening the image viewer, which
                // receives the same containers.
                fromParams.put(1508, Integer.valueOf(1508));
                stateManager.switchTo(StateImageViewer.getInstance(), fromParams, toParams);
                break;
            case 1601:
                if (fromParams != null && fromParams.containsKey(14) && fromParams.containsKey(15)) {
                    // Key 14 is the vote id, 15 the answer and 149 a mode value; key 149 is
                    // unboxed without a presence check.
                    submitVote((String) fromParams.get(14), (String) fromParams.get(15),
                            ((Integer) fromParams.get(149)).intValue());
                }
                break;
            case 1604:
                if (fromParams != null && fromParams.containsKey(4)) {
                    // Treats a message built by the screen like an incoming one, so it passes the
                    // same skip and team filters.
                    onNewMessage((Message) fromParams.get(4));
                }
                break;
            case 4215:
                if (fromParams != null && fromParams.containsKey(4215)) {
                    AskQuestionBean askQuestionBean = (AskQuestionBean) fromParams.get(4215);
                    if (questionPresenter != null) {
                        // Only the question id of the bean is used; nothing happens before the
                        // question presenter exists.
                        questionPresenter.askSameQuestion(askQuestionBean.getQuestionId());
                    }
                }
                break;
            case 4227:
                if (fromParams != null && fromParams.containsKey(4227)) {
                    // Elapsed milliseconds become whole seconds to compare with the token's expiry
                    // and to tag the note. For example, 123456789 ms becomes 123456 s.
                    long elapse = (Long) fromParams.get(4231);
                    String path = (String) fromParams.get(4227);
                    long current = elapse / 1000L;
                    // With a token that has an expiry, the screenshot is cropped first. Without
                    // one, a token is fetched and the original, uncropped path is uploaded.
                    if (cosToken != null && !TextUtils.isEmpty(cosToken.getExpiredTime())) {
                        sendIndexedState(0, R.string.notice_uploading_note);
                        // Crops the room area below its scale bar. With roomPaddingTop 0,
                        // roomScale 100 and roomHeight 1000, the crop starts at y 100 and is 900
                        // pixels tall.
                        ScreenshotUtil.cropAndSave(LiveCommonHelper.getAppContext(), path,
                                FileUtil.getScreenshotDir(),
                                LiveRoomSizeHelper.roomPaddingLeft,
                                LiveRoomSizeHelper.roomPaddingTop + LiveRoomSizeHelper.roomScale,
                                LiveRoomSizeHelper.roomWidth,
                                LiveRoomSizeHelper.roomHeight - LiveRoomSizeHelper.roomScale,
                                new ScreenshotUtil.onCropAndSaveListener() {
                                    @Override
                                    public void onCropped(String filePath, File file) {
                                        // The expiry is checked again after cropping. An expired
                                        // token is fetched again, and the upload goes on inside
                                        // fetchCosTokenAndUpload.
                                        long expiredTime = Long.parseLong(cosToken.getExpiredTime());
                                        if (current <= expiredTime) {
                                            uploadScreenshot(filePath, current);
                                        } else {
                                            Log.e(logTag, "Cos 令牌过期重新获取中");
                                            fetchCosTokenAndUpload(filePath, current);
                                        }
                                    }

                                    @Override
                                    public void onCropFailed() {
                                        sendIndexedState(R.drawable.cut_field, R.string.note_cut_field);
                                    }
                                });
                    } else {
                        fetchCosTokenAndUpload(path, current);
                    }
                }
                break;
            default:
                handled = false;
                break;
        }
        // The base class is consulted only for commands not fully handled here.
        return handled || super.handleCommand(receiver, stateManager, cmd, fromParams, toParams);
    }

    /**
     * Asks CosServerHelper for a token for this class plan. On success the token is stored and, if
     * a path was given, the upload continues. A token error shows the failure tip only when an
     * upload was waiting; a null path means a silent refresh.
     */
    private void fetchCosTokenAndUpload(String filePath, long current) {
        CosServerHelper.getInstance().requestCosToken(Long.parseLong(clazzPlanId), false,
                new CosServerHelper.CosTokenListener() {
                    @Override
                    public void onTokenReady(CosTokenBean cosTokenBean) {
                        if (cosTokenBean != null) {
                            cosToken = cosTokenBean;
                            if (filePath != null) {
                                uploadScreenshot(filePath, current);
                            }
                        }
                    }

                    @Override
                    public void onTokenError(String s) {
                        if (filePath != null) {
                            sendIndexedState(R.drawable.cut_field, R.string.note_cut_field);
                        }
                    }
                });
    }

    private void uploadScreenshot(String frameDir, long current) {
        // An empty path is rejected with a toast before any network call.
        if (TextUtils.isEmpty(frameDir)) {
            sendCommand("图片不存在，提交失败");
            return;
        }
        CosServerHelper.getInstance().uploadScreenshot(frameDir, Long.parseLong(clazzPlanId), current,
                cosToken,
                new CosServerHelper.UploadListener() {
                    @Override
                    public void onUploaded(ScNoteBean scNoteBean) {
                        // On success the screen gets 3816 and a success tip, the note is logged
                        // and reported, and only then is the local file deleted. On error the file
                        // stays and only the failure tip is shown.
                        receiver.receiveCommand(3816, null, null);
                        sendIndexedState(R.drawable.cut_success, R.string.note_cut_success);
                        recordNoteEvent("ClazzNoteLog", "课堂笔记截图", scNoteBean.getOss_url());
                        reportNoteEvent(scNoteBean.getId(), current);
                        FileUtils.deleteFile(frameDir);
                    }

                    @Override
                    public void onUploadError(String error) {
                        sendIndexedState(R.drawable.cut_field, R.string.note_cut_field);
                    }
                });
    }

    /**
     * All exit records share the class plan id and serverTimeOffset; action is -1 at every call
     * site here.
     */
    private void recordEnterExit(int action, int reason, String desc) {
        ZxxStatisticsManager.EventNetlog().getEnterExitAction()
                .record(clazzPlanId, action, reason, desc, serverTimeOffset);
    }

    /**
     * Thin wrapper over the common class-plan event log; callers pass serverTimeOffset as the time
     * value.
     */
    private void recordClazzPlanEvent(String eventType, String title, Long time) {
        ZxxStatisticsManager.EventNetlog().getBaseAction().recordCommonClazzPlanEvent(eventType, title,
                clazzPlanId, time);
    }

    /**
     * Logs note screenshots and deletions with the storage url and serverTimeOffset.
     */
    private void recordNoteEvent(String eventType, String title, String filePath) {
        ZxxStatisticsManager.EventNetlog().getNoteAction().record(eventType, title,
                clazzPlanId, filePath, serverTimeOffset);
    }

    private void reportNoteEvent(final long id, final long current) {
        // Nothing is reported until START_RECORD or a snapshot has set a record start time.
        // roomSnapshot must already be loaded.
        if (TextUtils.isEmpty(roomSnapshot.getRoomConfig().getStartRecordTime())) {
            return;
        }
        // Only the start time is divided by 1000. Example: current 5000 and start 2000000 give
        // 5000 - 2000 = 3000.
        final long eventTime = current - Long.parseLong(roomSnapshot.getRoomConfig().getStartRecordTime()) / 1000L;
        ScNoteBeanPram bean = new ScNoteBeanPram();
        bean.setClazz_plan_id(Long.parseLong(clazzPlanId));
        bean.setEvent_type(3);
        bean.setEvent_id(String.valueOf(id));
        bean.setEvent_time(eventTime);
        // The result is ignored in both callbacks, so a failed report has no effect on the user.
        NetService.getInstance().getBusinessService().reportNote(bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetworkSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                    }

                    @Override
                    public void onFail(int i, String s) {
                    }
                });
    }

    private void recordForbiddenMsg(String path, String action, boolean isForbidden) {
        // The title is the ban or unban label, chosen by isForbidden; path names the source (im,
        // nats or snapshot).
        String title = isForbidden ? "禁言" : "取消禁言";
        ZxxStatisticsManager.EventNetlog().getForbiddenMsgAction().record(clazzPlanId, path, title, action,
                serverTimeOffset);
    }

    /**
     * Packs an icon resource under key -22 and a text resource under key -1 into command 4228. An
     * icon of 0 is passed for the uploading notice.
     */
    void sendIndexedState(int iconRes, int textRes) {
        Cargo cargo = Cargo.create();
        cargo.put(-22, Integer.valueOf(iconRes));
        cargo.put(-1, Integer.valueOf(textRes));
        receiver.receiveCommand(4228, cargo, null);
        cargo.clear();
    }

    /**
     * Validates, compresses and sends a chat image. Any exception ends in a failure toast.
     */
    private void sendImageFile(String path) {
        try {
            File file = new File(path);
            if (file.exists() && file.length() > 0L) {
                // Files larger than 10485760 bytes (10 MiB) are refused with a toast; empty or
                // missing files get a different toast below.
                if (file.length() > 10485760L) {
                    sendCommand("图片过大，发送失败");
                } else {
                    // A random number from 0 to 999 plus the current millisecond time keeps
                    // repeated sends from writing to the same output file.
                    File outFile = FileUtil.createFile(FileUtil.Path.chatImageDir + new Random().nextInt(1000) + "_"
                            + System.currentTimeMillis() + ".jpg");
                    if (BitmapUtil.compressFile(file, outFile, false)) {
                        ImageMessage message = new ImageMessage(outFile.getPath(), false);
                        if (chatPresenter != null) {
                            message.getMessage().addElement(chatPresenter.createComboMedalElem(currentSeq));
                            message.getMessage().addElement(chatPresenter.createPraiseElem(teamInfo.getTeam_id(),
                                    teamInfo.getTeam_name()));
                            // When no chat presenter exists, the compressed file is written but
                            // nothing is sent.
                            chatPresenter.sendMessage(message.getMessage());
                        }
                    } else {
                        sendCommand("图片压缩失败，请重新发送");
                    }
                }
            } else {
                sendCommand("图片不存在，发送失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendCommand("图片发送失败");
        }
    }

    private void initSignalListeners() {
        // Each signal takes two passes. First its custom-element type is dispatched to a handler;
        // then the same text is parsed as an OperationCommandBean and, if it has a command type,
        // goes through the ordering check and the command switch. One signal can therefore take
        // both paths.
        SignalService.getInstance().setMessageListener(new MessageListener() {
            @Override
            public void onNewMessage(TIMCustomElem customElem) {
                try {
                    CustomMessage customMessage = new CustomMessage(customElem);
                    LogUtil.info(logTag, "处理信令消息：" + customMessage.toString());
                    // topBannerData wraps the payload under key 4 for the cases that pass it
                    // straight to the screen, and is released after the switch.
                    if (customMessage.getData() != null) {
                        Cargo topBannerData = Cargo.create();
                        topBannerData.put(4, customMessage.getData());
                        switch (customMessage.getType()) {
                            case CREATE_QUESTION:
                            case DO_SAME_QUESTION:
                            case HANDLE_QUESTION:
                            case DELETE_QUESTION: {
                                Cargo cargo = Cargo.create();
                                // The four question signal types map to question sub-codes. The
                                // sub-code is stored under 3806 and the payload under the
                                // sub-code, then sent as 3806.
                                int command = getQuestionCommandCode(customMessage);
                                cargo.put(3806, Integer.valueOf(command));
                                cargo.put(command, customMessage.getData());
                                receiver.receiveCommand(3806, cargo, null);
                                cargo.clear();
                                break;
                            }
                            case VOTE_PUSH: {
                                VotePushElem votePushElem = (VotePushElem) customMessage.getData();
                                handleVoteStart(votePushElem);
                                break;
                            }
                            case VOTE_FINISH: {
                                VoteFinishElem voteFinishElem = (VoteFinishElem) customMessage.getData();
                                handleVoteFinish(voteFinishElem);
                                break;
                            }
                            case VOTE_CLOSE: {
                                VoteCloseElem voteCloseElem = (VoteCloseElem) customMessage.getData();
                                handleVoteClose(voteCloseElem);
                                break;
                            }
                            case PRAISE_STUDENT: {
                                RosterPraiseBean data = (RosterPraiseBean) customMessage.getData();
                                if (data != null && data.getStudent_praise() != null) {
                                    for (RosterPraiseBean.StudentPraiseBean praiseBean : data.getStudent_praise()) {
                                        // Records the statistic at most once, when the current
                                        // user is anywhere in the praised list, then shows the
                                        // praise dialog after 3000 ms.
                                        if (isCurrentUser(praiseBean.getStudent_id())) {
                                            recordClazzPlanEvent("StudentPraise", "学生表扬次数",
                                                    Long.valueOf(serverTimeOffset));
                                            break;
                                        }
                                    }
                                    ScPraiseTeamDialog praiseTeamDialog = new ScPraiseTeamDialog(
                                            LiveCommonHelper.getAppContext(), 0);
                                    praiseTeamDialog.showStudentPraises(data.getStudent_praise());
                                    praiseTeamDialog.showDelayed(3000L);
                                }
                                break;
                            }
                            case LIVE_COMBO: {
                                LiveRoomProfileBean liveRoomProfileBean = (LiveRoomProfileBean) customMessage.getData();
                                // Posts the list of student combo counts as 3810, the same way the
                                // profile load does.
                                notifyStudentCombos(liveRoomProfileBean.getStudent_combos());
                                break;
                            }
                            case SC_RED_PACKET: {
                                ScRedPacketElem scRedPacketElem = (ScRedPacketElem) customMessage.getData();
                                // Signal red packets are forced to is_get 1 because showRedPacket
                                // only displays that value. Whether the dialog appears then
                                // depends on the time left.
                                scRedPacketElem.setIs_get(1);
                                showRedPacket(scRedPacketElem);
                                break;
                            }
                            case LIVE_BANNER:
                                sendCommand(1167, topBannerData, null);
                                break;
                            case LIVE_SYSTEM_MESSAGE: {
                                ScSystemMessageBean scSystemMessageBean = (ScSystemMessageBean) customMessage
                                        .getData();
                                StateSmallClassLiveRoom.this.onNewMessage(new TextMessage(scSystemMessageBean.getComment(),
                                        TextMessage.TextType.SYSTEM));
                                break;
                            }
                            case ROSTER_PRAISE: {
                                RosterPraiseBean rosterPraiseBean = (RosterPraiseBean) customMessage.getData();
                                if (rosterPraiseBean != null) {
                                    praiseQueue.add(rosterPraiseBean);
                                    // The dialog is shown only when this praise is the only one
                                    // queued. Example: two arrive back to back; the second waits
                                    // until onPraiseBonusDismissed removes the first.
                                    if (praiseQueue.size() == 1) {
                                        showPraiseBonus(rosterPraiseBean);
                                    }
                                    List<RosterPraiseBean.StudentPraiseBean> studentPraiseBeans = rosterPraiseBean
                                            .getStudent_praise();
                                    if (studentPraiseBeans != null && studentPraiseBeans.size() > 0) {
                                        // Only the first praised student is checked for the
                                        // statistic here, while PRAISE_STUDENT scans the whole
                                        // list.
                                        int studentId = studentPraiseBeans.get(0).getStudent_id();
                                        if (isCurrentUser(studentId)) {
                                            recordClazzPlanEvent("StudentPraise", "学生表扬次数",
                                                    Long.valueOf(serverTimeOffset));
                                        }
                                    }
                                }
                                break;
                            }
                            case CARTOON:
                                receiver.receiveCommand(3814, topBannerData, null);
                                break;
                            case SCREEN_SHOT_CREATE:
                                sendCommand(1158, (IContainer) null, (IContainer) null);
                                break;
                            case SCREEN_SHOT_DELETE:
                                sendCommand(1159, topBannerData, null);
                                break;
                            case PRAISE_TEAM: {
                                ScPraiseTeamElem scPraiseTeamElem = (ScPraiseTeamElem) customMessage.getData();
                                if (scPraiseTeamElem != null) {
                                    ScPraiseTeamDialog praiseTeamDialog = new ScPraiseTeamDialog(
                                            LiveCommonHelper.getAppContext(), 1);
                                    praiseTeamDialog.showTeamPraise(scPraiseTeamElem);
                                    praiseTeamDialog.showDelayed(3000L);
                                }
                                break;
                            }
                            case SHUTUP_TEAM: {
                                receiver.receiveCommand(1016, topBannerData, null);
                                ShutupTeamElem shutupTeamElem = (ShutupTeamElem) customMessage.getData();
                                // The team ban is logged with the im source; the screen also
                                // receives the payload as 1016.
                                recordForbiddenMsg("im", "全班", shutupTeamElem.getIsShutup() == 1);
                                break;
                            }
                            case SHUTUP_USER: {
                                ShutupUserElem shutupUserElem = (ShutupUserElem) customMessage.getData();
                                // Only bans aimed at this user reach the screen (1017) and the
                                // statistics.
                                if (shutupUserElem != null && shutupUserElem.isSelf()) {
                                    receiver.receiveCommand(1017, topBannerData, null);
                                    recordForbiddenMsg("im", "单个", shutupUserElem.getIsShutup() == 1);
                                }
                                break;
                            }
                            case SWITCH_TO_BACKUP_ROOM:
                                sendCommand(1186, (IContainer) null, (IContainer) null);
                                break;
                            case RANDOM_OPEN:
                            case RANDOM_CLOSE:
                                // Open and close carry no roll-call data, only the type under key
                                // 3821.
                                sendRollCall(null, customMessage.getType());
                                break;
                            case RANDOM_HANDLE: {
                                RollCallResultBean scRandomRollCall = (RollCallResultBean) customMessage.getData();
                                // Time left is endTime minus server now. Example: endTime 60000,
                                // offset 5000 and local clock 50000 give 60000 + 5000 - 50000 =
                                // 15000.
                                scRandomRollCall.setRemainTime(Long.parseLong(scRandomRollCall.getEndTime())
                                        + serverTimeOffset - Calendar.getInstance().getTime().getTime());
                                sendRollCall(scRandomRollCall, CustomMessage.CustomType.RANDOM_HANDLE);
                                break;
                            }
                            case MAKE_SENSITIVE:
                                if (customMessage.getData() != null) {
                                    // Removes the chat entry whose sequence and sender both match;
                                    // if more than one matches, the last one found is removed. The
                                    // screen is always told via 1182, even when nothing matched.
                                    long msgSeq = ((DeleteSensitiveMsgElem) customMessage.getData()).getMsg_seq();
                                    String userId = ((DeleteSensitiveMsgElem) customMessage.getData()).getIm_id();
                                    int index = -1;
                                    for (Message msg : messageList) {
                                        if (msgSeq == msg.getMessage().getSeq()
                                                && msg.getMessage().getSender().equals(userId)) {
                                            index = messageList.indexOf(msg);
                                        }
                                    }
                                    if (index != -1) {
                                        messageList.remove(index);
                                    }
                                    topBannerData = Cargo.create();
                                    topBannerData.put(8, customMessage);
                                    sendCommand(1182, topBannerData, null);
                                }
                                break;
                            case VOTE_WITHDRAW:
                            case TEST_WITHDRAW:
                                // Shows the withdraw tip, which closes itself on its button, and
                                // posts 4235 with the payload.
                                new WithdrawTipDialog(LiveCommonHelper.getAppContext(), BaseDialog::dismiss).show();
                                sendCommand(4235, topBannerData, null);
                                break;
                            case TEACHER_RESET_SNAPSHOT:
                                fetchRoomSnapshot(false);
                                break;
                            case GameStart:
                                sendCommand(1147, topBannerData, null);
                                break;
                            case GameStop:
                                sendCommand(1149, topBannerData, null);
                                break;
                            case TEST_BEGIN: {
                                ClassTestElem classTestBeginElem = (ClassTestElem) customMessage.getData();
                                handleTestBegin(classTestBeginElem);
                                break;
                            }
                            case TEST_FINISH: {
                                ClassTestElem classTestFinishElem = (ClassTestElem) customMessage.getData();
                                handleTestFinish(classTestFinishElem);
                                break;
                            }
                            case TEST_CLOSE: {
                                ClassTestElem classTestCloseElem = (ClassTestElem) customMessage.getData();
                                handleTestClose(classTestCloseElem);
                                break;
                            }
                            case KNOCK_BLACKBOARD: {
                                KnockBlackboardElem knockBlackboardElem = (KnockBlackboardElem) customMessage.getData();
                                // The distraction tip appears only when the current user id is in
                                // the knocked students list.
                                if (knockBlackboardElem != null && knockBlackboardElem.getStudents() != null
                                        && knockBlackboardElem.getStudents().contains(PersonManager.getInstance().getUserId())) {
                                    DistractionHelper.showRandomDistractionTip(LiveCommonHelper.getAppContext());
                                }
                                break;
                            }
                            case UPDATE_SUBJECTIVE_QUESTION_STATUS: {
                                SubjectiveQuestionStatusElem statusElem = (SubjectiveQuestionStatusElem) customMessage.getData();
                                // Only status 1 for the current user posts 4244.
                                if (statusElem != null && isCurrentUser(statusElem.getUserId())
                                        && statusElem.getStatus() == 1) {
                                    sendCommand(4244, (IContainer) null, (IContainer) null);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        topBannerData.clear();
                    }
                    // From here the same signal is handled as an operation command, whatever its
                    // custom type was.
                    LogUtil.info(logTag, "LastExecuteMsgId：" + lastMessageId);
                    OperationCommandBean bean = CustomGson.getInstance().fromJson(customMessage.toString(),
                            OperationCommandBean.class);
                    // Signals that do not parse into a command with a type stop here, after the
                    // type dispatch above.
                    if (bean == null || TextUtils.isEmpty(bean.getCommandType())) {
                        return;
                    }
                    // Out-of-order command: fetch the missed history first
                    if (!TextUtils.isEmpty(lastMessageId) &&
                            !TextUtils.isEmpty(bean.getPreMessageId()) &&
                            !lastMessageId.equals(bean.getPreMessageId()) && !historyFetching) {
                        // Example: with lastMessageId A and an incoming preMessageId B, a fetch
                        // starts from A, and this command is not dispatched in this branch. While
                        // historyFetching is true, the else path applies every command.
                        fetchHistoryCommands(lastMessageId);
                    } else {
                        if (!TextUtils.isEmpty(bean.getPreMessageId())) {
                            // Only commands that carry a preMessageId move the baseline. Commands
                            // without one are applied but leave lastMessageId unchanged.
                            lastMessageId = bean.getMessageId();
                        }
                        switch (bean.getCommandType()) {
                            case "START_LIVE":
                                sendCommand(3801, (IContainer) null, (IContainer) null);
                                break;
                            case "STOP_LIVE":
                                onStopLive();
                                break;
                            case "STOP_REST":
                                sendCommand(3813, (IContainer) null, (IContainer) null);
                                break;
                            case "START_REST": {
                                Cargo dataParams = Cargo.create();
                                dataParams.put(4, bean);
                                sendCommand(3812, dataParams, null);
                                dataParams.clear();
                                break;
                            }
                            case "START_RECORD": {
                                // Stores the recording start time on the snapshot; reportNoteEvent
                                // later measures note times from it. roomSnapshot must already be
                                // loaded.
                                roomSnapshot.getRoomConfig().setStartRecordTime(bean.getCommandParam()
                                        .getStartRecordTime());
                                Cargo dataContainer = Cargo.create();
                                dataContainer.put(4, bean);
                                sendCommand(3815, dataContainer, null);
                                dataContainer.clear();
                                break;
                            }
                            case "SWITCH_RTC_PROVIDER": {
                                // A token refresh happens only when the provider is agoraRtc or
                                // tRtc and differs from the current one. rtcChanged then makes the
                                // new token trigger 3819.
                                OperationCommandBean.CommandParamBean commandParamBean = bean.getCommandParam();
                                if (commandParamBean != null) {
                                    String provider = commandParamBean.getProvider();
                                    if ("agoraRtc".equals(provider) && !rtcProvider.equals(provider)) {
                                        rtcProvider = provider;
                                        rtcChanged = true;
                                        refreshRtcToken();
                                    } else if ("tRtc".equals(provider) && !rtcProvider.equals(provider)) {
                                        rtcProvider = provider;
                                        rtcChanged = true;
                                        refreshRtcToken();
                                    }
                                }
                                break;
                            }
                            case "SWITCH_WHITEBOARD_PROVIDER": {
                                // The whiteboard provider is passed on as 4243; the screen
                                // switches the board.
                                OperationCommandBean.CommandParamBean commandParamBean = bean.getCommandParam();
                                if (commandParamBean != null) {
                                    Cargo paramsContainer = Cargo.create();
                                    paramsContainer.put(4, commandParamBean.getProvider());
                                    sendCommand(4243, paramsContainer, null);
                                    paramsContainer.clear();
                                }
                                break;
                            }
                            default: {
                                // On-stage state is tracked only for commands about the current
                                // user. Ban and allow commands are logged with the nats source.
                                if ("SMALL_TABLE_UP".equals(bean.getCommandType())) {
                                    if (isCurrentUser(bean.getCommandParam().getUserId())) {
                                        smallTableUp = true;
                                    }
                                } else if ("STUDENT_SMALL_TABLE_DOWN".equals(bean.getCommandType())) {
                                    if (isCurrentUser(bean.getCommandParam().getUserId())) {
                                        smallTableUp = false;
                                    }
                                } else if ("ALL_STUDENT_BAN_IM".equals(bean.getCommandType())) {
                                    recordForbiddenMsg("nats", "全班", true);
                                } else if ("ALL_STUDENT_ALLOW_IM".equals(bean.getCommandType())) {
                                    recordForbiddenMsg("nats", "全班", false);
                                } else if ("TEACHER_BAN_IM".equals(bean.getCommandType())) {
                                    recordForbiddenMsg("nats", "单个", true);
                                } else if ("TEACHER_ALLOW_IM".equals(bean.getCommandType())) {
                                    recordForbiddenMsg("nats", "单个", false);
                                }
                                // Every command reaching this default, whether or not it matched a
                                // branch above, goes to the screen as 3803 with the bean under key
                                // 4.
                                Cargo dataContainer1 = Cargo.create();
                                dataContainer1.put(4, bean);
                                sendCommand(3803, dataContainer1, null);
                                dataContainer1.clear();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during handling is reported and the signal is dropped.
                    // lastMessageId may already have moved forward by then.
                    ExceptionUtil.report(e);
                }
            }

            @Override
            public void onSendError(int code, String msg) {
                // Code 0 is reported as a NATS send failure and any other code as an IM send
                // failure.
                if (code == 0) {
                    String info = String.format("Nats信令发送失败，错误码：%s，错误信息：%s", Integer.valueOf(code), msg);
                    ExceptionUtil.report(new NatsException(info));
                } else {
                    String info = String.format("IM信令发送失败，错误码：%s，错误信息：%s", Integer.valueOf(code), msg);
                    ExceptionUtil.report(new IMException(info));
                }
            }

            @Override
            public void onSendSuccess() {
            }
        });

        // Only errors are acted on, and they are only reported; connect and disconnect events are
        // ignored.
        SignalService.getInstance().setConnectionListener(new ChannelConnectListener() {
            @Override
            public void onNatsConnected() {
            }

            @Override
            public void onNatsDisconnected() {
            }

            @Override
            public void onNatsError(Exception e) {
                String info = String.format("Nats信令报错，错误码：%s，错误信息：%s", Integer.valueOf(0), e.getMessage());
                ExceptionUtil.report(new NatsException(info));
            }

            @Override
            public void onIMConnected() {
            }

            @Override
            public void onIMDisconnected() {
            }

            @Override
            public void onIMError(int code, String msg) {
                String info = String.format("IM信令报错，错误码：%s，错误信息：%s", Integer.valueOf(code), msg);
                ExceptionUtil.report(new IMException(info));
            }
        });
    }

    /**
     * Maps a question signal to its sub-code (4213, 4215, 4216 or 4217), or to 0 for other types.
     */
    private int getQuestionCommandCode(@NotNull CustomMessage customMessage) {
        int command = 0;
        switch (customMessage.getType()) {
            case CREATE_QUESTION:
                command = 4213;
                break;
            case DO_SAME_QUESTION: {
                command = 4215;
                List askQuestionBeans = (List) customMessage.getData();
                // Before dispatch, the list is passed to markSelfQuestions and then set back on
                // the message as its data. This needs questionPresenter, which exists only after
                // the first snapshot succeeds.
                questionPresenter.markSelfQuestions(askQuestionBeans);
                customMessage.setData(askQuestionBeans);
                break;
            }
            case HANDLE_QUESTION:
                command = 4216;
                break;
            case DELETE_QUESTION:
                command = 4217;
                break;
            default:
                break;
        }
        return command;
    }

    /**
     * Initializes the signal service with the snapshot subject, then fetches the NATS server URL
     * off the main thread. Only when the URL arrives does it connect, subscribe and announce
     * entry. A failed URL fetch is silently dropped.
     */
    private void connectSignal(String roomId) {
        // The snapshot subject is built here as well as in subscribeSubjects, because Config needs
        // it before the connection exists.
        Subject.roomSnapshotEvent = String.format(Subject.Mode.roomSnapshotEvent, clazzPlanId);
        Config config = new Config();
        config.setAppId(IM_SDK_APP_ID);
        config.setSubject(Subject.roomSnapshotEvent);
        SignalService.getInstance().init(LiveCommonHelper.getAppContext(), config);
        NATSManager.getInstance().fetchServerUrl(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(String url) {
                        ServerInfo serverInfo = new ServerInfo();
                        serverInfo.setServerUrl(url);
                        // The order matters: subjects are subscribed after connect, and
                        // ENTER_LIVEROOM is sent last so the teacher side sees the student only
                        // once subscriptions are in place.
                        SignalService.getInstance().connect(serverInfo);
                        subscribeSubjects();
                        sendEnterLiveRoom();
                    }
                });
    }

    private void subscribeSubjects() {
        // Rebuilds every subject name from its template for this class plan. The student subject
        // uses the user id, and the team subject is added later in onLiveRoomProfileLoaded once
        // the team is known.
        Subject.roomSnapshotEvent = String.format(Subject.Mode.roomSnapshotEvent, clazzPlanId);
        Subject.questionEvent = String.format(Subject.Mode.questionEvent, clazzPlanId);
        Subject.voteAskEvent = String.format(Subject.Mode.voteAskEvent, clazzPlanId);
        Subject.voteWithdrawEvent = String.format(Subject.Mode.voteWithdrawEvent, clazzPlanId);
        Subject.voteDataEvent = String.format(Subject.Mode.voteDataEvent, clazzPlanId);
        Subject.voteFinishEvent = String.format(Subject.Mode.voteFinishEvent, clazzPlanId);
        Subject.voteCloseEvent = String.format(Subject.Mode.voteCloseEvent, clazzPlanId);
        Subject.cartoonEvent = String.format(Subject.Mode.cartoonEvent, clazzPlanId);
        Subject.studentCommonEvent = String.format(Subject.Mode.studentCommonEvent,
                Integer.valueOf(PersonManager.getInstance().getUserId()));
        Subject.clazzPlanCommonEvent = String.format(Subject.Mode.clazzPlanCommonEvent, "" + clazzPlanId);
        Subject.gameStartEvent = String.format(Subject.Mode.gameStartEvent, clazzPlanId);
        Subject.gameStopEvent = String.format(Subject.Mode.gameStopEvent, clazzPlanId);

        // An exception from any subscribe call is reported, and the later subscriptions in this
        // block are skipped.
        try {
            SignalService.getInstance().subscribe(Subject.roomSnapshotEvent);
            SignalService.getInstance().subscribe(Subject.voteAskEvent);
            SignalService.getInstance().subscribe(Subject.voteWithdrawEvent);
            SignalService.getInstance().subscribe(Subject.voteDataEvent);
            SignalService.getInstance().subscribe(Subject.voteFinishEvent);
            SignalService.getInstance().subscribe(Subject.voteCloseEvent);
            SignalService.getInstance().subscribe(Subject.studentCommonEvent);
            SignalService.getInstance().subscribe(Subject.cartoonEvent);
            SignalService.getInstance().subscribe(Subject.questionEvent);
            SignalService.getInstance().subscribe(Subject.clazzPlanCommonEvent);
            SignalService.getInstance().subscribe(Subject.gameStartEvent);
            SignalService.getInstance().subscribe(Subject.gameStopEvent);
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    private void sendEnterLiveRoom() {
        // Announces the student with name, avatar, mic and camera settings, platform and version,
        // with role 3. sendSmallTableUp sends the same fields except platform and version.
        OperationCommandBean.CommandParamBean param = new OperationCommandBean.CommandParamBean();
        boolean isCameraOpen = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        boolean isMicOpen = StorageService.getInstance().getUserPreferences().isMicEnabled();
        param.setUserName(PersonManager.getInstance().getUsername());
        param.setAvatarUrl(PersonManager.getInstance().getAvatarUrl());
        param.setMicOpen(isMicOpen);
        param.setCameraOpen(isCameraOpen);
        param.setPlatform(ConstDef.platform);
        param.setVersion(AppUtil.getVersionName(LiveCommonHelper.getAppContext()));
        param.setRole(3);
        sendCommand("ENTER_LIVEROOM", param);
    }

    private void sendSmallTableUp() {
        // Asks to go on stage with the current mic and camera settings. smallTableUp becomes true
        // only when the matching command for this user comes back through the signal listener.
        OperationCommandBean.CommandParamBean param = new OperationCommandBean.CommandParamBean();
        boolean isCameraOpen = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        boolean isMicOpen = StorageService.getInstance().getUserPreferences().isMicEnabled();
        param.setUserName(PersonManager.getInstance().getUsername());
        param.setAvatarUrl(PersonManager.getInstance().getAvatarUrl());
        param.setMicOpen(isMicOpen);
        param.setCameraOpen(isCameraOpen);
        param.setRole(3);
        sendCommand("SMALL_TABLE_UP", param);
    }

    private void sendCommand(String commandType, OperationCommandBean.CommandParamBean commandParam) {
        // createTime is in server time. Example: local clock 1000500 with offset 500 gives
        // 1000000.
        long createTime = Calendar.getInstance().getTime().getTime() - serverTimeOffset;
        String messageId = UUID.randomUUID().toString();
        String channel = "nats";
        OperationCommandBean bean;
        // Raise-hand and hand-down go on the multi channel as IMOperationCommandBean; every other
        // command goes on nats.
        if (!"STUDENT_RAISE_HAND".equals(commandType) && !"STUDENT_HAND_DOWN".equals(commandType)) {
            bean = new OperationCommandBean();
        } else {
            channel = "multi";
            bean = new IMOperationCommandBean();
        }
        bean.setMessageId(messageId);
        bean.setCreateTime(String.valueOf(createTime));
        bean.setClazzPlanId(clazzPlanId);
        bean.setOperatorId(PersonManager.getInstance().getUserIdString());
        bean.setCommandType(commandType);
        // userId is always overwritten with the current user, whatever the caller set.
        commandParam.setUserId(PersonManager.getInstance().getUserId());
        bean.setCommandParam(commandParam);
        // Only SMALL_TABLE_UP carries the current lastMessageId as its preMessageId.
        if ("SMALL_TABLE_UP".equals(commandType)) {
            bean.setPreMessageId(lastMessageId);
        }
        SignalService.getInstance().sendMessage(CustomGson.getInstance().toJson(bean), channel, 0);
    }

    @Override
    public void onNewMessage(@Nullable Message message) {
        // Messages that arrive before the state has a receiver are ignored. Skipped messages send
        // 1004 without data.
        if (receiver != null) {
            if (shouldSkipMessage(message)) {
                receiver.receiveCommand(1004, null, null);
            } else if (message.getMessage().getConversation().getType() != TIMConversationType.C2C &&
                    isMessageForCurrentClass(message)) {
                // Only group, not C2C, messages that pass the team filter are stored and posted as
                // 1001 under key 8.
                messageList.add(message);
                Cargo dataContainer = Cargo.create();
                dataContainer.put(8, message);
                receiver.receiveCommand(1001, dataContainer, null);
                dataContainer.clear();
            }
        }
    }

    @Override
    public void onError(int code, String msg, IContainer dataContainer) {
        // Chat errors are passed on unchanged through postMessageWithData.
        postMessageWithData(code, msg, dataContainer);
    }

    public void createQuestionPresenter(int clazzId) {
        // Replaces any existing question presenter, clearing its listener first so the old one
        // cannot call back into this state.
        releaseQuestionPresenter();
        questionPresenter = new QuestionPresenter(clazzPlanId, clazzId, this);
    }

    private void createChatPresenter(String groupId) {
        // The old presenter is stopped before a new one is started, so only one presenter delivers
        // messages at a time.
        if (chatPresenter != null) {
            chatPresenter.stop();
            chatPresenter = null;
        }
        chatPresenter = new ChatPresenter(this, groupId, TIMConversationType.Group);
        chatPresenter.start();
    }

    private void showBackendError(String error, String actionType, String message) {
        // Shows the error, marks the leave, records exit reason 2, reports the backend failure and
        // then goes back through the base class.
        MainToastFactory.getInstance().getToast().text(error).show();
        leaveRequested = true;
        recordEnterExit(-1, 2, null);
        ExceptionUtil.report(new BackendInterfaceException(actionType, message));
        exit();
    }

    private void fetchRoomSnapshot(final boolean isInit) {
        // Chains two requests: the snapshot and then an RTC token for its channel and provider.
        // isInit selects full setup, with failures shown to the user and the lesson left, or a
        // quiet refresh.
        NetService.getInstance().getBusinessService().getRoomSnapShot(clazzPlanId)
                .flatMap(new Func1<Response<ResponseBody<RoomSnapshotBean>>, Observable<Response<ResponseBody<RoomSnapshotBean.RtcBean>>>>() {
                    @Override
                    public Observable<Response<ResponseBody<RoomSnapshotBean.RtcBean>>> call(Response<ResponseBody<RoomSnapshotBean>> responseBodyResponse) {
                        String channelId = "";
                        // A failed snapshot leaves channelId empty and rtcProvider at its previous
                        // value, but the token request still runs.
                        if (responseBodyResponse.body().isOk()) {
                            roomSnapshot = responseBodyResponse.body().data;
                            lastMessageId = responseBodyResponse.body().data.getLastMessageId();
                            channelId = roomSnapshot.getChannelId();
                            rtcProvider = roomSnapshot.getProvider().getAudioVideoProvider();
                            if (isInit) {
                                // RTC is started from inside the flatMap, before observeOn moves
                                // the result to the main thread, and only on the first load.
                                initRtc();
                            }
                            LogUtil.info(logTag, "快照的lastMessageId：" + lastMessageId);
                        }
                        return NetService.getInstance().getBusinessService().getRtcTokenByType(channelId,
                                PersonManager.getInstance().getUserIdString(), rtcProvider);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<RoomSnapshotBean.RtcBean>>() {
                    @Override
                    public void onSuccess(@NonNull final ResponseBody<RoomSnapshotBean.RtcBean> t) {
                        // Also clears historyFetching, so a snapshot refresh unblocks the ordering
                        // check.
                        historyFetching = false;
                        if (t.data != null && !TextUtils.isEmpty(t.data.getUserSig())) {
                            roomSnapshot.setRtcToken(t.data.getUserSig());
                            // On first load: time sync, then polling, then the question presenter
                            // for the class from the snapshot.
                            if (isInit) {
                                roomSnapshot.isInit = true;
                                syncServerTime();
                                startSnapshotPolling();
                                createQuestionPresenter(roomSnapshot.getClazzInfo().getClazzId());
                            } else {
                                roomSnapshot.isInit = false;
                                // On refresh, reloads the profile with false; questionPresenter
                                // must already exist.
                                questionPresenter.loadLiveRoomProfile(false);
                            }
                        } else if (isInit) {
                            // A response without a user signature is treated as a load failure
                            // only on first load.
                            showBackendError("教室加载失败，请重试", "getRoomSnapshot", "返回的数据为空");
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (isInit) {
                            showBackendError(errorMessage, "getRoomSnapshot", errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isInit) {
                            showBackendError("教室加载失败，请重试", "getRoomSnapshot", e.getMessage());
                        }
                    }
                });
    }

    private void initRtc() {
        if ("tRtc".equals(rtcProvider)) {
            // Any provider other than tRtc, including null, starts the agora app id with mode 0.
            CommonRtcManager.getInstance().init(LiveCommonHelper.getAppContext(), ConstDef.trtcAppId, RtcProviderType.TENCENT);
        } else {
            CommonRtcManager.getInstance().init(LiveCommonHelper.getAppContext(), ConstDef.agoraAppId, RtcProviderType.AGORA);
        }
    }

    private void startRtcIfPending(RoomSnapshotBean.RtcBean rtcBean) {
        // Posts 3819 with the new RTC data only after a provider switch, and only once per switch.
        if (rtcChanged) {
            rtcChanged = false;
            Cargo cargo = Cargo.create();
            cargo.put(4, rtcBean);
            sendCommand(3819, cargo, null);
            cargo.clear();
        }
    }

    private void refreshRtcToken() {
        // Before the first snapshot there is no channel, so nothing is requested.
        if (roomSnapshot == null) {
            return;
        }
        NetService.getInstance().getBusinessService().getRtcTokenByType(roomSnapshot.getChannelId(),
                        PersonManager.getInstance().getUserIdString(), rtcProvider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<RoomSnapshotBean.RtcBean>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<RoomSnapshotBean.RtcBean> t) {
                        // A valid token is stored on the snapshot, may start the new provider, and
                        // is always posted as 3811. Failures are ignored.
                        if (t.data != null && !TextUtils.isEmpty(t.data.getUserSig())) {
                            String rtcToken = t.data.getUserSig();
                            roomSnapshot.setRtcToken(rtcToken);
                            startRtcIfPending(t.data);
                            Cargo cargo = Cargo.create();
                            cargo.put(4, rtcToken);
                            sendCommand(3811, cargo, null);
                            cargo.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                });
    }

    private void fetchHistoryCommands(String messageId) {
        LogUtil.info(logTag, "消息异常，拉取历史消息");
        // Marks the fetch so later gaps do not start another one, then asks for every command
        // after messageId.
        historyFetching = true;
        NetService.getInstance().getBusinessService().getHistoryCommandWithStart(Integer.parseInt(clazzPlanId), messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        historyFetching = false;
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        historyFetching = false;
                        try {
                            // The raw body is parsed twice: first as ResultBean to read the
                            // status, then with the matching generic type.
                            String json = new String(responseBody.bytes());
                            if (!TextUtils.isEmpty(json)) {
                                ResultBean result = CustomGson.getInstance().fromJson(json, ResultBean.class);
                                if (result.isOk()) {
                                    List<OperationCommandBean> operationCommandBeans =
                                            ((ResponseBody<List<OperationCommandBean>>) CustomGson.getInstance().fromJsonOfType(json,
                                                    new TypeToken<ResponseBody<List<OperationCommandBean>>>() {
                                                    }.getType())).data;
                                    LogUtil.info(logTag, "拉取到的消息数："
                                            + (operationCommandBeans == null ? 0 : operationCommandBeans.size()));
                                    historyFetching = false;
                                    if (operationCommandBeans != null && operationCommandBeans.size() > 0) {
                                        // Moves the baseline to the last returned command and
                                        // hands the whole list to the screen as 3805. Example:
                                        // fetched ids C, D and E leave lastMessageId at E.
                                        lastMessageId = operationCommandBeans.get(operationCommandBeans
                                                .size() - 1).getMessageId();
                                        Cargo cargo = Cargo.create();
                                        cargo.put(4, operationCommandBeans);
                                        sendCommand(3805, cargo, null);
                                        cargo.clear();
                                    }
                                } else if (result.getCode() == -1) {
                                    // Code -1 returns a full snapshot instead of a list. It
                                    // replaces the current one as a non-init snapshot and is
                                    // applied directly.
                                    RoomSnapshotBean roomSnapshotBean =
                                            ((ResponseBody<RoomSnapshotBean>) CustomGson.getInstance().fromJsonOfType(json,
                                                    new TypeToken<ResponseBody<RoomSnapshotBean>>() {
                                                    }.getType())).data;
                                    historyFetching = false;
                                    LogUtil.info(logTag, "历史消息太多，重新初始化");
                                    if (roomSnapshotBean != null) {
                                        lastMessageId = roomSnapshotBean.getLastMessageId();
                                        roomSnapshot = roomSnapshotBean;
                                        roomSnapshot.isInit = false;
                                        applyRoomSnapshot();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void applyRoomSnapshot() {
        // This only ever sets smallTableUp to true; a snapshot without this user leaves an earlier
        // true in place.
        if (roomSnapshot.getRoomUsers() != null) {
            for (RoomSnapshotBean.RoomUserBean userBean : roomSnapshot.getRoomUsers()) {
                if (isCurrentUser(userBean.getUserId())) {
                    smallTableUp = true;
                }
            }
        }
        Cargo metaData = Cargo.create();
        metaData.put(4, roomSnapshot);
        // Posts the whole snapshot as 3800 under key 4.
        sendCommand(3800, metaData, null);
        metaData.clear();
    }

    private void showAttendanceSign() {
        AttendanceSignRequestBean bean = new AttendanceSignRequestBean();
        bean.setClazz_plan_id(Integer.parseInt(clazzPlanId));
        // Asks the server to sign the student in. The reply decides the coin dialog; failures are
        // ignored.
        NetService.getInstance().getBusinessService().scSign(PersonManager.getInstance().getStoredToken(), bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetworkSubscriber<ResponseBody<ScSignResultBean>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<ScSignResultBean> scSignResultBeanResponseBody) {
                        if (scSignResultBeanResponseBody.data != null) {
                            final CommonCoinAwardElem elem = new CommonCoinAwardElem();
                            elem.setCoin_num(scSignResultBeanResponseBody.data.getCoin_num());
                            elem.setText(scSignResultBeanResponseBody.data.getText());
                            // Coin type 9 is used for an on-time sign-in and 10 for a late one.
                            if (!scSignResultBeanResponseBody.data.isLate()) {
                                elem.setCoin_type(9);
                            } else {
                                elem.setCoin_type(10);
                            }
                            BaseBonusDialog.Model model = new BaseBonusDialog.Model(elem);
                            ScBonusCoinDialog scBonusCoinDialog = new ScBonusCoinDialog(LiveCommonHelper.getAppContext(),
                                    model);
                            // Coins are added and 3818 posted only once the dialog is dismissed,
                            // so the reward follows the animation.
                            scBonusCoinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    awardCoin(elem.getCoin_num());
                                    sendCommand(3818, (IContainer) null, (IContainer) null);
                                }
                            });
                            scBonusCoinDialog.dismissBonus();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                });
    }

    private void syncServerTime() {
        NetService.getInstance().getBusinessService().getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<Long>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<Long> longResponseBody) {
                        // Offset is local time minus server time. Example: local 1000500 and
                        // server 1000000 give 500, so later code subtracts 500 from local times.
                        serverTimeOffset = Calendar.getInstance().getTime().getTime() - longResponseBody.data.longValue();
                        StorageService.getInstance().getUserPreferences().setSmallClassServerTimeOffset(serverTimeOffset);
                        // The same offset goes to persisted settings and to the signal dedup
                        // handler so all of them agree.
                        SignalService.getInstance().getDedupHandler().setServerTimeOffset(serverTimeOffset);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // On failure only the stored setting becomes 0; the field keeps its
                        // previous value.
                        StorageService.getInstance().getUserPreferences().setSmallClassServerTimeOffset(0L);
                    }
                });
    }

    /**
     * Sends the chosen answer. On success the vote is marked answered and the result shown;
     * failures show the server message.
     */
    private void submitVote(final String voteId, String answer, final int requestUrlMode) {
        DoVoteRequestParam requestParam = new DoVoteRequestParam();
        requestParam.setVote_id(voteId);
        requestParam.setChoice(answer);
        NetService.getInstance().getBusinessService().scDoVote(requestParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<ScVoteResult>>(receiver, "vote/do_vote", voteId) {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<ScVoteResult> scVoteResultResponseBody) {
                        if (scVoteResultResponseBody.isOk()) {
                            // Added before the result is shown, so a repeated push for this vote
                            // is ignored from now on.
                            answeredVoteIds.add(voteId);
                            sendCommand(1122, (IContainer) null, (IContainer) null);
                            showVoteResult(scVoteResultResponseBody.data, scVoteResultResponseBody.data.getAction_type());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        showToastTip(errorMessage);
                        // Error code 1205 still posts 1122, as a successful submission does.
                        if (errorCode == 1205) {
                            sendCommand(1122, (IContainer) null, (IContainer) null);
                        }
                    }
                });
    }

    private void fetchVoteCondition(final String voteId) {
        // Posts the condition as 1107 with the current voteSeq. When the student has answered, the
        // first answer's combo number becomes the displayed combo.
        NetService.getInstance().getBusinessService().getVoteCondition(voteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<ScVoteConditionBean>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<ScVoteConditionBean> scVoteConditionBeanResponseBody) {
                        if (scVoteConditionBeanResponseBody.data != null) {
                            if (scVoteConditionBeanResponseBody.data.getStudent_answer() != null
                                    && scVoteConditionBeanResponseBody.data.getStudent_answer().size() > 0) {
                                ScVoteConditionBean.StudentAnswerBean answerBean =
                                        scVoteConditionBeanResponseBody.data
                                                .getStudent_answer().get(0);
                                setCurrentSeq(answerBean.getCombo_num());
                            }
                            scVoteConditionBeanResponseBody.data.setSeq(voteSeq);
                            Cargo cargo = Cargo.create();
                            cargo.put(4, scVoteConditionBeanResponseBody.data);
                            sendCommand(1107, cargo, null);
                            cargo.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                });
    }

    private void fetchTestVoteCondition(final String testId) {
        // Posts the test condition as 4240; failures are ignored.
        NetService.getInstance().getBusinessService().getTestVoteCondition(testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<ScNewVoteConditionBean>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<ScNewVoteConditionBean> responseBody) {
                        if (responseBody.data != null) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, responseBody.data);
                            sendCommand(4240, cargo, null);
                            cargo.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                });
    }

    private void startVoteCountdown(final String voteId) {
        // cancelTimer always sets both fields to null, so the check below always holds and a new
        // timer replaces any earlier one.
        cancelTimer();
        if (voteTimer == null && voteTimerTask == null) {
            voteTimer = new Timer();
            voteTimerTask = new TimerTask() {
                @Override
                public void run() {
                    fetchVoteCondition(voteId);
                }
            };
            // Runs immediately, then every 10000 ms on the Timer thread; each run starts an
            // asynchronous fetch whose result arrives on the main thread.
            voteTimer.schedule(voteTimerTask, 0L, 10000L);
        }
    }

    private void startTestCountdown(final boolean isTest, final String testId) {
        cancelTimer();
        // isTest true polls the test condition, and false polls the submission count via
        // fetchVoteSubNum. Both share the one vote timer, every 30000 ms.
        if (voteTimer == null && voteTimerTask == null) {
            voteTimer = new Timer();
            voteTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (isTest) {
                        fetchTestVoteCondition(testId);
                    } else {
                        fetchVoteSubNum(testId);
                    }
                }
            };
            voteTimer.schedule(voteTimerTask, 0L, 30000L);
        }
    }

    private void cancelTimer() {
        // Cancels and drops both the timer and its task. Vote and test polling share them, so this
        // stops whichever is running.
        if (voteTimer != null) {
            voteTimer.cancel();
            voteTimer = null;
        }
        if (voteTimerTask != null) {
            voteTimerTask.cancel();
            voteTimerTask = null;
        }
    }

    private boolean shouldSkipMessage(Message message) {
        // Null or deleted messages are skipped, as are custom messages of unsupported type or
        // marked not to display. Plain messages are kept.
        if (message != null && message.getMessage().status() != TIMMessageStatus.HasDeleted) {
            if (message instanceof CustomMessage) {
                CustomMessage customMessage = (CustomMessage) message;
                if (customMessage.getType() == CustomMessage.CustomType.NOT_SUPPORT) {
                    return true;
                }
                return !customMessage.isDisplay();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onQuestionsLoaded(List<AskQuestionBean> questions) {
        // Loaded questions go to the screen as sub-code 4214 inside 3806.
        Cargo cargo = Cargo.create();
        cargo.put(3806, Integer.valueOf(4214));
        cargo.put(4214, questions);
        receiver.receiveCommand(3806, cargo, null);
        cargo.clear();
    }

    @Override
    public void onCreateQuestionResult(boolean success, String msg) {
        // A successful question records its time in settings. A failure sends only the message
        // under key 4220, without the 3806 sub-code key the other callbacks set.
        if (success) {
            StorageService.getInstance().getUserPreferences().setAskQuestion(System.currentTimeMillis());
        } else {
            Cargo cargo = Cargo.create();
            cargo.put(4220, msg);
            receiver.receiveCommand(3806, cargo, null);
            cargo.clear();
        }
    }

    @Override
    public void onAskSameResult(boolean success, Object o) {
        Cargo cargo = Cargo.create();
        cargo.put(3806, Integer.valueOf(4218));
        // Own questions are marked in the returned list before it goes to the screen as 4218.
        if (success) {
            questionPresenter.markSelfQuestions((List) o);
        }
        cargo.put(4218, o);
        receiver.receiveCommand(3806, cargo, null);
        cargo.clear();
    }

    @Override
    public void onLiveRoomProfileLoaded(LiveRoomProfileBean liveRoomProfile) {
        // teamInfo is replaced first because the message filter and the outgoing message stamps
        // read it.
        teamInfo = liveRoomProfile.getTeam_info();
        if (liveRoomProfile.getTutor_info() != null) {
            roomSnapshot.getClazzInfo().setTutorId(liveRoomProfile.getTutor_info().getTutor_id());
            roomSnapshot.getClazzInfo().setTutorName(liveRoomProfile.getTutor_info().getTutor_name());
        }
        roomSnapshot.setRenvivexInfoBean(liveRoomProfile.getRenvivex_info());
        // The room is applied only after the tutor and whiteboard data are merged into the
        // snapshot.
        applyRoomSnapshot();
        if (!liveRoomProfile.isHas_sign_in()) {
            showAttendanceSign();
        }
        RollCallResultBean scRandomRollCall = liveRoomProfile.getRandom_roll_call();
        if (scRandomRollCall != null) {
            String state = scRandomRollCall.getState();
            if (state.equals(CustomMessage.CustomType.RANDOM_OPEN.getValue())) {
                //发起点名
                sendRollCall(null, CustomMessage.CustomType.RANDOM_OPEN);
            } else if (state.equals(CustomMessage.CustomType.RANDOM_HANDLE.getValue())) {
                // Same time-left rule as the RANDOM_HANDLE signal: endTime plus offset minus the
                // local clock.
                scRandomRollCall.setRemainTime(Long.parseLong(scRandomRollCall.getEndTime()) + serverTimeOffset
                        - Calendar.getInstance().getTime().getTime());
                sendRollCall(scRandomRollCall, CustomMessage.CustomType.RANDOM_HANDLE);
            }
        }
        DistractionHelper.setDialogStyle(liveRoomProfile.getMentor_info().getSex());
        // The rest restores in-progress activity from the profile: combo, ban state, open vote,
        // test, game, red packet and logo. Each helper returns early on null data.
        setCurrentSeq(liveRoomProfile.getCombo_num());
        notifyStudentCombos(liveRoomProfile.getStudent_combos());
        applyLiveRoomBan(liveRoomProfile);
        handleVotePush(liveRoomProfile.getVote());
        handleTestInfo(liveRoomProfile.getZx_test_info());
        startGame(liveRoomProfile.getGame_info());
        showRedPacket(liveRoomProfile.getRed_packet());
        sendStudentLogo(liveRoomProfile.getLogoDirUrl());
        studentHasComment = liveRoomProfile.isStudentHasComment();
        // The team subject is subscribed only on the first profile load, after the team id is
        // known.
        if (roomSnapshot.isInit) {
            Subject.teamCommonEvent = String.format(Subject.Mode.teamCommonEvent, "" + teamInfo.getTeam_id());
            SignalService.getInstance().subscribe(Subject.teamCommonEvent);
        }
    }

    @Override
    public void onLiveRoomProfileError(boolean isInit, String msg) {
        // Profile errors end the lesson only on first load; refresh errors are ignored.
        if (isInit) {
            showBackendError("教室加载失败，请重试", "get_live_room_profile", msg);
        }
    }

    private void sendRollCall(RollCallResultBean scRandomRollCall, CustomMessage.CustomType customType) {
        // The roll-call data under key 4 is optional; the type under 3821 is always sent, as
        // command 3820.
        Cargo cargo = Cargo.create();
        if (scRandomRollCall != null) {
            cargo.put(4, scRandomRollCall);
        }
        cargo.put(3821, customType);
        receiver.receiveCommand(3820, cargo, null);
        cargo.clear();
    }

    private void startSnapshotPolling() {
        // Ticks every 10 seconds, starting 10 seconds after start; each tick starts a snapshot
        // fetch. An error reports, clears the handle and starts a new polling stream.
        snapshotSubscription = Observable.interval(10L, 10L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .doOnNext(l -> pollRoomSnapshot(l))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtil.report(throwable);
                        snapshotSubscription = null;
                        ensureSnapshotPolling();
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
        // This does nothing on a normal start because the field was just set; it matters only
        // after the error path has cleared the field.
        ensureSnapshotPolling();
    }

    private void pollRoomSnapshot(Long aLong) {
        // An exception while starting one fetch is reported without ending the interval.
        try {
            fetchLatestSnapshot();
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    private void fetchLatestSnapshot() {
        NetService.getInstance().getBusinessService().getRoomSnapShot(clazzPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<RoomSnapshotBean>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<RoomSnapshotBean> t) {
                        // The snapshot is accepted only when its lastMessageId is not less than
                        // ours in string order (compareTo). Example: a held "b" rejects a snapshot
                        // reporting "a".
                        if (t.data != null &&
                                t.data.getLastMessageId().compareTo(lastMessageId) >= 0) {
                            roomSnapshot = t.data;
                            String audioVideoProvider = roomSnapshot.getProvider().getAudioVideoProvider();
                            // A provider change found by polling takes the same path as the
                            // SWITCH_RTC_PROVIDER command.
                            if (!rtcProvider.equals(audioVideoProvider)) {
                                rtcProvider = audioVideoProvider;
                                rtcChanged = true;
                                refreshRtcToken();
                            }
                            lastMessageId = t.data.getLastMessageId();
                            Cargo metaData = Cargo.create();
                            metaData.put(4, t.data);
                            sendCommand(3807, metaData, null);
                            metaData.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // Only an error whose text contains the invalid-course phrase stops the
                        // live lesson; other errors are ignored.
                        if (!TextUtils.isEmpty(error) && error.contains("无效课程")) {
                            onStopLive();
                        }
                    }
                });
    }

    private void applyLiveRoomBan(LiveRoomProfileBean liveRoomProfile) {
        // The screen gets the whole profile first (sub-code 4219). Statistics follow: a single ban
        // wins over a team ban, and no ban is logged as a single unban.
        Cargo cargo = Cargo.create();
        cargo.put(3806, Integer.valueOf(4219));
        cargo.put(4219, liveRoomProfile);
        receiver.receiveCommand(3806, cargo, null);
        cargo.clear();
        if (liveRoomProfile != null) {
            if (liveRoomProfile.isIs_ban_single()) {
                recordForbiddenMsg("snapshot", "单个", true);
            } else if (liveRoomProfile.isIs_ban_team()) {
                recordForbiddenMsg("snapshot", "全班", true);
            } else {
                recordForbiddenMsg("snapshot", "单个", false);
            }
        }
    }

    private void handleVotePush(VotePushElem votePushElem) {
        if (votePushElem != null) {
            // The same vote id as the current one is ignored, so a repeated profile load does not
            // restart the vote.
            if (currentVoteId == Integer.parseInt(votePushElem.getVoteId())) {
                return;
            }
            currentVoteId = Integer.parseInt(votePushElem.getVoteId());
            voteSeq = votePushElem.getSeq();
            // For an already answered vote only the condition is fetched, and only when the action
            // type is not VOTE. An unanswered vote is shown with its remaining time and polled
            // every 10 s.
            if (votePushElem.isIs_answer()) {
                if (votePushElem.getActionType() != ConstDef.ActionType.VOTE.getType()) {
                    fetchVoteCondition(votePushElem.getVoteId());
                }
            } else {
                Cargo metaData = Cargo.create();
                // The duration is replaced by the seconds left from the vote's create time; -1 is
                // left unchanged.
                votePushElem.setDuration(calcRemainingSeconds(votePushElem.getCreate_time(),
                        votePushElem.getDuration()));
                metaData.put(4, votePushElem);
                sendCommand(1106, metaData, null);
                startVoteCountdown(votePushElem.getVoteId());
            }
        }
    }

    private void handleTestInfo(ZxTestInfo scTestInfo) {
        if (scTestInfo != null) {
            // A test with questions still open is treated like a fresh TEST_BEGIN. A fully
            // submitted one only resumes test-condition polling.
            if (!scTestInfo.isIs_all_question_submitted()) {
                ClassTestElem classTestElem = new ClassTestElem();
                classTestElem.setZx_test_id(scTestInfo.getZx_test_id());
                handleTestBegin(classTestElem);
            } else {
                startTestCountdown(true, scTestInfo.getZx_test_id());
            }
        }
    }

    private void showVoteResult(ScVoteResult scVoteResult, int action) {
        // Any answer resets the distraction counter before the result is shown.
        DistractionHelper.resetDistractCount();
        if (action == ConstDef.ActionType.VOTE.getType()) {
            final CommonCoinAwardElem elem = new CommonCoinAwardElem();
            elem.setCoin_num(scVoteResult.getCoin_num());
            elem.setCoin_type(11);
            ScBonusCoinDialog scBonusCoinDialog = new ScBonusCoinDialog(LiveCommonHelper.getAppContext(),
                    new BaseBonusDialog.Model(elem));
            // For a VOTE action the coins shown are added only after the dialog is dismissed.
            scBonusCoinDialog.setOnDismissListener(dialog -> onVoteBonusDismissed(scVoteResult, dialog));
            scBonusCoinDialog.dismissBonus();
            Cargo metaData = Cargo.create();
            // This branch posts 1107 with an empty cargo; the other branch sends the condition
            // under key 4.
            sendCommand(1107, metaData, null);
            metaData.clear();
        } else {
            ScVoteConditionBean scVoteConditionBean = scVoteResult.getVote_condition();
            showAnswerBonus(scVoteResult);
            // voteSeq is copied onto the condition so the screen can match it to the vote it
            // shows.
            scVoteConditionBean.setSeq(voteSeq);
            Cargo metaData = Cargo.create();
            metaData.put(4, scVoteConditionBean);
            sendCommand(1107, metaData, null);
            metaData.clear();
        }
    }

    private void onVoteBonusDismissed(ScVoteResult scVoteResult, DialogInterface dialog) {
        awardCoin(scVoteResult.getCoin_num());
    }

    private void showAnswerBonus(ScVoteResult scVoteResult) {
        ScVoteResult.AnswerInfoBean answerInfoBean = scVoteResult.getAnswer_info();
        // The combo count from the answer is always applied, and the distraction helper judges the
        // wrong-answer streak.
        if (scVoteResult.getAnswer_info() != null) {
            setCurrentSeq(answerInfoBean.getCombo_num());
            int errorCount = answerInfoBean.getWrong_combo_num();
            DistractionHelper.showDistractionTipIfNeeded(LiveCommonHelper.getAppContext(), errorCount,
                    clazzPlanId, serverTimeOffset);
            // With five or more wrong answers in a row no bonus dialog or coins appear. Example: a
            // wrong-combo count of 4 still shows the dialog, 5 does not.
            if (errorCount < 5) {
                CommonCoinAwardElem.AnswerInfo answerInfo = new CommonCoinAwardElem.AnswerInfo();
                answerInfo.setCombo_num(answerInfoBean.getCombo_num());
                CommonCoinAwardElem elem = buildCoinAwardElem(scVoteResult.getText(),
                        scVoteResult.getCoin_num(), scVoteResult.getHeader_type());
                elem.setAnswer_info(answerInfo);
                ScBonusCoinDialog scBonusCoinDialog = new ScBonusCoinDialog(LiveCommonHelper.getAppContext(),
                        new BaseBonusDialog.Model(elem));
                scBonusCoinDialog.setOnDismissListener(dialog -> onAnswerBonusDismissed(scVoteResult,
                        dialog));
                scBonusCoinDialog.dismissBonus();
            }
        }
    }

    private void onAnswerBonusDismissed(ScVoteResult scVoteResult, DialogInterface dialog) {
        awardCoin(scVoteResult.getCoin_num());
    }

    private void startGame(Game game) {
        // A null game is ignored; otherwise it is posted as 1147, the same code the GameStart
        // signal uses.
        if (game != null) {
            Cargo metaData = Cargo.create();
            metaData.put(4, game);
            sendCommand(1147, metaData, null);
            metaData.clear();
        }
    }

    private void sendStudentLogo(String logoDir) {
        if (!TextUtils.isEmpty(logoDir)) {
            // Appends the fixed Android logo file name to the directory and posts the path as
            // 4246; empty directories are ignored.
            String path = logoDir + "/student_android_logo.png";
            Cargo metaData = Cargo.create();
            metaData.put(4, path);
            sendCommand(4246, metaData, null);
            metaData.clear();
        }
    }

    private void handleVoteStart(VotePushElem votePushElem) {
        // A push is ignored when the vote was already answered or is the current one. Type 4 is
        // recorded but not shown or polled.
        if (!answeredVoteIds.contains(votePushElem.getVoteId())
                && currentVoteId != Integer.parseInt(votePushElem.getVoteId())) {
            VoteHelper.recordVoteStart(votePushElem.getVoteId(), votePushElem.getType(), votePushElem.getAnswer());
            if (votePushElem.getType() != 4) {
                Cargo metaData = Cargo.create();
                votePushElem.setDuration(calcRemainingSeconds(votePushElem.getCreate_time(), votePushElem.getDuration()));
                // currentVoteId and voteSeq are set before the countdown, so a repeated push for
                // the same id is dropped.
                currentVoteId = Integer.parseInt(votePushElem.getVoteId());
                voteSeq = votePushElem.getSeq();
                metaData.put(4, votePushElem);
                sendCommand(1106, metaData, null);
                startVoteCountdown(String.valueOf(votePushElem.getVoteId()));
                metaData.clear();
            }
        }
    }

    private void handleVoteFinish(VoteFinishElem voteFinishElem) {
        // Finishes for any vote other than the current one are ignored.
        if (currentVoteId == Integer.parseInt(voteFinishElem.getVoteId())) {
            currentVoteId = 0;
            String voteId = voteFinishElem.getVoteId();
            // With no stored answer, the combo resets to 0 and a not-submitted marker is saved, so
            // a later finish does not reset it again.
            if (TextUtils.isEmpty(StorageService.getInstance().getPersonPreferences().getVoteAnswer(voteId))) {
                setCurrentSeq(0);
                StorageService.getInstance().getPersonPreferences().saveVoteAnswer(voteId, "未提交");
            }
            DistractionHelper.showScDistractionTip(LiveCommonHelper.getAppContext(), voteFinishElem.getVoteId(),
                    clazzPlanId, serverTimeOffset);
            // Polling stops and one last condition fetch runs, so the screen gets final results
            // alongside 1108.
            cancelTimer();
            fetchVoteCondition(voteId);
            Cargo metaData = Cargo.create();
            metaData.put(4, voteFinishElem);
            sendCommand(1108, metaData, null);
            metaData.clear();
        }
    }

    private void handleVoteClose(VoteCloseElem voteCloseElem) {
        // Close only informs the screen as 1185; the vote timer keeps running.
        Cargo metaData = Cargo.create();
        metaData.put(4, voteCloseElem);
        sendCommand(1185, metaData, null);
        metaData.clear();
    }

    private void handleTestBegin(ClassTestElem classTestElem) {
        // Shows the test as 4237, then polls the submission count every 30 s.
        Cargo metaData = Cargo.create();
        metaData.put(4, classTestElem);
        sendCommand(4237, metaData, null);
        metaData.clear();
        startTestCountdown(false, classTestElem.getZx_test_id());
    }

    private void handleTestFinish(ClassTestElem classTestFinishElem) {
        // Shows the finish as 4238, then switches the shared timer to test-condition polling.
        Cargo metaData = Cargo.create();
        metaData.put(4, classTestFinishElem);
        sendCommand(4238, metaData, null);
        metaData.clear();
        startTestCountdown(true, classTestFinishElem.getZx_test_id());
    }

    private void handleTestClose(ClassTestElem classTestCloseElem) {
        // Shows the close as 4239 and stops whichever polling is active.
        Cargo metaData = Cargo.create();
        metaData.put(4, classTestCloseElem);
        sendCommand(4239, metaData, null);
        metaData.clear();
        cancelTimer();
    }

    private void showRedPacket(ScRedPacketElem scRedPacketElem) {
        // Only packets with is_get 1 are considered. Without a create time the count_down value is
        // used as is.
        if (scRedPacketElem != null && scRedPacketElem.getIs_get() == 1) {
            int remainingSeconds = scRedPacketElem.getCount_down();
            if (!TextUtils.isEmpty(scRedPacketElem.getCreate_time())) {
                remainingSeconds = calcRemainingSeconds(TimeUtil.parseDateTime(scRedPacketElem.getCreate_time()).getTime(),
                        scRedPacketElem.getCount_down());
            }
            // Packets with no time left are not shown; otherwise count_down is replaced by the
            // seconds left before the dialog opens.
            if (remainingSeconds > 0) {
                scRedPacketElem.setCount_down(remainingSeconds);
                Cargo metaData = Cargo.create();
                metaData.put(4, scRedPacketElem);
                showDialog(ScRedPacketDialog.class, metaData);
                metaData.clear();
            }
        }
    }

    private void ensureSnapshotPolling() {
        // Starts polling only when no handle is held; onStopLive unsubscribes without clearing it,
        // which keeps polling off.
        if (snapshotSubscription == null) {
            startSnapshotPolling();
        }
    }

    private void setCurrentSeq(int seq) {
        // Stores the combo and posts it under key 95 as 1121, so the screen always matches the
        // field.
        currentSeq = seq;
        Cargo metaData = Cargo.create();
        metaData.put(95, Integer.valueOf(seq));
        sendCommand(1121, metaData, null);
        metaData.clear();
    }

    private CommonCoinAwardElem buildCoinAwardElem(String text, int num, int type) {
        CommonCoinAwardElem elem = new CommonCoinAwardElem();
        elem.setCoin_num(num);
        elem.setText(text);
        elem.setCoin_type(type);
        return elem;
    }

    private void awardCoin(int num) {
        // Zero or negative amounts post nothing; positive ones post 3808 with the count under key
        // 4.
        if (num > 0) {
            Cargo metaData = Cargo.create();
            metaData.put(4, Integer.valueOf(num));
            sendCommand(3808, metaData, null);
            metaData.clear();
        }
    }

    private void onClassEnd() {
        // Marks the leave before anything else, steps off stage if needed, and closes the leave,
        // red packet and live dialogs before leaving.
        leaveRequested = true;
        if (smallTableUp) {
            sendCommand("STUDENT_SMALL_TABLE_DOWN", new OperationCommandBean.CommandParamBean());
        }
        dismissDialog(ScLeaveClassRoomDialog.class);
        dismissDialog(ScRedPacketDialog.class);
        DialogManager.getInstance().dismissByClass(DialogGroup.Live.class);
        // The judgement page opens only when the live lesson was stopped and the student has not
        // yet commented; every other case goes back.
        if (classEnding && !studentHasComment) {
            openLessonJudge();
        } else {
            exit();
        }
    }

    /**
     * 打开课后评价
     */
    private void openLessonJudge() {
        // Opens the React Native page named LiveLessonJudge, passing clazz_plan_id in a
        // JavaOnlyMap under key 21.
        Cargo dataContainer = Cargo.create();
        dataContainer.put(25, "LiveLessonJudge");
        JavaOnlyMap bundle = new JavaOnlyMap();
        bundle.putString("clazz_plan_id", clazzPlanId);
        dataContainer.put(21, bundle);
        ((StateManager) manager).switchTo(StateRN.newInstance(), dataContainer, null, true);
        dataContainer.clear();
    }

    private void notifyStudentCombos(List<StudentComboBean> scStudentComboList) {
        // Posts the combo list as 3810; a null list is passed on unchanged.
        Cargo metaData = Cargo.create();
        metaData.put(4, scStudentComboList);
        sendCommand(3810, metaData, null);
        metaData.clear();
    }

    private int calcRemainingSeconds(long createTime, int durationSeconds) {
        // Seconds left in server time, rounded and never below 0. Example: created at 100000, 30 s
        // long, local 125000 with offset 5000 (server 120000) gives (130000 - 120000) / 1000 = 10.
        if (durationSeconds != -1) {
            float left = (createTime + durationSeconds * 1000
                    - (Calendar.getInstance().getTime().getTime() - serverTimeOffset)) / 1000.0F;
            if (left < 0.0F) {
                return 0;
            }
            return Math.round(left);
        }
        return durationSeconds;
    }

    private void onStopLive() {
        // Ends the lesson state: sets classEnding, stops polling and posts 3802. The leave itself
        // comes later through onClassEnd.
        classEnding = true;
        if (snapshotSubscription != null) {
            snapshotSubscription.unsubscribe();
        }
        sendCommand(3802, (IContainer) null, (IContainer) null);
    }

    private void showPraiseBonus(final RosterPraiseBean praiseBean) {
        // Shows one roster praise as a coin dialog of type 6 with voice type 9, built from the
        // first praised student.
        if (praiseBean.getStudent_praise() != null && praiseBean.getStudent_praise().size() > 0) {
            final RosterPraiseBean.StudentPraiseBean studentPraiseBean =
                    praiseBean.getStudent_praise().get(0);
            CommonCoinAwardElem elem = buildCoinAwardElem(studentPraiseBean.getText(),
                    studentPraiseBean.getCoin_num(), 6);
            // 花名册表扬人
            PraiseStudentElem praiseStudentElem = new PraiseStudentElem();
            praiseStudentElem.setStudent_id(studentPraiseBean.getStudent_id());
            praiseStudentElem.setStudent_name(studentPraiseBean.getStudent_name());
            praiseStudentElem.setAvatar_url(studentPraiseBean.getAvatar_url());
            praiseStudentElem.setPraise_num(studentPraiseBean.getPraise_num());
            List<PraiseStudentElem> studentElems = new ArrayList<>();
            studentElems.add(praiseStudentElem);
            elem.setStudents(studentElems);
            elem.setVoice_type(9);
            ScBonusCoinDialog scBonusCoinDialog = new ScBonusCoinDialog(LiveCommonHelper.getAppContext(),
                    new BaseBonusDialog.Model(elem));
            scBonusCoinDialog.setOnDismissListener(dialog -> onPraiseBonusDismissed(praiseBean,
                    studentPraiseBean, dialog));
            scBonusCoinDialog.dismissBonus();
        }
    }

    private void onPraiseBonusDismissed(RosterPraiseBean praiseBean, RosterPraiseBean.StudentPraiseBean
            studentPraiseBean, DialogInterface dialog) {
        // Removes the shown praise, pays coins only when it was for this user, then shows the next
        // queued praise. This chain keeps dialogs strictly one at a time.
        praiseQueue.remove(praiseBean);
        if (isCurrentUser(studentPraiseBean.getStudent_id())) {
            awardCoin(studentPraiseBean.getCoin_num());
        }
        if (praiseQueue.size() > 0) {
            showPraiseBonus(praiseQueue.get(0));
        }
    }

    private boolean isCurrentUser(int studentId) {
        // Compares with the logged-in user id from PersonManager.
        return studentId == PersonManager.getInstance().getUserId();
    }

    private boolean isMessageForCurrentClass(Message message) {
        // Custom messages always fail this filter. Plain messages pass only when their peer is
        // empty or equals the joined group id.
        boolean isGroupChatMessage = !(message instanceof CustomMessage)
                && (TextUtils.isEmpty(message.getMessage().getConversation().getPeer())
                || message.getMessage().getConversation().getPeer().equals(groupId));
        if (!isGroupChatMessage) {
            return false;
        }

        // The user's own messages pass without team checks, whether flagged self or sent from the
        // user's IM account.
        if (message.isSelf()
                || message.getMessage().getSender().equals(ConstDef.imPrefix + PersonManager.getInstance().getUserId())) {
            return true;
        }

        // Drop messages addressed to other teams
        boolean isForClass = true;
        // Team targeting: a non-empty team_ids list must contain our team, or else a single
        // team_id must equal it. Example: ids [3, 5] with our team 4 drop the message; no such
        // element keeps it.
        for (int i = 0; i < message.getMessage().getElementCount(); i++) {
            TIMElem elem = message.getMessage().getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                CustomMessage customMessage = new CustomMessage((TIMCustomElem) elem);
                if (customMessage.getData() != null
                        && customMessage.getType().equals(CustomMessage.CustomType.CLAZZ_INFO)) {
                    TeamInfoElem teamInfoElem = (TeamInfoElem) customMessage.getData();
                    if (teamInfoElem != null) {
                        if (teamInfoElem.getTeam_ids() != null && teamInfoElem.getTeam_ids().size() != 0) {
                            if (!teamInfoElem.getTeam_ids().contains(Integer.valueOf(teamInfo.getTeam_id()))) {
                                isForClass = false;
                            }
                        } else if (teamInfoElem.getTeam_id() != null) {
                            if (teamInfoElem.getTeam_id().intValue() != teamInfo.getTeam_id()) {
                                isForClass = false;
                            }
                        }
                    }
                }
            }
        }
        return isForClass;
    }

    private void sendBooleanState(boolean value) {
        // Posts the flag under key 51 as 1117.
        Cargo metaData = Cargo.create();
        metaData.put(51, Boolean.valueOf(value));
        sendCommand(1117, metaData, null);
        metaData.clear();
    }

    private void joinChatRoom() {
        // After an error the code is passed on and one retry is made per instance. On success the
        // screen gets the message list as 1100 and the signal service joins the same group.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new SszTIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                super.onError(code, desc);
                postMessage(code, desc);
                if (joinRetryAllowed) {
                    joinRetryAllowed = false;
                    joinChatRoom();
                }
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                Cargo metaData = Cargo.create();
                metaData.put(10, messageList);
                sendCommand(1100, metaData, null);
                metaData.clear();
                SignalService.getInstance().joinChatRoom(false, groupId);
            }
        });
    }

    private void quitChatRoom() {
        // The result is only logged; teardown goes on whether quitting succeeds or not.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("quit failed", desc);
            }

            @Override
            public void onSuccess() {
                Log.e("quit success", "success");
            }
        });
    }

    private void fetchVoteSubNum(String id) {
        // Posts the submission count for this class plan and test as 1188; failures are ignored.
        NetService.getInstance().getBusinessService().getVoteSubNum(clazzPlanId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<ScSubNumBean>>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody<ScSubNumBean> scSubNumBeanResponseBody) {
                        if (scSubNumBeanResponseBody.data != null) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, scSubNumBeanResponseBody.data);
                            sendCommand(1188, cargo, null);
                            cargo.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                });
    }

    private void openPhotoEdit(File file) {
        // The photo editor opens only while this state is in the foreground; otherwise the photo
        // is dropped.
        if (manager != null && manager.currentState() == this) {
            Cargo dataContainer = Cargo.create();
            dataContainer.put(38, Uri.fromFile(file));
            dataContainer.put(39, FileUtil.getEditOutputPath());
            ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), dataContainer, null);
            dataContainer.clear();
        }
    }

    private void uploadQuizImage(String filePath) {
        // Shows a progress notice (4241), compresses the image on the calling thread, and uploads
        // it to the live quiz folder. Both outcomes hop to the UI thread and post 4242.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Cargo metaData = Cargo.create();
        metaData.put(4, "图片上传中");
        receiver.receiveCommand(4241, metaData, null);
        metaData.clear();
        String compressPath;
        try {
            // Luban skips compression for files under the ignoreBy size of 100 KB. A failure
            // leaves an empty path, and the upload is then skipped.
            compressPath = Luban.with(LiveCommonHelper.getAppContext()).load(filePath).ignoreBy(100).get()
                    .get(0).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            compressPath = "";
        }
        if (!TextUtils.isEmpty(compressPath)) {
            CosServerHelper.getInstance().uploadFileWithToken(Long.parseLong(clazzPlanId), compressPath,
                    "/live_quiz/", new CosServerHelper.UploadListener() {
                        @Override
                        public void onUploaded(ScNoteBean scNoteBean) {
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the storage url goes out under key 94 as command
                                    // 4236.
                                    receiver.receiveCommand(4242, null, null);
                                    Cargo metaData = Cargo.create();
                                    metaData.put(94, scNoteBean.getOss_url());
                                    sendCommand(4236, metaData, null);
                                    metaData.clear();
                                }
                            });
                        }

                        @Override
                        public void onUploadError(String s) {
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    receiver.receiveCommand(4242, null, null);
                                    Toast.makeText(LiveCommonHelper.getAppContext(), "图片上传失败，请重试",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Drafts are not used in this room; the callback does nothing.
     */
    @Override
    public void showDraft(TIMMessageDraft messageDraft) {
    }

    /**
     * Batch delivery is ignored; messages arrive one at a time through onNewMessage2.
     */
    @Override
    public void onNewMessages(List<Message> messages) {
    }

    /**
     * Pausing keeps connections, polling and timers running; only reset stops them.
     */
    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager stateManager, State fromState, IContainer fromParams,
                        IContainer toParams) {
    }
}
