/*
 * Shows a random roll call overlay. setData fills a randomly chosen subset of six avatar slots
 * with student data. The Lottie animation's update listener then reveals those avatars in two
 * stages, at 50 and 75 percent of playback, and refreshes a counted status line each time.
 * rolledCount, selectedAvatars and the two stage flags are shared by the progress and end
 * listeners. reset clears them before every new round so the stages can fire again.
 */
package com.zy.zxx.module.smallclass.rollcall;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.smallclass.bean.rollcall.RollCallResultBean;
import com.zy.zxx.module.smallclass.bean.rollcall.StudentBean;
import com.zy.zxx.module.smallclass.widget.RandomRollCallAvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomRollCallView extends FrameLayout {

    public static final String TAG = "RandomRollCallView";
    /**
     * The six avatar slots from the layout, filled by bindAvatars. Every pickRandomAvatars call
     * reshuffles this list in place, so its order changes between rounds.
     */
    private List<RandomRollCallAvatarView> avatarViews = new ArrayList<>();
    private ImageView closeView;
    private LottieAnimationView rollAnimView;

    /**
     * Number of selected avatars already revealed. activateAvatarsUntil starts from this index, so
     * it must be kept in step with every reveal.
     */
    private int rolledCount = 0;
    /**
     * Each flag lets its threshold fire only once per run, even when the update listener reports
     * the same whole percent on several frames.
     */
    private boolean firstStagePending = true, secondStagePending = true;
    private List<RandomRollCallAvatarView> selectedAvatars;
    private TextView stateText;
    /**
     * Whole playback percentages at which the first and second reveal stages fire.
     */
    private static int firstThreshold = 50, secondThreshold = 75;

    public RandomRollCallView(@NonNull Context context, int statusWidth) {
        super(context);
        initView(statusWidth);
    }

    private void initView(int statusWidth) {
        // stateText must be looked up before the showState call at the end of this method, because
        // showState writes into it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_random_roll_call, this);
        setTag(TAG);

        View animView = findViewById(R.id.root);
        stateText = findViewById(R.id.tv_state);
        //顶部状态栏适配
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) animView.getLayoutParams();
        layoutParams.topMargin = statusWidth;
        animView.setLayoutParams(layoutParams);

        closeView = findViewById(R.id.iv_close);
        rollAnimView = findViewById(R.id.animView);
        bindAvatars();
        setupAnimation();
        showState(R.string.str_random_roll_start, 0);
    }

    private void bindAvatars() {
        avatarViews.add(findViewById(R.id.avatar1));
        avatarViews.add(findViewById(R.id.avatar2));
        avatarViews.add(findViewById(R.id.avatar3));
        avatarViews.add(findViewById(R.id.avatar4));
        avatarViews.add(findViewById(R.id.avatar5));
        avatarViews.add(findViewById(R.id.avatar6));
    }

    /**
     * 重置
     */
    private void reset() {
        // Clearing the stage flags lets both thresholds fire again for the next run. Hiding the
        // previous selection keeps last round's slots from staying visible.
        rolledCount = 0;
        firstStagePending = true;
        secondStagePending = true;
        showState(R.string.str_random_roll_start, 0);
        if (null != selectedAvatars) {
            for (RandomRollCallAvatarView avatarView : selectedAvatars) {
                avatarView.setVisibility(INVISIBLE);
            }
            selectedAvatars = null;
        }
    }

    private List<RandomRollCallAvatarView> pickRandomAvatars(int size) {
        List<RandomRollCallAvatarView> pickedViews = new ArrayList<>();
        // Shuffling the shared list randomises which slots are used. size must not exceed six, or
        // subList throws IndexOutOfBoundsException.
        Collections.shuffle(avatarViews);
        pickedViews.addAll(avatarViews.subList(0, size));
        return pickedViews;
    }

    /**
     * 设置点名学生信息
     */
    private void assignStudents(List<StudentBean> selectedStudents) {
        // Student i goes into the i-th picked slot, so reveal order follows the order of the
        // student list.
        selectedAvatars = pickRandomAvatars(null == selectedStudents ? 0 : selectedStudents.size());

        for (int index = 0; index < selectedAvatars.size(); index++) {
            RandomRollCallAvatarView avatarView = selectedAvatars.get(index);
            StudentBean studentBean = selectedStudents.get(index);
            avatarView.setAvatar(studentBean.getAvatarUrl(), studentBean.getStudentName());
        }
    }

    /**
     * 设置动画
     */
    private void setupAnimation() {
        rollAnimView.setImageAssetsFolder("anim_random_roll_call/");
        rollAnimView.setAnimation(R.raw.anim_random_roll_call);

        rollAnimView.addAnimatorUpdateListener(animation -> onRollProgress(animation));

        rollAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Any avatars the threshold checks did not reveal are shown here, so every
                // selected avatar ends up visible. This covers a frame that never lands exactly on
                // 50 or 75 percent. rolledCount is then zeroed for the next run.
                int total = selectedAvatars.size();
                if (rolledCount < total) {
                    activateAvatarsUntil(total);
                }
                rolledCount = 0;
                showState(R.string.str_random_roll_finish, total);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 动画进度监听
     */
    private void onRollProgress(ValueAnimator animation) {
        // Progress is truncated to a whole percent, so 0.759 becomes 75 and matches
        // secondThreshold.
        int progress = (int) (rollAnimView.getProgress() * 100);
        int total = null == selectedAvatars ? 0 : selectedAvatars.size();
        if (rolledCount < total) {
            // A single student is revealed only at the second threshold.
            if (total == 1) {
                if (progress == secondThreshold && secondStagePending) {
                    secondStagePending = false;
                    rolledCount += 1;
                    selectedAvatars.get(0).fadeIn();
                    showState(R.string.str_random_roll_start, rolledCount);
                }
            } else {
                if (progress == firstThreshold && firstStagePending) {
                    // The clock's low bit gives a step of 1 or 2. The loop starts at index 0
                    // because nothing has been revealed before the first stage.
                    int step = (int) ((System.currentTimeMillis() % 2) + 1);
                    rolledCount += step;
                    for (int index = 0; index < step; index++) {
                        selectedAvatars.get(index).fadeIn();
                    }
                    showState(R.string.str_random_roll_start, rolledCount);
                    firstStagePending = false;
                } else if (progress == secondThreshold && secondStagePending) {
                    Log.i("StateSmallClassLive", progress + "  ");
                    // The second stage adds another 1 or 2, capped at total. Example: total 5 with
                    // a first step of 2 gives 1 + 2 = 3 here, so index 2 is revealed and the end
                    // listener reveals indices 3 and 4.
                    int step = (int) ((System.currentTimeMillis() % 2) + 1) + rolledCount;
                    if (step > total) {
                        step = total;
                    }
                    activateAvatarsUntil(step);
                    rolledCount = step;
                    showState(R.string.str_random_roll_start, rolledCount);
                    secondStagePending = false;
                }
            }
        }
    }

    /**
     * Reveals avatars from rolledCount up to endIndex, exclusive. Callers update rolledCount
     * themselves afterwards.
     */
    private void activateAvatarsUntil(int endIndex) {
        for (int index = rolledCount; index < endIndex; index++) {
            selectedAvatars.get(index).fadeIn();
        }
    }

    /**
     * 点名进行中/结束
     * 已点名 2/5
     */
    private void showState(int mainText, int current) {
        // The resource text is formatted with current and total, where total is 0 when no avatars
        // are selected. Characters 6 to 8 (exclusive) of the result get the highlight colour.
        int total = null == selectedAvatars ? 0 : selectedAvatars.size();
        String text = String.format(getContext().getString(mainText), current, total);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color._FFFFB526)), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stateText.setText(spannable);
    }

    public void setData(RollCallResultBean data) {
        // Only results whose state equals RANDOM_HANDLE are handled; any other state leaves the
        // view unchanged.
        if (CustomMessage.CustomType.RANDOM_HANDLE.getValue().equals(data.getState())) {
            long remainTime = data.getRemainTime();
            List<StudentBean> studentBeans = data.getStudentList();
            // A negative remaining time or a null student list marks the round as already over.
            boolean active = !(remainTime < 0 || studentBeans == null);
            reset();
            assignStudents(studentBeans);
            if (active) {   // 动画进行中
                showState(R.string.str_random_roll_start, 0);
                rollAnimView.resumeAnimation();
            } else {
                // A finished round shows every avatar at once. rolledCount is set to 0 first
                // because activateAvatarsUntil starts from it.
                rolledCount = 0;
                int total = selectedAvatars.size();
                showState(R.string.str_random_roll_finish, total);
                activateAvatarsUntil(total);
            }
        }
    }

    /**
     * 关闭按钮点击事件的回调
     */
    public void setOnRemoveListener(OnClickListener onClickListener) {
        // The close view only forwards clicks to the given listener; what the click does is up to
        // that listener.
        closeView.setOnClickListener(onClickListener);
    }
}
