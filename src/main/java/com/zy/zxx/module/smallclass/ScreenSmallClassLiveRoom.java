/*
 * Runs the student side of a small-class live room as a full-screen landscape Screen. It builds
 * the content view and turns its UI callbacks into calls on the RTC class context, the whiteboard
 * manager and numbered observer messages. In the other direction, receiveCommand renders the
 * stamped commands it is sent. Operation commands (stamps 3803 and 3805) go into a bounded queue.
 * A background thread drains that queue onto the UI thread, where handleOperationCommand applies
 * them in arrival order. Three pieces of state are shared: contentView, which exists from
 * createBodyView until releaseResources; snapshot, which arrives with stamp 3800; and a single
 * Timer that carries both the statistics task and the device-info task.
 */
package com.zy.zxx.module.smallclass;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.facebook.react.bridge.UiThreadUtil;
import com.herewhite.sdk.domain.BroadcastState;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.SceneState;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMMessage;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.toast.CenterToast;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.exception.CommonException;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.custom.ClassTestElem;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.ScreenShotDeleteElem;
import com.zy.zxx.module.chat.message.custom.ShutupTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.chat.message.custom.VoteFinishElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.smallclass.annotation.ClassType;
import com.zy.zxx.module.smallclass.annotation.CommonNetworkQuality;
import com.zy.zxx.module.smallclass.annotation.CommonUserRole;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.bean.RoomExpressionBean;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.RtcStatistics;
import com.zy.zxx.module.smallclass.bean.ScDanmuBean;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScSubNumBean;
import com.zy.zxx.module.smallclass.bean.ScVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.VolumeInfo;
import com.zy.zxx.module.smallclass.bean.VoteCloseElem;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.LiveRoomProfileBean;
import com.zy.zxx.module.smallclass.bean.rollcall.RollCallResultBean;
import com.zy.zxx.module.smallclass.dialog.HotKeyScreenshotTipDialog;
import com.zy.zxx.module.smallclass.dialog.ScAlbumImagePreviewActivity;
import com.zy.zxx.module.smallclass.dialog.ScCommonTipDialog;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.screenshot.ScreenShotManager;
import com.zy.zxx.module.smallclass.screenshot.ScreenshotUtil;
import com.zy.zxx.module.smallclass.strategy.context.ClassContext;
import com.zy.zxx.module.smallclass.strategy.context.ClassContextFactory;
import com.zy.zxx.module.smallclass.strategy.context.SmallClassContext;
import com.zy.zxx.module.smallclass.widget.toast.ScCommonToast;
import com.zy.zxx.module.smallclass.widget.toast.ScSafeToast;
import com.zy.zxx.service.net.bean.DoVoteResultBean;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.ZxxStatisticsManager;
import com.zy.zxx.statistic.bean.EventEnterParam;
import com.zy.zxx.statistic.bean.EventNetworkInfoParam;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.ExternalDevicesInfoReceiver;
import com.zy.zxx.utils.MemoryUtil;
import com.zy.zxx.utils.TimeUtil;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;
import com.zy.zxx.whiteboard.listener.BoardEventListener;
import com.zy.zxx.whiteboard.manager.CommonBoardManager;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Besides being a Screen, it listens to two sources: class-context events (users, network quality,
 * volume, RTC statistics) and whiteboard events (phase, member state, broadcast state,
 * disconnects). Both arrive through the callback methods below.
 */
public class ScreenSmallClassLiveRoom extends Screen implements SmallClassContext.SmallClassEventListener, BoardEventListener {

    private static final String TAG = ScreenSmallClassLiveRoom.class.getSimpleName();

    /**
     * Set only by initClassContext in onEnter, so it is null for any content-view callback that
     * fires before the screen is entered; only onElementToggled checks for that.
     */
    private ClassContext classContext;
    private ScreenShotManager screenShotManager;
    /**
     * Created in createBodyView and set to null by releaseResources. receiveCommand returns false
     * at once while it is null, and the posted or delayed runnables check it again because they
     * can run after release.
     */
    private SmallClassContentView contentView;
    /**
     * Used only by showNoticeToast for icon notices. The text messages from showToast go through
     * safeToast, which is rebuilt whenever it reports an error.
     */
    private ScCommonToast commonToast;
    private ScSafeToast safeToast;
    /**
     * Built eagerly and never set to null, so callbacks may use it without a null check.
     * releaseResources releases its rooms but keeps the object.
     */
    private CommonBoardManager boardManager = new CommonBoardManager();

    /**
     * Loaded from the preferences' time offset when the snapshot arrives (stamp 3800). It is then
     * subtracted from the current time for screenshot timestamps, the class-timeout check and the
     * statistics sample window.
     */
    private long startTime;
    private PhoneStateListener phoneStateListener;
    /**
     * Replaced whole by stamps 3800 and 3807. Channel ids, the chat room id, provider names and
     * class times are all read from it, so those paths expect a snapshot to have arrived first.
     */
    private RoomSnapshotBean snapshot;

    /**
     * Created only by startStatisticsTimer. schedulePolling puts the device-info task on this same
     * timer, so the statistics timer has to exist before polling is scheduled.
     */
    private Timer timer;
    private TimerTask statisticsTask;
    private EventEnterParam enterParam;
    private EventNetworkInfoParam networkInfoParam;
    /**
     * The class plan id that stamp 3800 also hands to networkInfoParam; null until then.
     */
    private String clazzPlanId;
    /**
     * Set once the enter event of the current enterParam is recorded.
     */
    private boolean enterRecorded;

    /**
     * Bounded to 100 pending commands: add() throws IllegalStateException once 100 are waiting,
     * and stamps 3803 and 3805 catch and report that case.
     */
    private LinkedBlockingQueue<OperationCommandBean> commandQueue = new LinkedBlockingQueue<>(100);
    /**
     * Volatile because the UI thread writes it while the command thread reads it in its loop
     * condition.
     */
    private volatile boolean running;
    private volatile Thread commandThread;
    private ExternalDevicesInfoReceiver deviceInfoReceiver;
    private TimerTask deviceInfoTask;
    /**
     * True until the device-info task has run once. That first run broadcasts the plain
     * device-info action and every later run broadcasts the timer variant. Once false, further
     * schedulePolling calls create no new task.
     */
    private boolean firstPoll = true;
    /**
     * Makes the low-memory stuck tip appear at most once per screen instance; the UI-thread
     * runnable clears it when the tip is shown.
     */
    private boolean memoryWarningPending = true;
    /**
     * Created on the first expression and reused afterwards. It is attached to contentView for
     * each animation and detached again when the animation ends.
     */
    private LottieAnimationView lottieView;

    public ScreenSmallClassLiveRoom(Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    @Override
    public int getPadeId() {
        return 199363;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public View createStatusBarView() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * Must run before onEnter, because onEnter and almost every command path dereference
     * contentView. Every user action in the view is routed through the anonymous listener below.
     */
    @Override
    public ViewGroup createBodyView() {
        contentView = new SmallClassContentView(getContext());
        contentView.setOnOperationListener(new OnScOperationListener() {
            @Override
            public void onNameChanged(String text) {
                showToast(text);
            }

            @Override
            public void onElementToggled(String id, String elementId, boolean enable) {
                // Joins the channel using the snapshot's channel id, so this only works after
                // stamp 3800 has set snapshot. The id parameter is not used.
                if (classContext != null) {
                    classContext.joinChannel(snapshot.getChannelId(), elementId, enable);
                }
            }

            @Override
            public void onShowWhiteboard(Context context, View view, RoomParamsBean params, boolean editAble) {
                // The board listener is registered right after joining, so board events start
                // reaching this screen. An editable board starts with drawing on and view
                // translation locked, so touches draw instead of panning.
                boardManager.joinRoom(context, view, params);
                boardManager.setEventListener(ScreenSmallClassLiveRoom.this);
                if (editAble) {
                    boardManager.enableDrawing();
                    setTranslateAble(false);
                } else {
                    boardManager.disableDrawing();
                }
            }

            @Override
            public void onHandToggled(boolean enable) {
                // Updates the local seat's grantBoard flag (1 when enabled, 0 when not) before
                // granting or revoking. The board helpers then push the updated user through
                // sendUserUpdate.
                User user = contentView.getUser(PersonManager.getInstance().getUserId());
                if (user != null) {
                    user.grantBoard = enable ? 1 : 0;
                    contentView.updateUser(user);
                }
                if (enable) {
                    onBoardGranted(user);
                } else {
                    onBoardRevoked(user);
                }
            }

            @Override
            public void onMicStateChanged(boolean inAudioPhase) {
                if (inAudioPhase) {
                    observer.handleMessage(4210, null, null);
                } else {
                    observer.handleMessage(4209, null, null);
                }

                // A seated local user has the change applied directly to RTC video. Otherwise the
                // local User's enableVideo is set (0 in the audio phase, 1 outside it) and the
                // user is sent as an update through onUserSelected.
                if (contentView.isLocalOnSeat()) {
                    classContext.muteVideo(inAudioPhase);
                } else {
                    User user = contentView.getLocalUser();
                    user.enableVideo = inAudioPhase ? 0 : 1;
                    onUserSelected(user);
                }
                // Each device toggle is followed by a broadcast asking for external device info,
                // so the receiver registered in onEnter reports the new state.
                sendClassAction("GET_EXTERNAL_DEVICE_INFO");
            }

            @Override
            public void onClose() {
                classContext.stopRtc();
            }

            @Override
            public void onSoundToggled(boolean mute) {
                // Only a user who is seated but not on a video seat mutes RTC audio directly. A
                // video-seat user always gets enableAudio = 2, whatever the mute value. Anyone
                // else gets 1 when muted and 0 when not, sent as a user update. Example: unseated,
                // mute=true gives enableAudio 1 and then observer message 4208.
                if (contentView.isLocalOnSeat() && !contentView.isLocalOnVideoSeat()) {
                    classContext.muteAudio(mute);
                } else {
                    User user = contentView.getLocalUser();
                    if (contentView.isLocalOnVideoSeat()) {
                        user.enableAudio = 2;
                    } else {
                        user.enableAudio = mute ? 1 : 0;
                    }
                    onUserSelected(user);
                }
                if (mute) {
                    observer.handleMessage(4208, null, null);
                } else {
                    observer.handleMessage(4207, null, null);
                }
                sendClassAction("GET_EXTERNAL_DEVICE_INFO");
            }

            @Override
            public void onFullscreenToggled(boolean isFullscreen) {
                // Entering fullscreen mutes through muteTeacherAudio. Leaving restores the mute
                // state from the stored mic preference, so a mic left closed in settings stays
                // muted (isMuted = !isMicOpen).
                if (isFullscreen) {
                    classContext.muteTeacherAudio();
                } else {
                    boolean isMuted = !StorageService.getInstance().getUserPreferences().isMicEnabled();
                    classContext.muteAudio(isMuted);
                }
            }

            @Override
            public void onCameraToggled(boolean open) {
                classContext.enableRtcVideo(open);
                sendClassAction("GET_EXTERNAL_DEVICE_INFO");
            }

            @Override
            public void onStop() {
                onActionButtonClick();
            }

            @Override
            public void onTextSent(String selectedText) {
                // The Cargo is cleared right after handleMessage returns, so receivers can only rely
                // on its content during that call. The same pattern repeats in every callback
                // below.
                Cargo cargo = Cargo.create();
                cargo.put(6, selectedText);
                observer.handleMessage(4202, cargo, null);
                cargo.clear();
            }

            @Override
            public void onMessageReceived(TIMMessage msg) {
                Cargo cargo = Cargo.create();
                cargo.put(8, msg);
                observer.handleMessage(4201, cargo, null);
                cargo.clear();
            }

            @Override
            public void onPointsDrawn(String contact, double width, int[] rgba) {
                // The four shape tools take the stroke width and colour directly. Text converts
                // the width into a pixel size that depends on the board's current zoom. Any other
                // contact value only changes the appliance name.
                switch (contact) {
                    case "pencil":
                    case "straight":
                    case "ellipse":
                    case "rectangle":
                        boardManager.setStrokeWidth(width);
                        boardManager.setPenColor(rgba);
                        break;
                    case "text":
                        boardManager.getZoomScale(new Promise<Number>() {
                            @Override
                            public void then(Number zoom) {
                                // The text size is width × zoom + 0.5 in dp before conversion.
                                // Example: width 12 at zoom 1.5 gives 18.5 dp, which dpToPx then
                                // scales by screen density. Errors from the zoom query are
                                // ignored, so the text settings keep their old values.
                                int textSize = DisplayUtil.dpToPx(getContext(), (float) (width * zoom.doubleValue() + 0.5f));
                                boardManager.setTextSize(textSize);
                                boardManager.setFillColor(rgba);
                            }

                            @Override
                            public void catchEx(SDKError error) {

                            }
                        });
                        break;
                }

                // Runs for every contact, including unknown ones. For text it runs before the
                // asynchronous zoom callback sets the size and colour.
                boardManager.setApplianceName(contact);
            }

            @Override
            public void onRefresh() {
                observer.handleMessage(4203, null, null);
            }

            @Override
            public void onDismiss() {
                observer.handleMessage(4204, null, null);
            }

            @Override
            public void onUserSelected(User user) {
                classContext.sendUserUpdate(user);
            }

            @Override
            public void onTopicChanged(String topic) {
                // Releases only the board room named by the topic string, not every room the board
                // manager holds.
                boardManager.releaseRoom(topic);
            }

            @Override
            public void onReset() {
                if (boardManager != null) {
                    boardManager.releaseAll();
                }
            }

            @Override
            public void onIndexChanged(int index) {
                // The index value itself is sent as the observer message code, followed by a fixed
                // 4223 message.
                observer.handleMessage(index, null, null);
                observer.handleMessage(4223, null, null);
            }

            @Override
            public void onResume() {
                observer.handleMessage(4235, null, null);
            }

            @Override
            public void onTitleChanged(String title) {
                Cargo cargo = Cargo.create();
                File file = new File(title);
                title = "file://" + file.toString();
                cargo.put(-12, Arrays.asList(title));
                observer.handleMessage(1502, cargo, null);
                cargo.clear();
            }

            @Override
            public void onProgressChanged(int progress) {
                Cargo cargo = Cargo.create();
                cargo.put(4212, progress);
                observer.handleMessage(4212, cargo, null);
                cargo.clear();
            }

            @Override
            public void onQuestionAsked(AskQuestionBean bean) {
                Cargo cargo = Cargo.create();
                cargo.put(4215, bean);
                observer.handleMessage(4215, cargo, null);
                cargo.clear();
            }

            @Override
            public void onElementUpdated(String itemId, String elementId, int type) {
                Cargo cargo = Cargo.create();
                cargo.put(14, itemId);
                cargo.put(15, elementId);
                cargo.put(149, type);
                observer.handleMessage(1601, cargo, null);
                cargo.clear();
            }

            @Override
            public void onPause() {
                observer.handleMessage(4222, null, null);
            }

            @Override
            public void onRetry() {
                // A user's first screenshot attempt only shows the hotkey tip dialog; the capture
                // message 4226 is sent when the dialog is dismissed. After that, attempts within
                // 10 s of the last recorded shot are refused with a notice. Example: last shot at
                // 100000 ms and now 105000 ms gives 5000 < 10000, so the attempt is refused.
                long lastShot = StorageService.getInstance().getUserPreferences().getCutNote();
                if (StorageService.getInstance().getUserPreferences().shouldShowHotkeyScreenshotTip()) {
                    StorageService.getInstance().getUserPreferences().setShowHotkeyScreenshotTip(false);
                    HotKeyScreenshotTipDialog tipDialog = new HotKeyScreenshotTipDialog(getContext());
                    tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            StorageService.getInstance().getUserPreferences().setCutNote(System.currentTimeMillis());
                            observer.handleMessage(4226, null, null);
                        }
                    });
                    tipDialog.show();
                } else if (Math.abs(System.currentTimeMillis() - lastShot) < 10000) {
                    showNoticeToast(R.drawable.cut_field, R.string.forbid_screenshot);
                } else {
                    StorageService.getInstance().getUserPreferences().setCutNote(System.currentTimeMillis());
                    observer.handleMessage(4226, null, null);
                }
            }

            @Override
            public void onNoteChanged(ScNoteBean note, int next) {
                Cargo cargo = Cargo.create();
                cargo.put(-12, Arrays.asList(note.getOss_url()));
                observer.handleMessage(1502, cargo, null);
                cargo.clear();
            }

            @Override
            public void onNoteSelected(ScNoteBean bean) {
                Cargo cargo = Cargo.create();
                cargo.put(4229, bean);
                observer.handleMessage(4229, cargo, null);
                cargo.clear();
            }

            @Override
            public void onVideoStateChanged(boolean micState, boolean audioState) {
                // micState decides whether the "small table up" toast is shown, and audioState
                // decides whether the local user is added to the seats. Teacher mute is never
                // applied from this path.
                onSmallTableUp(micState, audioState, false);
            }

            @Override
            public void onDestroy() {
                observer.handleMessage(30, null, null);
            }

            @Override
            public void onVoteResult(int voteId, ScVoteResult result) {
                // The vote id goes under key 59 and the result under key 4, both in one 4236
                // observer message.
                Cargo cargo = Cargo.create();
                cargo.put(59, voteId);
                cargo.put(4, result);
                observer.handleMessage(4236, cargo, null);
                cargo.clear();
            }
        });

        commonToast = new ScCommonToast(getContext());
        // The safe toast is made after the common toast. Either may be null until createBodyView
        // has run, and the toast helpers check for that.
        safeToast = addExtraView();

        return contentView;
    }

    private ScSafeToast addExtraView() {
        // The error callback swaps in a fresh instance, so one failed toast does not stop later
        // showToast calls.
        return new ScSafeToast(getContext(), (toast, exception) -> onToastError(toast, exception));
    }

    private void onToastError(Toast toast, Exception exception) {
        Log.e(TAG, String.format("toast exception : %s", exception.getMessage()));
        // Set to null before being rebuilt, so a toast error that happens while addExtraView is
        // constructing the replacement leaves showToast skipping messages rather than reusing the
        // failed toast.
        safeToast = null;
        safeToast = addExtraView();
    }

    /**
     * Passed false while the local user may draw and true when drawing is revoked, so the view
     * only pans when the board is read-only.
     */
    private void setTranslateAble(boolean teranslateAble) {
        contentView.setTranslateAble(teranslateAble);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // The context is cast to Activity here and in several other places, so the screen must be
        // hosted by an Activity.
        SystemBarCompat.enterFullScreen((Activity) getContext());
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Call-state listening starts before anything else, so a phone call during setup still
        // reaches the observer as message 4211.
        listenPhoneState();
        contentView.setKeepScreenOn(true);
        contentView.setWhiteBoardToolVisible(false);

        // Forces the activity's content view to full height and relayouts only when it was not
        // already MATCH_PARENT, so the layout is not redone needlessly on each entry.
        View view = ((Activity) getContext()).findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((Activity) getContext()).findViewById(android.R.id.content).requestLayout();
        }

        // The class context must exist before the consumer thread starts, because handled commands
        // call classContext. running is set before start(), otherwise the loop would end at once.
        initClassContext();
        this.running = true;
        if (commandThread == null) {
            commandThread = new Thread(commandLoop);
            commandThread.start();
        }

        // Both statistics parameter objects are created here, so network callbacks and broadcasts
        // before onEnter have none. The network parameters carry the user id and role 3.
        this.enterParam = new EventEnterParam();
        enterRecorded = false;
        networkInfoParam = new EventNetworkInfoParam();
        networkInfoParam.setUserId(PersonManager.getInstance().getUserIdString());
        networkInfoParam.setRole(3);

        registerDeviceReceiver();
        // The system screenshot listener starts on entry and is stopped by releaseResources or
        // replaced on the next entry.
        startScreenShotListener();
    }

    @Override
    public void onLeave() {
        super.onLeave();

        // Leaving undoes the full-screen and landscape settings and clears any running game but
        // keeps RTC, timers and listeners alive; only onExit or stamp 43 releases them.
        SystemBarCompat.exitFullScreen((Activity) getContext());
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (contentView != null) {
            contentView.clearGame();
        }
    }

    @Override
    public void onExit() {
        super.onExit();

        releaseResources();
    }

    /**
     * May run twice, from stamp 43 and from onExit; the timers, tasks and contentView are set to
     * null so the second pass skips them.
     */
    private void releaseResources() {
        stopPhoneStateListening();
        unregisterDeviceReceiver();
        if (classContext != null) {
            classContext.release();
        }
        if (boardManager != null) {
            boardManager.releaseAll();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (statisticsTask != null) {
            statisticsTask.cancel();
            statisticsTask = null;
        }
        if (deviceInfoTask != null) {
            deviceInfoTask.cancel();
            deviceInfoTask = null;
        }
        if (screenShotManager != null) {
            screenShotManager.stopListening();
        }
        // The consumer thread is interrupted out of its blocking take(), so it stops without
        // waiting for another command.
        running = false;
        if (commandThread != null) {
            commandThread.interrupt();
            commandThread = null;
        }
        SoundService.getInstance().stopAll();

        enterParam = null;
        activity = null;
        if (contentView != null) {
            contentView.setKeepScreenOn(false);
            contentView.release();
            // Setting contentView to null is what makes receiveCommand return false and the posted
            // runnables skip their work from here on.
            contentView = null;
        }
    }

    /**
     * Stamps handled here return true. Cases that end in break (1018, 1108, 3801, 3802, 4236,
     * 4244–4246) still do their work but fall through to return false. Payloads are read mostly
     * from key 4.
     */
    @Override
    public boolean receiveCommand(int stamp, IContainer container, IContainer extra) {
        if (contentView == null) {
            return false;
        }
        switch (stamp) {
            case 1016:
                // Applied only when the element's team matches the chat room id in the snapshot. A
                // shutup value of 1 calls setChatEnabled(true) and any other value refreshes the
                // chat.
                if (container != null && container.containsKey(4)) {
                    ShutupTeamElem teamElem = (ShutupTeamElem) container.get(4);
                    if (teamElem.isSelfTeam(snapshot.getRoomConfig().getTim().getClazzPlanChatroomId())) {
                        if (teamElem.getIsShutup() == 1) {
                            contentView.setChatEnabled(true);
                        } else {
                            contentView.refreshChat();
                        }
                    }
                }
                return true;
            case 1017:
                if (container != null && container.containsKey(4)) {
                    // Only the element aimed at this user counts: 1 calls setChatEnabled(false),
                    // and other values refresh the chat.
                    ShutupUserElem userElem = (ShutupUserElem) container.get(4);
                    if (userElem.isSelf()) {
                        if (userElem.getIsShutup() == 1) {
                            contentView.setChatEnabled(false);
                        } else {
                            contentView.refreshChat();
                        }
                    }
                }
                return true;
            case 1018:
                if (contentView != null && container != null) {
                    contentView.addChatMessage((Message) container.get(4));
                }
                break;
            case 1106:
                if (container != null && container.containsKey(4)) {
                    VotePushElem voteElem = (VotePushElem) container.get(4);
                    contentView.showVote(voteElem);
                }
                return true;
            case 1107:
                if (container.containsKey(4)) {
                    ScVoteConditionBean voteConditionBean = (ScVoteConditionBean) container.get(4);
                    contentView.showVoteResult(voteConditionBean);
                }
                return true;
            case 1108:
                if (container != null && container.containsKey(4)) {
                    VoteFinishElem finishElem = (VoteFinishElem) container.get(4);
                    // For vote-type finishes the end toast and the hiding of all votes happen only
                    // if this user has not already submitted that vote id. Other action types show
                    // a fixed text toast instead.
                    if (finishElem.getActionType() == ConstDef.ActionType.VOTE.getValue()) {
                        if (!StateSmallClassLiveRoom.answeredVoteIds.contains(finishElem.getVoteId())) {
                            CenterToast.show(LiveCommonHelper.getAppContext(),
                                    ResourcesManager.getInstance().getString(R.string.voting_ends));
                            contentView.hideVote((String) null);
                        }
                    } else {
                        showToast("答题已结束");
                    }
                }
                break;
            case 1158:
                contentView.showSettingSecondTab();
                return true;
            case 1159:
                if (container != null && container.containsKey(4)) {
                    ScreenShotDeleteElem deleteElem = (ScreenShotDeleteElem) container.get(4);
                    contentView.updateSettingState(deleteElem.getScreenshot_id());
                }
                return true;
            case 1185:
                if (container != null && container.containsKey(4)) {
                    VoteCloseElem voteCloseElem = (VoteCloseElem) container.get(4);
                    contentView.closeVote(voteCloseElem);
                } else {
                    contentView.closeVote((VoteCloseElem) null);
                }
                return true;
            case 1186:
                contentView.reconnectRoom();
                return true;
            case 3800:
                // Snapshot arrival starts everything that depends on it. The plan id is needed for
                // broadcasts and statistics. startStatisticsTimer must run before schedulePolling,
                // which schedules onto the timer it creates. The enter event is recorded 5 s
                // later.
                snapshot = (RoomSnapshotBean) container.get(4);
                contentView.setSnapShot(snapshot);
                clazzPlanId = String.valueOf(snapshot.getClazzInfo().getClazzPlanId());
                networkInfoParam.setClazzPlanId(clazzPlanId);

                startTime = StorageService.getInstance().getUserPreferences().getSmallClassServerTimeOffset();
                startStatisticsTimer();
                schedulePolling();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordEnterEvent();
                    }
                }, 5000L);
                return true;
            case 3801:
                break;
            case 3802:
                // Plays the end-of-class sequence and leaves the room 10 s later through
                // scheduleAutoExit.
                scheduleAutoExit();
                break;
            case 3803:
                if (container != null && container.containsKey(4)) {
                    OperationCommandBean bean = (OperationCommandBean) container.get(4);
                    // When 100 commands are already waiting, the new one is dropped and only
                    // logged and reported; the consumer thread never sees it.
                    try {
                        commandQueue.add(bean);
                    } catch (IllegalStateException e) {
                        LogUtil.error("SmallClass", "command queue full", e);
                        ExceptionUtil.report(new CommonException("信令队列已满", e.getMessage()));
                    }
                }
                return true;
            case 3805:
                List commands = (List) container.get(4);
                // The queue is cleared first so commands still pending from before are not
                // replayed on top of the full list that replaces them.
                commandQueue.clear();
                try {
                    commandQueue.addAll(commands);
                } catch (IllegalStateException e) {
                    LogUtil.error("SmallClass", "command queue full", e);
                    ExceptionUtil.report(new CommonException("信令队列已满", e.getMessage()));
                }
                return true;
            case 3806:
                if (container != null) {
                    dispatchQuestion(container);
                }
                return true;
            case 3807:
                snapshot = (RoomSnapshotBean) container.get(4);
                // The reloaded snapshot also re-runs the class-timeout check, which may send
                // message 4224.
                contentView.loadSnapshot(snapshot);
                checkClassTimeout();
                return true;
            case 3808:
                int level = (Integer) container.get(4);
                contentView.updateToolBadge(level);
                return true;
            case 3809:
                if (container != null && container.containsKey(5)) {
                    File image = (File) container.get(5);
                    ScAlbumImagePreviewActivity.start((Activity) getContext(), image.getAbsolutePath());
                }
                return true;
            case 3810:
                List combos = (List) container.get(4);
                contentView.updateCombos(combos);
                return true;
            case 3811:
                if (container != null && container.containsKey(4)) {
                    String channelId = (String) container.get(4);
                    CommonRtcManager.getInstance().joinChannel(channelId);
                }
                return true;
            case 3812:
                if (container != null && container.containsKey(4)) {
                    // Any sound already playing is stopped before the bell, and the rest dialog
                    // uses the start time carried in the command's parameters.
                    SoundService.getInstance().stopAll();
                    SoundService.getInstance().play(R.raw.sound_after_rest_bells);
                    OperationCommandBean restBean = (OperationCommandBean) container.get(4);
                    contentView.showRestDialog(0, restBean.getCommandParam().getStartRestTime());
                }
                return true;
            case 3813:
                // Class resuming: the begin bell plays, the countdown is dismissed and the rest
                // dialog is shown with an icon and a zero time.
                SoundService.getInstance().play(R.raw.sound_rest_begain_bells);
                contentView.dismissCountDown();
                contentView.showRestDialog(R.drawable.ic_class_begning, Long.valueOf(0L));
                return true;
            case 3814:
                if (container != null && container.containsKey(4)) {
                    playExpression((RoomExpressionBean) container.get(4));
                }
                return true;
            case 3815:
                if (container != null && container.containsKey(4)) {
                    OperationCommandBean recordBean = (OperationCommandBean) container.get(4);
                    // The record start time is stored on the current snapshot only when one
                    // exists, so it is lost if it arrives before stamp 3800.
                    if (snapshot != null) {
                        snapshot.getRoomConfig().setStartRecordTime(recordBean.getCommandParam().getStartRecordTime());
                    }
                }
                return true;
            case 3816:
                contentView.showSettingFirstTab();
                return true;
            case 3817:
                // Turns local mirroring on and unmutes local video in the RTC manager, bypassing
                // the class context.
                CommonRtcManager.getInstance().setLocalMirror(true);
                CommonRtcManager.getInstance().muteLocalVideo(false);
                return true;
            case 3818:
                showSpeakerTip();
                return true;
            case 3819:
                if (container != null && container.containsKey(4)) {
                    RoomSnapshotBean.RtcBean rtcBean = (RoomSnapshotBean.RtcBean) container.get(4);
                    // Videos are resumed, the RTC provider is switched, and the videos are stopped
                    // again. The bean's user sig is passed as switchRtcProvider's channelId
                    // argument.
                    contentView.resumeVideos();
                    switchRtcProvider(rtcBean.getUserSig(), rtcBean.getProvider());
                    contentView.stopVideos();
                }
                return true;
            case 3820:
                if (container != null && container.containsKey(3821)) {
                    CustomMessage.CustomType type = (CustomMessage.CustomType) container.get(3821);
                    // The roll-call type is read from key 3821. Close removes the roll call, open
                    // shows an empty result whose state is the type's value, and handle shows the
                    // result object from key 4.
                    switch (type) {
                        case RANDOM_CLOSE:
                            contentView.removeRollCall();
                            break;
                        case RANDOM_OPEN:
                            RollCallResultBean rollCallResultBean = new RollCallResultBean();
                            rollCallResultBean.setState(type.getValue());
                            contentView.showRollCall(rollCallResultBean);
                            break;
                        case RANDOM_HANDLE:
                            RollCallResultBean rollCallData = (RollCallResultBean) container.get(4);
                            contentView.showRollCall(rollCallData);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            case 4234:
                if (container != null && container.containsKey(4)) {
                    String noticeText = (String) container.get(4);
                    contentView.updateVoteAnswer(noticeText);
                }
                return true;
            case 4235:
                contentView.clearVotes();
                return true;
            case 4236:
                // The element id for removal comes from key 94, not key 4.
                if (container != null && container.containsKey(94)) {
                    String elementId = (String) container.get(94);
                    contentView.removeElement(Integer.parseInt(elementId));
                }
                break;
            case 4237:
                if (container.containsKey(4)) {
                    ClassTestElem classTestElem = (ClassTestElem) container.get(4);
                    contentView.showTestView(false, classTestElem.getZx_test_id());
                }
                return true;
            case 4238:
                if (container.containsKey(4)) {
                    ClassTestElem finishTestElem = (ClassTestElem) container.get(4);
                    // Every test view is removed; the element read from the container is not used
                    // to pick one.
                    contentView.removeTestViews();
                }
                return true;
            case 4239:
                if (container.containsKey(4)) {
                    ClassTestElem stopTestElem = (ClassTestElem) container.get(4);
                    contentView.closeVote((VoteCloseElem) null);
                }
                return true;
            case 4240:
                if (container.containsKey(4)) {
                    ScNewVoteConditionBean newVoteConditionBean = (ScNewVoteConditionBean) container.get(4);
                    contentView.showNewVote(newVoteConditionBean);
                }
                return true;
            case 4241:
                if (contentView != null && container.containsKey(4)) {
                    String message = (String) container.get(4);
                    contentView.showLoading(message);
                }
                return true;
            case 4242:
                if (contentView != null) {
                    contentView.hideLoading();
                }
                return true;
            case 4243:
                if (contentView != null && container.containsKey(4)) {
                    contentView.switchWhiteBoard((String) container.get(4));
                }
                return true;
            case 4244:
                contentView.showTeacherModifiedTip();
                break;
            case 4245:
                // After 3 s the observer receives 4222, the same message the content view's
                // onPause callback sends.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        observer.handleMessage(4222, null, null);
                    }
                }, 3000L);
                break;
            case 4246:
                if (container.containsKey(4)) {
                    contentView.loadRoomLogo((String) container.get(4));
                }
                break;
            case 43:
                // Releases every resource immediately, without waiting for onExit; the later
                // onExit pass finds most fields already cleared.
                releaseResources();
                return true;
            case 1001:
                if (container != null && container.containsKey(8)) {
                    contentView.onNewMessage((Message) container.get(8));
                } else {
                    contentView.onNewMessage((Message) null);
                }
                return true;
            case 1004:
                // Posted rather than run inline, so the refresh happens after the current
                // dispatch; the null check covers a release in between.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView != null) {
                            contentView.clearChatMessages();
                        }
                    }
                });
                return true;
            case 1117:
                if (contentView != null && container != null && container.containsKey(51)) {
                    // The disconnect flag is read from key 51 and must be a Boolean.
                    contentView.setImDisconnect((Boolean) container.get(51));
                }
                return true;
            case 1122:
                if (container != null && container.containsKey(4)) {
                    // Hides the vote with the given id, or passes null when no payload came.
                    DoVoteResultBean.DataBean voteBean = (DoVoteResultBean.DataBean) container.get(4);
                    contentView.hideVote(String.valueOf(voteBean.getVoteId()));
                } else {
                    contentView.hideVote((String) null);
                }
                return true;
            case 1147:
                if (container != null && container.containsKey(4)) {
                    Game game = (Game) container.get(4);
                    contentView.showGame(game);
                }
                return true;
            case 1149:
                if (container != null && container.containsKey(4)) {
                    Game endedGame = (Game) container.get(4);
                    contentView.onGameEnded(endedGame);
                }
                return true;
            case 1167:
                if (container != null && container.containsKey(4)) {
                    ScDanmuBean danmuBean = (ScDanmuBean) container.get(4);
                    // Danmu is shown 3 s late; showDanmu checks contentView again because the
                    // screen may be released during the delay.
                    postDelayed(() -> showDanmu(danmuBean), 3000L);
                }
                return true;
            case 1182:
                if (container != null && container.containsKey(8)) {
                    contentView.updateChatMessage((Message) container.get(8));
                }
                return true;
            case 1188:
                if (container.containsKey(4)) {
                    ScSubNumBean numBean = (ScSubNumBean) container.get(4);
                    if (numBean != null) {
                        contentView.updateSubNum(numBean);
                    }
                }
                return true;
            case 4228:
                if (container != null) {
                    // The icon id comes from key -22 and the string id from key -1; both must be
                    // present, since unboxing a missing value throws.
                    showNoticeToast((Integer) container.get(-22), (Integer) container.get(-1));
                }
                return true;
            default:
                break;
        }

        return false;
    }

    private void showDanmu(ScDanmuBean danmuBean) {
        if (contentView != null) {
            contentView.showDanmu(danmuBean);
        }
    }

    /**
     * The RTC session is always reset before init. The "agoraRtc" provider initialises with
     * ConstDef.appSecret and mode 0, and any other provider with liveAppId and mode 1. The channel
     * is then rejoined with the current seat state, so snapshot must be set.
     */
    private void switchRtcProvider(String channelId, String provider) {
        CommonRtcManager.getInstance().resetSession();
        if ("agoraRtc".equals(provider)) {
            CommonRtcManager.getInstance().init(getContext(), ConstDef.appSecret, RtcProviderType.AGORA);
        } else {
            CommonRtcManager.getInstance().init(getContext(), ConstDef.liveAppId, RtcProviderType.TENCENT);
        }
        Log.i("AGORA_SDK_TRTCCloudImpl", "已切换到" + provider);
        classContext.joinChannel(snapshot.getChannelId(), channelId, contentView.isLocalOnSeat());
    }

    private void showNoticeToast(int drawable, int stringId) {
        // Does nothing while the common toast is already on screen, so repeated triggers do not
        // stack. It sits 20 dp above the content view's bottom margin.
        if (commonToast != null && commonToast.getView() != null && !commonToast.getView().isShown()) {
            int margin = contentView.getBottomMargin() + ScreenUtil.dp2px(getContext(), 20f);
            commonToast.withIcon(drawable)
                    .withGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, margin);
            commonToast.showMessage(getContext().getString(stringId));
        }
    }

    /**
     * 播放表情动画
     */
    private void playExpression(RoomExpressionBean bean) {
        // Maps the cartoon type to an asset folder, an animation resource and a sound. The
        // variable named drawable holds the raw sound id. "brave" reuses the amazing sound, and
        // any unlisted type leaves the values empty so the method returns.
        if (bean == null) {
            return;
        }

        int drawable = 0;
        String folder = "";
        String type = bean.getCartoon_type();
        int raw = 0;
        switch (type) {
            case "keynote":
                folder = "keynote/";
                raw = R.raw.keynote;
                drawable = R.raw.sound_keynote;
                break;
            case "amazing":
                folder = "amazing/";
                raw = R.raw.amazing;
                drawable = R.raw.sound_amazing;
                break;
            case "exercises":
                folder = "exercises/";
                raw = R.raw.exercises;
                drawable = R.raw.sound_exercises;
                break;
            case "praise":
                folder = "praise/";
                raw = R.raw.praise;
                drawable = R.raw.sound_like;
                break;
            case "brave":
                folder = "brave/";
                raw = R.raw.brave;
                drawable = R.raw.sound_amazing;
                break;
        }
        // Any unmatched type leaves folder empty and both ids zero, so nothing is played.
        if (TextUtils.isEmpty(folder) || raw == 0 || drawable == 0) {
            return;
        }

        if (lottieView == null) {
            lottieView = new LottieAnimationView(getContext());
            lottieView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The view removes itself when each animation ends, so this check re-attaches it for every
        // new expression without adding it twice.
        if (lottieView.getParent() == null) {
            contentView.addView(lottieView);
        }
        lottieView.setImageAssetsFolder(folder);
        lottieView.setAnimation(raw);
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(false);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaching here is what lets the getParent() check re-add the view for the next
                // expression and keeps a finished overlay from covering the room.
                contentView.removeView(lottieView);
                lottieView.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieView.playAnimation();

        // The sound starts right after the animation setup, so the two run together.
        SoundService.getInstance().play(drawable);
    }

    /**
     * 用户状态变更
     */
    @Override
    public void onUserChanged(User user) {
        if (contentView != null) {
            contentView.updateUser(user);
        }
    }

    /**
     * RTC网络质量状态回调
     */
    @Override
    public void onNetworkQuality(int quality) {
        if (contentView != null) {
            contentView.onNetworkQuality(quality);
            // The RTC quality is mapped once through mapCode and stored in both statistics
            // objects. A quality of 6 also forces the packet-loss rate to 100. A quality of 4 or 5
            // sets the local seat's video flag.
            int statusCode = CommonRtcManager.getInstance().mapCode(quality);
            if (enterParam != null) {
                enterParam.setNetworkStatus(statusCode);
            }
            networkInfoParam.setNetworkStatus(statusCode);
            if (quality == CommonNetworkQuality.QUALITY_DOWN) {
                networkInfoParam.setPackageLossRate(100);
            }
            contentView.setSeatVideo(PersonManager.getInstance().getUserId(), quality == CommonNetworkQuality.QUALITY_BAD || quality == CommonNetworkQuality.QUALITY_VBAD);
        }
    }

    /**
     * 用户网络质量回调
     */
    @Override
    public void onNetworkChanged(int userId, int status) {
        if (contentView != null) {
            // Uses the same 4-or-5 rule as the local quality callback, applied to the remote
            // user's seat.
            contentView.setSeatVideo(userId, status == 4 || status == 5);
        }
    }

    /**
     * 统计信息
     */
    @Override
    public void onRtcStats(RtcStatistics statistics) {
        if (contentView != null) {
            contentView.setAudioVolume(statistics.getDelay(), statistics.getPacketLoss());
        }
        // Delay and packet loss feed both the view and the network parameters, which the 30-second
        // statistics task then reports.
        if (networkInfoParam != null) {
            networkInfoParam.setNetworkLatency(statistics.getDelay());
            networkInfoParam.setPackageLossRate(statistics.getPacketLoss());
        }
    }

    @Override
    public void onUserKicked(int userId) {
        if (contentView != null) {
            contentView.hideRtcLoading();
        }
    }

    /**
     * 声音大小回调，uid 为空或 "0" 时表示本地用户
     */
    @Override
    public void onVolumeChanged(List<VolumeInfo> list) {
        if (contentView != null) {
            for (VolumeInfo info : list) {
                String uid = info.getUid();
                // An empty uid or "0" is mapped to the local user's id. Every other uid must be
                // numeric because it goes through Integer.parseInt.
                if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                    uid = String.valueOf(PersonManager.getInstance().getUserId());
                }
                contentView.setUserVolume(Integer.parseInt(uid), info.getVolume());
            }
        }
    }

    @Override
    public void onUserAudioChanged(String channelId, boolean inChannel) {
        contentView.onUserVideoAvailable(channelId, inChannel);
    }

    @Override
    public void onSceneStateChanged(SceneState sceneState) {

    }

    @Override
    public void onUserJoined(String channelId) {
        if (contentView != null) {
            contentView.onFirstVideoFrame(channelId);
        }
    }

    @Override
    public void onRoomPhaseChanged(RoomPhase roomPhase) {

    }

    @Override
    public void onBoardGrantChanged(boolean isLock) {

    }

    @Override
    public void onDisconnected() {
        if (contentView != null) {
            if (!contentView.isSeatAreaFull()) {
                // When the seat area is not full, the zoom scale saved by onBroadcastStateChanged
                // is restored from preferences. The appliance indicator is always hidden.
                float rate = StorageService.getInstance().getUserPreferences().getWhiteBoardScale();
                boardManager.setZoomScale(rate);
            }
            contentView.hideAppliance();
        }
    }

    public void onReady() {

    }

    @Override
    public void onMemberStateChanged(MemberState memberState) {
        if (contentView != null) {
            contentView.showAppliance(memberState.getCurrentApplianceName());
        }
    }

    @Override
    public void onBroadcastStateChanged(BroadcastState broadcastState) {
        // Every broadcast state change stores the board's current zoom scale, which onDisconnected
        // later restores; query errors are ignored.
        boardManager.getZoomScale(new Promise<Number>() {
            @Override
            public void then(Number scale) {
                StorageService.getInstance().getUserPreferences().setWhiteBoardScale(scale.floatValue());
            }

            @Override
            public void catchEx(SDKError error) {

            }
        });
    }

    @Override
    public void onChatStateChanged(boolean enable) {

    }

    @Override
    public void onRoleChanged(int role) {

    }

    @Override
    public void onVideoStateChanged(int device) {

    }

    private final void initClassContext() {
        // The factory is given context type 2 and the local user, and this screen becomes the
        // listener for all class events.
        if (classContext != null) {
            classContext.release();
        }
        classContext = new ClassContextFactory(getContext()).createContext(ClassType.SMALL, contentView.getLocalUser());
        classContext.setEventListener(this);
    }

    private Runnable commandLoop = new Runnable() {

        @Override
        public void run() {
            // Blocks in take() until a command arrives, then hands it to the UI thread so all view
            // changes and the commands' order stay on one thread. Exceptions, including
            // interruption, are logged and the loop continues while running holds and this is
            // still the current command thread.
            while (running && Thread.currentThread() == commandThread) {
                try {
                    OperationCommandBean bean = commandQueue.take();
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleOperationCommand(bean);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.error("SmallClass", "read command failed", e);
                }
            }
        }
    };

    private void scheduleAutoExit() {
        // A toast and the after-class bell come first. Ten seconds later message -1201 is sent
        // with an exit reason under key 4.
        showToast(getContext().getString(R.string.live_stop_toast));
        SoundService.getInstance().play(R.raw.sound_after_class_bells);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Cargo cargo = Cargo.create();
                cargo.put(4, "到点下课自动退出");
                observer.handleMessage(-1201, cargo, null);
                cargo.clear();
            }
        }, 10000L);
    }

    private void checkClassTimeout() {
        // Skipped without a snapshot or when the seat area is full. delayTime is preferred and
        // stopTime is the fallback. Message 4224 is sent once the current time minus startTime
        // reaches the parsed date's epoch milliseconds.
        if (snapshot == null || contentView.isSeatAreaFull()) {
            return;
        }
        RoomSnapshotBean.ClazzInfoBean clazzInfo = snapshot.getClazzInfo();
        String delayTimeStr = clazzInfo.getDelayTime();
        if (TextUtils.isEmpty(delayTimeStr)) {
            delayTimeStr = clazzInfo.getStopTime();
        }
        Date delayTime = TimeUtil.parseDate(delayTimeStr);
        long currentTimeDelta = System.currentTimeMillis() - startTime;
        long delayTimeDelta = delayTime.getTime();
        if (currentTimeDelta >= delayTimeDelta) {
            observer.handleMessage(4224, null, null);
        }
    }

    private void applyMicState(boolean enableSound, boolean enableMessage) {
        // With enableSound true the chat is set directly from enableMessage; otherwise it is only
        // refreshed. Used by the profile action in dispatchQuestion.
        if (enableSound) {
            contentView.setChatEnabled(enableMessage);
        } else {
            contentView.refreshChat();
        }
    }

    private void schedulePolling() {
        // The timer from startStatisticsTimer is used here, so this must follow it. The task runs
        // at once and then every 5 minutes (5 × 60 × 1000 = 300000 ms).
        if (firstPoll) {
            deviceInfoTask = new TimerTask() {
                @Override
                public void run() {
                    // firstPoll is read and cleared on the timer thread, so only the immediate
                    // first run sends the plain device-info action.
                    sendClassAction(firstPoll ? "GET_EXTERNAL_DEVICE_INFO" : "GET_EXTERNAL_DEVICE_INFO_TIMER");
                    firstPoll = false;
                }
            };
            timer.schedule(deviceInfoTask, 0, 5L * 60 * 1000);
        }
    }

    private void startStatisticsTimer() {
        // The timer null check keeps a repeated snapshot from starting a second statistics task or
        // timer.
        if (timer == null) {
            timer = new Timer();
            statisticsTask = new TimerTask() {

                @Override
                public void run() {
                    networkInfoParam.setLocalCreateTime(TimeUtil.formatTime(startTime, null));
                    // The sample window start is the elapsed time since startTime minus 30000 ms,
                    // matching the 30-second period.
                    networkInfoParam.setSampleStartTime(TimeUtil.formatTime(System.currentTimeMillis() - startTime - 30 * 1000L, null));
                    // A whiteboard status of 0 means the board manager reports joined, and 1 means
                    // not joined.
                    networkInfoParam.setWbStatus(boardManager.isJoined() ? 0 : 1);
                    networkInfoParam.setAvSupplier(getProviderName());
                    networkInfoParam.setWbSupplier(getWhiteBoardProvider());
                    ZxxStatisticsManager.EventNetlog().getNetWork().record(getContext(), networkInfoParam);

                                        // The tip needs a known plan id that is not already in the stored stuck-tip
                    // ids string, a used-to-total memory ratio of at least 0.9 (3600 MB used of
                    // 4000 gives 0.9), and the pending flag.
                    if (!TextUtils.isEmpty(clazzPlanId) && !StorageService.getInstance().getUserPreferences().isShowed("stuck_tip_" + clazzPlanId)
                            && (float) (MemoryUtil.getTotalMemoryMb(getContext()) - MemoryUtil.getAvailMemoryMb(getContext())) / MemoryUtil.getTotalMemoryMb(getContext()) >= 0.9
                            && memoryWarningPending) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is cleared on the UI thread together with showing the
                                // tip, so later ticks skip the check once it has appeared.
                                memoryWarningPending = false;
                                if (contentView != null) {
                                    contentView.showStuckTip(2);
                                }
                            }
                        });
                    }
                }
            };
            // Runs immediately and then every 30 seconds on the timer thread, so everything it
            // touches is read off the UI thread.
            timer.schedule(statisticsTask, 0L, 30 * 1000L);
        }
    }

    private void startScreenShotListener() {
        if (screenShotManager != null) {
            screenShotManager.stopListening();
        }
        screenShotManager = ScreenShotManager.newInstance(getContext());
        screenShotManager.setListener(new ScreenShotManager.OnScreenShotListener() {
            @Override
            public void onScreenShot(String path) {
                long lastShot = StorageService.getInstance().getUserPreferences().getCutNote();
                // Uses the same stored last-screenshot time and 10-second window as the hotkey
                // path in onRetry, so the two capture routes limit each other.
                if (Math.abs(System.currentTimeMillis() - lastShot) < 10000) {
                    showNoticeToast(R.drawable.cut_field, R.string.forbid_screenshot);
                    return;
                }
                StorageService.getInstance().getUserPreferences().setCutNote(System.currentTimeMillis());
                // The elapsed time is captured before cropping, so the timestamp reflects when the
                // shot was taken, not when cropping finished; it is sent in whole seconds.
                final long time = System.currentTimeMillis() - startTime;
                showNoticeToast(0, R.string.notice_uploading_note);
                // Crops to the room area: left edge roomPaddingLeft, top roomPaddingTop +
                // roomScale, width roomWidth, height roomHeight − roomScale. Example: top padding
                // 40 and scale 60 give a crop starting at y 100, 60 px shorter than the room.
                ScreenshotUtil.cropAndSave(getContext(), path, FileUtil.getScreenshotDir(),
                        LiveRoomSizeHelper.roomPaddingLeft,
                        LiveRoomSizeHelper.roomPaddingTop + LiveRoomSizeHelper.roomScale,
                        LiveRoomSizeHelper.roomWidth,
                        LiveRoomSizeHelper.roomHeight - LiveRoomSizeHelper.roomScale, new ScreenshotUtil.onCropAndSaveListener() {
                            @Override
                            public void onCropped(String path, File file) {
                                // The cropped path (key 4230) and elapsed seconds (key 4231) go to
                                // the observer as message 4230. A crop failure shows the failure tip.
                                Cargo cargo = Cargo.create();
                                cargo.put(4231, time / 1000L);
                                cargo.put(4230, path);
                                observer.handleMessage(4230, cargo, null);
                                cargo.clear();
                            }

                            @Override
                            public void onCropFailed() {
                                showNoticeToast(R.drawable.cut_field, R.string.note_cut_field);
                            }
                        });
            }
        });
        screenShotManager.startListening();
    }

    private void dispatchQuestion(IContainer container) {
        if (container != null) {
            // The sub-action is read from key 3806, and each action's payload sits under a key
            // equal to the action code.
            int action = (int) container.get(3806);
            switch (action) {
                case 4213:
                    AskQuestionBean question = (AskQuestionBean) container.get(4213);
                    contentView.addQuestion(question);
                    break;
                case 4214:
                    List questionBeans = (List) container.get(4214);
                    contentView.setChatQuestions(questionBeans);
                    break;
                case 4215:
                    List askQuestionBeans = (List) container.get(4215);
                    contentView.setChatQuestions(askQuestionBeans);
                    break;
                case 4216:
                    AskQuestionBean askQuestionBean = (AskQuestionBean) container.get(4216);
                    contentView.updateQuestionStatus(askQuestionBean);
                    break;
                case 4217:
                    AskQuestionBean removedQuestion = (AskQuestionBean) container.get(4217);
                    contentView.showQuestion(removedQuestion);
                    break;
                case 4218:
                    Object result = container.get(4218);
                    // A String result counts as an error text: the result panel is cleared and the
                    // text shown as a toast. Any other object is displayed as the result.
                    if (result instanceof String) {
                        contentView.addChatItem((Object) null);
                        showToast(String.valueOf(result));
                    } else {
                        contentView.addChatItem(result);
                    }
                    break;
                case 4219:
                    LiveRoomProfileBean profileBean = (LiveRoomProfileBean) container.get(4219);
                    // A single-user ban wins and gives setChatEnabled(false). Otherwise a team ban
                    // gives setChatEnabled(true), and no ban only refreshes the chat.
                    if (profileBean.isIs_ban_single()) {
                        applyMicState(profileBean.isIs_ban_single(), false);
                    } else {
                        applyMicState(profileBean.isIs_ban_team(), true);
                    }
                    // A profile with an answer question updates that question's status; without
                    // one, the explained question is removed.
                    if (profileBean.getAnswerQuestion() != null) {
                        contentView.updateQuestionStatus(profileBean.getAnswerQuestion());
                    } else {
                        contentView.removeExplainQuestion();
                    }
                    break;
                case 4220:
                    showToast(String.valueOf(container.get(4220)));
                    break;
                default:
                    break;
            }
        }
    }

    private void showToast(String message) {
        // Messages are silently dropped while no safe toast exists, for example between a toast
        // error and its rebuild.
        if (safeToast == null) {
            return;
        }
        int margin = contentView.getBottomMargin() + ScreenUtil.dp2px(getContext(), 20f);
        safeToast.withIcon(R.drawable.ic_sc_common_toast)
                .withGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, margin);
        safeToast.showMessage(message);
    }

    private boolean isLocalUser(int userId) {
        return userId == PersonManager.getInstance().getUserId();
    }

    private void listenPhoneState() {
        // The listener is created once and reused, so repeated entries register the same instance.
        // Only the off-hook state is forwarded, as message 4211.
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        observer.handleMessage(4211, null, null);
                    }

                }
            };
        }
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void stopPhoneStateListening() {
        if (phoneStateListener != null) {
            TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Registering the same listener with LISTEN_NONE is how TelephonyManager stops
            // delivering call-state changes to it.
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void onBoardGranted(User user) {
        // Granting enables drawing, shows the board tools, reports the user and locks view
        // translation; onBoardRevoked below does the reverse of each step.
        boardManager.enableDrawing();
        contentView.setWhiteBoardToolVisible(true);
        classContext.sendUserUpdate(user);
        setTranslateAble(false);
    }

    private void onBoardRevoked(User user) {
        boardManager.disableDrawing();
        contentView.setWhiteBoardToolVisible(false);
        classContext.sendUserUpdate(user);
        setTranslateAble(true);
    }

    private void showSpeakerTip() {
        boolean isSpeakerOpen = StorageService.getInstance().getUserPreferences().isSpeakerEnabled();
        boolean isMicOpen = StorageService.getInstance().getUserPreferences().isMicEnabled();
        // Shown when either the stored speaker or mic preference is off. Confirm opens the
        // settings switches, and cancel just closes the dialog. It is built on the application
        // context.
        if (!isSpeakerOpen || !isMicOpen) {
            ScCommonTipDialog dialog = new ScCommonTipDialog(LiveCommonHelper.getAppContext());
            dialog.setDimAmount(0.0f);
            dialog.setTitleText("提示");
            dialog.setContentText("当前教室扬声器或麦克风处于关闭状态\n会听不到声音影响上课，建议打开");
            dialog.setCancelText("暂不");
            dialog.setConfirmText("打开");
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentView != null) {
                        contentView.showSettingSwitches();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void onSmallTableUp(boolean forceSpeaker, boolean useRtcToken, boolean isMuted) {
        // forceSpeaker only controls the toast. useRtcToken adds the local user to the seats.
        // isMuted chooses the teacher mute over the stored mic preference.
        if (forceSpeaker) {
            showToast(getContext().getString(R.string.small_table_up_toast));
        }
        observer.handleMessage(4232, null, null);

        boolean enableDebugRtc = StorageService.getInstance().getUserPreferences().isUseRearCamera();
        CommonRtcManager utils = CommonRtcManager.getInstance();
        utils.enableAudioVolumeIndication(enableDebugRtc);

        // enableMic holds the camera preference and drives local video, while enableSound holds
        // the mic preference and drives local audio. The client role is set to 1 before either
        // mute.
        boolean enableMic = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        boolean enableSound = StorageService.getInstance().getUserPreferences().isMicEnabled();
        utils.setClientRole(CommonUserRole.ANCHOR);
        utils.muteLocalVideo(!enableMic);

        if (useRtcToken) {
            User user = contentView.getLocalUser();
            contentView.onUserJoin(user);
        }

        if (isMuted) {
            classContext.muteTeacherAudio();
        } else {
            utils.muteLocalAudio(!enableSound);
        }
    }

    private void handleOperationCommand(OperationCommandBean commandBean) {
        // Runs on the UI thread from the command loop. Commands that arrive after release are
        // dropped, and userId stays 0 when the command carries no parameters.
        if (commandBean == null || contentView == null) {
            return;
        }
        String command = commandBean.getCommandType();
        int userId = 0;
        OperationCommandBean.CommandParamBean paramBean = commandBean.getCommandParam();
        if (paramBean != null) {
            userId = paramBean.getUserId();
        }
        User user = null;
        switch (command) {
            case "STUDENT_RAISE_HAND":
                user = contentView.getUser(userId);
                if (user != null) {
                    user.raiseHand = true;
                    contentView.updateUser(user);
                }
                break;
            case "STUDENT_HAND_DOWN":
                user = contentView.getUser(userId);
                if (user != null) {
                    user.raiseHand = false;
                    contentView.updateUser(user);
                }
                break;
            case "SMALL_TABLE_UP":
                // A remote user is built from the command's parameters and seated. When the
                // command carries mute, the seated copy is fetched again and marked as
                // teacher-muted. The local user instead goes through onSmallTableUp.
                if (paramBean != null) {
                    if (!isLocalUser(userId)) {
                        user = new User();
                        user.uid = paramBean.getUserId();
                        user.userName = paramBean.getUserName();
                        user.avatarUrl = paramBean.getAvatarUrl();
                        user.disableVideo(!paramBean.isCameraOpen());
                        user.disableAudio(!paramBean.isMicOpen());
                        user.role = paramBean.getRole();
                        contentView.onUserJoin(user);
                        if (paramBean.getMute()) {
                            user = contentView.getUser(userId);
                            user.teacherDisableAudio();
                            contentView.updateUser(user);
                        }
                    } else {
                        onSmallTableUp(false, true, paramBean.getMute().booleanValue());
                    }
                }
                break;
            case "STUDENT_SMALL_TABLE_DOWN":
                // The local user is muted, given client role 2 and has board rights revoked. The
                // seat is removed for any user id, local or remote.
                if (isLocalUser(userId)) {
                    showToast(getContext().getString(R.string.small_table_down_toast));
                    CommonRtcManager.getInstance().muteLocalAudio(true);
                    CommonRtcManager.getInstance().setClientRole(CommonUserRole.AUDIENCE);
                    onBoardRevoked(contentView.getLocalUser());
                }
                contentView.removeUser(userId);
                break;
            case "ALL_STUDENT_SMALL_TABLE_DOWN":
                contentView.clearGuestSeats();
                CommonRtcManager.getInstance().setClientRole(CommonUserRole.AUDIENCE);
                onBoardRevoked(contentView.getLocalUser());
                break;
            case "ALL_STUDENT_ALLOW_SPEAK":
            case "TEACHER_ALLOW_SPEAK":
                // For the whole class or the local user, the stored mic preference decides the RTC
                // mute state after the toast. A remote user gets its originalAudio value back as
                // enableAudio.
                if ("ALL_STUDENT_ALLOW_SPEAK".equals(command) || isLocalUser(userId)) {
                    if ("ALL_STUDENT_ALLOW_SPEAK".equals(command)) {
                        showToast(getContext().getString(R.string.cancel_all_audio_mute_toast));
                    } else {
                        showToast(getContext().getString(R.string.cancel_audio_mute_toast));
                    }
                    if (StorageService.getInstance().getUserPreferences().isMicEnabled()) {
                        classContext.muteAudio(false);
                    } else {
                        classContext.muteAudio(true);
                    }
                    if ("ALL_STUDENT_ALLOW_SPEAK".equals(command)) {
                        contentView.restoreStudentsAudio();
                    }
                } else {
                    user = contentView.getUser(userId);
                    if (user != null) {
                        user.enableAudio = user.originalAudio;
                        contentView.updateUser(user);
                    }
                }
                break;
            case "ALL_STUDENT_BAN_SPEAK":
                showToast(getContext().getString(R.string.all_audio_mute_toast));
                // Mutes the local user through the teacher-mute path and marks every student seat
                // muted as well.
                classContext.muteTeacherAudio();
                contentView.muteStudents();
                break;
            case "TEACHER_BAN_SPEAK":
                if (isLocalUser(userId)) {
                    showToast(getContext().getString(R.string.audio_mute_toast));
                    classContext.muteTeacherAudio();
                } else {
                    user = contentView.getUser(userId);
                    if (user != null) {
                        user.teacherDisableAudio();
                        contentView.updateUser(user);
                    }
                }
                break;
            case "TEACHER_ALLOW_IM":
            // Allow commands only refresh the chat. A single-user ban disables chat for the local
            // user alone, and the all-student ban calls setChatEnabled(true).
            case "ALL_STUDENT_ALLOW_IM":
                contentView.refreshChat();
                break;
            case "TEACHER_BAN_IM":
                if (isLocalUser(userId)) {
                    contentView.setChatEnabled(false);
                }
                break;
            case "ALL_STUDENT_BAN_IM":
                contentView.setChatEnabled(true);
                break;
            case "TEACHER_AUTHORIZE":
                // The grantBoard flag is updated for any seated user, but drawing rights and the
                // toast apply only when the command targets the local user.
                user = contentView.getUser(userId);
                if (user != null) {
                    user.grantBoard = 1;
                    contentView.updateUser(user);
                }
                if (isLocalUser(userId)) {
                    showToast(getContext().getString(R.string.authorize_board));
                    onBoardGranted(user);
                }
                break;
            case "TEACHER_UNAUTHORIZE":
                user = contentView.getUser(userId);
                if (user != null) {
                    user.grantBoard = 0;
                    contentView.updateUser(user);
                }
                if (isLocalUser(userId)) {
                    showToast(getContext().getString(R.string.revoke_board));
                    onBoardRevoked(user);
                }
                break;
            case "STUDENT_OPEN_MIC":
            case "OPEN_MIC":
                if (!isLocalUser(userId)) {
                    user = contentView.getUser(userId);
                    if (user != null) {
                        // When the teacher has muted this user, only the original audio flag
                        // changes, so the teacher's mute stays in force until lifted and the
                        // restored value is applied then.
                        if (!user.isTeacherDisableAudio()) {
                            user.disableAudio(false);
                        } else {
                            user.disableOriginalAudio(false);
                        }
                        contentView.updateUser(user);
                    }
                }
                break;
            case "STUDENT_CLOSE_MIC":
            case "CLOSE_MIC":
                if (!isLocalUser(userId)) {
                    user = contentView.getUser(userId);
                    if (user != null) {
                        if (!user.isTeacherDisableAudio()) {
                            user.disableAudio(true);
                        } else {
                            user.disableOriginalAudio(true);
                        }
                        contentView.updateUser(user);
                    }
                }
                break;
            case "STUDENT_OPEN_CAMERA":
            case "OPEN_CAMERA":
                // Camera commands for the local user are ignored here; only remote seats are
                // updated.
                if (!isLocalUser(userId)) {
                    user = contentView.getUser(userId);
                    if (user != null) {
                        user.disableVideo(false);
                        contentView.updateUser(user);
                    }
                }
                break;
            case "STUDENT_CLOSE_CAMERA":
            case "CLOSE_CAMERA":
                if (!isLocalUser(userId)) {
                    user = contentView.getUser(userId);
                    if (user != null) {
                        user.disableVideo(true);
                        contentView.updateUser(user);
                    }
                }
                break;
            case "ALL_BIG_TABLE_DOWN":
                contentView.restoreAllSeats();
                break;
            case "ELEMENT_OPEN":
                if (paramBean != null && paramBean.getElementType() != null) {
                    String type = paramBean.getElementType();
                    // VIDEO_AVATAR elements move the user to the big table; every other element
                    // type goes to onCommandElement with empty extra strings.
                    switch (type) {
                        case "VIDEO_AVATAR":
                            contentView.moveUserToBigTable(paramBean, true);
                            break;
                        default:
                            contentView.onCommandElement(commandBean, "", "");
                    }
                }
                break;
            case "ELEMENT_CLOSE":
                if (paramBean != null) {
                    contentView.removeElement(paramBean.getElementId());
                }
                break;
            case "ELEMENT_RESIZE":
                contentView.updateElementProperty(commandBean.getCommandParam());
                break;
            case "ELEMENT_MOVE":
                contentView.moveElement(paramBean);
                break;
            case "ELEMENT_MIN":
            case "ELEMENT_MAX":
            case "ELEMENT_CHANGE_STATUS":
                if (paramBean != null) {
                    // MIN and MAX pass the command name itself as the status; CHANGE_STATUS uses
                    // the status carried in the parameters.
                    String status = "ELEMENT_CHANGE_STATUS".equals(command) ?
                            paramBean.getStatus() : command;
                    contentView.setElementStatus(paramBean.getElementId(), status);
                }
                break;
            case "ELEMENT_MOUNT_WHITE_BOARD":
                if (paramBean != null) {
                    // Hands the element id, board uuid and room token to the view, which mounts
                    // the whiteboard for that element.
                    contentView.onRoomEvent(paramBean.getElementId(), paramBean.getUuid(), paramBean.getRoomToken());
                }
                break;
            case "NOTIFY_SMALL_TABLE_UP":
            case "START_CAROUSEL":
            case "STOP_CAROUSEL":
            default:
                break;
        }
    }

    private void registerDeviceReceiver() {
        unregisterDeviceReceiver();
        deviceInfoReceiver = new ExternalDevicesInfoReceiver(getContext());
        // The receiver supplies its own intent filter. It is registered on entry and answers the
        // device-info broadcasts sent by sendClassAction.
        getContext().registerReceiver(deviceInfoReceiver, deviceInfoReceiver.createIntentFilter());
    }

    private void unregisterDeviceReceiver() {
        if (deviceInfoReceiver != null) {
            getContext().unregisterReceiver(deviceInfoReceiver);
            deviceInfoReceiver = null;
        }
    }

    private void sendClassAction(String action) {
        Intent intent = new Intent(action);
        // The plan id is null until stamp 3800 has set it, and
        // the broadcast needs onEnter to have run.
        intent.putExtra("CLASS_PLAN_ID", clazzPlanId);
        getContext().sendBroadcast(intent);
    }

    private String getProviderName() {
        // Falls back to the "agoraRtc" name when no snapshot or provider block exists yet;
        // getWhiteBoardProvider falls back to "netlessWhiteBoard" the same way.
        return snapshot != null && snapshot.getProvider() != null ? snapshot.getProvider().getAudioVideoProvider() : "agoraRtc";
    }

    private String getWhiteBoardProvider() {
        return snapshot != null && snapshot.getProvider() != null ? snapshot.getProvider().getWhiteBoardProvider() : "netlessWhiteBoard";
    }

    private void recordEnterEvent() {
        // Runs 5 s after the snapshot and only once per enterParam. The release path sets
        // enterParam to null, so a delayed call after exit records nothing.
        if (enterParam != null && networkInfoParam != null && !enterRecorded) {
            enterRecorded = true;
            enterParam.setAvSupplier(getProviderName());
            ZxxStatisticsManager.EventNetlog().getEnterExitAction().recordEnterAction(getContext(), enterParam, clazzPlanId, startTime);
        }
    }

}
