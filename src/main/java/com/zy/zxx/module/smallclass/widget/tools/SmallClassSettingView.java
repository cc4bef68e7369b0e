/*
 * Drives the in-class side panel of a small-class lesson: a settings page with device switches,
 * network stats and a class clock, a gold-coin ranking page, and a page of teacher and personal
 * notes. initView binds the views, restores the switch states from StorageService and wires up
 * panel switching, and it must run before anything else touches the view fields. show() starts a
 * one-second Timer that updates the class clock on the UI thread and fetches the coin list; hide()
 * cancels the timer. Notes and coins come from NetService via Rx calls that are subscribed on the
 * io scheduler and delivered on the main thread. Switch changes are saved to user preferences and
 * passed on to an OnSwitchListener, while note taps, long presses and deletions go to an
 * OnNoteOperateListener.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.SwitchView;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.adapter.GoldRankAdapter;
import com.zy.zxx.module.smallclass.adapter.NoteAdapter;
import com.zy.zxx.module.smallclass.annotation.CommonNetworkQuality;
import com.zy.zxx.module.smallclass.bean.NotePageBean;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.gold.ScCoinBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBeanPram;
import com.zy.zxx.module.smallclass.widget.ChatLeftPanelView;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小班课 - 设置
 */

public class SmallClassSettingView extends AnimationFrameLayout implements SwitchView.OnStateChangedListener {

    /**
     * Passed to every PatchProxy.proxy call below; whenever that call reports isSupported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //==============================================================================================
    // 监听器
    //==============================================================================================
    private OnSwitchListener        switchListener;
    /**
     * Receives tap, long-press and delete events from both note lists; may be null, and the tap
     * and long-press handlers check for that.
     */
    private OnNoteOperateListener   noteOperateListener; // 笔记操作监听

    //==============================================================================================
    // 计时相关
    //==============================================================================================
    private String          classStartTime;             // 上课时间
    /**
     * Both times are kept as strings and parsed again by TimeUtil on every clock tick, so a new
     * setClassTimes takes effect on the next tick.
     */
    private String          classEndTime;               // 下课时间
    /**
     * timer and timerTask are created together and cleared together; startTimer only schedules
     * when both are null, so repeated show() calls never stack timers.
     */
    private Timer           timer;                      // 设置界面计时器
    private TimerTaskCount  timerTask;


    /***********
     * 设置界面组件
     *********/
    private SwitchView eyeProtectionSwitch; // 开启护眼模式
    private SwitchView cameraSwitch;        // 打开摄像头开关
    private SwitchView switchCameraSwitch;  // 切摄像头开关
    private SwitchView micSwitch;           // 麦克风开关
    private SwitchView speakerSwitch;       // 扬声器开关
    /**
     * Row holding the flip-camera switch; it is shown only while the camera switch is on.
     */
    private LinearLayout switchCameraLayout;

    private TextView clazzNameView;         // 课堂名称
    private TextView liveTimeView;          // 直播时间
    /**
     * Holds the quality label; it is also read in setNetworkDelayAndLoss through networkDelayView
     * and packetLossView to decide whether the first stats still need filling in.
     */
    private TextView networkQualityView;    // 网络质量 ( 良好、一般、差、糟糕、不可达)
    private TextView networkDelayView;      // 网络延时
    private TextView packetLossView;        // 丢包率
    private TextView totalCoinView;         // 总金币数量

    private ImageView refreshButton;        // 刷新按钮

    private ImageView castScreenButton;     // 投屏按钮
    private CastScreenDialog castScreenDialog;    // 投屏弹窗

    private RadioGroup noteTypeGroup;
    private RecyclerView goldRankList;
    private GoldRankAdapter goldRankAdapter;

    /*----------------------
    //    网络质量颜色
    ----------------------*/
    private int goodColor;          // 正常颜色
    private int fairColor;          // 正常警告颜色
    private int poorColor;          // 问题颜色

    private SwipeRefreshLayout myNoteRefresh;
    private SwipeRefreshLayout teacherNoteRefresh;
    private NoteAdapter teacherNoteAdapter;

    private NoteAdapter myNoteAdapter;

    private TextView noteTipView; // note提示语

    /*----------------------
    //    课堂 ID
    ----------------------*/
    private int clazzPlanId;             // 课堂 ID
    private ChatLeftPanelView chatPanel;

    /**
     * True until the personal-note tab is opened the first time; onNoteTabChanged loads personal
     * notes only at that point and then clears the flag.
     */
    private boolean noteTabInitialized = true;           // 是否首次切到个人笔记 tab

    /**
     * 当前面板
     */
    private View currentPanel;

    /**
     * 设置面板
     */
    private View settingPanel;

    /**
     * 金币榜
     */
    private View goldRankPanel;

    /**
     * 笔记面板
     */
    private View notePanel;
    /**
     * Last value stored by setNetworkQuality; while it equals 6, setNetworkDelayAndLoss leaves the
     * unreachable texts untouched.
     */
    private int networkQuality;                 // 网络质量


    /**
     * Passes a null attribute set to the superclass; the three-argument form uses a default style
     * of 0.
     */
    public SmallClassSettingView(Context context) {
        super(context, null);
    }

    public SmallClassSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SmallClassSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Only stores the id; requests already in flight keep the id they were sent with.
     */
    public void setClazzPlanId(int clazzPlanId){
        this.clazzPlanId = clazzPlanId;
    }
    /**
     * clazzNameView is bound in initView, so calling this before initView throws a
     * NullPointerException.
     */
    public void setClazzName(String clazzName) {
        if (PatchProxy.proxy(new Object[]{clazzName}, this, changeQuickRedirect, false, 9493, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        clazzNameView.setText(clazzName);
    }

    /**
     * 设置上课下课时间
     *
     * @param startTime 上课时间
     * @param endTime   下课时间
     */
    public void setClassTimes(String startTime, String endTime) {
        this.classStartTime = startTime;
        this.classEndTime = endTime;
    }

    /**
     * Schedules with zero delay and a 1000 ms period, so the clock text is filled in at once and
     * then refreshed every second.
     */
    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timerTask == null && timer == null) {
            timerTask = new TimerTaskCount();
            timer = new Timer();
            timer.schedule(timerTask, 0L, 1000L);
        }
    }

    /**
     * 计时器
     */
    private class TimerTaskCount extends TimerTask {
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9535, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            post(new Runnable() {

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9536, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateClassTimeText();
                }
            });
        }
    }

    /**
     * Cancels the Timer as well as the task and nulls both fields, so the next startTimer builds a
     * fresh pair (a cancelled Timer cannot be scheduled again); the clock text is cleared so no
     * stale time shows when the panel reappears.
     */
    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        liveTimeView.setText("");
    }

    /**
     * Ignored while the view is not VISIBLE, so networkQuality is not updated either while hidden;
     * quality 6 is the only value this method renders, writing fixed unreachable texts in the poor
     * colour to all three rows.
     */
    public void setNetworkQuality(int quality) {
        if (PatchProxy.proxy(new Object[]{quality}, this, changeQuickRedirect, false, 9496, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }

        this.networkQuality = quality;
        if(quality == CommonNetworkQuality.QUALITY_DOWN){
            networkQualityView.setTextColor(poorColor);
            networkDelayView.setTextColor(poorColor);
            packetLossView.setTextColor(poorColor);
            networkQualityView.setText("不可达");
            networkDelayView.setText("460ms");
            packetLossView.setText("100%");
        }
    }

    /**
     * Updates when the view is visible, or when either the delay or the loss text is still empty,
     * so the first stats fill in even while hidden; it returns early while the stored quality is
     * 6.
     */
    public void setNetworkDelayAndLoss(int networkDelay, int loss) {
        if (PatchProxy.proxy(new Object[]{new Integer(networkDelay), new Integer(loss)}, this, changeQuickRedirect, false, 9497, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ((TextUtils.isEmpty(networkDelayView.getText()) || TextUtils.isEmpty(packetLossView.getText())) || getVisibility() == VISIBLE) {
            // 不可达时，不刷新ui
            if (networkQuality == CommonNetworkQuality.QUALITY_DOWN) {
                return;
            }
            // These locals shadow the fields with the same values; fairColor is read straight from
            // the field.
            int goodColor = SmallClassSettingView.this.goodColor;
            int poorColor = SmallClassSettingView.this.poorColor;
            String qualityLevelStr;
            int color;

            // 根据丢包率来判断
            if (loss <= 10) {
                qualityLevelStr = "良好";
                color = goodColor;
            } else if (loss <= 20) {
                qualityLevelStr = "一般";
                color = goodColor;
            } else if (loss <= 30) {
                qualityLevelStr = "差";
                color = fairColor;
            } else {
                qualityLevelStr = "糟糕";
                color = poorColor;
            }

            // 刷新UI
            networkDelayView.setText(String.valueOf(networkDelay).concat("ms"));
            packetLossView.setText(String.valueOf(loss).concat("%"));
            networkQualityView.setText(qualityLevelStr);
            networkQualityView.setTextColor(color);
            networkDelayView.setTextColor(color);
            packetLossView.setTextColor(color);
        }
    }

    /**
     * Sets the switch and then runs the same handler as a user toggle, so the preference is saved
     * and switchListener is called; switchListener must already be set.
     */
    public void setMicOn(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9499, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        micSwitch.setOpened(isOn);

        if (isOn) {
            toggleToOn(micSwitch);
        } else {
            toggleToOff(micSwitch);
        }
    }

    public void setSpeakerOn(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9500, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        speakerSwitch.setOpened(isOn);

        if (isOn) {
            toggleToOn(speakerSwitch);
        } else {
            toggleToOff(speakerSwitch);
        }
    }

    /**
     * Layout resource for this view; the ids looked up in initView, initGoldRank and initNoteViews
     * must exist in it.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.small_class_setting_view;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass setup runs first so the layout's children exist before the lookups below.
        super.initView();

        eyeProtectionSwitch = (SwitchView) findViewById(R.id.open_eye_protection);
        cameraSwitch = (SwitchView) findViewById(R.id.open_camera_switch);
        switchCameraSwitch = (SwitchView) findViewById(R.id.switch_camera_switch);
        micSwitch = (SwitchView) findViewById(R.id.open_mic_phone_switch);
        speakerSwitch = (SwitchView) findViewById(R.id.open_speaker_switch);
        switchCameraLayout = (LinearLayout) findViewById(R.id.ll_switch_camera);
        clazzNameView = (TextView) findViewById(R.id.tv_clazz_name);
        liveTimeView = (TextView) findViewById(R.id.tv_clazz_live_time);
        networkQualityView = (TextView) findViewById(R.id.tv_network_quality);
        networkDelayView = (TextView) findViewById(R.id.tv_network_delay);
        packetLossView = (TextView) findViewById(R.id.tv_network_packet_loss);
        totalCoinView = (TextView) findViewById(R.id.tv_sc_total_coin);


        castScreenButton = findViewById(R.id.iv_cast_screen);
        refreshButton = findViewById(R.id.iv_refresh);
        eyeProtectionSwitch.setOnStateChangedListener(this);
        cameraSwitch.setOnStateChangedListener(this);
        switchCameraSwitch.setOnStateChangedListener(this);
        micSwitch.setOnStateChangedListener(this);
        speakerSwitch.setOnStateChangedListener(this);

        // Debounce is turned on for the four device switches but not for eye protection.
        cameraSwitch.setDebounceClick(true);
        switchCameraSwitch.setDebounceClick(true);
        micSwitch.setDebounceClick(true);
        speakerSwitch.setDebounceClick(true);

        // Method references route clicks to onRefreshClick and onCastScreenClick so their
        // PatchProxy checks also apply.
        refreshButton.setOnClickListener(this::onRefreshClick);
        castScreenButton.setOnClickListener(this::onCastScreenClick);

        findViewById(R.id.btn_leave_classroom).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9530, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (switchListener != null) {
                    switchListener.onLeaveClassroom();
                }
            }
        });

        // Each switch starts from its saved preference; onSwitchOpened and onSwitchClosed write
        // the same keys back on every change, except eye protection, which is read here but not
        // written by those handlers.
        boolean isEyeProtectionModeOpen = StorageService.getInstance().getUserPreferences().isEyeProtectionMode();
        boolean isOpenCameraSwitch = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        boolean isChangeCameraSwitch = StorageService.getInstance().getUserPreferences().isUseRearCamera();
        boolean isMicPhoneSwitch = StorageService.getInstance().getUserPreferences().isMicEnabled();
        boolean isOpenSpeaker = StorageService.getInstance().getUserPreferences().isSpeakerEnabled();

        // The flip-camera row follows the saved camera state, matching what onSwitchOpened and
        // onSwitchClosed do for the camera switch.
        if (isOpenCameraSwitch) {
            switchCameraLayout.setVisibility(VISIBLE);
        } else {
            switchCameraLayout.setVisibility(GONE);
        }

        eyeProtectionSwitch.setOpened(isEyeProtectionModeOpen);
        cameraSwitch.setOpened(isOpenCameraSwitch);
        switchCameraSwitch.setOpened(isChangeCameraSwitch);
        micSwitch.setOpened(isMicPhoneSwitch);
        speakerSwitch.setOpened(isOpenSpeaker);
        goodColor = ContextCompat.getColor(getContext(), R.color._73CE4D);
        fairColor = ContextCompat.getColor(getContext(), R.color._FFB82E);
        poorColor = ContextCompat.getColor(getContext(), R.color._FF6767);
        // initGoldRank must run before bindPanelListener because it assigns chatPanel, and
        // initNoteViews assigns notePanel, which onPanelSwitched needs for index 2.
        initGoldRank();
        initNoteViews();
        bindPanelListener();
    }

    /**
     * 刷新按钮
     */
    private void onRefreshClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9528, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (switchListener != null) {
            switchListener.onRefresh();
            // rotation(360) animates to an absolute angle, so the angle is reset to 0 at the end;
            // otherwise the next click would already be at 360 and would not spin.
            v.animate().rotation(360).setDuration(1000).setListener(new AnimatorListenerAdapter() {

                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9529, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    v.setRotation(0);
                }
            }).start();
        }

    }

    /**
     * 投屏按钮
     */
    private void onCastScreenClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9527, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        showCastScreenDialog();
    }

    /**
     * 初始化笔记
     */
    private void initNoteViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noteTypeGroup = findViewById(R.id.rg_note);
        notePanel = findViewById(R.id.cl_note);
        ((RadioButton) findViewById(R.id.rb_teacher_note)).setChecked(true);
        noteTipView = (TextView) findViewById(R.id.tv_note_tip);
        // 教师笔记
        RecyclerView teacherRv = (RecyclerView) findViewById(R.id.rv_teacher_note);
        teacherNoteRefresh = findViewById(R.id.srl_teacher);

        teacherNoteAdapter = new NoteAdapter(getContext(), 1, (object, type, pos) -> {
            onTeacherNoteAction(object, type, pos);
        });
        teacherNoteAdapter.setItemLayoutId(R.layout.item_note_view);
        teacherRv.setLayoutManager(new LinearLayoutManager(getContext()));
        teacherRv.setAdapter(teacherNoteAdapter);
        teacherNoteRefresh.setOnRefreshListener(() -> refreshTeacherNotes());
        // 个人笔记
        RecyclerView myNoteRv = (RecyclerView) findViewById(R.id.rv_my_note);
        myNoteRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_my);
        myNoteAdapter = new NoteAdapter(getContext(), 2, (object, type, pos) -> {
            onMyNoteAction(object, type, pos);

        });
        myNoteAdapter.setItemLayoutId(R.layout.item_note_view);
        myNoteRv.setLayoutManager(new LinearLayoutManager(getContext()));
        myNoteRv.setAdapter(myNoteAdapter);

        myNoteRefresh.setOnRefreshListener(() -> refreshMyNotes());
        noteTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onNoteTabChanged(group, checkedId));

        // Starts the teacher list empty; its notes arrive only through pull-to-refresh,
        // loadNotes(1) or reloadNotes(1), never from switching tabs.
        teacherNoteAdapter.setData(new ArrayList<>());
    }

    /**
     * 教师笔记行为
     */
    private void onTeacherNoteAction(ScNoteBean bean, int type, int position) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(type), new Integer(position)}, this, changeQuickRedirect, false, 9526, new Class[]{ScNoteBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (noteOperateListener != null) {
            // 长按删除笔记
            if (type == 2) {
                noteOperateListener.onNoteLongPressed(bean, position);
            }
        }
    }

    /**
     * 刷新所有教师笔记
     */
    private void refreshTeacherNotes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadNotes(1);
    }

    /**
     * Type 1 (tap) is forwarded as onNoteTapped for preview and type 2 (long press) as
     * onNoteLongPressed; nothing happens when no listener is set.
     */
    private void onMyNoteAction(ScNoteBean bean, int type, int position) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(type), new Integer(position)}, this, changeQuickRedirect, false, 9524, new Class[]{ScNoteBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (noteOperateListener != null) {
            if (type == 1) {
                // 点击笔记，预览
                noteOperateListener.onNoteTapped(bean, position);
            } else if (type == 2) {
                // 长按删除笔记
                noteOperateListener.onNoteLongPressed(bean, position);
            }
        }
    }

    /**
     * 刷新所有个人笔记
     */
    private void refreshMyNotes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadNotes(2);
    }

    /**
     * Flips which SwipeRefreshLayout is visible and updates the shared tip for that tab; personal
     * notes are fetched only on the first visit, later updates need pull-to-refresh or
     * reloadNotes.
     */
    private void onNoteTabChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 9522, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_my_note:
                teacherNoteRefresh.setVisibility(GONE);
                myNoteRefresh.setVisibility(VISIBLE);
                updateNoteEmptyState(2);

                // 第一次切 tab 的时候加载笔记
                if (noteTabInitialized) {
                    loadNotes(2);
                    noteTabInitialized = false;
                }
                break;

            case R.id.rb_teacher_note:
                teacherNoteRefresh.setVisibility(VISIBLE);
                myNoteRefresh.setVisibility(GONE);
                updateNoteEmptyState(1);
                break;

            default:
                break;
        }
    }

    /**
     * 更新笔记加载状态
     */
    private void updateNoteEmptyState(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 9503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 显示笔记或笔记空白提示
        if (type == 1) {
            if (noteTypeGroup.getCheckedRadioButtonId() == R.id.rb_teacher_note) {
                if (teacherNoteAdapter.getItemCount() == 0) {
                    noteTipView.setVisibility(VISIBLE);
                    noteTipView.setText(getContext().getString(R.string.teacher_note_empty));
                } else {
                    noteTipView.setVisibility(GONE);
                }
            } else {
                teacherNoteRefresh.setVisibility(GONE);
            }
        } else {
            if (noteTypeGroup.getCheckedRadioButtonId() == R.id.rb_my_note) {
                if (myNoteAdapter.getItemCount() == 0) {
                    noteTipView.setVisibility(VISIBLE);
                    noteTipView.setText(getContext().getString(R.string.my_note_empty));
                } else {
                    noteTipView.setVisibility(GONE);
                }
            } else {
                myNoteRefresh.setVisibility(GONE);
            }
        }
    }

    /**
     * The dialog is created on first use and reused on later clicks.
     */
    private void showCastScreenDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (castScreenDialog == null) {
            castScreenDialog = new CastScreenDialog(getContext());
        }

        castScreenDialog.show();
    }

    /**
     * Sets up all three panels' references with the settings panel as the starting one, plus the
     * coin-rank list and its adapter.
     */
    private void initGoldRank() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatPanel = findViewById(R.id.clv_panel);
        settingPanel = findViewById(R.id.sv_setting);
        goldRankPanel = findViewById(R.id.cl_gold_rank);

        currentPanel = settingPanel;
        goldRankList = findViewById(R.id.rv_gold);
        goldRankList.setLayoutManager(new LinearLayoutManager(getContext()));
        goldRankAdapter = new GoldRankAdapter(getContext());
        goldRankAdapter.setItemLayoutId(R.layout.item_gold_rank);
        goldRankList.setAdapter(goldRankAdapter);
    }

    private void bindPanelListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // chatPanel reports a tab index, and onPanelSwitched maps it to a panel.
        chatPanel.setOnMyClickListener((index) -> {
            onPanelSwitched(index);
        });
    }

    /**
     * 切换面板
     */
    private void onPanelSwitched(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9521, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (index) {
            // 设置。
            case 0:
                if (currentPanel != settingPanel) {
                    chatPanel.crossFade(settingPanel, currentPanel);
                    currentPanel = settingPanel;
                }
                break;

            // 金币榜
            case 1:
                if (currentPanel != goldRankPanel) {
                    chatPanel.crossFade(goldRankPanel, currentPanel);
                    currentPanel = goldRankPanel;
                }
                break;

            // 笔记
            case 2:
                if (currentPanel != notePanel) {
                    chatPanel.crossFade(notePanel, currentPanel);
                    currentPanel = notePanel;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示金币榜
     */
    public void showGoldRank() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        settingPanel.setVisibility(GONE);
        goldRankPanel.setVisibility(VISIBLE);
        chatPanel.selectTab(1);

        show();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        startTimer();
        getCoinList();
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.hide();
        stopTimer();
    }

    @Override
    public void toggleToOn(SwitchView switchView) {
        if (PatchProxy.proxy(new Object[]{switchView}, this, changeQuickRedirect, false, 9510, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
            return;
        }
        switchView.setOpened(true);
        switch (switchView.getId()) {
            case R.id.open_eye_protection:
                // 开启滤蓝光
                switchListener.setEyeProtectionEnabled(true);
                break;

            case R.id.open_camera_switch:
                // 打开视频
                switchCameraLayout.setVisibility(VISIBLE);
                switchListener.setCameraEnabled(false);
                StorageService.getInstance().getUserPreferences().setCameraEnabled(true);
                break;

            case R.id.switch_camera_switch:
                // 翻转摄像头
                switchListener.onSwitchCamera();
                StorageService.getInstance().getUserPreferences().setUseRearCamera(true);
                break;

            case R.id.open_mic_phone_switch:
                // 打开麦克风
                switchListener.setMicEnabled(false);
                StorageService.getInstance().getUserPreferences().setMicEnabled(true);
                break;

            case R.id.open_speaker_switch:
                // 打开扬声器
                switchListener.setSpeakerEnabled(true);
                StorageService.getInstance().getUserPreferences().setSpeakerEnabled(true);
                break;

            default:
                break;
        }

    }

    @Override
    public void toggleToOff(SwitchView switchView) {
        if (PatchProxy.proxy(new Object[]{switchView}, this, changeQuickRedirect, false, 9511, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
            return;
        }
        switchView.setOpened(false);
        switch (switchView.getId()) {
            case R.id.open_eye_protection:
                // 关闭滤蓝光
                switchListener.setEyeProtectionEnabled(false);
                break;

            case R.id.open_camera_switch:
                // 取消打开摄像头
                switchCameraLayout.setVisibility(GONE);
                StorageService.getInstance().getUserPreferences().setCameraEnabled(false);
                switchListener.setCameraEnabled(true);
                break;

            case R.id.switch_camera_switch:
                // 翻转摄像头
                StorageService.getInstance().getUserPreferences().setUseRearCamera(false);
                switchListener.onSwitchCamera();
                break;

            case R.id.open_mic_phone_switch:
                // 关闭麦克风
                StorageService.getInstance().getUserPreferences().setMicEnabled(false);
                switchListener.setMicEnabled(true);
                break;

            case R.id.open_speaker_switch:
                // 关闭扬声器
                StorageService.getInstance().getUserPreferences().setSpeakerEnabled(false);
                switchListener.setSpeakerEnabled(false);
                break;

            default:
                break;
        }
    }

    /**
     * Four cases, checked in order against the parsed start and end: with start 10:00 and end
     * 11:00, at 11:02 it shows 2 min overtime in red, at 09:58 it shows 2 min until start, at
     * 10:57 it shows 3 min remaining, and at 10:30 it shows 30 min elapsed.
     */
    private void updateClassTimeText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9512, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Date classStartTimeDate = TimeUtil.parseDateTime(classStartTime);
        Date classEndTimeDate = TimeUtil.parseDateTime(classEndTime);

        // 获取当前系统时间
        long currentTimeMillis = System.currentTimeMillis();

        // If either parsed date is null, the text keeps whatever it showed last.
        if (classStartTimeDate != null && classEndTimeDate != null) {
            long timeDiff;

            // 如果拖堂
            if ((timeDiff = currentTimeMillis - classEndTimeDate.getTime()) > 0) {
                liveTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color._FF6767));
                liveTimeView.setText(String.format("拖堂时间 %s", TimeUtil.formatHoursMinutesSeconds(timeDiff)));
            } else if ((timeDiff = currentTimeMillis - classStartTimeDate.getTime()) < 0) {
                // 如果还没开始上课
                timeDiff = Math.abs(timeDiff);
                liveTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color._AAAAAA));
                liveTimeView.setText(String.format("即将开课 %s", TimeUtil.formatHoursMinutesSeconds(timeDiff)));
            } else if ((timeDiff = Math.abs(currentTimeMillis - classEndTimeDate.getTime())) <= 5*60*1000) {
                // 如果距下课不到 5 分钟
                liveTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color._AAAAAA));
                liveTimeView.setText(String.format("剩余时间 %s",TimeUtil.formatHoursMinutesSeconds(timeDiff)));
            } else {
                // 如果在上课中
                timeDiff = currentTimeMillis - classStartTimeDate.getTime();
                liveTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color._AAAAAA));
                liveTimeView.setText(String.format("已进行 %s", TimeUtil.formatHoursMinutesSeconds(timeDiff)));
            }
        }
    }

    /**
     * 更新金币信息榜单
     */
    private void updateCoinInfo(ScCoinBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 9513, new Class[]{ScCoinBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String secondText;
        if (dataBean.getTotal_coin_num() > 99) {
            secondText = String.format("金币(%s)", "99+");
        } else {
            secondText = String.format("金币(%s)", String.valueOf(dataBean.getTotal_coin_num()));
        }
        chatPanel.setSecondName(secondText);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("本次课程累计 ");
        // The span starts after the 7-character prefix, so for 42 it colours characters 7 to 9,
        // that is only the digits.
        int appendStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(dataBean.getTotal_coin_num()));

        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color._FC9716)), appendStartIndex, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        totalCoinView.setText(spannableStringBuilder);
        goldRankAdapter.setData(dataBean.getCoin_list());
    }

    /**
     * 获取金币 list
     */
    private void getCoinList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9514, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NetService.getInstance().getSecondaryBusinessService().getScCoinList(PersonManager.getInstance().getStoredToken(), clazzPlanId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber() {

            public void onSuccess(@NonNull ResultBean result) {
                onCoinListLoaded((ResponseBody<ScCoinBean>) result);
            }

            public void onFail(int errorCode, String errorMessage) {
            }

            private void onCoinListLoaded(@NonNull ResponseBody<ScCoinBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9531, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A reply with null data is skipped rather than clearing the ranking.
                if (result.data != null) {
                    updateCoinInfo(result.data);
                }

            }
        });
    }

    public void setOnNoteOperateListener(OnNoteOperateListener noteOperateListener) {
        this.noteOperateListener = noteOperateListener;
    }

    /**
     * 获取笔记
     *
     * @param label 笔记类型，1 教师笔记，其他为个人笔记
     */
    public void loadNotes(int label) {
        if (PatchProxy.proxy(new Object[]{new Integer(label)}, this, changeQuickRedirect, false, 9515, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NetService.getInstance().getSecondaryBusinessService().getNotes(clazzPlanId, PersonManager.getInstance().getUserId(), label, true, 1, 1000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber() {

            public void onSuccess(@NonNull ResultBean result) {
                onNotesLoaded((ResponseBody<NotePageBean>) result);
            }

            public void onFail(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 9533, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                finishNoteRefresh(label);
            }

            private void onNotesLoaded(@NonNull ResponseBody<NotePageBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9532, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null body the adapter keeps its old items, but the refresh still finishes
                // below.
                if (result != null && result.data != null) {
                    if (label == 1) {
                        teacherNoteAdapter.setData(result.data.getScreenshots());
                    } else {
                        myNoteAdapter.setData(result.data.getScreenshots());
                    }
                }
                finishNoteRefresh(label);
            }
        });
    }

    /**
     * Uses the same label rule as loadNotes: 1 is the teacher list and anything else the personal
     * list.
     */
    private void finishNoteRefresh(int label) {
        if (PatchProxy.proxy(new Object[]{new Integer(label)}, this, changeQuickRedirect, false, 9516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (label == 1) {
            teacherNoteRefresh.setRefreshing(false);
        } else {
            myNoteRefresh.setRefreshing(false);
        }
        updateNoteEmptyState(label);
    }

    /**
     * 删除笔记。
     */
    public void deleteNote(ScNoteBean data, int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 9517, new Class[]{ScNoteBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ScNoteBeanPram pram = new ScNoteBeanPram();
        pram.setScreenshot_id(data.getId());
        pram.setClazz_plan_id(clazzPlanId);
        pram.setCreate_user(data.getCreate_user());
        pram.setType(2);

        NetService.getInstance().getSecondaryBusinessService().deleteNote(pram).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber() {

            public void onSuccess(@NonNull ResultBean result) {
                onDeleteSuccess((ResponseBody) result);
            }

            public void onDeleteSuccess(@NonNull ResponseBody result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9534, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both the removal notice and the list removal use the position and object
                // captured when the delete was requested, so the list must not have been reloaded
                // in between.
                myNoteAdapter.notifyItemRemoved(position);
                myNoteAdapter.getData().remove(data);
                updateNoteEmptyState(data.getType().getKey());
                noteOperateListener.onNoteDeleted(data);
            }

            public void onFail(int errorCode, String errorMessage) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 重新加载笔记
     *
     * @param type 笔记类型
     */
    public void reloadNotes(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 9518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadNotes(type);
    }

    /**
     * 移除笔记
     *
     * @param id 笔记id
     */
    public void removeNoteById(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 9519, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<ScNoteBean> data = teacherNoteAdapter.getData();
        int position = indexOfNoteById(id, data);

        if (position != -1) {
            teacherNoteAdapter.notifyItemRemoved(position);
            data.remove(position);
        }
    }

    /**
     * Linear scan that returns the first index whose id matches, or -1 when the list is null or
     * has no match.
     */
    private int indexOfNoteById(int id, List<ScNoteBean> data) {
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = Integer.valueOf(id);
        arrayOfObject[1] = data;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this,
                changeQuickRedirect, false, 9520, new Class[]{Integer.TYPE, List.class}, Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == id) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * Callbacks for device and class actions; onSwitchOpened and onSwitchClosed call them without
     * a null check, so an implementation must be set before any switch change.
     */
    public interface OnSwitchListener {

        void setCameraEnabled(boolean isEnabled);

        void setMicEnabled(boolean isEnabled);

        void setSpeakerEnabled(boolean isEnabled);

        void onSwitchCamera();

        void setEyeProtectionEnabled(boolean isEnabled);

        void onRefresh();

        void onLeaveClassroom();
    }

    /**
     * Note events from the lists: tap and long press carry the adapter position, and deletion
     * reports the note after it has left the personal list.
     */
    public interface OnNoteOperateListener {
        void onNoteDeleted(ScNoteBean bean);
        void onNoteTapped(ScNoteBean bean,int position);
        void onNoteLongPressed(ScNoteBean bean,int position);
    }
}
