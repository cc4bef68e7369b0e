/*
 * Runs a read-aloud recording panel. Once record-audio permission is granted, the record button
 * captures the microphone into a fresh WAV file. A second press or a 30-second timer stops the
 * capture, and the finished WAV is read back and sent to the speech evaluator along with the
 * sentence text. The evaluator's last result is parsed, scaled and turned into a new record, which
 * is compared with the best record kept so far; the formatted result then goes to the listener.
 * mStatus moves Default, Recording, Evaluating, Evaluated and decides what a record press does.
 * Commit uploads the best record's WAV on an io thread and hands the record to the listener with
 * the elapsed seconds.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.service.media.AudioServiceManager;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.ReadAloudCommitBean;
import com.zy.zxx.service.net.bean.TalkCommitBean;
import com.zy.zxx.service.net.bean.VoiceTestBean;
import com.zy.zxx.service.net.bean.xunfei.Result;
import com.zy.zxx.service.net.bean.xunfei.Sentence;
import com.zy.zxx.service.net.bean.xunfei.Word;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.AudioRecorder;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.LottieAnimationUtil;
import com.zy.zxx.utils.SpeechEvaluateResultForamtter;
import com.zy.zxx.utils.XmlResultParser;
import com.zy.zxx.utils.XunfeiUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LiveRoomRecordView extends FrameLayout {
    /**
     * Checked by every method's patch-proxy guard: when an installed patch reports a method as
     * supported, the patch's result is used and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; every callback site checks it before calling.
     */
    protected Listener mListener;

    /**
     * Values held in mStatus. A record press starts recording from Default or Evaluated, stops it
     * from Recording, and does nothing while Evaluating.
     */
    interface Status {
        int Default = 0;
        int Recording = 1;
        int Evaluating = 2;
        int Evaluated = 3;
    }

    @BindView(R.id.ivMyVoice)
    ImageView mIvMyVoice;
    @BindView(R.id.tvMyVoice)
    TextView mTvMyVoice;
    @BindView(R.id.ivRecordVoice)
    ImageView mIvRecordVoice;
    @BindView(R.id.tvRecordVoice)
    TextView mTvRecordVoice;
    @BindView(R.id.ivCommitVoice)
    ImageView mIvCommitVoice;
    @BindView(R.id.tvCommitVoice)
    TextView mTvCommitVoice;
    @BindView(R.id.lavMyVoice)
    LottieAnimationView mLavMyVoice;
    @BindView(R.id.lavRecordVoice)
    LottieAnimationView mLavRecordVoice;
    /**
     * ARGB label colors for disabled and enabled buttons, applied by the set*Clickable methods.
     */
    protected int mDisableTextColor = 0xff999999;
    protected int mNormalTextColor = 0xff333333;
    /**
     * Set only while still zero or less, so it keeps the time of the first record press; nothing
     * shown resets it. callAfterUploadOSS measures the elapsed seconds from it.
     */
    protected long mStartRecordTimeMilleis;
    protected VoiceTestBean mVoiceTestBean;
    /**
     * Copied from the bean in setVoiceTestBean; used in the WAV name and in each new record's ids.
     */
    protected int mTestId;
    /**
     * Created in initComponent and carries the 30-second auto-stop; stopRecord removes everything
     * queued on it.
     */
    private Handler mHandler;
    /**
     * Created lazily and reused for every attempt, like the evaluator listener and the recorder
     * below.
     */
    private AudioRecorder.RecordStreamListener mRecordStreamListener;
    private EvaluatorListener mEvaluatorListener;
    private AudioRecorder mAudioRecorder;
    /**
     * Built as testId_userId_millis for each attempt; also used as the upload key on commit.
     */
    protected String mWAVName;
    protected String mWAVPath;
    /**
     * True until the first evaluateSuccess and set back by setVoiceTestBean. While true, the new
     * record always becomes the best record and no best score is added to the result.
     */
    protected boolean mIsFirstRecord;
    protected int mStatus;
    /* bestRecord */
    public ReadAloudCommitBean mBestRecord;
    /* newRecord */
    protected ReadAloudCommitBean mNewRecord;
    /**
     * True when the last result's except_info was anything but "0"; it suppresses the under-60
     * toast in evaluateSuccess.
     */
    protected boolean mEvaluateHasException;

    public boolean isRecording() {
        return mStatus == Status.Recording;
    }

    /**
     * Starts a new sentence and must be called before recording, because a record press returns
     * early while the bean is null. The bean itself must not be null, since its testId is read at
     * once.
     */
    public void setVoiceTestBean(VoiceTestBean voiceTestBean) {
        mVoiceTestBean = voiceTestBean;
        mTestId = mVoiceTestBean.testId;
        mIsFirstRecord = true;
        mBestRecord = null;
    }


    public LiveRoomRecordView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent();
    }

    public void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as the root makes the layout's children children of this frame;
        // ButterKnife.bind must come after, because it looks the views up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_record_view, this);
        ButterKnife.bind(this);
        // Play and commit start disabled; they are first enabled when an evaluation finishes.
        setMyVoiceClickable(false);
        setCommitVoiceClickable(false);
        mHandler = new Handler();
    }

    public void disableAllBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setMyVoiceClickable(false);
        setCommitVoiceClickable(false);
        setRecordVoiceClickable(false);
    }

    public void setCommitVoiceClickable(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clickability, icon and label color change together, so a button never looks enabled
        // while ignoring taps.
        mIvCommitVoice.setClickable(enabled);
        mTvCommitVoice.setClickable(enabled);
        if (enabled) {
            mIvCommitVoice.setImageResource(R.drawable.voice_commit_ok);
            mTvCommitVoice.setTextColor(mNormalTextColor);
        } else {
            mIvCommitVoice.setImageResource(R.drawable.voice_commit_disable);
            mTvCommitVoice.setTextColor(mDisableTextColor);
        }
    }

    public void setMyVoiceClickable(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5858, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIvMyVoice.setClickable(enabled);
        mTvMyVoice.setClickable(enabled);
        if (enabled) {
            mIvMyVoice.setImageResource(R.drawable.voice_ok);
            mTvMyVoice.setTextColor(mNormalTextColor);
        } else {
            mIvMyVoice.setImageResource(R.drawable.voice_disable);
            mTvMyVoice.setTextColor(mDisableTextColor);
        }
    }

    public void setRecordVoiceClickable(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5859, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIvRecordVoice.setClickable(enabled);
        mTvRecordVoice.setClickable(enabled);
        if (enabled) {
            mIvRecordVoice.setImageResource(R.drawable.voice_record);
            // Both branches reset the label to the start text, which is why
            // callAfterEvaluateFinish enables the record button by hand to keep its re-record
            // text.
            mTvRecordVoice.setText("开始录音");
            mTvRecordVoice.setTextColor(mNormalTextColor);
        } else {
            mIvRecordVoice.setImageResource(R.drawable.voice_record_disable);
            mTvRecordVoice.setText("开始录音");
            mTvRecordVoice.setTextColor(mDisableTextColor);
        }
    }

    /* main flow */
    @OnClick({R.id.ivMyVoice, R.id.tvMyVoice, R.id.ivRecordVoice, R.id.tvRecordVoice, R.id.ivCommitVoice, R.id.tvCommitVoice, R.id.lavRecordVoice})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5860, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Icon, label and record animation share one handler per button, so a tap on any of them
        // runs the same branch.
        switch (view.getId()) {
            case R.id.ivRecordVoice:
            case R.id.tvRecordVoice:
            case R.id.lavRecordVoice:
                // All record logic runs only in onGranted; a denial leaves the state unchanged.
                PermissionManager.requestPermissions(getContext(), new PermissionManager.OnPermissionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    
                    public void onGranted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5884, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (mVoiceTestBean == null) {
                            return;
                        }
                        // Keeps the earliest press, so re-recordings do not restart the commit
                        // timer.
                        if (mStartRecordTimeMilleis <= 0) {
                            mStartRecordTimeMilleis = System.currentTimeMillis();
                        }
                        if (mStatus == Status.Default || mStatus == Status.Evaluated) {
                            // Stops any playback of an earlier attempt and restores the play icon,
                            // so the horn animation is not left running.
                            AudioServiceManager.getInstance().getAudioService().stop();
                            mIvMyVoice.setVisibility(View.VISIBLE);
                            mLavMyVoice.setVisibility(View.GONE);
                            // The listener tells a first recording from a re-recording by the
                            // status before it is overwritten below, so this check must stay above
                            // the assignment.
                            if (mListener != null) {
                                if (mStatus == Status.Default) {
                                    mListener.clickRecord();
                                } else if (mStatus == Status.Evaluated) {
                                    mListener.clickReRecord();
                                }
                            }
                            mStatus = Status.Recording;
                            // recording stops on its own after 30 seconds
                            mHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Runs on the main thread through mHandler; a manual stop
                                    // reaches stopRecord first, and that clears this callback.
                                    stopRecord();
                                }
                            }, 30000);
                            mIvRecordVoice.setVisibility(View.GONE);
                            mLavRecordVoice.setVisibility(View.VISIBLE);
                            LottieAnimationUtil.show(getContext(), mLavRecordVoice, "recording/", R.raw.recording);
                            mTvRecordVoice.setText("点击停止");
                            mTvRecordVoice.setTextColor(mNormalTextColor);
                            // Play and commit stay off while recording, so the file being written
                            // is neither played nor uploaded.
                            setMyVoiceClickable(false);
                            setCommitVoiceClickable(false);
                            // The recorder is reset, given the new path and the stream listener,
                            // and only then started, so the finished WAV lands at this attempt's
                            // path.
                            getAudioRecorder().initDefault();
                            // For testId 12 and user "345" this gives "12_345_" followed by the
                            // current milliseconds, so each attempt gets its own name.
                            mWAVName = mTestId + "_" + PersonManager.getInstance().getUserIdString() + "_" + System.currentTimeMillis();
                            mWAVPath = FileUtil.newWavPath(mWAVName);
                            getAudioRecorder().setWavPath(mWAVPath);
                            getAudioRecorder().setRecordStreamListener(getRecordStreamListener());
                            getAudioRecorder().startRecord();
                        } else if (mStatus == Status.Recording) {
                            stopRecord();
                        }
                    }

                    
                    public void onDenied() {
                    }

                    
                    public void onAlwaysDenied() {
                    }
                }, new PermissionManager.Model("english", "英语练习", "无法参与英语练习"), Manifest.permission.RECORD_AUDIO);
                return;
            case R.id.tvMyVoice:
            case R.id.ivMyVoice:
                playRecordAudio();
                if (mListener != null) {
                    mListener.clickMyVoice();
                }
                return;
            case R.id.ivCommitVoice:
            case R.id.tvCommitVoice:
                onCommitClick();
                return;
            default:
                return;
        }
    }

    /**
     * Evaluation does not start here: it starts when the recorder reports the WAV finished through
     * finishPcmToWav. The status stays Recording until evaluateSpeech posts Evaluating.
     */
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the pending 30-second auto-stop, so stopRecord runs at most once for a manual
        // stop.
        mHandler.removeCallbacksAndMessages(null);
        getAudioRecorder().stopRecord();
        if (mListener != null) {
            mListener.clickStopRecord();
        }
    }

    public void onCommitClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Disabled before the upload starts, so repeated taps cannot queue more uploads; only a
        // failed upload turns it back on.
        setCommitVoiceClickable(false);
        Observable.just(true).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onNext(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 5886, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Uploads the best record's local WAV under the key mWAVName and stores that
                    // key on the record before passing it on.
                    OSSManager.getInstance().uploadFile(String.valueOf(System.currentTimeMillis()), mWAVName, mBestRecord.getLocalPath(), null);
                    mBestRecord.setRadioOssId(mWAVName);
                    callAfterUploadOSS();
                } catch (Exception e) {
                    // The failure arrives on the io thread, so the button is re-enabled by posting
                    // to a view's main-thread queue.
                    mIvRecordVoice.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5887, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            setCommitVoiceClickable(true);
                        }
                    });
                    ExceptionUtil.report(e);
                }
            }

            public void onCompleted() {
            }
        });
    }

    
    public void callAfterUploadOSS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Integer division keeps whole seconds: 95,400 ms since the first press gives 95.
        long consumptionTime = System.currentTimeMillis() - mStartRecordTimeMilleis;
        mBestRecord.setConsumptionTime((int) (consumptionTime / 1000));
        if (mListener != null) {
            mListener.commitReadAloud(mBestRecord);
        }
    }

    
    /**
     * Empty hook, called from evaluateSuccess just before the listener gets the result.
     */
    public void callAfterEvaluateSuccess() {
    }

    
    /**
     * Ends every evaluation, whether counted, rejected by a volume code or failed with an error,
     * and moves the panel to Evaluated.
     */
    public void callAfterEvaluateFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStatus = Status.Evaluated;
        mIvRecordVoice.setVisibility(View.VISIBLE);
        mLavRecordVoice.setVisibility(View.GONE);
        mIvRecordVoice.setImageResource(R.drawable.voice_record);
        mTvRecordVoice.setText("重新录音");
        mTvRecordVoice.setTextColor(mNormalTextColor);
        // Enabled directly rather than through setRecordVoiceClickable, which would replace the
        // re-record text with the start text.
        mIvRecordVoice.setClickable(true);
        mTvRecordVoice.setClickable(true);
        setMyVoiceClickable(true);
        // If no attempt has been counted yet, for example when the first attempt was rejected with
        // a quiet-voice code, commit stays disabled.
        if (mBestRecord != null) {
            setCommitVoiceClickable(true);
        }
    }

    private void setNewRecordId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs mNewRecord created first; evaluateSuccess calls this right after constructing it.
        mNewRecord.setTestId(mTestId);
        mNewRecord.setSentenceId(mVoiceTestBean.sentenceId);
    }

    /**
     * Plays mWAVPath, the latest attempt, not the best record's file. The completion listener is
     * set before prepare so that the icon comes back when playback ends.
     */
    private void playRecordAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AudioServiceManager.getInstance().getAudioService().ensurePlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 5889, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                mIvMyVoice.setVisibility(View.VISIBLE);
                mLavMyVoice.setVisibility(View.GONE);
            }


        }).setDataSource(mWAVPath, new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 5888, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Playback and the horn animation start together only once the player is prepared.
                mediaPlayer.start();
                mIvMyVoice.setVisibility(View.GONE);
                mLavMyVoice.setVisibility(View.VISIBLE);
                LottieAnimationUtil.show(getContext(), mLavMyVoice, "mid_horn/", R.raw.mid_horn);
            }


        });
    }

    /**
     * One recorder is created on first use and then reused for every attempt.
     */
    private AudioRecorder getAudioRecorder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], AudioRecorder.class);
        if (result.isSupported) {
            return (AudioRecorder) result.result;
        } else if (mAudioRecorder == null) {
            mAudioRecorder = new AudioRecorder();
            return mAudioRecorder;
        } else {
            return mAudioRecorder;
        }
    }

    private AudioRecorder.RecordStreamListener getRecordStreamListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5868, new Class[0], AudioRecorder.RecordStreamListener.class);
        if (result.isSupported) {
            return (AudioRecorder.RecordStreamListener) result.result;
        } else if (mRecordStreamListener == null) {
            mRecordStreamListener = new AudioRecorder.RecordStreamListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                
                // Called once the recorded audio has been written out as a WAV; this is the only
                // place evaluation is started.
                public void finishPcmToWav() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5890, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.finishPcmToWav();
                    LogUtil.info("kpw", "finishPcmToWav " + mWAVPath);
                    evaluateSpeech();
                }
            };
            return mRecordStreamListener;
        } else {
            return mRecordStreamListener;
        }
    }

    /**
     * Switches the UI to Evaluating through a post, then reads the whole WAV and passes its bytes
     * with the reference text. The posted UI change means the caller's thread does not matter.
     */
    public void evaluateSpeech() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvRecordVoice.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5891, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mStatus = Status.Evaluating;
                mIvRecordVoice.setVisibility(View.GONE);
                mLavRecordVoice.setVisibility(View.VISIBLE);
                LottieAnimationUtil.show(getContext(), mLavRecordVoice, "evaluating/", R.raw.evaluating);
                mTvRecordVoice.setText("识别中");
                // The icon and label stop taking taps. A tap on the animation still reaches
                // onViewClicked, but Evaluating matches no branch there.
                mIvRecordVoice.setClickable(false);
                mTvRecordVoice.setClickable(false);
            }
        });
        byte[] audioData = FileUtil.readBytes(mWAVPath);
        XunfeiUtil.evaluateAudio(mVoiceTestBean.text, audioData, getEvaluatorListener());
    }

    private EvaluatorListener getEvaluatorListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5870, new Class[0], EvaluatorListener.class);
        if (proxyResult.isSupported) {
            return (EvaluatorListener) proxyResult.result;
        } else if (mEvaluatorListener == null) {
            mEvaluatorListener = new EvaluatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                
                public void onVolumeChanged(int volume, byte[] data) {
                }

                
                // Intermediate results are dropped; only the result flagged isLast is parsed, on
                // the main thread.
                public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
                    if (PatchProxy.proxy(new Object[]{evaluatorResult, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5892, new Class[]{EvaluatorResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    mTvRecordVoice.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5895, new Class[0], Void.TYPE).isSupported) {
                                return;
                            } else if (!isLast) {
                                return;
                            } else {
                                LogUtil.info("kpw", evaluatorResult.getResultString());
                                Result result = XmlResultParser.parse(evaluatorResult.getResultString());
                                // Raw scores are multiplied by 20, so a raw 4.2 logs as 84.
                                LogUtil.info("kpw", "score " + result.total_score * 20.0F + "流利度 " + result.fluency_score * 20.0F);
                                mEvaluateHasException = !result.except_info.equals("0");
                                // Three codes show a retry toast, call lowDB and create no record,
                                // so the best record is unchanged. Code 28676 shows a toast but
                                // still counts the attempt, and every other code is counted
                                // normally.
                                if (result.except_info.equals("28673")) {
                                    SpeechEvaluateResultForamtter.showEvaluateToast(getContext(), "声音有点小，再来一次吧");
                                    if (mListener != null) {
                                        mListener.lowDB();
                                    }
                                } else if (result.except_info.equals("28676")) {
                                    SpeechEvaluateResultForamtter.showEvaluateToast(getContext(), "听不明白呢，再来一次吧");
                                    evaluateSuccess(result);
                                } else if (result.except_info.equals("28680")) {
                                    SpeechEvaluateResultForamtter.showEvaluateToast(getContext(), "周围有点吵呢，再来一次吧");
                                    if (mListener != null) {
                                        mListener.lowDB();
                                    }
                                } else if (result.except_info.equals("28690")) {
                                    SpeechEvaluateResultForamtter.showEvaluateToast(getContext(), "声音有点大，再来一次吧");
                                    if (mListener != null) {
                                        mListener.lowDB();
                                    }
                                } else {
                                    evaluateSuccess(result);
                                }
                                // Runs after every branch, so the record button always comes back
                                // after a final result.
                                callAfterEvaluateFinish();
                            }
                        }
                    });
                }

                
                // No record is created; the error is reported, its description is shown and the
                // panel still moves to Evaluated.
                public void onError(SpeechError speechError) {
                    if (PatchProxy.proxy(new Object[]{speechError}, this, changeQuickRedirect, false, 5893, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ExceptionUtil.report(speechError);
                    mTvRecordVoice.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5896, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            SpeechEvaluateResultForamtter.showEvaluateToast(getContext(), speechError.getErrorDescription());
                            callAfterEvaluateFinish();
                            if (mListener != null) {
                                mListener.onError(speechError);
                            }
                        }
                    });
                }

                
                public void onEndOfSpeech() {
                }

                
                public void onBeginOfSpeech() {
                }

                
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                    // Only event type 20001 is handled, by logging the session id from its bundle.
                    if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i1), new Integer(i2), bundle}, this, changeQuickRedirect, false, 5894, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    } else if (20001 == i) {
                        LogUtil.info("kpw", "session id =" + bundle.getString("session_id"));
                    }
                }
            };
            return mEvaluatorListener;
        } else {
            return mEvaluatorListener;
        }
    }

    
    /**
     * Builds the new record with every score scaled by 20: a raw total_score of 4.2 becomes 84.
     */
    public void evaluateSuccess(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5871, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        mNewRecord = new ReadAloudCommitBean();
        setNewRecordId();
        mNewRecord.setTotalScore(result.total_score * 20.0F);
        mNewRecord.setFluencyScore(result.fluency_score * 20.0F);
        mNewRecord.setAccuracyScore(result.accuracy_socre * 20.0F);
        mNewRecord.setIntegrityScore(result.integrity_score * 20.0F);
        mNewRecord.setLocalPath(mWAVPath);
        setWordScore(result);
        // Uses >=, so a tie replaces the best record with the newer attempt; with a best of 80 and
        // a new 80, the clone of the new attempt wins.
        if (mIsFirstRecord || mBestRecord == null || mNewRecord.getTotalScore() >= mBestRecord.getTotalScore()) {
            mBestRecord = (ReadAloudCommitBean) mNewRecord.clone();
        }
        // The check reads the best score, not the new one; with a best of 72 and a new 50 no toast
        // appears. Attempts flagged with an exception never show it.
        if (!mEvaluateHasException && mBestRecord.getTotalScore() < 60) {
            SpeechEvaluateResultForamtter.showEvaluateToast(getContext(), "加油，60分以上就能获得金币啦");
        }
        result.sentenceId = mNewRecord.getSentenceId();
        result.formatTotalScore = (int) mNewRecord.getTotalScore();
        // On the first attempt formatBestScore is left unset, because best and new are the same
        // record.
        if (!mIsFirstRecord) {
            result.formatBestScore = (int) mBestRecord.getTotalScore();
        }
        result.formatWordScore = mNewRecord.formatWordScore;
        callAfterEvaluateSuccess();
        if (mListener != null) {
            mListener.onEvalateResult(result);
        }
        // Cleared last, so the first-attempt checks above still see true.
        mIsFirstRecord = false;
    }

    /**
     * Flattens every sentence's words into one scored list, leaving out entries whose dp_message
     * is 32, 64 or 128 and entries whose content is "sil", "silv" or "fil"; each score is scaled
     * by 20.
     */
    private void setWordScore(Result rst) {
        if (PatchProxy.proxy(new Object[]{rst}, this, changeQuickRedirect, false, 5872, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            List<ReadAloudCommitBean.WordScore> list = new ArrayList<>();
            for (Sentence sentence : rst.sentences) {
                for (Word word : sentence.words) {
                    if (!(word.dp_message == 32 || word.dp_message == 64 || word.dp_message == 128 || word.content.equals("sil") || word.content.equals("silv") || word.content.equals("fil"))) {
                        ReadAloudCommitBean.WordScore word2Score = new ReadAloudCommitBean.WordScore();
                        word2Score.setScore(word.total_score * 20.0F);
                        word2Score.setWord(word.content);
                        list.add(word2Score);
                    }
                }
            }
            mNewRecord.setWordScore(mVoiceTestBean.text, list);
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Only onEvalateResult and onError must be implemented; the other callbacks default to doing
     * nothing.
     */
    public static abstract class Listener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onEvalateResult(Result result);

        public void commitTalk(TalkCommitBean talkCommitBean) {
        }

        public void commitReadAloud(ReadAloudCommitBean readAloudCommitBean) {
        }

        public void clickRecord() {
        }

        public void clickReRecord() {
        }

        public void clickStopRecord() {
        }

        public void clickMyVoice() {
        }

        public void addNewSentence() {
        }

        public void lowDB() {
        }

        public abstract void onError(SpeechError speechError);
    }
}
