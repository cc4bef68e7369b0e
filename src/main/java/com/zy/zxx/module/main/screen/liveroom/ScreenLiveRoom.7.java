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
package com.zy.zxx.module.main.screen.liveroom;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.bm.library.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrequencyRestriction;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.ClazzCartoon;
import com.zy.zxx.module.chat.message.custom.StartConnectElem;
import com.zy.zxx.module.main.dialog.OnlineTestDialog;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBitrateView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.SmallTeacherMenuView;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.MicConnectHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.ConnectQueueBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.service.sound.SoundService;
import io.agora.rtc.RtcEngine;
import java.util.List;

/**
 * Receives rotation callbacks as a ScreenRotateHelper.ScreenRotateListener and owns the lottieView
 * and the static connect id that ContentView reads and writes directly.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {

    /**
     * Handed to each PatchProxy.proxy call made by this class; when the returned result reports
     * isSupported, the calling method returns at once and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one connect id is shared by every ScreenLiveRoom instance; onStartConnect sets it
     * from the message, resetConnect sets it back to 0, and onConnectQueue passes the queue's id
     * to updateConnectId.
     */
    public static int connectId;
    private boolean active;
    private String primaryText;
    private String secondaryText;
    private Speaker currentSpeaker;
    private long startTime;
    private long endTime;
    private long lastPlayTime;
    private long lastStopTime;
    public ContentView contentView;
    private PhotoView photoView;
    /**
     * Created lazily by playCartoon and reused for every reward animation; it is removed from
     * ContentView when an animation ends and added again on the next play.
     */
    private LottieAnimationView lottieView;
    private boolean fullScreen = false;
    private boolean backgroundPlaying = false;
    private long lastEventTime = -1L;
    private String pendingText = "";


    private ScreenRotateHelper screenRotateHelper;


    /**
     * Live area widget that holds the class plan data, the live player, the RtcEngine and the
     * dialogs, and reaches into the outer screen's fields such as lottieView and connectId.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {
        /**
         * Separate from the outer field of the same name; PatchProxy calls made inside ContentView
         * pass this one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read by isLiveCoinRankHidden and isVoteResultHidden; while it is null both of them
         * return false.
         */
        private ClazzPlanDetailBean.DataBean.UI uiData;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz;
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan;
        private List<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl> playUrls;
        private TXLivePlayer livePlayer;
        private RtcEngine rtcEngine;
        private OnlineTestDialog onlineTestDialog;
        private CastScreenDialog castScreenDialog;
        private SingleContentConfirmDialog confirmDialog;
        private SmallTeacherMenuView smallTeacherMenuView;
        private TeacherCorrectDialog teacherCorrectDialog;
        /**
         * Built once by showLowDefinitionTip and reused afterwards; it stays null until the first
         * tip is shown.
         */
        private PopupWindow popupWindow;
        /**
         * Holds the note-success overlay, inflated and added as a child on the first
         * showNoteSuccess call; the close tap and the timer only hide it, they never remove it.
         */
        private View emptyView;
        public int chatMode;
        private LiveRoomEditView editView;
        private PPTView pptView;
        private CameraView cameraView;
        private LiveAreaWidget.CameraErrorView cameraErrorView;
        private LiveRoomBitrateView bitrateView;
        /**
         * Compared with "高清" by showLowDefinitionTip; the tip appears only for that exact value.
         */
        private String bitrateName;
        private boolean initialized;
        private String lastText = "";
        /**
         * Name of the RTC channel last joined by updateSpeaker; an empty value means the next
         * speaker update for this user joins even a channel whose name matches an earlier one.
         */
        private String channelName = "";
        private boolean connected = false;
        private FrequencyRestriction frequencyRestriction;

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
                            ContentView contentView = ContentView.this;
                            contentView.restartPlay();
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
                // PrerogativeHelper.offsetX.
                this.popupWindow.showAtLocation(this.pptView, 83, PrerogativeHelper.offsetX, 0);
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
            lottieView.a(true);
            lottieView.a(new Animator.AnimatorListener() {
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
            lottieView.a();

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
                            resetAudioRoute();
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
    }
}
