/*
 * A full-screen live-room dialog that cannot be cancelled by the user and shows one of four views
 * in a shared frame: the task list, the class ranking chart, the personal contribution ranking or
 * an explanation image. Each view sets its own title and its own back, close and confirm buttons.
 * showTab picks the first view. The chart's callbacks and the back button move between views, and
 * every switch removes currentView before adding the next one. Pressing confirm, or letting an
 * empty task list's countdown reach zero, shrinks a snapshot of the content onto anchorView and
 * then dismisses.
 */
package com.zy.zxx.module.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.component.ClazzPkPersonalRankView;
import com.zy.zxx.module.main.screen.liveroom.component.ClazzPkRankingchartView;
import com.zy.zxx.module.main.screen.liveroom.component.ClazzPkTaskListView;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPkTeamRankingListBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.ScaleEvaluator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ClazzPkTaskDialog extends BaseDialog<DialogGroup.Live> {
    @BindView(R.id.text_title)
    protected TextView text_title;
    @BindView(R.id.confirm_btn)
    protected CustomButton confirm_btn;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.iv_close)
    protected ImageView iv_close;
    /**
     * Child views are created lazily on first display and then kept, so going back to a view
     * reuses the same instance.
     */
    private ClazzPkRankingchartView rankingChartView;
    protected ClazzPkTaskListView taskListView;
    private ClazzPkPersonalRankView personalRankView;
    private ScrollView explainScrollView;
    /**
     * The single child of contentFrame. Each show method removes it first, and the dismiss
     * listener removes it so the frame starts empty on the next show.
     */
    private View currentView;
    /**
     * Passed unchanged to the ranking chart and personal ranking constructors.
     */
    private  int pkMode;

    /**
     * Calls super.show() before touching views. A tab of 0 shows the task list and 1 shows the
     * ranking chart; any other value shows the dialog with no content added.
     */
    public void showTab(int tab) {
        super.show();
        this.tab = tab;
        switch (tab) {
            case 0:
                // The countdown starts only when the task list was never built or holds no items.
                // The short-circuit keeps getDataList from running while taskListView is null.
                if(taskListView==null||taskListView.getDataList().size()==0){
                    confirm_btn.setVisibility(View.VISIBLE);
                    startCountdown();
                }
                showTaskList();
                break;
            case 1:
                showRankingChart();
                break;
            default:
                break;
        }
    }

    /**
     * Its screen position and size are the end point of the dismiss animation.
     */
    private View anchorView;
    protected ImageView snapshotView;
    private ValueAnimator sizeAnimator;
    private ValueAnimator positionAnimator;
    /**
     * Decremented once per timer tick. Reaching exactly 0 starts the dismiss animation.
     */
    private int countdownSeconds = 10; // Countdown seconds
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private LinearLayout rootLayout;
    private View contentContainer;
    private FrameLayout contentFrame;
    private int tab;
    private int clazzId;

    /**
     * The window is sized to match the parent and made full-screen with no title. Because
     * setCancelable(false) is used, the dialog closes only through this class's dismiss() calls.
     */
    public ClazzPkTaskDialog(@NonNull Context context, int clazzId,int tab,int pkMode,View anchorView) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_clazzpk_bg_layout, null);
        setContentView(rootLayout);
        contentContainer = rootLayout.findViewById(R.id.container);
        contentFrame = rootLayout.findViewById(R.id.fl_content);
        this.anchorView = anchorView;
        this.tab = tab;
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setFullScreen();
        setCancelable(false);
        // Binding must follow setContentView because the bound views live inside the inflated
        // rootLayout.
        ButterKnife.bind(this);
        this.clazzId = clazzId;
        this.pkMode = pkMode;
        // Whatever path leads to dismissal, the countdown is stopped and the current child is
        // detached.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopCountdown();
                contentFrame.removeView(currentView);
            }
        });
    }

    /**
     * The cached list is reused, but requestData runs on every display, so coming back from the
     * chart reloads the tasks.
     */
    private void showTaskList() {
        if (currentView != null) {
            contentFrame.removeView(currentView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Buttons are set here only when the list is first created. Later visits rely on the
        // caller, such as toTaskList, to set them.
        if (taskListView == null) {
            taskListView = new ClazzPkTaskListView(getContext());
                iv_close.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                confirm_btn.setVisibility(View.VISIBLE);
        }
        taskListView.requestData(clazzId);
        text_title.setText("课堂pk小任务");
        currentView = taskListView;
        contentFrame.addView(taskListView, params);

        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("classpk_task_list_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
    }

    /**
     * Hides confirm and shows only close, so leaving the chart means closing the dialog or
     * following one of its callbacks.
     */
    private void showRankingChart() {
        confirm_btn.setVisibility(View.GONE);
        iv_close.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        contentFrame.removeView(currentView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (rankingChartView == null) {
            rankingChartView = new ClazzPkRankingchartView(getContext(),pkMode);
            // The listener is attached once, when the chart is created. Its callbacks lead to the
            // personal ranking, the task list and the explanation.
            rankingChartView.setOnBtnClickListener(new ClazzPkRankingchartView.OnBtnClickListener() {
                @Override
                public void toMyContribute(ArrayList<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> list) {
                    showPersonalRank(list);
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("classpk_rank_list_person_click")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }

                @Override
                public void toTaskList() {
                    // Confirm is hidden and back is shown, so a task list reached from the chart
                    // is left by going back rather than through the confirm animation.
                    showTaskList();
                    confirm_btn.setText("确定");
                    confirm_btn.setVisibility(View.GONE);
                    iv_back.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.GONE);
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("classpk_rank_list_task_click")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }

                @Override
                public void toExplain() {
                    showExplain();
                    SszStatisticsManager.Click()
                            .setEventClass("liveroom")
                            .setEventName("classpk_rank_list_question_click")
                            .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                            .record();
                }
            });
        }
        text_title.setText("班级能量榜");
        currentView = rankingChartView;
        // Data is requested again on each display, before the view is added.
        rankingChartView.requestData(clazzId);
        contentFrame.addView(rankingChartView, params);

        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("classpk_rank_list_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
    }

    /**
     * The list from the chart callback is set on every visit and replaces what the cached view
     * showed before.
     */
    private void showPersonalRank(ArrayList<ClazzPkTeamRankingListBean.DataBean.PersonalRankingListBean> list) {
        iv_close.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        contentFrame.removeView(currentView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (personalRankView == null) {
            personalRankView = new ClazzPkPersonalRankView(getContext(),pkMode);
        }
        text_title.setText("个人贡献榜");
        currentView = personalRankView;
        personalRankView.setDataList(list);
        contentFrame.addView(personalRankView, params);

        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("classpk_rank_list_person_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
    }

    /*
     *说明弹窗
     **/
    private void showExplain() {
        iv_close.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        contentFrame.removeView(currentView);
        // The explanation area has a fixed height of 235 dp, so the image scrolls inside it
        // instead of stretching the dialog.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(getContext(),235.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Built once: an ImageView inside a ScrollView with 15 dp side padding and no scroll bar.
        // fillViewport stretches a short image to the full 235 dp.
        if (explainScrollView == null) {
            explainScrollView = new ScrollView(getContext());
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int padding = ScreenUtil.dp2px(getContext(),15.0F);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_explain_content);
            explainScrollView.addView(imageView, params1);
            explainScrollView.setFillViewport(true);
            explainScrollView.setVerticalScrollBarEnabled(false);
            explainScrollView.setPadding(padding,0,padding,0);
        }
        text_title.setText("班级赛说明");
        currentView = explainScrollView;
        contentFrame.addView(explainScrollView, params);

        SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("classpk_rank_list_question_income")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                .record();
    }


    @OnClick({R.id.confirm_btn, R.id.iv_back, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Confirm does not dismiss at once. The dismiss happens when the shrink animation
                // ends.
                animateDismissTo(anchorView);

                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("classpk_task_list_click")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .record();
                break;

            case R.id.iv_back:
                // Back returns to the ranking chart from any of the other three views. On the
                // chart itself it does nothing.
                if (currentView instanceof ClazzPkPersonalRankView||currentView==explainScrollView||currentView instanceof ClazzPkTaskListView) {
                    showRankingChart();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The guard stops a second call from starting another timer. The first tick comes after 1000
     * ms and then one every 1000 ms: the label shows 9s after one second and 0s after ten, when
     * the dismiss animation starts.
     */
    private void startCountdown() {
        if (countdownTimer == null && countdownTask == null) {
            countdownSeconds = 10;
            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    countdownSeconds--;
                    // A TimerTask runs on the Timer's own thread, so the button text change and
                    // the animation are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            confirm_btn.setText(String.format("(出击%ss)", countdownSeconds));
                            if (countdownSeconds==0) {
                                animateDismissTo(anchorView);
                            }
                        }
                    });
                }
            };
            countdownTimer.schedule(countdownTask, 1000, 1000); // Update UI every second
        }
    }

    /**
     * Cancels the timer and the task and sets both to null, so the guard in startCountdown allows
     * a new countdown. The label goes back to the plain confirm text.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        confirm_btn.setText("确定");
    }


    /**
     * Hides the live content behind a bitmap snapshot placed where the content sat. It then
     * animates the snapshot's size and margins together over 500 ms toward anchorView's size and
     * screen position. The content is restored and the dialog dismissed when the animation ends.
     */
    private void animateDismissTo(View view) {
        try {
            int dialogWidth = contentContainer.getWidth();
            int dialogHeight = contentContainer.getHeight();
            int[] location = new int[2];
            // Fills location with the anchor's left and top in screen pixels, which is where the
            // position animation ends.
            view.getLocationOnScreen(location);
            int startLeftOfNavBar = location[0];
            int startTopOfNavBar = location[1];
            // The cached drawing is copied with createBitmap before the cache is disabled, so the
            // snapshot does not depend on the cache afterwards.
            contentContainer.setDrawingCacheEnabled(true);
            contentContainer.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(contentContainer.getDrawingCache());
            contentContainer.setDrawingCacheEnabled(false);
            snapshotView = new ImageView(getContext());
            snapshotView.setImageBitmap(bitmap);
            snapshotView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
            // The margins centre the snapshot on screen to match the hidden content. For example,
            // a screen 1080 wide and content 800 wide give a left margin of (1080 − 800) / 2 =
            // 140.
            params.leftMargin = (ScreenUtil.getScreenWidth(getContext()) - dialogWidth) / 2;
            params.topMargin = (ScreenUtil.getScreenHeight(getContext()) - dialogHeight) / 2;
            rootLayout.addView(snapshotView, params);
            // With START|TOP gravity, the margins alone place the snapshot. Gravity goes back to
            // CENTER when the animation ends or setup fails.
            rootLayout.setGravity(Gravity.START | Gravity.TOP);
            contentContainer.setVisibility(View.GONE);

            // Each animator is built only on the first call; its start and end points are set from
            // the sizes and positions measured on every call.
            if (sizeAnimator == null) {
                sizeAnimator = ValueAnimator.ofObject(
                        new ScaleEvaluator(),
                        new Point(dialogWidth, dialogHeight),
                        new Point(view.getWidth(), view.getHeight()));
                sizeAnimator.setDuration(500);
                sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        Point value = (Point) animator.getAnimatedValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) snapshotView.getLayoutParams();
                        params.height = value.y;
                        params.width = value.x;
                        snapshotView.setLayoutParams(params);
                    }
                });
            }

            sizeAnimator.setObjectValues(new Point(dialogWidth, dialogHeight), new Point(view.getWidth(), view.getHeight()));

            int leftOfDialog = ScreenUtil.getScreenWidth(getContext()) / 2 - dialogWidth / 2;
            int topOfDialog = ScreenUtil.getScreenHeight(getContext()) / 2 - dialogHeight / 2;

            if (positionAnimator == null) {
                positionAnimator = ValueAnimator.ofObject(
                        new ScaleEvaluator(),
                        new Point(leftOfDialog, topOfDialog),
                        new Point(startLeftOfNavBar, startTopOfNavBar));
                positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        Point value = (Point) animator.getAnimatedValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) snapshotView.getLayoutParams();
                        params.topMargin = value.y;
                        params.leftMargin = value.x;
                        // The right margin is the width left after the left margin and the current
                        // width. At the start, 1080 − 140 − 800 gives 140.
                        params.rightMargin = ScreenUtil.getScreenWidth(getContext()) - value.x - params.width;
                        snapshotView.setLayoutParams(params);
                    }
                });
                positionAnimator.setDuration(500);
            }
            positionAnimator.setObjectValues(new Point(leftOfDialog, topOfDialog), new Point(startLeftOfNavBar, startTopOfNavBar));
            // with() runs both animators together under one decelerate interpolator, so size and
            // position finish at the same moment.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    snapshotView.setVisibility(View.GONE);
                    rootLayout.removeView(snapshotView);
                    rootLayout.setGravity(Gravity.CENTER);
                    contentContainer.setVisibility(View.VISIBLE);
                    dismiss();
                }

                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                    super.onAnimationStart(animation);
                    // Hiding confirm when the animation starts keeps it from being pressed again
                    // during the animation.
                    confirm_btn.setVisibility(View.GONE);
                }
            });
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(positionAnimator).with(sizeAnimator);
            animatorSet.start();
        } catch (NullPointerException e) {
            ExceptionUtil.report(e);
            // The snapshot may not exist yet if the failure happened before it was created
            if (snapshotView != null) {
                snapshotView.setVisibility(View.GONE);
                rootLayout.removeView(snapshotView);
            }
            rootLayout.setGravity(Gravity.CENTER);
            contentContainer.setVisibility(View.VISIBLE);
            dismiss();
        }
    }
}
