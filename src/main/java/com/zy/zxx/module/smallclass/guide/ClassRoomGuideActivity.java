/*
 * Runs a fixed, landscape-only walkthrough of the classroom as a sequence of full-size guide
 * images, with one pair of buttons that moves around the screen for each step. The guideStep
 * counter drives everything: it picks the image resource, decides where the buttons sit and what
 * they say, and triggers a status submission at steps 4, 5 and 6 and when the guide ends. The
 * first image is shown alone for one second before the buttons appear, and the same delayed start
 * is replayed when the user chooses to study again. The content area is kept at 16:9 inside
 * whatever space the screen gives it.
 */
package com.zy.zxx.module.smallclass.guide;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.utils.ResourceUtil;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LiveExperienceRequestBean;
import com.zy.zxx.service.net.bean.LiveExperienceResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassRoomGuideActivity extends AppCompatActivity {
    private CustomButton nextStepButton;
    private CustomButton studyAgainButton;
    private LinearLayout guideButtons;
    private ImageView guideImage;
    private RelativeLayout contentLayout;

    /**
     * Current guide step: 0 while the opening image shows without buttons, then 1 to 6 as the user
     * advances; it reaches 7 only on the final click, which ends the activity. The value is also
     * appended to the drawable name, so each step needs a matching resource.
     */
    private int guideStep;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_guide);

        SystemBarCompat.enterFullScreen(this);
        // Landscape is requested before the layout pass, so the size later read in fitAspectLayout
        // is normally the landscape one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content_classroom_guide);
        guideButtons = findViewById(R.id.ll_guide_btn);
        nextStepButton = findViewById(R.id.btn_next_step);
        studyAgainButton = findViewById(R.id.btn_study_again);
        guideImage = findViewById(R.id.iv_classroom_guide);
        FrameLayout classroomLayout = findViewById(R.id.cl_classroom_guide);
        // The container's width and height are only known after layout, so the 16:9 fit waits for
        // the first global layout.
        classroomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the fit run once; otherwise every later
                // layout, including the one caused by setLayoutParams, would call it again.
                classroomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fitAspectLayout(classroomLayout.getWidth(), classroomLayout.getHeight());
            }
        });
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is advanced before the check, so a click on step 6 yields 7 and takes
                // the closing branch instead of loading a seventh image.
                guideStep++;
                if (guideStep <= 6) {
                    guideImage.setBackgroundResource(getGuideBackgroundRes());
                    updateButtonLayout();
                    // Statuses 1, 2 and 3 are sent when steps 4, 5 and 6 are entered; steps 4 and
                    // 5 also send a test number of 1 with answer "A".
                    switch (guideStep) {
                        case 4:
                            submitCourseStatus(1, 1, "A");
                            break;
                        case 5:
                            submitCourseStatus(2, 1, "A");
                            break;
                        case 6:
                            submitCourseStatus(3, 0, "");
                            break;
                        default:
                            break;
                    }
                } else {
                    // Leaving after step 6 sends status 4 and closes the screen.
                    submitCourseStatus(4, 0, "");
                    finish();
                }
            }
        });

        studyAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting resets the step to 0 so startGuideAnimation's guard passes and the
                // opening image with its one-second delay plays again; status 4 is sent here too.
                guideStep = 0;
                startGuideAnimation();
                submitCourseStatus(4, 0, "");
            }
        });

        startGuideAnimation();
    }

    // Fits the content into the parent at 16:9 and centres it.
    private void fitAspectLayout(int parentWidth, int parentHeight) {
        // A zero size would make parentRatio infinite or NaN, so the fit is skipped and the
        // content keeps its layout size.
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }

        final float aspectRatio = 16 / 9f;
        int width = 0;
        int height = 0;
        float parentRatio = (float) parentWidth / parentHeight;
        // A parent wider than 16:9 is limited by height: for 2000x900 the ratio is about 2.22,
        // giving 1600x900.
        if (parentRatio > aspectRatio) {
            height = parentHeight;
            width = (int) (parentHeight * aspectRatio);
        } else {
            // A parent at or narrower than 16:9 is limited by width: 1200x900 gives 1200x675, the
            // height truncated from 675.0.
            width = parentWidth;
            height = (int) (parentWidth / aspectRatio);
        }

        // The leftover space is split evenly; for 1200x900 the top margin is (900 - 675) / 2 =
        // 112.5, truncated to 112, and the left margin is 0.
        int topMargin = (int) ((parentHeight - height) / 2.0f);
        int leftMargin = (int) ((parentWidth - width) / 2.0f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;

        contentLayout.setLayoutParams(lp);
    }

    private void startGuideAnimation() {
        // The animation only starts from step 0, so calling this at any other step does nothing.
        if (guideStep == 0) {
            guideButtons.setVisibility(View.GONE);
            guideImage.setBackgroundResource(getGuideBackgroundRes());
            // After one second the step moves to 1, the button reads start_study, and the buttons
            // are placed and shown.
            guideImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideStep++;
                    nextStepButton.setText(R.string.start_study);
                    guideImage.setBackgroundResource(getGuideBackgroundRes());
                    updateButtonLayout();
                    guideButtons.setVisibility(View.VISIBLE);
                }
            }, 1000);

        }
    }

    private int getGuideBackgroundRes() {
        // The drawable name is the prefix plus the step, for example "bg_classroom_guide3" at step
        // 3, passed to ResourceUtil.a with the type "drawable".
        return ResourceUtil.getResourceId(this, "bg_classroom_guide" + guideStep, "drawable");
    }

    private void updateButtonLayout() {
        // Steps 3 to 5 change the existing params in place, so rules added at step 4 are still
        // present when step 5 adds its own.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideButtons.getLayoutParams();
        switch (guideStep) {
            case 2:
                nextStepButton.setText(R.string.next_step);
                break;
            case 3:
                // Step 3 keeps the centred bottom position from step 1 and only adds right
                // padding.
                guideButtons.setPadding(0, 0, ScreenUtil.dp2px(this, 200.0f), 0);
                break;
            case 4:
                guideButtons.setPadding(0, 0, ScreenUtil.dp2px(this, 0.0f), 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.rightMargin = ScreenUtil.dp2px(this, 41.0f);
                lp.bottomMargin = ScreenUtil.dp2px(this, 144.0f);
                guideButtons.setLayoutParams(lp);
                break;
            case 5:
                guideButtons.setPadding(0, 0, ScreenUtil.dp2px(this, 0.0f), 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.leftMargin = ScreenUtil.dp2px(this, 89.0f);
                lp.bottomMargin = ScreenUtil.dp2px(this, 64.0f);
                guideButtons.setLayoutParams(lp);
                break;
            case 6:
                // Fresh params are created here and in the default case so the left and right
                // alignment rules left by steps 4 and 5 are dropped.
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                guideButtons.setPadding(0, 0, ScreenUtil.dp2px(this, 0.0f), 0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = ScreenUtil.dp2px(this, 40.0f);
                guideButtons.setLayoutParams(lp);
                nextStepButton.setText(R.string.return_to_home);
                studyAgainButton.setVisibility(View.VISIBLE);
                break;
            default:
                // The default case covers step 1 after the delayed start; hiding the study-again
                // button here undoes its visibility from step 6 after a restart.
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                guideButtons.setPadding(0, 0, ScreenUtil.dp2px(this, 0.0f), 0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = ScreenUtil.dp2px(this, 40.0f);
                guideButtons.setLayoutParams(lp);
                studyAgainButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Sends the course status, test number and answer; a successful result is ignored.
     */
    private void submitCourseStatus(int courseStatus, int testNum, String answer) {
        LiveExperienceRequestBean requestBean = new LiveExperienceRequestBean();
        requestBean.setCourseStatus(courseStatus);
        requestBean.setTestNum(testNum);
        requestBean.setAnswer(answer);

        NetService.getInstance().getBusinessService().submitLiveExperience(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<LiveExperienceResultBean>() {
                    @Override
                    public void onSuccess(@NonNull LiveExperienceResultBean liveExperienceResultBean) {
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Only a failure reaches the user, through showToastTip with the error
                        // message.
                        showToastTip(errorMsg);
                    }
                });
    }
}
