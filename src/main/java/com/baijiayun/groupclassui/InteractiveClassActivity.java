/*
 * The interactive group class room: enters the live room of the signed request, and hosts the
 * room's windows, layers and dialogs as their RouterListener and IRouter (the room's event bus).
 */
package com.baijiayun.groupclassui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.chat.FloatChatMessageAdapter;
import com.baijiayun.groupclassui.chat.MessageSendFragment;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.studyreport.StudyReportActivity;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.groupclassui.dialog.NoteDialog;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.groupclassui.window.ppt.PPTFragment;
import com.baijiayun.groupclassui.window.status.NetworkPopuwindow;
import com.baijiayun.groupclassui.window.studyreport.StudyReportDialogFragment;
import com.baijiayun.groupclassui.window.studyreport.StudyReportDialogPresenter;
import com.baijiayun.groupclassui.window.study.StudyModeWindow;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.liveuibase.ascamera.AsCameraListener;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;
import com.baijiayun.liveuibase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.base.LiveRoomActivity;
import com.baijiayun.liveuibase.base.RoomScreenShareListener;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveWindow;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingMicFragment;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingNavigationFragment;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingPPTFragment;
import com.baijiayu.liveuiee.setting.Navigation2OtherFragmentListener;
import com.baijiayun.liveuibase.toolbox.rollcall.AdminRollCallWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus;
import com.baijiayun.liveuibase.utils.UtilsKt;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The activity is its own router: windows and fragments given it as a RouterListener get it back
 * from getRouter, so the subject, value and queue maps below are one bus for each activity
 * instance.
 */
public class InteractiveClassActivity extends LiveRoomActivity implements RouterListener, IRouter,
        com.baijiayun.liveuibase.base.RouterListener, AsCameraListener {
    /**
     * Filled lazily by getSubjectByKey; each key keeps one serialized PublishSubject, so
     * subscribers only see events sent after they subscribe.
     */
    private final Map<EventKey, Subject<Object>> subjects = new EnumMap<>(EventKey.class);
    /**
     * Filled lazily by getPublishSubjectByKey with plain PublishSubjects that are not serialized.
     */
    private final Map<EventCode, PublishSubject<Object>> publishSubjects = new EnumMap<>(EventCode.class);
    /**
     * Holds the last value set for each key; setValueByKey removes the entry for null instead of
     * storing it.
     */
    private final Map<EventKey, Object> values = new EnumMap<>(EventKey.class);
    /**
     * Each key gets one queue, created on first request and returned under whatever element type
     * the caller names.
     */
    private final Map<EventKey, ConcurrentLinkedQueue<Object>> queues = new EnumMap<>(EventKey.class);
    /**
     * Told true at the end of onCreate and false in onDestroy; a listener added after onCreate's
     * loop never hears true.
     */
    private final List<IRoomStatusListener> roomStatusListeners = new ArrayList<>();
    private LiveRoom liveRoom;
    private FloatChatMessageAdapter floatChatAdapter;
    private LotteryFragment lotteryFragment;
    private AdminRollCallWindow rollCallWindow;
    private QAInteractiveWindow qaWindow;
    private LinearLayout settingsPanel;
    private Disposable lotteryDisposable;
    private Disposable loginConflictDisposable;
    private Disposable rollCallDisposable;
    private Disposable rollCallResultDisposable;
    /**
     * The last roll call result and seconds left are kept so a roll call window opened later
     * starts from the current state, even if it was closed while events came in.
     */
    private LPRoomRollCallResultModel rollCallResult;
    private int rollCallSecondsLeft;
    /**
     * The error page currently shown, if any; showError replaces it and dismissErrorDlg removes
     * it.
     */
    private ErrorFragment errorFragment;
    /**
     * Text left in the chat input, starting empty and carried from one opening of the input to the
     * next.
     */
    private String chatDraft = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter-room model comes from the intent that started the activity; reEnterRoom relies
        // on this by starting the same intent again.
        LPSignEnterRoomModel model = (LPSignEnterRoomModel) getIntent().getSerializableExtra(InteractiveClassUI.EXTRA_ENTER_ROOM_MODEL);
        // The room is entered before super.onCreate, so liveRoom is already set while the base
        // class creates itself.
        liveRoom = LiveSDK.enterRoom(this, model);
        super.onCreate(savedInstanceState);
        // Shares the room with fragments and windows that read it from the router view model.
        getRouterViewModel().setLiveRoom(liveRoom);
        // The courseware fragment is attached by container id, so the new layer gets a generated
        // id before the transaction refers to it.
        FrameLayout pptLayer = new FrameLayout(this);
        pptLayer.setId(View.generateViewId());
        getContentLayer().addView(pptLayer);
        getSupportFragmentManager().beginTransaction().add(pptLayer.getId(), new PPTFragment()).commit();
        getRouterViewModel().actionNavigateToMain.setValue(true);
        // With attachToRoot true, inflate returns the root it attached to, here the content layer,
        // so the lookups below search the whole content layer rather than the menu alone.
        View menu = getLayoutInflater().inflate(R.layout.bjy_group_layout_room_menu, getContentLayer(), true);
        menu.findViewById(R.id.bjy_group_room_menu_study_report).setOnClickListener(v -> openStudyReport());
        menu.findViewById(R.id.bjy_group_room_menu_chat).setOnClickListener(v -> openMessageSend());
        menu.findViewById(R.id.bjy_group_room_menu_study_mode).setOnClickListener(this::openStudyMode);
        menu.findViewById(R.id.bjy_group_room_menu_roll_call).setOnClickListener(v -> openRollCall());
        menu.findViewById(R.id.bjy_group_room_menu_qa).setOnClickListener(v -> openQA());
        menu.findViewById(R.id.bjy_group_room_menu_settings).setOnClickListener(v -> openSettings());
        menu.findViewById(R.id.bjy_group_room_menu_screen_share).setOnClickListener(v -> toggleScreenShare());
        // A new network popup is built on each click and shown against the clicked view.
        menu.findViewById(R.id.bjy_group_room_menu_network).setOnClickListener(v -> new NetworkPopuwindow(this, this).show(v));
        RecyclerView floatChat = menu.findViewById(R.id.bjy_group_room_float_chat);
        floatChat.setLayoutManager(new LinearLayoutManager(this));
        // The adapter subscribes here and is unsubscribed in onDestroy.
        floatChatAdapter = new FloatChatMessageAdapter(this, this);
        floatChatAdapter.subscribe();
        floatChat.setAdapter(floatChatAdapter);
        // Lottery events are moved to the main thread because showLottery commits fragment
        // transactions.
        lotteryDisposable = liveRoom.getToolBoxVM().getObservableOfLottery()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLottery);
        // Removes the latest lottery result fragment; the field is still null if no lottery has
        // been drawn yet.
        getRouterViewModel().actionDismissLottery.observe(this, unit -> removeFragment(lotteryFragment));
        // The settings' camera and microphone switches ask the room to attach or detach them.
        getRouterViewModel().actionAttachLocalVideo.observe(this, on -> {
            if (on) liveRoom.getRecorder().attachVideo(); else liveRoom.getRecorder().detachVideo();
        });
        getRouterViewModel().actionAttachLocalAudio.observe(this, on -> {
            if (on) liveRoom.getRecorder().attachAudio(); else liveRoom.getRecorder().detachAudio();
        });
        // A new room has no roll call yet; one that starts counts down, then shows its result.
        UtilsKt.setRollCallStatus(RollCallStatus.None);
        // switchMap drops the countdown of an earlier roll call when a new one arrives. Example:
        // seconds 30 gives ticks 0 to 29 one second apart, starting at once, mapped to 30, 29 and
        // so on down to 1, so 0 is never emitted.
        rollCallDisposable = liveRoom.getToolBoxVM().getObservableOfRollCall()
                .switchMap(seconds -> Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS).map(tick -> seconds - tick.intValue()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRollCallCountDown);
        // Results are recorded even when no roll call window is open.
        rollCallResultDisposable = liveRoom.getToolBoxVM().getObservableOfRollCallResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRollCallResult);
        // A login conflict shows the conflict error page with the message the room supplies.
        loginConflictDisposable = liveRoom.getObservableOfLoginConflict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showError(ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT, message));
        // Only listeners registered by this point, including any added during super.onCreate,
        // learn that the room is up.
        for (IRoomStatusListener listener : roomStatusListeners) {
            listener.onRoomStatusChange(true);
        }
    }

    /** The first click shares the screen; while it is shared, a click asks whether to stop. */
    private void toggleScreenShare() {
        // The helper is created on the first click and kept through setScreenShareHelper, so later
        // clicks ask it whether sharing is on.
        if (getScreenShareHelper() == null) {
            setScreenShareHelper(new ScreenShareHelper(this, new RoomScreenShareListener(getRouterViewModel(), this)));
        }
        if (getScreenShareHelper().isSharing()) {
            getScreenShareHelper().requestStop();
        } else {
            getScreenShareHelper().startScreenCapture();
        }
    }

    /** The chat input, with the draft left last time; what the user sends goes to the room's chat. */
    private void openMessageSend() {
        // A new fragment is made on each opening; only chatDraft carries text across openings.
        MessageSendFragment fragment = new MessageSendFragment();
        fragment.setMessage(chatDraft);
        fragment.setMessageCallBack(new MessageSendFragment.MessageSendCallBack() {
            @Override
            public void onSendPicture() {
            }

            @Override
            public void onSendEmoji() {
            }

            @Override
            public void onSendMessage(String text) {
                // Text goes to the room's chat; chatDraft changes only through onMessageEdited.
                liveRoom.getChatVM().sendMessage(text);
            }

            @Override
            public void onMessageEdited(String text) {
                chatDraft = text;
            }
        });
        fragment.show(getSupportFragmentManager(), MessageSendFragment.class.getSimpleName());
    }

    /** The study room's modes; choosing one switches the room to it. */
    private void openStudyMode(View anchor) {
        StudyModeWindow window = new StudyModeWindow(this, this);
        // The chosen mode is passed as is to the room's study-room view model.
        window.setItemClickListener(mode -> liveRoom.getStudyRoomVM().switchStudyRoomMode(mode));
        window.show(anchor);
    }

    /** A lottery was drawn: its animation, then the result page (where a winner leaves their contact). */
    private void showLottery(LPLotteryResultModel result) {
        LotteryAnimFragment anim = new LotteryAnimFragment();
        // The result fragment is added only after the animation ends, and the animation fragment
        // is removed first.
        anim.setAnimListener(() -> {
            removeFragment(anim);
            // Each draw overwrites lotteryFragment, so actionDismissLottery removes only the
            // latest result page.
            lotteryFragment = new LotteryFragment();
            lotteryFragment.setResultModel(result);
            getSupportFragmentManager().beginTransaction().add(R.id.uibase_live_room_toolbox_layer, lotteryFragment).commitAllowingStateLoss();
        });
        setLotteryAnimFragment(anim);
        // commitAllowingStateLoss lets the commit go through after the activity state has been
        // saved, where a plain commit throws; lottery events can arrive at any time.
        getSupportFragmentManager().beginTransaction().add(R.id.uibase_live_room_toolbox_layer, anim).commitAllowingStateLoss();
    }

    /** Settings: the navigation, and beside it the page it picks (camera, microphone, courseware, other). */
    private void openSettings() {
        // At most one panel is built; later clicks return at once while settingsPanel is set.
        if (settingsPanel != null) {
            return;
        }
        settingsPanel = new LinearLayout(this);
        FrameLayout navigation = new FrameLayout(this);
        FrameLayout page = new FrameLayout(this);
        // Both containers get generated ids because the navigation and page fragments are attached
        // by container id.
        navigation.setId(View.generateViewId());
        page.setId(View.generateViewId());
        settingsPanel.addView(navigation);
        // LinearLayout is horizontal by default, so the page container sits after the navigation.
        settingsPanel.addView(page);
        getToolboxLayer().addView(settingsPanel);
        getSupportFragmentManager().beginTransaction()
                .add(navigation.getId(), new SettingNavigationFragment(new Navigation2OtherFragmentListener() {
                    // Each choice replaces whatever page is in the second container, so only one
                    // settings page is shown at a time.
                    private void show(Fragment fragment) {
                        getSupportFragmentManager().beginTransaction().replace(page.getId(), fragment).commitAllowingStateLoss();
                    }

                    @Override
                    public void toCamera() {
                        show(new SettingCameraFragment());
                    }

                    @Override
                    public void toMic() {
                        show(new SettingMicFragment());
                    }

                    @Override
                    public void toRoomControl() {
                    }

                    @Override
                    public void toCoursewareRelated() {
                        show(new SettingPPTFragment());
                    }

                    @Override
                    public void toRoomBeauty() {
                    }

                    @Override
                    public void toOther() {
                        show(new SettingOtherFragment());
                    }
                }))
                .commitAllowingStateLoss();
    }

    /** The teacher's roll call window, in the toolbox layer. */
    private void openRollCall() {
        // One window at a time; onDismissRollCall clears the field so the window can be opened
        // again.
        if (rollCallWindow != null) {
            return;
        }
        rollCallWindow = new AdminRollCallWindow(this);
        rollCallWindow.setRouterListener(this);
        // The window is seeded with the last known result and seconds left, which are null and 0
        // when no roll call has run yet.
        rollCallWindow.setRollCallResultModel(rollCallResult);
        rollCallWindow.setDuration(rollCallSecondsLeft);
        rollCallWindow.init();
        rollCallWindow.moveTo(view -> getToolboxLayer().addView(view));
    }

    /** The seconds left of the roll call going, in the window when it is open. */
    private void showRollCallCountDown(int secondsLeft) {
        // started is true only on a roll call's first tick, when the status is not yet Going. That
        // includes a new roll call after an End. Example: ticks 30 then 29; 30 switches the window
        // to the Going state, and 29 only updates its countdown.
        boolean started = UtilsKt.getRollCallStatus() != RollCallStatus.Going;
        UtilsKt.setRollCallStatus(RollCallStatus.Going);
        rollCallSecondsLeft = secondsLeft;
        // With no window open, the seconds are still recorded, so openRollCall can show them.
        if (rollCallWindow == null) {
            return;
        }
        if (started) {
            rollCallWindow.showRollCallState(RollCallStatus.Going, secondsLeft);
        } else {
            rollCallWindow.setRollCallCountDown(secondsLeft, true);
        }
    }

    /** The roll call ended: who answered and who did not. */
    private void showRollCallResult(LPRoomRollCallResultModel result) {
        rollCallResult = result;
        // Setting End means the next roll call's first tick counts as a start in
        // showRollCallCountDown.
        UtilsKt.setRollCallStatus(RollCallStatus.End);
        if (rollCallWindow != null) {
            rollCallWindow.setRollCallResultModel(result);
            rollCallWindow.showRollCallState(RollCallStatus.End, 0);
        }
    }

    @Override
    public void onDismissRollCall(boolean isAdmin) {
        // The window is destroyed and dropped whatever isAdmin says.
        if (rollCallWindow != null) {
            rollCallWindow.onDestroy();
            rollCallWindow = null;
        }
    }

    /** The room's questions and answers, in the toolbox layer. */
    private void openQA() {
        if (qaWindow != null) {
            return;
        }
        // The window is created, its view is added to the toolbox layer, and only then is it given
        // the router view model.
        qaWindow = new QAInteractiveWindow(this, getSupportFragmentManager(), this);
        qaWindow.moveTo(view -> getToolboxLayer().addView(view));
        qaWindow.setViewMode(getRouterViewModel());
    }

    @Override
    public void onDismissQAInteractive() {
        // Clearing the field lets openQA build a new window the next time.
        if (qaWindow != null) {
            qaWindow.onDestroy();
            qaWindow = null;
        }
    }

    /** A student gets the link of their own study report; a teacher the reports of the room's students. */
    private void openStudyReport() {
        // A student gets a dialog whose presenter is linked to this router and subscribed before
        // the dialog is shown.
        if (!liveRoom.isTeacherOrAssistant()) {
            StudyReportDialogFragment dialog = new StudyReportDialogFragment();
            StudyReportDialogPresenter presenter = new StudyReportDialogPresenter(this, dialog);
            presenter.setRouter(this);
            presenter.subscribe();
            dialog.show(getSupportFragmentManager(), StudyReportDialogFragment.class.getSimpleName());
            return;
        }
        // The room object is handed to the report activity through IntentDataHolder under the key
        // "liveroom", not through intent extras.
        IntentDataHolder.getInstance().setData("liveroom", liveRoom);
        startActivity(new Intent(this, StudyReportActivity.class));
    }

    /** The error page over the room: the message, and what its positive button does. */
    private void showError(ErrorFragment.ErrorType type, String content) {
        // A ViewModelProvider owned by this activity returns the same ErrorViewModel each time,
        // and it is filled with type and content before the fragment is added.
        new ViewModelProvider(this, new BaseViewModelFactory<>(ErrorViewModel::new)).get(ErrorViewModel.class).init(type, content, "", "");
        // Any earlier error page is removed first, so this class tracks at most one at a time.
        dismissErrorDlg();
        errorFragment = new ErrorFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.uibase_live_room_toolbox_layer, errorFragment).commitAllowingStateLoss();
    }

    /** Enters the room again with the same signed request. */
    @Override
    public void reEnterRoom(boolean checkUnique, boolean reconnect) {
        // Starting the same intent repeats onCreate with the same enter-room model in a new
        // instance, and this one finishes.
        dismissErrorDlg();
        startActivity(getIntent());
        finish();
    }

    @Override
    public boolean isReconnect() {
        return false;
    }

    @Override
    public void dismissErrorDlg() {
        removeFragment(errorFragment);
        // Clearing the field means a second dismiss, or a later showError, does not act on a
        // fragment already removed.
        errorFragment = null;
    }

    /** Leaving the room is confirmed first. */
    @Override
    public void onBackPressed() {
        // Back does not leave at once; only the dialog's positive click finishes the activity.
        NoteDialog dialog = new NoteDialog();
        dialog.setMainText(getString(R.string.bjy_group_exit_room_tip));
        dialog.setHideAssistantText(true);
        dialog.setOnPositiveClickListener((note, checked) -> finish());
        dialog.show(getSupportFragmentManager(), NoteDialog.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Listeners are told the room is down before the list is cleared, so none is told twice or
        // kept past destruction.
        for (IRoomStatusListener listener : roomStatusListeners) {
            listener.onRoomStatusChange(false);
        }
        roomStatusListeners.clear();
        // Each subscription made in onCreate is passed to RxUtil.dispose before super.onDestroy.
        RxUtil.dispose(lotteryDisposable);
        RxUtil.dispose(loginConflictDisposable);
        RxUtil.dispose(rollCallDisposable);
        RxUtil.dispose(rollCallResultDisposable);
        // The null check covers an onCreate that stopped before the adapter was built.
        if (floatChatAdapter != null) {
            floatChatAdapter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public IRouter getRouter() {
        // Callers that ask for the router get this activity, so they share its maps and listener
        // list.
        return this;
    }

    @Override
    public void addRoomStatusListener(IRoomStatusListener listener) {
        // There is no duplicate check, so a listener added twice is told of each status change
        // twice.
        roomStatusListeners.add(listener);
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public Subject<Object> getSubjectByKey(EventKey key) {
        // The EnumMap itself is not synchronized; only the subject it hands out is serialized.
        Subject<Object> subject = subjects.get(key);
        if (subject == null) {
            // toSerialized wraps the subject so that onNext calls made at the same time reach
            // subscribers one after another.
            subject = PublishSubject.create().toSerialized();
            subjects.put(key, subject);
        }
        return subject;
    }

    @Override
    public PublishSubject<Object> getPublishSubjectByKey(EventCode code) {
        PublishSubject<Object> subject = publishSubjects.get(code);
        if (subject == null) {
            // Unlike getSubjectByKey, this subject is not serialized, so emitting to one code from
            // several threads at once breaks the Rx contract.
            subject = PublishSubject.create();
            publishSubjects.put(code, subject);
        }
        return subject;
    }

    @Override
    public <T> T getValueByKey(EventKey key, Class<T> type) {
        // With a null default, a missing key or a value of another type both give null.
        return getValueByKey(key, type, null);
    }

    @Override
    public <T> T getValueByKey(EventKey key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        // isInstance is false for null and for a wrong type. For example, a stored Integer read as
        // String gives defaultValue rather than a ClassCastException.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Override
    public void setValueByKey(EventKey key, Object value) {
        // Storing null removes the key, so later reads fall back to their default.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey key, Class<T> type) {
        ConcurrentLinkedQueue<Object> queue = queues.get(key);
        if (queue == null) {
            queue = new ConcurrentLinkedQueue<>();
            queues.put(key, queue);
        }
        // The cast through the wildcard checks nothing at runtime: the same queue comes back for a
        // key whatever type is named, so every caller of one key must use the same element type.
        return (ConcurrentLinkedQueue<T>) (ConcurrentLinkedQueue<?>) queue;
    }
}
