/*
 * Shows a read-aloud exercise panel for a live class or its replay, with a reference clip, an
 * optional text, a recorder and a score area. Building the view inflates its layout, binds views,
 * connects the embedded record view's callbacks and requests the test detail from the server. When
 * the detail arrives it fills mData, picks the layout with or without text, plays the reference
 * clip and gives the record view its VoiceTestBean. Record view callbacks then show the score or
 * an error panel, submit results through commit and log statistics chosen by mType. They also pass
 * start, stop and commit events to the outer listener, which is optional.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.cloud.SpeechError;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.service.media.AudioServiceManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ReadAloudCommitBean;
import com.zy.zxx.service.net.bean.ReadAloudDetaiResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.VoiceTestBean;
import com.zy.zxx.service.net.bean.xunfei.Result;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.LottieAnimationUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomReadAloudView extends FrameLayout {

    @BindView(R.id.ivVoice)
    ImageView mIvVoice;
    @BindView(R.id.voice)
    LinearLayout mVoice;
    @BindView(R.id.ivVoiceWithText)
    ImageView mIvVoiceWithText;
    @BindView(R.id.tvVoiceText)
    TextView mTvVoiceText;
    @BindView(R.id.voiceWithText)
    LinearLayout mVoiceWithText;
    @BindView(R.id.tvGrade)
    TextView mTvGrade;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tvBestGrade)
    TextView mTvBestGrade;
    @BindView(R.id.scoreDetail)
    LinearLayout mScoreDetail;
    @BindView(R.id.grade)
    RelativeLayout mGrade;
    @BindView(R.id.fluency)
    RatingBar mFluency;
    @BindView(R.id.standard)
    RatingBar mStandard;
    @BindView(R.id.integrity)
    RatingBar mIntegrity;
    @BindView(R.id.recordView)
    public LiveRoomRecordView mRecordView;
    @BindView(R.id.refresh)
    CustomButton mRefresh;
    @BindView(R.id.gradeError)
    LinearLayout mGradeError;
    @BindView(R.id.lavVoice)
    LottieAnimationView mLavVoice;
    // 1 = live room, anything else = replay
    private int mType = 1;

    /**
     * Changes the type used by later submissions and statistics only; the detail request was
     * already sent during construction with the constructor's value.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * Fixed at construction; it selects the detail request and goes into the VoiceTestBean given
     * to the record view.
     */
    private final int mTestId;

    /**
     * Both fields must be assigned before initComponent, because initComponent sends the detail
     * request with mTestId and mType at once.
     */
    public LiveRoomReadAloudView(@NonNull Context context, int testId, int type) {
        super(context);
        mTestId = testId;
        mType = type;
        initComponent();
    }

    private void initComponent() {

        // The layout must be inflated into this view before ButterKnife.bind, since binding looks
        // up the required ids in the inflated tree and fails if any is missing.
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_read_aloud_view, this);
        ButterKnife.bind(this);
        mGradeError.setVisibility(View.GONE);
        // Callbacks from the record view drive this panel's score and error areas and fan events
        // out to statistics and to mListener.
        mRecordView.setListener(new LiveRoomRecordView.Listener() {
            @Override
            public void onEvalateResult(Result result) {
                mGradeError.setVisibility(View.GONE);
                mVoice.setVisibility(View.GONE);
                mVoiceWithText.setVisibility(View.VISIBLE);
                mTvVoiceText.setText(result.formatWordScore);
                setScore(result);
            }

            @Override
            public void onError(SpeechError error) {
                // Hides the score and shows the error panel; its refresh button calls
                // evaluateSpeech again through onViewClicked.
                mGradeError.setVisibility(View.VISIBLE);
                mGrade.setVisibility(View.GONE);
            }

            @Override
            public void commitReadAloud(ReadAloudCommitBean bean) {
                // Submits first, then logs; the event class and name depend on whether mType is 1.
                commit(bean);
                if (mType == 1) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_speak_submit")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_speak_submit")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
            }

            @Override
            public void clickRecord() {
                super.clickRecord();
                if (mType == 1) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_speak_recording_beg")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_speak_recording_beg")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
                // Resets the horn icon and animation to idle before recording starts; playVoice
                // itself refuses to start while the record view is recording.
                onPlayCompletion();
                // An earlier score is hidden until the new recording is evaluated.
                mGrade.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onStartRecord();
                }
            }

            @Override
            public void clickReRecord() {
                // Same reset as a first recording, logged under a separate re-record event name.
                super.clickReRecord();
                if (mType == 1) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_speak_re_recording")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_speak_re_recording")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
                onPlayCompletion();
                mGrade.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onStartRecord();
                }
            }

            @Override
            public void clickStopRecord() {
                super.clickStopRecord();
                if (mType == 1) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_speak_recording_end")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_speak_recording_end")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
                // Only stopping is forwarded here; the score comes later through onEvalateResult.
                if (mListener != null) {
                    mListener.onStopRecord();
                }
            }

            @Override
            public void lowDB() {

            }

            @Override
            public void clickMyVoice() {
                super.clickMyVoice();
                if (mType == 1) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("live_speak_my_record")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("replay")
                            .setEventName("replay_speak_my_record")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }
            }


        });
        getReadAloudDetail();
    }

    private void commit(ReadAloudCommitBean bean) {
        // Stamps the bean with mType so the server receives the live or replay type with the
        // score; a successful response goes to mListener.onCommitResult.
        bean.setType(mType);
        NetService.getInstance().getBusinessService().commitReadAloud(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>("speaking_test/commit_score", null) {
                    @Override
                    public void onSuccess(@NonNull ResultBean bean) {
                        if (mListener != null) {
                            mListener.onCommitResult(bean);
                        }
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    private void getReadAloudDetail() {

        // Runs the request on the IO scheduler and delivers the result on the Android main thread,
        // so onSuccess may touch views directly; the current time in milliseconds is sent as the
        // third argument.
        NetService.getInstance().getBusinessService().getReadAloudDetail(mTestId, mType, System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ReadAloudDetaiResultBean>("speaking_test/detail", null) {
                    @Override
                    public void onSuccess(@NonNull ReadAloudDetaiResultBean bean) {
                        // Any exception while filling the views or building the bean is passed to
                        // ExceptionUtil.handle; if setVoiceText throws, the record view never
                        // receives its VoiceTestBean.
                        try {
                            mData = bean.getData();
                            setVoiceText();
                            VoiceTestBean voiceTestBean = new VoiceTestBean(
                                    mTestId,
                                    0,
                                    mData.getTemplate(),
                                    mData.getRadioOssUrl());
                            mRecordView.setVoiceTestBean(voiceTestBean);

                        } catch (Exception e) {
                            ExceptionUtil.report(e);
                        }
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        showToastTip(reason);
                    }

                });
    }

    /**
     * A showTemplate of 1 shows the text card with the template; any other value shows the
     * voice-only card. In both cases the reference clip then plays automatically.
     */
    private void setVoiceText() {
        if (mData.getShowTemplate() == 1) {
            mVoice.setVisibility(View.GONE);
            mVoiceWithText.setVisibility(View.VISIBLE);
            mTvVoiceText.setText(mData.getTemplate());
        } else {
            mVoice.setVisibility(View.VISIBLE);
            mVoiceWithText.setVisibility(View.GONE);
        }
        playVoice();
    }

    /**
     * Stays null until the detail request succeeds; playVoice does nothing before then, and
     * onPlayCompletion reads its showTemplate value, so it relies on the detail having arrived.
     */
    public ReadAloudDetaiResultBean.Data mData;

    @OnClick({R.id.ivVoice, R.id.ivVoiceWithText, R.id.refresh})
    public void onViewClicked(View view) {
        // Both voice icons play the same reference clip; refresh asks the record view to evaluate
        // the speech again.
        switch (view.getId()) {
            case R.id.ivVoice:
                playVoice();
                break;
            case R.id.ivVoiceWithText:
                playVoice();
                break;
            case R.id.refresh:
                mRecordView.evaluateSpeech();
                break;
        }
    }

    private void playVoice() {
        // Playback is skipped while recording so the clip is not played during the recording.
        if (mRecordView.isRecording()) return;
        if (mData == null) return;
        // Only the text layout swaps its icon to a stop image; the voice-only layout shows playing
        // by swapping the icon for the Lottie animation once the clip is prepared.
        if (mData.getShowTemplate() == 1) {
            mIvVoiceWithText.setImageResource(R.drawable.voice_stop);
        }
        // Registers onPlayCompletion as the end-of-playback handler, then prepares the clip URL.
        // Start and the horn animation wait for onPrepared, so the panel does not look busy while
        // the clip loads.
        AudioServiceManager.getInstance().getAudioService().ensurePlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onPlayCompletion();
            }
        }).setDataSource(mData.getRadioOssUrl(), new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mIvVoice.setVisibility(GONE);
                mLavVoice.setVisibility(VISIBLE);
                LottieAnimationUtil.show(getContext(), mLavVoice, "big_horn/", R.raw.big_horn);
            }
        });
    }

    /**
     * Public because recording callbacks also call it to reset the playback icons; it shows the
     * static horn, hides the animation and restores the play icon in the text layout.
     */
    public void onPlayCompletion() {
        mIvVoice.setVisibility(VISIBLE);
        mLavVoice.setVisibility(GONE);
        if (mData.getShowTemplate() == 1) {
            mIvVoiceWithText.setImageResource(R.drawable.voice_play);
        }
    }

    /**
     * Shows the total score and the three sub-scores as ratings. The best-score line appears only
     * for a positive value: for example, 85 shows "最高得分:85分", while 0 hides the line.
     */
    public void setScore(Result result) {
        mGrade.setVisibility(View.VISIBLE);
        mTvGrade.setText(String.valueOf(result.formatTotalScore));
        int formatBestScore = result.formatBestScore;
        if (formatBestScore > 0) {
            mTvBestGrade.setText(String.format("最高得分:%d分", formatBestScore));
            mTvBestGrade.setVisibility(View.VISIBLE);
        } else {

            mTvBestGrade.setVisibility(View.GONE);
        }
        mFluency.setRating(result.fluency_score);
        mStandard.setRating(result.accuracy_socre);
        mIntegrity.setRating(result.integrity_score);
    }

    public int getTestId() {
        return mTestId;
    }

    /**
     * Receives start, stop and commit events; it may be null, and every use checks for that.
     */
    private LiveRoomTalkView.Listener mListener;

    public void setListener(LiveRoomTalkView.Listener listener) {
        mListener = listener;
    }
}
