/*
 * Shows a fill-in or vote answer panel in the live room: the host sets the vote id, answer mode,
 * submit count and answer, and the panel turns taps into LiveRoomFillingViewListener calls. Child
 * views are looked up in onFinishInflate, so the class must be inflated from a layout holding
 * btn_upload, text_num, text_answer, fixClickHard and btn_tips. mVoteId and mCurrentAnswer are
 * what the upload and answer taps report. mTextNum's visibility serves as the collapsed or
 * expanded state that the switch button and handleClose share.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public class LiveRoomFillingView extends RelativeLayout {

    CustomButton mBtnUpload;
    CustomButton mTextNum;
    CustomFlexibleRichTextView mTextAnswer;
    View mFixClickHard;
    ImageView mBtnSwitch;
    /**
     * Picks both the upload label in setHasAnswer and the heading wording in setNumber, so
     * setHasAnswer should run before setNumber.
     */
    boolean mHasAnswer;
    /**
     * Stays null until a posted setCurrentAnswer runnable has run, so a tap before that reports a
     * null answer.
     */
    String mCurrentAnswer;
    /**
     * Starts empty rather than null, so an upload before setVoteId passes an empty id.
     */
    String mVoteId = "";

    private LiveRoomFillingViewListener mListener;

    public LiveRoomFillingView(Context context) {
        super(context);
    }

    public LiveRoomFillingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomFillingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mBtnUpload = findViewById(R.id.btn_upload);
        mTextNum = findViewById(R.id.text_num);
        mTextAnswer = findViewById(R.id.text_answer);
        mFixClickHard = findViewById(R.id.fixClickHard);
        mBtnSwitch = findViewById(R.id.btn_tips);

        mBtnUpload.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // The panel hides itself first, so it is already invisible when onBtnUploadClick
                // runs.
                setVisibility(INVISIBLE);
                if (mListener != null) {
                    mListener.onBtnUploadClick(mVoteId, getCurrentAnswer());
                }
            }
        });
        mFixClickHard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAnswerTextClick(getCurrentAnswer());
                }
            }
        });
        mBtnSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibile();
            }
        });


    }

    /**
     * 纯粹的隐藏显示
     */
    private void toggleVisibile() {
        // A visible mTextNum means expanded, so this call collapses the panel and shows the expand
        // icon, or the reverse.
        boolean visi = mTextNum.getVisibility() == VISIBLE;

        mBtnSwitch.setImageResource(visi ? R.mipmap.panel_show_btn : R.mipmap.panel_hide_btn);

        // Every child except the switch button follows the new state, so the button stays tappable
        // to undo it; GONE rather than INVISIBLE lets the layout shrink.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mBtnSwitch) {
                child.setVisibility(visi?GONE:VISIBLE);
            }
        }
        requestLayout();
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void handleClose() {
        // Acts only while shown, so onFinish fires once per showing, and a collapsed panel is
        // expanded again so the next show starts expanded.
        if (isShow()) {
            setVisibility(INVISIBLE);
            if (mListener != null) {
                mListener.onFinish();
            }
            //如果当前状态是被收起的，关闭显示应该重置
            if (mTextNum.getVisibility() != VISIBLE) {
                toggleVisibile();
            }
        }
    }


    public void setHasAnswer(boolean hasAnswer) {
        mHasAnswer = hasAnswer;
        mBtnUpload.setText(hasAnswer ? "提交" : "投票");
    }

    public void setNumber(int num) {
        String text;
        if (mHasAnswer) {
            text = String.format("填空题（已有%d人提交）", num);
        } else {
            text = String.format("投票（已有%d人投票）", num);
        }
        SpannableString spannableString = new SpannableString(text);
        // Only characters 0 to 2 of the heading are drawn at 16sp, and the rest keeps the view's
        // own text size.
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(ResourcesManager.getInstance().spToPx(16.0F));
        spannableString.setSpan(size, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextNum.setText(spannableString);
    }

    public String getVoteId() {
        return mVoteId;
    }

    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }

    public String getCurrentAnswer() {
        return mCurrentAnswer;
    }

    public void setCurrentAnswer(final String answer) {
        // Posted to the view's queue, so the update runs later on the UI thread, and callers on
        // any thread see mCurrentAnswer change only then.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Wraps the answer as a large white LaTeX display formula for the rich text
                    // view; for example, answer 12 becomes that formula around 12.
                    String text = String.format("\\[\\Large \\textcolor{white} {%s} \\]", answer);
                    mTextAnswer.setText(text);
                    // Set only after setText returns, so if rendering throws, the previous answer
                    // stays current.
                    mCurrentAnswer = answer;
                    // An empty or null answer disables upload, while a non-empty one enables it
                    // and records a vote_input_single event with the class plan id, vote id and
                    // answer.
                    if (TextUtils.isEmpty(answer)) {
                        mBtnUpload.setEnabled(false);
                    } else {
                        mBtnUpload.setEnabled(true);
                        SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_input_single>() {
                            @Override
                            public EventObject.live.vote.vote_input_single build(EventObject.live.vote.vote_input_single event) {
                                event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                event.id = mVoteId;
                                event.answer = answer;
                                return event;
                            }
                        }).record();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void setListener(LiveRoomFillingViewListener listener) {
        mListener = listener;
    }

    public interface LiveRoomFillingViewListener {
        /**
         * 提交回调
         */
        void onBtnUploadClick(String voteId, String answer);

        /**
         * 公式点击回调
         */
        void onAnswerTextClick(String answer);

        /**
         * 关闭时回调
         */
        void onFinish();
    }
}
