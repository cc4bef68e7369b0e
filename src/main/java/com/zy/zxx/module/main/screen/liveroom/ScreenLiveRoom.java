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

public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {
    /**
     * Static, so it is shared by every instance; updateConnectId writes it only while it is still
     * below 1.
     */
    public static int connectId;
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
    private LDLiveNetPingService pingService;
    private LiveTimerHelper liveTimerHelper = new LiveTimerHelper();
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
        PrerogativeHelper.bindScreenshotAction(screenshotAction);
        LiveCommonHelper.init(context);
        // Orientation starts locked when RoomUtil asks for it, and onRotate then ignores sensor
        // changes.
        if (RoomUtil.shouldLockOrientation()) {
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
        AlarmTimer.cancelAlarm(getContext(), "com.galvevio.TIMER_ACTION");
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Casts the context to Activity, so this screen must be hosted by an Activity. Orientation
        // 0 is landscape, and onExit sets it back to portrait (1).
        SystemBarCompat.enterFullScreen((Activity) getContext());
        ((Activity) getContext()).setRequestedOrientation(0);
        screenRotateHelper.start();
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
        DistractionHelper.startMonitor();
        cancelExitAlarm();
        liveTimerHelper.startTimer();
    }

    @Override
    public void onExit() {
        super.onExit();
        SystemBarCompat.exitFullScreen((Activity) getContext());
        // Locks orientation before stopping the rotate helper, so a late onRotate callback cannot
        // turn the activity away from portrait; nothing shown unlocks it again.
        orientationLocked = true;
        screenRotateHelper.stop();
        ((Activity) getContext()).setRequestedOrientation(1);
        contentView.setKeepScreenOn(false);
        contentView.setLiveState(false, 0L);
        liveTimerHelper.stopTimer();
        contentView.pptView.mLiveRoomCountingView.handleClose();
        contentView.mLiveRoomTitleView.hide();
        contentView.releaseConnect();
        contentView.releaseVote();
        // Schedules the alarm unless exitAlarmDisabled was set, then clears the flag so the next
        // exit schedules it normally.
        scheduleExitAlarm();
        exitAlarmDisabled = false;
        contentView.releaseAudio();
        contentView.releaseVideo();
        // The player may be null, so it is released only if present.
        if (contentView.player != null) {
            contentView.player.release();
        }
        contentView.releaseViews();
        DialogManager.getInstance().dismissGroup(DialogGroup.Live.class);
        // The tip dialog is dismissed only when it exists and is showing; the other live dialogs
        // were already closed as a group on the line above.
        if (contentView.tipDialog != null && contentView.tipDialog.isShowing()) {
            contentView.tipDialog.dismiss();
        }
        liveTimerHelper.release();
        pingService.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the plan id again on each resume, so the screenshot key and the page record in
        // onPause both use the current class plan.
        clazzPlanId = StateLiveRoom.clazzPlanId;
        screenshotAction.setKey3("clazz_plan_id", clazzPlanId).allowUpload(true).onStartListener(screenContext);
        // Opens a page visit that onPause closes.
        pageStartTime = System.currentTimeMillis();
        contentView.onScreenResume();
        observer.handleCommand(3902, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        screenshotAction.onStopListener();
        // Records only when onResume opened a visit, then resets to -1 so a second onPause without
        // a resume records nothing.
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
    public ViewGroup createContentView() {
        // Stored in contentView, which onEnter, onExit, onResume and receiveCommand all
        // dereference, so this must run before them.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public void onRotate(int orientation) {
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
        dialog.setContent("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u76f4\u64ad\u95f4\u91cd\u8fdb,\u662f\u5426\u9000\u51fa\uff1f");
        dialog.setCancelText("\u53d6\u6d88");
        dialog.setConfirmText("\u786e\u5b9a");
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ScreenLiveRoom.this.sendCommand(-1201, null, null);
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
                        PPTView.this.recordVoteAnswer(PPTView.this.mLiveRoomVotingView.getVoteId(), content);
                        // The content is saved under the question id only when the pushed element
                        // carries a non-empty answer.
                        if (!TextUtils.isEmpty(elem.getAnswer())) {
                            StorageService.getInstance().getPersonPreferences().putString(questionId, content);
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
            ScreenLiveRoom.this.observer.handleCommand(1601, cargo, null);
            // The cargo is cleared right after handleCommand returns, so the observer must read
            // its values during that call.
            cargo.clear();
        }
    }
}
