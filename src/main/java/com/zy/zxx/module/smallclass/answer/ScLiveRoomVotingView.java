/*
 * Shows a bottom panel for a pushed vote or quiz question (a VotePushElem), lets the user pick
 * options or fill a blank, and reports the answer through LiveRoomVotingViewListener. setData,
 * called directly or through showVote, rebuilds the option row, clears earlier selections, sets
 * the title and starts a one-second countdown. Each countdown tick is posted to the UI thread and
 * sets the submit button's label and colour. Option taps update selectedOption or selectedOptions
 * and enable submission; the commit tap either submits the built answer string or shows a tip that
 * TipResetHandler hides two seconds later. show and hide animate the panel and pass animation
 * events to AnimationCallBack, and every method here first asks PatchProxy and returns early when
 * it reports the call handled.
 */
package com.zy.zxx.module.smallclass.answer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.service.net.bean.OptionsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 小班-直播间投票题，填空题 view
 */
public class ScLiveRoomVotingView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Read by every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Hides the answer tip when message 0 arrives. onClick posts that message 2000 ms after it
     * shows the tip, and setBtnUploadEnabled(true) and onDetachedFromWindow remove it.
     */
    public static final class TipResetHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Held weakly so that a pending delayed message does not keep the view reachable.
         */
        private final WeakReference<ScLiveRoomVotingView> viewRef;

        public TipResetHandler(Looper looper, ScLiveRoomVotingView view) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 8691,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            // Only code 0 is used; this class sends, checks and removes that same code.
            if (msg.what == 0) {
                viewRef.get().answerTipText.setVisibility(INVISIBLE);
            }
        }
    }


    /**
     * Receives submit, timeout and blank-tap events. onClick calls onSubmit without a null check,
     * so the listener must be set before the user can submit an answer.
     */
    private LiveRoomVotingViewListener listener;
    /**
     * Copied from the pushed data in setData and returned by getVoteId, so a caller can match a
     * submission to its vote.
     */
    private String voteId;
    /**
     * Compared with ConstDef.ActionType.VOTE. A vote always uses multi-select, and its answer is
     * always the sorted, comma-joined list.
     */
    private int actionType; // 投票题，测试题
    /**
     * Values 1, 2 and 3 mean single choice, multiple choice and blank, as the title strings in
     * updateTitle show. Any other value gets no title suffix and an empty answer.
     */
    private int questionType; // 题目的类型，单选,多选,填空

    private CustomButton commitButton; // 提交答案按钮
    private View hideView; // 收起当前view按钮
    private TextView typeText; // 标题
    private TextView answerTipText; // 选择答案提示
    private LinearLayout optionContainer; // 选项容器

    /**
     * setData makes a new Timer for each question because a cancelled Timer can no longer schedule
     * tasks.
     */
    private Timer countdownTimer; // 倒计时
    /**
     * Seconds left, counted down by the timer task. A pushed duration of -1 means no limit, and in
     * that case the value counts up instead.
     */
    private int remainingSeconds;
    /**
     * True when the current question was pushed with duration -1, set in setAnswerTime.
     */
    private boolean unlimitedDuration;
    /**
     * Changed only through setBtnUploadEnabled. It is false after every rebuild of the options
     * until an option is tapped or a blank answer arrives.
     */
    private boolean uploadEnabled; // 答案是否可以被提交
    private TipResetHandler tipResetHandler;

    /**
     * Single-choice answer: the tag of the last tapped option. It stays null until an option is
     * tapped.
     */
    private String selectedOption;// 选择的选项
    /**
     * Holds tags in tap order; buildAnswer sorts this list in place before joining it.
     */
    private List<String> selectedOptions= new ArrayList<>();// 选择的选项集合，用于多选题
    // 存放view ，用来setSelect
    private List<TextView> optionViews = new ArrayList<>();

    /**
     * Loaded on the first show or hide and then reused, so each listener is attached only once.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;

    public ScLiveRoomVotingView(Context context) {
        super(context);
    }

    public ScLiveRoomVotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScLiveRoomVotingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the child views of the inflated layout and routes the two click targets to onClick.
     * All other methods use these fields, so none of them may run before inflation finishes. The
     * tip handler uses the main looper so that its message changes the view on the UI thread.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8663, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        super.onFinishInflate();
        typeText = findViewById(R.id.tv_interaction_types);
        optionContainer = findViewById(R.id.ll_option_container);
        commitButton = findViewById(R.id.btn_sc_vote_commit);
        hideView = findViewById(R.id.tv_hide);
        answerTipText = findViewById(R.id.tv_sc_select_answer_tip);

        commitButton.setOnClickListener(this);
        hideView.setOnClickListener(this);
        tipResetHandler = new TipResetHandler(Looper.getMainLooper(), this);

    }


    /**
     * The callback is read at each animation event, so it can be set or replaced after the
     * animations have been created.
     */
    public void setAnimationCallBack(AnimationCallBack animationCallBack) {
        this.animationCallBack = animationCallBack;
    }

    /**
     * Enables the view at once, then starts the bottom enter animation. Visibility changes to
     * VISIBLE only when the animation starts, inside its listener.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8664, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        setEnabled(true);
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_vote_enter);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8683,
                            new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Setting VISIBLE here lets a panel that hide or dismiss left GONE appear
                    // together with the animation.
                    ScLiveRoomVotingView.this.setVisibility(VISIBLE);
                    ScLiveRoomVotingView.this.setEnabled(true);
                    if (ScLiveRoomVotingView.this.animationCallBack != null) {
                        ScLiveRoomVotingView.this.animationCallBack.onShowStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8684,
                            new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (ScLiveRoomVotingView.this.animationCallBack != null) {
                        ScLiveRoomVotingView.this.animationCallBack.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }

        startAnimation(enterAnimation);
    }

    /**
     * Marks the view disabled before the exit animation starts. Unlike dismiss, it leaves the
     * countdown timer running.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8665, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        setEnabled(false);
        if (exitAnimation == null) {
            exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_vote_exit);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8685,
                            new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    ScLiveRoomVotingView.this.setEnabled(false);
                    if (ScLiveRoomVotingView.this.animationCallBack != null) {
                        ScLiveRoomVotingView.this.animationCallBack.onHideStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 8686,
                            new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // GONE is set only at the end, so the exit animation stays visible while it
                    // plays.
                    ScLiveRoomVotingView.this.setVisibility(View.GONE);
                    if (ScLiveRoomVotingView.this.animationCallBack != null) {
                        ScLiveRoomVotingView.this.animationCallBack.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

            });
        }

        startAnimation(exitAnimation);
    }


    /**
     * The hide target collapses the panel. The commit button submits only when uploadEnabled is
     * true; otherwise it shows a tip for two seconds.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8666, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (v.getId() == R.id.tv_hide) { // 收起按钮
            onHideClick();
        } else if (v.getId() == R.id.btn_sc_vote_commit) { // 提交答案
            if (uploadEnabled) {
                listener.onSubmit(getUserAnswer());
            } else {
                // Type 3 is the blank question, so its tip asks for input instead of a choice.
                if (questionType == 3) {
                    answerTipText.setText("请输入答案");
                } else {
                    answerTipText.setText("请选择答案");
                }
                answerTipText.setVisibility(VISIBLE);
                if (tipResetHandler != null) {
                    // Removing the pending message before posting a new one restarts the
                    // two-second window. For example, a second tap at 1.5 s keeps the tip visible
                    // until 3.5 s.
                    if (tipResetHandler.hasMessages(0)) {
                        tipResetHandler.removeMessages(0);
                    }
                    tipResetHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }

        }
    }

    /**
     * show reports onShowStart, hide reports onHideStart, and both report onAnimationEnd when
     * their animation finishes.
     */
    public interface AnimationCallBack {

        void onShowStart(Animation animation);

        void onAnimationRepeat(Animation animation);

        void onHideStart(Animation animation);

        void onAnimationEnd(Animation animation);
    }

    private AnimationCallBack animationCallBack;

    /**
     * The order of steps matters. questionType is set before updateTitle reads it. The old timer
     * is cancelled before a new one replaces it. The option row is rebuilt, which disables
     * submission, before setAnswerTime restyles the button. Selections are cleared here, so
     * choices from an earlier question never reach the new answer.
     */
    public void setData(VotePushElem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8667, new Class[]{VotePushElem.class},
                Void.TYPE).isSupported) {
            return;
        }

        this.questionType = data.getType();
        this.actionType = data.getActionType();
        cancelTimer();
        countdownTimer = new Timer();
        if (questionType == 3) {
            addBlankInput();
        } else {
            List<String> strings = new ArrayList<>();
            // Only each option's key is used; it becomes both the label and the tag that serves as
            // the answer value.
            for (OptionsBean optionsBean : data.getOptions()) {
                strings.add(optionsBean.getKey());
            }
            setOptions(strings);
        }
        updateTitle(data.getActionType(), data.getSeq());
        this.voteId = data.getVoteId();
        selectedOption = null;
        selectedOptions.clear();
        setAnswerTime(data.getDuration());
    }

    public String getVoteId() {
        return voteId;
    }

    // 取消的操作写在这个方法里
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8668, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        super.onDetachedFromWindow();
        // Drops the pending tip message and the handler; the null checks in onClick and
        // setBtnUploadEnabled keep later taps from posting to it. The countdown timer is stopped
        // here as well.
        if (tipResetHandler != null) {
            tipResetHandler.removeMessages(0);
            this.tipResetHandler = null;
        }
        cancelTimer();
    }


    /**
     * The first tick comes 200 ms after scheduling and then one every second. Each tick is posted
     * to the UI thread because Timer runs its tasks on its own thread. With duration 3 the label
     * reads 2s, 1s and 0s at 0.2, 1.2 and 2.2 s, and the tick at 3.2 s cancels the timer and calls
     * onTimeout.
     */
    private void setAnswerTime(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, patchRedirect, false, 8669,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.remainingSeconds = duration;
        // Captured once per call, so the tick task keeps its mode even though remainingSeconds
        // changes.
        boolean isUnlimited = this.remainingSeconds == -1;
        this.unlimitedDuration = isUnlimited;
        // Resets the button to the dark style with white text for the new question;
        // setBtnUploadEnabled later changes it to blue or red once an answer is given.
        commitButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
        commitButton.setSolidColor(ContextCompat.getColor(this.getContext(), R.color._333333));
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8687, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                ScLiveRoomVotingView.this.post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8688, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        if (isUnlimited) {
                            // In unlimited mode the counter grows from -1 and the label shows the
                            // submit text without seconds; this branch never calls onTimeout.
                            remainingSeconds += 1;
                            commitButton.setText(getContext().getString(R.string.submit));
                        } else {

                            if (remainingSeconds > 0) {
                                remainingSeconds -= 1;

                                // 最后时间显示红色
                                if (remainingSeconds<=5){
                                    commitButton.setSolidColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed));
                                }
                                commitButton.setText(getContext().getString(R.string.submit) + " " + remainingSeconds + "s");
                            } else if (remainingSeconds == 0) {
                                cancelTimer();
                                if (listener != null) {
                                    listener.onTimeout();
                                }
                            }
                        }
                    }
                });

            }
        }, 200L, 1000L);


    }

    /**
     * Builds "第N题" plus a suffix from questionType; for example, index 2 with type 2 gives
     * 第2题-多选题. Any vote replaces the whole title with 投票题.
     */
    public void updateTitle(int actionType,int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionType), new Integer(index)}, this, patchRedirect, false, 8670,
                new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        String str = "第" + index + "题";
        switch (this.questionType) {
            case 1:
                str = str + "-单选题";
                break;
            case 2:
                str = str + "-多选题";
                break;
            case 3:
                str = str + "-填空题";
                break;
            default:
                break;
        }

        if (actionType==ConstDef.ActionType.VOTE.getType()){
            str = "投票题";
        }
        typeText.setText(str);
    }

    /**
     * Stops future ticks. A tick already posted to the UI thread can still run once. Calling
     * cancel again on a cancelled Timer has no effect.
     */
    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8671, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        try {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears both the tracked views and the container, so optionViews matches the row that
     * toggleOption walks. It then disables submission until an option is tapped.
     */
    private void setOptions(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8672, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }

        optionViews.clear();
        optionContainer.removeAllViews();
        setBtnUploadEnabled(false);
        selectedOption = null;

        for (String option : data) {
            TextView optionView = this.createOptionView(option);
            // 因为上面有选中状态，因此需要存储记录这些view方便将view背景刷新
            optionViews.add(optionView);
            optionContainer.addView(optionView);
        }

    }

    /**
     * Builds a single non-editable TextView, 260 dp wide with 12 dp margins. Its text is set only
     * through setBlankAnswer, and tapping it passes the current text to onBlankChanged.
     * getUserAnswer and setBlankAnswer find it as child 0 of the container.
     */
    private void addBlankInput() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8673, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        optionContainer.removeAllViews();
        setBtnUploadEnabled(false);
        final TextView blankView = new TextView(getContext());
        int widthBlank = ResourcesManager.getInstance().dpToPx(260f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthBlank, LinearLayout.LayoutParams.MATCH_PARENT);
        int margin = ResourcesManager.getInstance().dpToPx(12f);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        blankView.setLayoutParams(params);
        blankView.setGravity(Gravity.CENTER_VERTICAL);
        blankView.setMaxLines(1);
        blankView.setBackground(ResourcesManager.getInstance().getDrawable(R.drawable.bg_sc_filling_blank));
        blankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        blankView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        blankView.setHint("请输入答案");
        blankView.setHintTextColor(Color.parseColor("#949494"));
        int px10 = ResourcesManager.getInstance().dpToPx(10f);
        blankView.setPadding(px10, 0, px10, 0);
        blankView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8689, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                if (listener != null) {
                    listener.onBlankChanged(blankView.getText().toString());
                }

            }
        });
        optionContainer.addView(blankView);
    }

    /**
     * Makes the view visible without animation, then loads the question and starts its countdown.
     */
    public void showVote(VotePushElem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8674, new Class[]{VotePushElem.class},
                Void.TYPE).isSupported) {
            return;
        }

        this.setVisibility(VISIBLE);
        this.setData(data);
    }

    /**
     * Hides the view without animation and stops further countdown ticks.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8675, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        setVisibility(GONE);
        cancelTimer();
    }

    /**
     * Writes the answer into the first child and enables submission. Any string, including an
     * empty one, enables it.
     */
    public void setBlankAnswer(String answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, patchRedirect, false, 8676, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (optionContainer.getChildCount() > 0 && optionContainer.getChildAt(0) instanceof TextView) {
            TextView blankView = (TextView)optionContainer.getChildAt(0);
            blankView.setText(answer);
            setBtnUploadEnabled(true);
        }

    }

    /**
     * Chooses the answer by questionType, then a vote replaces it with the comma-joined
     * multi-select list. For a single-choice question with no option tapped, the result is null.
     */
    private String getUserAnswer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8677, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String userAnswer = "";
            switch(this.questionType) {
                case 1:
                    userAnswer = this.buildAnswer(false);
                    break;
                case 2:
                    userAnswer = this.buildAnswer(true);
                    break;
                case 3:
                    if (optionContainer.getChildCount() > 0 && optionContainer.getChildAt(0) instanceof TextView) {
                        TextView blankView = (TextView)optionContainer.getChildAt(0);
                        userAnswer = blankView.getText().toString();
                    }
                    break;
                default:
                    userAnswer = "";
            }

            if (actionType == ConstDef.ActionType.VOTE.getType()){
                userAnswer = this.buildAnswer(true);
            }

            return userAnswer;
        }
    }

    /**
     * Multi mode sorts the selected tags and joins them with commas; for example, taps on C and
     * then A give "A,C", and no selection gives an empty string. Single mode returns
     * selectedOption unchanged.
     */
    private String buildAnswer(boolean multiple) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte) (multiple ? 1 : 0))}, this, patchRedirect, false, 8678, new Class[]{Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String userAnswer;
            if (multiple) {
                Collections.sort(selectedOptions);
                StringBuilder sb = new StringBuilder();

                for (String option : selectedOptions) {
                    if (sb.length() == 0) {
                        sb.append(option);
                    } else {
                        sb.append(String.format(",%s", option));
                    }
                }

                userAnswer = sb.toString();
            } else {
                userAnswer = this.selectedOption;
            }

            return userAnswer;
        }
    }

    /**
     * Stores the flag and restyles the button. When enabled, the button is red if five or fewer
     * seconds remain in a timed question and blue otherwise; for example, 4 s left gives red and
     * 10 s gives blue. When disabled, it is dark with grey text.
     */
    private void setBtnUploadEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte)1 : (byte)0)}, this, patchRedirect, false, 8679, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        uploadEnabled = enable;
        if (enable) { // 能提交选案
            answerTipText.setVisibility(INVISIBLE);
            if (remainingSeconds<=5&& !unlimitedDuration){ // 红色提交按钮
                commitButton.setSolidColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed));
            }else{
                commitButton.setSolidColor(ContextCompat.getColor(getContext(), R.color.sc_live_room_blue));
            }
            commitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            // Enabling hides the tip at once, so its pending hide message is no longer needed.
            if (tipResetHandler != null) {
                tipResetHandler.removeMessages(0);
            }
        } else {
            commitButton.setSolidColor(ContextCompat.getColor(getContext(), R.color._333333));
            commitButton.setTextColor(ContextCompat.getColor(getContext(), R.color._999999));
        }
    }

    private void onHideClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8680, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        hide();
    }

    /**
     * Each option is 32 dp tall, at least 32 dp wide and has a 15 dp left margin. The key is
     * stored as the tag, and toggleOption reads the tag as the answer value.
     */
    private TextView createOptionView(String option) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{option}, this, patchRedirect, false, 8681, new Class[]{String.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        } else {
            TextView option2 = new TextView(getContext());
            option2.setMinWidth(ResourcesManager.getInstance().dpToPx(32f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourcesManager.getInstance().dpToPx(32f));
            params.setMargins(ResourcesManager.getInstance().dpToPx(15f), 0, 0, 0);
            option2.setLayoutParams(params);
            option2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            option2.setTextColor(Color.parseColor("#FFFFFF"));
            option2.setBackgroundResource(R.drawable.bg_option_unselected);
            option2.setGravity(Gravity.CENTER);

            option2.setText(option);
            option2.setTag(option);
            option2.setSelected(false);
            option2.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8690, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Any tap enables submission, including a tap that deselects an option.
                    setBtnUploadEnabled(true);
                    // Votes always allow several choices, type 1 allows one, and every other type,
                    // including 2, lets options be toggled freely.
                    if (actionType == ConstDef.ActionType.VOTE.getType()) {
                        toggleOption(true, v);
                    } else if (questionType == 1) {
                        toggleOption(false, v);
                    } else {
                        toggleOption(true, v);
                    }
                }
            });
            return option2;
        }
    }

    /**
     * Multi mode flips the tapped view's selected state and background and adds or removes its
     * tag. Single mode walks optionViews, highlights only the tapped view and stores its tag; it
     * changes backgrounds only, not the selected state.
     */
    private void toggleOption(boolean multiSelect, View view) {
        if (PatchProxy.proxy(new Object[]{new Byte(multiSelect ? (byte)1 : (byte)0), view}, this, patchRedirect, false, 8682, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (multiSelect) {
            int index;
            if (view.isSelected()) {
                view.setSelected(false);
                view.setBackgroundResource(R.drawable.bg_option_unselected);
                // The tag is looked up by value, and -1 means it was never added, so nothing is
                // removed.
                index = this.selectedOptions.indexOf((String)view.getTag());
                if (index != -1) {
                    this.selectedOptions.remove(index);
                }
            } else {
                view.setSelected(true);
                view.setBackgroundResource(R.drawable.bg_sc_option_selected);
                this.selectedOptions.add((String)view.getTag());
            }
        } else {
            for (TextView textView : optionViews) {
                if (textView == view) {
                    selectedOption = (String)textView.getTag();
                    textView.setBackgroundResource(R.drawable.bg_sc_option_selected);
                } else {
                    textView.setBackgroundResource(R.drawable.bg_option_unselected);
                }
            }
        }

    }

    public void setListener(LiveRoomVotingViewListener listener) {
        this.listener = listener;
    }

    /**
     * onTimeout comes from the countdown when a timed question reaches zero; onBlankChanged comes
     * from a tap on the blank and carries its current text.
     */
    public interface LiveRoomVotingViewListener {
        void onTimeout();

        void onSubmit(String answer);

        void onBlankChanged(String text);

    }

}
