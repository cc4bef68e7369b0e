/*
 * Builds a class's check-in challenge page. onCreate reads the class id from the intent, binds the
 * views, sets up a five-column grid of sign entries and the share button, then observes the view
 * model's record LiveData and asks it to load. Each arriving record fills the top percentage,
 * draws a progress bar and reward box for each rule stage, builds the share view and fills the
 * grid. layoutRuleBoxes must run before createShareView, because it computes the signedCount the
 * share model receives. onStart and onStop bracket the visible period for the page-view statistics
 * action.
 */
package com.zy.course.module.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.BaseMvvmActivity;
import com.zy.mvvm.binder.ClockChallengeItemViewBinder;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.view.BaseShareView;
import com.zy.mvvm.widget.view.ClockTimesBoxLayout;
import com.zy.mvvm.widget.view.ClockTimesProgressLayout;
import com.zy.mvvm.widget.view.ClockTimesProgressRightLayout;
import com.zy.mvvm.widget.view.ShareSignRecordView;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.statistic.action.BaseAction;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 打卡记录
 */
public class SignRecordActivity extends BaseMvvmActivity<SignRecordViewModel> {

    private LinearLayout ratioLayout;
    private TextView ratioText;
    private TextView noRatioText;
    private SimpleDraweeView avatarView;
    private RelativeLayout boxLayout;
    private RelativeLayout progressTransitionLayout;
    private LinearLayout progressTopLayout;
    private LinearLayout progressBottomLayout;
    private CardView progressTransitionTop;
    private CardView progressTransitionBottom;
    private LinearLayout linearProgressTransition;
    private CardView progressTransition;
    private ImageView roleImage;
    private CardView shareButton;
    private RecyclerView recordList;
    private TextView ruleDetailText;
    private MultiTypeAdapter adapter;
    private ShareSignRecordView shareView;
    private Intent intent;
    private String clazzId;

    /**
     * Page-view statistics action. onCreate adds the clazz_id key to it, and onStart/onStop mark
     * when the page is shown and hidden.
     */
    private ActionScan scanAction = SszStatisticsManager.Scan().setEventClass("my_course").setEventName("attendance_duration").setPageEventName("attendance_income");

    /**
     * ruleCount and signedCount are filled in by layoutRuleBoxes; signedCount is then also handed
     * to the share view model.
     */
    private int ruleCount = 0;
    private int signedCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_record;
    }

    @Override
    public MainActionBar createActionBar() {
        MainActionBar actionBar = new MainActionBar(this, new MainActionBarListener() {
            @Override
            public void onActionButtonClick() {
                finish();
            }

            @Override
            public void onActionClick(int type, View v) {

            }
        });
        actionBar.setTitle("打卡挑战");
        return actionBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The class id is used as a statistics key here and on share clicks, and is passed to
        // loadRecords, where the repository parses it as an integer.
        clazzId = intent.getStringExtra("clazz_id");
        scanAction.setKey3("clazz_id", clazzId);
        ratioLayout = (LinearLayout) findViewById(R.id.layout_ratio_common);
        ratioText = (TextView) contentView.findViewById(R.id.tv_ratio);
        noRatioText = (TextView) findViewById(R.id.tv_ratio_none);
        avatarView = (SimpleDraweeView) contentView.findViewById(R.id.img_avatar);
        boxLayout = (RelativeLayout) contentView.findViewById(R.id.layout_box);
        progressTransitionLayout = (RelativeLayout) contentView.findViewById(R.id.layout_progress_transition);
        progressTopLayout = (LinearLayout) contentView.findViewById(R.id.layout_progress_top);
        progressBottomLayout = (LinearLayout) contentView.findViewById(R.id.layout_progress_bottom);
        progressTransitionTop = (CardView) contentView.findViewById(R.id.progress_transition_top);
        progressTransitionBottom = (CardView) contentView.findViewById(R.id.progress_transition_bottom);
        linearProgressTransition = (LinearLayout) findViewById(R.id.linear_progress_transition);
        progressTransition = (CardView) contentView.findViewById(R.id.progress_transition);
        roleImage = (ImageView) findViewById(R.id.img_role);
        shareButton = (CardView) contentView.findViewById(R.id.btn_share);
        recordList = (RecyclerView) contentView.findViewById(R.id.rv_record);
        ruleDetailText = (TextView) findViewById(R.id.tv_rule_detail);

        // Every Sign item of the record is drawn by the clock-challenge binder; the item click
        // callback does nothing.
        adapter = new MultiTypeAdapter();
        adapter.register(AttendanceRecordResponseBean.Sign.class, new ClockChallengeItemViewBinder(activity, new ClockChallengeItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AttendanceRecordResponseBean.Sign item, int position) {
            }
        }));


        // Five sign entries per row, with vertical scrolling turned off so the list itself never
        // scrolls.
        recordList.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recordList.setAdapter(adapter);

        // Every click is recorded, but the share sheet only opens once a record has arrived, since
        // shareView is created in handleRecord.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SszStatisticsManager.Click().setEventClass("my_course").setEventName("attendance_share").setKey3("clazz_id", clazzId).record();
                if (shareView != null) {
                    // One action object is shared by all four callbacks; each sets the route key
                    // (1 WeChat, 2 Moments, 3 QQ, 4 Qzone) before recording it.
                    BaseAction action = SszStatisticsManager.Click().setEventClass("my_course")
                            .setEventName("attendance_share_done").setKey3("clazz_id", clazzId);
                    shareView.shareImage(new BaseShareView.OnShareCallback() {
                        @Override
                        public void onWechatShare() {
                            action.setKey2("route", "1").record();
                        }

                        @Override
                        public void onMomentShare() {
                            action.setKey2("route", "2").record();
                        }

                        @Override
                        public void onQqShare() {
                            action.setKey2("route", "3").record();
                        }

                        @Override
                        public void onQzoneShare() {
                            action.setKey2("route", "4").record();
                        }
                    });
                }
            }
        });

        viewModel.getRecordLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object item) {
                AttendanceRecordResponseBean data = (AttendanceRecordResponseBean) item;
                handleRecord(data);
            }

            // A null bean skips all record-driven views; the avatar below is refreshed either way,
            // from the current profile or with an empty URI when no profile exists.
            public void handleRecord(@Nullable AttendanceRecordResponseBean bean) {
                if (bean != null) {
                    showTopPercent(bean);
                    layoutRuleBoxes(bean);
                    createShareView(bean);
                    ruleDetailText.setText(bean.getData().getRule_text_detail());
                    adapter.setItems(bean.getData().getSign());
                    adapter.notifyDataSetChanged();
                }
                avatarView.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(activity));
                ProfileBean profile = PersonManager.getInstance().getProfile();
                if (profile != null) {
                    avatarView.setImageURI(profile.getUser().getAvatarUrl());
                } else {
                    avatarView.setImageURI("");
                }

            }
        });
        // Loading starts only after the observer is registered. The repository sets the value on
        // the main thread, so the result reaches handleRecord.
        viewModel.loadRecords(clazzId);
    }

    @Override
    public void onStart() {
        super.onStart();
        scanAction.onScanStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        scanAction.onScanStop();
    }

    /**
     * A positive percentage is shown with one decimal, e.g. 87.26 becomes "87.3%". Zero or less
     * hides the ratio row and shows the no-ratio text instead.
     */
    private void showTopPercent(AttendanceRecordResponseBean bean) {
        if (bean.getData().getTop_percent() > 0f) {
            ratioText.setText(new DecimalFormat("0.0").format(bean.getData().getTop_percent()) + "%");

        } else {
            ratioLayout.setVisibility(View.GONE);
            noRatioText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every stage is drawn with the first rule's times as its length. fullCount counts finished
     * stages and currentStep counts signs into the next one. With times 5 and 13 signs, fullCount
     * is 2 and currentStep is 3. Bars 1–2 are then full and bar 3 holds 3 of 5. An empty or null
     * rule list hides the top row and returns before anything is counted or added.
     */
    private void layoutRuleBoxes(AttendanceRecordResponseBean bean) {
        List<AttendanceRecordResponseBean.Rule> rule = bean.getData().getRule();
        List<AttendanceRecordResponseBean.Sign> sign = bean.getData().getSign();
        if (rule == null || rule.size() == 0) {
            progressTopLayout.setVisibility(View.GONE);
            return;
        }
        progressTopLayout.setVisibility(View.VISIBLE);
        for (AttendanceRecordResponseBean.Sign s : sign) {
            if (s.getIs_sign() == 1) {
                signedCount++;
            }
        }
        ruleCount = rule.size();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int times = rule.get(0).getTimes();
        int progressCount;
        int boxStep;
        int fullCount = signedCount / times;
        int currentStep = signedCount % times;
        int progressStage = 1;
        // This is half of the dp screen width, less the fixed insets. It is the length of one
        // bottom-row bar and is used to offset stage 5+ boxes and the role image there.
        int width = (DisplayUtil.pxToDp(activity, wm.getDefaultDisplay().getWidth()) - 30 - 68 - 25) / 2;
        // With up to three rules, every stage sits on the top row and boxes are spaced evenly. For
        // example, a 360dp screen with 3 rules gives boxStep (360-98)/3 = 87.
        if (ruleCount <= 3) {
            progressCount = ruleCount;
            boxStep = (DisplayUtil.pxToDp(activity, wm.getDefaultDisplay().getWidth()) - 30 - 68) / ruleCount;
        } else {
            // With more than three rules, the top row holds three stages and stage 4 uses the
            // vertical transition piece on the right. Stages 5 and up go on the bottom row. With
            // exactly four rules, the bottom row is made INVISIBLE, so it still takes space.
            progressCount = 3;
            boxStep = (DisplayUtil.pxToDp(activity, wm.getDefaultDisplay().getWidth()) - 30 - 68 - 25) / 3;
            progressTransitionLayout.setVisibility(View.VISIBLE);
            if (ruleCount == 4) {
                progressBottomLayout.setVisibility(View.INVISIBLE);
            } else {
                progressBottomLayout.setVisibility(View.VISIBLE);
            }
            // The transition's weightSum equals times, so giving progressTransition a weight of n
            // fills n/times of it.
            linearProgressTransition.setWeightSum(times);
            ClockTimesBoxLayout.Model boxModel = new ClockTimesBoxLayout.Model();
            // The fourth stage's box is given times multiplied by four and stage 4, and its state
            // follows the fullCount branches below.
            boxModel.setTimes(times * 4);
            boxModel.setStage(4);
            if (fullCount < 3) {
                progressTransitionTop.setCardBackgroundColor(activity.getResources().getColor(R.color.clockChallengeProgressBarBaseBackground));
                progressTransition.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));
                progressTransitionBottom.setCardBackgroundColor(activity.getResources().getColor(R.color.clockChallengeProgressBarBaseBackground));
                boxModel.setState(0);
            } else if (fullCount == 3) {
                if (currentStep > 0) {
                    progressTransitionTop.setCardBackgroundColor(activity.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                    progressTransition.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, currentStep));
                    progressTransitionBottom.setCardBackgroundColor(activity.getResources().getColor(R.color.clockChallengeProgressBarBaseBackground));
                    progressStage = 4;
                } else {
                    progressStage = 1;
                }
            } else {
                progressTransitionTop.setCardBackgroundColor(activity.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                progressTransition.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, times));
                progressTransitionBottom.setCardBackgroundColor(activity.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                // State 2 marks that every one of the four stages was just completed with no
                // partial step; otherwise the fourth box gets state 1.
                if (fullCount == 4 && currentStep == 0) {
                    boxModel.setState(2);
                } else {
                    boxModel.setState(1);
                }
            }

            // The fourth box is right-aligned, 87dp down and 20dp in from the right edge.
            RelativeLayout.LayoutParams boxLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(activity, 32f), DisplayUtil.dpToPx(activity, 67f));
            boxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            boxLayoutParams.setMargins(0, DisplayUtil.dpToPx(activity, 87f), DisplayUtil.dpToPx(activity, 20f), 0);
            ClockTimesBoxLayout clockTimesBoxLayout = new ClockTimesBoxLayout(activity, boxModel);
            clockTimesBoxLayout.setLayoutParams(boxLayoutParams);
            boxLayout.addView(clockTimesBoxLayout);
        }
        progressTopLayout.setWeightSum(progressCount);

        progressTopLayout.removeAllViews();

        // currentStage starts from progressStage, and the bar loops overwrite it with the stage
        // that holds the partial step. It drives where the role image goes.
        int currentStage = progressStage;
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Bars up to fullCount are full, bar fullCount+1 gets currentStep and later ones are
        // empty. For example, fullCount 1, currentStep 2 and times 5 give weights 5, 2, 0.
        for (int i = 1; i <= progressCount; i++) {
            ClockTimesProgressLayout.Model model = new ClockTimesProgressLayout.Model();
            model.setTotalWeight(times);
            if (i <= fullCount) {
                model.setWeight(times);
            } else if (i - fullCount > 1) {
                model.setWeight(0);
            } else {
                model.setWeight(currentStep);
                currentStage = i;
            }

            ClockTimesProgressLayout layout = new ClockTimesProgressLayout(activity, model);
            progressTopLayout.addView(layout, progressLayoutParams);

            ClockTimesBoxLayout.Model boxModel = new ClockTimesBoxLayout.Model();
            boxModel.setTimes(rule.get(i - 1).getTimes());
            boxModel.setStage(i);
            // Box state rule, repeated for stages 5 and up: earlier finished stages get 1. The
            // last finished stage gets 2 if no partial step follows, otherwise 1. Unfinished
            // stages get 0. With 10 signs and times 5, box 1 is 1 and box 2 is 2.
            if (i < fullCount) {
                boxModel.setState(1);
            } else if (i == fullCount) {
                if (currentStep == 0) {
                    boxModel.setState(2);
                } else {
                    boxModel.setState(1);
                }
            } else {
                boxModel.setState(0);
            }

            RelativeLayout.LayoutParams boxLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(activity, 32f), DisplayUtil.dpToPx(activity, 67f));
            // Each box's left margin puts it at the end of its bar, at boxStep*i less 27dp. Only
            // the last box of a layout with three or fewer rules is pulled back 32dp instead.
            if (i < progressCount) {
                boxLayoutParams.setMargins(DisplayUtil.dpToPx(activity, boxStep * i - 27), 0, 0, 0);
            } else {
                if (ruleCount > 3) {
                    boxLayoutParams.setMargins(DisplayUtil.dpToPx(activity, boxStep * i - 27), 0, 0, 0);
                } else {
                    boxLayoutParams.setMargins(DisplayUtil.dpToPx(activity, boxStep * i - 32), 0, 0, 0);
                }
            }

            ClockTimesBoxLayout clockTimesBoxLayout = new ClockTimesBoxLayout(activity, boxModel);
            boxLayout.addView(clockTimesBoxLayout, boxLayoutParams);
        }
        progressBottomLayout.removeAllViews();
        // Bottom bars are added from the highest stage down to 5, so stage 5 ends up as the
        // rightmost child of the row.
        for (int i = ruleCount; i >= 5; i--) {
            ClockTimesProgressRightLayout.Model model = new ClockTimesProgressRightLayout.Model();
            model.setTotalWeight(times);
            if (i <= fullCount) {
                model.setWeight(times);
            } else if (i - fullCount > 1) {
                model.setWeight(0);
            } else {
                model.setWeight(currentStep);
                currentStage = i;
            }
            ClockTimesProgressRightLayout layout = new ClockTimesProgressRightLayout(activity, model);
            progressBottomLayout.addView(layout, progressLayoutParams);

        }
        // Boxes for stages 5 and up are right-aligned at 87dp from the top, moving one bar width
        // further left per stage. Stage 5 is at width+5 and stage 6 at 2*width-15.
        for (int i = 5; i <= ruleCount; i++) {
            int finalI;
            finalI = i;
            ClockTimesBoxLayout.Model boxModel = new ClockTimesBoxLayout.Model();
            boxModel.setTimes(rule.get(i - 1).getTimes());
            boxModel.setStage(i);
            if (i < fullCount) {
                boxModel.setState(1);
            } else if (i == fullCount) {
                if (currentStep == 0) {
                    boxModel.setState(2);
                } else {
                    boxModel.setState(1);
                }
            } else {
                boxModel.setState(0);
            }

            RelativeLayout.LayoutParams boxLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(activity, 32f), DisplayUtil.dpToPx(activity, 67f));
            boxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (i == 5) {
                boxLayoutParams.setMargins(0, DisplayUtil.dpToPx(activity, 87f), DisplayUtil.dpToPx(activity, width * (finalI - 4) + 5), 0);
            } else {
                boxLayoutParams.setMargins(0, DisplayUtil.dpToPx(activity, 87f), DisplayUtil.dpToPx(activity, width * (finalI - 4) - 15), 0);
            }

            ClockTimesBoxLayout clockTimesBoxLayout = new ClockTimesBoxLayout(activity, boxModel);
            boxLayout.addView(clockTimesBoxLayout, boxLayoutParams);
        }
        roleImage.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams roleImageLayoutParams = (RelativeLayout.LayoutParams) roleImage.getLayoutParams();
        // The role image is placed only when a stage is partly done, along that stage's bar.
        // Integer division truncates here. For stages 1–3 with boxStep 87, times 5, stage 3 and
        // step 3, the left margin is 2*87 + (65/5)*3 - 10 = 203dp. Stage 4 moves down the
        // transition, and later stages measure their right margins along the bottom row.
        if (currentStep > 0 && currentStep < times) {
            roleImage.setVisibility(View.VISIBLE);
            if (currentStage >= 1 && currentStage <= 3) {
                roleImageLayoutParams.setMargins(DisplayUtil.dpToPx(activity, (currentStage - 1) * boxStep + (boxStep - 22) / times * currentStep - 10), DisplayUtil.dpToPx(activity, 19f), 0, 0);
            } else if (currentStage == 4) {
                roleImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                roleImageLayoutParams.setMargins(0, DisplayUtil.dpToPx(activity, 97 / times * currentStep + 15), -10, 0);
            } else if (currentStage == 5) {
                roleImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                roleImageLayoutParams.setMargins(0, DisplayUtil.dpToPx(activity, 106f), DisplayUtil.dpToPx(activity, (width - 22) / times * currentStep + 25), 0);
            } else {
                roleImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                roleImageLayoutParams.setMargins(0, DisplayUtil.dpToPx(activity, 106f), DisplayUtil.dpToPx(activity, (width - 37) / times * currentStep + 25 + width), 0);
            }

            roleImage.setLayoutParams(roleImageLayoutParams);

        } else {
            // At an exact stage boundary, the image stays visible only when nothing has been
            // signed yet.
            if (signedCount == 0) {
                roleImage.setVisibility(View.VISIBLE);
            } else {
                roleImage.setVisibility(View.GONE);
            }

        }
        // Once every stage is complete, the image is hidden whatever the branches above decided.
        if (signedCount >= ruleCount * times) {
            roleImage.setVisibility(View.GONE);
        }
    }

    private void createShareView(AttendanceRecordResponseBean bean) {
        // The share view is built at a fixed 375×667 size. Its model takes the bean and the
        // signedCount just computed by layoutRuleBoxes.
        shareView = new ShareSignRecordView(activity, 375, 667, new ShareSignRecordView.Model(bean, signedCount));
    }
}
