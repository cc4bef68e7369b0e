/*
 * Plays back a recorded lesson full-screen in landscape and replays, in step with the video, what
 * happened in class: votes, fill-ins, multi-question tests, read-aloud and dialogue tests, praise,
 * mic turns and chat. Controller commands reach the outer receiveCommand, which forwards them to
 * the inner ContentView. Command 1300 loads the class plan, picks a local or remote URL and starts
 * the TXVodPlayer. Each progress event from the player then runs a fixed chain of dispatch methods
 * that compare the playback position with each item's publish time and show the matching widget.
 * User actions go back to the observer as numbered messages, and a one-minute timer runs from
 * onEnter to onLeave to report watch minutes.
 */
package com.zy.zxx.module.main.screen.playback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.download.M3U8HttpServer;
import com.galvevio.statistics.LogUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.dialog.DialogManager;
import com.zy.mvvm.widget.dialog.live.CastScreenDialog;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.helper.PlayerGestureHelper;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.ConnectQueueElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentsElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.dialog.VoteKnowDialog;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomCountingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomReadAloudView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkRoleView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;
import com.zy.zxx.module.main.screen.liveroom.helper.BonusHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.screen.playback.component.MicView;
import com.zy.zxx.module.main.screen.playback.component.PlaybackBottomView;
import com.zy.zxx.module.main.screen.playback.component.PlaybackLoadingView;
import com.zy.zxx.module.main.screen.playback.component.PlaybackPointButton;
import com.zy.zxx.module.main.screen.playback.component.PlaybackVoteListView;
import com.zy.zxx.module.main.screen.playback.component.ScReplayEventsDialog;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.smallclass.answer.ScLiveRoomVotingView;
import com.zy.zxx.module.smallclass.bean.ScReplayInteractionEvent;
import com.zy.zxx.module.smallclass.dialog.ScBonusCoinDialog;
import com.zy.zxx.service.net.bean.ChatLogs;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.service.net.bean.MicLogBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.OptionsBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.service.net.bean.xunfei.SpeakSaveRankInfo;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScreenshot;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课程回放
 */
public class ScreenLivePlayback extends Screen implements ScreenRotateHelper.ScreenRotateListener {

    /**
     * Created in createBodyView. onEnter, onLeave and receiveCommand all dereference it, so they
     * rely on createBodyView having run first.
     */
    private ContentView contentView;
    /**
     * Local HTTP server that serves a downloaded copy of the replay. Command 1300 starts it if it
     * is not running, and onLeave stops it.
     */
    private M3U8HttpServer m3u8Server;

    /**
     * Starts true, so onOrientationChanged ignores sensor rotations and the screen stays landscape
     * until the title bar's lock button flips this flag.
     */
    private boolean screenLocked = true;

    /**
     * Interaction markers shown in the vote list. buildProgressNodes rebuilds them, and the
     * progress bar listener searches them for a marker at the previous position.
     */
    ArrayList<LiveReplayBean.DataBean.ClazzPlanBean.TestBean> progressNodes = new ArrayList<>();

    /**
     * Minute ticker. onDisconnected creates it, and addExtraView shuts it down and nulls it.
     */
    private ScheduledExecutorService timerExecutor;
    /**
     * Counts ticks of the minute timer. It is only ever incremented, so the count carries on
     * across re-entries of the screen.
     */
    private int minuteCount;

    /**
     * First value fed into the chat pipeline; when it is null the pipeline falls back to the
     * stored user id.
     */
    private String chatGroupId;

    /**
     * Holds the player and every overlay widget, and keeps the playback state that the dispatch
     * methods share: duration, position, loaded plan and chat queue. Player events drive the
     * dispatchers, which show widgets whose callbacks report back through the observer.
     */
    private class ContentView extends LiveAreaWidget implements SszViewContract, ICommandReceiver {

        /**
         * Renders into mTXCloudVideoView. It is created in initViews, its events drive all
         * synchronisation, and releasePlayer stops it.
         */
        private TXVodPlayer vodPlayer;
        /**
         * Chosen by command 1300 and reused by startPlay, the reload handler and the error-refresh
         * handler.
         */
        private String playUrl;

        /**
         * Key of the download task, set by command -5. It must arrive before 1300 for the local
         * copy to play, and the saved watch percentage is stored under it.
         */
        private String downloadTaskId;
        /**
         * Total length in seconds, taken from the player's progress event. It stays zero until the
         * first such event, and that event uses the zero to recognise its first call.
         */
        private int totalDuration;
        /**
         * Current position in seconds, refreshed on every progress event. Seeks, gesture offsets
         * and the saved percentage are all computed from it.
         */
        private int currentProgress;
        private LiveRoomVotingView votingView;
        private LiveRoomFillingView fillingView;
        private LiveRoomFillingInputView fillingInputView;
        private LiveRoomCountingView countingView;
        private PlaybackBottomView bottomView;
        private PlaybackPointButton pointButton;
        private PlaybackVoteListView voteListView;
        private PptErrorView pptErrorView;
        private CameraErrorView cameraErrorView;
        private TextView timeText;
        private PlaybackLoadingView loadingView;
        private MicView micView;
        /**
         * Set by command 1300. Most dispatchers return early while it is null.
         */
        private LiveReplayBean.DataBean.ClazzPlanBean clazzPlan;
        /**
         * Every chat log received so far, without duplicates. It is used to refill the pending
         * queue after a backward seek.
         */
        private List<ChatLogs.DataBean.ChatLogsBean> chatLogs = new ArrayList<>();
        /**
         * Chat logs not yet shown. dispatchChatLogs consumes them from the head as playback passes
         * their timestamps.
         */
        private Queue<ChatLogs.DataBean.ChatLogsBean> pendingChatQueue = new LinkedList<>();
        private LiveRoomVoteResultView voteResultView;//普通投票结果
        private LiveRoomTalkRoleView talkRoleView;
        private LiveRoomTalkView talkView;
        private LiveRoomReadAloudView readAloudView;
        private LiveRoomMultiVotingView multiVotingView;// 多项选择投票
        private List<MultiVotingBean.Test.QuestionBean> multiQuestions;//多项选择投票问题
        private LiveRoomMultiVoteResultView multiVoteResultView;// 多项选择投票结果
        /**
         * Latest type 1 or type 3 vote published by dispatchVotes. The answer handlers,
         * reportVoteAnswer and markVoteAnswered all read it.
         */
        private LiveReplayBean.DataBean.ClazzPlanBean.VotesBean currentVote;
        /**
         * Last type 4 vote forwarded. Later progress events in the same second do not forward it
         * again.
         */
        private LiveReplayBean.DataBean.ClazzPlanBean.VotesBean lastType4Vote;
        /**
         * Last praise shown; it gives dispatchPraise the same one-per-second guard.
         */
        private LiveReplayBean.DataBean.ClazzPlanBean.PraiseStudentBean lastPraise;

        /**
         * Created on the first cast-button click and then reused.
         */
        private CastScreenDialog castDialog;
        /**
         * Exists only when StateLivePlayback.replayMode is 2. Code that uses it null-checks it or
         * checks the same mode.
         */
        private ScLiveRoomVotingView newVotingView;
        //回放互动事件
        private List<ScReplayInteractionEvent> interactionEvents = new ArrayList<>();
        /**
         * Created on first use by showInteractionEvents and then reused.
         */
        private ScReplayEventsDialog eventsDialog;
        private Set<Integer> handledIds = new HashSet<>();

        public ContentView(@NonNull Context context) {
            super(context);
        }

        @Override
        public void init() {
            super.init();
            // Views are built first because hideControls touches the title and bottom bars, and
            // bindListeners attaches to the player and widgets created in initViews.
            initViews();
            hideControls();
            onReady();
            bindListeners();
        }

        /**
         * 构建进度条上的互动节点
         *
         * @param currentProgress
         */
        private void buildProgressNodes(int currentProgress) {
            // When every marker source is absent, it returns without touching the list, so
            // progressNodes keeps its previous contents.
            if (clazzPlan.getVotes() == null
                    && clazzPlan.getMultitests() == null
                    && clazzPlan.getScreenshot_times() == null
                    && (clazzPlan.getConversation_test() == null || clazzPlan.getConversation_test().getList() == null)
                    && (clazzPlan.getSpeaking_test() == null || clazzPlan.getSpeaking_test().getList() == null)) {
                return;
            }
            // When every source exists but is empty, the list view gets progressNodes without
            // clearing it first. This branch needs the speaking and conversation test objects to
            // be non-null; if either is null, the call falls through to the rebuild.
            if (isListEmpty(clazzPlan.getVotes())
                    && isListEmpty(clazzPlan.getMultitests())
                    && isListEmpty(clazzPlan.getScreenshot_times())
                    && (clazzPlan.getConversation_test() != null && isListEmpty(clazzPlan.getConversation_test().getList()))
                    && (clazzPlan.getSpeaking_test() != null && isListEmpty(clazzPlan.getSpeaking_test().getList()))) {
                voteListView.setDataList(progressNodes);
                return;
            }
            // From here the list is rebuilt from scratch, so a second call with a new duration
            // replaces all markers.
            progressNodes.clear();


            if (clazzPlan.getVotes() != null) {
                List<LiveReplayBean.DataBean.ClazzPlanBean.VotesBean> votes = clazzPlan.getVotes();
                if (votes != null) {
                    Iterator<LiveReplayBean.DataBean.ClazzPlanBean.VotesBean> iterator = votes.iterator();
                    while (iterator.hasNext()) {

                        LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean = new LiveReplayBean.DataBean.ClazzPlanBean.TestBean();

                        LiveReplayBean.DataBean.ClazzPlanBean.VotesBean vote = iterator.next();
                        // Converts the publish time into a position in seconds through the plan. A
                        // negative result means the time lies before the replay starts.
                        int progress = clazzPlan.getVoteProgress(vote.getPublish_time());
                        TestBean.setNode(progress);
                        TestBean.setSize(1);
                        TestBean.setSeq(vote.getSeq());
                        // The type codes 0 to 4 tag the source of each marker: vote, multitest,
                        // screenshot, read-aloud and conversation test, in the order of the blocks
                        // below.
                        TestBean.setType(0);
                        TestBean.setPublish_time(vote.getPublish_time());
                        progressNodes.add(TestBean);
                        // The marker has already been added at this point. The item is then
                        // removed, through the iterator, from the list getVotes returned if its
                        // position is negative or past the given duration. Example: with duration
                        // 600, an item at 650 stays in progressNodes but is removed from that
                        // list.
                        if (progress < 0 || progress > currentProgress) {
                            iterator.remove();
                        }
                    }
                }
            }
            //多项选择投票
            if (clazzPlan.getMultitests() != null) {
                List<LiveReplayBean.DataBean.ClazzPlanBean.MultitestsBean> tests = clazzPlan.getMultitests();
                if (tests != null) {
                    Iterator<LiveReplayBean.DataBean.ClazzPlanBean.MultitestsBean> iterator = tests.iterator();
                    while (iterator.hasNext()) {
                        LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean = new LiveReplayBean.DataBean.ClazzPlanBean.TestBean();
                        LiveReplayBean.DataBean.ClazzPlanBean.MultitestsBean test = iterator.next();
                        int progress = clazzPlan.getVoteProgress(test.getPublish_time());
                        TestBean.setNode(progress);
                        TestBean.setSeq(test.getSeq());
                        TestBean.setPublish_time(test.getPublish_time());
                        // Size is the number of questions. This is the only source where one
                        // marker stands for several items.
                        TestBean.setSize(test.getQuestion_list().size());
                        TestBean.setType(1);
                        progressNodes.add(TestBean);
                        if (progress < 0 || progress > currentProgress) {
                            iterator.remove();
                        }
                    }
                }
            }
            //截图
            if (clazzPlan.getScreenshot_times() != null) {
                List<LiveReplayBean.DataBean.ClazzPlanBean.ScreenshotTimesBean> screenshotTimes = clazzPlan.getScreenshot_times();
                if (screenshotTimes != null) {
                    Iterator<LiveReplayBean.DataBean.ClazzPlanBean.ScreenshotTimesBean> iterator = screenshotTimes.iterator();
                    while (iterator.hasNext()) {
                        LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean = new LiveReplayBean.DataBean.ClazzPlanBean.TestBean();
                        LiveReplayBean.DataBean.ClazzPlanBean.ScreenshotTimesBean vote = iterator.next();
                        int progress = clazzPlan.getVoteProgress(vote.getPublish_time());
                        TestBean.setNode(progress);
                        TestBean.setSeq(vote.getSeq());
                        TestBean.setPublish_time(vote.getPublish_time());
                        TestBean.setSize(1);
                        TestBean.setType(2);
                        progressNodes.add(TestBean);
                        if (progress < 0 || progress > currentProgress) {
                            iterator.remove();
                        }
                    }
                }
            }

            //朗读
            if (clazzPlan.getSpeaking_test() != null && clazzPlan.getSpeaking_test().getList() != null) {
                List<LiveReplayBean.DataBean.ClazzPlanBean.SpeakingTestBean.ListBean> speakTestTimes = clazzPlan.getSpeaking_test().getList();
                if (speakTestTimes != null) {
                    Iterator<LiveReplayBean.DataBean.ClazzPlanBean.SpeakingTestBean.ListBean> iterator = speakTestTimes.iterator();
                    while (iterator.hasNext()) {
                        LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean = new LiveReplayBean.DataBean.ClazzPlanBean.TestBean();
                        LiveReplayBean.DataBean.ClazzPlanBean.SpeakingTestBean.ListBean vote = iterator.next();
                        int progress = clazzPlan.getVoteProgress(vote.getPublish_time());
                        TestBean.setNode(progress);
                        TestBean.setSeq(vote.getSeq());
                        TestBean.setPublish_time(vote.getPublish_time());
                        TestBean.setSize(1);
                        TestBean.setType(3);
                        progressNodes.add(TestBean);
                        if (progress < 0 || progress > currentProgress) {
                            iterator.remove();
                        }
                    }
                }
            }

            //人机对话
            if (clazzPlan.getConversation_test() != null && clazzPlan.getConversation_test().getList() != null) {
                List<LiveReplayBean.DataBean.ClazzPlanBean.ConversationTestBean.ListBean> speakTestTimes = clazzPlan.getConversation_test().getList();
                if (speakTestTimes != null) {
                    Iterator<LiveReplayBean.DataBean.ClazzPlanBean.ConversationTestBean.ListBean> iterator = speakTestTimes.iterator();
                    while (iterator.hasNext()) {
                        LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean = new LiveReplayBean.DataBean.ClazzPlanBean.TestBean();
                        LiveReplayBean.DataBean.ClazzPlanBean.ConversationTestBean.ListBean vote = iterator.next();
                        int progress = clazzPlan.getVoteProgress(vote.getPublish_time());
                        TestBean.setNode(progress);
                        TestBean.setSeq(vote.getSeq());
                        TestBean.setPublish_time(vote.getPublish_time());
                        TestBean.setSize(1);
                        TestBean.setType(4);
                        progressNodes.add(TestBean);
                        if (progress < 0 || progress > currentProgress) {
                            iterator.remove();
                        }
                    }
                }
            }
            // Sorting merges the per-type groups into one sequence using TestBean's own ordering.
            Collections.sort(progressNodes); //对列表进行升序排列
            voteListView.setDataList(progressNodes);
            // The bar draws the markers and reports a touched one, which the point button shows.
            List<Integer> nodes = new ArrayList<>();
            for (LiveReplayBean.DataBean.ClazzPlanBean.TestBean node : progressNodes) {
                nodes.add(node.getNode());
            }
            bottomView.setNodes(nodes);
        }

        /**
         * Treats null and empty alike, so buildProgressNodes can test a missing list and an empty
         * list with one call.
         */
        public boolean isListEmpty(List list) {
            if (list == null || list.size() == 0) {
                return true;
            } else {
                return false;
            }
        }


        /**
         * Reuses the role picker when it already belongs to this test id. Otherwise it builds a
         * new one and inserts it one index below countingView, which places it beneath
         * countingView and beneath the child just before it. If countingView sits at index 0 the
         * index is -1, which ViewGroup treats as append.
         */
        private void showTalkRole(int id) {
            if (talkRoleView == null || talkRoleView.getTestId() != id) {
                talkRoleView = new LiveRoomTalkRoleView(getContext(), id, 2);
                int childCount = mPPTArea.indexOfChild(countingView);
                mPPTArea.addView(talkRoleView, childCount - 1);
            }
            // The listener is set on every call. Picking a role swaps the picker for the dialogue
            // view and drops the picker reference.
            talkRoleView.setListener(new LiveRoomTalkRoleView.Listener() {
                @Override
                public void onSelectRole(String role, TalkDetailResultBean.Data data) {
                    showTalkView(role, data);
                    mPPTArea.removeView(talkRoleView);
                    talkRoleView = null;
                }
            });
        }

        /**
         * Uses the same reuse-by-test-id rule as the role picker, but appends the view on top of
         * mPPTArea's children.
         */
        private void showTalkView(String role, TalkDetailResultBean.Data data) {
            if (talkView == null || talkView.getTestId() != data.getId()) {
                talkView = new LiveRoomTalkView(getContext(), data.getId(), role, data);
                talkView.setType(2);
                mPPTArea.addView(talkView);
            }

            talkView.setListener(new LiveRoomTalkView.Listener() {
                @Override
                public void onCommitResult(ResultBean resultBean) {
                    // A null or failed result leaves the view open. Only a successful result shows
                    // the toast, closes the view and sends the test id to the observer as message
                    // 1810 under key 14.
                    if (resultBean == null) {
                        return;
                    }
                    if (resultBean.isOk()) {
                        Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        return;
                    }
                    hideTalkView();
                    Cargo cargo = Cargo.create();
                    cargo.put(14, Integer.valueOf(data.getId()));
                    observer.handleMessage(1810, cargo, null);
                    cargo.clear();
                }

                // Playback is muted while a recording runs and unmuted when it stops.
                @Override
                public void onStartRecord() {
                    if (contentView.vodPlayer != null) {
                        contentView.vodPlayer.setMute(true);
                    }
                }

                @Override
                public void onStopRecord() {
                    if (contentView.vodPlayer != null) {
                        contentView.vodPlayer.setMute(false);
                    }
                }
            });
        }

        /**
         * Also closes the countdown, even when no dialogue view exists. The reference is nulled
         * only when the view is attached, so a detached reference survives.
         */
        public void hideTalkView() {
            countingView.handleClose();
            if (talkView != null && talkView.getParent() != null) {
                mPPTArea.removeView(talkView);
                talkView = null;
            }
        }

        public void hideTalkRole() {
            countingView.handleClose();
            if (talkRoleView != null && talkRoleView.getParent() != null) {
                mPPTArea.removeView(talkRoleView);
                talkRoleView = null;
            }
        }

        /**
         * Reuses the view for the same test id. The parent check keeps an already attached view
         * from being added again.
         */
        private void showReadAloud(int id) {
            if (readAloudView == null || readAloudView.getTestId() != id) {
                readAloudView = new LiveRoomReadAloudView(getContext(), id, 2);
                if (readAloudView.getParent() == null) {
                    readAloudView.setType(2);
                    int childCount = mPPTArea.indexOfChild(countingView);
                    mPPTArea.addView(readAloudView, childCount - 1);
                }
            }
            readAloudView.setListener(new LiveRoomTalkView.Listener() {
                @Override
                public void onCommitResult(ResultBean resultBean) {
                    if (resultBean == null) {
                        return;
                    }
                    if (resultBean.isOk()) {
                        Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        return;
                    }
                    // The recording data is read before hideReadAloud, because hiding nulls
                    // readAloudView and these reads would then fail.
                    String path = readAloudView.mRecordView.mBestRecord.getLocalPath();
                    String radioOssUrl = readAloudView.mData.getRadioOssUrl();
                    String template = readAloudView.mData.getTemplate();
                    CharSequence formatWordScore = readAloudView.mRecordView.mBestRecord.formatWordScore;
                    SpeakSaveRankInfo rankInfo = new SpeakSaveRankInfo();
                    rankInfo.setQuestionText(template);
                    rankInfo.setQuestionAudio(radioOssUrl);
                    rankInfo.setUserAnswerAudio(path);
                    rankInfo.setAnswerText(formatWordScore);
                    // The report goes out as message 1808, with the rank info under key 4 and the
                    // test id under key 14.
                    Cargo cargo = Cargo.create();
                    cargo.put(4, rankInfo);
                    cargo.put(14, Integer.valueOf(id));
                    hideReadAloud();
                    observer.handleMessage(1808, cargo, null);
                    cargo.clear();
                    readAloudView = null;
                }

                @Override
                public void onStartRecord() {
                    if (contentView.vodPlayer != null) {
                        contentView.vodPlayer.setMute(true);
                    }
                }

                @Override
                public void onStopRecord() {
                    if (contentView.vodPlayer != null) {
                        contentView.vodPlayer.setMute(false);
                    }
                }
            });
        }

        public void hideReadAloud() {
            countingView.handleClose();
            if (readAloudView != null && readAloudView.getParent() != null) {
                mPPTArea.removeView(readAloudView);
                readAloudView = null;
            }
        }

        /**
         * Returns true when the command was handled here. Command -5 returns false even after
         * storing its id, and unknown commands also return false.
         */
        @Override
        public boolean receiveCommand(int commandID, IContainer cargo, IContainer result) {

            switch (commandID) {

                // Only stores the download key. Plan command 1300 reads it to find the local file
                // and the saved progress.
                case -5:
                    if (cargo != null && cargo.containsKey(13)) {
                        downloadTaskId = (String) cargo.get(13);
                    }
                    return false;

                // Reads a Boolean under key 132. Turning protection on also shows a toast through
                // MainToastFactory; turning it off does not.
                case 2606:
                    boolean eyePro = (Boolean) cargo.get(132);
                    if (eyePro) {
                        mEyeProtectionModeView.setVisibility(VISIBLE);
                        mLiveRoomTitleView.updateItemEyeImage(true);
                        Cargo data = Cargo.create();
                        data.put(-1, "已开启护眼模式");
                        MainToastFactory.getInstance().getToast().receiveCommand(-2, data, null);
                        data.clear();
                    } else {
                        mEyeProtectionModeView.setVisibility(GONE);
                        mLiveRoomTitleView.updateItemEyeImage(false);

                    }
                    return true;

                // Loads the plan: sets the titles, builds the markers, makes sure the local server
                // runs, and starts playback. Before the first progress event totalDuration is 0,
                // so the markers use the plan's own duration; the player's duration replaces it
                // later.
                case 1300:
                    if (cargo == null || !cargo.containsKey(4)) {
                        return true;
                    }
                    LiveReplayBean.DataBean data = (LiveReplayBean.DataBean) cargo.get(4);
                    LiveReplayBean.DataBean.ClazzPlanBean plan = data.getClazzPlan();
                    this.clazzPlan = plan;
                    mLiveRoomTitleView.setTitle(plan.getTitle());
                    mLiveRoomChatView.setTitle(plan.getTeamName(), 0);
                    int totalDuration = this.totalDuration == 0 ? (int) plan.getDuration() : this.totalDuration;
                    buildProgressNodes(totalDuration);
                    // Skips the start when the server is already running, so a repeated 1300 does
                    // not start it twice.
                    if (!m3u8Server.isRunning()) {
                        m3u8Server.start();
                    }
                    fillingInputView.setKeyboard(data.getKeyboard());
                    // Plays the local proxy URL only when CourseDownloader reports the download
                    // for this task and path as complete; otherwise it streams the remote replay
                    // URL. With no task, getDownloadPath returns an empty path.
                    String remoteUrl = plan.getReplayUrl();
                    String downloadPath = getDownloadPath(downloadTaskId);
                    String localUrl = m3u8Server.getProxyUrl(downloadPath);
                    if (CourseDownloader.isDownloadComplete(downloadTaskId, downloadPath)) {
                        this.playUrl = localUrl;
                    } else {
                        this.playUrl = remoteUrl;
                    }
                    // Playback starts from the beginning. Any saved or pending position is applied
                    // on the first progress event.
                    startPlay();
                    if (bottomView != null) {
                        bottomView.setAnchorData(this.clazzPlan);
                    }
                    return true;

                // Adds only logs not already known, using List.contains and therefore the bean's
                // equals. New logs join both the full history and the pending queue, and
                // dispatchChatLogs shows them when playback reaches their time.
                case 1301:
                    if (cargo != null && cargo.containsKey(4)) {
                        List<ChatLogs.DataBean.ChatLogsBean> logs = (List<ChatLogs.DataBean.ChatLogsBean>) cargo.get(4);
                        for (ChatLogs.DataBean.ChatLogsBean log : logs) {
                            if (!chatLogs.contains(log)) {
                                chatLogs.add(log);
                                pendingChatQueue.offer(log);
                            }
                        }
                    }
                    return true;

                // After this, reaching the end of the video no longer sends message 1801.
                case 1302:
                    clazzPlan.hasWatchAll = true;
                    return true;

                // The vote id arrives as a String and is parsed to int in markVoteAnswered.
                case 1303: {
                    if (cargo != null && cargo.containsKey(14)) {
                        String voteId = (String) cargo.get(14);
                        markVoteAnswered(voteId);
                    }
                    return true;
                }

                // A result that carries an answer is rendered. One without an answer just closes
                // the voting view and confirms with a toast.
                case 1304:
                    if (cargo == null||!cargo.containsKey(100)||cargo.get(100)==null){
                        return true;
                    }
                    if (!TextUtils.isEmpty(((VoteResultElem) cargo.get(100)).getAnswer())) {
                        showVoteResult((VoteResultElem) cargo.get(100));
                    }else {
                        votingView.setVisibility(GONE);
                        Toast.makeText(activity,"投票成功",Toast.LENGTH_SHORT).show();
                    }
                    return true;

                case 1305:
                    if (cargo != null && cargo.containsKey(4)) {
                        showMultitestReport((MultitestReportBean.Data) cargo.get(4));
                    }
                    return true;

                // Stores the target second, which the first progress event seeks to instead of
                // restoring the saved progress. That check runs only while totalDuration is 0, so
                // a value stored after the first event is never read.
                case 1306:
                    if (cargo != null && cargo.containsKey(140)) {
                        pendingSeekProgress = clazzPlan.getVoteProgress((String) cargo.get(140));
                    }
                    return true;

                case 1307:
                    if (cargo != null && cargo.containsKey(4)) {
                        showSpeakerResult((SpeakerResultBean.DataBean) cargo.get(4));
                    }
                    return true;

                // Forwarded as command 1809 through the outer screen's sendCommand.
                case 1308:
                    ScreenLivePlayback.this.handleMessage(1809, null, null);
                    return true;

                case 1309:
                    if (cargo != null && cargo.containsKey(4)) {
                        showConversationResult((ConversationTestBean.DataBean) cargo.get(4));
                    }
                    return true;
                // Replaces the event list and fills in each start event's stop time, which
                // dispatchInteractionEvents reads.
                case 1310:
                    if (cargo.containsKey(4)) {
                        interactionEvents = (List<ScReplayInteractionEvent>) cargo.get(4);
                        markVoteStopTimes(interactionEvents);
                    }
                    return true;
                // The push element is kept as the view's tag so showVoteFeedback can compare the
                // submitted answer with it.
                case 1311:
                    if (cargo.containsKey(4) && newVotingView != null) {
                        VotePushElem elem = ((VotePushElem) cargo.get(4));
                        newVotingView.setTag(elem);
                        newVotingView.showVote(elem);
                    }
                    return true;
            }
            return false;
        }

        private void showVoteResult(VoteResultElem elem) {
            showVoteResultWithTeam(elem, "" + clazzPlan.getTeamId());
        }


        /**
         * Marks a vote answered by giving it an empty MyVotesBean, both on currentVote and on the
         * matching plan entry. The loop stops at the first id match.
         */
        private void markVoteAnswered(String id) {
            int intId = Integer.parseInt(id);
            if (currentVote.getId() == intId) {
                currentVote.setMyVote(new LiveReplayBean.DataBean.ClazzPlanBean.VotesBean.MyVotesBean());
            }
            for (LiveReplayBean.DataBean.ClazzPlanBean.VotesBean vote : clazzPlan.getVotes()) {
                if (vote.getId() == intId) {
                    vote.setMyVote(new LiveReplayBean.DataBean.ClazzPlanBean.VotesBean.MyVotesBean());
                    break;
                }
            }
        }

        /**
         * 显示多项选择投测
         */
        public void showMultiVoteSubmit(SubmitMultiVotingBean.Data data) {
            // Hands the team id and the current multiQuestions to the result view, then hides the
            // input view.
            multiVoteResultView.show(data, String.valueOf(clazzPlan.getTeam().getId()), multiQuestions);
            multiVotingView.setVisibility(GONE);
        }

        /**
         * Shows the result panel with no submit data, fills in the student's own correctness, and
         * then renders the ranking from the same questions.
         */
        public void showMultitestReport(MultitestReportBean.Data data) {
            showMultiVoteSubmit(null);
            applyMultitestAnswers(null, data.getPlayBackAnswer());
            multiVoteResultView.renderRank(data, multiQuestions);
        }

        /**
         * 多项选择投票
         * 应用答案和得分
         */
        public void applyMultitestAnswers(List<MultitestReportBean.Data.AnswerBean> answers, List<SubmitMultiVotingBean.Answer> myAnswer) {
            // Matches answers to questions by id, and turns a null commute or correct value into
            // 0. Both loops write into multiQuestions, so dispatchMultitests must have set it
            // first.
            if (answers != null) {
                // 答案数据
                for (MultitestReportBean.Data.AnswerBean answerBean : answers) {
                    for (MultiVotingBean.Test.QuestionBean questionBean : multiQuestions) {
                        if (answerBean.getId() == questionBean.getId()) {
                            multiQuestions.get(multiQuestions.indexOf(questionBean)).setCommute(answerBean.getCommute() == null ? 0 : answerBean.getCommute());
                            multiQuestions.get(multiQuestions.indexOf(questionBean)).setCorrect(answerBean.getCorrect() == null ? 0 : answerBean.getCorrect());
                        }
                    }
                }
            }
            // The student's own answers only overwrite the correct flag. An answer whose id
            // matches no question is ignored.
            if (myAnswer != null) {
                // 得分数据
                for (SubmitMultiVotingBean.Answer answer : myAnswer) {
                    for (MultiVotingBean.Test.QuestionBean questionBean : multiQuestions) {
                        if (answer.getMultitestQuestionId() == questionBean.getId()) {
                            multiQuestions.get(multiQuestions.indexOf(questionBean)).setCorrect(answer.getIsCorrect() == null ? 0 : answer.getIsCorrect());
                        }
                    }
                }
            }
        }

        /**
         * Builds filePath + "/" + fileName from the newest task for the key, or returns an empty
         * string when there is none.
         */
        private String getDownloadPath(String key) {
            LessonReplayDownloadTaskEntity entity = LessonReplayDownloadDaoManager.getInstance().findLatestTask(key);
            if (entity != null && entity.getTaskEntity() != null) {
                return entity.getTaskEntity().getFilePath() + "/" + entity.getTaskEntity().getFileName();
            } else {
                return "";
            }
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Posted so the margins apply after the current layout pass. Each side gets 64.5 dp
            // plus PrerogativeHelper.boxLeft.
            post(new Runnable() {
                @Override
                public void run() {
                    if (newVotingView != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) newVotingView.getLayoutParams();
                        int left = ScreenUtil.dp2px(getContext(), 64.5F);
                        int right = ScreenUtil.dp2px(getContext(), 64.5F);
                        lp.leftMargin = PrerogativeHelper.boxLeft + left;
                        lp.rightMargin = PrerogativeHelper.boxLeft + right;
                        newVotingView.setLayoutParams(lp);
                    }
                }
            });
        }

        /**
         * Creates the player and all overlays. Children added later are drawn on top, so
         * pptErrorView covers the other views in mPPTArea, and the eye-protection overlay covers
         * every earlier control in this view.
         */
        public void initViews() {
            //老师的聊天栏.
            mLiveRoomChatView.setChatStatus(LiveRoomChatView.ChatStatus.NO_EDIT);

            vodPlayer = new TXVodPlayer(getContext());
            // The player draws into the video view inherited from LiveAreaWidget.
            vodPlayer.setPlayerView(mTXCloudVideoView);
            vodPlayer.setRenderMode(1);

            // 课堂挑战
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The same LayoutParams object goes to votingView and fillingView, so both sit at the
            // bottom at full width.
            layoutParams.gravity = Gravity.BOTTOM;
            votingView = (LiveRoomVotingView) LayoutInflater.from(getContext()).inflate(R.layout.live_room_voting_view, null);
            votingView.setLayoutParams(layoutParams);

            fillingView = (LiveRoomFillingView) LayoutInflater.from(getContext()).inflate(R.layout.live_room_filling_view, null);
            fillingView.setLayoutParams(layoutParams);

            // 课堂挑战-多项选择
            multiVotingView = new LiveRoomMultiVotingView(getContext());
            // The multi-vote views start INVISIBLE rather than GONE, so they keep their layout
            // size while hidden.
            multiVotingView.setVisibility(View.INVISIBLE);

            countingView = (LiveRoomCountingView) LayoutInflater.from(getContext()).inflate(R.layout.live_room_counting_view, null);
            countingView.setVisibility(View.INVISIBLE);

            pptErrorView = new PptErrorView(getContext());
            pptErrorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            micView = new MicView(getContext(), observer);
            FrameLayout.LayoutParams micParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            micParams.gravity = Gravity.BOTTOM;
            micView.setLayoutParams(micParams);
            // Starts hidden. dispatchMicLog shows it through showMicView when a mic log starts.
            micView.setVisibility(GONE);

            // 课堂挑战-多项选择
            multiVoteResultView = new LiveRoomMultiVoteResultView(getContext());  // 多项选择投票结果
            multiVoteResultView.setVisibility(View.INVISIBLE);

            voteResultView = (LiveRoomVoteResultView) LayoutInflater.from(getContext()).inflate(R.layout.live_room_vote_result_view, null);
            voteResultView.setVisibility(View.INVISIBLE);
            // 初始时隐藏投票、填空和投票结果视图
            showOnlyView(null);

            mPPTArea.addView(micView);
            mPPTArea.addView(votingView);
            mPPTArea.addView(fillingView);
            mPPTArea.addView(voteResultView);
            mPPTArea.addView(countingView);
            mPPTArea.addView(multiVoteResultView);  // 多项选择投票结果
            mPPTArea.addView(multiVotingView);      // 多项选择投票
            // Added last in mPPTArea, so the error overlay sits above every interaction view
            // there.
            mPPTArea.addView(pptErrorView);

            cameraErrorView = new CameraErrorView(getContext());
            cameraErrorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mCameraArea.addView(cameraErrorView);


            bottomView = (PlaybackBottomView) LayoutInflater.from(getContext()).inflate(R.layout.play_back_progress_bar, null);
            FrameLayout.LayoutParams controlParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(48));
            controlParams.gravity = Gravity.BOTTOM;
            bottomView.setLayoutParams(controlParams);
            // Added to this view rather than to mPPTArea, so the 48 dp bar spans the whole
            // playback area.
            addView(bottomView);

            fillingInputView = new LiveRoomFillingInputView(getContext());
            // The input panel's height is 67% of the screen width. Example: a 1920-pixel width
            // gives 1286 pixels.
            FrameLayout.LayoutParams fillingInputLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(getContext()) * 0.67f));
            fillingInputLp.gravity = Gravity.BOTTOM;
            fillingInputView.setLayoutParams(fillingInputLp);
            fillingInputView.hide();
            addView(fillingInputView);

            pointButton = (PlaybackPointButton) LayoutInflater.from(getContext()).inflate(R.layout.play_back_point_button, null);
            FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(120), ResourcesManager.getInstance().dpToPx(35));
            pointParams.gravity = Gravity.BOTTOM;
            // The 63 dp bottom margin keeps the jump button above the 48 dp progress bar.
            pointParams.bottomMargin = ResourcesManager.getInstance().dpToPx(63);
            pointButton.setLayoutParams(pointParams);
            pointButton.hide();
            addView(pointButton);

            voteListView = (PlaybackVoteListView) LayoutInflater.from(getContext()).inflate(R.layout.play_back_vote_list_view, null);
            FrameLayout.LayoutParams voteListParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(150), FrameLayout.LayoutParams.MATCH_PARENT);
            voteListParams.gravity = Gravity.RIGHT;
            voteListView.setLayoutParams(voteListParams);
            voteListView.setVisibility(View.GONE);
            addView(voteListView);

            timeText = new TextView(getContext());
            FrameLayout.LayoutParams timeTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            timeText.setLayoutParams(timeTextLp);
            timeText.setGravity(Gravity.CENTER);
            timeText.setTextColor(Color.WHITE);
            // Full-cover overlay that shows the previewed position in 52 sp text; it is visible
            // only during a drag.
            timeText.setBackgroundColor(Color.parseColor("#77000000"));
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
            timeText.setVisibility(View.GONE);
            addView(timeText);

            loadingView = (PlaybackLoadingView) LayoutInflater.from(getContext()).inflate(R.layout.play_back_loading_view, null);
            FrameLayout.LayoutParams loadingViewLp = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(99), ResourcesManager.getInstance().dpToPx(33));
            loadingViewLp.gravity = Gravity.CENTER;
            loadingView.setLayoutParams(loadingViewLp);
            addView(loadingView);

            // Added after all controls, so the eye-protection overlay covers them.
            addView(mEyeProtectionModeView);

            // The small-class vote view exists only in replay mode 2. bindListeners sets its
            // listener under the same check.
            if(StateLivePlayback.replayMode == 2){
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.BOTTOM;
                newVotingView = (ScLiveRoomVotingView) LayoutInflater.from(getContext()).inflate(R.layout.sc_live_room_new_voting_view, null);
                newVotingView.setLayoutParams(layoutParams1);
                addView(newVotingView);
                newVotingView.setVisibility(View.GONE);
            }
        }

        public void hideControls() {
            setControlsVisible(false);
        }

        /**
         * Sends message 1802 with the vote id as a String, the answer, and whether the vote had
         * options. It does nothing without an observer and reads currentVote, so a vote must have
         * been published.
         */
        private void reportVoteAnswer(String answer, boolean hasVoteNode) {
            if (observer == null) {
                return;
            }
            Cargo data = Cargo.create();
            data.put(14, currentVote.getId() + "");
            data.put(15, answer);
            data.put(115, Boolean.valueOf(hasVoteNode));
            observer.handleMessage(1802, data, null);
            data.clear();
        }

        /**
         * Seeks to a stored percentage of the duration. Stored values 0 and 1 are skipped, so a
         * barely started lesson plays from the beginning. Example: a duration of 3600 s and a
         * saved 25 give 3600*25/100 = 900 s. Multiplying before dividing keeps integer math from
         * losing the percentage.
         */
        private void restoreSavedProgress(int totalDuration) {
            if (TextUtils.isEmpty(downloadTaskId)) {
                return;
            }
            if (totalDuration == 0) {
                return;
            }
            int currentProgress = StorageService.getInstance().getPersonPreferences().getWatchProgress(downloadTaskId);
            if (currentProgress == 0 || currentProgress == 1) {
                return;
            }
            int seekTo = totalDuration * currentProgress / 100;
            seekTo(0, seekTo);
        }

        /**
         * Stores the position as a whole percent clamped to 0..100, and only when it beats the
         * stored value, so rewatching an early part never lowers it. Example: 900 of 3600 s gives
         * 0.25, so 25. Any exception is printed and swallowed.
         */
        public void saveWatchProgress() {
            try {
                if (TextUtils.isEmpty(downloadTaskId)) {
                    return;
                }
                if (this.totalDuration == 0) {
                    return;
                }
                float percentage = (float) this.currentProgress / (float) this.totalDuration;
                int percent = (int) (percentage * 100);
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }
                int oldPercent = StorageService.getInstance().getPersonPreferences().getWatchProgress(downloadTaskId);
                if (percent > oldPercent) {
                    StorageService.getInstance().getPersonPreferences().putWatchProgress(downloadTaskId, percent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Closes every overlay once playback leaves the current interaction window. The plan check
         * compares a wall-clock time in milliseconds, which is what the vote dispatchers store in
         * timeWindow. The small-class check compares raw seconds, which is what
         * dispatchInteractionEvents stores. Example: a real start of 1,000,000 ms and progress 90
         * give 1,090,000 ms.
         */
        private void hideExpiredWidgets(int progress) {

            if (clazzPlan != null && clazzPlan.getRealStartTime() != 0) {
                long currentTime = clazzPlan.getRealStartTime() + progress * 1000;
                if (currentTime < timeWindow.startTime || currentTime > timeWindow.endTime) {
                    votingView.setVisibility(GONE);
                    fillingView.setVisibility(GONE);
                    multiVoteResultView.setVisibility(GONE);
                    multiVotingView.setVisibility(GONE);
                    voteResultView.handleClose();
                    countingView.handleClose();
                    hideTalkView();
                    hideReadAloud();
                    hideTalkRole();
                }
            }
            if (newVotingView != null && newVotingView.isShown() && interactionEvents != null && interactionEvents.size() > 0) {
                if (progress < timeWindow.startTime || progress > timeWindow.endTime) {
                    newVotingView.dismiss();
                }
            }
        }

        /**
         * 分发类型为4的投票
         * @param progress
         */
        private void dispatchType4Votes(int progress) {

            if (clazzPlan == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            // Works out the wall-clock position as the real start plus the progress seconds times
            // 1000. Both sides are divided by 1000 below, so an item fires only when a progress
            // event falls in the same whole second as its publish time. A seek that jumps over
            // that second skips the item.
            long current = clazzPlan.getRealStartTime() + progress * 1000;

            List<LiveReplayBean.DataBean.ClazzPlanBean.VotesBean> votesType4 = clazzPlan.getVotesType4();
            if (votesType4 == null) {
                return;
            }
            for (LiveReplayBean.DataBean.ClazzPlanBean.VotesBean vote : votesType4) {
                Date date = TimeUtil.parseIsoDate(vote.getPublish_time());
                if (date == null) {
                    continue;
                }
                long target = date.getTime();
                if (current / 1000 == target / 1000) {
                    // Any duration other than -1 starts the countdown, before the type is checked.
                    if (vote.getDuration() != -1 && countingView != null) {
                        countingView.startCounting(vote.getDuration());
                    }
                    // Only type 4 is forwarded. Other types show a toast and move on to the next
                    // entry.
                    if (vote.getType() != 4) {
                        Toast.makeText(activity, "不支持的互动类型，课后记得更新APP哦！", Toast.LENGTH_SHORT).show();
                        continue;
                    }

                    // Several progress events can fall in the same second, so the last forwarded
                    // vote is remembered to send each one only once.
                    if (lastType4Vote == vote) {
                        continue;
                    }

                    lastType4Vote = vote;
                    VotePushElem elem = new VotePushElem(vote.getOptions());
                    elem.setAnswer(vote.getAnswer());
                    elem.setDuration(vote.getDuration());
                    elem.setType(vote.getType());
                    elem.setVoteId(vote.getId() + "");

                    // Sent as message -9, with the element under key 4, VoteKnowDialog's class
                    // under -14 and true under 101.
                    Cargo cargo = Cargo.create();
                    cargo.put(4, elem);
                    cargo.put(-14, VoteKnowDialog.class);
                    cargo.put(101, Boolean.valueOf(true));

                    observer.handleMessage(-9, cargo, null);
                }

            }
        }
        /**
         * 分发表扬学生消息
         * @param progress
         */
        private void dispatchPraise(int progress) {

            if (clazzPlan == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            long current = clazzPlan.getRealStartTime() + progress * 1000;
            List<LiveReplayBean.DataBean.ClazzPlanBean.PraiseStudentBean> students = clazzPlan.getPraiseStudentLog();
            if (students == null) {
                return;
            }

            for (LiveReplayBean.DataBean.ClazzPlanBean.PraiseStudentBean student : students) {
                Date date = TimeUtil.parseIsoDate(student.getStartTime());
                if (date == null) {
                    continue;
                }
                long target = date.getTime();
                // Uses the same same-second match as the votes; lastPraise prevents a repeat
                // within that second.
                if (current / 1000 == target / 1000) {
                    if (student == lastPraise) {
                        continue;
                    }
                    lastPraise = student;
                    // Builds a praise element from the logged students and hands it to
                    // BonusHelper.
                    PraiseStudentsElem elem = new PraiseStudentsElem(student.getStudents());

                    BonusHelper.showStudentsPraise(elem);
                }
            }
        }
        /**
         * 分发连麦的上麦、下麦消息
         * @param progress
         */
        private void dispatchMicLog(int progress) {
            if (clazzPlan == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            long current = clazzPlan.getRealStartTime() + progress * 1000;
            List<MicLogBean> logs = clazzPlan.getMicLog();
            if (logs == null) {
                return;
            }
            for (MicLogBean log : logs) {

                Date date = TimeUtil.parseIsoDate(log.getStartTime());
                if (date == null) {
                    continue;
                }
                long target = date.getTime();

                // While the mic view is shown, it is hidden when the position is before this log's
                // start second and inside no log's window, or inside this log's end second.
                if (micView.isShown()) {
                    Date endDate = TimeUtil.parseIsoDate(log.getEndTime());
                    if (endDate == null) {
                        continue;
                    }
                    long end = endDate.getTime();
                    if (((current / 1000) < (target / 1000) && !isInMicLog(current, logs))
                            || (current / 1000) == (end / 1000)) {
                        hideMicView();
                    }
                }

                // At a log's start second, a speaker built from the log's avatar, name, id and
                // team is shown in the mic view.
                if (current / 1000 == target / 1000) {
                    ConnectQueueElem elem = new ConnectQueueElem();
                    ConnectQueueElem.Speaker speaker = new ConnectQueueElem.Speaker();
                    speaker.setAvatarUrl(log.getAvatarUrl());
                    speaker.setStudentName(log.getStudentName());
                    speaker.setStudentId(log.getStudentId());
                    speaker.setTeamName(log.getTeamName());
                    elem.setSpeaker(speaker);
                    showSpeaker(elem);
                }
            }
        }


        /**
         * True when the position lies between some mic log's start second and its end second.
         */
        private boolean isInMicLog(long current, List<MicLogBean> logs) {
            for (MicLogBean log : logs) {
                Date start = TimeUtil.parseIsoDate(log.getStartTime());
                Date end = TimeUtil.parseIsoDate(log.getEndTime());
                if (start != null && end != null && current / 1000 >= start.getTime() / 1000
                        && current / 1000 < end.getTime() / 1000) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Shows type 1 votes in the voting view and type 3 votes in the fill-in view at their
         * publish second, and closes the result view at the finish second. Each match also sets
         * timeWindow to the vote's publish and finish times in epoch milliseconds.
         */
        private void dispatchVotes(int progress) {

            if (clazzPlan == null || clazzPlan.getVotes() == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            long current = clazzPlan.getRealStartTime() + progress * 1000;
            for (LiveReplayBean.DataBean.ClazzPlanBean.VotesBean vote : clazzPlan.getVotes()) {
                Date date = TimeUtil.parseIsoDate(vote.getPublish_time());
                if (date == null) {
                    continue;
                }
                Date endDate = TimeUtil.parseIsoDate(vote.getFinish_time());
                if (endDate == null) {
                    continue;
                }
                long end = endDate.getTime();
                // A shown result view is closed in its vote's finish second.
                if (voteResultView.isShown() && current / 1000 == end / 1000) {
                    voteResultView.handleClose();
                    LogUtil.info("lyg", "mLiveRoomVoteResultView gone");
                }
                long target = date.getTime();
                if (current / 1000 == target / 1000) {
                    if (vote.getDuration() != -1 && countingView != null) {
                        countingView.startCounting(vote.getDuration());
                    }
                    timeWindow.startTime = target;
                    timeWindow.endTime = end;
                    int type = vote.getType();
                    switch (type) {
                        case 1: {
                            currentVote = vote;
                            // Collects the option keys and sums the per-option counts. Example:
                            // two options with 3 and 5 give 8.
                            List<String> availableOptions = new ArrayList<>();
                            int totalNumber = 0;
                            for (OptionsBean option : vote.getOptions()) {
                                availableOptions.add(option.getKey());
                                totalNumber += option.getNum();
                            }
                            votingView.setOptions(availableOptions);
                            votingView.setHasAnswer(!TextUtils.isEmpty(vote.getAnswer()));
                            votingView.setVotingNumber(totalNumber);
                            showOnlyView(votingView);
                            break;
                        }

                        case 3: {
                            currentVote = vote;
                            // Clears any previous text so the new fill-in starts empty.
                            fillingView.setCurrentAnswer("");
                            fillingView.setHasAnswer(!TextUtils.isEmpty(vote.getAnswer()));
                            fillingView.setNumber(currentVote.getTotalNumber());
                            showOnlyView(fillingView);
                            break;
                        }
                        default:
                            Toast.makeText(activity, "不支持的互动类型，课后记得更新APP哦！", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }
        }

        /**
         * At a multitest's publish second, this sets the window and multiQuestions. It refreshes
         * the multi-vote view when that view is hidden or the result view's id differs from the
         * test's. At the finish second, a shown result view is hidden.
         */
        public void dispatchMultitests(int progress) {
            if (clazzPlan == null || clazzPlan.getMultitests() == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            long current = clazzPlan.getRealStartTime() + progress * 1000;
            for (LiveReplayBean.DataBean.ClazzPlanBean.MultitestsBean vote : clazzPlan.getMultitests()) {
                Date date = TimeUtil.parseIsoDate(vote.getPublish_time());
                if (date == null) {
                    continue;
                }
                Date endDate = TimeUtil.parseIsoDate(vote.getFinish_time());
                if (endDate == null) {
                    continue;
                }
                long end = endDate.getTime();
                if (multiVoteResultView.isShown() && current / 1000 == end / 1000) {
                    multiVoteResultView.setVisibility(GONE);
                    LogUtil.info("lyg", "mLiveRoomMultiVoteResultView gone");
                }
                long target = date.getTime();
                if (current / 1000 == target / 1000) {

                    if (vote.getDuration() != -1 && countingView != null) {
                        countingView.startCounting(vote.getDuration());
                    }
                    timeWindow.startTime = target;
                    timeWindow.endTime = end;

                    multiQuestions = vote.getQuestion_list();
                    if (!multiVotingView.isShow() || multiVoteResultView.getId() != vote.getIdX()) {
                        multiVotingView.updateMultiVote(vote.getQuestion_list(), vote.getIdX());
                    }

                }
            }
        }

        /**
         * Opens the read-aloud view at each test's publish second and sets the window. At the
         * finish second it closes a shown result view.
         */
        public void dispatchSpeakingTests(int progress) {
            if (clazzPlan == null || clazzPlan.getSpeaking_test() == null || clazzPlan.getSpeaking_test().getList() == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            long current = clazzPlan.getRealStartTime() + progress * 1000;
            for (LiveReplayBean.DataBean.ClazzPlanBean.SpeakingTestBean.ListBean vote : clazzPlan.getSpeaking_test().getList()) {
                Date date = TimeUtil.parseIsoDate(vote.getPublish_time());
                if (date == null) {
                    continue;
                }
                Date endDate = TimeUtil.parseIsoDate(vote.getFinish_time());
                if (endDate == null) {
                    continue;
                }
                long end = endDate.getTime();
                if (voteResultView.isShown() && current / 1000 == end / 1000) {
                    voteResultView.handleClose();
                    LogUtil.info("lyg", "mLiveRoomVoteResultView gone");
                }
                long target = date.getTime();
                if (current / 1000 == target / 1000) {
                    if (vote.getDuration() != -1 && countingView != null) {
                        countingView.startCounting(vote.getDuration());
                    }
                    timeWindow.startTime = target;
                    timeWindow.endTime = end;

                    showReadAloud(vote.getIdX());
                }
            }
        }


        /**
         * Uses the same timing as the read-aloud tests, but opens the role picker for the dialogue
         * test.
         */
        public void dispatchConversationTests(int progress) {
            if (clazzPlan == null || clazzPlan.getConversation_test() == null || clazzPlan.getConversation_test().getList() == null || clazzPlan.getRealStartTime() == 0) {
                return;
            }
            long current = clazzPlan.getRealStartTime() + progress * 1000;
            for (LiveReplayBean.DataBean.ClazzPlanBean.ConversationTestBean.ListBean vote : clazzPlan.getConversation_test().getList()) {
                Date date = TimeUtil.parseIsoDate(vote.getPublish_time());
                if (date == null) {
                    continue;
                }
                Date endDate = TimeUtil.parseIsoDate(vote.getFinish_time());
                if (endDate == null) {
                    continue;
                }
                long end = endDate.getTime();
                if (voteResultView.isShown() && current / 1000 == end / 1000) {
                    voteResultView.handleClose();
                    LogUtil.info("lyg", "mLiveRoomVoteResultView gone");
                }
                long target = date.getTime();
                if (current / 1000 == target / 1000) {

                    if (vote.getDuration() != -1 && countingView != null) {
                        countingView.startCounting(vote.getDuration());
                    }
                    timeWindow.startTime = target;
                    timeWindow.endTime = end;

                    showTalkRole(vote.getIdX());
                }
            }
        }


        /**
         * 显示投票结果，需要班级的数据
         *
         * @param elem
         * @param teamId
         */
        public void showVoteResultWithTeam(VoteResultElem elem, String teamId) {
            // Does nothing for a null element. Showing the result view through showOnlyView also
            // closes the countdown.
            if (elem == null) {
                return;
            }
            String voteId = "" + elem.getVoteId();
            voteResultView.setVoteId(voteId);
            voteResultView.render(elem.userAnswer, elem, teamId);
            showOnlyView(voteResultView);
        }

        /**
         * Renders with the plan's team id and the data's vote id; the final 2 is passed through to
         * the view.
         */
        public void showSpeakerResult(SpeakerResultBean.DataBean data) {
            if (data == null) {
                return;
            }
            voteResultView.renderSpeakResult(data, String.valueOf(clazzPlan.getTeamId()), data.getVoteId(), 2);
            showOnlyView(voteResultView);
        }

        public void showConversationResult(ConversationTestBean.DataBean data) {
            if (data == null) {
                return;
            }
            voteResultView.renderConversationTestBeanResult(data, String.valueOf(clazzPlan.getTeamId()), data.getVoteId(), 2);
            showOnlyView(voteResultView);
        }

        /**
         * Pairs each start event (type 0) with end events (type 1) of the same event_id, and
         * copies the end's event_time into the start's stop_time. Each start scans the whole list,
         * so with several ends the last one wins, and a start with no end keeps its stop_time.
         */
        private void markVoteStopTimes(List<ScReplayInteractionEvent> list) {
            for (ScReplayInteractionEvent event : list) {
                if (event.getEvent_type() == 0) {
                    for (ScReplayInteractionEvent entity : list) {
                        if (event.getEvent_id().equals(entity.getEvent_id()) && entity.getEvent_type() == 1) {
                            event.setStop_time(entity.getEvent_time());
                        }
                    }
                }
            }
        }

        /**
         * Clamps the position to the bar's range, moves the bar, and shows the time as minutes and
         * seconds. Example: 125 s goes to the formatter as 125000 ms. processTime keeps only the
         * first preview after onDragStart resets it.
         */
        private void updateProgressPreview(int progress) {
            int currentProgress = bottomView.clampProgress(progress);
            bottomView.setCurrent(currentProgress);
            if (processTime == null) {
                processTime = String.valueOf(currentProgress);
            }
            String time = TimeUtil.formatMillisAsMinutesSeconds(currentProgress * 1000);
            timeText.setText(time);
        }

        public void onReady() {

        }

        /**
         * Wires every widget, gesture and player callback. Most paths end in seekTo,
         * setControlsVisible or an observer message.
         */
        public void bindListeners() {

            fillingInputView.setListener(new LiveRoomFillingInputView.LiveRoomFillingInputViewListener() {
                @Override
                public void onConfirm(Editable text) {
                    // The confirmed text goes to both the fill-in view and the multi-vote view.
                    fillingView.setCurrentAnswer(text.toString());
                    multiVotingView.setCurrentAnswer(text.toString());
                }
            });

            fillingView.setListener(new LiveRoomFillingView.LiveRoomFillingViewListener() {
                @Override
                public void onBtnUploadClick(String text, String answer) {
                    // Reports the answer, then shows the result only when the vote has a reference
                    // answer. A vote without one just closes.
                    fillingView.setVisibility(GONE);
                    if (currentVote != null) {
                        reportVoteAnswer(answer, true);
                        VoteResultElem elem = new VoteResultElem();
                        elem.setOptions(currentVote.getOptions());
                        elem.setStudentAnswer(answer);
                        elem.setVoteId(currentVote.getId());
                        elem.setType(currentVote.getType());
                        elem.setCorrect(TextUtils.equals(currentVote.getAnswer(), answer));
                        if (!TextUtils.isEmpty(currentVote.getAnswer())) {
                            showOnlyView(voteResultView);
                            int currentNumber = currentVote.getCorrectNumber();
                            boolean isCorrect = answer.equals(currentVote.getAnswer());
                            voteResultView.render(answer, elem, String.valueOf(clazzPlan.getTeam().getId()));
                        }
                    }

                }

                @Override
                public void onAnswerTextClick(String text) {
                    // Tapping the answer text opens the input panel prefilled with that text;
                    // onFinish hides it again.
                    fillingInputView.show(text);
                }

                @Override
                public void onFinish() {
                    fillingInputView.hide();
                }
            });

            votingView.setListener(new LiveRoomVotingView.LiveRoomVotingViewListener() {
                @Override
                public void onBtnUploadClick(String answer) {
                    // Closes the voting view first, so the panel goes away even when no vote is
                    // current.
                    votingView.setVisibility(GONE);

                    if (currentVote == null) {
                        return;
                    }
                    // Votes with options are reported with the flag true and show a result when a
                    // reference answer exists. Votes without options are reported with false and
                    // show nothing.
                    if (currentVote.getOptions() != null) {

                        reportVoteAnswer(answer, true);

                        if (!TextUtils.isEmpty(currentVote.getAnswer())) {
                            showOnlyView(voteResultView);
                            new ArrayList<>();
                            VoteResultElem elem = new VoteResultElem();
                            elem.setOptions(currentVote.getOptions());
                            elem.setStudentAnswer(answer);
                            elem.setVoteId(currentVote.getId());
                            elem.setType(currentVote.getType());
                            elem.setCorrect(currentVote.getAnswer().equals(answer));
                            voteResultView.render(answer, elem, String.valueOf(clazzPlan.getTeam().getId()));
                        }

                    } else {
                        reportVoteAnswer(answer, false);
                    }
                }
            });

            multiVotingView.setListener(new LiveRoomMultiVotingView.Listener() {
                @Override
                public void onAnswer(int multiId, int voteId, String title, boolean isCorrect, List<MultiVotingBean.Test.QuestionBean> questionBeans) {
                    // Marks the question answered in the view, then sends message 1806 with the
                    // multitest id, question id, title, correctness and question list.
                    multiVotingView.updateMultiVoteResult(voteId);
                    Cargo cargo = Cargo.create();
                    cargo.put(109, Integer.valueOf(multiId));
                    cargo.put(14, Integer.valueOf(voteId));
                    cargo.put(15, title);
                    cargo.put(110, Boolean.valueOf(isCorrect));
                    cargo.put(4, questionBeans);
                    observer.handleMessage(1806, cargo, null);
                    cargo.clear();
                }

                @Override
                public void onSubmit(int targetId) {
                    // The final submit is sent as message 1807 with only the target id.
                    Cargo cargo = Cargo.create();
                    cargo.put(109, Integer.valueOf(targetId));
                    observer.handleMessage(1807, cargo, null);
                    cargo.clear();
                }

                @Override
                public void onAnswerTextClick(String targetAnswer) {
                    fillingInputView.show(targetAnswer);
                }

                @Override
                public void onFinish() {
                    fillingInputView.hide();
                }
            });

            voteListView.setCallback(new PlaybackVoteListView.VoteListCallback() {
                @Override
                public void onVoteSelected(int progress) {

                    // Records the click, resumes a paused player, closes the list and seeks from
                    // the current position, so a backward jump replays the chat.
                    SszStatisticsManager.Click().setEventClass("replay")
                            .setEventName("replay_cepin_view_one")
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();

                    if (!vodPlayer.isPlaying()) {
                        vodPlayer.resume();
                    }
                    voteListView.hide();
                    seekTo(currentProgress, progress);
                }
            });

            mLiveRoomTitleView.setListener(new LiveTitleView.LiveRoomTitleViewListener() {
                @Override
                public void onClose() {
                    onCloseClick();
                }

                @Override
                public void onLock() {
                    // Flipping screenLocked decides whether onOrientationChanged applies sensor
                    // rotations.
                    screenLocked = !screenLocked;
                    mLiveRoomTitleView.setLock(screenLocked);
                }

                @Override
                public void onTimeOut() {
                    setControlsVisible(false);
                }
            });

            mLiveRoomTitleView.setOnReloadKeyboardListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentView.fillingInputView != null) {
                        contentView.fillingInputView.reload();
                    }
                }
            });
            //回放的护眼模式
            mLiveRoomTitleView.setOnEyeListener(new OnClickListener() {

                // Toggles the same way as command 2606, but decides from the overlay's current
                // visibility instead of a passed flag.
                @Override
                public void onClick(View v) {
                    if (mEyeProtectionModeView.getVisibility() != VISIBLE) {

                        mEyeProtectionModeView.setVisibility(VISIBLE);
                        mLiveRoomTitleView.updateItemEyeImage(true);
                        Cargo data = Cargo.create();
                        data.put(-1, "已开启护眼模式");
                        MainToastFactory.getInstance().getToast().receiveCommand(-2, data, null);
                        data.clear();
                    } else {
                        mEyeProtectionModeView.setVisibility(GONE);
                        mLiveRoomTitleView.updateItemEyeImage(false);
                    }
                }
            });

            mLiveRoomTitleView.setOnReloadListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the position before restarting because startPlay begins the stream
                    // again. The seek then returns to that position. Since seekFrom is 0, the chat
                    // is not reset.
                    int progress = currentProgress;
                    startPlay();
                    seekTo(0, progress);
                }
            });

            mLiveRoomTitleView.setOnCastScreenListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (castDialog == null) {
                        castDialog = new CastScreenDialog(activity);
                    }
                    castDialog.show();
                }
            });

            // Maps taps and horizontal drags anywhere on the view to toggling the controls and
            // seeking.
            PlayerGestureHelper gestureHelper = new PlayerGestureHelper(getContext(), new PlayerGestureHelper.GestureListener() {
                @Override
                public void onTap() {
                    // A tap first closes the vote list if it is open. Otherwise it toggles both
                    // bars, based on the title bar's state.
                    if (voteListView.getVisibility() == VISIBLE) {
                        voteListView.hide();
                    } else {
                        setControlsVisible(!mLiveRoomTitleView.isShow());
                    }
                }

                @Override
                public void onGestureStart(PlayerGestureHelper.GestureStatus status, float startX, float startY) {
                    // Only horizontal drags are handled. The bar is flagged as being dragged, and
                    // the time overlay shows until the gesture ends.
                    if (status == PlayerGestureHelper.GestureStatus.HORIZONTAL_DRAG) {
                        bottomView.setDrag(true);
                        timeText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onGestureScroll(PlayerGestureHelper.GestureStatus status, float distanceX, float distanceY) {
                    if (status == PlayerGestureHelper.GestureStatus.HORIZONTAL_DRAG) {
                        // Dragging across the full screen width moves one tenth of the duration.
                        // Example: 3600 s gives a range of 360, so a 960-pixel drag on a
                        // 1920-pixel screen adds 180 s. Only the preview moves here; the seek
                        // happens when the gesture ends.
                        int width = ScreenUtil.getScreenWidth(getContext());
                        int range = totalDuration / 10;
                        int offset = (int) ((range * distanceX) / width);
                        int current = currentProgress + offset;
                        updateProgressPreview(current);
                    }
                }

                @Override
                public void onGestureEnd(PlayerGestureHelper.GestureStatus status, float distanceX, float distanceY) {
                    if (status == PlayerGestureHelper.GestureStatus.HORIZONTAL_DRAG) {
                        bottomView.setDrag(false);
                        timeText.setVisibility(View.GONE);
                        int width = ScreenUtil.getScreenWidth(getContext());
                        int range = totalDuration / 10;
                        int offset = (int) ((range * distanceX) / width);
                        int current = currentProgress + offset;
                        // Clamped by the bar before seeking, so the drag cannot pass either end.
                        current = bottomView.clampProgress(current);
                        seekTo(currentProgress, current);
                    }
                }
            });

            // Touch handling is left to the gesture helper, which decides whether each event is
            // consumed.
            this.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureHelper.handleTouchEvent(event);
                }
            });

            bottomView.setListener(new PlaybackBottomView.PlaybackProgressBarListener() {
                @Override
                public void onSeek(int seekTo) {
                    // Seeks from the bar start at currentProgress, so dragging the bar backwards
                    // also replays the chat.
                    seekTo(currentProgress, seekTo);
                }

                @Override
                public void onDragging(int currentProgress) {
                    updateProgressPreview(currentProgress);
                }

                // Runs only when a plan with votes is loaded. It looks for a marker exactly at the
                // previous position; if one is found, it shows the jump button with that marker's
                // seq and tags the button with the marker for the click handler.
                @Override
                public void onProgressChanged(int prevProgress, int currentProgress) {
                    if (vodPlayer == null || clazzPlan == null || clazzPlan.getVotes() == null) {
                        return;
                    }

                    for (LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean : progressNodes) {
                        if (TestBean.getNode() == prevProgress) {
                            pointButton.setTag(TestBean);
                            pointButton.showAt(TestBean.getSeq(), currentProgress);
                            break;
                        }
                    }
                }

                @Override
                public void onDragStart() {
                    // Resetting processTime lets updateProgressPreview record this drag's first
                    // previewed position, which the drag-end statistic reports.
                    timeText.setVisibility(VISIBLE);
                    processTime = null;
                }

                @Override
                public void onDragEnd() {
                    timeText.setVisibility(GONE);
                    SszStatisticsManager.Scroll().setEventClass("replay")
                            .setEventName("replay_process")
                            .setKey1("process_time", processTime)
                            .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                            .record();
                }

                // Speed changes go straight to the player.
                @Override
                public void onRateChanged(float status) {
                    if (vodPlayer != null) {
                        vodPlayer.setRate(status);
                    }
                }

                // Pauses and resumes the countdown together with the player, so a running
                // countdown keeps pace with the video.
                @Override
                public void onPlayClick() {
                    if (vodPlayer != null) {
                        if (!vodPlayer.isPlaying()) {
                            vodPlayer.resume();
                            countingView.resume();
                        } else {
                            vodPlayer.pause();
                            countingView.pause();
                        }
                    }
                }

            });

            // An empty click listener makes the bar clickable, so touches on it are consumed there
            // instead of reaching the gesture handler.
            bottomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            vodPlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

                    // The player events are handled as follows: -2301 shows the error overlays,
                    // 2004 clears them, 2005 carries progress, 2006 marks the end and 2007 shows
                    // buffering.
                    switch (event) {
                        case -2301:
                            showPlaybackError();
                            break;

                        case 2004:
                            bottomView.setProgressStatus(PlaybackBottomView.ProgressStatus.PLAY);
                            clearPlaybackError();
                            break;

                        case 2005:

                            // totalDuration is still 0 only on the first progress event. That
                            // event rebuilds the markers with the player's real duration and
                            // chooses the start position once: a pending seek from command 1306
                            // wins, otherwise the saved percentage is restored.
                            if (totalDuration == 0) {
                                // Reads the duration from this event, because the field is updated
                                // only after this block.
                                int duration = param.getInt("EVT_PLAY_DURATION");
                                buildProgressNodes(duration);
                                boolean seekFromDropdown = pendingSeekProgress != 0;
                                if (seekFromDropdown) {
                                    seekTo(0, pendingSeekProgress);
                                } else {
                                    restoreSavedProgress(duration);
                                }
                            }

                            totalDuration = param.getInt("EVT_PLAY_DURATION");
                            currentProgress = param.getInt("EVT_PLAY_PROGRESS");
                            // The bundle's playable length is in milliseconds and is converted to
                            // seconds for the bar.
                            int playbackDuration = param.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;
                            // The order matters. Expired widgets close before new ones open in the
                            // same tick, and each later dispatcher may overwrite timeWindow.
                            dispatchChatLogs(currentProgress);
                            hideExpiredWidgets(currentProgress);
                            dispatchVotes(currentProgress);
                            dispatchMultitests(currentProgress);
                            dispatchSpeakingTests(currentProgress);
                            dispatchConversationTests(currentProgress);
                            dispatchType4Votes(currentProgress);
                            dispatchPraise(currentProgress);
                            dispatchMicLog(currentProgress);
                            dispatchInteractionEvents(currentProgress);
                            bottomView.updateProgress(totalDuration, currentProgress, playbackDuration);
                            bottomView.setProgressStatus(PlaybackBottomView.ProgressStatus.PLAY);
                            break;

                        case 2006:
                            // At the end, the bar is filled to the total and set to paused.
                            // Message 1801 goes out only while command 1302 has not marked the
                            // lesson as fully watched.
                            bottomView.updateProgress(totalDuration, totalDuration, totalDuration);
                            bottomView.setProgressStatus(PlaybackBottomView.ProgressStatus.PAUSE);

                            if (!clazzPlan.hasWatchAll && observer != null) {
                                observer.handleMessage(1801, null, null);
                            }
                            break;

                        case 2007:
                            showBufferingLabel();
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onNetStatus(TXVodPlayer player, Bundle status) {

                }
            });

            pointButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pointButton != null) {
                        if (!vodPlayer.isPlaying()) {
                            vodPlayer.resume();
                        }
                        setControlsVisible(false);

                        if (pointButton.getTag() != null) {
                            LiveReplayBean.DataBean.ClazzPlanBean.TestBean TestBean = (LiveReplayBean.DataBean.ClazzPlanBean.TestBean) pointButton.getTag();
                            if (TestBean != null && clazzPlan != null && bottomView != null) {
                                // Jumps to the marker's position minus its forward time, clamped
                                // between 0 and the bar's total. Example: node 300 with forward
                                // time 5 gives 295; node 3 with forward time 5 gives 0.
                                int progress = TestBean.getNode() - TestBean.getVideoForwardTime();
                                int p = progress <
                                        0 ? 0 : progress;
                                int n = p > bottomView.getTotalDuration() ?
                                        bottomView.getTotalDuration() : p;
                                seekTo(currentProgress, n);
                            }
                        }

                    }

                }
            });

            // Refresh restarts the stream from the beginning. Unlike the title-bar reload, no seek
            // back follows.
            pptErrorView.setListener(new PptErrorView.ErrorViewListener() {
                @Override
                public void onRefreshButtonClick() {
                    startPlay();
                }
            });
            mLiveRoomTitleView.setOnInteractionClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 2 this lists the small-class events. Other modes record a statistic
                    // and open the marker list with the controls hidden.
                    if (StateLivePlayback.replayMode == 2) {
                        showInteractionEvents();
                    } else {
                        SszStatisticsManager.Click().setEventClass("replay")
                                .setEventName("replay_cepin")
                                .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                                .record();
                        setControlsVisible(false);
                        voteListView.show();
                    }
                }
            });
            mLiveRoomTitleView.setOnReloadKeyboardListener(null);
            if(StateLivePlayback.replayMode == 2){
                // Registered only in mode 2, matching where newVotingView is created. A timeout
                // simply dismisses the view.
                newVotingView.setListener(new ScLiveRoomVotingView.LiveRoomVotingViewListener() {
                    @Override
                    public void onSubmit(String answer) {
                        showVoteFeedback(answer);
                    }

                    @Override
                    public void onBlankChanged(String targetAnswer) {}

                    @Override
                    public void onTimeout() {
                        newVotingView.dismiss();
                    }
                });
            }
        }

        /**
         * Fires each start event whose event_time equals the current second. It sets timeWindow to
         * the event's start and stop in playback seconds and passes the event id to the outer
         * screen as command 1811. Because the match is exact, a seek that lands past that second
         * skips the event.
         */
        private void dispatchInteractionEvents(int currentProgress) {
            if (interactionEvents == null || interactionEvents.size() <= 0) {
                return;
            }
            for (ScReplayInteractionEvent event : interactionEvents) {
                if (event.getEvent_time() == currentProgress && event.getEvent_type() == 0) {
                    timeWindow.startTime = event.getEvent_time();
                    timeWindow.endTime = event.getStop_time();
                    Cargo cargo = Cargo.create();
                    cargo.put(14, event.getEvent_id());
                    ScreenLivePlayback.this.handleMessage(1811, cargo, null);
                    cargo.clear();
                }
            }
        }

        /**
         * Compares the logged-in user id with the speaker's student id and passes the result on
         * with the speaker. A missing speaker shows the mic without a user row.
         */
        public void showSpeaker(ConnectQueueElem elem) {
            if (elem == null) {
                return;
            }

            ConnectQueueElem.Speaker speaker = elem.getSpeaker();

            if (speaker != null) {
                updateSpeaker((long) PersonManager.getInstance().getUserId() == speaker.getStudentId(), speaker);
            } else {
                updateSpeaker(false, null);
            }
        }

        /**
         * Shows the mic view first. With a speaker it shows the user row and hides the mic;
         * without one it does the reverse.
         */
        public void updateSpeaker(boolean isMe, ConnectQueueElem.Speaker speaker) {
            showMicView();
            if (speaker != null) {
                micView.showUserRow();
                micView.hideMic();
                micView.setUserInfo(speaker.getStudentName(), speaker.getAvatarUrl(), speaker.getTeamName());
            } else {
                micView.hideUserRow();
                micView.showMic();
            }
        }

        /**
         * Checks visibility first, so setContentShow runs only on an actual change.
         */
        private void showMicView() {
            boolean hidden = micView.getVisibility() != View.VISIBLE;
            if (hidden) {
                micView.setVisibility(View.VISIBLE);
                micView.setContentShow(true);
            }
        }

        private void hideMicView() {
            boolean shown = micView.getVisibility() == View.VISIBLE;
            if (shown) {
                micView.setVisibility(View.GONE);
                micView.setContentShow(false);
            }
        }

        /**
         * Keeps at most one of the voting, fill-in and result views visible. Showing the result
         * view also closes the countdown, and passing null hides all three.
         */
        private void showOnlyView(View targetView) {
            votingView.setVisibility(GONE);
            fillingView.setVisibility(GONE);
            voteResultView.setVisibility(GONE);

            if (targetView != null) {
                targetView.setVisibility(View.VISIBLE);
            }

            if ((voteResultView == targetView ) && countingView != null) {
                countingView.handleClose();
            }

        }

        /**
         * Drains the queue from the head while the head's timestamp is at or before the current
         * wall-clock time. It stops at the first later message, even if entries behind it are
         * older. Example: a real start of 1,000,000 ms and progress 30 s give 1,030,000, so a
         * message at 1,029,500 shows and one at 1,031,000 waits. When the queue empties, the last
         * shown timestamp goes to the observer.
         */
        private void dispatchChatLogs(int currentProgress) {
            if (pendingChatQueue == null || clazzPlan == null) {
                return;
            }
            long start = clazzPlan.getRealStartTime();
            while (true) {
                if (pendingChatQueue.peek() == null) {
                    break;
                }
                ChatLogs.DataBean.ChatLogsBean curr = pendingChatQueue.peek();
                if (start + currentProgress * 1000 < curr.getMsgTimestamp()) {
                    break;
                }

                dispatchChatMessage(pendingChatQueue.poll());

                if (pendingChatQueue.isEmpty()) {
                    reportChatTimestamp(curr.getMsgTimestamp());
                }
            }
        }

        /**
         * Turns one chat log into a chat message. The first function resolves the current student
         * id, from chatGroupId or else from the stored user id. The second names the sender and
         * builds the message. The subscriber adds non-null results to the chat view and reports
         * errors.
         */
        private void dispatchChatMessage(final ChatLogs.DataBean.ChatLogsBean msgBean) {

            Observable.just(ScreenLivePlayback.this.chatGroupId)
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String studentId) {
                            if (studentId == null) {
                                return StorageService.getInstance().getUserPreferences().getUserIdObservable();
                            } else {
                                return Observable.just(studentId);
                            }

                        }
                    })
                    .map(new Func1<String, Message>() {
                        @Override
                        public Message call(String currentStudentId) {
                            String currentUsername = null;
                            String fromAccount = msgBean.getFromAccount();
                            LiveReplayBean.DataBean.ClazzPlanBean.TutorBean tutor = clazzPlan.getTutor();
                            TextMessage.TextType textType = TextMessage.TextType.NORMAL;
                            // Finds the sender by matching fromAccount against the IM prefix plus
                            // the teacher id, then the tutor id, then each student id. A sender
                            // matching none gives null, and nothing is shown.
                            boolean isTeacher = fromAccount.equals(ConstDef.IM_ACCOUNT_PREFIX + clazzPlan.getTeacherId());
                            if (isTeacher) {
                                currentUsername = clazzPlan.getTeacherName();
                                textType = TextMessage.TextType.TEACHER;
                            } else if (tutor != null && fromAccount.equals(ConstDef.IM_ACCOUNT_PREFIX + tutor.getId())) {
                                currentUsername = tutor.getUsername();
                                textType = TextMessage.TextType.TUTOR;
                            } else {
                                // If several students match, the last match's name is kept.
                                for (LiveReplayBean.DataBean.ClazzPlanBean.StudentUsernameBean userNameBean : clazzPlan.getStudentUsernames()) {
                                    if (fromAccount.equals(ConstDef.IM_ACCOUNT_PREFIX + userNameBean.getStudentId())) {
                                        if (userNameBean.getStudent() != null) {
                                            currentUsername = userNameBean.getStudent().getUsername();
                                        }
                                    }
                                }
                            }
                            if (currentUsername == null) return null;
                            Message message = null;
                            // An empty body yields no message.
                            if (msgBean.getMsgBody() == null || msgBean.getMsgBody().isEmpty()) {
                                //空消息不处理
                            } else if (textType == TextMessage.TextType.TUTOR) {
                                // A tutor message needs a text element followed by a custom
                                // element. It is shown only when the custom JSON's custom.team_id
                                // equals the plan's team, and any parsing error drops it.
                                if (msgBean.getMsgBody().size() >= 2) {
                                    ChatLogs.DataBean.ChatLogsBean.MsgBodyBean first = msgBean.getMsgBody().get(0);
                                    ChatLogs.DataBean.ChatLogsBean.MsgBodyBean second = msgBean.getMsgBody().get(1);
                                    if (first.getMsgType().equals("TIMTextElem") && second.getMsgType().equals("TIMCustomElem")) {
                                        if (first.getMsgContent() != null && second.getMsgContent() != null) {
                                            try {
                                                String text = first.getMsgContent().getText();
                                                String data = (String) second.getMsgContent().getData();
                                                JSONObject jsonObject = new JSONObject(data);
                                                int teamId = jsonObject.optJSONObject("custom").optInt("team_id");
                                                if (teamId == clazzPlan.getTeamId())
                                                    message = new TextMessage(text, textType);
                                            } catch (Exception e) {
                                                Log.d("", "call: " + e.toString());
                                            }

                                        }
                                    }
                                }
                            } else {
                                // For other senders, a leading text element becomes a message with
                                // that text plus the data of every later custom element as bytes.
                                // A leading custom element is shown only when its JSON has display
                                // true and its text is non-empty.
                                ChatLogs.DataBean.ChatLogsBean.MsgBodyBean firstMsgBodyBean = msgBean.getMsgBody().get(0);
                                if (firstMsgBodyBean.getMsgType().equals("TIMTextElem")) {
                                    if (firstMsgBodyBean.getMsgContent() != null && firstMsgBodyBean.getMsgContent().getText() != null) {
                                        TIMMessage timMessage = new TIMMessage();
                                        TIMTextElem TIMTextElem = new TIMTextElem();
                                        TIMTextElem.setText(firstMsgBodyBean.getMsgContent().getText());
                                        timMessage.addElement(TIMTextElem);
                                        for (int i = 1; i < msgBean.getMsgBody().size(); ++i) {
                                            ChatLogs.DataBean.ChatLogsBean.MsgBodyBean msgBodyi = msgBean.getMsgBody().get(i);
                                            if (msgBodyi.getMsgType().equals("TIMCustomElem")) {
                                                if (msgBodyi.getMsgContent() != null) {
                                                    if (msgBodyi.getMsgContent().getData() != null) {
                                                        String data = (String) msgBodyi.getMsgContent().getData();
                                                        TIMCustomElem timCustomElem = new TIMCustomElem();
                                                        timCustomElem.setData(data.getBytes());
                                                        timMessage.addElement(timCustomElem);
                                                    }
                                                }
                                            }
                                        }
                                        message = new TextMessage(timMessage);
                                        ((TextMessage) message).setTextType(textType);
                                    }
                                } else if (firstMsgBodyBean.getMsgType().equals("TIMCustomElem")) {
                                    if (firstMsgBodyBean.getMsgContent() != null) {
                                        if (firstMsgBodyBean.getMsgContent().getData() != null) {
                                            String data = (String) firstMsgBodyBean.getMsgContent().getData();
                                            try {
                                                JSONObject jsonObject = new JSONObject(data);

                                                if (jsonObject.optBoolean("display") && !TextUtils.isEmpty(firstMsgBodyBean.getMsgContent().getText()))
                                                    message = new CustomMessage(firstMsgBodyBean.getMsgContent().getText(), CustomMessage.CustomType.INVALID);
                                            } catch (Exception jsonException) {

                                            }
                                        }
                                    }
                                }
                            }
                            if (message != null) {
                                // The message is flagged as the viewer's own when it came from the
                                // current student's account.
                                if (msgBean.getFromAccount().equals(ConstDef.IM_ACCOUNT_PREFIX + currentStudentId)) {
                                    message.setSelfOverride(1);
                                } else {
                                    message.setSelfOverride(0);
                                }
                                message.setCustomName(currentUsername);
                            }
                            return message;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Message>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Message message) {

                            // showMessage skips null, which the builder returns for unknown
                            // senders and unusable bodies.
                            showMessage(message);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ExceptionUtil.report(e);
                        }

                        private void showMessage(Message message) {
                            if (message != null) {
                                mLiveRoomChatView.addNewMessage(message, true);
                            }
                        }
                    });
        }

        /**
         * Sends message 1800 with the timestamp under key 31, but only when an observer exists.
         */
        private void reportChatTimestamp(long timestamp) {
            Cargo data = Cargo.create();
            data.put(31, Long.valueOf(timestamp));
            if (observer != null) {
                observer.handleMessage(1800, data, null);
            }

            data.clear();
        }

        /**
         * Plays the playUrl that command 1300 chose.
         */
        private void startPlay() {
            vodPlayer.startPlay(playUrl);
        }

        /**
         * Error and recovery both hide the loading label. The two error views sit in the slide
         * area and the camera area.
         */
        private void showPlaybackError() {
            loadingView.hideLoading();
            pptErrorView.setShowError(true);
            cameraErrorView.setShowError(true);
        }

        private void clearPlaybackError() {
            loadingView.hideLoading();
            pptErrorView.setShowError(false);
            cameraErrorView.setShowError(false);
        }

        /**
         * Buffering shows the loading label and sets the bar to paused until event 2004 or the
         * next progress event sets it back to playing.
         */
        private void showBufferingLabel() {
            bottomView.setProgressStatus(PlaybackBottomView.ProgressStatus.PAUSE);
            loadingView.showLoading("正在缓冲...");
        }

        /**
         * Seeks the player and resumes it if paused. On a backward seek it refills the chat queue
         * with every known log and clears the chat view, so dispatchChatLogs shows again every
         * message up to the new position. A forward seek leaves the queue alone, and the next
         * progress event drains everything up to the new point at once.
         */
        private void seekTo(int seekFrom, int seekTo) {

            if (vodPlayer != null) {
                vodPlayer.seek(seekTo);
                if (!vodPlayer.isPlaying()) {
                    vodPlayer.resume();
                }
            }

            if (seekFrom > seekTo && pendingChatQueue != null && chatLogs != null) {
                pendingChatQueue.clear();
                pendingChatQueue.addAll(chatLogs);
                mLiveRoomChatView.clearAllMessage();
            }
        }

        /**
         * Hidden bars use INVISIBLE, so they keep their layout space. Hiding also hides the jump
         * button.
         */
        private void setControlsVisible(boolean isVisible) {
            if (isVisible) {
                mLiveRoomTitleView.show();
            } else {
                mLiveRoomTitleView.hide();
            }
            int parentState = isVisible ? View.VISIBLE : View.INVISIBLE;
            bottomView.setVisibility(parentState);
            if (!isVisible) {
                pointButton.hide();
            }
        }

        /**
         * Stops playback and destroys the video view; onLeave calls it.
         */
        public void releasePlayer() {
            vodPlayer.stopPlay(true);
            mTXCloudVideoView.onDestroy();
        }

        /**
         * The dialog is built once. Picking an event resumes a paused player, hides the dialog and
         * seeks from the current position.
         */
        private void showInteractionEvents() {
            if (eventsDialog == null) {
                eventsDialog = new ScReplayEventsDialog(getContext());
                eventsDialog.setListener(new ScReplayEventsDialog.VoteListCallback() {
                    @Override
                    public void onVoteSelected(int progress) {
                        if (!vodPlayer.isPlaying()) {
                            vodPlayer.resume();
                        }
                        eventsDialog.hide();
                        seekTo(currentProgress, progress);
                    }
                });
            }
            eventsDialog.showEvents(interactionEvents);
            // The events are handed over on every open, so the dialog lists the latest command
            // 1310 data.
            eventsDialog.show();
        }

        /**
         * Closes the vote and compares the answer with the tagged push element. A match picks a
         * random line from answer_correct_tip with coin type 0; a miss picks from answer_wrong_tip
         * with coin type -1. Coin number -1 and combo 1 are set before the element goes to
         * ScBonusCoinDialog.
         */
        private void showVoteFeedback(String answer) {
            newVotingView.dismiss();
            final VotePushElem elem = (VotePushElem) newVotingView.getTag();
            if (elem != null) {
                CommonCoinAwardElem coinElem = new CommonCoinAwardElem();
                coinElem.setCoin_num(-1);
                String selectTxt;
                if (answer.equals(elem.getAnswer())) {
                    String[] texts = getContext().getResources().getStringArray(R.array.answer_correct_tip);
                    selectTxt = texts[new Random().nextInt(texts.length)];
                    coinElem.setCoin_type(0);
                } else {
                    String[] texts = getContext().getResources().getStringArray(R.array.answer_wrong_tip);
                    selectTxt = texts[new Random().nextInt(texts.length)];
                    coinElem.setCoin_type(-1);
                }
                coinElem.setText(selectTxt);
                CommonCoinAwardElem.AnswerInfo info = new CommonCoinAwardElem.AnswerInfo();
                info.setCombo_num(1);
                coinElem.setAnswer_info(info);
                new ScBonusCoinDialog(LiveCommonHelper.getAppContext(), new BaseBonusDialog.Model(coinElem)).dismissBonus();
            }
        }

    }

    /**
     * First position previewed during the current drag, as a String, sent with the drag-end
     * statistic.
     */
    private String processTime;

    /**
     * Seek target in seconds, set by command 1306 and used once on the first progress event. A
     * value of 0 means no target.
     */
    private int pendingSeekProgress;

    /**
     * Screenshot statistic. onActivate starts its listener and onDeactivate stops it.
     */
    private ActionScreenshot screenshotAction = SszStatisticsManager.Screenshot()
            .setEventClass("replay")
            .setEventName("replay_screenshot");

    /**
     * Feeds sensor rotations to onOrientationChanged while listening, which runs from onEnter to
     * onLeave.
     */
    private ScreenRotateHelper rotateHelper;
    private PrerogativeHelper prerogativeHelper;

    /**
     * Creates the local server and the helpers. The body view and its player come later, through
     * createBodyView.
     */
    public ScreenLivePlayback(Context context, IObserver router) {
        super(context, router);
        this.m3u8Server = new M3U8HttpServer();
        rotateHelper = new ScreenRotateHelper(context, this);
        prerogativeHelper = new PrerogativeHelper(context);
        // Stores the context in LiveCommonHelper, where showVoteFeedback reads it for the bonus
        // dialog.
        LiveCommonHelper.setAppContext(context);
    }

    /**
     * Switches to full-screen landscape, starts rotation tracking, keeps the screen on, forces the
     * content view's height to match its parent, and starts the minute timer.
     */
    @Override
    public void onEnter() {

        super.onEnter();

        SystemBarCompat.enterFullScreen((Activity) getContext());
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        rotateHelper.startListening();
        contentView.setKeepScreenOn(true);

        //修改高度
        ViewGroup.LayoutParams layoutParams = ((Activity) getContext()).findViewById(android.R.id.content).getLayoutParams();
        // Changes the height and requests a layout only when it is not already MATCH_PARENT.
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((Activity) getContext()).findViewById(android.R.id.content).requestLayout();
        }
        //加一个定时器
        onDisconnected();
    }

    /**
     * Runs in this order: the player is released, progress is saved from the stored position and
     * duration, the local server stops, live dialogs close, and the timer shuts down.
     */
    @Override
    public void onLeave() {
        super.onLeave();
        SystemBarCompat.exitFullScreen((Activity) getContext());
        rotateHelper.stopListening();
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        contentView.setKeepScreenOn(false);
        contentView.mLiveRoomTitleView.hide();
        contentView.releasePlayer();
        contentView.saveWatchProgress();
        m3u8Server.stop();
        // Dismisses every dialog registered under DialogGroup.Live.
        DialogManager.getInstance().dismissByClass(DialogGroup.Live.class);
        addExtraView();
    }

    /**
     * Tags the session and the screenshot statistic with the lesson id, records the page view and
     * sends message 3902.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        prerogativeHelper.setSessionName(StateLivePlayback.clazzPlanId);
        screenshotAction.setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                .allowUpload(true)
                .onStartListener(activity);

        SszStatisticsManager.Page()
                .setEventClass("replay")
                .setEventName("replay_room")
                .setKey3("clazz_plan_id", StateLivePlayback.clazzPlanId)
                .record();
        observer.handleMessage(3902, null, null);
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        screenshotAction.onStopListener();
    }

    /**
     * Every command goes to the content view, whose return value says whether it was handled.
     */
    @Override
    public boolean receiveCommand(int key, IContainer data, IContainer result) {
        return contentView.receiveCommand(key, data, result);
    }

    /**
     * This screen supplies only a body view; the status bar, action bar and bottom bar factories
     * return null.
     */
    @Override
    public View createStatusBarView() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    /**
     * Builds the single ContentView that all other methods use.
     */
    @Override
    public ViewGroup createBodyView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public int getPadeId() {
        return 94477;
    }

    /**
     * Applies the sensor orientation only while the lock is off.
     */
    @Override
    public void onOrientationChanged(int screenOrientation) {
        if (!screenLocked) {
            ((Activity) getContext()).setRequestedOrientation(screenOrientation);
        }
    }

    /**
     * Interaction window shared by the dispatchers and hideExpiredWidgets. The vote-style
     * dispatchers store epoch milliseconds and dispatchInteractionEvents stores playback seconds;
     * only the last writer counts.
     */
    public Timebean timeWindow = new Timebean();

    class Timebean {
        long startTime;
        long endTime;
    }

    /**
     * Schedules a tick every minute after a one-minute delay. The executor is reused if one
     * already exists.
     */
    private void onDisconnected() {
        if (timerExecutor == null) {
            timerExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        timerExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Each tick is posted to the main looper. There it increments minuteCount and
                // sends message 1804 with the count under key 82, so the observer is only called
                // from the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        minuteCount++;
                        Cargo data = Cargo.create();
                        data.put(82, Integer.valueOf(minuteCount));
                        observer.handleMessage(1804, data, null);
                        data.clear();
                    }
                });

            }
        }, 1, 1, TimeUnit.MINUTES);

    }

    /**
     * Stops the ticker at once and drops it, so the next onEnter creates a fresh executor.
     */
    private void addExtraView() {
        if (timerExecutor != null && !timerExecutor.isShutdown()) {
            timerExecutor.shutdownNow();
        }
        timerExecutor = null;
    }
}
