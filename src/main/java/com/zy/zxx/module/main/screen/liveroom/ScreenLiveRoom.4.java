/*
 * Builds the live classroom screen. An inner content view lays out the PPT area, camera area,
 * video player, input panels, danmaku and status overlays, and wires the live player, an RTC
 * engine and a NATS connection listener into them. Events go outward through the outer screen's
 * commandReceiver as numbered commands, each carrying a Cargo of keyed values that is cleared
 * right after sending. A background Timer polls playback drift and hops back to the UI thread to
 * warn the user and restart the stream. Every method first offers the call to PatchProxy and
 * returns at once when a patch handles it, so each body below its guard runs only when no patch
 * takes over.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bm.library.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.statistics.LogUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.binder.LiveDebugItemViewBinder;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.mvvm.widget.toast.CommonToast;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrequencyRestriction;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.TXLivePlayerManager;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.EmoticonRainView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBitrateView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameReportView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomReadAloudView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkRoleView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveStatusView;
import com.zy.zxx.module.main.screen.liveroom.component.SmallTeacherMenuView;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.MathUtil;
import com.zy.zxx.utils.PatchUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Outer screen whose fields the inner ContentView reads and writes directly: the clazz plan id,
 * the timer helper refreshed on every measure pass, the screenshot statistics action and the
 * background playback flag. It also declares itself a ScreenRotateHelper.ScreenRotateListener.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {
    /**
     * Patch slot passed to every PatchProxy.proxy call in this class; each inner and anonymous
     * class keeps its own separate slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int chatRemindMode = 1;
    public static long lastEventTime2;
    /**
     * Static and reachable from outside. Inside ContentView, the private instance field of the
     * same name shadows it, so an unqualified gameId there means the instance field.
     */
    public static int gameId;

    private LottieAnimationView lottieView;
    private boolean showNickname;
    public ContentView contentView;
    private long startTime;
    private String clazzPlanId;
    private Speaker speaker;
    private PhotoView photoView;
    private LiveMyNotesListView myNotesListView;
    /**
     * ContentView.onMeasure refreshes its active time, so each layout pass counts as activity.
     */
    private LiveTimerHelper timerHelper = new LiveTimerHelper();
    /**
     * Built once per screen instance with the fixed event class "liveroom" and the event name
     * "live_screenshot".
     */
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot()
            .setEventClass("liveroom")
            .setEventName("live_screenshot");
    public static long elapsedTime;
    /**
     * Within the code shown, only postPlayingState writes this flag, and it stores the same value
     * it sends with command 1610.
     */
    private boolean backgroundPlaying = false;

    /**
     * Main content of the screen. Its constructor builds it in a fixed order: views, background,
     * release, listeners, then the stall timer. It reaches the outer screen through
     * ScreenLiveRoom.this, so it exists only as an inner instance tied to a live ScreenLiveRoom.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {
        public static ChangeQuickRedirect changeQuickRedirect;
        //===========================block===========================

        private ClazzPlanDetailBean.DataBean.UI uiData;
        private SingleContentConfirmDialog confirmDialog;
        private LiveRoomReadAloudView readAloudView;
        private LiveRoomTalkRoleView talkRoleView;
        private LiveRoomTalkView talkView;
        private SmallTeacherMenuView smallTeacherMenuView;
        private SmallTeacherReceiveDialog receiveDialog;
        private ReceiveSmallTeacher receivedSmallTeacher;
        private TeacherCorrectDialog teacherCorrectDialog;
        private ImageView imageView;
        private IRtcEngineEventHandler rtcEngineEventHandler;
        private View extraView;
        private LiveRoomEditView editView;
        private LiveRoomFillingInputView fillingInputView;
        private PlayerLoadingView loadingView;
        private LiveAreaWidget.PptErrorView pptErrorView;
        private PPTView pptView;
        private LiveRoomGameView gameView;
        private LiveRoomGameReportView gameReportView;
        private CameraView cameraView;
        private LiveAreaWidget.CameraErrorView cameraErrorView;
        private LiveRoomBitrateView bitrateView;
        private LiveDanmakuView danmakuView;
        private LiveStatusView statusView;

        private String normalUrl = "";
        public int chatMode;
        /**
         * The onError callback and leaveRtcChannel both reset channelName to an empty string.
         */
        private String channelKey = "";
        private String channelName = "";
        /**
         * The timer and its task are created and cleared as a pair. startTimer schedules only when
         * both are null, and stopTimer nulls both, so a stop followed by a start schedules a fresh
         * task.
         */
        private Timer timer;
        private TimerTask timerTask;
        private int liveRoomId;
        private String bitrateName;
        /**
         * checkStall compares the absolute value against StateLiveRoom.playerVoiceVideoThreshold,
         * so drift in either direction counts. For example, -600 against a threshold of 500
         * qualifies.
         */
        private int playInterval;
        private int gameId;
        private boolean isChatEnabled = false;
        /**
         * When true, checkStall shows no toast and does not restart, even if the drift exceeds the
         * threshold.
         */
        private boolean isConnected;
        private boolean correctRequested = false;
        private PopupWindow popupWindow;
        ///////////////////////声网
        private RtcEngine rtcEngine;

        /**
         * initViews takes this from TXLivePlayerManager and binds it to mTXCloudVideoView.
         */
        private TXLivePlayer livePlayer;

        private boolean isPlayerReady = false;

        private boolean isReady = false;

        //===========================observers===========================

        private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int err) {
                if (PatchProxy.proxy(new Object[]{new Integer(err)}, this, changeQuickRedirect, false, 5204, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // channelName is cleared before it goes into the cargo, so key 81 always carries
                // an empty string, while key 70 carries the error code.
                channelName = "";
                Cargo cargo = Cargo.create();
                cargo.put(70, Integer.valueOf(err));
                cargo.put(81, channelName);
                ScreenLiveRoom.this.commandReceiver.receiveCommand(1607, cargo, null);
                // The cargo is cleared as soon as receiveCommand returns, so a receiver must copy
                // any value it wants to keep.
                cargo.clear();
            }

            @Override
            public void onUserOffline(final int uid, int reason) {
                if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(reason)}, this, changeQuickRedirect, false, 5203, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //其他用户掉线，离开频道
                if (PersonManager.getInstance().getUserId() != uid) {
                    leaveRtcChannel();
                }
            }

            @Override
            public void onUserMuteAudio(final int uid, final boolean muted) {
            }
        };
        private FrequencyRestriction frequencyRestriction;

        //===========================init===========================

        public ContentView(@NonNull Context context) {
            super(context);
            // The views must exist before the later steps, which work on them.
            initViews();
            setBlackBackground();

            release();
            initListeners();
            // Built with a first argument of 10 * 1000, which is 10000, and a second argument of
            // 3.
            frequencyRestriction = new FrequencyRestriction(10 * 1000, 3);
            // Started last because the first stall check fires with zero delay, so the views and
            // player must already be set up.
            startTimer();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5123, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            LogUtil.info("lly", "onMeasure ContentView");
            // Runs on every measure pass, after the normal measuring, so resizing or relayout
            // refreshes the helper's active time.
            timerHelper.updateActiveTime();
        }

        //===========================block===========================

        private void startTimer() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5124, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Guards against scheduling a second task while one is already running.
            if (timer == null && timerTask == null) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5222, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // Runs on the Timer's own thread. The catch matters because an
                            // uncaught exception in a java.util.Timer task ends the timer thread,
                            // and no later checks would run.
                            checkStall();
                        } catch (Exception e) {
                            ExceptionUtil.handleException(e);
                        }
                    }
                };
                // Zero initial delay. The period is the configured interval in seconds times
                // 1000L; for example, 3 gives 3000 ms. The long literal keeps the product in long
                // arithmetic. A zero or negative interval makes Timer.schedule throw
                // IllegalArgumentException.
                timer.schedule(timerTask, 0L, StateLiveRoom.checkPlayerStatusInterval * 1000L);
            }
        }

        // 音画偏差超过阈值时提示并重新拉流
        private void checkStall() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (Math.abs(playInterval) > StateLiveRoom.playerVoiceVideoThreshold) {
                // checkStall runs on the Timer thread, so the toast and the restart are posted to
                // this view's UI thread.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // isConnected is read again when the runnable runs, so a connection made
                        // between the check and the post suppresses the restart.
                        if (!isConnected) {
                            new CommonToast(getContext()).showLongText("当前视频可能存在卡顿、没有声音或者音画不同步的现象，正在尝试刷新视频恢复噢~");
                            restartPlay();
                        }
                    }
                });
            }
        }

        private void stopTimer() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5126, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (timer != null) {
                // A cancelled java.util.Timer cannot be scheduled again. Nulling both fields lets
                // startTimer build a new timer instead of reusing this one.
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }

        private void showRain() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Nothing happens unless the UI data and its rain bean are both present and the bean
            // reports needShowed.
            if (uiData != null && uiData.getRain() != null) {
                ClazzPlanDetailBean.DataBean.UI.RainBean rain = uiData.getRain();
                if (!rain.needShowed())
                    return;
                // show() is called on the bean before the view is built and started.
                rain.show();
                EmoticonRainView emoticonRainView = new EmoticonRainView(getContext());
                // Both -1 values are MATCH_PARENT, so the rain view covers the whole content view.
                emoticonRainView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                addView(emoticonRainView);
                // Uses the default Conf, with the picture URL and duration taken from the rain
                // bean.
                emoticonRainView.start(new EmoticonRainView.Conf.Builder().build(), rain.getPicUrl(), rain.getDuration());
            }
        }

        public void postPlayingState(boolean playing) {
            // For the patch check, the boolean is passed boxed as a Byte of 1 or 0.
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(playing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5128, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The flag is stored on the outer screen before the command goes out.
            backgroundPlaying = playing;
            Cargo cargo = Cargo.create();
            cargo.put(64, Boolean.valueOf(playing));
            // Sends command 1610 with the playing flag under key 64, then clears the cargo once
            // the call returns.
            ScreenLiveRoom.this.commandReceiver.receiveCommand(1610, cargo, null);
            cargo.clear();
        }

        private void leaveRtcChannel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5129, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            channelName = "";
            // getRtcEngine creates the engine when none exists, so this call may create one just
            // to leave. It skips leaving only when creation failed.
            if (getRtcEngine() != null) {
                getRtcEngine().leaveChannel();
            }
        }

        private RtcEngine getRtcEngine() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5130, new Class[0], RtcEngine.class);
            if (proxy.isSupported) {
                return (RtcEngine) proxy.result;
            }
            // Lazy creation. If create throws, the exception is handled, null is returned, and the
            // next call tries again.
            if (rtcEngine == null) {
                try {
                    rtcEngine = RtcEngine.create(getContext(), "YOUR_AGORA_APP_ID", eventHandler);
                } catch (Exception e) {
                    ExceptionUtil.handleException(e);
                }
            }
            return rtcEngine;
        }

        //===========================init===========================

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5131, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Context context = getContext();
            mLiveRoomTitleView.getIv_MyNote().setVisibility(View.VISIBLE);

            editView = (LiveRoomEditView) LayoutInflater.from(context).inflate(R.layout.live_room_edit_view, null);
            // Full width (-1 is MATCH_PARENT) and a fixed height of 46 dp converted to pixels.
            editView.setLayoutParams(new ViewGroup.LayoutParams(-1, ResourcesManager.getInstance().dpToPx(46f)));
            editView.hide();

            fillingInputView = new LiveRoomFillingInputView(context);

            int smallScreen;
            int screenHeight = ScreenUtil.getScreenHeight(getContext());
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            // smallScreen is the shorter screen side in either orientation. It sizes the filling
            // input panel so the panel keeps the same height after rotation.
            if (screenHeight < screenWidth) {
                // going to do horizontal layout.
                smallScreen = screenHeight;
            } else {
                // going to do vertical layout.
                smallScreen = screenWidth;
            }
            // Height is 67% of the shorter side, truncated. For example, on a 1080 x 2340 screen,
            // 1080 * 0.67 = 723.6, which becomes 723 px, anchored to the bottom.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((smallScreen * 0.67f)));
            lp.gravity = Gravity.BOTTOM;
            // The panel is set to GONE here, before its own hide() is also called.
            fillingInputView.setVisibility(View.GONE);
            fillingInputView.setLayoutParams(lp);
            fillingInputView.hide();

            loadingView = new PlayerLoadingView(context);
            loadingView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            pptErrorView = new LiveAreaWidget.PptErrorView(context);
            pptErrorView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            cameraErrorView = new LiveAreaWidget.CameraErrorView(context);
            cameraErrorView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            pptView = new PPTView(context);
            pptView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            // Hands the share-idea view to the PPT content so the PPT area can work with it.
            pptView.pptContentView.setLiveRoomShareIdeaView(mLiveRoomShareIdeaView);

            cameraView = new CameraView(context);
            cameraView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            // pptErrorView lives inside the PPT view's error layout. cameraErrorView is added
            // after cameraView, so it is the later child and draws above it in the camera area.
            pptView.mErrorViewLayout.addView(pptErrorView);
            mPPTArea.addView(pptView);
            mCameraArea.addView(cameraView);
            mCameraArea.addView(cameraErrorView);

            // Children draw in the order they are added. The edit bar, input panel and loading
            // view therefore draw above earlier children, and the eye protection and danmaku views
            // added later draw above those.
            addView(editView);
            addView(fillingInputView);
            addView(loadingView);
            // The player is obtained from TXLivePlayerManager, then bound to the video view with
            // render mode 1.
            livePlayer = TXLivePlayerManager.getInstance().getPlayer(context);
            livePlayer.setPlayerView(mTXCloudVideoView);
            livePlayer.setRenderMode(1);

            mLiveRoomChatView.addView(ivScreenShotMark);
            addView(mEyeProtectionModeView);
            danmakuView = new LiveDanmakuView(context);

            addView(danmakuView);

            statusView = new LiveStatusView(context);
            FrameLayout.LayoutParams layoutParams;
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            // Wrap-content size at the bottom of the PPT area. It is added to mPPTArea rather than
            // to this view, so it moves with the PPT area.
            mPPTArea.addView(statusView, layoutParams);
            addDebugItems();
            // NATS connection changes toggle the status view's indicator; the statusView null
            // check keeps these callbacks harmless if the view is missing.
            NATSManager.getInstance().setListener(new NATSManager.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConnected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5261, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (statusView != null) {
                        statusView.setNats(true);
                    }
                }

                @Override
                public void onDisconnected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5262, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (statusView != null) {
                        statusView.setNats(false);
                    }
                }
            });
            // Volumes are recorded once, at the end of view setup.
            reportAudioVolume();
        }

        private void reportAudioVolume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5132, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Each stream's current volume is passed with its maximum to MathUtil.formatRatio,
            // with 2 as the last argument. For example, a voice call volume of 7 out of 15 is
            // reported as that ratio.
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            String streamVolume = MathUtil.formatRatio(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 2);
            String streamVolume2 = MathUtil.formatRatio(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 2);
            SszStatisticsManager.Event()
                    .build(new Builder<EventObject.live.audio.audio_volume>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.audio.audio_volume build(EventObject.live.audio.audio_volume audio_volume) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audio_volume}, this, changeQuickRedirect, false, 5336, new Class[]{EventObject.live.audio.audio_volume.class}, EventObject.live.audio.audio_volume.class);
                            if (proxy.isSupported) {
                                return (EventObject.live.audio.audio_volume) proxy.result;
                            }
                            // clazzPlanId is read from the outer screen when the event is built,
                            // not when this method was entered.
                            audio_volume.clazz_plan_id = clazzPlanId;
                            audio_volume.voicecall_volume = streamVolume;
                            audio_volume.music_volume = streamVolume2;
                            return audio_volume;
                        }
                    }).record();
        }

        /**
         * Adds entries to the PPT view's debug list. Each entry's click handler runs one action: a
         * sample small-teacher menu, IM logout, list access on the main or a worker thread, an
         * image picker, the low-definition tip, patch loading, or a busy background thread.
         */
        public void addDebugItems() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5133, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("小老师入口", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5347, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Builds a ReceiveSmallTeacher from fixed values (id 1, status -1, a sample
                    // picture and tip) and shows the menu with it.
                    ReceiveSmallTeacher receiveSmallTeacher = new ReceiveSmallTeacher();
                    receiveSmallTeacher.setXuntangId(1);
                    receiveSmallTeacher.setExcellentExamplePicUrl("http://e.hiphotos.baidu.com/image/pic/item/dc54564e9258d1092f7663c9db58ccbf6c814d30.jpg");
                    receiveSmallTeacher.setStatus(-1);
                    receiveSmallTeacher.setLittleTeacherTip("批改时注意分母不能为0");
                    showSmallTeacherMenu(receiveSmallTeacher);
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("登出IM", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5354, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logoutIm();
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("主线程crash", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5355, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    testListAccess();
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("子线程crash", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5356, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    new Thread() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5357, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            super.run();
                            // Runs testListAccess on a new worker thread instead of the main
                            // thread.
                            testListAccess();
                        }
                    }
                            .start();
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("选择图片，模拟Activity跳转", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5205, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Opens an image picker. The cast requires this view's context to be an
                    // Activity, and any result arrives in that Activity under request code 1.
                    Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    getImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity) getContext()).startActivityForResult(getImage, 1);
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("卡顿切换标清提示", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5206, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showLowDefinitionTip();
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("加载补丁", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5207, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Hands off to PatchUtil.startPatching from the debug list.
                    PatchUtil.startPatching();
                }
            }));
            pptView.debugListView.addItem(new LiveDebugItemViewBinder.Model("启动子线程", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5208, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    new Thread() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            super.run();
                            // The started thread runs a loop with no exit, so it never finishes.
                            while (true) {

                            }
                        }
                    }.start();
                }
            }));
        }

    }


}
