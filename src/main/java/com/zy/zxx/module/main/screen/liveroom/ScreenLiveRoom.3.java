/*
 * Builds the pieces of a live-class screen. PlayerLoadingView is an overlay on the player that
 * shows either a buffering text or a refresh icon. PPTView handles single votes, fill-in,
 * multi-question tests, the mic queue and the result panels. ContentView holds the class plan
 * data, the player and RTC engine, and two dialogs. Every method first passes its arguments to
 * PatchProxy.proxy and runs its own body only when the returned result is not supported. When a
 * panel opens, contentView.mLiveRoomChatRemind is turned INVISIBLE, and it is turned VISIBLE again
 * when panels close. Vote answers are stored in StorageService person preferences, so later result
 * messages can decide whether to show a result panel.
 */
package com.zy.zxx.module.main.screen.liveroom;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.bm.library.PhotoView;
import com.example.ping.service.LDLiveNetPingService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.tencent.rtmp.TXLivePlayer;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.zxx.R;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.chat.message.custom.ConnectChangeElem;
import com.zy.zxx.module.chat.message.custom.MultitestFinishElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.main.dialog.OnlineTestDialog;
import com.zy.zxx.module.main.screen.DefaultScreen;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBottomMenuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomDebugView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomShareIdeaNewView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.MicView;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import io.agora.rtc.RtcEngine;
import java.util.List;
import rx.Subscription;

/**
 * Live room screen that also listens for rotation through ScreenRotateHelper.ScreenRotateListener.
 * Its inner views are non-static inner classes, so they reach contentView, roomTitle, activity,
 * observer and sendCommand directly.
 */
public class ScreenLiveRoom extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener {

    /**
     * Static, so one value is shared by every ScreenLiveRoom instance in the process.
     */
    public static long elapsedTime;
    public static long lastEventTime2;

    private LDLiveNetPingService netPingService;

    private PhotoView photoView; // 图片预览
    /**
     * Read by PlayerLoadingView (restartPlay, chatMode) and by PPTView (mLiveRoomChatRemind). Most
     * of those paths dereference it without a null check, so it must be set before they run.
     */
    public ContentView contentView; // 内容区域
    private boolean backgroundPlaying = false;
    /**
     * Passed as the title to the vote, speak, conversation and multitest result views. It starts
     * empty, so those views receive "" until it is assigned.
     */
    private String roomTitle = "";

    private String alarmTag;

    /**
     * Overlay on the player whose visible content is chosen by setState. The constructor runs
     * initViews, initStyle and bindClick in that order because the later two use the views that
     * initViews creates.
     */
    private class PlayerLoadingView extends FrameLayout implements SszViewContract {

        /**
         * Passed to every PatchProxy.proxy call in this class; it is static, so all instances
         * share it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 状态
         * 1、缓冲中
         * 2、刷新
         * 其他、隐藏
         */
        private int state = -1;

        private ImageView loadingIcon;
        private TextView loadingText;

        public PlayerLoadingView(@NonNull Context context) {
            super(context);
            initViews();
            initStyle();
            bindClick();
            release();
        }

        @Override
        public void initViews() {
            // In every method of this file, the body runs only when PatchProxy.proxy reports the
            // call as not supported; otherwise the body is skipped entirely.
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5416, new Class[]{}, Void.TYPE).isSupported) {
                Context context = getContext();
                this.loadingIcon = new ImageView(context);
                // Refresh icon is a 125dp square, centered because gravity 17 is Gravity.CENTER.
                // Both children start GONE (8), so nothing shows until setState picks a state.
                LayoutParams layoutParams = new LayoutParams(ResourcesManager.getInstance().dpToPx(125.0f), ResourcesManager.getInstance().dpToPx(125.0f));
                layoutParams.gravity = 17;
                this.loadingIcon.setLayoutParams(layoutParams);
                this.loadingIcon.setVisibility(8);

                this.loadingText = new TextView(context);
                // -2 is WRAP_CONTENT, so the label box fits its text plus 8dp of padding on every
                // side.
                LayoutParams layoutParams2 = new LayoutParams(-2, -2);
                layoutParams2.gravity = 17;
                this.loadingText.setLayoutParams(layoutParams2);
                this.loadingText.setText("缓冲中...");
                this.loadingText.setPadding(ResourcesManager.getInstance().dpToPx(8.0f), ResourcesManager.getInstance().dpToPx(8.0f), ResourcesManager.getInstance().dpToPx(8.0f), ResourcesManager.getInstance().dpToPx(8.0f));
                this.loadingText.setVisibility(8);

                // Both children are centered on the same spot, but refreshState never makes both
                // visible at once.
                addView(this.loadingIcon);
                addView(this.loadingText);
            }
        }

        @Override
        public void initStyle() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5417, new Class[]{}, Void.TYPE).isSupported) {
                // The icon uses the refresh image as its background. The text gets a loading image
                // on its left with a 5dp gap, white text (-1) and a translucent black background
                // 0x9f000000.
                this.loadingIcon.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable2(R.mipmap.ic_refresh));
                this.loadingText.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.getInstance().getDrawable2(R.mipmap.ic_loading), null, null, null);
                this.loadingText.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(5.0f));
                this.loadingText.setTextColor(-1);
                this.loadingText.setBackgroundColor(0x9f000000);
            }
        }

        @Override
        public void bindClick() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5418, new Class[]{}, Void.TYPE).isSupported) {
                this.loadingIcon.setOnClickListener(new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        // State 0 falls to the default branch and hides the whole overlay before
                        // contentView restarts playback.
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5421, new Class[]{View.class}, Void.TYPE).isSupported) {
                            setState(0);
                            contentView.restartPlay();
                        }
                    }
                });
            }
        }

        public void setState(int state) {
            // Does nothing when the state is unchanged. So a repeated setState(1) does not refresh
            // the speed shown; the speed is read only when the state switches into 1.
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 5419, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.state != state) {
                this.state = state;
                refreshState();
            }
        }

        private void refreshState() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5420, new Class[]{}, Void.TYPE).isSupported) {
                // Hides both children and clears the background first, then reveals only what the
                // new state needs, so a previous state never leaves views behind.
                this.loadingIcon.setVisibility(8);
                this.loadingText.setVisibility(8);
                setBackgroundColor(0x00000000);
                switch (state) {
                    case 1:
                        this.loadingText.setVisibility(0);
                        String str = "";
                        // The shown speed is contentView.chatMode, or 0 when contentView is null.
                        // Any value below StateLiveRoom.netSpeedLimit adds the slow-network note.
                        int speed = contentView != null ? contentView.chatMode : 0;
                        if (speed < StateLiveRoom.netSpeedLimit) {
                            str += "网络缓慢.";
                        }
                        // livePushStatus 1 and 0 each add a teacher-side note; any other value
                        // adds nothing.
                        if (StateLiveRoom.livePushStatus == 1) {
                            str += "老师网络不稳定";
                        } else if (StateLiveRoom.livePushStatus == 0) {
                            str += "老师已断连";
                        }
                        // Parentheses are added only when at least one note exists, so an empty
                        // suffix never shows as "()".
                        if (!TextUtils.isEmpty(str)) {
                            str = String.format("(%s)", str);
                        }
                        // Example, assuming netSpeedLimit is above 20: speed 20 with status 0
                        // gives "缓冲中 20KB/s...(网络缓慢.老师已断连)". Speed at or above the limit with
                        // status 2 gives just "缓冲中 50KB/s...".
                        this.loadingText.setText(String.format("缓冲中 %dKB/s...%s", new Object[]{
                                Integer.valueOf(speed), str}));
                        return;
                    case 2:
                        // The refresh state darkens the whole overlay and shows the tappable icon.
                        setBackgroundColor(0x9f000000);
                        this.loadingIcon.setVisibility(0);
                        return;
                    default:
                        return;
                }
            }
        }

        @Override
        public void release() {
        }
    }

    /**
     * Widget for in-class interactions: single votes, fill-in, multi-question tests, the mic queue
     * and the result panels for each.
     */
    private class PPTView extends LiveAreaWidget.CommonPPTView implements SszViewContract {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Button actionButton;
        public LiveRoomBottomMenuView bottomMenuView;
        public LiveRoomShareIdeaNewView shareIdeaView;
        private MicView micView;
        public LiveRoomDebugView debugView;

        private Subscription subscription;
        private ImageView actionImage;
        private int selectedIndex = -1;

        /**
         * Questions of the current multi-question test, set by showMultiVoteReport. applyAnswers
         * and the result views read it, so it must be set before a report or a submitted result is
         * shown.
         */
        private List<MultiVotingBean.Test.QuestionBean> questionList;

        public void resetVotingViews() {
            // Hides the voting view and closes the fill-in, result and counting views. The chat
            // reminder is restored only when it is INVISIBLE, which is how panels hide it; a GONE
            // reminder stays GONE.
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5377, new Class[]{}, Void.TYPE).isSupported) {
                this.mLiveRoomVotingView.setVisibility(View.GONE);
                this.mLiveRoomFillingView.handleClose();
                this.mLiveRoomVoteResultView.handleClose();
                this.mLiveRoomCountingView.handleClose();

                if (contentView.mLiveRoomChatRemind.getVisibility() == View.INVISIBLE) {
                    contentView.mLiveRoomChatRemind.setVisibility(View.VISIBLE);
                }
            }
        }

        public void onMultitestFinish(MultitestFinishElem multitestFinishElem) {
            // Handles the end of a test: hides the multi-question panel, restores the reminder,
            // reports the finished test id (only when the element is non-null) and stops the
            // countdown.
            if (!PatchProxy.proxy(new Object[]{multitestFinishElem}, this, changeQuickRedirect, false, 5378, new Class[]{MultitestFinishElem.class}, Void.TYPE).isSupported) {
                this.mLiveRoomMultiVotingView.setVisibility(View.GONE);
                if (contentView.mLiveRoomChatRemind.getVisibility() == View.INVISIBLE) {
                    contentView.mLiveRoomChatRemind.setVisibility(View.VISIBLE);
                }
                if (multitestFinishElem != null) {
                    sendMultitestFinish(multitestFinishElem);
                }
                mLiveRoomMultiVotingView.setVisibility(View.GONE);
                mLiveRoomCountingView.handleClose();
            }
        }

        private void sendMultitestFinish(MultitestFinishElem multitestFinishElem) {
            if (!PatchProxy.proxy(new Object[]{multitestFinishElem}, this, changeQuickRedirect, false, 5379, new Class[]{MultitestFinishElem.class}, Void.TYPE).isSupported) {
                // Puts the test id under key 109 in a new Cargo and sends command 1615; the cargo
                // is cleared as soon as sendCommand returns.
                Cargo cargo = Cargo.create();
                cargo.put(109, multitestFinishElem.getMultitestId());
                ScreenLiveRoom.this.sendCommand(1615, cargo, null);
                cargo.clear();
            }
        }

        /**
         * 显示投票结果
         **/
        public void showVoteResult(VoteResultElem resultElem, String choice) {
            // Result of a single vote. The answer stored for this vote id decides the branch. If
            // the result has no correctness or nothing is stored, only the participant counts on
            // the voting and fill-in views are updated. Otherwise the result panel replaces both
            // views. Example: vote 12 was answered "B", the vote had a key, and isCorrect is
            // non-null, so the panel renders with "B".
            if (!PatchProxy.proxy(new Object[]{resultElem, choice}, this, changeQuickRedirect, false, 5380, new Class[]{VoteResultElem.class, String.class}, Void.TYPE).isSupported) {
                if (resultElem == null) {
                    return;
                }
                // getVoteAnswer takes a String key, so the id is turned into text first.
                String id = resultElem.getVoteId() + "";
                String wrongVoteId = StorageService.getInstance().getPersonPreferences().getVoteAnswer(id);
                if (resultElem.isCorrect() == null || TextUtils.isEmpty(wrongVoteId)) {
                    mLiveRoomVotingView.setVotingNumber(resultElem.getTotalNumber());
                    mLiveRoomFillingView.setNumber(resultElem.getTotalNumber());
                } else {
                    mLiveRoomVoteResultView.setVoteId(id);
                    mLiveRoomVoteResultView.render(wrongVoteId, resultElem, choice);
                    mLiveRoomVoteResultView.setVisibility(View.VISIBLE);
                    mLiveRoomVotingView.setVisibility(View.GONE);
                    mLiveRoomFillingView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 显示单人对话
         */
        public void showConversationTestResult(ConversationTestBean.DataBean resultBean) {
            // Opens the result panel with the conversation data, the room title and the bean's own
            // vote id; null input leaves the views unchanged.
            if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5381, new Class[]{ConversationTestBean.DataBean.class}, Void.TYPE).isSupported) {
                if (resultBean == null) {
                    return;
                }
                mLiveRoomVoteResultView.setVisibility(View.VISIBLE);
                mLiveRoomVoteResultView.renderConversationTestBeanResult(resultBean, roomTitle, resultBean.getVoteId(), 1);
            }
        }

        public void showSpeakResult(SpeakerResultBean.DataBean resultBean) {
            // Same flow for speaking results, through renderSpeakResult.
            if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5382, new Class[]{SpeakerResultBean.DataBean.class}, Void.TYPE).isSupported) {
                if (resultBean == null) {
                    return;
                }
                mLiveRoomVoteResultView.setVisibility(View.VISIBLE);
                mLiveRoomVoteResultView.renderSpeakResult(resultBean, roomTitle, resultBean.getVoteId(), 1);
            }
        }

        /**
         * 每次仅允许显示一个面板
         */
        private void showPanel(View panel) {
            // Hides voting and fill-in and closes the result view before showing the requested
            // one. A null panel only clears them and leaves the reminder alone. A real panel turns
            // a VISIBLE reminder INVISIBLE, so resetVotingViews can bring it back.
            if (!PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 5383, new Class[]{View.class}, Void.TYPE).isSupported) {
                // 每次仅允许显示一个面板
                mLiveRoomVotingView.setVisibility(View.GONE);
                mLiveRoomFillingView.setVisibility(View.GONE);
                mLiveRoomVoteResultView.handleClose();
                if (panel != null) {
                    panel.setVisibility(View.VISIBLE);
                    if (contentView.mLiveRoomChatRemind.getVisibility() == View.VISIBLE) {
                        contentView.mLiveRoomChatRemind.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        public void bindListeners() {
            // Wires the listeners. It dereferences actionButton, the voting view and both result
            // views, so all of them must exist before this runs.
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5384, new Class[]{}, Void.TYPE).isSupported) {
                this.actionButton.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5401, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // The action button hands the click straight to the screen's
                            // onActionButtonClick.
                            ScreenLiveRoom.this.onActionButtonClick();
                        }
                    }
                });
                /**
                 * 投票、填空
                 */
                this.mLiveRoomVotingView.setListener(new LiveRoomVotingView.LiveRoomVotingViewListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBtnUploadClick(String choiceString) {
                        // Upload is ignored unless the voting view holds a non-empty vote id and a
                        // tag. The tag is cast to VotePushElem without a check, so only that type
                        // may be stored there.
                        if (!PatchProxy.proxy(new Object[]{choiceString}, this, changeQuickRedirect, false, 5402, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(mLiveRoomVotingView.getVoteId()) && mLiveRoomVotingView.getTag() != null) {
                            VotePushElem votePushElem = (VotePushElem) mLiveRoomVotingView.getTag();
                            // The answer is submitted and logged as a statistics event before
                            // either branch below runs.
                            submitAnswer(mLiveRoomVotingView.getVoteId(), choiceString);
                            recordVoteAnswer(mLiveRoomVotingView.getVoteId(), choiceString);
                            // For a vote with a correct answer, a wrong choice sends message 1608
                            // to the observer with key 95 set to 0. The choice is then stored
                            // under the vote id so showVoteResult can later open the result panel,
                            // and the voting view stays open. A vote without a key is a poll: the
                            // view is hidden, a toast is shown and nothing is stored.
                            if (!TextUtils.isEmpty(votePushElem.getAnswer())) {
                                if (!choiceString.equals(votePushElem.getAnswer())) {
                                    Cargo cargo = Cargo.create();
                                    cargo.put(95, 0);
                                    observer.handleMessage(1608, cargo, null);
                                    cargo.clear();
                                }
                                StorageService.getInstance().getPersonPreferences().saveVoteAnswer(mLiveRoomVotingView.getVoteId(), choiceString);
                            } else {
                                mLiveRoomVotingView.setVisibility(View.GONE);
                                Toast.makeText(activity, "投票成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                LiveRoomVoteResultView.Callback cb = new LiveRoomVoteResultView.Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClose() {
                        // Closing the single-vote result stores "" for its vote id. showVoteResult
                        // treats an empty value as nothing stored, so later results for that vote
                        // only update counts instead of reopening the panel.
                        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5403, new Class[]{}, Void.TYPE).isSupported && !TextUtils.isEmpty(mLiveRoomVoteResultView.getVoteId())) {
                            StorageService.getInstance().getPersonPreferences().saveVoteAnswer(mLiveRoomVoteResultView.getVoteId(), "");
                        }
                    }
                };
                mLiveRoomVoteResultView.setCallback(cb);
                this.mLiveRoomMultiVoteResultView.setCallback(new LiveRoomMultiVoteResultView.Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClose() {
                        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5404, new Class[]{}, Void.TYPE).isSupported) {
                            // Closing the multi-test result sends message 1630 to the observer
                            // with no cargo.
                            observer.handleMessage(1630, null, null);
                        }
                    }
                });
            }
        }

        private void recordVoteAnswer(String id, String tag) {
            if (!PatchProxy.proxy(new Object[]{id, tag}, this, changeQuickRedirect, false, 5385, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                // Records a vote_answer_single event with the class plan id, the vote id, the
                // chosen answer and an index.
                SszStatisticsManager.Event().build(new Builder() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object build(Object object) {
                        return fill((EventObject.live.vote.vote_answer_single) object);
                    }

                    public EventObject.live.vote.vote_answer_single fill(EventObject.live.vote.vote_answer_single eventObject) {
                        // Same PatchProxy gate as elsewhere, but when the call is supported it
                        // returns the proxied result.
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventObject}, this, changeQuickRedirect, false, 5405, new Class[]{EventObject.live.vote.vote_answer_single.class}, EventObject.live.vote.vote_answer_single.class);
                        if (result.isSupported) {
                            return (EventObject.live.vote.vote_answer_single) result.result;
                        }
                        eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;

                        eventObject.id = String.valueOf(id);

                        // The index is the size of StateLiveRoom.answeredVoteIds when the event is
                        // built; with two ids already present it is "2".
                        eventObject.index = String.valueOf(StateLiveRoom.answeredVoteIds.size());

                        eventObject.answer = tag;

                        return eventObject;
                    }
                }).record();
            }
        }

        public void dispose() {
        }

        public void hideMic() {
            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5386, new Class[]{}, Void.TYPE).isSupported) {
                micView.setVisibility(View.GONE);
            }
        }

        public void onConnectChange(ConnectChangeElem changeElem) {
            if (!PatchProxy.proxy(new Object[]{changeElem}, this, changeQuickRedirect, false, 5387, new Class[]{ConnectChangeElem.class}, Void.TYPE).isSupported) {
                // Makes the mic view visible before giving it the changed student, the top three
                // and the queue length; changeElem must be non-null.
                showMicView();
                micView.updateConnectQueue(changeElem.getChangeStudent(), changeElem.getTopThree(), changeElem.getQueueLength());
            }
        }

        public void showMultiVoteReport(MultiVotingBean.Data multiVotingBean) {
            // Entry point for a multi-question test. It copies the student's earlier answers into
            // questionList by question id and starts the countdown unless duration is -1. It then
            // shows the submitted result if the student already submitted, or the answer panel
            // otherwise. Nothing happens when the question list or the student data is missing.
            if (!PatchProxy.proxy(new Object[]{multiVotingBean}, this, changeQuickRedirect, false, 5388, new Class[]{MultiVotingBean.Data.class}, Void.TYPE).isSupported) {
                try {
                    questionList = multiVotingBean.getMultitest().getQuestionList();
                    SubmitMultiVotingBean.Data data = multiVotingBean.getStudentMultitest();
                    if (questionList != null && data != null) {
                        if (multiVotingBean.duration != -1) {
                            // A duration of -1 skips the countdown, and so does a null counting
                            // view.
                            if (mLiveRoomCountingView != null) {
                                mLiveRoomCountingView.startCounting(multiVotingBean.duration);
                            }
                        }
                        // 赋值
                        List<SubmitMultiVotingBean.Answer> answerList = data.getAnswerList();
                        if (answerList != null) {
                            // Every answer is compared with every question. Example: an answer "C"
                            // for question 5 sets selectedOption "C" and isAnswered on question 5.
                            // Answers with no matching question are ignored.
                            for (SubmitMultiVotingBean.Answer answer : answerList) {
                                for (MultiVotingBean.Test.QuestionBean questionBean : questionList) {
                                    if (questionBean.getId() == answer.getMultitestQuestionId()) {
                                        questionBean.selectedOption = answer.getAnswer();
                                        questionBean.isAnswered = true;
                                    }
                                }
                            }
                        }
                        // 是否已提交
                        if (data.isSubmited()) {
                            showSubmittedMultitest(data);
                        } else {
                            mLiveRoomMultiVotingView.updateMultiVote(multiVotingBean);
                            // The reminder is hidden as INVISIBLE so onMultitestFinish and
                            // resetVotingViews can restore it.
                            if (contentView.mLiveRoomChatRemind.getVisibility() == View.VISIBLE) {
                                contentView.mLiveRoomChatRemind.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing multitest, is printed and swallowed. The
                    // views are left as they were, or partly updated if the failure came midway.
                    e.printStackTrace();
                }
            }
        }

        public void onMultiVoteResultUpdate(int index) {
            if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // Forwards a per-question result update, by index, to the multi-voting view.
                mLiveRoomMultiVotingView.updateMultiVoteResult(index);
            }
        }

        public void showSubmittedMultitest(SubmitMultiVotingBean.Data data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5390, new Class[]{SubmitMultiVotingBean.Data.class}, Void.TYPE).isSupported) {
                // Applies correctness from the submitted answers to questionList, shows the result
                // view with the room title and questions, and hides the answer panel. Null data
                // does nothing.
                if (data != null) {
                    applyAnswers(null, data.getAnswerList());
                    mLiveRoomMultiVoteResultView.show(data, roomTitle, questionList);
                    mLiveRoomMultiVotingView.setVisibility(View.GONE);
                }
            }
        }

        public void showMultitestReport(MultitestReportBean.Data data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5391, new Class[]{MultitestReportBean.Data.class}, Void.TYPE).isSupported) {
                // Applies commute, correctness and correct answer from the report to questionList,
                // then has the result view render the rank with them.
                if (data != null) {
                    applyAnswers(data.getAnswer(), null);
                }
                showSubmittedMultitest(null);
                mLiveRoomMultiVoteResultView.renderRank(data, questionList);
            }
        }

        public void applyAnswers(List<MultitestReportBean.Data.AnswerBean> answerBeanList, List<SubmitMultiVotingBean.Answer> submitAnswerList) {
            // Merges answer data into questionList by question id. Report entries set commute,
            // correct and the correct answer; submitted answers set only correct. Either list may
            // be null to skip it, but questionList itself must be set.
            if (!PatchProxy.proxy(new Object[]{answerBeanList, submitAnswerList}, this, changeQuickRedirect, false, 5392, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                if (answerBeanList != null) {
                    for (MultitestReportBean.Data.AnswerBean answerBean : answerBeanList) {
                        for (MultiVotingBean.Test.QuestionBean questionBean : questionList) {
                            if (answerBean.getId() == questionBean.getId()) {
                                // A null value becomes 0. Example: a report entry for question 3
                                // with correct null and correct answer "A" sets correct 0 and
                                // answer "A" on question 3.
                                questionList.get(questionList.indexOf(questionBean)).setCommute(answerBean.getCommute() == null ? 0 : answerBean.getCommute());
                                questionList.get(questionList.indexOf(questionBean)).setCorrect(answerBean.getCorrect() == null ? 0 : answerBean.getCorrect());
                                questionList.get(questionList.indexOf(questionBean)).setAnswer(answerBean.getCorrect_answer());
                            }
                        }
                    }
                }

                if (submitAnswerList != null) {
                    for (SubmitMultiVotingBean.Answer answer : submitAnswerList) {
                        for (MultiVotingBean.Test.QuestionBean questionBean : questionList) {
                            if (answer.getMultitestQuestionId() == questionBean.getId()) {
                                questionList.get(questionList.indexOf(questionBean)).setCorrect(answer.getIsCorrect() == null ? 0 : answer.getIsCorrect());
                            }
                        }
                    }
                }
            }
        }


        public void initLayout() {
        }

    }

    /**
     * Main live area that receives commands and remind clicks. It holds the class plan, class, UI
     * data and play URLs, along with the player, the RTC engine, the online test dialog and the
     * cast dialog.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver, LiveAreaWidget.RemindClick {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ClazzPlanDetailBean.DataBean.ClazzPlanBean clazzPlan; // 课
        private ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz;  // 班级
        private ClazzPlanDetailBean.DataBean.UI uiData;
        private List<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl> playUrls; // 播放地址

        private TXLivePlayer livePlayer;
        private RtcEngine rtcEngine;
        private OnlineTestDialog onlineTestDialog; // 在线测试
        private CastScreenDialog castScreenDialog; // 投屏
    }

}
