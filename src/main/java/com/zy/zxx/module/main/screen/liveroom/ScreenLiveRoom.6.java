/*
 * Runs the live-class screen: its inner content view wires the on-screen controls, the live
 * player's audio, play and network callbacks, and a network ping service, then turns user actions
 * and player events into numbered messages sent to `observer` in `Cargo` objects. Player events
 * pass first through `timerHelper`, then a switch that updates UI and timing marks, and are then
 * always forwarded. Several public static fields carry state for other code. `initListeners`
 * dereferences `livePlayer`, `pptView`, `editView`, `fillingInputView`, `pptErrorView` and the
 * title and chat views without null checks, so they must exist before it runs.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.example.ping.service.LDLiveNetPingService;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.statistics.LogUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.mvvm.widget.dialog.live.RankListDialog;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.helper.FrequencyRestriction;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.dialog.ClearErrorCardDialog;
import com.zy.zxx.module.main.dialog.LiveRoomHelperDialog;
import com.zy.zxx.module.main.dialog.OnlineTestDialog;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveStatusView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;
import com.zy.zxx.module.main.screen.liveroom.component.TransformationUtils;
import com.zy.zxx.module.main.screen.liveroom.helper.AchievementHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import io.agora.rtc.RtcEngine;
import java.util.List;
import java.util.Timer;

/**
 * Screen for one live class; also registered as a rotation listener through `ScreenRotateHelper`.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {

    /**
     * Static, so shared by all instances; set to the current wall-clock milliseconds each time the
     * player delivers a PCM audio buffer, so it holds the time the last audio arrived.
     */
    public static long elapsedTime;

    /**
     * Static; here it is assigned the byte length of each PCM buffer the player delivers,
     * overwritten on every buffer.
     */
    public static int gameId;

    /**
     * Static chat mode, starting at 1 and replaced by the selected tab index on each tab change.
     * `onSend` treats 2 as "send any non-blank text without checks" and 1 as "check chat status
     * and frequency"; any other value sends nothing.
     */
    public static int chatRemindMode = 1;

    /**
     * Static delay estimate from the latest stream message: now minus the server time offset minus
     * the message's send time. Example: now 1,000,500, offset 200, sent at 1,000,000 gives 300 ms.
     */
    public static long lastEventTime2;

    private String clazzPlanId;
    private Speaker speaker;

    /**
     * Marks taken with `getElapsedLiveTime()` on player events; the first-frame report derives its
     * durations from them. Example: connect 300, decode start 500, decode end 800 report connect
     * 300, decode start 200, decode 300, total 800.
     */
    private long connectTime, decodeStartTime, decodeEndTime;
    /**
     * Seconds, taken as the stream message's milliseconds divided by 1000; stays 0 until the first
     * message arrives and is sent with every screenshot-mark request.
     */
    private long startTime;
    /**
     * Receives every play event and every network status bundle, whether or not the switch in
     * `onPlayEvent` handles that event.
     */
    private LiveTimerHelper timerHelper = new LiveTimerHelper();
    /**
     * One shared action object; dismissing the achievement dialog renames its event and disables
     * upload, and that change stays in effect for later uses of this field.
     */
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot()
            .setEventClass("liveroom")
            .setEventName("live_screenshot");
    private boolean alarmArmed;

    /**
     * Flipped by the title bar's lock button, and its new value is passed straight to `setLock`.
     */
    private boolean fullScreen = false;
    private boolean backgroundPlaying = false;
    private long lastEventTime = -1L;

    /**
     * Built near the end of `initListeners`; each ping result is passed to the title bar's
     * network-quality display.
     */
    private LDLiveNetPingService netPingService;

    /**
     * Root view of the screen; the enlarged screenshot `photoView` is added to it.
     */
    public ContentView contentView;
    /**
     * Created lazily on the first notes click and null until then, which is why the tap,
     * answer-click and other handlers check it before hiding it.
     */
    private LiveMyNotesListView myNotesListView;
    /**
     * Created on the first enlarged-screenshot request, then reused by making it visible again.
     */
    private PhotoView photoView;

    private String roomTitle = "";
    private ScreenRotateHelper screenRotateHelper;

    /**
     * Live area of the screen: owns the player, the classroom panels and the dialogs, and receives
     * commands as an `ICommandReceiver`.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver,
            LiveAreaWidget.RemindClick {

        private ClazzPlanDetailBean.DataBean.UI ui;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan;

        /**
         * Live stream player; `initListeners` attaches the audio and play listeners to it, so it
         * must be set first.
         */
        private TXLivePlayer livePlayer;
        private String bitrateName;

        private RtcEngine rtcEngine;

        private OnlineTestDialog onlineTestDialog;

        private String channelKey = "";
        private String streamUrl = "";

        private TeacherCorrectDialog correctDialog;

        private SingleContentConfirmDialog confirmDialog;

        /**
         * Connection flag for the content view; it starts false.
         */
        private boolean isConnected = false;

        private int roomState;
        private int liveRoomId;

        private boolean isChatEnabled = false;

        private boolean correctRequested = false;

        private boolean isPlaying;

        private LiveRoomEditView editView;

        private LiveRoomFillingInputView fillingInputView;

        private LiveAreaWidget.PptErrorView pptErrorView;
        private LiveAreaWidget.CameraErrorView cameraErrorView;
        private PPTView pptView;
        private LiveRoomGameView gameView;
        private LiveStatusView statusView;

        private LiveDanmakuView danmakuView;
        private ImageView imageView;

        private CastScreenDialog castScreenDialog;

        private boolean isReady = false;

        /**
         * Refreshed from each network status bundle.
         */
        private int playInterval;
        /**
         * Network speed from the latest network status bundle; public so other code can read it.
         */
        public int netSpeed;
        private Timer timer;
        private PopupWindow popupWindow;
        /**
         * May be null; it is checked only after a message has been sent, so a restriction blocks
         * the next send rather than the current one.
         */
        private FrequencyRestriction frequencyRestriction;

        /**
         * Registers every listener in one pass, then puts the player view into its loading state
         * and starts the ping service. It should run once, because each call replaces the
         * listeners and creates a new ping service.
         */
        public void initListeners() {
            // A tap on the live area toggles the title and input bars and the board panel, and
            // hides the notes list. The title is toggled before `isShow()` is read, so
            // `shareIdeaView` gets the new visibility.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleTitleAndEdit();
                    toggleBoardPanel();
                    if (myNotesListView != null && myNotesListView.isShow()) {
                        myNotesListView.hide();
                    }
                    pptView.shareIdeaView.handleLiveClick(mLiveRoomTitleView.isShow());
                    updateMenuVisibility();
                    toggleScreenShotMark();
                }
            });
            setRemindClickListener(this);
            ivScreenShotMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click, then asks the observer (message 1626) to create a
                    // screenshot note for this plan at the current stream time in `startTime`.
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_room_secret_book_create")
                            .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                    Cargo cargo = Cargo.create();
                    cargo.put(13, clazzPlanId);
                    cargo.put(141, Long.valueOf(startTime));
                    observer.handleMessage(1626, cargo, null);
                    // Cleared once the observer call returns; every `Cargo` in this method is
                    // created, filled, sent and cleared in that order.
                    cargo.clear();
                }
            });

            livePlayer.setAudioRawDataListener(new TXLivePlayer.ITXAudioRawDataListener() {
                @Override
                public void onPcmDataAvailable(byte[] bytes, long l) {
                    // Called for each decoded audio buffer; only these two static fields are
                    // updated here, and the samples themselves are not used.
                    gameId = bytes.length;
                    elapsedTime = System.currentTimeMillis();
                }

                @Override
                public void onAudioInfoChanged(final int sampleRate, final int channels, final int bits) {
                    SszStatisticsManager.Event()
                            .build(new Builder<EventObject.live.audio.audio_info>() {
                                EventObject.live.audio.audio_info toAudioInfo(EventObject.live.audio.audio_info audioInfo) {
                                    audioInfo.clazz_plan_id = clazzPlanId;
                                    audioInfo.sample_rate = String.valueOf(sampleRate);
                                    audioInfo.channels = String.valueOf(channels);
                                    audioInfo.bits = String.valueOf(bits);
                                    return audioInfo;
                                }

                                @Override
                                public EventObject.live.audio.audio_info build(final EventObject.live.audio.audio_info audioInfo) {
                                    return toAudioInfo(audioInfo);
                                }
                            })
                            .record();
                    LogUtil.info("lyg", "audio buf sampleRate " + sampleRate + " channels " + channels + " bits " + bits);
                }
            });

            livePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {
                    // Fed before the switch so the timer helper sees every event code, including
                    // those the switch ignores.
                    timerHelper.onPlayerEvent(event);
                    switch (event) {
                        // This code shows the error views.
                        case -2301:
                            showErrors();
                            break;
                        case 2012:
                            // the message carries the stream's send time in milliseconds
                            long l = ScreenLiveRoom.bytesToLong(param.getByteArray("EVT_GET_MSG"));
                            // Compares local time, corrected by the server offset, with the
                            // stream's send time to estimate the current delay.
                            lastEventTime2 = System.currentTimeMillis() - StateLiveRoom.serverTimeOffset - l;
                            // Converted to seconds for the screenshot-note request.
                            startTime = l / 1000L;
                            break;
                        case 2105:
                            showLowDefinitionTip();
                            break;
                        case 2001:
                            // Connection mark, taken before the view state is reset.
                            connectTime = getElapsedLiveTime();
                            resetState();
                            break;
                        case 2002:
                            break;
                        case 2003:
                            // Closes the timing sequence and records the first-frame report. If
                            // this code comes before any decode-start event, `decodeStartTime`
                            // keeps its previous value (0 on a fresh screen), and the reported
                            // decode-start duration can be negative.
                            decodeEndTime = getElapsedLiveTime();
                            SszStatisticsManager.Event()
                                    .build(new Builder<EventObject.live.live_log.player_event_first_i>() {
                                        EventObject.live.live_log.player_event_first_i toFirstIEvent(EventObject.live.live_log.player_event_first_i firstIEvent) {
                                            firstIEvent.e_v = String.valueOf(liveRoomId);
                                            firstIEvent.clazz_plan_id = clazzPlanId;
                                            firstIEvent.connect_duration = String.valueOf(connectTime);
                                            firstIEvent.decode_start_duration = String.valueOf(decodeStartTime - connectTime);
                                            firstIEvent.decode_duration = String.valueOf(decodeEndTime - decodeStartTime);
                                            firstIEvent.duration = String.valueOf(decodeEndTime);
                                            return firstIEvent;
                                        }

                                        @Override
                                        public EventObject.live.live_log.player_event_first_i build(final EventObject.live.live_log.player_event_first_i firstIEvent) {
                                            return toFirstIEvent(firstIEvent);
                                        }
                                    })
                                    .record();
                            break;
                        case 2004:
                            // Starts the playing-state handling.
                            onPlayBegin();
                            break;
                        case 2007:
                            // Returns to the loading state while the player waits.
                            setLoadingState();
                            break;
                        case 2008:
                            // Decode-start mark, used by the first-frame report.
                            decodeStartTime = getElapsedLiveTime();
                            break;
                        default:
                            break;
                    }

                    // Every event, handled above or not, is forwarded with its code and bundle as
                    // message 1605.
                    Cargo cargo = Cargo.create();
                    cargo.put(74, Integer.valueOf(event));
                    cargo.put(75, param);
                    observer.handleMessage(1605, cargo, null);
                    cargo.clear();
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                    // Stores the play interval and network speed before forwarding the bundle as
                    // message 1606 and passing it to the timer helper.
                    playInterval = bundle.getInt("AV_PLAY_INTERVAL");
                    netSpeed = bundle.getInt("NET_SPEED");
                    Cargo cargo = Cargo.create();
                    cargo.put(75, bundle);
                    observer.handleMessage(1606, cargo, null);
                    timerHelper.onPlayerInfo(bundle);
                    cargo.clear();
                }
            });

            // The live area starts in the loading state until the player reports otherwise.
            setLoadingState();

            mLiveRoomChatView.setListener(new LiveRoomChatView.LiveRoomChatViewListener() {
                @Override
                public void onInputClick() {
                    // The input button toggles the edit bar; before opening it, the title bar and
                    // screenshot mark are shown if they are hidden.
                    if (editView.isShow()) {
                        editView.hide();
                    } else {
                        if (!mLiveRoomTitleView.isShow()) {
                            mLiveRoomTitleView.show();
                            ivScreenShotMark.setVisibility(VISIBLE);
                        }
                        editView.show();
                    }
                }

                @Override
                public void onLoginIMErrorClick() {
                    // Tapping the chat login error asks the observer (message 30) to act on it.
                    observer.handleMessage(30, null, null);
                }

                @Override
                public void onLoginIMSuccess() {
                    if (statusView != null) {
                        statusView.setIm(true);
                    }
                }

                @Override
                public void onTabChange(int selected) {
                    // The mode is stored first, because `onSend` reads the static value. Tab 2
                    // always allows chat; other tabs take their status from `updateChatStatus()`.
                    chatRemindMode = selected;
                    if (selected == 2) {
                        mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.NORMAL);
                    } else {
                        updateChatStatus();
                    }
                }

                @Override
                public void onFilterClick(boolean isChecked) {
                }
            });
            final LiveMyNotesListView.OnScreenShotClick onScreenShotClick = new LiveMyNotesListView.OnScreenShotClick() {
                @Override
                public void showBigPic(String url) {
                    // Full-screen, centered layout (-1 is MATCH_PARENT on both axes) for the
                    // enlarged screenshot.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.gravity = Gravity.CENTER;
                    // The viewer is built once on a translucent dark background; tapping it only
                    // hides it, so later requests reuse the same view.
                    if (photoView == null) {
                        photoView = new PhotoView(getContext());
                        photoView.a();
                        photoView.setBackgroundColor(Color.parseColor("#d8000000"));
                        photoView.setLayoutParams(params);
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                photoView.setVisibility(GONE);
                            }
                        });
                        contentView.addView(photoView);
                    }
                    photoView.setVisibility(VISIBLE);
                    // Loads the screenshot into the viewer, with a placeholder drawable until the
                    // image arrives.
                    Glide.b(getContext())
                            .a(url)
                            .h()
                            .a(R.drawable.ic_screen_shot_place_holder)
                            .a(new TransformationUtils(photoView));
                }
            };
            mLiveRoomTitleView.setListener(new LiveTitleView.LiveRoomTitleViewListener() {

                @Override
                public void onClose() {
                    onActionButtonClick();
                }

                @Override
                public void onLock() {
                    // Each press flips the lock and updates the title bar icon to match.
                    fullScreen = !fullScreen;
                    mLiveRoomTitleView.setLock(fullScreen);
                }

                @Override
                public void onTimeOut() {
                    pptView.shareIdeaView.handleLiveTitleTimeOut();
                }
            });
            mLiveRoomTitleView.setOnReloadKeyboardListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reloads the fill-in input only if it exists.
                    if (contentView.fillingInputView != null) {
                        contentView.fillingInputView.reload();
                    }
                }
            });
            mLiveRoomTitleView.setOnNoteListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_room_secret_book_check")
                            .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                    // Built on the first click as a panel 167 dp wide, aligned to the right and
                    // starting hidden; each later click toggles it.
                    if (myNotesListView == null) {
                        myNotesListView = new LiveMyNotesListView(getContext(), observer);
                        myNotesListView.setScreenShotClick(onScreenShotClick);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 167.0F), -1);
                        params.gravity = Gravity.RIGHT;
                        myNotesListView.setLayoutParams(params);
                        myNotesListView.setVisibility(GONE);
                        addView(myNotesListView);
                    }
                    if (!myNotesListView.isShow()) {
                        myNotesListView.show();
                    } else {
                        myNotesListView.hide();
                    }
                }
            });
            mLiveRoomTitleView.setOnEyeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_room_huyan")
                            .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                    // Toggles the eye-protection overlay and the title bar icon; a toast is shown
                    // only when the mode is turned on.
                    if (mEyeProtectionModeView.getVisibility() != VISIBLE) {
                        mEyeProtectionModeView.setVisibility(VISIBLE);
                        mLiveRoomTitleView.updateItemEyeImage(true);

                        Cargo cargo = Cargo.create();
                        cargo.put(-1, "已开启护眼模式");
                        MainToastFactory.getInstance().getToast().receiveCommand(-2, cargo, null);
                        cargo.clear();
                    } else {
                        mEyeProtectionModeView.setVisibility(GONE);
                        mLiveRoomTitleView.updateItemEyeImage(false);
                    }
                }
            });
            mLiveRoomTitleView.setOnReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry time is reset before restarting, so timing after a manual reload
                    // counts from this click.
                    StateLiveRoom.enterTime = System.currentTimeMillis();
                    restartPlay();
                }
            });
            mLiveRoomTitleView.setOnHelperListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveRoomHelperDialog liveRoomHelperDialog = new LiveRoomHelperDialog(getContext());
                    liveRoomHelperDialog.show();
                    // The fill-in keyboard is reloaded when the helper dialog closes.
                    liveRoomHelperDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (fillingInputView != null) {
                                fillingInputView.reload();
                            }
                        }
                    });
                }
            });
            mLiveRoomTitleView.setOnCoinRankListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ranking needs the loaded plan's team id; without a plan, a data error
                    // dialog is shown.
                    if (clazzPlan != null) {
                        new RankListDialog(activity, clazzPlan.getTeam().getId()).show();
                    } else {
                        showDataErrorDialog();
                    }
                }
            });
            mLiveRoomTitleView.setOnCastScreenListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One cast dialog is created and shown again on later clicks.
                    if (castScreenDialog == null) {
                        castScreenDialog = new CastScreenDialog(activity);
                    }
                    castScreenDialog.show();
                }
            });

            pptErrorView.setListener(new LiveAreaWidget.PptErrorView.ErrorViewListener() {
                @Override
                public void onRefreshButtonClick() {
                    // The refresh button on the slide error view restarts playback, just as the
                    // reload button does.
                    restartPlay();
                }
            });
            editView.setListener(new LiveRoomEditView.LiveRoomEditViewListener() {
                @Override
                public void onSend(Editable content) {
                    // In mode 2, blank text (empty after removing newlines and trimming) is
                    // dropped silently, and anything else is sent as message 1600 with the mode.
                    if (chatRemindMode == 2) {
                        String trim = content.toString().replace("\n", "").trim();
                        if (!trim.isEmpty()) {
                            Cargo cargo = Cargo.create();
                            cargo.put(119, Integer.valueOf(chatRemindMode));
                            cargo.put(8, new TextMessage(content).getMessage());
                            observer.handleMessage(1600, cargo, null);
                            cargo.clear();
                        }
                    } else if (chatRemindMode == 1) {
                        // In mode 1, sending needs the NORMAL chat status. Example: input of a
                        // newline and two spaces trims to empty and shows a toast instead of
                        // sending.
                        if (mLiveRoomChatView.getChatStatus() == LiveRoomChatView.ChatStatus.NORMAL) {
                            String trim = content.toString().replace("\n", "").trim();
                            if (trim.isEmpty()) {
                                Toast.makeText(getContext(), "不能发送空白消息", Toast.LENGTH_SHORT).show();

                            } else {
                                Cargo cargo = Cargo.create();
                                cargo.put(119, Integer.valueOf(chatRemindMode));
                                cargo.put(8, new TextMessage(content).getMessage());
                                observer.handleMessage(1600, cargo, null);
                                cargo.clear();
                                // The check comes after sending, so when the limit is reached the
                                // chat status changes for later messages.
                                if (frequencyRestriction != null && !frequencyRestriction.isAllowed()) {
                                    mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.FREQUENCY_RESTRCTION);
                                }
                            }
                        } else {
                            // The reason text goes only to the statistics record; the user always
                            // sees the same generic toast.
                            String desc = "发送失败";
                            if (mLiveRoomChatView.getChatStatus() == LiveRoomChatView.ChatStatus.BANNED) {
                                desc = "禁言中";
                            } else if (mLiveRoomChatView.getChatStatus() == LiveRoomChatView.ChatStatus.FREQUENCY_RESTRCTION) {
                                desc = "发言频率过快";
                            }
                            SszStatisticsManager.Click()
                                    .setEventClass("liveroom")
                                    .setEventName("live_chatroom_send_fail")
                                    .setKey2("fail_reason", desc)
                                    .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId)
                                    .record();

                            Toast.makeText(getContext(), "当前不能发言", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                @Override
                public void onHide() {
                    // Hiding the input also hides the title bar if it is shown.
                    if (mLiveRoomTitleView.isShow()) {
                        mLiveRoomTitleView.hide();
                    }
                    if (editView.isShow()) {
                        editView.hide();
                    }
                }
            });

            fillingInputView.setListener(new LiveRoomFillingInputView.LiveRoomFillingInputViewListener() {
                @Override
                public void onConfirm(Editable content) {
                    // The confirmed text becomes the answer for the current fill-in question on
                    // the slide view.
                    pptView.setAnswer(content.toString());
                }
            });

            pptView.setLiveRoomFillingViewListener(new LiveRoomFillingView.LiveRoomFillingViewListener() {
                @Override
                public void onAnswerTextClick(String answer) {
                    // Opening the answer input hides the screenshot mark and the notes list, then
                    // shows the input with the current answer filled in.
                    ivScreenShotMark.setVisibility(GONE);
                    if (myNotesListView != null) {
                        myNotesListView.hide();
                    }
                    fillingInputView.show(answer);
                }

                @Override
                public void onFinish() {
                    // When the fill-in question ends, the input is closed.
                    fillingInputView.hide();
                }

                @Override
                public void onBtnUploadClick(String fileId, String fileName) {

                }
            });

            pptView.setLiveRoomMultiVotingViewListener(new LiveRoomMultiVotingView.Listener() {
                @Override
                public void onAnswer(int index, int questionIndex, String answer, boolean select, List<MultiVotingBean.Test.QuestionBean> questions) {
                    // Each vote choice is sent right away as message 1613, with the option index,
                    // question index, answer, selection state and full question list.
                    Cargo cargo = Cargo.create();
                    cargo.put(109, Integer.valueOf(index));
                    cargo.put(14, Integer.valueOf(questionIndex));
                    cargo.put(15, answer);
                    cargo.put(110, Boolean.valueOf(select));
                    cargo.put(4, questions);
                    observer.handleMessage(1613, cargo, null);
                    cargo.clear();
                }

                @Override
                public void onSubmit(int index) {

                }

                @Override
                public void onFinish() {
                    fillingInputView.hide();
                }

                @Override
                public void onAnswerTextClick(String answer) {
                    // Unlike the fill-in listener, this opens the input without hiding the
                    // screenshot mark or notes list.
                    fillingInputView.show(answer);
                }
            });

            // Debounced so repeated taps do not start several achievement fetches.
            pptView.bottomMenuView.mIvHonor.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebounceClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_achievement")
                            .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                    // Fetches the achievements and shows them in a dialog.
                    AchievementHelper.fetchAndShowAchievement("返回直播间", new AchievementHelper.OnAchievementDialogCallback() {
                        @Override
                        public void onClickLeaveButton() {
                        }

                        @Override
                        public void onDismissDialog() {
                            ((ActionScreenshot) screenshotAction.setEventName("live_achievement_screenshot"))
                                    .allowUpload(false);
                        }
                    });
                }
            });
            pptView.bottomMenuView.mIvClearError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the first entry a clear-errors dialog is shown; otherwise the observer
                    // gets message 1619 with an empty `Cargo`.
                    if (StateLiveRoom.notFirstEnter) {
                        new ClearErrorCardDialog(getContext(), observer).show();
                    } else {
                        Cargo cargo = Cargo.create();
                        observer.handleMessage(1619, cargo, null);
                        cargo.clear();
                    }
                }
            });

            // A new ping service is created on each call; its callback updates the title bar's
            // network quality with the error flag, time and error code.
            netPingService = new LDLiveNetPingService(getContext());
            netPingService.setLiveNetPingListener(new LDLiveNetPingService.LiveNetPingListener() {
                @Override
                public void onPingResult(boolean isErr, int time, int errCode) {
                    mLiveRoomTitleView.setNetQuality(isErr, time, errCode);
                }
            });

        }

    }
}
