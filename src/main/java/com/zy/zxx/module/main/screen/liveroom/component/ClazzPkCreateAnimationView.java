/*
 * Plays a full-screen start animation for a class PK and then removes itself. Construction builds
 * the views and records a statistics event; showAnimation() starts the Lottie animation. When the
 * animation starts, a podium naming the previous champion class is revealed and a sound plays. One
 * second after it ends the view detaches the animation, removes itself from its parent and, if a
 * listener was set beforehand, notifies it and stops all sounds.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.LottieAnimationUtil;

/**
 * @ClassName ClazzPkCreateAnimationView
 * @Description starting animation for the class PK in the live room
 */
public class ClazzPkCreateAnimationView extends RelativeLayout {
    private TextView textTitle;
    private LottieAnimationView mAnimationView;
    private String teamName;
    private RelativeLayout rl_Podium;

    public ClazzPkCreateAnimationView(Context context, String teamName) {
        super(context);
        this.teamName = teamName;
        initView();
        // Logs the animation event with the live room's clazzPlanId each time one of these views
        // is created, whether or not it is ever shown.
        SszStatisticsManager.Page().setEventClass("liveroom").setEventName("classpk_start_animation_income").put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId).record();
    }

    private void initView() {
        LayoutParams lottieViewPar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mAnimationView = new LottieAnimationView(getContext());
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The removal waits 1000 ms after the last frame so the end state stays on screen
                // briefly.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearAnimation();
                        // Without a parent nothing is removed and the listener is not called, so a
                        // view that was never attached never reports its end.
                        if (getParent() != null) {
                            ((ViewGroup) getParent()).removeView(ClazzPkCreateAnimationView.this);
                            // Sounds are stopped only here, so with no listener set the PK sound
                            // keeps playing after the view is removed.
                            if (listener != null) {
                                listener.onAnimationEnd();
                                SoundService.getInstance().stopAll();
                            }
                        }

                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The podium is created GONE in initView and only appears once the animation
                // actually starts.
                rl_Podium.setVisibility(VISIBLE);
                SoundService.getInstance().play(R.raw.clazzpk_sound);
            }
        });
        addView(mAnimationView, lottieViewPar);

        // Podium is 381 dp wide, centred horizontally and pinned to the bottom; its height follows
        // its content.
        LayoutParams layoutParams = new LayoutParams(ScreenUtil.dp2px(getContext(), 381), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rl_Podium = new RelativeLayout(getContext());
        rl_Podium.setBackgroundResource(R.drawable.ic_clazzpk_podium);
        addView(rl_Podium, layoutParams);

        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ScreenUtil.dp2px(getContext(), 34);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        textTitle = new TextView(getContext());
        textTitle.setTextColor(0xffffffff);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textTitle.setText("上届冠军班级");
        // With no team name the title label is hidden, but the empty name view is still added
        // below it.
        if (TextUtils.isEmpty(teamName)) {
            textTitle.setVisibility(GONE);
        }
        rl_Podium.addView(textTitle, titleParams);
        rl_Podium.setVisibility(GONE);

        LayoutParams nameParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Name sits 66 dp from the podium's top, below the title at 34 dp.
        nameParams.topMargin = ScreenUtil.dp2px(getContext(), 66);
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        TextView nameTextView = new TextView(getContext());
        nameTextView.setTextColor(0xffffffff);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameTextView.setText(teamName);
        rl_Podium.addView(nameTextView, nameParams);
    }

    /**
     * Must be called before the animation ends for the end callback and the sound stop to happen.
     */
    public void setOAnimationListener(OnAnimationStatus listener) {
        this.listener = listener;
    }

    private OnAnimationStatus listener;

    public void showAnimation() {
        LottieAnimationUtil.show(getContext(), mAnimationView, "images/", R.raw.clazzpk);
    }

    @Override
    public void clearAnimation() {
        // Overrides View.clearAnimation so that the end runnable detaches the Lottie view through
        // the helper instead.
        LottieAnimationUtil.detach(mAnimationView);
    }

    public interface OnAnimationStatus {
        void onAnimationEnd();
    }
}
