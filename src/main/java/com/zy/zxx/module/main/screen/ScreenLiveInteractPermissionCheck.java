/*
 * Runs a two-stage pre-class check: first a microphone test, then camera and storage permission
 * tiles. The Screen builds a ContentView as its body, which inflates the layout, binds views,
 * warns when media volume is low and shows the mic stage. Holding the speak image asks for
 * RECORD_AUDIO, starts recording and reads the recorder's max amplitude every 100 ms through a
 * Handler. Releasing it stops recording and moves checkStep to a sound or no-sound state. Every
 * visible change comes from checkStep through refreshStep, and onLeave stops the sampling loop
 * when the screen goes away.
 */
package com.zy.zxx.module.main.screen;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.galvevio.common.service.media.AudioServiceManager;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.module.main.dialog.SingleContentTipDialog;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.ZxxStatisticsManager;
import com.zy.zxx.utils.PermissionUtil;
import com.zy.zxx.utils.RecorderUtil;

import java.io.File;
import java.util.List;

/**
 * 上课互动设备与权限检测页
 */
public class ScreenLiveInteractPermissionCheck extends Screen {

    /**
     * Set in createBodyView and used without a null check in onLeave, so the body view must exist
     * before the screen is left.
     */
    private ContentView contentView;

    public ScreenLiveInteractPermissionCheck(Context context, IObserver observer) {
        super(context, observer);
    }


    @Override
    public void onActivate() {
        super.onActivate();

    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Records a device-check event each time the screen is left, before the sampling cleanup
        // below.
        ZxxStatisticsManager.EventNetlog().getDeviceCheck().record(getContext(),1);
        // Removing all callbacks stops the amplitude loop even if the finger is still down.
        // Nulling handler makes the null checks in startRecording and stopRecording skip posting,
        // so a permission grant that arrives late cannot restart sampling. The null check also
        // lets a second onLeave skip this block.
        if (contentView.handler != null) {
            contentView.handler.removeCallbacksAndMessages(null);
            contentView.handler = null;
            contentView.pollTask = null;
        }
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        contentView = new ContentView(getContext());

        return contentView;
    }

    @Override
    public int getPadeId() {
        return 111420;
    }

    @Override
    public MainActionBar createMainActionBar() {
        // No action bar; ContentView carries its own title text.
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        // No bottom bar; the check buttons live inside ContentView.
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer inputContainer, IContainer outputContainer) {
        // Command -5 is reported as handled and nothing else is done; every other command returns
        // false.
        if (command == -5) {
            return true;
        }
        return false;
    }


    /**
     * Holds all check state (checkStep, hasSound, micGranted and the two granted flags) together
     * with the bound views. It implements PermissionRequestTarget so it can be handed to
     * SPermission.target in requestPermission.
     */
    public class ContentView extends FrameLayout implements PermissionRequestTarget {

        @BindView(R.id.tv_permission_check_title)
        TextView mTvTitle;//标题
        @BindView(R.id.tvSpeak)
        TextView mTvSpeak;
        @BindView(R.id.ivSpeak)
        ImageView mIvSpeak;//声音测试
        @BindView(R.id.divider)
        View mDivider;//下边栏
        @BindView(R.id.leftBtn)
        CustomButton mLeftBtn;//重新检测或完成检测
        @BindView(R.id.RightBtn)
        CustomButton mRightBtn;//下一步
        @BindView(R.id.micTipIcon)
        ImageView mMicTipIcon; //检测有无声音
        @BindView(R.id.micTipText)
        TextView mMicTipText; //麦克风提示文字
        @BindView(R.id.micPermissionSetting)
        TextView mMicPermissionSetting;//权限设置
        @BindView(R.id.micCheck)
        RelativeLayout mMicCheck;//麦克风检测
        @BindView(R.id.permissionCheck)
        RelativeLayout mPermissionCheck;//摄像头和相册权限检测
        @BindView(R.id.storageIcon)
        ImageView mStorageIcon; //存储ICON
        @BindView(R.id.storageResult)
        ImageView mStorageResult;//存储检测结果
        @BindView(R.id.StoragePermission)
        RelativeLayout mStoragePermission;//存储权限
        @BindView(R.id.cameraIcon)
        ImageView mCameraIcon;//摄像头图标
        @BindView(R.id.cameraResult)
        ImageView mCameraResult;//摄像头检测结果
        @BindView(R.id.cameraPermission)
        RelativeLayout mCameraPermission;//检测摄像头权限
        @BindView(R.id.storageText)
        TextView mStorageText;//存储文字提示
        @BindView(R.id.cameraText)
        TextView mCameraText;//摄像头文字提示
        @BindView(R.id.ivMicReadyToCheck)
        ImageView mIvMicReadyToCheck;//没点检测前的图片
        @BindView(R.id.micStatusLayout)
        RelativeLayout mMicStatusLayout;

        /**
         * Public so the outer onLeave can clear and null them; pollTask calls sampleAmplitude,
         * which posts pollTask again, forming the sampling loop.
         */
        public Handler handler = new Handler();
        public Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                sampleAmplitude();
            }
        };

        /**
         * Built once in the constructor and records into the fixed testAudio file.
         */
        private final RecorderUtil recorder;               // 封装好的录音器
        /**
         * With a scale of 1, the ratio in sampleAmplitude equals the raw max amplitude.
         */
        private int amplitudeScale = 1;
        /**
         * Delay between amplitude samples; at 100 ms that is about ten samples a second while the
         * button is held.
         */
        private int pollIntervalMs = 100;

        /**
         * Holds only the Status values 1 to 4; refreshStep treats anything below 4 as the mic
         * stage.
         */
        private int checkStep = Status.STEP_MIC_CHECK_PREPARE;//声音检测状态
        /**
         * Set true by sampleAmplitude once any sample is loud enough, and read on ACTION_UP to
         * choose between the sound and no-sound steps.
         */
        private boolean hasSound;//有无声音

        /**
         * Set by the permission callbacks in startRecording. While it is false, ACTION_UP and
         * ACTION_CANCEL do nothing, so stopRecording is only reached after a grant.
         */
        private boolean micGranted = false;

        /**
         * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the speak image.
         */
        private boolean fingerDown = false;

        public ContentView(Context context) {
            super(context);
            // The layout must be inflated into this view before ButterKnife.bind, because binding
            // looks the ids up in this view's hierarchy.
            LayoutInflater.from(getContext()).inflate(R.layout.interact_check__content_view, this);
            ButterKnife.bind(this);
            // The recorder writes to a fixed testAudio file in the audio directory;
            // ensureParentDirectory is called first so that file has a folder to go into.
            File audioFile = FileUtil.ensureParentDirectory(FileUtil.Path.audioDir + "testAudio");
            recorder = new RecorderUtil(audioFile.getPath());
            mIvSpeak.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press only starts the permission request; recording begins in
                            // onGranted.
                            fingerDown = true;
                            startRecording();
                            break;
                        case MotionEvent.ACTION_UP:
                            fingerDown = false;
                            if (!micGranted) break;
                            stopRecording();
                            // The literals 2 and 3 match STEP_MIC_CHECK_AVAILABLE and
                            // STEP_MIC_CHECK_NO_SOUND and must change with them. Example: if one
                            // sample read 100, hasSound is true, so release sets step 2 and shows
                            // the success tip with both buttons.
                            if (hasSound) {
                                checkStep = 2;
                            } else {
                                checkStep = 3;
                            }
                            refreshStep();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture stops recording but leaves checkStep alone, so
                            // the mic panel stays as it was.
                            fingerDown = false;
                            if (!micGranted) break;
                            stopRecording();
                            break;
                    }
                    return true;
                }
            });

            // Start in the prepare step and draw it, then check the volume once each time the view
            // is built.
            checkStep = Status.STEP_MIC_CHECK_PREPARE;
            refreshStep();
            checkVolume();
        }

        /**
         * 语音检测
         */
        private void sampleAmplitude() {
            // The loop runs only while the wrapper exposes a recorder; if it is null, nothing is
            // posted again and sampling ends.
            if (recorder != null && recorder.getRecorder() != null) {
                // Example: a max amplitude of 100 gives ratio 100 and 20 × log10(100) = 40 dB, so
                // hasSound becomes true. An amplitude of 0 or 1 keeps db at 0 and leaves hasSound
                // unchanged, and the ratio > 1 guard also keeps log10 away from zero.
                double ratio = (double) recorder.getRecorder().getMaxAmplitude() / amplitudeScale;
                double db = 0;
                if (ratio > 1)
                    db = 20 * Math.log10(ratio);
                LogUtil.info("MicCheck", "分贝值：" + db);
                if (db > 0) {
                    hasSound = true;
                }
                // Posting the same Runnable again keeps sampling every pollIntervalMs until
                // stopRecording or onLeave removes the callbacks.
                handler.postDelayed(pollTask, pollIntervalMs);
            }
        }


        /**
         * 检测设备音量
         */
        private void checkVolume() {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取系统实时音量
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取系统最大音量

            // The float cast stops integer division from truncating to 0. Example: volume 5 of 15
            // gives about 0.333, below 0.35, so the tip dialog appears; 6 of 15 gives 0.4 and
            // nothing is shown.
            double volumeRatio = (float) currentVolume / maxVolume;
            if (volumeRatio < 0.35)    //音量低于35%时提示
            {
                SingleContentTipDialog singleDialog = new SingleContentTipDialog(getContext());
                singleDialog.setContentText("音量过低，请调高音量");
                singleDialog.setMessage("确定");
                singleDialog.show();
            }
        }


        private void startRecording() {
            // The tip turns to red recording text as soon as the press happens, before the
            // permission result is known.
            mMicTipText.setText("录音中...");
            mMicTipText.setTextColor(Color.parseColor("#F85454"));
            PermissionManager.requestPermissions(getContext(), new PermissionManager.OnPermissionListener() {
                @Override
                public void onGranted() {
                    // micGranted is set before the recorder starts, so the touch-up handler will
                    // stop it; pollTask is posted only if onLeave has not nulled handler yet.
                    micGranted = true;
                    if (!fingerDown) {
                        return;
                    }
                    hasSound = false;
                    recorder.start();
                    if (handler != null) {
                        handler.post(pollTask);
                    }
                    SszStatisticsManager.Click().setEventClass("pre_course").setEventName("pre_course_mic").record();
                }

                @Override
                public void onDenied() {
                    // On denial micGranted stays false, so the release neither stops the recorder
                    // nor changes the step.
                    micGranted = false;
                }

                @Override
                public void onAlwaysDenied() {
                    micGranted = false;
                }
            }, new PermissionManager.Model("permission_check", "检测", "无法进行麦克风检测"), Manifest.permission.RECORD_AUDIO);
        }

        public void stopRecording() {
            // Removing every callback and message on handler ends the pollTask loop; the null
            // check covers calls made after onLeave.
            recorder.stop();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * 刷新所有组件
         */
        private void refreshStep() {
            // Steps 1 to 3 show the mic panel and step 4 the permission panel; only one panel is
            // visible at a time, and the buttons are updated in both cases.
            if (checkStep < Status.STEP_INTERACT_PERMISSION_CHECK) {
                mTvTitle.setText("麦克风检测");
                mMicCheck.setVisibility(VISIBLE);
                mPermissionCheck.setVisibility(GONE);
                updateMicTip();
                updateButtons();
            } else {
                mTvTitle.setText("摄像头/相册");
                mMicCheck.setVisibility(GONE);
                mPermissionCheck.setVisibility(VISIBLE);
                refreshPermissionPage();
                updateButtons();
            }
        }

        /**
         * 刷新获取权限后的组件
         */
        private void refreshPermissionPage() {
            // Both updaters recompute cameraGranted and storageGranted from the current permission
            // state, so coming back to this step picks up changes made in system settings.
            updateStoragePermission();
            updateCameraPermission();

            if (cameraGranted && storageGranted) {
            }

        }

        /**
         * Written only by the two tile updaters; cameraGranted decides whether the left button
         * finishes the check in step 4.
         */
        private boolean cameraGranted, storageGranted;

        /**
         * 刷新摄像头相关操作
         */
        private void updateCameraPermission() {
            // When CAMERA is held, the tile shows the ok background, a white icon and the ok mark;
            // otherwise it shows the disabled background, a grey icon and dark text. The flag
            // follows the same check.
            if (PermissionUtil.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                cameraGranted = true;
                mCameraPermission.setBackgroundResource(R.drawable.interact_permission_ok_bg);
                mCameraIcon.setImageResource(R.drawable.interact_camera_white);
                mCameraText.setTextColor(Color.WHITE);
                mCameraResult.setImageResource(R.drawable.interact_permission_ok);
            } else {
                cameraGranted = false;
                mCameraPermission.setBackgroundResource(R.drawable.interact_permission_disable_bg);
                mCameraIcon.setImageResource(R.drawable.interact_camera_gray);
                mCameraText.setTextColor(0xFF333333);
                mCameraResult.setImageResource(R.drawable.interact_permission_disable);
            }
        }

        /**
         * 刷新相册相关操作
         */
        private void updateStoragePermission() {
            // Same two looks as the camera tile, chosen by whether WRITE_EXTERNAL_STORAGE is held.
            if (PermissionUtil.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storageGranted = true;
                mStoragePermission.setBackgroundResource(R.drawable.interact_permission_ok_bg);
                mStorageIcon.setImageResource(R.drawable.interact_pic_white);
                mStorageText.setTextColor(Color.WHITE);
                mStorageResult.setImageResource(R.drawable.interact_permission_ok);
            } else {
                storageGranted = false;
                mStoragePermission.setBackgroundResource(R.drawable.interact_permission_disable_bg);
                mStorageIcon.setImageResource(R.drawable.interact_pic_gray);
                mStorageText.setTextColor(0xFF333333);
                mStorageResult.setImageResource(R.drawable.interact_permission_disable);
            }
        }

        /**
         * 刷新按钮
         */
        private void updateButtons() {
            // Prepare hides both buttons and the divider. The two mic result steps show both
            // buttons. The only remaining value, 4, shows just the left button, labelled as
            // finishing the check.
            if (checkStep == Status.STEP_MIC_CHECK_PREPARE) {
                mDivider.setVisibility(GONE);
                mLeftBtn.setVisibility(GONE);
                mRightBtn.setVisibility(GONE);
            } else if (checkStep != Status.STEP_MIC_CHECK_AVAILABLE && checkStep != Status.STEP_MIC_CHECK_NO_SOUND) {
                mDivider.setVisibility(VISIBLE);
                mLeftBtn.setVisibility(VISIBLE);
                mLeftBtn.setText("完成检测");
                mRightBtn.setVisibility(GONE);
            } else {
                mDivider.setVisibility(VISIBLE);
                mLeftBtn.setVisibility(VISIBLE);
                mRightBtn.setVisibility(VISIBLE);
            }
        }

        /**
         * 刷新麦克风提示
         */
        private void updateMicTip() {
            // Step 4 matches no branch here; refreshStep calls this method only for steps below 4.
            if (checkStep == Status.STEP_MIC_CHECK_PREPARE) {
                mIvMicReadyToCheck.setVisibility(VISIBLE);
                mMicTipIcon.setVisibility(GONE);
                mMicTipText.setText("请按住麦克风说话\n以便开始测试");
                mMicTipText.setTextColor(Color.parseColor("#333333"));
                // setTextSize with COMPLEX_UNIT_PX expects pixels, so 16 sp is converted first.
                mMicTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
                mMicPermissionSetting.setVisibility(GONE);
                mIvSpeak.setVisibility(VISIBLE);
                mTvSpeak.setVisibility(VISIBLE);
            } else if (checkStep == Status.STEP_MIC_CHECK_AVAILABLE) {
                mMicTipIcon.setVisibility(VISIBLE);
                mMicTipIcon.setImageResource(R.drawable.mic_check_ok);
                mMicTipText.setText("系统成功检测到声音输入");
                mMicTipText.setTextColor(Color.parseColor("#333333"));
                mMicTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
                mMicPermissionSetting.setVisibility(GONE);
                mIvSpeak.setVisibility(GONE);
                mTvSpeak.setVisibility(GONE);
            } else if (checkStep == Status.STEP_MIC_CHECK_NO_SOUND) {
                mMicTipIcon.setVisibility(VISIBLE);
                mMicTipIcon.setImageResource(R.drawable.interact_permission_disable);
                mMicTipText.setText("未检测到声音，请");
                mMicTipText.setTextColor(Color.parseColor("#333333"));
                mMicTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
                // The settings link appears only in the no-sound step; tapping it sends the flow
                // back to prepare.
                mMicPermissionSetting.setVisibility(VISIBLE);
                mIvSpeak.setVisibility(GONE);
                mTvSpeak.setVisibility(GONE);
            }
        }

        /**
         * butterKnife点击事件
         */
        @OnClick({R.id.cameraPermission, R.id.StoragePermission, R.id.RightBtn, R.id.leftBtn, R.id.micPermissionSetting})
        public void onViewClicked(View view) {
            switch (view.getId()) {

                case R.id.cameraPermission://开启摄像头权限
                    // Request codes 11 and 13 link each request to the callbacks below that carry
                    // the same number in their annotations.
                    requestPermission(11, Manifest.permission.CAMERA);

                    break;

                case R.id.StoragePermission://开启相册权限
                    requestPermission(13, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    break;
                case R.id.RightBtn://下一步
                    SszStatisticsManager.Click().setEventClass("pre_course").setEventName("pre_course_camera").record();
                    // Only the sound-detected step moves on to the permission page; any other step
                    // gets a dialog and stays put.
                    if (checkStep == Status.STEP_MIC_CHECK_AVAILABLE) {
                        checkStep = Status.STEP_INTERACT_PERMISSION_CHECK;
                        refreshStep();
                    } else {
                        SingleContentTipDialog singleDialog = new SingleContentTipDialog(getContext());
                        singleDialog.setMessage("确定");
                        singleDialog.setContentText("前往开启麦克风权限，完成检测任务");
                        singleDialog.show();
                    }
                    break;

                case R.id.leftBtn://重新检测或完成检测
                    // In step 4 this button finishes the check: when the camera is granted,
                    // command 27 goes to the observer and the audio service is stopped; otherwise
                    // a dialog is shown. In the mic steps it acts as a re-test and goes back to
                    // prepare.
                    if (checkStep == Status.STEP_INTERACT_PERMISSION_CHECK) {
                        if (cameraGranted) {
                            observer.handleMessage(27, null, null);
                            AudioServiceManager.getInstance().getAudioService().stop();
                        } else {
                            SingleContentTipDialog singleDialog = new SingleContentTipDialog(getContext());
                            singleDialog.setMessage("确定");
                            singleDialog.setContentText("前往开启相册权限，完成检测任务");
                            singleDialog.show();
                        }
                    } else {
                        checkStep = Status.STEP_MIC_CHECK_PREPARE;
                        refreshStep();
                    }
                    break;

                case R.id.micPermissionSetting://麦克风设置
                    // Same reset as the re-test button: back to prepare, where the speak button is
                    // shown again.
                    checkStep = Status.STEP_MIC_CHECK_PREPARE;
                    refreshStep();
                    break;

            }
        }

        /**
         * The rationale listener passes the request to SPDialogHelper's rationale dialog whenever
         * a rationale is asked for; the result comes back to this view through the annotated
         * methods.
         */
        private void requestPermission(int code, @NonNull String... permissions) {
            SPermission.getHandler(code)
                    .setPermissions(permissions)
                    .setCallback(this)
                    .setRationaleListener(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Request rationale, String[] permissions) {
                            SPDialogHelper.getInstance().showAttemptDialog(true, requestCode, rationale, permissions);
                        }
                    })
                    .execute();
        }


        @PermissionDenied(requestCode = 11)
        public void cameraPermissionDeniedCheck(int code, List<String> permissions) {

            // Denial only shows the helper's denied dialog; the tile keeps its disabled look.
            SPDialogHelper.getInstance().showUserDeniedDialog(code, permissions.toArray(new String[0]));

        }


        @PermissionGranted(requestCode = 11)
        public void cameraPermissionGrantedCheck(int code, List<String> permissions) {

            // A grant refreshes only the camera tile and its flag; refreshStep is not run again.
            updateCameraPermission();


        }

        @PermissionDenied(requestCode = 13)
        public void storagePermissionDeniedCheck(int code, List<String> permissions) {

            SPDialogHelper.getInstance().showUserDeniedDialog(code, permissions.toArray(new String[0]));


        }

        @PermissionGranted(requestCode = 13)
        public void storagePermissionGrantedCheck(int code, List<String> permissions) {
            // A grant refreshes only the storage tile and its flag.
            updateStoragePermission();
        }

    }


    /**
     * The values order the flow: 1 prepare, 2 sound found, 3 no sound, 4 permission page.
     * refreshStep relies on every mic value being below 4.
     */
    private interface Status {
        // 麦克风检测相关
        int STEP_MIC_CHECK_PREPARE = 1;
        int STEP_MIC_CHECK_NO_SOUND = 3;
        int STEP_MIC_CHECK_AVAILABLE = 2;

        // 权限检测相关
        int STEP_INTERACT_PERMISSION_CHECK = 4;
    }


}
