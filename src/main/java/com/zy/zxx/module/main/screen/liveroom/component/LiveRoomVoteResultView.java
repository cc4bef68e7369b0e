/*
 * Shows the result panel after an in-class vote or a spoken evaluation. render fills it from a
 * VoteResultElem, while renderSpeakResult and renderConversationTestBeanResult fill it from speech
 * results; each switches between the answer and speaker components and shows the student and team
 * rankings when they are present. The top bar collapses the result layout and the check button
 * expands it, each after an animation, with handleTrigger deciding which of the two is visible.
 * The speech renders also start a duration statistic when a new vote id arrives and schedule an
 * automatic hide after 15 seconds, and handleClose or PostClose stops that statistic.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

public class LiveRoomVoteResultView extends FrameLayout {
    /**
     * The speak render reconfigures this instance and the conversation render replaces it, and
     * both close paths stop whichever instance is current.
     */
    private ActionScan mReadAloudTimeScan = SszStatisticsManager.Scan();

    RelativeLayout mTopBar;
    ImageView mImageTrigger;
    TextView mTextTrigger;
    LinearLayout mLayoutResult;
    View mButtonCheck;

    LiveRoomVoteResultAnswerComponent mLiveRoomVoteResultAnswerComponent;
    LiveRoomSpeakerResultAnswerComponent mLiveRoomSpeakerAnswerComponent;

    LiveRoomVoteResultStudentRankComponent mLiveRoomVoteResultStudentRankComponent;
    LiveRoomVoteResultTeamRankComponent mLiveRoomVoteResultTeamRankComponent;

    private Callback mCallback;
    /**
     * Id of the vote whose statistic was last started; a speech render with the same id does not
     * restart the timing.
     */
    String mVoteId;
    /**
     * A value of 1 selects the live-room statistic names and StateLiveRoom's clazzPlanId, and any
     * other value selects the replay names and StateLivePlayback's.
     */
    private int mType = 1;

    public void setType(int type) {
        mType = type;
    }

    public interface Callback {
        void onClose();
    }

    public LiveRoomVoteResultView(@NonNull Context context) {
        super(context);
    }

    public LiveRoomVoteResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomVoteResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mTopBar = findViewById(R.id.top_bar);
        mImageTrigger = findViewById(R.id.image_trigger);
        mTextTrigger = findViewById(R.id.text_trigger);
        mLayoutResult = findViewById(R.id.layout_result);
        mButtonCheck = findViewById(R.id.button_check);
        mLiveRoomVoteResultAnswerComponent = findViewById(R.id.answer_component);
        mLiveRoomSpeakerAnswerComponent = findViewById(R.id.speaker_component);

        mLiveRoomVoteResultStudentRankComponent = findViewById(R.id.student_rank_component);
        mLiveRoomVoteResultTeamRankComponent = findViewById(R.id.team_rank_component);

        // Forces the view to fill its parent in both directions, replacing the layout params it
        // was inflated with.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);


        mTopBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result layout stays visible while move_bottom_to_top plays and is hidden
                // only in onAnimationEnd, which also clears the speaker component's audio.
                TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(v.getContext(), R.anim.move_bottom_to_top);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handleTrigger(false);
                        mLiveRoomSpeakerAnswerComponent.clearAudioService();
                    }


                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLayoutResult.startAnimation(translateAnimation);

            }
        });

        mButtonCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding plays move_top_to_bottom on the result layout and calls
                // handleTrigger(true) only when the animation ends.
                TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(v.getContext(), R.anim.move_top_to_bottom);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handleTrigger(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLayoutResult.setVisibility(VISIBLE);
                mLayoutResult.startAnimation(translateAnimation);
            }
        });

    }

    /**
     * Holds the last value passed to handleTrigger.
     */
    public boolean isShowResult;

    /**
     * Vote results hide the speaker component and fill the answer component. Unlike the speech
     * renders, this path neither starts the duration statistic nor schedules the automatic hide.
     */
    public void render(@NonNull String voteId, @NonNull VoteResultElem customMessageData, @Nullable String teamId) {


        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mLiveRoomSpeakerAnswerComponent.setVisibility(GONE);
        // 测验结果
        mLiveRoomVoteResultAnswerComponent.render(voteId, customMessageData);

        // 个人排名
        if (customMessageData.getStudentRank() != null) {
            // The section is shown whenever a student rank exists, but its content is rendered
            // only when getStudentRankTeam, turned into a string, equals teamId; with a null
            // teamId that never happens.
            mLiveRoomVoteResultStudentRankComponent.setVisibility(VISIBLE);
            // 只渲染属于自己的个人排名
            if (String.valueOf(customMessageData.getStudentRankTeam()).equals(teamId)) {
                mLiveRoomVoteResultStudentRankComponent.render(customMessageData.getStudentRank());
            }
        } else {
            mLiveRoomVoteResultStudentRankComponent.setVisibility(GONE);
        }

        // 队伍排名
        if (customMessageData.getTeamRank() != null) {
            mLiveRoomVoteResultTeamRankComponent.setVisibility(VISIBLE);
            mLiveRoomVoteResultTeamRankComponent.render(customMessageData.getTeamRank(), teamId);
        } else {
            mLiveRoomVoteResultTeamRankComponent.setVisibility(GONE);
        }

    }

    /**
     * Keeps the handler that holds the pending automatic hide, so a later render can cancel it.
     */
    Handler handler;

    // 口语评测数据
    public void renderSpeakResult(@NonNull SpeakerResultBean.DataBean customMessageData, @Nullable String teamId, String voteId, int type) {
        // The type is applied before the id check, so the statistic names follow this call's type.
        // The first call with id "a" starts the statistic, a repeat with "a" only re-renders and
        // restarts the hide countdown, and a call with "b" starts it again.
        setType(type);
        if (TextUtils.isEmpty(mVoteId) || !mVoteId.equals(voteId)) {
            mVoteId = voteId;
            if (mType == 1) {
                mReadAloudTimeScan.setPageEventName("live_speak_result").setEventClass("liveroom").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .setEventName("live_speak_result_duration");
            } else {
                mReadAloudTimeScan.setPageEventName("replay_speak_result").setEventClass("replay").setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                        .setEventName("replay_speak_result_duration");
            }
            mReadAloudTimeScan.onScanStart();
        }
        // Runs on every render, so the 15-second countdown always starts from the latest result.
        postCloseDelay();
        mLiveRoomVoteResultAnswerComponent.setVisibility(GONE);
        mLiveRoomSpeakerAnswerComponent.setType(mType);
        mLiveRoomSpeakerAnswerComponent.renderSpeak(customMessageData);

        // 个人排名
        if (customMessageData.getStudentRank() != null) {
            mLiveRoomVoteResultStudentRankComponent.setVisibility(VISIBLE);
            mLiveRoomVoteResultStudentRankComponent.render(customMessageData.getStudentRank());
        } else {
            mLiveRoomVoteResultStudentRankComponent.setVisibility(GONE);
        }

        // 小组排名
        if (customMessageData.getTeam_ranking_list() != null) {
            mLiveRoomVoteResultTeamRankComponent.setVisibility(VISIBLE);
            mLiveRoomVoteResultTeamRankComponent.render(customMessageData.getTeam_ranking_list(), teamId);
        } else {
            mLiveRoomVoteResultTeamRankComponent.setVisibility(GONE);
        }
    }

    // 口语评测数据
    public void renderConversationTestBeanResult(@NonNull ConversationTestBean.DataBean customMessageData, @Nullable String teamId, String voteId, int type) {
        // Same flow as renderSpeakResult, except that a new voteId builds a fresh statistic object
        // instead of reconfiguring the existing one.
        setType(type);
        if (TextUtils.isEmpty(mVoteId) || !mVoteId.equals(voteId)) {
            mVoteId = voteId;
            if (mType == 1) {
                mReadAloudTimeScan = SszStatisticsManager.Scan().setEventClass("liveroom").setPageEventName("live_dialogue_result").setEventName("live_dialogue_result_duration")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId);
            } else {
                mReadAloudTimeScan = SszStatisticsManager.Scan().setEventClass("replay").setPageEventName("replay_dialogue_result").setEventName("replay_dialogue_result_duration")
                        .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId);
            }
            mReadAloudTimeScan.onScanStart();
        }

        postCloseDelay();
        mLiveRoomVoteResultAnswerComponent.setVisibility(GONE);
        mLiveRoomSpeakerAnswerComponent.setType(mType);
        mLiveRoomSpeakerAnswerComponent.renderConversation(customMessageData);

        // 个人排名
        if (customMessageData.getStudentRank() != null) {
            mLiveRoomVoteResultStudentRankComponent.setVisibility(VISIBLE);
            mLiveRoomVoteResultStudentRankComponent.render(customMessageData.getStudentRank());
        } else {
            mLiveRoomVoteResultStudentRankComponent.setVisibility(GONE);
        }

        // 小组排名
        if (customMessageData.getTeam_ranking_list() != null) {
            mLiveRoomVoteResultTeamRankComponent.setVisibility(VISIBLE);
            mLiveRoomVoteResultTeamRankComponent.render(customMessageData.getTeam_ranking_list(), teamId);
        } else {
            mLiveRoomVoteResultTeamRankComponent.setVisibility(GONE);
        }
    }

    private void postCloseDelay() {
        try {
            if (handler != null) {
                // Removing all callbacks cancels any earlier pending hide, so at most one hide
                // queued here is pending at a time.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // The no-argument Handler binds to the calling thread's Looper and throws if that
            // thread has none. In that case the catch only prints the trace and no automatic hide
            // is scheduled.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PostClose();
                }
            }, 15000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With true the result layout shows and the check button hides, and false does the reverse, so
     * exactly one of the two is visible.
     */
    public void handleTrigger(boolean showResult) {
        this.isShowResult = showResult;
        mLayoutResult.setVisibility(showResult ? VISIBLE : GONE);
        mButtonCheck.setVisibility(showResult ? GONE : VISIBLE);
    }

    public void setVoteId(String id) {
        mVoteId = id;
    }

    public String getVoteId() {
        return mVoteId;
    }

    /**
     * INVISIBLE keeps the view's layout space. Resetting to the expanded state makes the next
     * showing start expanded.
     */
    public void handleClose() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setVisibility(INVISIBLE);
        if (mCallback != null) {
            mCallback.onClose();
        }
        handleTrigger(true);
        mReadAloudTimeScan.onScanStop();
    }

    /**
     * Runs from the automatic hide. Unlike handleClose, it neither notifies the callback nor
     * resets the expanded state, but it does clear the speaker component's audio.
     */
    public void PostClose() {
        setVisibility(INVISIBLE);
        mLiveRoomSpeakerAnswerComponent.clearAudioService();
        mReadAloudTimeScan.onScanStop();
    }

    /**
     * The callback is invoked only from handleClose, not from the automatic hide.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

}
