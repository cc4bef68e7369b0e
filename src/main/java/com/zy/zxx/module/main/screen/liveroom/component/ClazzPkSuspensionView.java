/*
 * Shows a floating class-contest badge: a 44dp ball on the left of a narrow pill that animates
 * between 30dp and 137dp wide to reveal a title and rank line. Updates come through render, either
 * pushed from outside or built by requestData from a polled ranking response. render tracks the
 * contest stage in status and hands drawing to rendView, which fills the text and picks whether
 * the ball shows a number or an icon. A click expands the pill and opens the task or finish
 * dialog; both dialogs are created lazily and reused until dismiss releases them with the
 * animator. status, hasQualification, diaplay and isOpen are shared by every path and decide what
 * each one draws.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.ClazzPkScoreUpdateElem;
import com.zy.zxx.module.main.dialog.ClazzPkFinishDialog;
import com.zy.zxx.module.main.dialog.ClazzPkTaskDialog;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ClazzPkRankingNumBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班级赛悬浮框
 */

public class ClazzPkSuspensionView extends RelativeLayout implements View.OnClickListener {
    /**
     * Used by PatchProxy: each method first asks PatchProxy.proxy whether the call is redirected
     * and returns at once if it is.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout mContainer;
    private LinearLayout ll_updateContent;
    private TextView tv_title;
    private TextView tv_RankContent;
    private ImageView image_status_bg;
    private ImageView image_status_icon;
    private TextView image_status_text;
    private ImageView icon_up;
    private ValueAnimator scaleAnimator;
    private ClazzPkFinishDialog mFinishDialog;
    /**
     * Contest id from the last rendered update; it reaches a dialog only when that dialog is first
     * built, so later changes don't update an existing dialog.
     */
    private int voteId;
    private ClazzPkTaskDialog mTaskdialog;
    /**
     * Latched from the first update that carries a non-zero team id; later ids are ignored.
     */
    private int mTeamId;
    private String rankNum = "";//班级排名
    /**
     * Holds a Status value; render overwrites it from each update except heartbeats after the
     * finish, and Create becomes Task right after the task dialog is shown.
     */
    private int status = 0;//当前状态
    /**
     * True while the latest qualified update reports display == 1; cleared when the pill
     * collapses, so the points badge stays until then.
     */
    private boolean diaplay; // 判断是否加分
    /**
     * Once true it stays true, because rendView reads the update's flag only while this is false.
     */
    private boolean hasQualification; // 判断是否有参赛资格
    private int qualificationNum; //参赛资格所需班级人数
    /**
     * Flipped only when an animation ends, so during an animation it still describes the previous
     * state.
     */
    private boolean isOpen = false; // 是否展开

    public interface Status {

        int ClazzPkCreate = 0;//创建班级赛

        int ClazzPkTask = 1;// 领取任务

        int ClazzPkFiniash = 2;//完成赛
    }


    public ClazzPkSuspensionView(Context context) {
        super(context);
        initComponent();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5474, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // A click never collapses an open pill; only the 10 s timer scheduled after expanding
        // does.
        if (!isOpen) {
            showScaleAnimation();
        }
        SszStatisticsManager.Click()

                .setEventClass("liveroom")

                .setEventName("classpk_rank_enter_click")

                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)

                .record();
        // Dialogs open only for a qualified class; otherwise the click just expands the pill to
        // show the shortfall message.
        switch (status) {
            case Status.ClazzPkFiniash://赛结束

                if (hasQualification) {
                    showFinishDialog();
                }
                break;
            case Status.ClazzPkCreate://赛开始，未领取任务
            case Status.ClazzPkTask://已领取任务

                if (hasQualification) {
                    showTaskDialog();
                }
                break;
        }
    }

    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5475, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Collapsed pill size is 30x38dp, pinned to the right edge so width changes make it grow
        // leftward.
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 30), ScreenUtil.dp2px(getContext(), 38));

        rl1.addRule(RelativeLayout.CENTER_VERTICAL);

        rl1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mContainer = new RelativeLayout(getContext());

        // The id lets the ball be placed with LEFT_OF against the pill, so it must be unique among
        // this view's children.
        mContainer.setId(R.id.CropOverlayView);

        mContainer.setBackgroundResource(R.drawable.bg_clazzpak_float);

        addView(mContainer, rl1);


        LayoutParams ll1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ll1.addRule(RelativeLayout.CENTER_VERTICAL);

        // The 23dp margin keeps the text clear of the 22dp of ball that overlaps the pill.
        ll1.leftMargin = ScreenUtil.dp2px(getContext(), 23);

        ll_updateContent = new LinearLayout(getContext());

        ll_updateContent.setOrientation(LinearLayout.VERTICAL);

        // Stays hidden until an expand animation ends.
        ll_updateContent.setVisibility(GONE);
        mContainer.addView(ll_updateContent, ll1);

        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ll2.gravity = Gravity.CENTER_VERTICAL;

        tv_title = new TextView(getContext());

        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        tv_title.setText("班级赛排名更新");

        tv_title.setTextColor(Color.WHITE);

        ll_updateContent.addView(tv_title, ll2);

        LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ll3.gravity = Gravity.CENTER_VERTICAL;

        ll3.topMargin = ScreenUtil.dp2px(getContext(), 2);

        LinearLayout rankContent = new LinearLayout(getContext());

        rankContent.setOrientation(LinearLayout.HORIZONTAL);

        ll_updateContent.addView(rankContent, ll3);

        LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tv_RankContent = new TextView(getContext());

        tv_RankContent.setTextColor(Color.parseColor("#FFFFFF"));

        tv_RankContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        rankContent.addView(tv_RankContent, ll4);

        LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        icon_up = new ImageView(getContext());

        icon_up.setImageResource(R.drawable.ic_clazzpk_arrows_up);

        icon_up.setVisibility(GONE);

        rankContent.addView(icon_up, ll5);

        RelativeLayout rl = new RelativeLayout(getContext());

        LayoutParams ll6 = new LayoutParams(ScreenUtil.dp2px(getContext(), 44), ScreenUtil.dp2px(getContext(), 44));

        ll6.addRule(LEFT_OF, R.id.CropOverlayView);

        // The negative margin pulls the 44dp ball 22dp over the pill's left edge, so half the ball
        // sits on the pill and moves with it as the width changes.
        ll6.rightMargin = -ScreenUtil.dp2px(getContext(), 22);

        ll6.topMargin = ScreenUtil.dp2px(getContext(), 2);

        addView(rl, ll6);

        // -1 is MATCH_PARENT, so the ball background fills the 44dp square.
        LayoutParams rl2 = new LayoutParams(-1, -1);

        image_status_bg = new ImageView(getContext());

        image_status_bg.setImageResource(R.drawable.ic_clazzpk_ball);

        rl.addView(image_status_bg, rl2);

        LayoutParams rl3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rl3.addRule(RelativeLayout.CENTER_IN_PARENT);

        image_status_text = new TextView(getContext());

        image_status_text.setTextColor(Color.parseColor("#FF9300"));

        image_status_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        image_status_text.setVisibility(GONE);

        rl.addView(image_status_text, rl3);

        LayoutParams rl4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rl4.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The text and icon share the ball's centre; the drawing code keeps exactly one of them
        // visible.
        image_status_icon = new ImageView(getContext());

        image_status_icon.setVisibility(GONE);

        image_status_icon.setImageResource(R.drawable.ic_energy_yellow);


        rl.addView(image_status_icon, rl4);

        setOnClickListener(this);
    }

    /**
     * 轮询请求数据
     */
    public void requestData(int contest_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(contest_id)}, this, changeQuickRedirect, false, 5476, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Sends one request per call, so repeated polling must come from the caller. A failure is
        // ignored and leaves the badge unchanged.
        NetService
                .getInstance()
                .getBusinessService()
                .getClazzPKRaingNum(contest_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ClazzPkRankingNumBean>("points_contest/student/team_contribution", null) {
                    @Override
                    public void onSuccess(@NonNull ClazzPkRankingNumBean rankingNumBean) {
                        if (PatchProxy.proxy(new Object[]{rankingNumBean}, this, changeQuickRedirect, false, 5483, new Class[]{ClazzPkRankingNumBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A response without data is ignored.
                        if (rankingNumBean.getData() != null) {
                            ClazzPkScoreUpdateElem elem = new ClazzPkScoreUpdateElem();
                            elem.setTeam_id(rankingNumBean.getData().getTeam_id());
                            elem.setPoints_contest_id(contest_id);
                            // Passes the current status along unchanged. After the finish, the
                            // heartbeat flag makes render only redraw. While status is still
                            // Create, it also opens the task dialog through render.
                            elem.setStatus(ClazzPkSuspensionView.this.status);
                            elem.setFromHeartBeat(true);
                            // Qualified when enrolment reaches the requirement: 30 students
                            // against 30 required gives 0 and qualifies, 29 gives -1 and does not.
                            elem.setHasQualification(rankingNumBean.getData().getTeam_student_count() - rankingNumBean.getData().getRequired_student_count() < 0 ? false : true);
                            elem.setQualificationNum(rankingNumBean.getData().getRequired_student_count());
                            elem.setTeam_rank(rankingNumBean.getData().getRank());
                            ClazzPkSuspensionView.this.render(elem);

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    private void showTaskDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5477, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Built once with that moment's voteId, status and team id, then reused; only showTab
        // receives the current status on later calls.
        if (mTaskdialog == null) {

            mTaskdialog = new ClazzPkTaskDialog(getContext(), voteId, status,mTeamId,this);

        }
        mTaskdialog.showTab(status);
    }

    private void showFinishDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mFinishDialog == null) {

            // Built once with the voteId of that moment and reused until dismiss.
            mFinishDialog = new ClazzPkFinishDialog(getContext(), voteId);

        }

        mFinishDialog.show();

    }

    /**
     * 渲染悬浮框
     */
    public void render(ClazzPkScoreUpdateElem elem) {
        if (PatchProxy.proxy(new Object[]{elem}, this, changeQuickRedirect, false, 5479, new Class[]{ClazzPkScoreUpdateElem.class}, Void.TYPE).isSupported) {
            return;
        }

        if (elem == null) return;

        // Once finished, heartbeats only redraw; they can't change status or reopen the finish
        // dialog.
        if (status == Status.ClazzPkFiniash && elem.isFromHeartBeat()) {
            rendView(elem);
            return;
        }
        status = elem.getStatus();
        // A finish update closes the task dialog, which is kept for reuse, and opens the finish
        // dialog without redrawing the badge.
        if (status == Status.ClazzPkFiniash)//赛已结束
        {

            if (mTaskdialog != null) {

                mTaskdialog.dismiss();
            }

            showFinishDialog();
            return;
        }

        rendView(elem);

        // Only the first Create update opens the task dialog, because status then becomes Task and
        // later updates skip this step.
        if (status == Status.ClazzPkCreate)

        {
            showTaskDialog();
            status = Status.ClazzPkTask;
        }


    }

    private void rendView(ClazzPkScoreUpdateElem elem) {
        if (PatchProxy.proxy(new Object[]{elem}, this, changeQuickRedirect, false, 5480, new Class[]{ClazzPkScoreUpdateElem.class}, Void.TYPE).isSupported) {
            return;
        }

        voteId = elem.getPoints_contest_id();

        if (mTeamId == 0 && elem.getTeam_id() != 0) mTeamId = elem.getTeam_id();

        // Qualification and the required count are latched: a later update can grant qualification
        // but never revoke it.
        if (!hasQualification) {

            hasQualification = elem.isHasQualification();

            if (qualificationNum == 0) qualificationNum = elem.getQualificationNum();

        }

        // Qualified with rank 3 gives 本班第3名. Not qualified with 10 required changes the title and
        // gives 班级人数不足10人. In that case diaplay keeps its previous value.
        if (hasQualification) {
            rankNum = String.valueOf(elem.getTeam_rank());
            diaplay = (elem.getDisplay() == 1) ? true : false;
            tv_RankContent.setText(String.format("本班第%s名", rankNum));
        } else {

            tv_title.setText("班级赛参与失败");

            tv_RankContent.setText(String.format("班级人数不足%s人", qualificationNum));
        }

        // Gaining points shows +increment on the energy background, reveals the up arrow beside
        // the rank, and expands a closed pill.
        if (diaplay) { // 加分时显示

            image_status_icon.setVisibility(GONE);

            image_status_text.setVisibility(VISIBLE);

            image_status_bg.setImageResource(R.drawable.ic_clazzpk_ball_energy);

            icon_up.setVisibility(VISIBLE);

            image_status_text.setText(String.format("+%s", elem.getPoints_increment()));

            if (!isOpen) showScaleAnimation();
        }


        // A closed pill without points shows the rank on the ball. An open pill keeps the layout
        // onAnimationEnd gave it. An unqualified class always gets the energy icon.
        if (!diaplay && !isOpen && hasQualification) {//非加分时显示本班排名

            image_status_icon.setVisibility(GONE);

            image_status_text.setVisibility(VISIBLE);

            image_status_bg.setImageResource(R.drawable.ic_clazzpk_ball);

            image_status_text.setText(rankNum);
        } else if (!hasQualification) {

            icon_up.setVisibility(GONE);

            image_status_text.setVisibility(GONE);

            image_status_icon.setVisibility(VISIBLE);

            image_status_icon.setImageResource(R.drawable.ic_energy_yellow);

        }


    }

    /**
     * Sets the stage without drawing; render compares against it on the next update.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getVoteId() {
        return voteId;
    }

    /**
     * 展开/收起动画
     */
    public void showScaleAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5481, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Toggles the target: an open pill goes to 30dp, a closed one to 137dp. The start value is
        // the current width, so a pill caught mid-animation continues from where it is.
        int width = isOpen ? ScreenUtil.dp2px(getContext(), 30) : ScreenUtil.dp2px(getContext(), 137);

        // Each call replaces scaleAnimator, so dismiss can cancel only the most recent one.
        scaleAnimator = ValueAnimator.ofInt(mContainer.getWidth(), width);

        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 5484, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                LayoutParams params = (LayoutParams) mContainer.getLayoutParams();

                // Setting the width on the layout params each frame resizes the pill.
                // ALIGN_PARENT_RIGHT keeps its right edge fixed.
                params.width = (Integer) animator.getAnimatedValue();

                mContainer.setLayoutParams(params);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5485, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onAnimationEnd(animation);

                // isOpen changes only here, after the width has settled.
                ClazzPkSuspensionView.this.isOpen = !ClazzPkSuspensionView.this.isOpen;

                if (isOpen) {

                    ll_updateContent.setVisibility(VISIBLE);

                    // Without points, the open pill swaps the ball's rank number for the energy
                    // icon.
                    if (!diaplay) {//非加分时展开显示能量图标

                        icon_up.setVisibility(GONE);

                        image_status_text.setVisibility(GONE);

                        image_status_icon.setVisibility(VISIBLE);

                        image_status_icon.setImageResource(R.drawable.ic_energy_yellow);
                    }

                    // Each expansion schedules one collapse. Because showScaleAnimation toggles,
                    // this call runs the pill back to 30dp.
                    postDelayed(new Runnable() { // 展开后10s自动收起
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5487, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            showScaleAnimation();

                        }
                    }, 10000);

                } else {

                    // Collapsing ends the points display, so the next update without points shows
                    // the rank again.
                    diaplay = false;

                    if (!hasQualification) { //无班级赛参赛资格

                        icon_up.setVisibility(GONE);

                        image_status_text.setVisibility(GONE);

                        image_status_icon.setVisibility(VISIBLE);

                        image_status_icon.setImageResource(R.drawable.ic_energy_yellow);

                    } else {

                        image_status_icon.setVisibility(GONE);

                        image_status_text.setVisibility(VISIBLE);

                        image_status_bg.setImageResource(R.drawable.ic_clazzpk_ball);

                        image_status_text.setText(rankNum);

                    }

                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5486, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onAnimationStart(animation);

                // Hides the text as soon as a collapse starts, because the narrowing pill can't
                // fit it.
                if (isOpen) ll_updateContent.setVisibility(GONE);
            }
        });

        scaleAnimator.setDuration(500);

        scaleAnimator.start();

    }

    /**
     * Releases both dialogs and the animator. The next show rebuilds the dialogs with current
     * values, while status and the latched fields keep theirs.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5482, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mTaskdialog != null) {
            mTaskdialog.dismiss();
            mTaskdialog = null;
        }

        if (mFinishDialog != null) {
            mFinishDialog.dismiss();
            mFinishDialog = null;
        }

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

}
