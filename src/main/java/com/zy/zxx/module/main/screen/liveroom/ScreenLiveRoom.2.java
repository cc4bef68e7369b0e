/*
 * Builds and drives the PPT area of the live-room screen. initViews creates the overlay widgets
 * once, and signalling callbacks then update them for mic connection, vote pushes and vote
 * endings. A single int state, selectedIndex, decides through refreshStateViews which views and
 * which background are shown, and every state change also clears StateLiveRoom.currentTestId. The
 * start-time countdown keeps one Subscription whose updates call updateCountdown until the start
 * time has passed. Vote handling reads StateLiveRoom.answeredVoteIds and currentTestId, so a push
 * is dropped if its id was already answered or is already on screen.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.mvvm.binder.LiveDebugItemViewBinder;
import com.zy.zxx.R;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.DanmakuElem;
import com.zy.zxx.module.chat.message.custom.StartConnectElem;
import com.zy.zxx.module.chat.message.custom.VoteFinishElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBottomMenuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomDebugView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomShareIdeaNewView;
import com.zy.zxx.module.main.screen.liveroom.component.MicView;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ConnectQueueBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.OptionsBean;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Outer screen that holds the shared state the inner PPTView reads and writes: the speaker field,
 * and contentView, which PPTView reaches into for the danmaku and chat-remind views.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {


    public static int connectId;

    public static int chatRemindMode = 1;

    public static long lastEventTime2 = 0L;


    /**
     * Last non-null speaker passed to PPTView.updateSpeaker; a null speaker leaves the old value
     * in place rather than clearing it.
     */
    private Speaker speaker;
    /**
     * Must be set before the danmaku debug row, the layout requests posted by onVotePush, or
     * onVoteFinish run, because all of them dereference it without a null check.
     */
    public ContentView contentView;


    // PPT区域的View
    private class PPTView extends LiveAreaWidget.CommonPPTView implements SszViewContract {


        /**
         * Built in initViews and shown only in state 3 by refreshStateViews; every other state
         * hides it.
         */
        private Button actionButton;

        /**
         * Must run once before any other method of this view, since micView, actionButton,
         * actionImage and debugView are all created here and used later without null checks.
         */
        public void initViews() {

            Context context = getContext();

            actionButton = new Button(context);
            actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            actionButton.setTextColor(0xFFFFFFFF);
            // The size is converted from sp to pixels first and then set with COMPLEX_UNIT_PX, so
            // it is not scaled a second time.
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14.0f));
            actionButton.setBackgroundResource(R.drawable.bg_common_solid_btn);
            actionButton.setPadding(0, 0, 0, 0);


            // 110 by 32 dp, centred horizontally and held 55 dp above the bottom edge.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(110.0f),
                    ResourcesManager.getInstance().dpToPx(32.0f));

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(55.0f);
            actionButton.setLayoutParams(layoutParams);
            actionButton.setText("离开直播间");


            actionImage = new ImageView(context);
            layoutParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(160.5f),
                    ResourcesManager.getInstance().dpToPx(147.0f));
            layoutParams.gravity = Gravity.CENTER;
            actionImage.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.img_class_over));
            actionImage.setLayoutParams(layoutParams);


            // Starts GONE and becomes visible only through showMicView, which also switches its
            // content on.
            micView = new MicView(context);
            micView.setObserver(observer);
            FrameLayout.LayoutParams micViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            micViewLayoutParams.gravity = Gravity.BOTTOM;
            micView.setLayoutParams(micViewLayoutParams);
            micView.setVisibility(View.GONE);


            shareIdeaView = new LiveRoomShareIdeaNewView(context, observer);
            FrameLayout.LayoutParams shareIdeaLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            shareIdeaView.setLayoutParams(shareIdeaLayoutParams);
            shareIdeaView.setVisibility(View.GONE);

            // 底部菜单
            bottomMenuView = new LiveRoomBottomMenuView(getContext());
            FrameLayout.LayoutParams bottomMenuViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            bottomMenuView.setLayoutParams(bottomMenuViewParams);
            // Starts hidden; setting it to MATCH_PARENT only sizes it for when it is shown later.
            bottomMenuView.hide();


            addView(actionButton);

            // These three go into inherited container layouts rather than into this view.
            // bottomMenuView is added before shareIdeaView, so in the shared FrameLayout
            // shareIdeaView draws above the menu.
            mMicViewLayout.addView(micView);
            mShareIdeaMenuLayout.addView(bottomMenuView);
            mShareIdeaMenuLayout.addView(shareIdeaView);


            // debug
            debugView = new LiveRoomDebugView(context);
            debugView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Visibility follows DebugConstant.DEBUG, but the debug rows below are added in both
            // cases; in a non-debug build they exist but are never seen.
            if (DebugConstant.DEBUG) {
                debugView.setVisibility(View.VISIBLE);
            } else {
                debugView.setVisibility(View.GONE);
            }
            addView(debugView);


            // 显示成就按钮
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示成就按钮", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    bottomMenuView.showHonor();
                }
            }));

            // 发送弹幕
            debugView.addItem(new LiveDebugItemViewBinder.Model("发送弹幕", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    // Four sample students are attached to one system danmaku so the multi-student
                    // layout can be checked by hand.
                    List<DanmakuElem.Student> targetList = new ArrayList<>();
                    targetList.add(new DanmakuElem.Student(1, "学生1"));
                    targetList.add(new DanmakuElem.Student(2, "学生2"));
                    targetList.add(new DanmakuElem.Student(3, "学生3"));
                    targetList.add(new DanmakuElem.Student(4, "学生4"));

                    DanmakuElem item = new DanmakuElem();
                    item.setHeader_url("https://static.example/course-static/e06290ae71bd4248b960ca6af07e1eb8.png");
                    item.setComment("特别表扬 %s奖励鸡腿");
                    item.setStudents(targetList);

                    contentView.danmakuView.sendSystemDanmaku(item, false);
                }
            }));

            // 显示抽卡动画1
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示抽卡动画1", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    PrerogativeHelper.showDrawCardAnimation(activity, 1);
                }
            }));
            // 显示身份特权弹窗
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示身份特权弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    PrerogativeHelper.showPrerogativeDialog(activity);
                }
            }));

            // 显示任务列表
            debugView.addItem(new LiveDebugItemViewBinder.Model("显示任务列表", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                }
            }));
            // 退出群组
            debugView.addItem(new LiveDebugItemViewBinder.Model("退出群组", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    // Hands message code 1628 to the observer with null arguments; what that code
                    // does is decided by the observer's handler.
                    observer.handleMessage(1628, null, null);
                }
            }));
            // 销毁会话
            debugView.addItem(new LiveDebugItemViewBinder.Model("销毁会话", new LiveDebugItemViewBinder.OnItemClickListener() {
                @Override
                public void onClick() {
                    observer.handleMessage(1628, null, null);
                }
            }));


            // Runs only after every child above has been added. setState(1) then moves
            // selectedIndex from its initial -1, so refreshStateViews is guaranteed to run; it
            // needs actionImage and actionButton to exist already.
            bringCommonViewToFront();
            setState(1);
        }

        // 处理连麦信令
        public void onStartConnect(StartConnectElem data) {

            // Puts the mic panel into its waiting state: no user shown, the tip visible, and both
            // the on-mic and queuing flags cleared for the current user.
            showMicView();
            micView.hideUser();
            micView.showTip(); //显示等待学生上麦的提示
            micView.setIsMeOnMic(false);//不是我在连麦的
            micView.setIsBeQueuing(false);//不是我在排队
        }

        // 还原连麦
        public void resetMicView() {
            // Hides the panel directly without touching setContentShow. The next showMicView
            // therefore finds it not visible and calls setContentShow(true) again.
            micView.setVisibility(GONE);
            micView.setIsMeOnMic(false);
            micView.setIsBeQueuing(false);
        }

        // 更新Speaker
        public void updateSpeaker(boolean isMeOnMic, Speaker speaker) {
            // With a speaker, the user card replaces the tip and the speaker is stored on the
            // outer screen. With null, the panel returns to the waiting tip. isMeOnMic is applied
            // in both cases.
            showMicView();
            micView.setIsMeOnMic(isMeOnMic);
            if (speaker != null) {
                micView.showUser();
                micView.hideTip(); //隐藏等待学生上麦的提示

                ScreenLiveRoom.this.speaker = speaker;
                micView.updateInfo(speaker);
            } else {
                micView.hideUser();
                micView.showTip();
            }

        }

        // 更新连麦排队队列
        public void updateConnectQueue(ConnectQueueBean data) {
            showMicView();

            // data must not be null. The queuing flag is true only when the queue contains the
            // logged-in user's id from PersonManager.
            boolean hasMe = data.hasMe(PersonManager.getInstance().getUserId());
            micView.setIsBeQueuing(hasMe);
            micView.updateConnectQueue(data.getQueue(), data.getQueueLength()); //处理其它人的排队
        }

        private void showMicView() {
            // The guard makes repeated calls cheap: setContentShow(true) runs only on the
            // transition from hidden to visible, not on every signalling update.
            if (micView.getVisibility() != View.VISIBLE) {
                micView.setVisibility(View.VISIBLE);
                micView.setContentShow(true);
            }
        }

        private ImageView actionImage; // 课后的图片

        private MicView micView;
        public LiveRoomBottomMenuView bottomMenuView; // 底部菜单
        public LiveRoomShareIdeaNewView shareIdeaView;

        // 调试的View
        public LiveRoomDebugView debugView;

        private List<MultiVotingBean.Test.QuestionBean> questionList;

        /**
         * 设置开课时间
         */
        public void setStartTime(long time) {
            // The time is compared with System.currentTimeMillis, so it is in epoch milliseconds.
            // A past start time in state 1 shows the waiting text, and in any other state it hides
            // the countdown and the course description. A future start time starts the live
            // countdown.
            lastClickTime = time;

            if (lastClickTime - System.currentTimeMillis() < 0) {
                if (selectedIndex == 1) {
                    mButtonCountDown.setText("即将开始，请耐心等待");
                    mButtonCountDown.setVisibility(View.VISIBLE);
                    mLayoutCourseDescribe.setVisibility(View.VISIBLE);
                } else {
                    mButtonCountDown.setVisibility(View.GONE);
                    mLayoutCourseDescribe.setVisibility(View.GONE);
                }
            } else {
                mButtonCountDown.setVisibility(View.VISIBLE);
                startCountdown();
            }
        }

        private Subscription subscription;

        public void startCountdown() {
            // Any earlier subscription is dropped first, so calling this again never leaves two
            // streams writing to mButtonCountDown.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = Observable.a(1, TimeUnit.SECONDS)
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error is only printed. Under the Rx contract it ends the stream,
                            // so the text stops updating until startCountdown is called again.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            updateCountdown();
                        }
                    });
        }

        public void stopCountdown() {
            // The field is not cleared. A second call just unsubscribes an already finished
            // subscription, and updateCountdown relies on this when it stops the countdown from
            // inside onNext.
            if (subscription != null)
                subscription.unsubscribe();
        }

        private void updateCountdown() {
            // Zero means no start time has been set, so nothing changes. For example, with a start
            // time 90000 ms ahead, offset is 90000 and is passed to TimeUtil.formatCountdown; once
            // offset goes negative, the countdown stops and the button hides.
            if (lastClickTime != 0L) {
                long offset = lastClickTime - System.currentTimeMillis();
                if (offset < 0) {
                    mButtonCountDown.setText("即将开始，请耐心等待");
                    stopCountdown();
                    mButtonCountDown.setVisibility(View.GONE);
                }
                else
                    mButtonCountDown.setText("离上课还有 " + TimeUtil.formatCountdown(offset));
            }
        }

        // 当前状态的位置
        private int selectedIndex = -1;
        /**
         * Holds the course start time set by setStartTime, not the time of a click. Zero means
         * unset.
         */
        private long lastClickTime = 0;


        public void setState(int state) {
            // Setting the same state twice returns early and does not redraw. The initial value of
            // -1 ensures the first setState always refreshes.
            if (selectedIndex == state) {
                return;
            }

            selectedIndex = state;

            refreshStateViews();
        }

        public int getState() {
            return selectedIndex;
        }

        private void refreshStateViews() {
            // Every state-specific view is hidden first, so each case only has to turn on what it
            // needs, and leftovers from the previous state never remain visible.
            mLayoutCourseDescribe.setVisibility(GONE);
            actionImage.setVisibility(GONE);

            actionButton.setVisibility(GONE);


            mLiveRoomVotingView.setVisibility(GONE);
            mLiveRoomMultiVotingView.setVisibility(GONE);
            mLiveRoomMultiVoteResultView.setVisibility(GONE);
            mLiveRoomFillingView.setVisibility(GONE);
            mLiveRoomCountingView.setVisibility(GONE);
            mLiveRoomVoteResultView.setVisibility(GONE);

            // Any state change clears the current test id. After that, onVotePush no longer skips
            // a re-pushed vote with the same id unless the vote is in answeredVoteIds.
            StateLiveRoom.currentTestId = 0;

            // White is the fallback. States 0 and 2 override it with transparent, 1 and 3 with a
            // background image, and any other value stays white.
            setBackgroundColor(0xFFFFFFFF);
            switch (selectedIndex) {
                case 0:
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 1:
                    mLayoutCourseDescribe.setVisibility(VISIBLE);
                    mButtonCountDown.setVisibility(View.VISIBLE);

                    setBackgroundResource(R.mipmap.bg_live_ready_to_start);
                    break;
                case 2:
                    mButtonCountDown.setVisibility(View.GONE);
                    mLayoutCourseDescribe.setVisibility(View.GONE);
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 3:
                    // State 3 hides micView but leaves its on-mic and queuing flags as they were;
                    // resetMicView is what clears those flags.
                    micView.setVisibility(View.GONE);
                    mButtonCountDown.setVisibility(GONE);
                    setBackgroundResource(R.mipmap.bg_live_class_over);
                    actionButton.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }

        public void setCourseInfo(String courseName, String teacherName) {
            mTextViewCourseTitle.setText(courseName);
            // Only the teacher name gets a fixed prefix; the course name is shown exactly as
            // passed.
            mTextViewCourseTeacher.setText("讲课老师：" + teacherName);
        }

        /**
         * 处理投票推送
         */
        public void onVotePush(VotePushElem data) {
            // The id is a String. It is matched as text against answeredVoteIds and parsed as an
            // int when compared with currentTestId.
            String voteId = data.getVoteId();
            if (StateLiveRoom.answeredVoteIds.contains(voteId)) { //如果已经回答过，则直接返回
                return;
            }

            // voteId must be numeric text, because Integer.parseInt throws NumberFormatException
            // otherwise, and that happens before any view changes.
            if (StateLiveRoom.currentTestId == Integer.parseInt(voteId)) {  //对于正在测试中的则不处理
                return;
            }
            // The result view receives the id before the type is checked, so an unsupported type
            // still updates it, and onVoteFinish can later match and close it.
            mLiveRoomVoteResultView.setVoteId(voteId);

            // 投票/答题事件统计
            StringBuilder votingTypeValue = new StringBuilder();

            // Java matches case labels regardless of their order, so default handles only types
            // other than 1 and 3. It shows a toast, leaves votingTypeValue empty and records no
            // event.
            switch (data.getType()) {
                default:
                    Toast.makeText(activity, "不支持的互动类型，课后记得更新APP哦！", Toast.LENGTH_SHORT).show();
                    break;
                case 1: // 单选
                    // A choice vote with null or empty options returns from the whole method,
                    // skipping both the panel and the statistics event.
                    if (data.getOptions() == null || data.getOptions().isEmpty())
                        return;

                    votingTypeValue.append("choice");

                    showPanel(mLiveRoomVotingView);

                    StateLiveRoom.currentTestId = Integer.parseInt(voteId);
                    // A duration of -1 means no countdown bar is shown. The null check lets the
                    // vote appear even if the counting view was never created.
                    if (data.getDuration() != -1 && mLiveRoomCountingView != null) {
                        mLiveRoomCountingView.startCounting(data.getDuration());
                    }

                    mLiveRoomVotingView.setVoteId(voteId);
                    List<String> options = new ArrayList<>();
                    for (OptionsBean option : data.getOptions()) {
                        options.add(option.getKey());
                    }
                    mLiveRoomVotingView.setOptions(options);
                    mLiveRoomVotingView.setTag(data);
                    // The hasAnswer flag tells the voting view whether the push carried a
                    // non-empty answer string.
                    mLiveRoomVotingView.setHasAnswer(!TextUtils.isEmpty(data.getAnswer()));
                    mLiveRoomVotingView.setVotingNumber(0);

                    // The layout request is posted to run after the current message, so it happens
                    // after the options and visibility changes above have been applied.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.pptView.mLiveRoomVotingView.requestLayout();
                        }
                    });
                    break;

                case 3: // 填空
                    votingTypeValue.append("fill");

                    showPanel(mLiveRoomFillingView);

                    StateLiveRoom.currentTestId = Integer.parseInt(voteId);
                    if (data.getDuration() != -1 && mLiveRoomCountingView != null) {
                        mLiveRoomCountingView.startCounting(data.getDuration());
                    }

                    // The previous answer text is cleared and the count reset, so a new fill-in
                    // vote never shows input left over from the last one.
                    mLiveRoomFillingView.setCurrentAnswer("");
                    mLiveRoomFillingView.setVoteId(voteId);
                    mLiveRoomFillingView.setTag(data);
                    mLiveRoomFillingView.setHasAnswer(!TextUtils.isEmpty(data.getAnswer()));
                    mLiveRoomFillingView.setNumber(0);

                    post(new Runnable() {
                        @Override
                        public void run() {
                            contentView.pptView.mLiveRoomFillingView.requestLayout();
                        }
                    });
                    break;
            }


            // An event is recorded only for types that appended a label, that is, choice or fill;
            // unsupported types and returned pushes record nothing.
            if (!TextUtils.isEmpty(votingTypeValue)) {
                SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_show_single>() {
                    @Override
                    public EventObject.live.vote.vote_show_single build(EventObject.live.vote.vote_show_single eventObject) {
                        eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        eventObject.id = voteId;
                        eventObject.type = votingTypeValue.toString();
                        return eventObject;
                    }
                }).record();
            }

        }


        /**
         * 投票结束推送
         */
        public void onVoteFinish(VoteFinishElem data) {
            // Each panel closes only if it holds the finished vote's id. A panel already showing a
            // newer vote stays open.
            if (mLiveRoomVotingView.getVoteId() != null && mLiveRoomVotingView.getVoteId().equals(data.getVoteId())) {
                mLiveRoomVotingView.setVisibility(GONE);
            }
            if (mLiveRoomFillingView.getVoteId() != null && mLiveRoomFillingView.getVoteId().equals(data.getVoteId())) {
                mLiveRoomFillingView.handleClose();
            }

            // 结果页
            if (mLiveRoomVoteResultView.getVoteId() != null && mLiveRoomVoteResultView.getVoteId().equals(data.getVoteId())) {
                // The counting view below is closed without any id check, so any finish signal
                // ends the bar even if it belongs to another vote.
                mLiveRoomVoteResultView.handleClose();
            }

            // 进度条
            mLiveRoomCountingView.handleClose();

            // 聊天提示
            if (contentView.mLiveRoomChatRemind.getVisibility() == INVISIBLE) {
                // The chat reminder is restored only from INVISIBLE; if it is GONE, it is left
                // unchanged.
                contentView.mLiveRoomChatRemind.setVisibility(VISIBLE);
            }
        }


    }
}
