/*
 * Runs a scripted landscape trial lesson: a teacher intro, a PPT tip, a single-question vote, a
 * mic connection with a loudness check, and an image-upload step, ending on a leave-room panel.
 * ScreenLiveExperience owns the screen lifecycle and turns numbered commands from its observer
 * into steps on ContentView. ContentView turns button taps and child-view callbacks back into
 * observer messages, mostly through sendLiveCommand. createBodyView must run before onEnter,
 * onLeave or receiveCommand, because they use contentView without a null check. One Handler in
 * ContentView carries every delayed task, so clearing it cancels all of them at once.
 */
package com.zy.zxx.module.main.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.statistics.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.DialogManager;
import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.dialog.LikeConnectSuccessDialog;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomShareIdeaNewView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.MicView;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.service.net.bean.LiveExperienceInfoResultBean;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.RecorderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the trial lesson; it adds no bars of its own, and all visible content lives in the
 * ContentView built by createBodyView.
 */
public class ScreenLiveExperience extends Screen
{
    /**
     * Patch hook read by every PatchProxy.proxy guard in this class: when a guard reports
     * isSupported, the method returns at once (with the proxy's result where one is expected) and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private ContentView contentView;

    /**
     * Multi-question test list stored from command 3700 alongside singleTest; it stays null until
     * that command arrives.
     */
    private List<LiveExperienceInfoResultBean.Test> multiTests;

    /**
     * Question shown by showSingleTest; if command 3700 never delivered it, tapping the PPT next
     * button shows a toast instead of a vote.
     */
    private LiveExperienceInfoResultBean.Test singleTest;

    /**
     * The helper's app context is set here, before any body view exists, so components built later
     * can use it.
     */
    public ScreenLiveExperience(Context context, IObserver observer)
    {
        super(context, observer);

        LiveCommonHelper.setAppContext(context);
    }

    @Override
    public void onActivate()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4276, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }

        super.onActivate();
    }

    @Override
    public void onEnter()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4277, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }

        // Order matters: go full screen and landscape first, then keep the screen awake for the
        // whole lesson.
        super.onEnter();

        SystemBarCompat.enterFullScreen((Activity) getContext());
        (((Activity) getContext())).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置为横屏

        contentView.setKeepScreenOn(true);

        // If the root content view is not already MATCH_PARENT in height, it is forced to that and
        // re-laid out so the landscape body fills the window; an already-full root is left
        // untouched.
        ViewGroup.LayoutParams params = (((Activity) getContext()).findViewById(android.R.id.content)).getLayoutParams();
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT)
        {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            (((Activity) getContext()).findViewById(android.R.id.content)).requestLayout();
        }
    }

    @Override
    public void onLeave()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4278, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }

        // Undoes onEnter in reverse: leaves full screen, goes back to portrait and lets the screen
        // sleep again.
        super.onLeave();

        SystemBarCompat.exitFullScreen((Activity) getContext());
        (((Activity) getContext())).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏

        contentView.setKeepScreenOn(false);
        // The player is released here and is only ever created in ContentView's constructor. Any
        // later playRawAudio call throws on the null player, and that exception is passed to
        // ExceptionUtil.
        contentView.releaseMediaPlayer();
        SszStatisticsManager.Click().setEventClass("pre_course")
                .setEventName("pre_course_end")
                .record();

        // Drops every delayed task still on the shared handler (reminders, countdowns, volume
        // polling) so none of them fires after the screen has gone.
        contentView.cancelPendingCallbacks();
        // Stops any loudness check still recording, since its stop task was just dropped.
        try
        {
            contentView.stopRecording();
        }
        catch (Exception e)
        {
            ExceptionUtil.report(e);
        }
        // Closes any dialogs still open in the Live group, such as the tip dialogs posted by
        // showTipDialog.
        DialogManager.getInstance().dismissByClass(DialogGroup.Live.class);
    }

    /**
     * Returns true for every id it handles, including -5, which is taken without action; any other
     * id gives false. Each case reads its payload from data by a fixed key and drives one step on
     * contentView.
     */
    @Override
    public boolean receiveCommand(final int commandId, IContainer data, IContainer extra)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commandId), data, extra}, this, patchRedirect, false, 4279, new Class[]{int.class, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }

        boolean ret = true;
        switch (commandId)
        {
            case 3700:
            {
                try
                {
                    // Key 4 holds the lesson info. A payload of another type throws a
                    // ClassCastException, which the catch below hands to ExceptionUtil, leaving
                    // both test fields unchanged.
                    if (data != null && data.containsKey(4))
                    {
                        LiveExperienceInfoResultBean.Data liveExperienceInfo = (LiveExperienceInfoResultBean.Data) data.get(4);
                        singleTest = liveExperienceInfo.getSingleTest();
                        multiTests = liveExperienceInfo.getMultiTest();
                        // Showing the teacher tip starts the guided flow; its next button leads to
                        // the PPT tip.
                        contentView.showTeacherTip();
                    }
                }
                catch (Exception e)
                {
                    ExceptionUtil.report(e);
                }
            }
            break;
            case 3701:
            {
                // The success dialog always shows; the mic view is told only if it still exists,
                // since status 3 below removes it.
                new LikeConnectSuccessDialog(getContext(), true, PersonManager.getInstance().getUsername()).show();
                if (contentView != null && contentView.micView != null)
                {
                    contentView.micView.likeConnectSuccess(1);
                }
            }
            break;
            case 3702:
            {
                if (data != null && data.containsKey(43))
                {
                    String imageUrl = (String) data.get(43);
                    contentView.showXuntangImage(imageUrl);
                }
            }
            break;
            case 3703:
            {
                // Key 64 carries a status code that says which step just finished; unknown codes
                // are ignored.
                if (data != null && data.containsKey(64))
                {
                    int status = (int) data.get(64);

                    switch (status)
                    {
                        // Status 2019 ends the single vote: the voting view is detached and
                        // dropped, then the mic tip and mic view appear. The tip is made
                        // non-clickable straight away.
                        case 2019:
                        {
                            contentView.mPptLayout.removeView(contentView.votingView);
                            contentView.votingView = null;

                            contentView.showMicTip();
                            contentView.showMicView();
                            contentView.mMicTip.setClickable(false);
                        }
                        break;
                        // Status 2 does the same for the multi-vote view, but also plays the mic
                        // intro sound. The mic tip becomes non-clickable only when that sound
                        // finishes.
                        case 2:
                        {
                            contentView.mPptLayout.removeView(contentView.multiVotingView);
                            contentView.multiVotingView = null;

                            contentView.showMicTip();
                            contentView.showMicView();

                            // 连麦测试
                            contentView.playRawAudioOnly(R.raw.live_mic, new MediaPlayer.OnCompletionListener()
                            {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onCompletion(MediaPlayer mp)
                                {
                                    if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 4281, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported)
                                    {
                                        return;
                                    }

                                    contentView.mMicTip.setClickable(false);
                                }
                            });
                        }
                        break;
                        // Status 3 ends the mic step. The mic background and view are hidden at
                        // once, and the view's listener is detached.
                        case 3:
                        {
                            contentView.mMicBg.setVisibility(View.GONE);
                            contentView.micView.cleanListener();
                            contentView.micView.setVisibility(View.GONE);
                            // Removal and nulling of micView are posted to run later; until then
                            // micView still points at the hidden view.
                            post(new Runnable()
                            {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void run()
                                {
                                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4282, new Class[0], Void.TYPE).isSupported)
                                    {
                                        return;
                                    }

                                    contentView.mPptLayout.removeView(contentView.micView);
                                    contentView.micView = null;
                                }
                            });

                            // Moves on to the image-upload step: its tip (which also schedules a
                            // reminder) and the share-idea panel are shown, and the tip is made
                            // non-clickable.
                            contentView.showXuntangTip();
                            contentView.showShareIdeaView();
                            contentView.mXuntangTip.setClickable(false);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
            break;
            case 3704:
            {
                // Posts the upload reminder; like every tip dialog, it appears only after the
                // twenty-second delay in showTipDialog.
                contentView.showTipDialog("请上传一张图片完成巡堂互动");
            }
            break;
            case -5:
            {
                // consumed without further action
            }
            break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public ViewGroup createBodyView()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4280, new Class[0], ViewGroup.class);
        if (result.isSupported)
        {
            return (ViewGroup) result.result;
        }

        // The only place contentView is assigned; the lifecycle and command methods depend on this
        // having run.
        contentView = new ContentView(getContext());
        return contentView;
    }

    /**
     * No status bar view is supplied, which fits the full-screen landscape mode set in onEnter.
     */
    @Override
    public View createStatusBarView()
    {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar()
    {
        return null;
    }

    @Override
    public BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean()
    {
        return null;
    }

    @Override
    public int getPadeId()
    {
        return 111419;
    }

    /**
     * Root view for the lesson. It inflates the layout, binds its views, and holds the child views
     * added and removed as steps change, plus the recorder, media player and one shared handler.
     * Its private methods are called directly by the outer screen's command handling.
     */
    public class ContentView extends FrameLayout implements PermissionRequestTarget
    {
        public static ChangeQuickRedirect patchRedirect;
        @BindView(R.id.pptBg)
        ImageView mPptBg;
        @BindView(R.id.pptNext)
        CustomButton mPptNext;
        @BindView(R.id.teacherNext)
        CustomButton mTeacherNext;
        @BindView(R.id.micTip)
        RelativeLayout mMicTip;
        @BindView(R.id.xuntangTip)
        RelativeLayout mXuntangTip;
        @BindView(R.id.pptLayout)
        FrameLayout mPptLayout;
        @BindView(R.id.xuntangImage)
        ImageView mXuntangImage;
        @BindView(R.id.finishXuntang)
        CustomButton mFinishXuntang;
        @BindView(R.id.xuntangLayout)
        RelativeLayout mXuntangLayout;
        @BindView(R.id.teacherText)
        ImageView mTeacherText;
        @BindView(R.id.pptText)
        ImageView mPptText;
        @BindView(R.id.micText)
        ImageView mMicText;
        @BindView(R.id.xuntangText)
        ImageView mXuntangText;
        @BindView(R.id.teacherTip)
        RelativeLayout mTeacherTip;
        @BindView(R.id.pptTip)
        RelativeLayout mPptTip;
        @BindView(R.id.leaveRoom)
        CustomButton mLeaveRoom;
        @BindView(R.id.endClassLayout)
        RelativeLayout mEndClassLayout;
        @BindView(R.id.micBg)
        RelativeLayout mMicBg;
        @BindView(R.id.tvMsg)
        TextView mTvMsg;

        /**
         * The four step views below are created on demand, added to mPptLayout, and set back to
         * null by the outer class when their step ends.
         */
        private LiveRoomVotingView votingView;
        private LiveRoomMultiVotingView multiVotingView;
        private LiveRoomShareIdeaNewView shareIdeaView;
        private MicView micView;
        /**
         * Records to a fixed file in the audio directory; it is used only for the loudness check
         * before a mic connection.
         */
        private final RecorderUtil recorder;
        private MediaPlayer mediaPlayer;

        /**
         * Shared by every delayed task in this view. Any removeCallbacksAndMessages(null) call, in
         * stopRecording or cancelPendingCallbacks, cancels all of them together.
         */
        public Handler handler = new Handler();

        /**
         * Set by sampleVolume once a sample is loud enough, and read five seconds after
         * startVoiceCheck begins. No code shown here sets it back to false.
         */
        private boolean voiceDetected = false;

        /**
         * Seconds left on the button countdown; it is shared, so a second countdown started while
         * one runs overwrites it.
         */
        private int countdownSeconds = 0;

        /**
         * Built once by getBottomOperaSelectPopupWindow and reused on every share tap.
         */
        private BottomOperaSelectPopupWindow operaPopup;

        /**
         * Inflation must come before ButterKnife.bind, because binding looks up the ids inside the
         * just-inflated layout.
         */
        public ContentView(Context context)
        {
            super(context);

            LayoutInflater.from(getContext())
                    .inflate(R.layout.live_experience_content_view, ContentView.this);

            ButterKnife.bind(this);

            // Starts the message line with a grey system prefix, rendered through Html.fromHtml.
            mTvMsg.setText(Html.fromHtml("<font color=\"#b2b2b2\">" + "系统提示：" + "</font>" + "欢迎来到示例学堂体验直播课"));

            File audioFile = FileUtil.getFile(FileUtil.Path.audioDir + "testAudio");
            recorder = new RecorderUtil(audioFile.getPath());

            // The single MediaPlayer is made here and reused by every playRawAudio call until
            // releaseMediaPlayer drops it.
            createMediaPlayer();

            SszStatisticsManager.Page().setEventClass("pre_course")
                    .setEventName("pre_course_main")
                    .record();
        }

        /**
         * Samples the recorder's peak amplitude and converts it to decibels as
         * 20·log10(amplitude). Peaks of 1 or less count as 0 dB. Above 40 dB, meaning a peak over
         * 100, voice is marked as detected. For example, a peak of 1000 gives 60 dB and sets the
         * flag.
         */
        private void sampleVolume()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4283, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            // If the recorder or its inner recorder is missing, nothing is sampled and polling
            // stops, because no next sample is posted.
            if ((recorder != null) && (recorder.getRecorder() != null))
            {
                try
                {
                    double maxAmplitude = (double) recorder.getRecorder().getMaxAmplitude() / 1;
                    double dbValue = 0;
                    if (maxAmplitude > 1)
                    {
                        dbValue = 20 * Math.log10(maxAmplitude);
                    }
                    LogUtil.info("abc", "分贝值：" + dbValue);
                    if (dbValue > 40)
                    {
                        voiceDetected = true;
                    }

                    // Schedules the next sample 100 ms later, so about fifty samples fall inside
                    // the five-second check window.
                    handler.postDelayed(volumeCheckTask, 100);
                }
                catch (Exception e)
                {
                    // A sampling error counts as voice detected, so the learner is not blocked,
                    // and polling stops because nothing is re-posted.
                    voiceDetected = true;
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }
        }

        /**
         * Starts recording, polls the volume every 100 ms, and after five seconds stops recording
         * and decides the outcome. It can be called again from the low-volume dialog's button,
         * starting a fresh five-second window.
         */
        private void startVoiceCheck()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4284, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            recorder.start();

            // Posts the speak-into-the-mic reminder for twenty seconds later. The stopRecording
            // call at five seconds clears the shared handler, which also drops this reminder.
            showTipDialog("未检测到有语音输入，请对着麦克风说话");

            if (handler != null)
            {
                handler.post(volumeCheckTask);
            }
            if (handler != null)
            {
                handler.postDelayed(new Runnable()
                {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run()
                    {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4319, new Class[0], Void.TYPE).isSupported)
                        {
                            return;
                        }

                        // Stops the recorder and clears the handler, ending the polling loop
                        // before the result is read.
                        stopRecording();

                        // If any sample passed 40 dB, the mic view moves on to its end-connection
                        // state; otherwise a low-volume dialog offers a retry.
                        if (voiceDetected)
                        {
                            if (micView != null)
                            {
                                micView.readToEndConnect();
                            }
                        }
                        else
                        {
                            CommonTipsDialog dialog = new CommonTipsDialog(
                                    getContext(),
                                    new CommonTipsDialog.Model("音量过小，请调高音量再尝试一次吧", null, null)
                            );
                            dialog.setOnButtonClickListener(new CommonTipsDialog.OnButtonClickListener()
                            {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onButtonClick(View view)
                                {
                                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4320, new Class[]{View.class}, Void.TYPE).isSupported)
                                    {
                                        return;
                                    }

                                    // The retry restarts the whole check: a new recording, new
                                    // polling, and a new five-second verdict.
                                    startVoiceCheck();
                                }
                            });
                            dialog.show();
                        }
                    }
                }, 5000);
            }
        }

        /**
         * Stops recording and clears every callback on the shared handler, not just the volume
         * poll.
         */
        public void stopRecording()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4285, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            recorder.stop();
            if (handler != null)
            {
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Polling task that sampleVolume re-posts to itself; posting it once starts the loop.
         */
        public Runnable volumeCheckTask = new Runnable()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run()
            {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4318, new Class[0], Void.TYPE).isSupported)
                {
                    return;
                }
                sampleVolume();
            }
        };

        private void createMediaPlayer()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4286, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            mediaPlayer = new MediaPlayer();
        }

        /**
         * Plays a raw resource through the shared player. Playback begins only in prepareListener,
         * after the asynchronous prepare finishes, so a listener that does not call start leaves
         * the player silent.
         */
        public void playRawAudio(int resId, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener prepareListener)
        {
            if (PatchProxy.proxy(new Object[]{new Integer(resId), completionListener, prepareListener}, this, patchRedirect, false, 4287, new Class[]{int.class, MediaPlayer.OnCompletionListener.class, MediaPlayer.OnPreparedListener.class}, Void.TYPE).isSupported)
            {
                return;
            }

            try
            {
                AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(resId);
                // A null descriptor means there is nothing to play, and the player is left as it
                // was.
                if (afd == null)
                {
                    return;
                }

                // The player is reset first so it can take a new data source even if it has
                // already played or failed.
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnPreparedListener(prepareListener);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed as soon as the source is set; the player reads the
                // resource from the offset and length given.
                afd.close();
                // The call returns at once; start and any countdown happen later in onPrepared.
                mediaPlayer.prepareAsync();

            }
            catch (Exception e)
            {
                ExceptionUtil.report(e);
            }
        }

        /**
         * Plays a raw sound and, if a button is given, counts down on it once playback starts. The
         * button gets a numbered label each second and is enabled again when the count runs out.
         */
        public void playRawAudioWithCountdown(int resId, MediaPlayer.OnCompletionListener completionListener, final CustomButton button)
        {
            if (PatchProxy.proxy(new Object[]{new Integer(resId), completionListener, button}, this, patchRedirect, false, 4288, new Class[]{int.class, MediaPlayer.OnCompletionListener.class, CustomButton.class}, Void.TYPE).isSupported)
            {
                return;
            }

            playRawAudio(resId, completionListener, new MediaPlayer.OnPreparedListener()
            {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 4321, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported)
                    {
                        return;
                    }

                    if (mediaPlayer != null)
                    {
                        mediaPlayer.start();
                    }

                    // The count is the duration in whole seconds plus one second of margin. For a
                    // 4500 ms clip, 4500/1000 + 1 = 5, so the button shows 5, 4, 3, 2, 1 at
                    // one-second steps and is enabled on the sixth run, five seconds after
                    // playback starts.
                    if (button != null)
                    {
                        //多倒计时1秒兜底
                        countdownSeconds = (mp.getDuration() / 1000) + 1;
                        handler.post(new Runnable()
                        {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run()
                            {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4322, new Class[0], Void.TYPE).isSupported)
                                {
                                    return;
                                }

                                // The task re-posts itself before decrementing, so each run shows
                                // the current value and the next run shows one less.
                                if (countdownSeconds > 0)
                                {
                                    button.setText(String.format("下一步（%d）", countdownSeconds));
                                    handler.postDelayed(this, 1000);
                                    countdownSeconds--;
                                }
                                else
                                {
                                    // At zero the plain label returns and the button is
                                    // re-enabled; a cleared handler stops the countdown before
                                    // this point, leaving the numbered label.
                                    button.setText("下一步");
                                    button.setEnabled(true);
                                }
                            }
                        });
                    }
                }
            });
        }


        /**
         * The same path with no button, so the sound plays and only completionListener reacts.
         */
        public void playRawAudioOnly(int resId, MediaPlayer.OnCompletionListener completionListener)
        {
            if (PatchProxy.proxy(new Object[]{new Integer(resId), completionListener}, this, patchRedirect, false, 4289, new Class[]{int.class, MediaPlayer.OnCompletionListener.class}, Void.TYPE).isSupported)
            {
                return;
            }

            playRawAudioWithCountdown(resId, completionListener, null);
        }

        /**
         * Stops and releases the shared player and clears the field. A second call, or a call
         * after a failed release, throws on the null player, and the exception goes to
         * ExceptionUtil.
         */
        public void releaseMediaPlayer()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4291, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            try
            {
                try
                {
                    mediaPlayer.stop();
                }
                catch (IllegalStateException e)
                {
                    // The player never started, so there is nothing to stop.
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            catch (Exception e)
            {
                ExceptionUtil.report(e);
            }
        }

        /**
         * Shows the single question as the PPT image and adds an option-voting panel at the bottom
         * of mPptLayout. Submitting an answer sends command 1 to the observer.
         */
        private void showSingleTest()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4292, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            // Without question data, only a toast is shown and no voting view is added, so the
            // status-2019 cleanup has no view to remove.
            if (singleTest == null)
            {
                Toast.makeText(getContext(), "获取单题测失败", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Glide.with(getContext())
                        .load(singleTest.getQuestionUrl())
                        .asBitmap()
                        .placeholder(R.drawable.defalut_image_loading)
                        .error(R.drawable.defalut_image_loading)
                        .into(mPptBg);

                // Full width, content height, anchored to the bottom so the panel sits under the
                // question image.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;

                votingView = (LiveRoomVotingView) LayoutInflater.from(getContext())
                        .inflate(R.layout.live_room_voting_view, null);
                votingView.setLayoutParams(lp);

                mPptLayout.addView(votingView);

                List<String> options = new ArrayList<>();
                // The option keys are passed to the voting view in the order the question data
                // lists them.
                for (LiveExperienceInfoResultBean.Option option : singleTest.getOptions())
                {
                    options.add(option.getKey());
                }
                votingView.setOptions(options);
                votingView.setTextNumBgTransparent();

                votingView.setListener(new LiveRoomVotingView.LiveRoomVotingViewListener()
                {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onBtnUploadClick(String answer)
                    {
                        if (PatchProxy.proxy(new Object[]{answer}, this, patchRedirect, false, 4323, new Class[]{String.class}, Void.TYPE).isSupported)
                        {
                            return;
                        }

                        // The question image is replaced by the normal PPT background once an
                        // answer is sent.
                        mPptBg.setImageResource(R.drawable.ppt_bg_normal);
                        // Command 1 with arg 1 carries the chosen answer to the observer; the
                        // observer then sends status 2019 to end this step.
                        sendLiveCommand(1, 1, answer);

                        SszStatisticsManager.Click().setEventClass("pre_course")
                                .setEventName("pre_course_singletest")
                                .record();
                        // The answer completes the step, so the pending vote reminder is
                        // cancelled.
                        cancelPendingCallbacks();
                    }
                });

                // Reminds the learner to answer if nothing happens within twenty seconds.
                showTipDialog("请选择答案提交，完成单测评互动环节");
            }
        }

        /**
         * Schedules a tip dialog twenty seconds out. Pressing its button schedules the same tip
         * again, so the reminder repeats every twenty seconds until cancelPendingCallbacks or
         * stopRecording clears the handler. Each call adds another independent chain.
         */
        private void showTipDialog(final String message)
        {
            if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 4293, new Class[]{String.class}, Void.TYPE).isSupported)
            {
                return;
            }

            Runnable task = new Runnable()
            {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run()
                {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4324, new Class[0], Void.TYPE).isSupported)
                    {
                        return;
                    }

                    // Errors while building or showing the dialog go to ExceptionUtil; after such
                    // an error this reminder chain stops, because nothing is re-posted.
                    try
                    {
                        CommonTipsDialog dialog = new CommonTipsDialog(
                                getContext(),
                                new CommonTipsDialog.Model(message, null, null, R.drawable.live_experience_tip_top_img)
                        );
                        dialog.setOnButtonClickListener(new CommonTipsDialog.OnButtonClickListener()
                        {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onButtonClick(View view)
                            {
                                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4325, new Class[]{View.class}, Void.TYPE).isSupported)
                                {
                                    return;
                                }

                                showTipDialog(message);
                            }
                        });
                        dialog.show();
                    }
                    catch (Exception e)
                    {
                        ExceptionUtil.report(e);
                    }
                }
            };

            // Runs on the shared handler, so the reminder is cancelled along with every other
            // pending task.
            handler.postDelayed(task, 20000);
        }

        /**
         * Removes every callback and message on the shared handler; each step calls this once the
         * learner has finished it.
         */
        final void cancelPendingCallbacks()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4294, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            if (handler != null)
            {
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Packs a step command, an int argument and a text message into a Cargo under keys 64, 29
         * and 15, and sends it to the observer as message 4002.
         */
        void sendLiveCommand(int commandId, int arg1, String message)
        {
            if (PatchProxy.proxy(new Object[]{new Integer(commandId), new Integer(arg1), message}, this, patchRedirect, false, 4295, new Class[]{int.class, int.class, String.class}, Void.TYPE).isSupported)
            {
                return;
            }

            Cargo container = Cargo.create();
            container.put(64, Integer.valueOf(commandId));
            container.put(29, Integer.valueOf(arg1));
            container.put(15, message);
            observer.handleMessage(4002, container, null);
            // The Cargo is cleared as soon as handleMessage returns, so the observer must read the
            // values during that call and not keep the container.
            container.clear();
        }

        /**
         * Adds a bottom-anchored MicView in lesson mode with the user hidden, no mic connection
         * and no queue. Its listener starts the loudness check or ends the connection.
         */
        private void showMicView()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4297, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            // A fresh view is built on each call, and the observer is passed in so the view can
            // report to it directly.
            micView = new MicView(getContext());
            micView.setObserver(observer);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;

            micView.setLayoutParams(lp);

            mPptLayout.addView(micView);
            micView.setLiveExperienceMode(true);
            micView.setContentShow(true);

            micView.hideUser();
            micView.showTip();

            micView.setIsMeOnMic(false);
            micView.setIsBeQueuing(false);
            micView.setListener(new MicView.Listener()
            {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void clickRequestConnect()
                {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4327, new Class[0], Void.TYPE).isSupported)
                    {
                        return;
                    }

                    // Requesting a connection hides the tip, shows the mic background and starts
                    // the five-second loudness check.
                    mMicTip.setVisibility(GONE);
                    mMicBg.setVisibility(VISIBLE);
                    startVoiceCheck();

                    SszStatisticsManager.Click().setEventClass("pre_course")
                            .setEventName("pre_course_connection_start")
                            .record();
                }

                @Override
                public void clickEndConnect()
                {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4328, new Class[0], Void.TYPE).isSupported)
                    {
                        return;
                    }

                    // Ending the connection sends command 3; the observer answers with status 3,
                    // which removes this view.
                    sendLiveCommand(3, 0, "");

                    SszStatisticsManager.Click().setEventClass("pre_course")
                            .setEventName("pre_course_connection_end")
                            .record();
                    cancelPendingCallbacks();
                }
            });
        }

        /**
         * Adds a bottom-anchored share-idea panel. Its share action opens the photo-source popup.
         * The finish button later hides this panel, so it must exist before that tap.
         */
        private void showShareIdeaView()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4298, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            shareIdeaView = new LiveRoomShareIdeaNewView(getContext(), observer);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;

            shareIdeaView.setLayoutParams(lp);

            shareIdeaView.setOnShareIdeaListener(new View.OnClickListener()
            {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view)
                {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4329, new Class[]{View.class}, Void.TYPE).isSupported)
                    {
                        return;
                    }

                    showOperaPopup();
                }
            });

            mPptLayout.addView(shareIdeaView);
        }

        /**
         * Opens the shared popup at the bottom of this view.
         */
        private void showOperaPopup()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4299, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            getBottomOperaSelectPopupWindow().showAtLocation(ContentView.this, Gravity.BOTTOM, 0, 0);
        }

        /**
         * Builds the popup on first use with two items, id 1 for camera and id 2 for album, and
         * returns the same instance afterwards.
         */
        public BottomOperaSelectPopupWindow getBottomOperaSelectPopupWindow()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4300, new Class[0], BottomOperaSelectPopupWindow.class);
            if (result.isSupported)
            {
                return (BottomOperaSelectPopupWindow) result.result;
            }

            if (operaPopup == null)
            {
                operaPopup = new BottomOperaSelectPopupWindow(getContext());
                List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(1, "拍照"));
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "相册"));

                operaPopup.setItems(items);

                operaPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener()
                {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean bean)
                    {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 4330, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported)
                        {
                            return;
                        }

                        // Both choices cancel pending reminders before asking the observer to open
                        // the camera (message 4000) or the album (message 3); other ids and
                        // cancelling do nothing.
                        switch (bean.getItemId())
                        {
                            case 1:
                            {
                                cancelPendingCallbacks();
                                observer.handleMessage(4000, null, null);
                            }
                            break;
                            case 2:
                            {
                                cancelPendingCallbacks();
                                observer.handleMessage(3, null, null);
                            }
                            break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                });
            }

            return operaPopup;
        }

        private void showTeacherTip()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4301, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            mTeacherTip.setVisibility(VISIBLE);
        }

        /**
         * Handles the four bound buttons; each hides the current step and shows the next one,
         * except leaveRoom, which navigates back.
         */
        @OnClick({R.id.pptNext, R.id.finishXuntang, R.id.leaveRoom, R.id.teacherNext})
        public void onViewClicked(View view)
        {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4304, new Class[]{View.class}, Void.TYPE).isSupported)
            {
                return;
            }

            switch (view.getId())
            {
                case R.id.pptNext:
                {
                    // Hides the PPT tip and opens the single-question vote.
                    mPptTip.setVisibility(GONE);
                    showSingleTest();
                }
                break;
                case R.id.finishXuntang:
                {
                    mXuntangLayout.setVisibility(GONE);
                    // This assumes showShareIdeaView has already run; before status 3,
                    // shareIdeaView is null and this line throws.
                    shareIdeaView.setVisibility(GONE);
                    showEndClassLayout();

                    SszStatisticsManager.Click().setEventClass("pre_course")
                            .setEventName("pre_course_xuntang_end")
                            .record();
                }
                break;
                case R.id.teacherNext:
                {
                    mTeacherTip.setVisibility(GONE);
                    showPptTip();
                }
                break;
                case R.id.leaveRoom:
                {
                    // Leaving goes through the screen's back navigation, so onLeave's cleanup
                    // still runs.
                    onNavigateBack();
                }
                break;
            }
        }

        /**
         * Shows the closing panel with its leave button and tells the observer the lesson is over
         * through message 4003.
         */
        private void showEndClassLayout()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4305, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            mEndClassLayout.setVisibility(VISIBLE);
            mLeaveRoom.setVisibility(VISIBLE);
            observer.handleMessage(4003, null, null);
        }

        private void showMicTip()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4306, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            mMicTip.setVisibility(VISIBLE);
        }

        private void showPptTip()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4307, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            mPptTip.setVisibility(VISIBLE);
        }

        /**
         * Shows the upload tip and schedules the upload reminder, which showXuntangImage later
         * cancels.
         */
        private void showXuntangTip()
        {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4308, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }

            mXuntangTip.setVisibility(VISIBLE);
            showTipDialog("请上传一张图片完成巡堂互动");
        }

        /**
         * Shows an uploaded image in place of the upload tip, reports the step done with command
         * 4, and cancels the pending upload reminders.
         */
        public void showXuntangImage(String imageUrl)
        {
            if (PatchProxy.proxy(new Object[]{imageUrl}, this, patchRedirect, false, 4309, new Class[]{String.class}, Void.TYPE).isSupported)
            {
                return;
            }

            mXuntangTip.setVisibility(GONE);
            mXuntangLayout.setVisibility(VISIBLE);
            Glide.with(getContext()).load(imageUrl).asBitmap().placeholder(R.drawable.defalut_image_loading).into(mXuntangImage);

            sendLiveCommand(4, 0, "");
            cancelPendingCallbacks();
        }
    }
}
