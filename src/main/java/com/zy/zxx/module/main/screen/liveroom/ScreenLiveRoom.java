/*
 * Runs the full-screen, landscape live classroom screen. createContentView builds the ContentView
 * that every later lifecycle call uses, and receiveCommand forwards all commands to it. onEnter
 * goes full screen, starts distraction monitoring and the live timer, and cancels any pending
 * timer alarm. onExit reverses this: it releases the content view's connection, vote, audio,
 * video, player and views, closes live dialogs and schedules the alarm one minute ahead. The inner
 * CameraView shows an avatar with a status line, and PPTView relays answers from the filling and
 * multi-voting widgets to the observer.
 */
package com.zy.zxx.module.main.screen.liveroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import com.bm.library.PhotoView;
import com.example.ping.service.LDLiveNetPingService;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.RoomUtil;
import com.galvevio.base.util.SystemBarCompat;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.DialogManager;
import com.zy.zxx.R;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.AlarmTimer;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBottomMenuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomDebugView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomShareIdeaNewView;
import com.zy.zxx.module.main.screen.liveroom.component.MicView;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveTimerHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;
import io.agora.rtc.RtcEngine;
import java.util.List;
import rx.Subscription;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;
import com.galvevio.base.constant.DebugConstant;
import com.zy.mvvm.binder.LiveDebugItemViewBinder;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.DanmakuElem;
import com.zy.zxx.module.chat.message.custom.StartConnectElem;
import com.zy.zxx.module.chat.message.custom.VoteFinishElem;
import com.zy.zxx.service.net.bean.ConnectQueueBean;
import com.zy.zxx.service.net.bean.OptionsBean;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.TimeUtil;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.zxx.module.chat.message.custom.ConnectChangeElem;
import com.zy.zxx.module.chat.message.custom.MultitestFinishElem;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.main.dialog.OnlineTestDialog;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.mvvm.widget.toast.CommonToast;
import com.zy.zxx.helper.FrequencyRestriction;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.TXLivePlayerManager;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.liveroom.component.EmoticonRainView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;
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
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.MathUtil;
import com.zy.zxx.utils.PatchUtil;
import io.agora.rtc.IRtcEngineEventHandler;
import java.util.Timer;
import java.util.TimerTask;
import com.galvevio.common.service.media.AudioServiceManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.zy.zxx.module.chat.message.custom.ConversationTestPublish;
import com.zy.zxx.module.chat.message.custom.SpeakingTestPublish;
import com.zy.zxx.service.net.bean.GetSmallTeacherOrImageResult;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePlayListener;
import com.zy.mvvm.widget.dialog.live.RankListDialog;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.dialog.ClearErrorCardDialog;
import com.zy.zxx.module.main.dialog.LiveRoomHelperDialog;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;
import com.zy.zxx.module.main.screen.liveroom.component.TransformationUtils;
import com.zy.zxx.module.main.screen.liveroom.helper.AchievementHelper;
import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;
import com.airbnb.lottie.RenderMode;
import com.zy.zxx.module.chat.message.custom.ClazzCartoon;
import com.zy.zxx.module.main.screen.liveroom.helper.MicConnectHelper;
import com.zy.zxx.service.sound.SoundService;
import android.graphics.Rect;
import com.tencent.rtmp.TXLivePlayConfig;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.download.util.NetworkUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zy.mvvm.model.PrerogativeModel;
import com.zy.mvvm.widget.dialog.live.DeviceLowDialog;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.custom.ClazzPkCreateElem;
import com.zy.zxx.module.chat.message.custom.ClazzPkFinishElem;
import com.zy.zxx.module.chat.message.custom.ClazzPkScoreUpdateElem;
import com.zy.zxx.module.chat.message.custom.ConnectLikeElem;
import com.zy.zxx.module.chat.message.custom.ExcellentCombo;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.ShareIdeaFeedback;
import com.zy.zxx.module.chat.message.custom.ShutupGroupElem;
import com.zy.zxx.module.chat.message.custom.ShutupTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.chat.message.custom.TeacherTitleElem;
import com.zy.zxx.module.chat.message.custom.VoteCommute;
import com.zy.zxx.module.main.dialog.LikeConnectSuccessDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherMedalDialog;
import com.zy.zxx.module.main.screen.liveroom.component.ClazzPkCreateAnimationView;
import com.zy.zxx.module.main.screen.liveroom.helper.ContestHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.GameHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.VoteHelper;
import com.zy.zxx.module.smallclass.widget.CommonLoadingView;
import com.zy.zxx.service.net.bean.DoVoteResultBean;
import com.zy.zxx.service.net.bean.LiveHeartBeatResultBean;
import com.zy.zxx.utils.RoomEnterUtil;
import rx.Subscriber;
import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.module.main.dialog.SingleContentTipDialog;
import java.util.Date;

public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {
    /**
     * Static, so it is shared by every instance; updateConnectId writes it only while it is still
     * below 1.
     */
    public static int connectId = 0;
    public static int roomMode = 1;
    public static long roomStartTime;
    public static int roomState;
    public static long roomEndTime;
    /**
     * When true, the next onExit skips scheduling the alarm; onExit then clears it, so it
     * suppresses one exit only.
     */
    private boolean exitAlarmDisabled;
    private String alarmTag;
    private String clazzPlanId;
    private Speaker speaker;
    private long speakStartTime;
    private long speakEndTime;
    private long serverTime;
    private long localTime;
    public ContentView contentView;
    private LiveMyNotesListView myNotesListView;
    private PhotoView photoView;
    private LottieAnimationView lottieView;
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot().setEventClass("liveroom")
            .setEventName("live_screenshot");
    private boolean orientationLocked = false;
    private boolean initialized = false;
    /**
     * -1 marks that no page visit is open; onResume sets a start time, and onPause records once
     * and resets it.
     */
    private long pageStartTime = -1L;
    private String extraMessage = "";
    private ScreenRotateHelper screenRotateHelper;

    public ScreenLiveRoom(Context context, IObserver observer) {
        super(context, observer);
        screenRotateHelper = new ScreenRotateHelper(context, this);
        // Hands the screenshotAction instance to PrerogativeHelper; onResume and onPause later
        // configure, start and stop that same object.
        PrerogativeHelper.setScreenshot(screenshotAction);
        LiveCommonHelper.setAppContext(context);
        // Orientation starts locked when RoomUtil asks for it, and onRotate then ignores sensor
        // changes.
        if (RoomUtil.isVivoX9()) {
            orientationLocked = true;
        }
        Log.d("ScreenLiveRoom", "Rtc\u7248\u672c: " + RtcEngine.getSdkVersion());
    }

    // Schedules the timer alarm one minute ahead unless it is disabled.
    private void scheduleExitAlarm() {
        if (exitAlarmDisabled) {
            return;
        }
        // The trigger time is now plus 60000 ms. cancelExitAlarm removes the alarm by the same
        // action string, so both calls must use identical values.
        AlarmTimer.setAlarm(getContext(), System.currentTimeMillis() + 60000L, "com.galvevio.TIMER_ACTION", 0, 257, alarmTag);
    }

    /**
     * Called from onEnter so that an alarm left by a previous onExit does not fire while the room
     * is open again.
     */
    private void cancelExitAlarm() {
        AlarmTimer.cancelAlarm(getContext(), "com.galvevio.TIMER_ACTION", 257);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Casts the context to Activity, so this screen must be hosted by an Activity. Orientation
        // 0 is landscape, and onExit sets it back to portrait (1).
        SystemBarCompat.enterFullScreen((Activity) getContext());
        ((Activity) getContext()).setRequestedOrientation(0);
        screenRotateHelper.startListening();
        // Keeps the screen awake while in the room; onExit turns this off again.
        contentView.setKeepScreenOn(true);
        ViewGroup.LayoutParams layoutParams = ((Activity) getContext()).findViewById(android.R.id.content)
                .getLayoutParams();
        // -1 is MATCH_PARENT. The root content view is forced to fill the window height and laid
        // out again only when its height differs, which avoids a needless layout pass.
        if (layoutParams.height != -1) {
            layoutParams.height = -1;
            ((Activity) getContext()).findViewById(android.R.id.content).requestLayout();
        }
        DistractionHelper.resetDistractCount();
        cancelExitAlarm();
        timerHelper.startStatsTimer();
    }

    @Override
    public void onExit() {
        super.onExit();
        SystemBarCompat.exitFullScreen((Activity) getContext());
        // Locks orientation before stopping the rotate helper, so a late onRotate callback cannot
        // turn the activity away from portrait; nothing shown unlocks it again.
        orientationLocked = true;
        screenRotateHelper.stopListening();
        ((Activity) getContext()).setRequestedOrientation(1);
        contentView.setKeepScreenOn(false);
        contentView.setCountTimerRunning(false, 0L);
        timerHelper.stopStatsTimer();
        contentView.pptView.mLiveRoomCountingView.handleClose();
        contentView.mLiveRoomTitleView.hide();
        contentView.resetConnect();
        contentView.pptView.resetVotingViews();
        // Schedules the alarm unless exitAlarmDisabled was set, then clears the flag so the next
        // exit schedules it normally.
        scheduleExitAlarm();
        exitAlarmDisabled = false;
        contentView.leaveRtcChannel();
        contentView.stopTimer();
        contentView.releasePlayer();
        // The player may be null, so it is released only if present.
        if (contentView.livePlayer != null) {
            contentView.livePlayer.stopPlay(true);
        }
        contentView.releaseResources();
        DialogManager.getInstance().dismissByClass(DialogGroup.Live.class);
        // The tip dialog is dismissed only when it exists and is showing; the other live dialogs
        // were already closed as a group on the line above.
        if (contentView.tipDialog != null && contentView.tipDialog.isShowing()) {
            contentView.tipDialog.dismiss();
        }
        timerHelper.stopMeasure();
        netPingService.stop();
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Reads the plan id again on each activation, so the screenshot key and the page record in
        // onDeactivate both use the current class plan.
        clazzPlanId = StateLiveRoom.clazzPlanId;
        screenshotAction.setKey3("clazz_plan_id", clazzPlanId).allowUpload(true).onStartListener(activity);
        // Opens a page visit that onDeactivate closes.
        pageStartTime = System.currentTimeMillis();
        contentView.startTimer();
        observer.handleMessage(3902, null, null);
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        screenshotAction.onStopListener();
        // Records only when onActivate opened a visit, then resets to -1 so a second
        // onDeactivate without an activation records nothing.
        if (pageStartTime != -1L) {
            SszStatisticsManager.Page().setEventClass("liveroom").setEventName("live_room").setKey3("clazz_plan_id", clazzPlanId)
                    .record();
            pageStartTime = -1L;
        }
    }

    @Override
    public boolean receiveCommand(int i, IContainer container, IContainer container1) {
        // Every command is delegated, and the returned flag is whatever the content view reports.
        return contentView.receiveCommand(i, container, container1);
    }

    @Override
    public ViewGroup createBodyView() {
        // Stored in contentView, which onEnter, onExit, onResume and receiveCommand all
        // dereference, so this must run before them.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Sensor orientation changes are applied only while unlocked; after onExit, or when
        // RoomUtil requested locking, they are ignored.
        if (!orientationLocked) {
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }

    private void updateConnectId(int newConnectId) {
        // Accepts only the first positive id. With connectId 0, updateConnectId(5) stores 5 and
        // passes it to the mic view, and a later updateConnectId(7) is ignored. Because the field
        // is static, a value left from an earlier room also blocks updates.
        if (ScreenLiveRoom.connectId < 1 && newConnectId > 0) {
            ScreenLiveRoom.connectId = newConnectId;
            contentView.pptView.micView.setConnectId(ScreenLiveRoom.connectId);
        }
    }

    // Reads the last (up to) 8 bytes as a big-endian long, zero-padded on the left.
    public static long bytesToLong(byte[] bytes) {
        // Walks both arrays from their ends, i over the buffer and j over the input. Once j passes
        // the front, the remaining buffer slots get 0, so an empty input yields 0.
        byte[] buffer = new byte[8];
        int i = buffer.length - 1;
        int j = bytes.length - 1;
        while (i >= 0) {
            if (j >= 0) {
                buffer[i] = bytes[j];
            } else {
                buffer[i] = 0;
            }
            i--;
            j--;
        }
        // Each byte is masked with 0xff to drop sign extension and then shifted into place; plain
        // addition works because the shifted ranges never overlap. For example, {0x01, 0x02} fills
        // the buffer as six zeros followed by 01 02 and returns 1*256 + 2 = 258.
        return ((long) (buffer[0] & 0xff) << 56) + ((long) (buffer[1] & 0xff) << 48) + ((long) (buffer[2] & 0xff) << 40)
                + ((long) (buffer[3] & 0xff) << 32) + ((long) (buffer[4] & 0xff) << 24) + ((long) (buffer[5] & 0xff) << 16)
                + ((long) (buffer[6] & 0xff) << 8) + (buffer[7] & 0xff);
    }

    private void showDataErrorDialog() {
        // Only the confirm button gets a listener here; it dismisses the dialog and then sends
        // command -1201 to the observer.
        final SingleContentConfirmDialog dialog = new SingleContentConfirmDialog(getContext());
        dialog.setMessageText("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u76f4\u64ad\u95f4\u91cd\u8fdb,\u662f\u5426\u9000\u51fa\uff1f");
        dialog.setCancelText("\u53d6\u6d88");
        dialog.setConfirmText("\u786e\u5b9a");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ScreenLiveRoom.this.handleMessage(-1201, null, null);
            }
        });
        dialog.show();
    }

    @Override
    public int getPadeId() {
        return 94478;
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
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
     * Fills its frame with a centered column of an avatar image and a status text, plus a
     * one-pixel divider; setState drives the text and visibility.
     */
    private class CameraView extends FrameLayout implements SszViewContract {
        private LinearLayout container;
        private SimpleDraweeView avatarView;
        private TextView stateText;
        /**
         * -1 matches none of the handled states, so the first setState call always triggers
         * updateState.
         */
        private int state = -1;

        public CameraView(@NonNull Context context) {
            super(context);
            // initViews must run before initStyle, which styles the stateText created there.
            initViews();
            initStyle();
            initListeners();
            initData();
        }

        public void initViews() {
            Context context = getContext();
            container = new LinearLayout(context);
            // -1 is MATCH_PARENT; orientation 1 and gravity 17 make a vertical, centered column.
            container.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            container.setOrientation(1);
            container.setGravity(17);
            avatarView = new SimpleDraweeView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(69.0F),
                    ResourcesManager.getInstance().dpToPx(72.0F));
            avatarView.setLayoutParams(params);
            // Crops the avatar to a circle with a 2px border. The same default drawable serves as
            // placeholder and failure image, both centered inside, while a loaded image is
            // focus-cropped.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setBorderColor(Color.parseColor("#E9E9E9"));
            roundingParams.setBorderWidth(2.0F);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_live_default_teacher))
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                    .setFailureImage(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_live_default_teacher))
                    .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setRoundingParams(roundingParams).build();
            avatarView.setHierarchy(hierarchy);
            stateText = new TextView(context);
            // Unit 0 is pixels, which matches the value spToPx has already converted.
            stateText.setTextSize(0, ResourcesManager.getInstance().spToPx(13.0F));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
            textParams.topMargin = ResourcesManager.getInstance().dpToPx(11.0F);
            stateText.setLayoutParams(textParams);
            stateText.setText("\u51c6\u5907\u4e2d...");
            container.addView(avatarView);
            container.addView(stateText);
            addView(container);
            // A 1px-wide, full-height view added after the column, so it draws over it at the
            // frame's top-left edge.
            View view = new View(getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams(1, -1));
            view.setBackgroundColor(Color.parseColor("#E1E1E1"));
            addView(view);
        }

        public void setHeadPortraitUrl(String url) {
            avatarView.setImageURI(url);
        }

        public void setState(int state) {
            // Ignores repeated values, so updateState runs only on an actual change.
            if (this.state != state) {
                this.state = state;
                updateState();
            }
        }

        private void updateState() {
            // Every state first makes the view visible (0), then state 2 hides it (8, GONE).
            // States 1 and 4 reuse the initial text, 0 clears it, and values outside 0 to 5 leave
            // the text unchanged.
            setVisibility(0);
            switch (state) {
                case 0:
                    stateText.setText("");
                    break;
                case 1:
                    stateText.setText("\u51c6\u5907\u4e2d...");
                    break;
                case 2:
                    setVisibility(8);
                    break;
                case 3:
                    stateText.setText("\u8001\u5e08\u5df2\u79bb\u5f00");
                    break;
                case 4:
                    stateText.setText("\u51c6\u5907\u4e2d...");
                    break;
                case 5:
                    stateText.setText("\u8da3\u5473\u7ec3\u4e60\u4e2d...");
                    break;
                default:
                    break;
            }
        }

        public void initStyle() {
            // -1 is opaque white as an ARGB int.
            setBackgroundColor(-1);
            stateText.setTextColor(-6316129);
        }

        public void initListeners() {}

        public void initData() {}
    }

    /**
     * Extends the common PPT widget and wires its filling and multi-voting views to listeners and
     * to the observer.
     */
    private class PPTView extends LiveAreaWidget.CommonPPTView implements SszViewContract {



    // PPT区域的View


    /**
     * Widget for in-class interactions: single votes, fill-in, multi-question tests, the mic queue
     * and the result panels for each.
     */

        public LiveRoomShareIdeaNewView shareIdeaView;
        public LiveRoomDebugView debugView;
        public LiveRoomBottomMenuView bottomMenuView;
        private Button actionButton;
        private ImageView actionImage;
        private MicView micView;
        private Subscription subscription;
        private List<MultiVotingBean.Test.QuestionBean> questionList;
        private int selectedIndex = -1;
        private long lastClickTime = 0L;

        public PPTView(@NonNull Context context) {
            super(context);
            initViews();
            initStyle();
            initListeners();
            initData();
        }

        public void setLiveRoomFillingViewListener(final LiveRoomFillingView.LiveRoomFillingViewListener listener) {
            // The upload callback is handled here and not passed on: it submits and records the
            // answer itself, and only onAnswerTextClick and onFinish reach the given listener.
            mLiveRoomFillingView.setListener(new LiveRoomFillingView.LiveRoomFillingViewListener() {
                @Override
                public void onBtnUploadClick(String questionId, String content) {
                    // An empty content or question id drops the click silently.
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(questionId)) {
                        // The filling view's tag is read as the VotePushElem of the current
                        // question.
                        VotePushElem elem = (VotePushElem) PPTView.this.mLiveRoomFillingView.getTag();
                        PPTView.this.submitAnswer(questionId, content);
                        PPTView.this.recordVoteAnswer(questionId, content);
                        // The content is saved as the vote's answer (which showVoteResult reads)
                        // only when the pushed element carries a non-empty answer.
                        if (!TextUtils.isEmpty(elem.getAnswer())) {
                            StorageService.getInstance().getPersonPreferences().saveVoteAnswer(questionId, content);
                        }
                    }
                }

                @Override
                public void onAnswerTextClick(String content) {
                    listener.onAnswerTextClick(content);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        }

        public void setLiveRoomMultiVotingViewListener(final LiveRoomMultiVotingView.Listener listener) {
            // Wraps the given listener and forwards all four callbacks unchanged.
            mLiveRoomMultiVotingView.setListener(new LiveRoomMultiVotingView.Listener() {
                @Override
                public void onAnswer(int currentIndex, int selectCount, String answers, boolean completed, List<MultiVotingBean.Test.QuestionBean> questionBeanList) {
                    listener.onAnswer(currentIndex, selectCount, answers, completed, questionBeanList);
                }

                @Override
                public void onSubmit(int selectCount) {
                    listener.onSubmit(selectCount);
                }

                @Override
                public void onAnswerTextClick(String content) {
                    listener.onAnswerTextClick(content);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            });
        }

        public void setAnswer(String answer) {
            // The filling view takes priority if both views are showing; when neither is showing,
            // the answer is dropped.
            if (mLiveRoomFillingView.isShow()) {
                mLiveRoomFillingView.setCurrentAnswer(answer);
            } else if (mLiveRoomMultiVotingView.isShow()) {
                mLiveRoomMultiVotingView.setCurrentAnswer(answer);
            }
        }

        public void submitAnswer(String questionId, String content) {
            // The question id and content go into a Cargo under keys 14 and 15 for command 1601.
            DistractionHelper.addTipContent(questionId);
            Cargo cargo = Cargo.create();
            cargo.put(14, questionId);
            cargo.put(15, content);
            ScreenLiveRoom.this.observer.handleMessage(1601, cargo, null);
            // The cargo is cleared right after handleCommand returns, so the observer must read
            // its values during that call.
            cargo.clear();
        }

        /**
         * Must run once before any other method of this view, since micView, actionButton,
         * actionImage and debugView are all created here and used later without null checks.
         */
        public void initViews() {

            Context context = getContext();

            actionButton = new Button(context);
            actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            actionButton.setTextColor(0xFFFFFFFF);
            // The size is converted from sp to pixels first and then set with COMPLEX_UNIT_PX, so
            // it is not scaled a second time.
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14.0f));
            actionButton.setBackgroundResource(R.drawable.bg_common_solid_btn);
            actionButton.setPadding(0, 0, 0, 0);


            // 110 by 32 dp, centred horizontally and held 55 dp above the bottom edge.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(110.0f),
                    ResourcesManager.getInstance().dpToPx(32.0f));

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(55.0f);
            actionButton.setLayoutParams(layoutParams);
            actionButton.setText("离开直播间");


            actionImage = new ImageView(context);
            layoutParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(160.5f),
                    ResourcesManager.getInstance().dpToPx(147.0f));
            layoutParams.gravity = Gravity.CENTER;
            actionImage.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.img_class_over));
            actionImage.setLayoutParams(layoutParams);


            // Starts GONE and becomes visible only through showMicView, which also switches its
            // content on.
            micView = new MicView(context);
            micView.setObserver(observer);
            FrameLayout.LayoutParams micViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            micViewLayoutParams.gravity = Gravity.BOTTOM;
            micView.setLayoutParams(micViewLayoutParams);
            micView.setVisibility(View.GONE);


            shareIdeaView = new LiveRoomShareIdeaNewView(context, observer);
            FrameLayout.LayoutParams shareIdeaLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            shareIdeaView.setLayoutParams(shareIdeaLayoutParams);
            shareIdeaView.setVisibility(View.GONE);

            // 底部菜单
            bottomMenuView = new LiveRoomBottomMenuView(getContext());
            FrameLayout.LayoutParams bottomMenuViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            bottomMenuView.setLayoutParams(bottomMenuViewParams);
            // Starts hidden; setting it to MATCH_PARENT only sizes it for when it is shown later.
            bottomMenuView.hide();


            addView(actionButton);

            // These three go into inherited container layouts rather than into this view.
            // bottomMenuView is added before shareIdeaView, so in the shared FrameLayout
            // shareIdeaView draws above the menu.
            mMicViewLayout.addView(micView);
            mShareIdeaMenuLayout.addView(bottomMenuView);
            mShareIdeaMenuLayout.addView(shareIdeaView);


            // debug
            debugView = new LiveRoomDebugView(context);
            debugView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Visibility follows DebugConstant.DEBUG, but the debug rows below are added in both
            // cases; in a non-debug build they exist but are never seen.
            if (DebugConstant.DEBUG) {
                debugView.setVisibility(View.VISIBLE);
            } else {
                debugView.setVisibility(View.GONE);
            }
            addView(debugView);


            // 显示成就按钮
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示成就按钮", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    bottomMenuView.showHonor();
                }
            }));

            // 发送弹幕
            debugView.addItem(new LiveDebugItemViewBinder.Model("发送弹幕", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    // Four sample students are attached to one system danmaku so the multi-student
                    // layout can be checked by hand.
                    List<DanmakuElem.Student> targetList = new ArrayList<>();
                    targetList.add(new DanmakuElem.Student(1, "学生1"));
                    targetList.add(new DanmakuElem.Student(2, "学生2"));
                    targetList.add(new DanmakuElem.Student(3, "学生3"));
                    targetList.add(new DanmakuElem.Student(4, "学生4"));

                    DanmakuElem item = new DanmakuElem();
                    item.setHeader_url("https://static.example/course-static/e06290ae71bd4248b960ca6af07e1eb8.png");
                    item.setComment("特别表扬 %s奖励鸡腿");
                    item.setStudents(targetList);

                    contentView.danmakuView.sendSystemDanmaku(item, false);
                }
            }));

            // 显示抽卡动画1
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示抽卡动画1", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    PrerogativeHelper.showPrerogativeCard(activity, 1);
                }
            }));
            // 显示身份特权弹窗
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示身份特权弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    PrerogativeHelper.showCardCheck(activity);
                }
            }));

            // 显示任务列表
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示任务列表", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                }
            }));
            // 退出群组
            debugView.addItem(new LiveDebugItemViewBinder.Model("退出群组", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    // Hands message code 1628 to the observer with null arguments; what that code
                    // does is decided by the observer's handler.
                    observer.handleMessage(1628, null, null);
                }
            }));
            // 销毁会话
            debugView.addItem(new LiveDebugItemViewBinder.Model("销毁会话", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    observer.handleMessage(1628, null, null);
                }
            }));


            // Runs only after every child above has been added. setState(1) then moves
            // selectedIndex from its initial -1, so refreshStateViews is guaranteed to run; it
            // needs actionImage and actionButton to exist already.
            bringCommonViewToFront();
            setState(1);
        }

        // 处理连麦信令
        public void onStartConnect(StartConnectElem data) {

            // Puts the mic panel into its waiting state: no user shown, the tip visible, and both
            // the on-mic and queuing flags cleared for the current user.
            showMicView();
            micView.hideUser();
            micView.showTip(); //显示等待学生上麦的提示
            micView.setIsMeOnMic(false);//不是我在连麦的
            micView.setIsBeQueuing(false);//不是我在排队
        }

        // 还原连麦
        public void resetMicView() {
            // Hides the panel directly without touching setContentShow. The next showMicView
            // therefore finds it not visible and calls setContentShow(true) again.
            micView.setVisibility(GONE);
            micView.setIsMeOnMic(false);
            micView.setIsBeQueuing(false);
        }

        // 更新Speaker
        public void updateSpeaker(boolean isMeOnMic, Speaker speaker) {
            // With a speaker, the user card replaces the tip and the speaker is stored on the
            // outer screen. With null, the panel returns to the waiting tip. isMeOnMic is applied
            // in both cases.
            showMicView();
            micView.setIsMeOnMic(isMeOnMic);
            if (speaker != null) {
                micView.showUser();
                micView.hideTip(); //隐藏等待学生上麦的提示

                ScreenLiveRoom.this.speaker = speaker;
                micView.updateInfo(speaker);
            } else {
                micView.hideUser();
                micView.showTip();
            }

        }

        // 更新连麦排队队列
        public void updateConnectQueue(ConnectQueueBean data) {
            showMicView();

            // data must not be null. The queuing flag is true only when the queue contains the
            // logged-in user's id from PersonManager.
            boolean hasMe = data.hasMe(PersonManager.getInstance().getUserId());
            micView.setIsBeQueuing(hasMe);
            micView.updateConnectQueue(data.getQueue(), data.getQueueLength()); //处理其它人的排队
        }

        private void showMicView() {
            // The guard makes repeated calls cheap: setContentShow(true) runs only on the
            // transition from hidden to visible, not on every signalling update.
            if (micView.getVisibility() != View.VISIBLE) {
                micView.setVisibility(View.VISIBLE);
                micView.setContentShow(true);
            }
        }

        /**
         * 设置开课时间
         */
        public void setStartTime(long time) {
            // The time is compared with System.currentTimeMillis, so it is in epoch milliseconds.
            // A past start time in state 1 shows the waiting text, and in any other state it hides
            // the countdown and the course description. A future start time starts the live
            // countdown.
            lastClickTime = time;

            if (lastClickTime - System.currentTimeMillis() < 0) {
                if (selectedIndex == 1) {
                    mButtonCountDown.setText("即将开始，请耐心等待");
                    mButtonCountDown.setVisibility(View.VISIBLE);
                    mLayoutCourseDescribe.setVisibility(View.VISIBLE);
                } else {
                    mButtonCountDown.setVisibility(View.GONE);
                    mLayoutCourseDescribe.setVisibility(View.GONE);
                }
            } else {
                mButtonCountDown.setVisibility(View.VISIBLE);
                startCountdown();
            }
        }

        public void startCountdown() {
            // Any earlier subscription is dropped first, so calling this again never leaves two
            // streams writing to mButtonCountDown.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error is only printed. Under the Rx contract it ends the stream,
                            // so the text stops updating until startCountdown is called again.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            updateCountdown();
                        }
                    });
        }

        public void stopCountdown() {
            // The field is not cleared. A second call just unsubscribes an already finished
            // subscription, and updateCountdown relies on this when it stops the countdown from
            // inside onNext.
            if (subscription != null)
                subscription.unsubscribe();
        }

        private void updateCountdown() {
            // Zero means no start time has been set, so nothing changes. For example, with a start
            // time 90000 ms ahead, offset is 90000 and is passed to TimeUtil.formatHoursMinutesSeconds; once
            // offset goes negative, the countdown stops and the button hides.
            if (lastClickTime != 0L) {
                long offset = lastClickTime - System.currentTimeMillis();
                if (offset < 0) {
                    mButtonCountDown.setText("即将开始，请耐心等待");
                    stopCountdown();
                    mButtonCountDown.setVisibility(View.GONE);
                }
                else
                    mButtonCountDown.setText("离上课还有 " + TimeUtil.formatHoursMinutesSeconds(offset));
            }
        }


        public void setState(int state) {
            // Setting the same state twice returns early and does not redraw. The initial value of
            // -1 ensures the first setState always refreshes.
            if (selectedIndex == state) {
                return;
            }

            selectedIndex = state;

            refreshStateViews();
        }

        public int getState() {
            return selectedIndex;
        }

        private void refreshStateViews() {
            // Every state-specific view is hidden first, so each case only has to turn on what it
            // needs, and leftovers from the previous state never remain visible.
            mLayoutCourseDescribe.setVisibility(GONE);
            actionImage.setVisibility(GONE);

            actionButton.setVisibility(GONE);


            mLiveRoomVotingView.setVisibility(GONE);
            mLiveRoomMultiVotingView.setVisibility(GONE);
            mLiveRoomMultiVoteResultView.setVisibility(GONE);
            mLiveRoomFillingView.setVisibility(GONE);
            mLiveRoomCountingView.setVisibility(GONE);
            mLiveRoomVoteResultView.setVisibility(GONE);

            // Any state change clears the current test id. After that, onVotePush no longer skips
            // a re-pushed vote with the same id unless the vote is in answeredVoteIds.
            StateLiveRoom.currentTestId = 0;

            // White is the fallback. States 0 and 2 override it with transparent, 1 and 3 with a
            // background image, and any other value stays white.
            setBackgroundColor(0xFFFFFFFF);
            switch (selectedIndex) {
                case 0:
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    mLayoutCourseDescribe.setVisibility(VISIBLE);
                    mButtonCountDown.setVisibility(View.VISIBLE);

                    setBackgroundResource(R.mipmap.bg_live_ready_to_start);
                    break;
                case 2:
                    mButtonCountDown.setVisibility(View.GONE);
                    mLayoutCourseDescribe.setVisibility(View.GONE);
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 3:
                    // State 3 hides micView but leaves its on-mic and queuing flags as they were;
                    // resetMicView is what clears those flags.
                    micView.setVisibility(View.GONE);
                    mButtonCountDown.setVisibility(GONE);
                    setBackgroundResource(R.mipmap.bg_live_class_over);
                    actionButton.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }

        public void setCourseInfo(String courseName, String teacherName) {
            mTextViewCourseTitle.setText(courseName);
            // Only the teacher name gets a fixed prefix; the course name is shown exactly as
            // passed.
            mTextViewCourseTeacher.setText("讲课老师：" + teacherName);
        }

        /**
         * 处理投票推送
         */
        public void onVotePush(VotePushElem data) {
            // The id is a String. It is matched as text against answeredVoteIds and parsed as an
            // int when compared with currentTestId.
            String voteId = data.getVoteId();
            if (StateLiveRoom.answeredVoteIds.contains(voteId)) { //如果已经回答过，则直接返回
                return;
            }

            // voteId must be numeric text, because Integer.parseInt throws NumberFormatException
            // otherwise, and that happens before any view changes.
            if (StateLiveRoom.currentTestId == Integer.parseInt(voteId)) {  //对于正在测试中的则不处理
                return;
            }
            // The result view receives the id before the type is checked, so an unsupported type
            // still updates it, and onVoteFinish can later match and close it.
            mLiveRoomVoteResultView.setVoteId(voteId);

            // 投票/答题事件统计
            StringBuilder votingTypeValue = new StringBuilder();

            // Java matches case labels regardless of their order, so default handles only types
            // other than 1 and 3. It shows a toast, leaves votingTypeValue empty and records no
            // event.
            switch (data.getType()) {
                default:
                    Toast.makeText(activity, "不支持的互动类型，课后记得更新APP哦！", Toast.LENGTH_SHORT).show();
                    break;
                case 1: // 单选
                    // A choice vote with null or empty options returns from the whole method,
                    // skipping both the panel and the statistics event.
                    if (data.getOptions() == null || data.getOptions().isEmpty())
                        return;

                    votingTypeValue.append("choice");

                    showPanel(mLiveRoomVotingView);

                    StateLiveRoom.currentTestId = Integer.parseInt(voteId);
                    // A duration of -1 means no countdown bar is shown. The null check lets the
                    // vote appear even if the counting view was never created.
                    if (data.getDuration() != -1 && mLiveRoomCountingView != null) {
                        mLiveRoomCountingView.startCounting(data.getDuration());
                    }

                    mLiveRoomVotingView.setVoteId(voteId);
                    List<String> options = new ArrayList<>();
                    for (OptionsBean option : data.getOptions()) {
                        options.add(option.getKey());
                    }
                    mLiveRoomVotingView.setOptions(options);
                    mLiveRoomVotingView.setTag(data);
                    // The hasAnswer flag tells the voting view whether the push carried a
                    // non-empty answer string.
                    mLiveRoomVotingView.setHasAnswer(!TextUtils.isEmpty(data.getAnswer()));
                    mLiveRoomVotingView.setVotingNumber(0);

                    // The layout request is posted to run after the current message, so it happens
                    // after the options and visibility changes above have been applied.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.pptView.mLiveRoomVotingView.requestLayout();
                        }
                    });
                    break;

                case 3: // 填空
                    votingTypeValue.append("fill");

                    showPanel(mLiveRoomFillingView);

                    StateLiveRoom.currentTestId = Integer.parseInt(voteId);
                    if (data.getDuration() != -1 && mLiveRoomCountingView != null) {
                        mLiveRoomCountingView.startCounting(data.getDuration());
                    }

                    // The previous answer text is cleared and the count reset, so a new fill-in
                    // vote never shows input left over from the last one.
                    mLiveRoomFillingView.setCurrentAnswer("");
                    mLiveRoomFillingView.setVoteId(voteId);
                    mLiveRoomFillingView.setTag(data);
                    mLiveRoomFillingView.setHasAnswer(!TextUtils.isEmpty(data.getAnswer()));
                    mLiveRoomFillingView.setNumber(0);

                    post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.pptView.mLiveRoomFillingView.requestLayout();
                        }
                    });
                    break;
            }


            // An event is recorded only for types that appended a label, that is, choice or fill;
            // unsupported types and returned pushes record nothing.
            if (!TextUtils.isEmpty(votingTypeValue)) {
                SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_show_single>() {
                    @Override
                    public EventObject.live.vote.vote_show_single build(EventObject.live.vote.vote_show_single eventObject) {
                        eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        eventObject.id = voteId;
                        eventObject.type = votingTypeValue.toString();
                        return eventObject;
                    }
                }).record();
            }

        }


        /**
         * 投票结束推送
         */
        public void onVoteFinish(VoteFinishElem data) {
            // Each panel closes only if it holds the finished vote's id. A panel already showing a
            // newer vote stays open.
            if (mLiveRoomVotingView.getVoteId() != null && mLiveRoomVotingView.getVoteId().equals(data.getVoteId())) {
                mLiveRoomVotingView.setVisibility(GONE);
            }
            if (mLiveRoomFillingView.getVoteId() != null && mLiveRoomFillingView.getVoteId().equals(data.getVoteId())) {
                mLiveRoomFillingView.handleClose();
            }

            // 结果页
            if (mLiveRoomVoteResultView.getVoteId() != null && mLiveRoomVoteResultView.getVoteId().equals(data.getVoteId())) {
                // The counting view below is closed without any id check, so any finish signal
                // ends the bar even if it belongs to another vote.
                mLiveRoomVoteResultView.handleClose();
            }

            // 进度条
            mLiveRoomCountingView.handleClose();

            // 聊天提示
            if (contentView.mLiveRoomChatRemind.getVisibility() == INVISIBLE) {
                // The chat reminder is restored only from INVISIBLE; if it is GONE, it is left
                // unchanged.
                contentView.mLiveRoomChatRemind.setVisibility(VISIBLE);
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        public void resetVotingViews() {
            // Hides the voting view and closes the fill-in, result and counting views. The chat
            // reminder is restored only when it is INVISIBLE, which is how panels hide it; a GONE
            // reminder stays GONE.
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5377, new Class[]{}, Void.TYPE).isSupported) {
                this.mLiveRoomVotingView.setVisibility(View.GONE);
                this.mLiveRoomFillingView.handleClose();
                this.mLiveRoomVoteResultView.handleClose();
                this.mLiveRoomCountingView.handleClose();

                if (contentView.mLiveRoomChatRemind.getVisibility() == View.INVISIBLE) {
                    contentView.mLiveRoomChatRemind.setVisibility(View.VISIBLE);
                }
            }
        }

        public void onMultitestFinish(MultitestFinishElem multitestFinishElem) {
            // Handles the end of a test: hides the multi-question panel, restores the reminder,
            // reports the finished test id (only when the element is non-null) and stops the
            // countdown.
            if (!PatchProxy.proxy(new Object[]{multitestFinishElem}, this, changeQuickRedirect, false, 5378, new Class[]{MultitestFinishElem.class}, Void.TYPE).isSupported) {
                this.mLiveRoomMultiVotingView.setVisibility(View.GONE);
                if (contentView.mLiveRoomChatRemind.getVisibility() == View.INVISIBLE) {
                    contentView.mLiveRoomChatRemind.setVisibility(View.VISIBLE);
                }
                if (multitestFinishElem != null) {
                    sendMultitestFinish(multitestFinishElem);
                }
                mLiveRoomMultiVotingView.setVisibility(View.GONE);
                mLiveRoomCountingView.handleClose();
            }
        }

        private void sendMultitestFinish(MultitestFinishElem multitestFinishElem) {
            if (!PatchProxy.proxy(new Object[]{multitestFinishElem}, this, changeQuickRedirect, false, 5379, new Class[]{MultitestFinishElem.class}, Void.TYPE).isSupported) {
                // Puts the test id under key 109 in a new Cargo and sends command 1615; the cargo
                // is cleared as soon as sendCommand returns.
                Cargo cargo = Cargo.create();
                cargo.put(109, multitestFinishElem.getMultitestId());
                ScreenLiveRoom.this.handleMessage(1615, cargo, null);
                cargo.clear();
            }
        }

        /**
         * 显示投票结果
         **/
        public void showVoteResult(VoteResultElem resultElem, String choice) {
            // Result of a single vote. The answer stored for this vote id decides the branch. If
            // the result has no correctness or nothing is stored, only the participant counts on
            // the voting and fill-in views are updated. Otherwise the result panel replaces both
            // views. Example: vote 12 was answered "B", the vote had a key, and isCorrect is
            // non-null, so the panel renders with "B".
            if (!PatchProxy.proxy(new Object[]{resultElem, choice}, this, changeQuickRedirect, false, 5380, new Class[]{VoteResultElem.class, String.class}, Void.TYPE).isSupported) {
                if (resultElem == null) {
                    return;
                }
                // getVoteAnswer takes a String key, so the id is turned into text first.
                String id = resultElem.getVoteId() + "";
                String wrongVoteId = StorageService.getInstance().getPersonPreferences().getVoteAnswer(id);
                if (resultElem.isCorrect() == null || TextUtils.isEmpty(wrongVoteId)) {
                    mLiveRoomVotingView.setVotingNumber(resultElem.getTotalNumber());
                    mLiveRoomFillingView.setNumber(resultElem.getTotalNumber());
                } else {
                    mLiveRoomVoteResultView.setVoteId(id);
                    mLiveRoomVoteResultView.render(wrongVoteId, resultElem, choice);
                    mLiveRoomVoteResultView.setVisibility(View.VISIBLE);
                    mLiveRoomVotingView.setVisibility(View.GONE);
                    mLiveRoomFillingView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 显示单人对话
         */
        public void showConversationTestResult(ConversationTestBean.DataBean resultBean) {
            // Opens the result panel with the conversation data, the room title and the bean's own
            // vote id; null input leaves the views unchanged.
            if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5381, new Class[]{ConversationTestBean.DataBean.class}, Void.TYPE).isSupported) {
                if (resultBean == null) {
                    return;
                }
                mLiveRoomVoteResultView.setVisibility(View.VISIBLE);
                mLiveRoomVoteResultView.renderConversationTestBeanResult(resultBean, roomTitle, resultBean.getVoteId(), 1);
            }
        }

        public void showSpeakResult(SpeakerResultBean.DataBean resultBean) {
            // Same flow for speaking results, through renderSpeakResult.
            if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5382, new Class[]{SpeakerResultBean.DataBean.class}, Void.TYPE).isSupported) {
                if (resultBean == null) {
                    return;
                }
                mLiveRoomVoteResultView.setVisibility(View.VISIBLE);
                mLiveRoomVoteResultView.renderSpeakResult(resultBean, roomTitle, resultBean.getVoteId(), 1);
            }
        }

        /**
         * 每次仅允许显示一个面板
         */
        private void showPanel(View panel) {
            // Hides voting and fill-in and closes the result view before showing the requested
            // one. A null panel only clears them and leaves the reminder alone. A real panel turns
            // a VISIBLE reminder INVISIBLE, so resetVotingViews can bring it back.
            if (!PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 5383, new Class[]{View.class}, Void.TYPE).isSupported) {
                // 每次仅允许显示一个面板
                mLiveRoomVotingView.setVisibility(View.GONE);
                mLiveRoomFillingView.setVisibility(View.GONE);
                mLiveRoomVoteResultView.handleClose();
                if (panel != null) {
                    panel.setVisibility(View.VISIBLE);
                    if (contentView.mLiveRoomChatRemind.getVisibility() == View.VISIBLE) {
                        contentView.mLiveRoomChatRemind.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        public void initListeners() {
            // Wires the listeners. It dereferences actionButton, the voting view and both result
            // views, so all of them must exist before this runs.
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5384, new Class[]{}, Void.TYPE).isSupported) {
                this.actionButton.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5401, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // The action button hands the click straight to the screen's
                            // onActionButtonClick.
                            ScreenLiveRoom.this.onActionButtonClick();
                        }
                    }
                });
                /**
                 * 投票、填空
                 */
                this.mLiveRoomVotingView.setListener(new LiveRoomVotingView.LiveRoomVotingViewListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBtnUploadClick(String choiceString) {
                        // Upload is ignored unless the voting view holds a non-empty vote id and a
                        // tag. The tag is cast to VotePushElem without a check, so only that type
                        // may be stored there.
                        if (!PatchProxy.proxy(new Object[]{choiceString}, this, changeQuickRedirect, false, 5402, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(mLiveRoomVotingView.getVoteId()) && mLiveRoomVotingView.getTag() != null) {
                            VotePushElem votePushElem = (VotePushElem) mLiveRoomVotingView.getTag();
                            // The answer is submitted and logged as a statistics event before
                            // either branch below runs.
                            submitAnswer(mLiveRoomVotingView.getVoteId(), choiceString);
                            recordVoteAnswer(mLiveRoomVotingView.getVoteId(), choiceString);
                            // For a vote with a correct answer, a wrong choice sends message 1608
                            // to the observer with key 95 set to 0. The choice is then stored
                            // under the vote id so showVoteResult can later open the result panel,
                            // and the voting view stays open. A vote without a key is a poll: the
                            // view is hidden, a toast is shown and nothing is stored.
                            if (!TextUtils.isEmpty(votePushElem.getAnswer())) {
                                if (!choiceString.equals(votePushElem.getAnswer())) {
                                    Cargo cargo = Cargo.create();
                                    cargo.put(95, 0);
                                    observer.handleMessage(1608, cargo, null);
                                    cargo.clear();
                                }
                                StorageService.getInstance().getPersonPreferences().saveVoteAnswer(mLiveRoomVotingView.getVoteId(), choiceString);
                            } else {
                                mLiveRoomVotingView.setVisibility(View.GONE);
                                Toast.makeText(activity, "投票成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                LiveRoomVoteResultView.Callback cb = new LiveRoomVoteResultView.Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClose() {
                        // Closing the single-vote result stores "" for its vote id. showVoteResult
                        // treats an empty value as nothing stored, so later results for that vote
                        // only update counts instead of reopening the panel.
                        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5403, new Class[]{}, Void.TYPE).isSupported && !TextUtils.isEmpty(mLiveRoomVoteResultView.getVoteId())) {
                            StorageService.getInstance().getPersonPreferences().saveVoteAnswer(mLiveRoomVoteResultView.getVoteId(), "");
                        }
                    }
                };
                mLiveRoomVoteResultView.setCallback(cb);
                this.mLiveRoomMultiVoteResultView.setCallback(new LiveRoomMultiVoteResultView.Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClose() {
                        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5404, new Class[]{}, Void.TYPE).isSupported) {
                            // Closing the multi-test result sends message 1630 to the observer
                            // with no cargo.
                            observer.handleMessage(1630, null, null);
                        }
                    }
                });
            }
        }

        private void recordVoteAnswer(String id, String tag) {
            if (!PatchProxy.proxy(new Object[]{id, tag}, this, changeQuickRedirect, false, 5385, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                // Records a vote_answer_single event with the class plan id, the vote id, the
                // chosen answer and an index.
                SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_answer_single>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public EventObject.live.vote.vote_answer_single build(EventObject.live.vote.vote_answer_single object) {
                        return fill(object);
                    }

                    public EventObject.live.vote.vote_answer_single fill(EventObject.live.vote.vote_answer_single eventObject) {
                        // Same PatchProxy gate as elsewhere, but when the call is supported it
                        // returns the proxied result.
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventObject}, this, changeQuickRedirect, false, 5405, new Class[]{EventObject.live.vote.vote_answer_single.class}, EventObject.live.vote.vote_answer_single.class);
                        if (result.isSupported) {
                            return (EventObject.live.vote.vote_answer_single) result.result;
                        }
                        eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;

                        eventObject.id = String.valueOf(id);

                        // The index is the size of StateLiveRoom.answeredVoteIds when the event is
                        // built; with two ids already present it is "2".
                        eventObject.index = String.valueOf(StateLiveRoom.answeredVoteIds.size());

                        eventObject.answer = tag;

                        return eventObject;
                    }
                }).record();
            }
        }

        public void dispose() {
        }

        public void hideMic() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5386, new Class[]{}, Void.TYPE).isSupported) {
                micView.setVisibility(View.GONE);
            }
        }

        public void onConnectChange(ConnectChangeElem changeElem) {
            if (!PatchProxy.proxy(new Object[]{changeElem}, this, changeQuickRedirect, false, 5387, new Class[]{ConnectChangeElem.class}, Void.TYPE).isSupported) {
                // Makes the mic view visible before giving it the changed student, the top three
                // and the queue length; changeElem must be non-null.
                showMicView();
                micView.updateConnectQueue(changeElem.getChangeStudent(), changeElem.getTopThree(), changeElem.getQueueLength());
            }
        }

        public void showMultiVoteReport(MultiVotingBean.Data multiVotingBean) {
            // Entry point for a multi-question test. It copies the student's earlier answers into
            // questionList by question id and starts the countdown unless duration is -1. It then
            // shows the submitted result if the student already submitted, or the answer panel
            // otherwise. Nothing happens when the question list or the student data is missing.
            if (!PatchProxy.proxy(new Object[]{multiVotingBean}, this, changeQuickRedirect, false, 5388, new Class[]{MultiVotingBean.Data.class}, Void.TYPE).isSupported) {
                try {
                    questionList = multiVotingBean.getMultitest().getQuestionList();
                    SubmitMultiVotingBean.Data data = multiVotingBean.getStudentMultitest();
                    if (questionList != null && data != null) {
                        if (multiVotingBean.duration != -1) {
                            // A duration of -1 skips the countdown, and so does a null counting
                            // view.
                            if (mLiveRoomCountingView != null) {
                                mLiveRoomCountingView.startCounting(multiVotingBean.duration);
                            }
                        }
                        // 赋值
                        List<SubmitMultiVotingBean.Answer> answerList = data.getAnswerList();
                        if (answerList != null) {
                            // Every answer is compared with every question. Example: an answer "C"
                            // for question 5 sets selectedOption "C" and isAnswered on question 5.
                            // Answers with no matching question are ignored.
                            for (SubmitMultiVotingBean.Answer answer : answerList) {
                                for (MultiVotingBean.Test.QuestionBean questionBean : questionList) {
                                    if (questionBean.getId() == answer.getMultitestQuestionId()) {
                                        questionBean.selectedOption = answer.getAnswer();
                                        questionBean.isAnswered = true;
                                    }
                                }
                            }
                        }
                        // 是否已提交
                        if (data.isSubmited()) {
                            showSubmittedMultitest(data);
                        } else {
                            mLiveRoomMultiVotingView.updateMultiVote(multiVotingBean);
                            // The reminder is hidden as INVISIBLE so onMultitestFinish and
                            // resetVotingViews can restore it.
                            if (contentView.mLiveRoomChatRemind.getVisibility() == View.VISIBLE) {
                                contentView.mLiveRoomChatRemind.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing multitest, is printed and swallowed. The
                    // views are left as they were, or partly updated if the failure came midway.
                    e.printStackTrace();
                }
            }
        }

        public void onMultiVoteResultUpdate(int index) {
            if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // Forwards a per-question result update, by index, to the multi-voting view.
                mLiveRoomMultiVotingView.updateMultiVoteResult(index);
            }
        }

        public void showSubmittedMultitest(SubmitMultiVotingBean.Data data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5390, new Class[]{SubmitMultiVotingBean.Data.class}, Void.TYPE).isSupported) {
                // Applies correctness from the submitted answers to questionList, shows the result
                // view with the room title and questions, and hides the answer panel. Null data
                // does nothing.
                if (data != null) {
                    applyAnswers(null, data.getAnswerList());
                    mLiveRoomMultiVoteResultView.show(data, roomTitle, questionList);
                    mLiveRoomMultiVotingView.setVisibility(View.GONE);
                }
            }
        }

        public void showMultitestReport(MultitestReportBean.Data data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5391, new Class[]{MultitestReportBean.Data.class}, Void.TYPE).isSupported) {
                // Applies commute, correctness and correct answer from the report to questionList,
                // then has the result view render the rank with them.
                if (data != null) {
                    applyAnswers(data.getAnswer(), null);
                }
                showSubmittedMultitest(null);
                mLiveRoomMultiVoteResultView.renderRank(data, questionList);
            }
        }

        public void applyAnswers(List<MultitestReportBean.Data.AnswerBean> answerBeanList, List<SubmitMultiVotingBean.Answer> submitAnswerList) {
            // Merges answer data into questionList by question id. Report entries set commute,
            // correct and the correct answer; submitted answers set only correct. Either list may
            // be null to skip it, but questionList itself must be set.
            if (!PatchProxy.proxy(new Object[]{answerBeanList, submitAnswerList}, this, changeQuickRedirect, false, 5392, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                if (answerBeanList != null) {
                    for (MultitestReportBean.Data.AnswerBean answerBean : answerBeanList) {
                        for (MultiVotingBean.Test.QuestionBean questionBean : questionList) {
                            if (answerBean.getId() == questionBean.getId()) {
                                // A null value becomes 0. Example: a report entry for question 3
                                // with correct null and correct answer "A" sets correct 0 and
                                // answer "A" on question 3.
                                questionList.get(questionList.indexOf(questionBean)).setCommute(answerBean.getCommute() == null ? 0 : answerBean.getCommute());
                                questionList.get(questionList.indexOf(questionBean)).setCorrect(answerBean.getCorrect() == null ? 0 : answerBean.getCorrect());
                                questionList.get(questionList.indexOf(questionBean)).setAnswer(answerBean.getCorrect_answer());
                            }
                        }
                    }
                }

                if (submitAnswerList != null) {
                    for (SubmitMultiVotingBean.Answer answer : submitAnswerList) {
                        for (MultiVotingBean.Test.QuestionBean questionBean : questionList) {
                            if (answer.getMultitestQuestionId() == questionBean.getId()) {
                                questionList.get(questionList.indexOf(questionBean)).setCorrect(answer.getIsCorrect() == null ? 0 : answer.getIsCorrect());
                            }
                        }
                    }
                }
            }
        }


        public void initLayout() {
        }
    }
    /*
     * Builds and drives the PPT area of the live-room screen. initViews creates the overlay widgets
     * once, and signalling callbacks then update them for mic connection, vote pushes and vote
     * endings. A single int state, selectedIndex, decides through refreshStateViews which views and
     * which background are shown, and every state change also clears StateLiveRoom.currentTestId. The
     * start-time countdown keeps one Subscription whose updates call updateCountdown until the start
     * time has passed. Vote handling reads StateLiveRoom.answeredVoteIds and currentTestId, so a push
     * is dropped if its id was already answered or is already on screen.
     */

    /**
     * Outer screen that holds the shared state the inner PPTView reads and writes: the speaker field,
     * and contentView, which PPTView reaches into for the danmaku and chat-remind views.
     */


    public static int chatRemindMode = 1;

    public static long lastEventTime2 = 0L;
    /*
     * Builds the pieces of a live-class screen. PlayerLoadingView is an overlay on the player that
     * shows either a buffering text or a refresh icon. PPTView handles single votes, fill-in,
     * multi-question tests, the mic queue and the result panels. ContentView holds the class plan
     * data, the player and RTC engine, and two dialogs. Every method first passes its arguments to
     * PatchProxy.proxy and runs its own body only when the returned result is not supported. When a
     * panel opens, contentView.mLiveRoomChatRemind is turned INVISIBLE, and it is turned VISIBLE again
     * when panels close. Vote answers are stored in StorageService person preferences, so later result
     * messages can decide whether to show a result panel.
     */

    /**
     * Live room screen that also listens for rotation through ScreenRotateHelper.ScreenRotateListener.
     * Its inner views are non-static inner classes, so they reach contentView, roomTitle, activity,
     * observer and sendCommand directly.
     */


    /**
     * Static, so one value is shared by every ScreenLiveRoom instance in the process.
     */
    public static long elapsedTime = 0;

    private LDLiveNetPingService netPingService; // 内容区域
    private boolean backgroundPlaying = false;
    /**
     * Passed as the title to the vote, speak, conversation and multitest result views. It starts
     * empty, so those views receive "" until it is assigned.
     */
    private String roomTitle = "";

    /**
     * Overlay on the player whose visible content is chosen by setState. The constructor runs
     * initViews, initStyle and bindClick in that order because the later two use the views that
     * initViews creates.
     */
    private class PlayerLoadingView extends FrameLayout implements SszViewContract {

        /**
         * Passed to every PatchProxy.proxy call in this class; it is static, so all instances
         * share it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 状态
         * 1、缓冲中
         * 2、刷新
         * 其他、隐藏
         */
        private int state = -1;

        private ImageView loadingIcon;
        private TextView loadingText;

        public PlayerLoadingView(@NonNull Context context) {
            super(context);
            initViews();
            initStyle();
            bindClick();
            release();
        }

        @Override
        public void initViews() {
            // In every method of this file, the body runs only when PatchProxy.proxy reports the
            // call as not supported; otherwise the body is skipped entirely.
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5416, new Class[]{}, Void.TYPE).isSupported) {
                Context context = getContext();
                this.loadingIcon = new ImageView(context);
                // Refresh icon is a 125dp square, centered because gravity 17 is Gravity.CENTER.
                // Both children start GONE (8), so nothing shows until setState picks a state.
                LayoutParams layoutParams = new LayoutParams(ResourcesManager.getInstance().dpToPx(125.0f), ResourcesManager.getInstance().dpToPx(125.0f));
                layoutParams.gravity = 17;
                this.loadingIcon.setLayoutParams(layoutParams);
                this.loadingIcon.setVisibility(8);

                this.loadingText = new TextView(context);
                // -2 is WRAP_CONTENT, so the label box fits its text plus 8dp of padding on every
                // side.
                LayoutParams layoutParams2 = new LayoutParams(-2, -2);
                layoutParams2.gravity = 17;
                this.loadingText.setLayoutParams(layoutParams2);
                this.loadingText.setText("缓冲中...");
                this.loadingText.setPadding(ResourcesManager.getInstance().dpToPx(8.0f), ResourcesManager.getInstance().dpToPx(8.0f), ResourcesManager.getInstance().dpToPx(8.0f), ResourcesManager.getInstance().dpToPx(8.0f));
                this.loadingText.setVisibility(8);

                // Both children are centered on the same spot, but refreshState never makes both
                // visible at once.
                addView(this.loadingIcon);
                addView(this.loadingText);
            }
        }

        @Override
        public void initStyle() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5417, new Class[]{}, Void.TYPE).isSupported) {
                // The icon uses the refresh image as its background. The text gets a loading image
                // on its left with a 5dp gap, white text (-1) and a translucent black background
                // 0x9f000000.
                this.loadingIcon.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_refresh));
                this.loadingText.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_loading), null, null, null);
                this.loadingText.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(5.0f));
                this.loadingText.setTextColor(-1);
                this.loadingText.setBackgroundColor(0x9f000000);
            }
        }

        public void bindClick() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5418, new Class[]{}, Void.TYPE).isSupported) {
                this.loadingIcon.setOnClickListener(new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        // State 0 falls to the default branch and hides the whole overlay before
                        // contentView restarts playback.
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5421, new Class[]{View.class}, Void.TYPE).isSupported) {
                            setState(0);
                            contentView.restartPlay();
                        }
                    }
                });
            }
        }

        public void setState(int state) {
            // Does nothing when the state is unchanged. So a repeated setState(1) does not refresh
            // the speed shown; the speed is read only when the state switches into 1.
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 5419, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.state != state) {
                this.state = state;
                refreshState();
            }
        }

        private void refreshState() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5420, new Class[]{}, Void.TYPE).isSupported) {
                // Hides both children and clears the background first, then reveals only what the
                // new state needs, so a previous state never leaves views behind.
                this.loadingIcon.setVisibility(8);
                this.loadingText.setVisibility(8);
                setBackgroundColor(0x00000000);
                switch (state) {
                    case 1:
                        this.loadingText.setVisibility(0);
                        String str = "";
                        // The shown speed is contentView.netSpeed, or 0 when contentView is null.
                        // Any value below StateLiveRoom.netSpeedLimit adds the slow-network note.
                        int speed = contentView != null ? contentView.netSpeed : 0;
                        if (speed < StateLiveRoom.netSpeedLimit) {
                            str += "网络缓慢.";
                        }
                        // livePushStatus 1 and 0 each add a teacher-side note; any other value
                        // adds nothing.
                        if (StateLiveRoom.livePushStatus == 1) {
                            str += "老师网络不稳定";
                        } else if (StateLiveRoom.livePushStatus == 0) {
                            str += "老师已断连";
                        }
                        // Parentheses are added only when at least one note exists, so an empty
                        // suffix never shows as "()".
                        if (!TextUtils.isEmpty(str)) {
                            str = String.format("(%s)", str);
                        }
                        // Example, assuming netSpeedLimit is above 20: speed 20 with status 0
                        // gives "缓冲中 20KB/s...(网络缓慢.老师已断连)". Speed at or above the limit with
                        // status 2 gives just "缓冲中 50KB/s...".
                        this.loadingText.setText(String.format("缓冲中 %dKB/s...%s", new Object[]{
                                Integer.valueOf(speed), str}));
                        return;
                    case 2:
                        // The refresh state darkens the whole overlay and shows the tappable icon.
                        setBackgroundColor(0x9f000000);
                        this.loadingIcon.setVisibility(0);
                        return;
                    default:
                        return;
                }
            }
        }

        public void release() {
        }
    }

    /**
     * Main live area that receives commands and remind clicks. It holds the class plan, class, UI
     * data and play URLs, along with the player, the RTC engine, the online test dialog and the
     * cast dialog.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {


    /**
     * Main content of the screen. Its constructor builds it in a fixed order: views, background,
     * release, listeners, then the stall timer. It reaches the outer screen through
     * ScreenLiveRoom.this, so it exists only as an inner instance tied to a live ScreenLiveRoom.
     */



    //----------------content 内部类---------------------


    /**
     * Live area of the screen: owns the player, the classroom panels and the dialogs, and receives
     * commands as an `ICommandReceiver`.
     */



    /**
     * Live area widget that holds the class plan data, the live player, the RtcEngine and the
     * dialogs, and reaches into the outer screen's fields such as lottieView and connectId.
     */


    /**
     * A non-static inner class, so the anonymous handler and builders created inside it can read
     * the outer screen's clazzPlanId and call back into this widget through ContentView.this. It
     * is the live-area widget and also serves as a view contract, a command receiver and the
     * remind-click listener of LiveAreaWidget.
     */


    /**
     * The live-area view that receives controller commands, keeps the per-room view state and owns
     * the dialogs and overlay views the commands toggle.
     */

    /*
     * Binds one live class to a screen. The inner ContentView takes the class plan from a container
     * and fills the title, chat, PPT and camera views. It picks a play URL from the saved or default
     * bitrate, pings the stream host, and then starts, resets or ends playback according to the room
     * status. It also puts overlays over the PPT area (games, game reports, read-aloud and talk
     * recording), adds a route-link icon to the chat panel and handles the small-teacher patrol
     * dialogs. Playback state lives in fields that several methods rewrite, and the static gameId,
     * elapsedTime and connectId are shared by every instance.
     */

    /**
     * Holds the ContentView and receives rotation callbacks; the inner view reads netPingService,
     * timerHelper, roomTitle and clazzPlanId from here directly.
     */
//连麦id

    //单个直播间管理


        public static ChangeQuickRedirect changeQuickRedirect;

        private ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan; // 课
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz;  // 班级
        private ClazzPlanDetailBean.DataBean.UI uiData;
        private List<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl> playUrls; // 播放地址

        private TXLivePlayer livePlayer;
        private RtcEngine rtcEngine;
        private OnlineTestDialog onlineTestDialog; // 在线测试
        private CastScreenDialog castScreenDialog;
        // 投屏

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
        private boolean isChatEnabled = false;
        /**
         * When true, checkStall shows no toast and does not restart, even if the drift exceeds the
         * threshold.
         */
        private boolean isConnected = false;
        private boolean correctRequested = false;
        private PopupWindow popupWindow;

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
                ScreenLiveRoom.this.observer.handleMessage(1607, cargo, null);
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

            clear();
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
                            ExceptionUtil.report(e);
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
            ScreenLiveRoom.this.observer.handleMessage(1610, cargo, null);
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
                    initRtcEventHandler();
                } catch (Exception e) {
                    ExceptionUtil.report(e);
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
            pptView.shareIdeaView.setLiveRoomShareIdeaView(mLiveRoomShareIdeaView);

            cameraView = new CameraView(context);
            cameraView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            // pptErrorView lives inside the PPT view's error layout. cameraErrorView is added
            // after cameraView, so it is the later child and draws above it in the camera area.
            pptView.mErrorViewLayout.addView(pptErrorView);
            mPPTArea.addView(pptView);
            mCameraArea.addView(cameraView);
            mCameraArea.addView(cameraErrorView);

            // Children draw in the order they are added. The edit bar and input panel therefore
            // draw above earlier children, and the eye protection and danmaku views added later
            // draw above those. The player's loading view lies on the player's video, under the
            // PPT area, so that a test or vote there is not covered by its tip.
            addView(editView);
            addView(fillingInputView);
            addView(loadingView, indexOfChild(mPPTArea));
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
            // check keeps these callbacks harmless if the view is missing. They come on the NATS
            // client's thread, so the indicator changes on the main thread.
            NATSManager.getInstance().setListener(new NATSManager.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConnected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5261, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (statusView != null) {
                        statusView.post(() -> statusView.setNats(true));
                    }
                }

                @Override
                public void onDisconnected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5262, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (statusView != null) {
                        statusView.post(() -> statusView.setNats(false));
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
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("小老师入口", new LiveDebugItemViewBinder.OnItemClickListener() {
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
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("登出IM", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5354, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    logoutIm();
                }
            }));
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("主线程crash", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5355, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    testListAccess();
                }
            }));
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("子线程crash", new LiveDebugItemViewBinder.OnItemClickListener() {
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
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("选择图片，模拟Activity跳转", new LiveDebugItemViewBinder.OnItemClickListener() {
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
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("卡顿切换标清提示", new LiveDebugItemViewBinder.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5206, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showLowDefinitionTip();
                }
            }));
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("加载补丁", new LiveDebugItemViewBinder.OnItemClickListener() {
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
            pptView.debugView.addItem(new LiveDebugItemViewBinder.Model("启动子线程", new LiveDebugItemViewBinder.OnItemClickListener() {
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
        // 访问空列表的越界下标，会抛出 IndexOutOfBoundsException
        public void testListAccess() {
            ArrayList<Object> list = new ArrayList<>();
            list.get(1);
        }

        /**
         * Logs the user out of the chat service without waiting for the result. Both callbacks
         * only log the code and message, so a failed logout changes no state and the caller is
         * never told.
         */
        public void logoutIm() {
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.info("lyg", "logout im error " + i + " " + s);
                }

                @Override
                public void onSuccess() {
                    LogUtil.info("lyg", "logout im success ");
                }
            });
        }
        private PlayerLoadingView playerLoadingView;

        /**
         * Stores the message first, so later clicks and dialogs read the newest one. The first
         * call builds the menu and wires its callbacks. Later calls only push the new status, so
         * the earlier callbacks read receivedTeacher rather than the original argument.
         */
        private void showSmallTeacherMenu(ReceiveSmallTeacher smallTeacher) {
            receivedTeacher = smallTeacher;
            if (smallTeacherMenuView == null) {
                smallTeacherMenuView = new SmallTeacherMenuView(getContext(), smallTeacher.getXuntangId(), smallTeacher.getStatus());
                // Inserting at one below the counting view's index keeps the counting view later
                // in child order, so it is drawn on top. For example, a counting view at 3 puts
                // the menu at 2 and moves the counting view to 4.
                int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
                pptView.addView(smallTeacherMenuView, index - 1);
                smallTeacherMenuView.setListener(new SmallTeacherMenuView.Listener() {
                    @Override
                    public void toReceiveSmallTeacher() {
                        showReceiveDialog();
                    }

                    @Override
                    public void toReview(int state) {
                        // The correction data is built from the stored message at click time, not
                        // from a server result.
                        GetSmallTeacherOrImageResult.Data data = new GetSmallTeacherOrImageResult.Data();
                        data.setXuntangLogId(receivedTeacher.getXuntangLogId());
                        data.setPicOssUrl(receivedTeacher.getCorrectingImage());
                        showCorrectDialog(state, data);
                    }

                    @Override
                    public void onDismiss() {
                        hideSmallTeacherMenu();
                    }
                });

                // A status of -1 opens the receive dialog at once, and only when the menu is first
                // created.
                if (smallTeacher.getStatus() == -1) {
                    showReceiveDialog();
                }
            }
            else {
                smallTeacherMenuView.updateStatus(smallTeacher.getStatus());
            }
        }
        /**
         * Does nothing when the menu is already gone. Clearing the field lets the next
         * showSmallTeacherMenu build a new menu.
         */
        private void hideSmallTeacherMenu() {
            if (smallTeacherMenuView != null) {
                pptView.removeView(smallTeacherMenuView);
                smallTeacherMenuView = null;
            }
        }
        /**
         * Reuses a pending dialog if one exists. Both callbacks clear the field, so the next call
         * builds a fresh dialog with the xuntang id current at that time. receivedTeacher must
         * already be set.
         */
        private void showReceiveDialog() {
            if (receiveDialog == null) {
                receiveDialog = new SmallTeacherReceiveDialog(getContext(), receivedTeacher.getXuntangId());
                receiveDialog.setListener(new SmallTeacherReceiveDialog.Listener() {
                    @Override
                    public void onSuccess(GetSmallTeacherOrImageResult.Data data) {
                        // A successful receive opens the correction dialog in state 1 and moves
                        // the menu to status 1 to match.
                        showCorrectDialog(1, data);
                        if (smallTeacherMenuView != null) {
                            smallTeacherMenuView.updateStatus(1);
                        }
                        receiveDialog = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        receiveDialog = null;
                    }
                });

            }
            receiveDialog.show();

        }

        private void hideReceiveDialog() {
            if (receiveDialog != null) {
                receiveDialog.dismiss();
                receiveDialog = null;
            }
        }

        private TeacherCorrectDialog correctDialog;
        /**
         * The state argument only reaches a dialog that already exists, through requestState. A
         * new dialog is built from a model of the stored message plus data. A null data leaves the
         * image url null and the log id 0.
         */
        private void showCorrectDialog(int state, GetSmallTeacherOrImageResult.Data data) {
            if (correctDialog == null) {
                String url = null;
                int logId = 0;
                if (data != null) {
                    url = data.getPicOssUrl();
                    logId = data.getXuntangLogId();
                }
                TeacherCorrectDialog.Model model = new TeacherCorrectDialog.Model(receivedTeacher.getXuntangId(),
                        receivedTeacher.getExcellentExamplePicUrl(),
                        url);
                model.setTipsText(receivedTeacher.getLittleTeacherTip());
                model.setLogId(logId);
                correctDialog = new TeacherCorrectDialog(getContext(), model);
                // Keeps the menu's status in step with state changes made inside the dialog.
                correctDialog.setStateChangeListener(new TeacherCorrectDialog.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(int newState) {
                        if (smallTeacherMenuView != null) {
                            smallTeacherMenuView.updateStatus(newState);
                        }
                    }
                });
                correctDialog.show();
            }
            else {
                correctDialog.requestState(state);
                correctDialog.show();
            }
        }

        /**
         * Dismisses and forgets the dialog, so the next showCorrectDialog builds a new model from
         * the current receivedTeacher.
         */
        private void hideCorrectDialog() {
            if (correctDialog != null) {
                correctDialog.dismiss();
                correctDialog = null;
            }
        }

        private ReceiveSmallTeacher receivedTeacher;
        /**
         * Opens the role picker for the published test. The countdown starts only when the
         * duration is not -1. Picking a role replaces the picker with the dialogue view.
         */
        private void showTalkRole(ConversationTestPublish publish) {
            LogUtil.info("lyg", "showTalkRoleView");
            talkRoleView = new LiveRoomTalkRoleView(getContext(), publish.getTestId(), 1);
            int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
            pptView.addView(talkRoleView, index - 1);
            talkRoleView.setListener(new LiveRoomTalkRoleView.Listener() {
                @Override
                public void onSelectRole(String role, TalkDetailResultBean.Data data) {
                    // The dialogue view is added before the picker is removed. Each insert looks
                    // up the counting view's index again, because adding or removing children
                    // shifts it.
                    showTalkView(role, data);
                    hideTalkRole();
                }
            });
            if (publish.getDuration() != -1) {
                if (pptView.mLiveRoomCountingView != null) {
                    pptView.mLiveRoomCountingView.startCounting(publish.getDuration());
                }
            }

        }

        public void hideTalkRole() {
            if (talkRoleView != null) {
                pptView.removeView(talkRoleView);
                talkRoleView = null;
            }
        }

        /**
         * Built from the chosen role and the talk detail the picker returned, with the detail's id
         * as the view's id.
         */
        private void showTalkView(String role, TalkDetailResultBean.Data data) {
            talkView = new LiveRoomTalkView(getContext(), data.getId(), role, data);
            int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
            pptView.addView(talkView, index - 1);
            talkView.setListener(new LiveRoomTalkView.Listener() {
                @Override
                public void onCommitResult(ResultBean bean) {
                    // Only an ok result closes the view. A null or failed result leaves the view
                    // open with its recording intact.
                    if (bean != null && bean.isOk()) {
                        Toast.makeText(getContext(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                        if (talkView.mRecordView != null) {
                            // Clearing the best record before hiding drops the kept recording
                            // along with the view.
                            talkView.mRecordView.mBestRecord = null;
                        }
                        hideTalkView();
                        // Cargo comes from a pool. It is filled with the talk id under key 14,
                        // passed to the outer command receiver, then recycled, so the receiver has
                        // to read it during handleCommand.
                        Cargo cargo = Cargo.create();
                        cargo.put(14, Integer.valueOf(data.getId()));
                        ScreenLiveRoom.this.observer.handleMessage(1623, cargo, null);
                        cargo.clear();
                    }
                }

                @Override
                public void onStartRecord() {
                    // Mutes the live stream for the length of a recording, and onStopRecord turns
                    // the sound back on. Both do nothing when no player exists.
                    if (livePlayer != null) {
                        livePlayer.setMute(true);
                    }
                }

                @Override
                public void onStopRecord() {
                    if (livePlayer != null) {
                        livePlayer.setMute(false);
                    }
                }
            });
        }

        /**
         * Closes the countdown, then removes the view and stops any playing audio. A second call
         * only repeats the countdown close.
         */
        public void hideTalkView() {
            pptView.mLiveRoomCountingView.handleClose();
            if (talkView != null) {
                pptView.removeView(talkView);
                AudioServiceManager.getInstance().getAudioService().stop();
                talkView = null;
            }
        }

        /**
         * Works like showTalkView but goes straight to the recording view, with no role step, and
         * reuses the dialogue view's listener type.
         */
        private void showReadAloud(SpeakingTestPublish publish) {
            readAloudView = new LiveRoomReadAloudView(getContext(), publish.getTestId(), 1);
            int index = pptView.indexOfChild(pptView.mLiveRoomCountingView);
            pptView.addView(readAloudView, index - 1);
            readAloudView.setListener(new LiveRoomTalkView.Listener() {
                @Override
                public void onCommitResult(ResultBean bean) {
                    if (bean != null && bean.isOk()) {
                        Toast.makeText(getContext(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                        if (readAloudView.mRecordView != null) {
                            readAloudView.mRecordView.mBestRecord = null;
                        }
                        Cargo cargo = Cargo.create();
                        cargo.put(14, Integer.valueOf(publish.getTestId()));
                        // Reports the published test id rather than a detail id, and sends the
                        // command before hiding instead of after.
                        ScreenLiveRoom.this.observer.handleMessage(1624, cargo, null);
                        cargo.clear();
                        hideReadAloud();
                    }
                }

                @Override
                public void onStartRecord() {
                    if (livePlayer != null) {
                        livePlayer.setMute(true);
                    }
                }

                @Override
                public void onStopRecord() {
                    if (livePlayer != null) {
                        livePlayer.setMute(false);
                    }
                }
            });
            // A duration of -1 means no countdown; any other value starts one on the counting
            // view, if it exists.
            if (publish.getDuration() != -1 && pptView.mLiveRoomCountingView != null) {
                pptView.mLiveRoomCountingView.startCounting(publish.getDuration());
            }
        }

        /**
         * Mirrors hideTalkView: countdown close, view removal and an audio stop, with the field
         * nulled so the next showReadAloud builds a new view.
         */
        public void hideReadAloud() {
            pptView.mLiveRoomCountingView.handleClose();
            if (readAloudView != null) {
                pptView.removeView(readAloudView);
                AudioServiceManager.getInstance().getAudioService().stop();
                readAloudView = null;
            }
        }
        public void setBlackBackground() {
            setBackgroundColor(Color.BLACK);
        }

        private ClazzPlanDetailBean.DataBean.UI ui;
        private String streamUrl = "";

        private int roomState;

        private boolean isPlaying;
        /**
         * Network speed from the latest network status bundle; public so other code can read it.
         */
        public int netSpeed;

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
                            hideErrors();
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
                        photoView.enable();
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
                    Glide.with(getContext())
                            .load(url)
                            .asBitmap()
                            .placeholder(R.drawable.ic_screen_shot_place_holder)
                            .into(new TransformationUtils(photoView));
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
                            screenshotAction.setEventName("live_achievement_screenshot")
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
        /**
         * Holds the note-success overlay, inflated and added as a child on the first
         * showNoteSuccess call; the close tap and the timer only hide it, they never remove it.
         */
        private View emptyView;
        private boolean initialized;
        private String lastText = "";
        private boolean connected = false;

        /**
         * Shows a popup offering a move to "标清" only while the current bitrate is "高清"; for any
         * other bitrate it returns with nothing shown.
         */
        private void showLowDefinitionTip() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], void.class).isSupported ||
                !"高清".equals(this.bitrateName)) {
                return;
            }
            // The popup and its click handler are built only once; later calls reuse the stored
            // window.
            if (this.popupWindow == null) {
                View view = inflate(getContext(), R.layout.change_to_low_definition_tip, null);
                view.findViewById(R.id.button).setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5267, new Class[]{View.class}, void.class).isSupported) {
                            // The new bitrate is selected before restartPlay so the restarted
                            // stream picks it up, and only then is the popup dismissed.
                            ContentView.this.selectBitrate("标清");
                            ContentView.this.restartPlay();
                            ContentView.this.popupWindow.dismiss();
                        }
                    }
                });
                // -2 is LayoutParams.WRAP_CONTENT for both sides, so the popup takes the size of
                // its layout.
                this.popupWindow = new PopupWindow(view, -2, -2);
                // A background drawable together with outside-touchable lets a tap outside the
                // popup dismiss it.
                this.popupWindow.setBackgroundDrawable(new ColorDrawable());
                this.popupWindow.setOutsideTouchable(true);
            }
            // Skipping when already showing keeps showAtLocation from being called twice on the
            // same window.
            if (!this.popupWindow.isShowing()) {
                // Anchored to pptView's window and shifted horizontally by
                // PrerogativeHelper.boxLeft.
                this.popupWindow.showAtLocation(this.pptView, 83, PrerogativeHelper.boxLeft, 0);
            }
        }

        private void toggleScreenShotMark() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], void.class).isSupported) {
                return;
            }
            // Flips between VISIBLE and GONE; a mark that is INVISIBLE counts as not visible and
            // becomes VISIBLE.
            if (ivScreenShotMark.getVisibility() == View.VISIBLE) {
                ivScreenShotMark.setVisibility(GONE);
            } else {
                ivScreenShotMark.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the note-success overlay and hides it when the close icon is tapped or after 3000
         * ms, whichever comes first.
         */
        private void showNoteSuccess(View view) {

            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5154, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            if (this.emptyView == null) {
                this.emptyView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_note_success, null);
                addView(this.emptyView);
            }
            emptyView.setVisibility(View.VISIBLE);
            ((ImageView) emptyView.findViewById(R.id.iv_close)).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5268, new Class[]{View.class}, void.class).isSupported && ContentView.this.emptyView != null) {

                        ContentView.this.emptyView.setVisibility(GONE);
                    }
                }
            });
            // Each call posts its own delayed hide; the null check inside both callbacks guards
            // the field before use.
            emptyView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5269, new Class[0], void.class).isSupported && ContentView.this.emptyView != null) {
                        ContentView.this.emptyView.setVisibility(GONE);
                    }
                }
            }, 3000L);
        }

        /**
         * Maps a cartoon type to an image-asset folder, a raw animation and a sound, then plays
         * both; a null cartoon or a type outside 1 to 5 leaves rootPath empty and the method
         * returns without playing.
         */
        private void playCartoon(ClazzCartoon cartoon) {
            int anim = 0;
            int sound = 0;
            String rootPath = "";
            if (PatchProxy.proxy(new Object[]{cartoon}, this, changeQuickRedirect, false, 5155, new Class[]{ClazzCartoon.class}, void.class).isSupported) {
                return;
            }

            if (cartoon == null) {
                return;
            }
            switch (cartoon.getType()) {
                case 1:
                    rootPath = "praise/";
                    anim = R.raw.praise;
                    sound = R.raw.sound_like;
                    break;
                case 2:
                    rootPath = "amazing/";
                    anim = R.raw.amazing;
                    sound = R.raw.sound_amazing;
                    break;
                case 3:
                    rootPath = "keynote/";
                    anim = R.raw.keynote;
                    sound = R.raw.sound_keynote;
                    break;
                case 4:
                    rootPath = "exercises/";
                    anim = R.raw.exercises;
                    sound = R.raw.sound_exercises;
                    break;
                // Type 5 has its own animation and folder but shares the sound used by type 2.
                case 5:
                    rootPath = "brave/";
                    anim = R.raw.brave;
                    sound = R.raw.sound_amazing;
                    break;
            }

            // Catches an unmatched type; every matched case sets the folder, the animation and the
            // sound together.
            if (TextUtils.isEmpty(rootPath)) return;
            if (anim == 0 || sound == 0) return;

            // The view fills its parent (-1 is MATCH_PARENT) and is created once; the parent check
            // below stops it from being added twice while an earlier run is still attached.
            if (lottieView == null) {
                lottieView = new LottieAnimationView(getContext());
                lottieView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            }
            if (lottieView.getParent() == null) {
                addView(lottieView);
            }

            // Points image lookups at the type's folder; for example type 3 uses "keynote/" with
            // R.raw.keynote and R.raw.sound_keynote.
            lottieView.setImageAssetsFolder(rootPath);
            lottieView.setAnimation(anim);
            lottieView.setRenderMode(RenderMode.HARDWARE);
            lottieView.loop(false);
            lottieView.removeAllAnimatorListeners();
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5270, new Class[]{Animator.class}, void.class).isSupported) {
                        // Detaching the view when the animation ends clears the overlay; the
                        // parent check above re-adds it on the next cartoon.
                        removeView(lottieView);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            lottieView.playAnimation();

            // The sound starts right after the animation is set up, through the shared
            // SoundService instance.
            SoundService.getInstance().play(sound);
        }

        /**
         * Flips the title bar and, whichever way it flips, hides the edit view if it is shown;
         * this method never opens the edit view.
         */
        private void toggleTitleAndEdit() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5156, new Class[0], void.class).isSupported)
                return;

            if (mLiveRoomTitleView.isShow()) {
                mLiveRoomTitleView.hide();
            } else {
                mLiveRoomTitleView.show();
            }

            if (editView.isShow()) {
                editView.hide();
            }
        }

        /**
         * Makes the small-teacher menu follow the title bar, shown with it and hidden without it;
         * nothing happens before the menu view exists.
         */
        private void updateMenuVisibility() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5157, new Class[0], void.class).isSupported)
                return;

            if (smallTeacherMenuView == null) {
                return;
            }

            if (!mLiveRoomTitleView.isShow()) {
                smallTeacherMenuView.hide();
            } else {
                smallTeacherMenuView.show();
            }
        }

        /**
         * Milliseconds since StateLiveRoom.enterTime; enterTime 1000 and now 4000 give 3000, while
         * an unset time (0 or less) or a clock not past enterTime gives 0, so the result is never
         * negative.
         */
        private long getElapsedLiveTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5151, new Class[0], long.class);
            if (result.isSupported) {
                return (Long) result.result;
            }
            long now = System.currentTimeMillis();
            return (StateLiveRoom.enterTime <= 0 || now <= StateLiveRoom.enterTime) ? 0 : (now - StateLiveRoom.enterTime);
        }

        private boolean isLiveCoinRankHidden() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return uiData != null && uiData.isHideLiveCoinRank();
        }

        private boolean isVoteResultHidden() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return uiData != null && uiData.isHideVoteResult();
        }

        /**
         * Hides the bottom menu only when it is shown and the title bar is hidden; in every other
         * case it calls show, even when the menu is already shown.
         */
        private void toggleBoardPanel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5160, new Class[0], void.class).isSupported) {
                return;
            }

            if (pptView.bottomMenuView.isShow() && !mLiveRoomTitleView.isShow()) {
                pptView.bottomMenuView.hide();
            } else {
                pptView.bottomMenuView.show();
            }
        }

        /**
         * Starts a mic connect: stores the id in the static connectId, hands it to the mic view
         * and pptView, then records the start using the id as a string; a null message changes
         * nothing.
         */
        public void onStartConnect(StartConnectElem elem) {
            if (PatchProxy.proxy(new Object[]{elem}, this, changeQuickRedirect, false, 5161, new Class[]{StartConnectElem.class}, void.class).isSupported)
                return;

            if (elem == null) return;

            connectId = elem.getConnectId();
            pptView.micView.setConnectId(connectId);
            pptView.onStartConnect(elem);

            MicConnectHelper.recordMicStart(String.valueOf(connectId));
        }

        /**
         * Tears down a mic connect; clearing channelName lets a later updateSpeaker join the same
         * channel again, and connectId returns to 0.
         */
        public void resetConnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5162, new Class[0], void.class).isSupported)
                return;

            pptView.resetMicView();
            channelName = "";
            // leaveRtcChannel runs only when an engine exists, while scheduleUnmute runs either
            // way.
            if (rtcEngine != null) {
                leaveRtcChannel();
            }
            scheduleUnmute();
            connectId = 0;
        }

        /**
         * Applies a queue update in a fixed order: the outer connect id, then the speaker state,
         * which may join or leave the channel, then the queue display; a null bean is ignored.
         */
        public void onConnectQueue(ConnectQueueBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5163, new Class[]{ConnectQueueBean.class}, void.class).isSupported)
                return;

            if (bean == null) return;

            ScreenLiveRoom.this.updateConnectId(bean.getConnect_id());
            updateSpeaker(bean.getSpeaker());
            pptView.updateConnectQueue(bean);
        }

        /**
         * For the signed-in user it joins the speaker's channel when the name differs from
         * channelName and mutes the live player; for another speaker, or none, it leaves the
         * channel, schedules an unmute and reports not-self to pptView.
         */
        private void updateSpeaker(Speaker speaker) {
            if (PatchProxy.proxy(new Object[]{speaker}, this, changeQuickRedirect, false, 5164, new Class[]{Speaker.class}, void.class).isSupported)
                return;

            if (speaker != null) {
                int myUserId = PersonManager.getInstance().getUserId();
                boolean isSelf = myUserId == speaker.getId();
                if (isSelf) {
                    Speaker.ChannelBean channel = speaker.getChannel();
                    // channelName is stored before the engine check, so when getRtcEngine returns
                    // null a repeated update with the same name does not try to join again.
                    if (channel != null && !TextUtils.equals(channelName, channel.getName())) {
                        channelName = channel.getName();
                        if (getRtcEngine() != null) {
                            syncVolumeToMusic();
                            // 设置默认音频播放通道，true 为扬声器，false 为听筒
                            getRtcEngine().setDefaultAudioRoutetoSpeakerphone(true);
                            // 在发起视频通话前，将通话的音量调节和媒体播放音量进行同步
                            syncVolumeToCall();

                            // The user id serves as the RTC uid and the channel's student key as
                            // the join key; the route and volume steps above come first so they
                            // are set before audio starts.
                            getRtcEngine().joinChannel(channel.getStudentKey(), channelName, "Extra Optional Data", myUserId);
                        }
                    }
                    // Runs for the user even when the channel is null or unchanged, keeping the
                    // player muted while they speak.
                    mutePlayer();
                } else {
                    leaveRtcChannel();
                    scheduleUnmute();
                }
                pptView.updateSpeaker(isSelf, speaker);
            } else {
                leaveRtcChannel();
                scheduleUnmute();
                pptView.updateSpeaker(false, null);
            }
        }

        /**
         * Sets music volume in proportion to call volume with integer division; call volume 5 of 7
         * and a music maximum of 15 give 5*15/7 = 10, rounded down.
         */
        private void syncVolumeToMusic() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], void.class).isSupported)
                return;

            AudioManager audioManager = (AudioManager) LiveCommonHelper.getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);

            int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int callMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            int musicMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int toVolume = callVolume * musicMaxVolume / callMaxVolume;
            // Flags 0 changes the volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, toVolume, 0);
        }

        /**
         * Mirror of syncVolumeToMusic, run before joining a channel; music volume 10 of 15 and a
         * call maximum of 7 give 10*7/15 = 4, rounded down.
         */
        private void syncVolumeToCall() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0], void.class).isSupported)
                return;

            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int musicMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            int callMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int toVolume = musicVolume * callMaxVolume / musicMaxVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, toVolume, 0);
        }
        /**
         * Holds the handler built by initRtcEventHandler; this same reference is the one passed to
         * addHandler. Each call of initRtcEventHandler replaces it with a new handler, and the
         * field keeps only the newest.
         */
        private IRtcEngineEventHandler rtcEventHandler;

        // Registers a handler that reports the RTC engine's callbacks as statistics events
        private void initRtcEventHandler() {
            // When a Robust redirect claims this method, it returns at once, so no handler is
            // built and nothing is added to the engine.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5167, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // An anonymous subclass of the engine's handler type. Only the callbacks overridden
            // below change behaviour; each override calls super before doing its own work, so
            // base-class handling always comes first.
            rtcEventHandler = new IRtcEngineEventHandler() {
                // The handler's own Robust lookup field, separate from ContentView's, so the
                // callbacks below can be redirected independently of the widget's methods.
                public static ChangeQuickRedirect changeQuickRedirect;

                // Records each engine warning as a mic warning error report. The warning code is
                // captured by the anonymous builder and written as a string, so warn 17 becomes
                // code "17".
                @Override
                public void onWarning(int warn) {
                    if (PatchProxy.proxy(new Object[]{new Integer(warn)}, this, changeQuickRedirect, false, 5271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onWarning(warn);
                    // Event() supplies the statistics entry point. build(...) is handed a Builder
                    // whose build fills the error_mic_warn it receives, and record() submits
                    // the result. The builder captures warn, so the value reported is the one
                    // passed to this call.
                    SszStatisticsManager.Event().build(new Builder<EventObject.error_report.mic.error_mic_warn>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.error_report.mic.error_mic_warn build(EventObject.error_report.mic.error_mic_warn o) {
                            return fill(o);
                        }

                        public EventObject.error_report.mic.error_mic_warn fill(EventObject.error_report.mic.error_mic_warn event) {
                            // The builder's fill has its own redirect check. If a redirect is
                            // supported, its returned object becomes the event and none of the
                            // fields below are set here.
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5323, new Class[]{EventObject.error_report.mic.error_mic_warn.class}, EventObject.error_report.mic.error_mic_warn.class);
                            if (result.isSupported) {
                                return (EventObject.error_report.mic.error_mic_warn) result.result;
                            }
                            // Plan id and connection id come from the enclosing screen and the
                            // static field, and the warning code comes from the callback. For
                            // connectId 3 and warn 17, the event carries id "3" and code "17".
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            event.code = String.valueOf(warn);
                            return event;
                        }
                    }).record();
                }

                // Handles engine errors the same way as warnings, but builds an error_mic_error
                // report instead. The error code becomes the event's code string.
                @Override
                public void onError(int err) {
                    if (PatchProxy.proxy(new Object[]{new Integer(err)}, this, changeQuickRedirect, false, 5272, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(err);
                    SszStatisticsManager.Event().build(new Builder<EventObject.error_report.mic.error_mic_error>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.error_report.mic.error_mic_error build(EventObject.error_report.mic.error_mic_error o) {
                            return fill(o);
                        }

                        public EventObject.error_report.mic.error_mic_error fill(EventObject.error_report.mic.error_mic_error event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5326, new Class[]{EventObject.error_report.mic.error_mic_error.class}, EventObject.error_report.mic.error_mic_error.class);
                            if (result.isSupported) {
                                return (EventObject.error_report.mic.error_mic_error) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // Only the numeric error code is stored, as text. For err 110 the
                            // event gets code "110"; no message text is attached.
                            event.code = String.valueOf(err);
                            return event;
                        }
                    }).record();
                }

                // Records a successful channel join as a mic_sdk_join_success event. The channel
                // name and uid are passed to super but are not written into the event.
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{channel, new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5273, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_join_success>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_join_success build(EventObject.live.mic.mic_sdk_join_success o) {
                            return fill(o);
                        }

                        // Fills the join event. When a redirect supports this builder, the
                        // redirect's object is returned in place of the filled one.
                        public EventObject.live.mic.mic_sdk_join_success fill(EventObject.live.mic.mic_sdk_join_success event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5327, new Class[]{EventObject.live.mic.mic_sdk_join_success.class}, EventObject.live.mic.mic_sdk_join_success.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_join_success) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // elapsed goes into spend as text, so an elapsed of 350 is stored as
                            // "350". The number is recorded exactly as the engine gives it, with
                            // no unit conversion.
                            event.spend = String.valueOf(elapsed);
                            return event;
                        }
                    }).record();
                }

                // A rejoin is recorded as a separate mic_sdk_rejoin_success event, so joins and
                // rejoins can be counted apart even though they carry the same fields.
                @Override
                public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{channel, new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5274, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRejoinChannelSuccess(channel, uid, elapsed);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_rejoin_success>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_rejoin_success build(EventObject.live.mic.mic_sdk_rejoin_success o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_rejoin_success fill(EventObject.live.mic.mic_sdk_rejoin_success event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5328, new Class[]{EventObject.live.mic.mic_sdk_rejoin_success.class}, EventObject.live.mic.mic_sdk_rejoin_success.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_rejoin_success) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // As with the first join, only elapsed is recorded, in spend. An
                            // elapsed of 120 becomes "120".
                            event.spend = String.valueOf(elapsed);
                            return event;
                        }
                    }).record();
                }

                // Records the leave event and then hands control back to ContentView. RtcStats is
                // passed to super but none of its values reach the event.
                @Override
                public void onLeaveChannel(RtcStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5275, new Class[]{RtcStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLeaveChannel(stats);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_leave_success>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_leave_success build(EventObject.live.mic.mic_sdk_leave_success o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_leave_success fill(EventObject.live.mic.mic_sdk_leave_success event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5329, new Class[]{EventObject.live.mic.mic_sdk_leave_success.class}, EventObject.live.mic.mic_sdk_leave_success.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_leave_success) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // The leave event carries only the two identifiers, with no timing or
                            // cause.
                            return event;
                        }
                    }).record();
                    // ContentView.this is needed because a bare this here would be the anonymous
                    // handler. The call runs after record(), so the leave event is submitted
                    // before ContentView reacts to leaving the channel.
                    ContentView.this.syncVolumeToMusic();
                }

                // Role, user join and user offline callbacks are forwarded to the base handler
                // only and produce no statistics.
                @Override
                public void onClientRoleChanged(int oldRole, int newRole) {
                    if (PatchProxy.proxy(new Object[]{new Integer(oldRole), new Integer(newRole)}, this, changeQuickRedirect, false, 5276, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onClientRoleChanged(oldRole, newRole);
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5277, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserJoined(uid, elapsed);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(reason)}, this, changeQuickRedirect, false, 5278, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserOffline(uid, reason);
                }

                // Records connection state changes. Both the new state and its reason are kept, so
                // a change can be read later as a state/reason pair.
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(reason)}, this, changeQuickRedirect, false, 5279, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onConnectionStateChanged(state, reason);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_connection_state_changed>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_connection_state_changed build(EventObject.live.mic.mic_sdk_connection_state_changed o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_connection_state_changed fill(EventObject.live.mic.mic_sdk_connection_state_changed event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5330, new Class[]{EventObject.live.mic.mic_sdk_connection_state_changed.class}, EventObject.live.mic.mic_sdk_connection_state_changed.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_connection_state_changed) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // state goes into status and reason into code. A callback of state 5
                            // with reason 3 is recorded as status "5", code "3".
                            event.status = String.valueOf(state);
                            event.code = String.valueOf(reason);
                            return event;
                        }
                    }).record();
                }

                // Unlike most callbacks here, this one has no redirect check, so its body always
                // runs; it only forwards to super.
                @Override
                public void onConnectionInterrupted() {
                    super.onConnectionInterrupted();
                }

                // Connection loss is forwarded without a statistics event. The connection state
                // callback above is the only place in this handler where connection changes are
                // recorded.
                @Override
                public void onConnectionLost() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onConnectionLost();
                }

                // Also has no redirect check and only forwards to super.
                @Override
                public void onConnectionBanned() {
                    super.onConnectionBanned();
                }

                // Forwarded only; the error code, API name and result are not logged from here.
                @Override
                public void onApiCallExecuted(int error, String api, String result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(error), api, result}, this, changeQuickRedirect, false, 5281, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onApiCallExecuted(error, api, result);
                }

                // The token callbacks only forward to super. Nothing in this handler renews a
                // token in response.
                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 5282, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTokenPrivilegeWillExpire(token);
                }

                @Override
                public void onRequestToken() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRequestToken();
                }


                // The boolean reaches the proxy as a Byte of 1 or 0, while the signature array
                // still lists Boolean.TYPE. The other boolean callbacks below follow the same
                // convention.
                @Override
                public void onMicrophoneEnabled(boolean enabled) {
                    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5284, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMicrophoneEnabled(enabled);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_microphone_enabled>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_microphone_enabled build(EventObject.live.mic.mic_sdk_microphone_enabled o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_microphone_enabled fill(EventObject.live.mic.mic_sdk_microphone_enabled event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5331, new Class[]{EventObject.live.mic.mic_sdk_microphone_enabled.class}, EventObject.live.mic.mic_sdk_microphone_enabled.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_microphone_enabled) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // String.valueOf on a boolean gives "true" or "false", so status holds
                            // one of those two strings for this event.
                            event.status = String.valueOf(enabled);
                            return event;
                        }
                    }).record();
                }

                // Volume indications are forwarded only; no per-speaker data is recorded.
                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    if (PatchProxy.proxy(new Object[]{speakers, new Integer(totalVolume)}, this, changeQuickRedirect, false, 5285, new Class[]{AudioVolumeInfo[].class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioVolumeIndication(speakers, totalVolume);
                }


                @Override
                public void onActiveSpeaker(int uid) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, changeQuickRedirect, false, 5286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onActiveSpeaker(uid);
                }

                @Override
                public void onFirstLocalAudioFrame(int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(elapsed)}, this, changeQuickRedirect, false, 5287, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstLocalAudioFrame(elapsed);
                }

                // Records the first remote audio frame as an event with only the identifiers. The
                // uid and elapsed arguments are not written into it.
                @Override
                public void onFirstRemoteAudioFrame(int uid, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(elapsed)}, this, changeQuickRedirect, false, 5288, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstRemoteAudioFrame(uid, elapsed);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_first_remote_audio_frame>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_first_remote_audio_frame build(EventObject.live.mic.mic_sdk_first_remote_audio_frame o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_first_remote_audio_frame fill(EventObject.live.mic.mic_sdk_first_remote_audio_frame event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5332, new Class[]{EventObject.live.mic.mic_sdk_first_remote_audio_frame.class}, EventObject.live.mic.mic_sdk_first_remote_audio_frame.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_first_remote_audio_frame) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            return event;
                        }
                    }).record();
                }

                // The video callbacks from here to the mute callbacks only forward to super. Among
                // them, only audio mute changes are recorded.
                @Override
                public void onVideoStopped() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5289, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onVideoStopped();
                }


                @Override
                public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(elapsed)}, this, changeQuickRedirect, false, 5290, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstLocalVideoFrame(width, height, elapsed);
                }


                @Override
                public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(width), new Integer(height), new Integer(elapsed)}, this, changeQuickRedirect, false, 5291, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                }


                @Override
                public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(width), new Integer(height), new Integer(elapsed)}, this, changeQuickRedirect, false, 5292, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                }


                // Records a remote user's audio mute change. The event keeps the muted flag, but
                // the callback's uid is not written to it.
                @Override
                public void onUserMuteAudio(int uid, boolean muted) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5293, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserMuteAudio(uid, muted);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_user_mute_audio>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_user_mute_audio build(EventObject.live.mic.mic_sdk_user_mute_audio o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_user_mute_audio fill(EventObject.live.mic.mic_sdk_user_mute_audio event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5333, new Class[]{EventObject.live.mic.mic_sdk_user_mute_audio.class}, EventObject.live.mic.mic_sdk_user_mute_audio.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_user_mute_audio) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // muted is written as "true" or "false". Unmuting is recorded as well,
                            // as "false", so both directions of the change are tracked.
                            event.muted = String.valueOf(muted);
                            return event;
                        }
                    }).record();
                }

                // Video mute and enable changes only forward to super and produce no statistics.
                @Override
                public void onUserMuteVideo(int uid, boolean muted) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5294, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserMuteVideo(uid, muted);
                }

                @Override
                public void onUserEnableVideo(int uid, boolean enabled) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5295, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserEnableVideo(uid, enabled);
                }


                @Override
                public void onUserEnableLocalVideo(int uid, boolean enabled) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5296, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onUserEnableLocalVideo(uid, enabled);
                }


                // Size, remote video state and fallback callbacks are forwarded to the base
                // handler without recording anything.
                @Override
                public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(width), new Integer(height), new Integer(rotation)}, this, changeQuickRedirect, false, 5297, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onVideoSizeChanged(uid, width, height, rotation);
                }


                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(state), new Integer(reason), new Integer(elapsed)}, this, changeQuickRedirect, false, 5298, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                }


                @Override
                public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFallbackOrRecover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5299, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
                }

                @Override
                public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Byte(isFallbackOrRecover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5300, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
                }


                // Records audio output route changes. The route number goes into status as text,
                // so routing 3 becomes "3".
                @Override
                public void onAudioRouteChanged(int routing) {
                    if (PatchProxy.proxy(new Object[]{new Integer(routing)}, this, changeQuickRedirect, false, 5301, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioRouteChanged(routing);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_audio_route_changed>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_audio_route_changed build(EventObject.live.mic.mic_sdk_audio_route_changed o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_audio_route_changed fill(EventObject.live.mic.mic_sdk_audio_route_changed event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5324, new Class[]{EventObject.live.mic.mic_sdk_audio_route_changed.class}, EventObject.live.mic.mic_sdk_audio_route_changed.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_audio_route_changed) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            event.status = String.valueOf(routing);
                            return event;
                        }
                    }).record();
                }

                // Camera callbacks are forwarded only. Nothing in this handler acts on camera
                // readiness, focus or exposure.
                @Override
                public void onCameraReady() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5302, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCameraReady();
                }


                @Override
                public void onCameraFocusAreaChanged(Rect rect) {
                    if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 5303, new Class[]{Rect.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCameraFocusAreaChanged(rect);
                }


                @Override
                public void onCameraExposureAreaChanged(Rect rect) {
                    if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 5304, new Class[]{Rect.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCameraExposureAreaChanged(rect);
                }


                // No redirect check: this override always runs and only forwards to super.
                @Override
                public void onAudioQuality(int uid, int quality, short delay, short lost) {
                    super.onAudioQuality(uid, quality, delay, lost);
                }

                // Periodic channel statistics are forwarded only; this handler records no RtcStats
                // values.
                @Override
                public void onRtcStats(RtcStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5305, new Class[]{RtcStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRtcStats(stats);
                }

                // Last-mile quality is forwarded only. Per-user network quality is what gets
                // recorded, in the next callback.
                @Override
                public void onLastmileQuality(int quality) {
                    if (PatchProxy.proxy(new Object[]{new Integer(quality)}, this, changeQuickRedirect, false, 5306, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLastmileQuality(quality);
                }

                // Records network quality for one user per callback, so a single report interval
                // can produce several events, one for each uid the engine reports on.
                @Override
                public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(txQuality), new Integer(rxQuality)}, this, changeQuickRedirect, false, 5307, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onNetworkQuality(uid, txQuality, rxQuality);
                    SszStatisticsManager.Event().build(new Builder<EventObject.live.mic.mic_sdk_network_quality>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.mic.mic_sdk_network_quality build(EventObject.live.mic.mic_sdk_network_quality o) {
                            return fill(o);
                        }

                        public EventObject.live.mic.mic_sdk_network_quality fill(EventObject.live.mic.mic_sdk_network_quality event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5325, new Class[]{EventObject.live.mic.mic_sdk_network_quality.class}, EventObject.live.mic.mic_sdk_network_quality.class);
                            if (result.isSupported) {
                                return (EventObject.live.mic.mic_sdk_network_quality) result.result;
                            }
                            event.clazz_plan_id = clazzPlanId;
                            event.id = String.valueOf(connectId);
                            // id comes from the static connectId, while other_id carries the
                            // callback's uid. For uid 1002, tx 1 and rx 2, the fields become
                            // "1002", "1" and "2".
                            event.other_id = String.valueOf(uid);
                            event.tx_quality = String.valueOf(txQuality);
                            event.rx_quality = String.valueOf(rxQuality);
                            return event;
                        }
                    }).record();
                }

                // Local and remote video and audio statistics are forwarded to super only and
                // never recorded.
                @Override
                public void onLocalVideoStats(LocalVideoStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5308, new Class[]{LocalVideoStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLocalVideoStats(stats);
                }

                @Override
                public void onRemoteVideoStats(RemoteVideoStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5309, new Class[]{RemoteVideoStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteVideoStats(stats);
                }

                @Override
                public void onRemoteAudioStats(RemoteAudioStats stats) {
                    if (PatchProxy.proxy(new Object[]{stats}, this, changeQuickRedirect, false, 5310, new Class[]{RemoteAudioStats.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteAudioStats(stats);
                }

                // Neither this override nor the next has a redirect check; both always run and
                // only forward to super.
                @Override
                public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
                    super.onLocalVideoStat(sentBitrate, sentFrameRate);
                }

                @Override
                public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
                    super.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
                }

                // Transport statistics are forwarded only; delay, loss and bitrate values are not
                // reported.
                @Override
                public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(delay), new Integer(lost), new Integer(rxKBitRate)}, this, changeQuickRedirect, false, 5311, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
                }

                @Override
                public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(delay), new Integer(lost), new Integer(rxKBitRate)}, this, changeQuickRedirect, false, 5312, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
                }


                // Audio mixing and effect completion are forwarded only.
                @Override
                public void onAudioMixingFinished() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5313, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioMixingFinished();
                }

                @Override
                public void onAudioEffectFinished(int soundId) {
                    if (PatchProxy.proxy(new Object[]{new Integer(soundId)}, this, changeQuickRedirect, false, 5314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAudioEffectFinished(soundId);
                }


                // The stream publishing, transcoding and injection callbacks only forward to
                // super.
                @Override
                public void onStreamPublished(String url, int error) {
                    if (PatchProxy.proxy(new Object[]{url, new Integer(error)}, this, changeQuickRedirect, false, 5315, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamPublished(url, error);
                }

                @Override
                public void onStreamUnpublished(String url) {
                    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5316, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamUnpublished(url);
                }

                @Override
                public void onTranscodingUpdated() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5317, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTranscodingUpdated();
                }

                @Override
                public void onStreamInjectedStatus(String url, int uid, int status) {
                    if (PatchProxy.proxy(new Object[]{url, new Integer(uid), new Integer(status)}, this, changeQuickRedirect, false, 5318, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamInjectedStatus(url, uid, status);
                }

                // Stream messages and stream message errors are forwarded to super; the payload
                // bytes and error counts are not inspected here.
                @Override
                public void onStreamMessage(int uid, int streamId, byte[] data) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(streamId), data}, this, changeQuickRedirect, false, 5319, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamMessage(uid, streamId, data);
                }

                @Override
                public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
                    if (PatchProxy.proxy(new Object[]{new Integer(uid), new Integer(streamId), new Integer(error), new Integer(missed), new Integer(cached)}, this, changeQuickRedirect, false, 5320, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStreamMessageError(uid, streamId, error, missed, cached);
                }

                // Media engine lifecycle callbacks only forward to super and produce no events.
                @Override
                public void onMediaEngineLoadSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5321, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMediaEngineLoadSuccess();
                }

                @Override
                public void onMediaEngineStartCallSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5322, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onMediaEngineStartCallSuccess();
                }
            };
            // Registration happens only after the handler object is fully built. Each call to
            // initRtcEventHandler adds another handler to the engine, and every registered handler
            // records its own copy of each event.
            getRtcEngine().addHandler(rtcEventHandler);
        }
        private SmallTeacherReceiveDialog smallTeacherReceiveDialog;
        private SingleContentTipDialog tipDialog;
        private ReceiveSmallTeacher receiveSmallTeacher;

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
                        if (!isChatEnabled) {
                            livePlayer.setMute(false);
                        }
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
            setKeepScreenOn(false);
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
            setKeepScreenOn(true);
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
                    ExceptionUtil.report(e);
                }
                RtcEngine.destroy();
                rtcEngine = null;
                rtcEventHandler = null;
            }
        }
        /**
         * True only after the background timeout in case 23 paused the player; case 22 resumes the
         * player only when this is set and then clears it, so a player the user paused is not
         * resumed.
         */
        private boolean pausedInBackground;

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
                PrerogativeHelper.resetState();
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
                ScreenLiveRoom.this.cancelExitAlarm();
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
                ScreenLiveRoom.this.scheduleExitAlarm();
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
                    confirmDialog.setMessageText("你正处在非WIFI网络观看直播喔");
                    confirmDialog.setConfirmText("我知道了");
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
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
                if (container0 != null && container0.containsKey(8)) {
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
                showActiveState();
                updateLayout();
                setCountTimerRunning(true, ((Long) container0.get(31)).longValue() * 1000L);
                ScreenLiveRoom.this.timerHelper.startMeasure();
                return true;
            }

            // Live end: it reverses case 1104 by stopping the countdown with 0 ms and stopping
            // measuring, then resets the screen's live state.
            case 1105: {
                showEndState();
                setCountTimerRunning(false, 0L);
                ScreenLiveRoom.this.timerHelper.stopMeasure();
                resetLive();
                return true;
            }

            // Closes any open multi-vote result before showing the new single vote, so the two
            // overlays are never left stacked.
            case 1106: {
                CrashReport.setUserSceneTag(getContext(), 95125);
                if (container0 != null && container0.containsKey(4)) {
                    VotePushElem votePushElem = (VotePushElem) container0.get(4);
                    pptView.mLiveRoomMultiVoteResultView.handleClose();
                    pptView.onVotePush(votePushElem);
                }
                return true;
            }

            // Skipped entirely while vote results are hidden. When the result says the answer
            // result changed, the shared coin count and the clear-error state are updated from it
            // as well.
            case 1107: {
                if (!isVoteResultHidden() && container0 != null && container0.containsKey(4)) {
                    VoteResultElem resultElement = (VoteResultElem) container0.get(4);
                    pptView.showVoteResult(resultElement, ScreenLiveRoom.this.roomTitle);
                    if (resultElement.updateAnswerResult) {
                        StateLiveRoom.missErrorCoin = resultElement.getCoin();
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
                pptView.bottomMenuView.hideClearError();
                if (container0 != null && container0.containsKey(4)) {
                    VoteFinishElem voteFinishElem = (VoteFinishElem) container0.get(4);
                    VoteHelper.recordVoteEnd(voteFinishElem.getVoteId());
                    pptView.onVoteFinish(voteFinishElem);

                    if (voteFinishElem != null)
                        DistractionHelper.showDistractionTip(getContext(), voteFinishElem.getVoteId());
                    return true;
                }
                pptView.resetVotingViews();
                return true;
            }

            case 1109: {
                bindContainer(container0);
                return true;
            }

            // Mute state for the whole group: an `isShutup` of 1 sets the flag and any other value
            // clears it, then the chat input is refreshed.
            case 1110: {
                if (container0 != null && container0.containsKey(4)) {
                    ShutupGroupElem shutupGroupElem = (ShutupGroupElem) container0.get(4);
                    correctRequested = (shutupGroupElem.getIsShutup() == 1);
                    updateChatStatus();
                }
                return true;
            }

            // Per-user mute message; it is ignored unless it targets the logged-in user.
            case 1111: {
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
                    onStartConnect((StartConnectElem) container0.get(4));
                }
                return true;
            }

            // The connect end is recorded only when a payload is present, using the static connect
            // id; the connection UI is reset either way.
            case 1115: {
                CrashReport.setUserSceneTag(getContext(), 94478);
                if (container0 != null && container0.containsKey(4)) {
                    MicConnectHelper.recordMicConnectEnd(String.valueOf(ScreenLiveRoom.connectId));
                }
                resetConnect();
                return true;
            }

            case 1116: {
                CrashReport.setUserSceneTag(getContext(), 95128);
                if (container0 != null && container0.containsKey(4)) {
                    onConnectQueue((ConnectQueueBean) container0.get(4));
                }
                return true;
            }

            case 1117:
                if (container0 != null && container0.containsKey(16)) {
                    String name = (String) container0.get(16);
                    mLiveRoomChatView.setInfo(name);
                }
                return true;

            // Closes the end-of-live dialog before restarting playback, so a restarted stream is
            // not hidden behind it.
            case 1118:
                showActiveState();
                restartPlay();
                return true;

            // Team mute message; it applies only when `isSelfTeam` matches the current room title.
            case 1119:
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(95))
                    mLiveRoomChatView.setComboIcon((Integer) container0.get(95));
                return true;

            // Each input view is hidden only when its vote id equals the id in the result. For
            // example, with voting view "A", filling view "B" and result "A", only the voting view
            // goes. Without a payload both are hidden.
            case 1122:
                if (container0 != null && container0.containsKey(4)) {
                    DoVoteResultBean.DataBean dataBean = (DoVoteResultBean.DataBean) container0.get(4);
                    if (pptView.mLiveRoomVotingView.getVoteId() != null && pptView.mLiveRoomVotingView.getVoteId().equals(dataBean.getVoteId()))
                        pptView.mLiveRoomVotingView.setVisibility(GONE);
                    if (pptView.mLiveRoomFillingView.getVoteId() != null && pptView.mLiveRoomFillingView.getVoteId().equals(dataBean.getVoteId()))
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
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
                            ContentView.this.pptView.bottomMenuView.showHonor();
                            ContentView.this.pptView.bottomMenuView.show();
                        } else {
                            ContentView.this.pptView.bottomMenuView.hideHonor();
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
                if (container0 != null && container0.containsKey(4)) {
                    boolean isMe = (long) PersonManager.getInstance().getUserId() == ScreenLiveRoom.this.speaker.getId();
                    new LikeConnectSuccessDialog(getContext(), isMe, ScreenLiveRoom.this.speaker
                            .getUsername())
                            .show();
                    pptView.micView.likeConnectSuccess((Integer) container0.get(4));
                }
                return true;

            // The like count is the size of the student id list. The notification and like record
            // happen only when the liked student is the logged-in user; the name shown is that of
            // the student who gave the like.
            case 1128:
                if (container0 != null && container0.containsKey(4)) {
                    ConnectLikeElem connectLikeElem = (ConnectLikeElem) container0.get(4);
                    if (connectLikeElem.getStudentIdList() != null) {
                        pptView.micView.updateLikeNum(connectLikeElem.getStudentIdList().size());
                    }
                    if (connectLikeElem != null && connectLikeElem.getLikeStudent() != null) {
                        ConnectLikeElem.LikeStudentBean likeStudent = connectLikeElem.getLikeStudent();
                        if (likeStudent == null || likeStudent.getId() != PersonManager.getInstance().getUserId()) {
                            return true;
                        }
                        ConnectLikeElem.StudentBean student = connectLikeElem.getStudent();
                        if (student != null) {
                            MicConnectHelper.recordMicLikeMe(String.valueOf(ScreenLiveRoom.connectId), String.valueOf(student.getId()));
                            pptView.micView.showLikeNotification(student.getUsername());
                        }
                    }
                }
                return true;

            // A connection change updates the shared connect id and the speaker before the PPT
            // view redraws, so later like and end commands refer to the new connection.
            case 1129: {
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
                    MultiVotingBean.Data data = (MultiVotingBean.Data) container0.get(4);
                    pptView.mLiveRoomMultiVoteResultView.handleClose();
                    pptView.showMultiVoteReport(data);
                }
                pptView.mLiveRoomMultiVoteResultView.setStatus(0);
                return true;

            // Passes the result count under key 14 to the PPT view.
            case 1133:
                if (container0 != null && container0.containsKey(14)) {
                    int resultNum = (Integer) container0.get(14);
                    pptView.onMultiVoteResultUpdate(resultNum);
                }
                return true;

            // After a multi-vote submit, the returned data both fills the submit view and sets the
            // clear-error state.
            case 1134:
                if (container0 != null && container0.containsKey(4)) {
                    SubmitMultiVotingBean.Data data = (SubmitMultiVotingBean.Data) container0.get(4);
                    pptView.showSubmittedMultitest(data);
                    setClearError(data.isMissError());
                }
                pptView.mLiveRoomMultiVoteResultView.setStatus(1);
                return true;

            // `VoteHelper` is notified only when a finish payload exists; without one, the PPT
            // still finishes with null.
            case 1135:
                CrashReport.setUserSceneTag(getContext(), 94478);
                if (container0 != null && container0.containsKey(4)) {
                    MultitestFinishElem multitestFinishElem = (MultitestFinishElem) container0.get(4);
                    VoteHelper.recordMultiVoteEnd(multitestFinishElem.getMultitestId());
                    pptView.onMultitestFinish(multitestFinishElem);
                } else {
                    pptView.onMultitestFinish((MultitestFinishElem) null);
                }
                pptView.mLiveRoomMultiVoteResultView.setStatus(2);
                return true;

            // Shows the multitest report, or calls the same method with null when no report data
            // came.
            case 1136:
                if (container0 != null && container0.containsKey(4)) {
                    MultitestReportBean.Data data = (MultitestReportBean.Data) container0.get(4);
                    pptView.showMultitestReport(data);
                    return true;
                }
                pptView.showMultitestReport((MultitestReportBean.Data) null);
                return true;

            // Opens the share-idea view for the pushed vote id and the current room title.
            case 1137:
                CrashReport.setUserSceneTag(getContext(), 95129);
                if (container0 != null && container0.containsKey(4)) {
                    VotePushElem votePushElem = (VotePushElem) container0.get(4);
                    pptView.shareIdeaView.show(votePushElem.getVoteId(), ScreenLiveRoom.this.roomTitle);
                }
                return true;

            //图分享图片构造成功结果回调
            case 1138:
                if (container0 != null && container0.containsKey(43)) {
                    pptView.shareIdeaView.getShareIdeaImageSuccess((String) container0.get(43));
                }
                return true;

            // Passes a feedback message to the share-idea view.
            case 1139:
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
                    ShareIdeaFeedback shareIdeaFeedback = (ShareIdeaFeedback) container0.get(4);
                    boolean isMe = shareIdeaFeedback.getStudentId() == PersonManager.getInstance().getUserId();
                    pptView.shareIdeaView.read(isMe);
                }
                return true;

            // Shows an excellent-combo payload in the chat view.
            case 1144:
                if (container0 != null && container0.containsKey(4)) {
                    mLiveRoomChatView.showExcellentCombo((ExcellentCombo) container0.get(4));
                }
                return true;

            // Shows the clear-error badge with the current shared coin count and makes the honor
            // view visible.
            case 1145:
                pptView.bottomMenuView.showClearError(StateLiveRoom.missErrorCoin);
                pptView.bottomMenuView.show();
                return true;

            // Hides the clear-error badge.
            case 1146:
                pptView.bottomMenuView.hideClearError();
                return true;

            // Shows the game first; the start event is then recorded with the class plan id, game
            // id and the game as JSON. Any exception from statistics is reported and swallowed, so
            // the command still returns true.
            case 1147:
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
                    VoteHelper.showCommuteDialog((VoteCommute) container0.get(4), new DialogInterface.OnDismissListener() {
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
                if (container0 != null && container0.containsKey(4)) {
                    Game gameData = (Game) container0.get(4);
                    if (gameData.getType() == 1) {
                        GameHelper.showGameEndToast(1);
                        hideGame();
                        showGameReport(gameData);
                    } else if (gameData.getType() == 2) {
                        GameHelper.showGameEndToast(2);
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
                if (container0 != null && container0.containsKey(4)) {
                    ClazzCartoon cartoon = (ClazzCartoon) container0.get(4);
                    playCartoon(cartoon);
                }
                return true;

            // Partial mute update: only the keys present change their flag (117, 116 and 118),
            // absent keys keep the old value, and chat status is refreshed once after all of them.
            case 1152:
                if (container0 != null) {
                    if (container0.containsKey(117)) {
                        isPlayerReady = (Boolean) container0.get(117);
                    }
                    if (container0.containsKey(116)) {
                        correctRequested = (Boolean) container0.get(116);
                    }
                    if (container0.containsKey(118)) {
                        isReady = (Boolean) container0.get(118);
                    }
                    updateChatStatus();
                }
                break;

            // Adds a single private message under key 8 and/or replaces the private list under key
            // 10; both may arrive in one container.
            case 1153:
                if (container0 != null && container0.containsKey(8)) {
                    mLiveRoomChatView.addPrivateMessage((Message) container0.get(8), false);
                }
                if (container0 != null && container0.containsKey(10)) {
                    mLiveRoomChatView.updatePrivateMsg((List) container0.get(10));
                }
                return true;

            // The reminder banner shows the message with the team master's name and avatar, and
            // only while the static reminder mode is 1. This case ends with `break`, so it returns
            // false.
            case 1154:
                if (container0 != null && container0.containsKey(8)
                        && ScreenLiveRoom.chatRemindMode == 1) {
                    mLiveRoomChatRemind.setVisibility(VISIBLE);
                    mLiveRoomChatRemind.setMsg((Message) container0.get(8));
                    mLiveRoomChatRemind.setTeacherName(clazzPlan.getTeam().getMaster().getUsername());
                    mLiveRoomChatRemind.setAvatar(clazzPlan.getTeam().getMaster().getAvatar_url());
                }
                break;

            // Speaker result; skipped while vote results are hidden.
            case 1160:
                if (!isVoteResultHidden() && container0 != null && container0.containsKey(4)) {
                    SpeakerResultBean.DataBean speakerResultBean = (SpeakerResultBean.DataBean) container0.get(4);
                    pptView.showSpeakResult(speakerResultBean);
                }
                return true;

            // Conversation test result; skipped while vote results are hidden.
            case 1161:
                if (!isVoteResultHidden() && container0 != null && container0.containsKey(4)) {
                    ConversationTestBean.DataBean conversationTestBean = (ConversationTestBean.DataBean) container0.get(4);
                    pptView.showConversationTestResult(conversationTestBean);
                }
                return true;

            // The payload is type-checked before the cast, so a wrong element type is ignored. The
            // previous vote result view is closed before the read-aloud view opens.
            case 1162:
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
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
                if (container0 != null && container0.containsKey(4)) {
                    DanmakuElem elem = (DanmakuElem) container0.get(4);
                    ScreenLiveRoom.this.contentView.danmakuView.sendSystemDanmaku(elem, false);
                }
                return true;

            // Hides the clear-error badge before showing the have-idea prompt.
            case 1168:
                pptView.bottomMenuView.hideClearError();
                PrerogativeHelper.showAutoMineIncome(ScreenLiveRoom.this.activity);
                return true;

            // Shows the honor pop from the `PrerogativeModel` under key 4.
            case 1169:
                if (container0 != null && container0.containsKey(4))
                    PrerogativeHelper.updatePrerogative((PrerogativeModel) container0.get(4));
                return true;

            // Closes the honor pop using the class plan detail under key 4.
            case 1170:
                if (container0 != null && container0.containsKey(4))
                    PrerogativeHelper.setLoseData((ClazzPlanDetailBean.DataBean) container0.get(4));
                return true;

            case 1171:
                if (container0 != null && container0.containsKey(4)) {
                    PraiseStudentElem elem = (PraiseStudentElem) container0.get(4);
                }
                return true;

            // Opens the small-teacher menu for a received small-teacher payload.
            case 1172:
                if (container0 != null && container0.containsKey(4)) {
                    showSmallTeacherMenu((ReceiveSmallTeacher) container0.get(4));
                }
                return true;

            // Only title types 2 and 3 show the medal dialog, which stays up for 5000 ms; other
            // types are consumed silently.
            case 1173:
                if (container0 != null && container0.containsKey(4)) {
                    TeacherTitleElem elem = (TeacherTitleElem) container0.get(4);
                    if (elem.getType() != 2 && elem.getType() != 3) {
                        return true;
                    }
                    new SmallTeacherMedalDialog(ScreenLiveRoom.this.activity, elem).showDelayed(5000L);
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
                if (container0 != null && container0.containsKey(4)) {
                    ClazzPkCreateElem elem = (ClazzPkCreateElem) container0.get(4);
                    ClazzPkScoreUpdateElem scoreElem = elem.createClazzPkScoreElem();
                    ContestHelper.recordContestStart(String.valueOf(elem.getPoints_contest_id()));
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
                    if (container0.containsKey(4)) {
                        ClazzPkScoreUpdateElem elem = (ClazzPkScoreUpdateElem) container0.get(4);
                        elem.setStatus(1);
                        showPkSuspensionView(elem);
                        return true;
                    }
                    if (container0.containsKey(14) && mPkSuspensionView == null) {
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
                    if (container0.containsKey(4)) {
                        ClazzPkFinishElem elem = (ClazzPkFinishElem) container0.get(4);
                        ContestHelper.recordContestEnd(String.valueOf(elem.getPoints_contest_id()));
                        ClazzPkScoreUpdateElem scoreElem = new ClazzPkScoreUpdateElem();
                        scoreElem.setPoints_contest_id(elem.getPoints_contest_id());
                        scoreElem.setStatus(2);
                        showPkSuspensionView(scoreElem);
                        return true;
                    }
                    if (container0.containsKey(14) && mPkSuspensionView == null) {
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
                StorageService.getInstance().getUserPreferences()
                        .setLowMemoryTip(String.valueOf(System.currentTimeMillis()));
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
                if (container0 != null && container0.containsKey(4)) {
                    showRouteLinkIcon((LiveHeartBeatResultBean.DataBean.RouteLinkBean) container0.get(4));
                    return true;
                }
                hideRouteLinkIcon();
                return true;

            case 1180:
                commitReadAloud();
                return true;

            case 1181:
                commitLastSentence();
                return true;

            // Removes the message under key 8 from the chat list.
            case 1182:
                if (container0 != null && container0.containsKey(8)) {
                    mLiveRoomChatView.deleteMessage((Message) container0.get(8));
                }
                return true;

            // Ignored while the test dialog is already showing or when no payload exists. The
            // dialog is made once and reused, and it receives the whole container rather than just
            // key 4.
            case 1183: {
                if (onlineTestDialog != null && onlineTestDialog.isShowing()
                        || container0 == null || !container0.containsKey(4)) {
                    return true;
                }
                if (onlineTestDialog == null) {
                    onlineTestDialog = new OnlineTestDialog(getContext(), null);
                }
                onlineTestDialog.onContainersUpdated(container0, null);
                onlineTestDialog.show();
                return true;
            }

            // Finishes the online test only if its dialog was ever created.
            case 1184: {
                if (onlineTestDialog != null) {
                    onlineTestDialog.showCloseButton();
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
                        RoomEnterUtil.enterRoomByPlan(ContentView.this.getContext(), Integer.parseInt(ScreenLiveRoom.this.clazzPlanId));
                        ScreenLiveRoom.this.exitAlarmDisabled = true;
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
                restartPlay();
                break;

            // Plays the note animation on the title bar's note icon, then forwards the same
            // command to the notes list if it exists.
            case 1158:
                showNoteSuccess(ScreenLiveRoom.this.contentView.mLiveRoomTitleView.getIv_MyNote()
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
                    Cargo cargo = Cargo.create();
                    cargo.put(-1, "已开启护眼模式");
                    MainToastFactory.getInstance().getToast().receiveCommand(-2, cargo, null);
                    cargo.clear();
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
                Glide.with(getContext()).load(routeLink.getIcon()).asBitmap().placeholder(R.mipmap.ic_launcher).into(new TransformationUtils(imageView));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap sends command 1627 to the screen observer with the link's param under
                    // key 4, then clears the cargo.
                    Cargo cargo = Cargo.create();
                    cargo.put(4, routeLink.getParam());
                    ScreenLiveRoom.this.observer.handleMessage(1627, cargo, null);
                    cargo.clear();
                }
            });
            tipDialog = new SingleContentTipDialog(getContext());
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
            if (correctDialog != null) {
                // A visible correcting dialog stays on screen until the user taps the tip's
                // button, which then hides it, and a stop statistic is recorded with the plan id
                // and patrol id; a dialog that is not showing is simply dropped.
                if (correctDialog.isShowing()) {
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
                    correctDialog = null;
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
                String host = normalUrl.split("/")[2];
                netPingService.ping(host);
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
            Date start_time = TimeUtil.parseDateTime(clazzPlan.getStartTime());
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
                    showActiveState();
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
                    Date realStartTime = TimeUtil.parseDateTime(clazzPlan.getRealStartTime());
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
                            .put("k2", "status", "标清".equals(bitrateName) ? "0" : "1")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                    showBitrateMenu();
                }
            });
            String bitRate = StorageService.getInstance().getUserPreferences().getBitrate();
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
            StorageService.getInstance().getUserPreferences().setBitrate(bitrateName);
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

    /**
     * Outer screen whose fields the inner ContentView reads and writes directly: the clazz plan id,
     * the timer helper refreshed on every measure pass, the screenshot statistics action and the
     * background playback flag. It also declares itself a ScreenRotateHelper.ScreenRotateListener.
     */

    /**
     * Patch slot passed to every PatchProxy.proxy call in this class; each inner and anonymous
     * class keeps its own separate slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and reachable from outside; ContentView writes it too.
     */
    public static int gameId = 0;
    private boolean showNickname;
    private long startTime;
    /**
     * ContentView.onMeasure refreshes its active time, so each layout pass counts as activity.
     */
    private LiveTimerHelper timerHelper = new LiveTimerHelper();
    /*
     * Runs a live-class screen whose inner content view places interactive panels over the slide view:
     * a small-teacher menu with its receive and correction dialogs, a role-picking dialogue exercise,
     * and a read-aloud exercise. Each panel is inserted into the slide view just beneath its counting
     * view. On hide, the panel is removed and its field is nulled, so a null field means that panel is
     * closed. The small-teacher flow keeps the last received message in receivedTeacher, and both
     * dialogs read it, so the menu must be shown before either dialog. Exercise results go to the
     * outer screen's command receiver in a pooled Cargo, and the live player stays muted while a
     * recording runs.
     */


    private String extraText;
    /*
     * Runs the live-class screen: its inner content view wires the on-screen controls, the live
     * player's audio, play and network callbacks, and a network ping service, then turns user actions
     * and player events into numbered messages sent to `observer` in `Cargo` objects. Player events
     * pass first through `timerHelper`, then a switch that updates UI and timing marks, and are then
     * always forwarded. Several public static fields carry state for other code. `initListeners`
     * dereferences `livePlayer`, `pptView`, `editView`, `fillingInputView`, `pptErrorView` and the
     * title and chat views without null checks, so they must exist before it runs.
     */

    /**
     * Screen for one live class; also registered as a rotation listener through `ScreenRotateHelper`.
     */


    /**
     * Marks taken with `getElapsedLiveTime()` on player events; the first-frame report derives its
     * durations from them. Example: connect 300, decode start 500, decode end 800 report connect
     * 300, decode start 200, decode 300, total 800.
     */
    private long connectTime, decodeStartTime, decodeEndTime;
    private boolean alarmArmed;

    /**
     * Flipped by the title bar's lock button, and its new value is passed straight to `setLock`.
     */
    private boolean fullScreen = false;
    private long lastEventTime = -1L;
    /*
     * Drives a live classroom screen whose inner ContentView widget reacts to classroom events: it
     * offers a switch to a lower bitrate, shows short-lived overlays and reward animations with sound,
     * toggles the title, menu and board panels, and runs the microphone connect flow. A start-connect
     * message stores its id in the shared static connectId, and queue updates pick the current
     * speaker. Only when that speaker is the signed-in user does the view join an RtcEngine channel
     * and mute the live player; otherwise it leaves the channel and schedules an unmute. Before
     * joining, call volume is scaled from the music stream. Every method first calls PatchProxy.proxy
     * and skips its own body when the result reports isSupported.
     */

    /**
     * Receives rotation callbacks as a ScreenRotateHelper.ScreenRotateListener and owns the lottieView
     * and the static connect id that ContentView reads and writes directly.
     */

    private boolean active;
    private String primaryText;
    private String secondaryText;
    private Speaker currentSpeaker;
    private long endTime;
    private long lastPlayTime;
    private long lastStopTime;
    private String pendingText = "";
    /*
     * Reports the live room's real-time audio channel activity to the statistics pipeline.
     * ScreenLiveRoom holds the class plan id, and the static connectId is shared by every instance;
     * the inner ContentView widget owns the RTC engine wiring. ContentView's initRtcEventHandler
     * builds one IRtcEngineEventHandler and adds it to the engine returned by getRtcEngine(). About a
     * dozen engine callbacks each build an EventObject through SszStatisticsManager, fill it with
     * clazzPlanId, connectId and the callback's own arguments, and record it; the rest only forward to
     * the base handler. Leaving the channel also hands control back to ContentView. Nearly every
     * method first asks Robust's PatchProxy whether a redirect takes over, and returns early if one
     * does.
     */

    /**
     * A DefaultScreen that also receives rotation callbacks as a
     * ScreenRotateHelper.ScreenRotateListener. Its clazzPlanId field and the static connectId are the
     * two identifiers that every RTC statistics event built in ContentView carries.
     */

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

    public static int pendingMode = 0;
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

    //直播间


    public static long liveStartTime;

    /**
     * Set to true by case 1125 before it posts work to the main thread; the posted callback reads
     * it again at delivery time, so a later change to false turns the show into a hide.
     */
    private boolean honorVisible;
}
