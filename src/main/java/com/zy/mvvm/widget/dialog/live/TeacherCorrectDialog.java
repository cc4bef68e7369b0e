/*
 * Shows a full-screen live-room dialog in which the user reads task tips, then marks a picture
 * loaded into a ScrawlDraweeView as right, wrong or half right, draws on it, and submits it.
 * Control moves through applyState, which picks the visible panel, then applyCorrectingMode, which
 * switches the correcting card between loading, marking and failure. Finally applyResult handles
 * the marking buttons. Submitting first stores the view's bitmap through OSSManager, then sends
 * the returned object name to commitTeacherJudge, and the status in the reply picks the next image
 * or state. Click handlers, image-load callbacks and network callbacks share currentState,
 * correctingMode, correctResult, finishEnabled and xuntangLogId. applyState must set
 * isCorrectingPhase before any correcting-mode change takes effect.
 */
package com.zy.mvvm.widget.dialog.live;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galvevio.base.component.fresco.ScrawlDraweeView;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.oss.OSSExceptionBean;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.utils.RandomUtil;
import com.zy.mvvm.widget.dialog.BaseAnimDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.dialog.SmallTeacherRemindDialog;
import com.zy.zxx.module.main.screen.answer.ScrawlView;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GetSmallTeacherOrImageResult;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.TeacherJudgeRequestBean;
import com.zy.zxx.service.net.bean.TeacherJudgeResponseBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.utils.BitmapUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Two state machines drive the views. The outer DialogState is set by applyState. The inner
 * CorrectingState matters only while the outer state is STATE_CORRECTING. correctResult is a third
 * axis that decides whether the marking buttons or the result row are shown.
 */
public class TeacherCorrectDialog extends BaseAnimDialog<DialogGroup.Live.TeacherPatrol> {

    /**
     * STATE_NONE is the tips panel and is never stored in currentState, so it acts as an overlay
     * the user returns from. STATE_GO_CORRECT and STATE_GRAB_FAILURE show the same views.
     * STATE_END has no case in applyState, so it simply leaves every panel hidden.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_GO_CORRECT = 2;
    private static final int STATE_GRAB_FAILURE = 3;
    private static final int STATE_CORRECTING = 4;
    private static final int STATE_CORRECTED = 5;
    private static final int STATE_END = 6;

    /**
     * Called at the start of every applyState, before any view changes, including for STATE_NONE,
     * which currentState never records.
     */
    private OnStateChangeListener stateListener;

    /**
     * Stays -1 until the first state other than STATE_NONE is applied. After the first go,
     * tipsKnowButton replays this value to leave the tips overlay.
     */
    private int currentState = -1;

    /**
     * Last CorrectingState applied by applyCorrectingMode. It starts at 1, the same value as
     * STATE_LOADING. showState(STATE_CORRECTING) replays it, so coming back from the tips panel
     * restores the current image view instead of fetching again.
     */
    private int correctingMode = 1;
    /**
     * The first tap on the tips button starts correcting from model.getSmallImageUrl(). Later taps
     * only return to currentState.
     */
    private boolean isFirstGo = true;

    /**
     * Controls whether the remind dialog appears before the first upload. It is cleared when the
     * user confirms or when building or showing that dialog throws. A cancel leaves it true, so
     * the next finish tap asks again.
     */
    private boolean shouldRemindTeacher = true;

    /**
     * Gate for applyCorrectingMode. Only the STATE_CORRECTING branch of applyState sets it, and
     * every applyState call clears it first. Late image or network callbacks therefore change
     * nothing once another panel is showing.
     */
    private boolean isCorrectingPhase = false;

    /**
     * These values reuse 1 to 3 from DialogState but belong to a separate domain. For example,
     * STATE_LOADING equals STATE_NONE, so the two sets must not be mixed; both are plain ints to
     * the compiler.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_UPLOAD = 2;
    private static final int STATE_FAILURE = 3;

    /**
     * Created on the first startLoadingAnimation call and reused afterwards; stopLoadingAnimation
     * only ends it.
     */
    private ValueAnimator loadingAnimator;

    /**
     * Kept in step with finishButton by setFinishEnabled. It is true only after a right mark, or
     * after a wrong or half mark while the scrawl view holds at least one stroke.
     */
    private boolean finishEnabled = false;

    /**
     * Log id sent with commitJudge. It is seeded from the model, replaced by each server image
     * fetch, and replaced again when a judge reply carries the next image. The statistics calls
     * keep using model.getLogId().
     */
    private int xuntangLogId = 0;

    /**
     * resultWrong and resultRight are sent unchanged as the corrected value in commitJudge, and
     * resultHalf is translated there. resultNone never reaches it because the finish button stays
     * disabled while no result is chosen.
     */
    private final int resultNone = -1;
    private final int resultWrong = 0;
    private final int resultRight = 1;
    private final int resultHalf = 2;

    /**
     * Assigned at the end of applyResult, so the branches in that method still see the previous
     * result.
     */
    private int correctResult = resultNone;

    private final String wrongLabel = "错";
    private final String halfRightLabel = "半对";
    private final String rightLabel = "对";
    /**
     * Filled with one of the labels above for stateText; for example,
     * String.format(resultTemplate, rightLabel) yields "结果：对，".
     */
    private final String resultTemplate = "结果：%s，";

    /**
     * One of these is picked at random when the user marks right. The same entry is shown over the
     * picture and drawn into the uploaded bitmap.
     */
    private int[] tickDrawables = new int[] {
            R.drawable.ic_teacher_correct_tick_1,
            R.drawable.ic_teacher_correct_tick_2,
            R.drawable.ic_teacher_correct_tick_3
    };

    /**
     * Set in the resultRight branch of applyResult and read again by drawCorrectTick, so the
     * uploaded tick matches the one on screen.
     */
    private int tickIndex = 0;

    /**
     * A single Animation instance, started on stateLayout or correctedLayout whenever the result
     * changes.
     */
    private Animation stateAnimation;

    /**
     * Times how long the tips panel is shown. It is started only in the STATE_NONE branch and
     * stopped on every state change and on dismiss.
     */
    private ActionScan tipsScan;

    /**
     * Times how long the picture is available for marking. It is started when the mode becomes
     * STATE_UPLOAD, or by requestState when STATE_CORRECTING is requested again.
     */
    private ActionScan correctScan;

    /**
     * Times the loading panel. It starts with STATE_LOADING and stops whenever applyCorrectingMode
     * runs again.
     */
    private ActionScan loadingScan;

    private Model model;

    /**
     * Source retention means these annotations only guide lint checks on the state parameters;
     * they have no effect at run time.
     */
    @IntDef(flag = true, value = {
            STATE_NONE,
            STATE_GO_CORRECT,
            STATE_GRAB_FAILURE,
            STATE_CORRECTING,
            STATE_CORRECTED,
            STATE_END,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogState {}

    @IntDef(flag = true, value = {
            STATE_LOADING,
            STATE_UPLOAD,
            STATE_FAILURE,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CorrectingState {}

    private ImageView closeButton;

    private TextView tipsButton;

    private CardView tipsLayout;
    private SimpleDraweeView tipsImage;
    /**
     * Full-size, zoomable copy of model.getImageUrl(). A tap on tipsImage shows it and a tap on
     * the photo hides it.
     */
    private PhotoDraweeView tipsBigImage;

    private ConstraintLayout bottomTipsLayout;
    private LinearLayout goCorrectTipLayout;
    private ImageView roleTipsBackground;
    private TextView roleTipsText;
    private TextView bottomTipsText;
    private CustomButton tipsKnowButton;

    private CardView grabFailureLayout;
    private CustomButton grabFailKnowButton;

    private CardView mainCard;

    /**
     * Inside the correcting card, loadingLayout, correctingFailureLayout and scrawlContainer are
     * shown one at a time, according to correctingMode.
     */
    private CardView correctingLayout;
    private FrameLayout scrawlContainer;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private LinearLayout correctingFailureLayout;
    private CustomButton correctingRetryButton;
    private ImageView correctTickImage;
    private ConstraintLayout toolsLayout;
    private ImageView paintButton;
    private ImageView rotateButton;
    private ImageView cancelButton;
    private LinearLayout stateLayout;
    private CustomButton wrongButton;
    private CustomButton halfRightButton;
    private CustomButton rightButton;
    private LinearLayout correctedLayout;
    private LinearLayout stateTextLayout;
    private TextView stateText;
    private TextView modifyText;
    private CardView finishLayout;
    private CustomButton finishButton;

    /**
     * Built in code and added to scrawlContainer in the constructor, not taken from the layout.
     * Its touch override drives the overlay buttons and the finish check.
     */
    private ScrawlDraweeView scrawlView;

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    /**
     * Data for one correcting task. Only id, imageUrl and smallImageUrl go through the
     * constructor; logId and tipsText come from setters.
     */
    public static class Model {

        /**
         * Sent to getSmallTeacherOrImage, used as the NetworkSubscriber tag and attached to the
         * statistics events.
         */
        private int id;

        /**
         * Seeds xuntangLogId. It is also attached to statistics even after the server has supplied
         * newer log ids.
         */
        private int logId;

        /**
         * Source for both the tips thumbnail and the zoomable big image.
         */
        private String imageUrl;

        /**
         * First picture to correct. When it is null, the first go shows STATE_GRAB_FAILURE instead
         * of loading anything.
         */
        private String smallImageUrl;

        /**
         * When empty, the constructor hides the role tips bubble. applyState(STATE_NONE) passes it
         * to showRoleTips.
         */
        private String tipsText;

        public Model() {}

        /**
         * logId stays 0 and tipsText stays null unless the setters are called before the dialog is
         * built.
         */
        public Model(int id, String imageUrl, String smallImageUrl) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.smallImageUrl = smallImageUrl;
        }

        public int getId() {
            return id;
        }

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSmallImageUrl() {
            return smallImageUrl;
        }

        public void setSmallImageUrl(String smallImageUrl) {
            this.smallImageUrl = smallImageUrl;
        }

        public String getTipsText() {
            return tipsText;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }
    }

    /**
     * Builds the statistics scans, inflates the layout, sizes the cards, wires every listener and
     * ends by showing the tips panel. The model must already hold its logId, because xuntangLogId
     * is copied from it here.
     */
    public TeacherCorrectDialog(@NonNull Context context, Model model) {
        super(context);

        stateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_live_patrol_teacher_control);

        // 设置EventName
        tipsScan = SszStatisticsManager.Scan()
                .setEventClass("liveroom")
                .setEventName("steacher_correct_tips_duration")
                .setPageEventName("steacher_correct_tips_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId);
        correctScan = SszStatisticsManager.Scan()
                .setEventClass("liveroom")
                .setEventName("steacher_correct_duration")
                .setPageEventName("steacher_correct_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId);
        // Unlike the other two scans, this one has no page event name and sets its key through
        // setKey3 instead of put.
        loadingScan = SszStatisticsManager.Scan()
                .setEventClass("liveroom")
                .setEventName("steacher_correct_loading_duration")// 停滞加载时长
                .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId);

        this.model = model;
        // Gives commitJudge a valid id even when the first picture came from smallImageUrl and no
        // server fetch has replaced it.
        this.xuntangLogId = model.getLogId();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this line has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_teacher_correct);

        // Applied after setContentView so the dialog window covers the whole screen, together with
        // setFullScreen.
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        setFullScreen();

        closeButton = findViewById(R.id.btn_close);
        tipsButton = findViewById(R.id.btn_tips);

        tipsLayout = findViewById(R.id.layout_tips);
        tipsImage = findViewById(R.id.img_tips);
        tipsBigImage = findViewById(R.id.img_tips_big);

        bottomTipsLayout = findViewById(R.id.layout_bottom_tips);
        goCorrectTipLayout = findViewById(R.id.ll_go_correct_tip);
        roleTipsBackground = findViewById(R.id.bg_role_tips);
        roleTipsText = findViewById(R.id.tv_role_tips);
        bottomTipsText = findViewById(R.id.tv_bottom_tips);
        tipsKnowButton = findViewById(R.id.btn_tips_know);

        grabFailureLayout = findViewById(R.id.layout_grab_failure);
        grabFailKnowButton = findViewById(R.id.btn_grab_fail_know);

        mainCard = findViewById(R.id.cv_main);

        correctingLayout = findViewById(R.id.layout_correcting);
        scrawlContainer = findViewById(R.id.layout_scrawl);
        loadingLayout = findViewById(R.id.layout_correcting_loading);
        loadingText = findViewById(R.id.tv_correcting_loading);
        correctingFailureLayout = findViewById(R.id.layout_correcting_failure);
        correctingRetryButton = findViewById(R.id.btn_correcting_failure);
        correctTickImage = findViewById(R.id.img_correcting_tick);
        toolsLayout = findViewById(R.id.cl_tools);
        paintButton = findViewById(R.id.btn_paint);
        rotateButton = findViewById(R.id.btn_correcting);
        cancelButton = findViewById(R.id.btn_grab);
        stateLayout = findViewById(R.id.layout_correcting_state);
        wrongButton = findViewById(R.id.btn_wrong);
        halfRightButton = findViewById(R.id.btn_right_half);
        rightButton = findViewById(R.id.btn_right);
        correctedLayout = findViewById(R.id.layout_correcting_finish);
        stateTextLayout = findViewById(R.id.layout_correcting_state_text);
        stateText = findViewById(R.id.tv_state);
        modifyText = findViewById(R.id.tv_modify);
        finishLayout = findViewById(R.id.layout_finish);
        finishButton = findViewById(R.id.btn_finish);

        // 适配不同设备的屏幕大小，改变不同设备中对话框所占的比例
        int height = ScreenUtil.getScreenHeight(getContext());
        // The division happens first, so the width moves in steps of 56 px per 100 px of height.
        // For example, heights 1920 and 1999 both give 19 * 56 = 1064 px.
        int dialogWidth = height / 100 * 56;

        // The same computed width is applied to the main card and to the marking button row, so
        // they line up.
        ViewGroup.LayoutParams params = mainCard.getLayoutParams();
        params.width = dialogWidth;
        mainCard.setLayoutParams(params);
        params = stateLayout.getLayoutParams();
        params.width = dialogWidth;
        stateLayout.setLayoutParams(params);
        params = correctedLayout.getLayoutParams();
        params.width = dialogWidth;
        correctedLayout.setLayoutParams(params);
        params = finishLayout.getLayoutParams();
        params.width = dialogWidth;
        finishLayout.setLayoutParams(params);

        // Closing is allowed from every state. dismiss also stops the scans and the loading
        // animation.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Opens the tips overlay without changing currentState, so the tips know button can return
        // to where the user was.
        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 任务要点点击
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_tips")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .put("log_id", model.getLogId())
                        .record();
                showState(STATE_NONE);
            }
        });

        // The listener passes the decoded width and height to tipsBigImage.update, so the zoom
        // view knows the real image size once it has loaded.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(model.getImageUrl());
        builder.setOldController(tipsBigImage.getController());
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                handleFinalImage(id, imageInfo, animatable);
            }

            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                // Both imageInfo and the view are checked, so a failed decode is ignored.
                if (imageInfo != null && tipsBigImage != null) {
                    tipsBigImage.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });
        tipsBigImage.setController(builder.build());
        tipsBigImage.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                tipsBigImage.setVisibility(View.GONE);
            }
        });

        tipsImage.setImageURI(model.getImageUrl());
        tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the big image when it is hidden, so repeated taps have no extra
                // effect.
                if (tipsBigImage.getVisibility() == View.GONE)
                    tipsBigImage.setVisibility(View.VISIBLE);
            }
        });

        // An empty or null tips text hides the bubble at build time rather than showing an empty
        // one.
        if (!TextUtils.isEmpty(model.getTipsText())) {
            roleTipsText.setText(model.getTipsText());
        } else {
            roleTipsBackground.setVisibility(View.GONE);
            roleTipsText.setVisibility(View.GONE);
        }

        // On the first go, correctingMode is set to loading before showState, because showState
        // replays correctingMode. setImageUri comes after showState, so isCorrectingPhase is
        // already true when the load callback arrives. Later taps replay currentState; for
        // STATE_CORRECTING that restores the current mode without a new fetch.
        tipsKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_tips_go")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .record();
                if (isFirstGo) {
                    if (model.getSmallImageUrl() != null) {
                        correctingMode = STATE_LOADING;
                        showState(STATE_CORRECTING);
                        scrawlView.setImageUri(model.getSmallImageUrl());
                    } else {
                        // A null small image URL skips straight to the grab-failure panel, whose
                        // button closes the dialog.
                        showState(STATE_GRAB_FAILURE);
                    }

                    isFirstGo = false;
                } else {
                    // currentState is always set by this point, because the first go applied
                    // either STATE_CORRECTING or STATE_GRAB_FAILURE.
                    showState(currentState);
                }
            }
        });

        grabFailKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A retry fetches a picture from the server through requestSmallTeacherImage instead of
        // reloading model.getSmallImageUrl(). The response then replaces xuntangLogId.
        correctingRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCorrectingMode(STATE_LOADING);
                requestSmallTeacherImage();
            }
        });

        // super.onTouchEvent runs first, so drawing and zooming are handled before the surrounding
        // views change. A press hides every overlay to uncover the picture. A release restores the
        // overlays and rechecks whether a wrong or half mark now has strokes.
        scrawlView = new ScrawlDraweeView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                boolean result = super.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toolsLayout.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.GONE);
                    correctedLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    tipsButton.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // zoomed is reset after logging, so one zoom event is recorded per gesture
                    // at most.
                    if (scrawlView.zoomed) {
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("steacher_correct_zoom")
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .put("id", model.getId())
                                .put("log_id", model.getLogId())
                                .record();
                        scrawlView.zoomed = false;
                    }

                    scrawlView.autoAdjustZoom();
                    toolsLayout.setVisibility(View.VISIBLE);
                    // The marking buttons return only while no result has been chosen; otherwise
                    // the result row with the retry link comes back.
                    if (correctResult == resultNone) {
                        stateLayout.setVisibility(View.VISIBLE);
                    } else {
                        correctedLayout.setVisibility(View.VISIBLE);
                    }
                    closeButton.setVisibility(View.VISIBLE);
                    tipsButton.setVisibility(View.VISIBLE);

                    // Example: the user chose wrong with no strokes, so finish is disabled. After
                    // drawing one stroke, getTrackPointLists() has size 1 on release and finish
                    // becomes enabled.
                    if (correctResult == resultWrong || correctResult == resultHalf) {
                        if (scrawlView.getTrackPointLists().size() > 0) {
                            setFinishEnabled(true);
                            finishButton.setEnabled(true);
                        } else {
                            setFinishEnabled(false);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture ends the stroke and restores the tools and either the
                    // marking buttons or the result row.
                    scrawlView.autoAdjustZoom();
                    toolsLayout.setVisibility(View.VISIBLE);
                    if (correctResult == resultNone) {
                        stateLayout.setVisibility(View.VISIBLE);
                    } else {
                        correctedLayout.setVisibility(View.VISIBLE);
                    }
                    closeButton.setVisibility(View.VISIBLE);
                    tipsButton.setVisibility(View.VISIBLE);
                }

                return result;
            }
        };
        // Loading the picture decides the correcting mode. Success enables marking and failure
        // shows the retry panel. Both go through applyCorrectingMode, so they do nothing once the
        // dialog has left STATE_CORRECTING.
        scrawlView.setOnLoadImageListener(new ScrawlDraweeView.OnLoadImageListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadFinished() {
                // 图片加载成功才能批改
                applyCorrectingMode(STATE_UPLOAD);
            }

            @Override
            public void onLoadFailed(String imageUrl, Throwable throwable) {
                applyCorrectingMode(STATE_FAILURE);
                // The failure report carries the image URL and the throwable's text; a null
                // throwable sends a null message.
                SszStatisticsManager.ErrorReport()
                        .Picture()
                        .setEventName("error_picture_load_teacher")
                        .setClazzPlanId(StateLiveRoom.clazzPlanId)
                        .setId(String.valueOf(model.getId()))
                        .setErrorMessage(throwable != null ? throwable.toString() : null)
                        .put("url", imageUrl)
                        .put("log_id", model.getLogId())
                        .record();
            }
        });
        // Drawing is on by default. Every switch into STATE_UPLOAD also resets the view to
        // PURE_DRAW and the paint icon to on.
        scrawlView.setViewMode(ScrawlView.Mode.PURE_DRAW);// 批改时默认涂鸦
        scrawlContainer.addView(scrawlView);

        // Toggles only between PURE_VIEW and PURE_DRAW and keeps the icon in step; any other view
        // mode leaves the tap with no effect.
        paintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrawlView.getViewMode() == ScrawlView.Mode.PURE_VIEW) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_brush_use")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .put("id", model.getId())
                            .put("log_id", model.getLogId())
                            .record();
                    paintButton.setImageResource(R.drawable.ic_teacher_correct_paint_on);
                    scrawlView.setViewMode(ScrawlView.Mode.PURE_DRAW);
                } else if (scrawlView.getViewMode() == ScrawlView.Mode.PURE_DRAW) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_brush_cancel")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .put("id", model.getId())
                            .put("log_id", model.getLogId())
                            .record();
                    paintButton.setImageResource(R.drawable.ic_teacher_correct_paint_off);
                    scrawlView.setViewMode(ScrawlView.Mode.PURE_VIEW);
                }
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 旋转按钮
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_rotate")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .put("log_id", model.getLogId())
                        .record();
                scrawlView.rotateCounterClockwise();
            }
        });

        // After the undo, the finish button is recomputed. For example, a wrong mark with one
        // stroke becomes disabled again once that stroke is undone.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 撤回按钮
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_cancel")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .put("log_id", model.getLogId())
                        .record();
                scrawlView.undoLastTrack();

                if (correctResult == resultWrong || correctResult == resultHalf) {
                    if (scrawlView.getTrackPointLists().size() > 0) {
                        setFinishEnabled(true);
                    } else {
                        setFinishEnabled(false);
                    }
                }
            }
        });

        // setFlags replaces the whole paint flag set, so anti-aliasing has to be switched back on
        // in the next line.
        modifyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        modifyText.getPaint().setAntiAlias(true);// 抗锯齿

        // The three marking buttons and the retry link all go through applyResult, which ignores a
        // tap that repeats the current result.
        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyResult(resultWrong);
            }
        });

        halfRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyResult(resultHalf);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyResult(resultRight);
            }
        });

        stateTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新批改按钮
                applyResult(resultNone);
            }
        });

        // While finish is disabled, the tap only logs why and shows a warning; a right mark never
        // lands here because applyResult enables finish for it. When enabled, the first submit may
        // pass through the remind dialog, and every submit then goes through uploadCorrectedImage.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不能下一张
                if (!finishEnabled) {
                    // Checking resultNone first separates "nothing chosen" from "wrong or half
                    // chosen with no strokes", and each case gets its own warning and status text.
                    if (correctResult == resultNone) {
                        // 没判断
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("steacher_correct_next_fail")
                                .put("k1", "status", "没选择对和错")
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .put("id", model.getId())
                                .put("log_id", model.getLogId())
                                .record();
                        showTipsDialog(2, "批改完这张，才能切换到下一张");
                    } else if (correctResult == resultWrong || correctResult == resultHalf) {
                        // 错没批改
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("steacher_correct_next_fail")
                                .put("k1", "status", "标记做错但是没有标出图片错误的地方")
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .put("id", model.getId())
                                .put("log_id", model.getLogId())
                                .record();
                        showTipsDialog(2, "请用画笔标出图片错误的地方，才能批改新的练习");
                    }

                    return;
                }

                // 弹出弹窗提醒
                if (shouldRemindTeacher) {
                    // 捕获oom
                    try {
                        SmallTeacherRemindDialog dialog = new SmallTeacherRemindDialog(context);
                        dialog.setListener(new SmallTeacherRemindDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                shouldRemindTeacher = false;
                                uploadCorrectedImage();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                        dialog.show();
                    } catch (Exception e) {
                        shouldRemindTeacher = false;
                        uploadCorrectedImage();

                        SszStatisticsManager.ErrorReport()
                                .System()
                                .setEventName("error_oom_teacher_remind_dialog")
                                .setClazzPlanId(StateLiveRoom.clazzPlanId)
                                .setErrorMessage(e.toString())
                                .record();
                    }
                } else {
                    uploadCorrectedImage();
                }
            }
        });

        // The dialog always opens on the tips panel; nothing loads until the tips know button is
        // tapped.
        showState(STATE_NONE);// 默认显示老师要点
    }

    @Override
    public void dismiss() {
        super.dismiss();

        tipsScan.onScanStop();
        correctScan.onScanStop();// 关闭时调用

        stopLoadingAnimation();
    }

    public void setStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * Entry point for outside callers. STATE_NONE is ignored here because the tips overlay is only
     * opened from inside the dialog.
     */
    public void requestState(@DialogState int state) {
        if (state == STATE_NONE)
            return;

        // Asking for the state already showing does not rebuild the views. For STATE_CORRECTING it
        // only restarts correctScan.
        if (currentState == state) {
            if (currentState == STATE_CORRECTING)
                correctScan.onScanStart();// 重新开启计时

            return;
        }

        // Passes showAnim false, so an outside request for STATE_CORRECTING always fetches a new
        // picture from the server.
        applyState(state, false);
    }

    private void showState(@DialogState int state) {
        applyState(state, true);
    }

    /**
     * Every call first notifies the listener, records the state (except STATE_NONE), stops the
     * scans and the animation, hides every panel and clears isCorrectingPhase. Only then does it
     * reveal the panel for the new state. Callers can therefore switch between any two states
     * without leftover views.
     */
    private void applyState(@DialogState int state, boolean showAnim) {
        if (stateListener != null)
            stateListener.onStateChanged(state);

        if (state != STATE_NONE)
            currentState = state;

        tipsScan.onScanStop();
        correctScan.onScanStop();

        stopLoadingAnimation();

        tipsButton.setVisibility(View.GONE);

        tipsLayout.setVisibility(View.GONE);

        grabFailureLayout.setVisibility(View.GONE);

        correctingLayout.setVisibility(View.GONE);

        finishLayout.setVisibility(View.GONE);

        bottomTipsLayout.setVisibility(View.GONE);
        goCorrectTipLayout.setVisibility(View.GONE);

        toolsLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        correctedLayout.setVisibility(View.GONE);

        isCorrectingPhase = false;

        switch (state) {
            case STATE_NONE:
                // 要点
                tipsScan.put("id", String.valueOf(model.getId())).onScanStart();// 打开计时
                tipsLayout.setVisibility(View.VISIBLE);
                // 安排隐藏角色提示框
                showRoleTips(true, model.getTipsText());
                bottomTipsLayout.setVisibility(View.VISIBLE);
                goCorrectTipLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_GO_CORRECT:
                SszStatisticsManager.Page()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_noting_income")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .record();
                tipsButton.setVisibility(View.VISIBLE);
                grabFailureLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_GRAB_FAILURE:
                SszStatisticsManager.Page()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_noting_income")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .record();
                tipsButton.setVisibility(View.VISIBLE);
                grabFailureLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_CORRECTING:
                isCorrectingPhase = true;
                tipsButton.setVisibility(View.VISIBLE);
                correctingLayout.setVisibility(View.VISIBLE);
                // showAnim is false only for requestState. That path loads a fresh picture from
                // the server, while internal showState calls replay correctingMode and keep the
                // current picture.
                if (!showAnim) {
                    applyCorrectingMode(STATE_LOADING);
                    requestSmallTeacherImage();
                } else {
                    applyCorrectingMode(correctingMode);
                }
                break;
            case STATE_CORRECTED:
                SszStatisticsManager.Page()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_done_income")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .record();
                tipsButton.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * With isShow true, the bubble shows the given tip and hides itself 2000 ms later. With false
     * it is hidden at once.
     */
    private void showRoleTips(boolean isShow, String tip) {
        if (isShow) {
            bottomTipsLayout.setVisibility(View.VISIBLE);
            roleTipsBackground.setVisibility(View.VISIBLE);
            roleTipsText.setVisibility(View.VISIBLE);
            roleTipsText.setText(tip);
            bottomTipsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    roleTipsBackground.setVisibility(View.GONE);
                    roleTipsText.setVisibility(View.GONE);
                }
            }, 2000);
        } else {
            roleTipsBackground.setVisibility(View.GONE);
            roleTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless STATE_CORRECTING is showing. Otherwise it stops the timers, records the
     * mode, hides the four correcting sub-views and reveals the ones for the new mode.
     */
    private void applyCorrectingMode(@CorrectingState int mode) {
        // 收到网络请求时，必须已是批改阶段才能继续操作
        if (!isCorrectingPhase)
            return;

        correctScan.onScanStop();
        loadingScan.onScanStop();
        stopLoadingAnimation();

        // Stored before the switch so a later showState(STATE_CORRECTING) can restore the same
        // mode.
        correctingMode = mode;

        loadingLayout.setVisibility(View.GONE);
        correctingFailureLayout.setVisibility(View.GONE);
        scrawlContainer.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        correctedLayout.setVisibility(View.GONE);

        switch (mode) {
            case STATE_LOADING:
                loadingScan.onScanStart();
                loadingLayout.setVisibility(View.VISIBLE);
                startLoadingAnimation();
                break;
            case STATE_UPLOAD:
                correctScan.put("id", String.valueOf(model.getId()))
                        .put("log_id", model.getLogId())
                        .onScanStart();
                // The picture, tools and marking buttons appear only once the image has loaded, so
                // marking is never offered on a missing picture.
                scrawlContainer.setVisibility(View.VISIBLE);
                scrawlView.setViewMode(ScrawlView.Mode.PURE_DRAW);
                toolsLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                paintButton.setImageResource(R.drawable.ic_teacher_correct_paint_on);
                // The drawing hint appears only while no result is chosen. After a failed upload
                // that kept a mark, it is skipped.
                if (correctResult == resultNone) {
                    showRoleTips(true, "认真查看别人的图片，用画笔标记做得好或者不好的地方");
                }
                break;
            // The failure page event is logged, and the retry panel is the only correcting view
            // left visible.
            case STATE_FAILURE:
                SszStatisticsManager.Page()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_loading_fail_income")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .put("log_id", model.getLogId())
                        .record();
                correctingFailureLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns early when the result is unchanged; for example, tapping wrong twice logs the click
     * once. The on-screen tick is hidden first and shown again only by the right branch.
     */
    private void applyResult(int result) {
        if (correctResult == result)
            return;

        correctTickImage.setVisibility(View.GONE);

        switch (result) {
            case resultNone:
                // Going back to no result brings back the marking buttons and disables finish
                // until a new mark is chosen.
                stateLayout.startAnimation(stateAnimation);
                stateLayout.setVisibility(View.VISIBLE);
                correctedLayout.setVisibility(View.GONE);
                setFinishEnabled(false);
                break;
            case resultRight:
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("steacher_correct_right")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .put("id", model.getId())
                        .put("log_id", model.getLogId())
                        .record();

                // The index is stored because drawCorrectTick later decodes the same drawable into
                // the uploaded bitmap.
                tickIndex = RandomUtil.nextIntInRange(0, 2);
                correctTickImage.setImageResource(tickDrawables[tickIndex]);
                correctTickImage.setVisibility(View.VISIBLE);

                // A right mark removes all strokes, so the uploaded picture carries only the drawn
                // tick.
                scrawlView.clearAll();

                stateLayout.setVisibility(View.GONE);
                correctedLayout.startAnimation(stateAnimation);
                correctedLayout.setVisibility(View.VISIBLE);
                stateText.setText(String.format(resultTemplate, rightLabel));
                setFinishEnabled(true);
                break;
            case resultWrong:
                stateLayout.setVisibility(View.GONE);
                correctedLayout.startAnimation(stateAnimation);
                correctedLayout.setVisibility(View.VISIBLE);
                stateText.setText(String.format(resultTemplate, wrongLabel));
                // A wrong mark enables finish only when strokes exist. Without strokes, it asks
                // the user to circle the errors and keeps finish disabled until a release or undo
                // rechecks it.
                if (scrawlView.getTrackPointLists().size() > 0) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_wrong")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .put("id", model.getId())
                            .put("log_id", model.getLogId())
                            .record();
                    showRoleTips(true, "已成功批改");
                    setFinishEnabled(true);
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_wrong_null")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .put("id", model.getId())
                            .put("log_id", model.getLogId())
                            .record();
                    showRoleTips(true, "已批改，记得圈出错误的地方哦～");
                    setFinishEnabled(false);
                }
                break;
            // A half mark follows the same stroke rule as wrong and logs the same event names;
            // only the label shown differs.
            case resultHalf:
                stateLayout.setVisibility(View.GONE);
                correctedLayout.startAnimation(stateAnimation);
                correctedLayout.setVisibility(View.VISIBLE);
                stateText.setText(String.format(resultTemplate, halfRightLabel));
                if (scrawlView.getTrackPointLists().size() > 0) {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_wrong")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .put("id", model.getId())
                            .put("log_id", model.getLogId())
                            .record();
                    showRoleTips(true, "已成功批改");
                    setFinishEnabled(true);
                } else {
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("steacher_correct_wrong_null")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .put("id", model.getId())
                            .put("log_id", model.getLogId())
                            .record();
                    showRoleTips(true, "已批改，记得圈出错误的地方哦～");
                    setFinishEnabled(false);
                }
                break;
        }

        correctResult = result;
    }

    /**
     * Asks the server for a picture for model.getId(). On success it only starts the image load;
     * the load listener then moves the mode to marking or failure. Any other outcome goes straight
     * to the failure panel.
     */
    private void requestSmallTeacherImage() {
        NetService.getInstance()
                .getBusinessService()
                .getSmallTeacherOrImage(this.model.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber("xuntang/receive", String.valueOf(model.getId())) {
                    @Override
                    public void onSuccess(@NonNull ResultBean bean) {
                        handleSmallTeacherResult((GetSmallTeacherOrImageResult) bean);
                    }

                    public void handleSmallTeacherResult(@NonNull GetSmallTeacherOrImageResult result) {
                        // A reply without data or without a picture URL counts as a failure.
                        // xuntangLogId is replaced only when a picture actually comes with it.
                        if (result.getData() != null && result.getData().getPicOssUrl() != null) {
                            // 载入图片
                            xuntangLogId = result.getData().getXuntangLogId();
                            scrawlView.setImageUri(result.getData().getPicOssUrl());
                        } else {
                            applyCorrectingMode(STATE_FAILURE);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        applyCorrectingMode(STATE_FAILURE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        applyCorrectingMode(STATE_FAILURE);
                    }
                });
    }

    /**
     * Hides the on-screen tick and shows loading, then builds the upload bitmap, stores it and
     * commits the judge. Each failure path returns to marking mode with the previous result and
     * strokes kept, so pressing finish again retries.
     */
    private void uploadCorrectedImage() {
        if (correctTickImage.getVisibility() == View.VISIBLE)
            correctTickImage.setVisibility(View.GONE);

        applyCorrectingMode(STATE_LOADING);

        // getBitmap is called right here, while the chain is being built, so the snapshot reflects
        // the strokes at the moment of the tap.
        Observable
                .just(scrawlView.getBitmap())
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap sourceBitmap) {
                        return drawCorrectTick(sourceBitmap);
                    }

                    // Only a right mark changes the bitmap. The tick is drawn directly into the
                    // bitmap from getBitmap, and that same object then goes to the upload step.
                    public Bitmap drawCorrectTick(Bitmap sourceBitmap) {
                        if (correctResult == resultRight) {
                            // 画对勾
                            Bitmap tickBitmap = BitmapFactory.decodeResource(context.getResources(),
                                    tickDrawables[tickIndex]);
                            // The tick is scaled to 117 x 65 dp, and the offsets of 58 and 32 dp
                            // are about half of that, which centres it. For example, at 2 px per
                            // dp on an 800 x 600 bitmap, the tick is 234 x 130 and its top-left
                            // corner is at (284, 236).
                            tickBitmap = BitmapUtil.scaleBitmap(tickBitmap,
                                    DisplayUtil.dpToPx(context, 117.0F),
                                    DisplayUtil.dpToPx(context, 65.0F));
                            Canvas canvas = new Canvas(sourceBitmap);
                            canvas.drawBitmap(tickBitmap,
                                    sourceBitmap.getWidth() / 2 - DisplayUtil.dpToPx(context, 58.0F),
                                    sourceBitmap.getHeight() / 2 - DisplayUtil.dpToPx(context, 32.0F),
                                    null);
                        }

                        return sourceBitmap;
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap correctedBitmap) {
                        return uploadToOss(correctedBitmap);
                    }

                    // The object name combines the user id string with the current time in
                    // milliseconds. A non-null OSSExceptionBean means the upload failed: it is
                    // reported, and the string "error" is returned in place of a name.
                    public String uploadToOss(Bitmap correctedBitmap) {
                        String picOssId = "small_teacher_" + PersonManager.getInstance().getUserIdString()
                                + "_" + System.currentTimeMillis() + ".jpeg";
                        OSSExceptionBean result = OSSManager.getInstance().uploadBitmap(picOssId, correctedBitmap, null);
                        if (result != null) {
                            SszStatisticsManager.ErrorReport().Oss()
                                    .setEventName("error_oss_upload_teacher")
                                    .setClazzPlanId(StateLiveRoom.clazzPlanId)
                                    .setId(String.valueOf(xuntangLogId))
                                    .setExceptionBean(result)
                                    .record();
                            return "error";
                        }

                        return picOssId;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure anywhere in the chain restores the tick for a right mark and
                    // returns to marking mode, so the user can tap finish again.
                    @Override
                    public void onError(Throwable e) {
                        if (correctResult == resultRight) {
                            // 重新显示对勾
                            correctTickImage.setVisibility(View.VISIBLE);
                        }
                        applyCorrectingMode(STATE_UPLOAD);
                        showTipsDialog(2, "批改失败，请再次点击“完成批改”按钮重试~");
                    }

                    @Override
                    public void onNext(String s) {
                        handleUploadResult(s);
                    }

                    // The "error" value from uploadToOss is handled the same way as onError. Any
                    // other value is the stored object name and goes on to commitJudge.
                    public void handleUploadResult(String picOssId) {
                        if (picOssId.equals("error")) {
                            if (correctResult == resultRight) {
                                // 重新显示对勾
                                correctTickImage.setVisibility(View.VISIBLE);
                            }
                            applyCorrectingMode(STATE_UPLOAD);
                            showTipsDialog(2, "批改失败，请再次点击“完成批改”按钮重试~");
                            return;
                        }

                        LogUtil.info("dev", picOssId);
                        commitJudge(picOssId);
                    }
                });
    }

    /**
     * Maps the result to the request: right sends corrected 1 and wrong sends corrected 0. Half
     * also sends corrected 0, plus correct_level 5. The log id is the current xuntangLogId, not
     * the model's.
     */
    private void commitJudge(String picOssId) {
        TeacherJudgeRequestBean bean = new TeacherJudgeRequestBean();
        bean.setXuntang_log_id(xuntangLogId);
        bean.setPic_oss_id(picOssId);

        if (correctResult == resultHalf) {
            bean.setCorrected(0);
            bean.setCorrect_level(5);
        } else {
            bean.setCorrected(correctResult);
        }

        NetService.getInstance()
                .getBusinessService()
                .commitTeacherJudge(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber("xuntang/judge", String.valueOf(model.getId())) {
                    @Override
                    public void onSuccess(@NonNull ResultBean bean) {
                        handleJudgeResult((TeacherJudgeResponseBean) bean);
                    }

                    // On success the result is reset to none before the status is read, so
                    // whichever picture or state comes next starts unmarked. The status then
                    // chooses between waiting, the next picture, losing the task, or finishing.
                    public void handleJudgeResult(@NonNull TeacherJudgeResponseBean judgeResponse) {
                        showTipsDialog(1, "批改成功ヾ(≧▽≦*)o");
                        applyResult(resultNone);

                        switch (judgeResponse.getData().getStatus()) {
                            // No next picture: showState(STATE_GO_CORRECT) replaces the correcting
                            // card with the waiting panel.
                            case 0:
                                // 没有下一张, 继续等待任务
                                SszStatisticsManager.Click()
                                        .setEventClass("liveroom")
                                        .setEventName("steacher_correct_next_success")
                                        .put("k1", "status", "没有下一张，等待任务中")
                                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                        .put("id", model.getId())
                                        .put("log_id", model.getLogId())
                                        .record();
                                showState(STATE_GO_CORRECT);
                                break;
                            // The mode stays on loading from uploadCorrectedImage. The new
                            // picture's load callback then moves it to marking, or to the failure
                            // panel.
                            case 1:
                                SszStatisticsManager.Click()
                                        .setEventClass("liveroom")
                                        .setEventName("steacher_correct_next_success")
                                        .put("k1", "status", "有下一张")
                                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                        .put("id", model.getId())
                                        .put("log_id", model.getLogId())
                                        .record();
                                // 将下一张图片信息赋值，然后重新加载
                                xuntangLogId = judgeResponse.getData().getXuntang_log_id();
                                scrawlView.setImageUri(judgeResponse.getData().getPic_oss_url());
                                break;
                            // The dialog stays as it is until the user taps the common tips
                            // button, which then moves it to STATE_END and hides every panel.
                            case 2:
                                SszStatisticsManager.Click()
                                        .setEventClass("liveroom")
                                        .setEventName("steacher_correct_next_success")
                                        .put("k1", "status", "被取消资格")
                                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                        .put("id", model.getId())
                                        .put("log_id", model.getLogId())
                                        .record();
                                SszStatisticsManager.Page()
                                        .setEventClass("liveroom")
                                        .setEventName("steacher_correct_shenfen_cancel_income")
                                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                        .put("id", model.getId())
                                        .record();
                                LiveCommonHelper.showCommonTipsWithButton("批改任务结束下次我们再一起战斗~", new CommonTipsDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick(View v) {
                                        showState(STATE_END);
                                    }
                                }, -1);
                                break;
                            // All pictures are done: the finish card is shown.
                            case 3:
                                SszStatisticsManager.Click()
                                        .setEventClass("liveroom")
                                        .setEventName("steacher_correct_next_success")
                                        .put("k1", "status", "完成批改")
                                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                        .put("id", model.getId())
                                        .put("log_id", model.getLogId())
                                        .record();
                                showState(STATE_CORRECTED);
                                break;
                        }
                    }

                    // The request failed but the stored picture is kept. The tick is restored for
                    // a right mark and marking mode returns, so another finish tap uploads and
                    // commits again.
                    @Override
                    public void onFail(int errorCode, String message) {
                        if (correctResult == resultRight) {
                            // 重新显示对勾
                            correctTickImage.setVisibility(View.VISIBLE);
                        }

                        applyCorrectingMode(STATE_UPLOAD);
                        showTipsDialog(2, "请求失败，请再次点击按钮重试~");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        if (correctResult == resultRight) {
                            // 重新显示对勾
                            correctTickImage.setVisibility(View.VISIBLE);
                        }

                        applyCorrectingMode(STATE_UPLOAD);
                        showTipsDialog(2, "请求失败，请再次点击按钮重试~");
                    }
                });
    }

    /**
     * The single place that keeps the finishEnabled field and the button's enabled flag together;
     * the finish handler reads the field.
     */
    private void setFinishEnabled(boolean finishEnabled) {
        this.finishEnabled = finishEnabled;

        if (this.finishEnabled) {
            finishButton.setEnabled(true);
        } else {
            finishButton.setEnabled(false);
        }
    }

    /**
     * Each call builds a new tips dialog and shows it after 1500 ms. Callers pass type 1 after a
     * successful judge and 2 for every warning or failure.
     */
    private void showTipsDialog(int type, String text) {
        TeacherCorrectTipsDialog dialog = new TeacherCorrectTipsDialog(context, type, text);
        dialog.showDelayed(1500L);
    }

    /**
     * The animated value runs 0 to 3 over 1500 ms and restarts forever, and each update writes
     * value + 1 dots. For example, a value of 2 gives three dots, so the text cycles between one
     * and four dots.
     */
    private void startLoadingAnimation() {
        if (loadingAnimator == null) {
            StringBuffer dots = new StringBuffer();
            loadingAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dots.setLength(0);
                    for (int i = 0; i <= (int) animation.getAnimatedValue(); i++) {
                        dots.append(".");
                    }
                    loadingText.setText("图片加载中" + dots);
                }
            });
        }

        loadingAnimator.start();
    }

    /**
     * end() is called only while the animator runs, which makes it safe to call from every state
     * change and from dismiss.
     */
    private void stopLoadingAnimation() {
        if (loadingAnimator != null && loadingAnimator.isRunning())
            loadingAnimator.end();
    }
}
