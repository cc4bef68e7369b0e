/*
 * Runs the replay-room state as a process-wide singleton: doStartState reads the class plan id and
 * replay mode from the enter arguments, shows ScreenLivePlayback and loads the cached replay bean
 * before asking the server for a fresh copy. Once a class plan is applied, the state enters the
 * chat room, pulls filtered chat logs and pushes data to the screen as numbered commands such as
 * 1300, 1301 and 1308. handleCommand turns the screen's numbered commands into network calls for
 * votes, multitests, watch progress and small-class events, and the replies come back as further
 * commands or dialogs. clazzPlan, replayData and the static clazzPlanId and replayMode are shared
 * by all these callbacks, and doEnterState clears them all when the replay is left.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.custom.MultitestCoinRewardElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.main.dialog.MultiVoteRewardDialog;
import com.zy.zxx.module.main.dialog.ReplaySignInDialog;
import com.zy.zxx.module.main.screen.liveroom.helper.BonusHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.main.screen.playback.ScreenLivePlayback;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.ScReplayInteractionEvent;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.RetryWithDelay;
import com.zy.zxx.service.net.bean.ChatLogs;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.PlayBackMulitest;
import com.zy.zxx.service.net.bean.ReplayAnswerBean;
import com.zy.zxx.service.net.bean.ReplayTimeLogBean;
import com.zy.zxx.service.net.bean.ReplayVoteResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.VoteResultBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Shared state lives in fields rather than being passed along: replayData and clazzPlan are filled
 * by the load path and read by every later request, so most handlers do nothing until
 * applyReplayData has run.
 */
public class StateLivePlayback extends State implements PermissionRequestTarget {
    /**
     * Every PatchProxy.proxy call in this class passes this field; when a call reports
     * isSupported, the method returns that result at once and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Built on the first call to getInstance and reused afterwards, so field values outlive one
     * replay session unless doEnterState clears them.
     */
    private static StateLivePlayback instance = null;

    /**
     * The whole replay bean, taken from the cache or the server; markWatchedAll, markSignedIn and
     * updateMyVote change it and write it back under "replay_" plus clazzPlanId.
     */
    private LiveReplayBean replayData;

    /**
     * Assigned only in applyReplayData; while it is null, enterReplay, exitReplay, uploadTimeLog
     * and fetchChatLogs return without any request, because each needs its chat room id.
     */
    private LiveReplayBean.DataBean.ClazzPlanBean clazzPlan;

    /**
     * Taken from enter key 140 and forwarded as command 1306 once replay data is applied, only
     * when it is non-empty.
     */
    private String sourceTag;

    /**
     * Public and static, so other classes can read the current plan id; it forms the cache key and
     * is sent with the replay, vote and completion requests.
     */
    public static String clazzPlanId;

    /**
     * Read from enter key 148 and reset to 0 whenever key 13 arrives; the value 2 makes this state
     * fetch small-class events, drop the plan's votes and skip sign-in cards.
     */
    public static int replayMode;

    private StateLivePlayback() {
    }

    /**
     * Lazily creates the single instance; later calls return the same object, including any fields
     * left from an earlier session.
     */
    public static StateLivePlayback getInstance() {
        PatchProxyResult $result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7753, new Class[0], StateLivePlayback.class);
        if ($result.isSupported) {
            return (StateLivePlayback) $result.result;
        }

        if (null == instance) {
            instance = new StateLivePlayback();
        }

        return instance;
    }

    /**
     * Acts as the teardown of this state: the receiver is disabled first, exitReplay runs while
     * clazzPlan still holds the chat room id, and the quit event is recorded before clazzPlanId is
     * nulled so the event still carries the id.
     */
    @Override
    public void doExitState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer enterArgs, IContainer backArgs) {
        if (PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, state, enterArgs, backArgs}, this, patchRedirect, false, 7754, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }

        sendResult(iCommandReceiver, false);

        // 离开回放时结束回放
        exitReplay();

        // 最后返回时统一上报一次事件
        SszStatisticsManager.Click()
                .setEventClass("replay")
                .setEventName("replay_room_quit")
                .setKey3("clazz_plan_id", clazzPlanId)
                .record();

        // Resetting the statics and timeLogId means the next doStartState cannot inherit a plan
        // id, mode or time-log id from this session.
        clazzPlanId = null;
        clazzPlan = null;
        replayData = null;
        replayMode = 0;
        timeLogId = null;

        // Called last, after every use of the replay data above.
        LiveCommonHelper.clearAppContext();
    }

    @Override
    public void doPauseState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer enterArgs, IContainer backArgs) {

    }

    /**
     * Reads the enter arguments, shows the screen and starts the asynchronous load; an empty
     * clazzPlanId ends the state at once through finish.
     */
    @Override
    public void doEnterState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer enterArgs, IContainer backArgs) {
        if (PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, state, enterArgs, backArgs}, this, patchRedirect, false, 7755, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }

        // Key 13 carries the plan id; replayMode is reset to 0 before key 148 is read, so a mode
        // from an earlier entry never carries over when key 148 is absent.
        if (enterArgs != null && enterArgs.containsKey(13)) {
            clazzPlanId = (String) enterArgs.get(13);
            replayMode = 0;
            if (enterArgs.containsKey(148)) {
                replayMode = (int) enterArgs.get(148);
            }
        }

        if (enterArgs != null && enterArgs.containsKey(140)) {
            sourceTag = (String) enterArgs.get(140);
        }

        // The screen is shown before the load starts; the load results are observed on the main
        // thread, so they arrive only after this method has returned.
        openScreen(ScreenLivePlayback.class, enterArgs);

        if (!TextUtils.isEmpty(clazzPlanId)) {
            loadReplayFromStorage();

            // Mode 2 also fetches the small-class interaction events, which come back as command
            // 1310.
            if (replayMode == 2) {
                fetchScReplayEvents();
            }

        } else {
            exit();
        }
    }

    @Override
    public void doResumeState(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer enterArgs, IContainer backArgs) {

    }


    /**
     * Maps numbered commands from the screen to network calls and dialogs; every listed case
     * counts as handled, and only unknown commands reach the superclass.
     */
    @Override
    public boolean handleCommand(ICommandReceiver iCommandReceiver, StateManager stateManager, int cmd, IContainer args, IContainer extra) {
        PatchProxyResult $result = PatchProxy.proxy(new Object[]{iCommandReceiver, stateManager, new Integer(cmd), args, extra}, this, patchRedirect, false, 7756, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if ($result.isSupported) {
            return (Boolean) $result.result;
        }

        // Set to false only in the default branch, so the superclass sees only commands this
        // switch does not list.
        boolean ret = true;

        switch (cmd) {
            case 8:
                enterReplay();
                break;

            case 15:
                exitReplay();
                break;

            // Key 31 holds a start time as a long; the chat logs are fetched again from that time,
            // and nothing happens until clazzPlan is set.
            case 1800:
                if (args != null && args.containsKey(31)) {
                    fetchChatLogs((long) args.get(31));
                }
                break;

            case 1801:
                completeWatch();
                break;

            // Needs keys 14 and 15 for the vote id and answer; key 115 decides whether the vote
            // result and bonus popup follow a successful vote.
            case 1802:
                if (args != null && args.containsKey(14) && args.containsKey(15)) {
                    doVote((String) args.get(14), (String) args.get(15), (boolean) args.get(115));
                }
                break;

            // Key 82 is the playback time passed to uploadTimeLog.
            case 1804:
                if (args != null && args.containsKey(82)) {
                    uploadTimeLog((int) args.get(82));
                }
                break;

            // Key 4 is the user's answer; when it is absent, null is passed on and the later
            // equals check in fetchVoteResult yields false.
            case 1805:
                if (args != null && args.containsKey(14)) {
                    fetchVoteResult((String) args.get(14), (String) args.get(4));
                }
                break;

            // Only the id from key 109 and the answer list from key 4 are used further; answers
            // are submitted only when key 110 is true, so the reward dialog and report never show
            // otherwise.
            case 1806:
                if (args != null && args.containsKey(109) && args.containsKey(14)
                        && args.containsKey(15) && args.containsKey(4)) {

                    int multitestId = (int) args.get(109);
                    int multitestScore = (int) args.get(14);
                    String multitestExtra = (String) args.get(15);
                    boolean needShare = (boolean) args.get(110);
                    List<MultiVotingBean.Test.QuestionBean> answers = (List<MultiVotingBean.Test.QuestionBean>) args.get(4);
                    if (needShare) {
                        submitAnswers(multitestId, answers);
                    }
                }
                break;

            case 1803:
                markSignedIn();
                break;

            // Consumed with no action, so the superclass never receives command 28.
            case 28:
                break;

            // Key 14 holds the vote id as a String; a non-numeric value makes Integer.parseInt
            // throw, which is caught and printed, so no request is sent.
            case 1811:
                if (args.containsKey(14)) {
                    try {
                        fetchScReplayVoteInfo(Integer.parseInt((String) args.get(14)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Replies at once with command 2606, carrying under key 132 whether the stored user
            // preferences have eye protection on.
            case 3902:
                Cargo outArgs = Cargo.create();
                outArgs.put(132,
                        Boolean.valueOf(StorageService.getInstance().getUserPreferences().isEyeProtectionMode()));
                sendCommand(2606, outArgs, null);

                break;

            // Requests speaker vote results with the vote id from key 14 and the constant 2; the
            // data comes back as command 1307 and failures show the server message.
            case 1808:
                if (args != null && args.containsKey(14)) {
                    final String voteId = String.valueOf(args.get(14));
                    NetService.getInstance().getBusinessService()
                            .getSpeakVoteResults(voteId, 2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetworkSubscriber(receiver) {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(@NonNull ResultBean resultBean) {
                                    onSpeakerResult((SpeakerResultBean) resultBean);
                                }

                                public void onSpeakerResult(@NonNull SpeakerResultBean bean) {
                                    if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7776, new Class[]{SpeakerResultBean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    Cargo outArgs = Cargo.create();
                                    // The vote id is written into the response data before
                                    // sending, so whoever receives command 1307 gets the id
                                    // together with the result.
                                    bean.getData().setVoteId(String.valueOf(voteId));
                                    outArgs.put(4, bean.getData());
                                    StateLivePlayback.this.sendCommand(1307, outArgs, null);
                                    outArgs.clear();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7777, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    showToastTip(message);
                                }
                            });
                }
                break;

            // Opens the sign-in dialog with the current plan id under key 13; a null clazzPlanId
            // is passed as is.
            case 1809:
                Cargo cargo = Cargo.create();
                cargo.put(13, clazzPlanId);
                closeScreen(ReplaySignInDialog.class, cargo);
                break;

            // Works like 1808 for conversation vote results and replies with command 1309.
            case 1810:
                if (args != null && args.containsKey(14)) {
                    final String conVoteId = String.valueOf(args.get(14));
                    NetService.getInstance().getBusinessService()
                            .getConversationVoteResults(String.valueOf(conVoteId), 2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetworkSubscriber(receiver) {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(@NonNull ResultBean resultBean) {
                                    onConversationResult((ConversationTestBean) resultBean);
                                }

                                public void onConversationResult(@NonNull ConversationTestBean bean) {
                                    if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7788, new Class[]{ConversationTestBean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    Cargo outArgs = Cargo.create();
                                    // The id is stamped onto the data here as well, so the
                                    // receiver of 1309 gets it along with the result.
                                    bean.getData().setVoteId(String.valueOf(conVoteId));
                                    outArgs.put(4, bean.getData());
                                    StateLivePlayback.this.sendCommand(1309, outArgs, null);
                                    outArgs.clear();

                                }

                                @Override
                                public void onFail(int code, String message) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7789, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    showToastTip(message);

                                }
                            });
                }
                break;

            default:
                ret = false;
                break;
        }

        // Short-circuit evaluation calls the superclass only when ret is false.
        return ret || super.handleCommand(iCommandReceiver, stateManager, cmd, args, extra);
    }

    /**
     * Server-side id of this session's time log; it is null until the first successful
     * uploadTimeLog and is sent with each later upload, then reset in doEnterState.
     */
    private Integer timeLogId;

    /**
     * Builds a ReplayAnswerBean from the chosen options, submits it, then shows the coin reward
     * dialog and sends the rank report as command 1305.
     */
    private void submitAnswers(int multitestId, List<MultiVotingBean.Test.QuestionBean> answers) {
        if (PatchProxy.proxy(new Object[]{new Integer(multitestId), answers}, this, patchRedirect, false, 7757, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }

        ReplayAnswerBean replayAnswerBean = new ReplayAnswerBean();
        replayAnswerBean.setMultitest_id(multitestId);

        // Each answer is keyed by its question id as a string, with the question's selectedOption
        // as the value.
        for (MultiVotingBean.Test.QuestionBean questionBean : answers) {
            replayAnswerBean.getMultitest_answers().addProperty(String.valueOf(questionBean.getId()), questionBean.selectedOption);
        }

        NetService.getInstance().getBusinessService().submitMulitest(replayAnswerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onPlaybackMulitest((PlayBackMulitest) resultBean);
                    }

                    public void onPlaybackMulitest(@NonNull PlayBackMulitest bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7790, new Class[]{PlayBackMulitest.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        //显示奖励
                        Cargo rewardCargo = Cargo.create();
                        // Combo is always 0 here; a missing coin reward counts as 0 coins instead
                        // of failing.
                        MultitestCoinRewardElem multitestCoinRewardElem = new MultitestCoinRewardElem();
                        multitestCoinRewardElem.setCombo(0);

                        if (bean.getData().getCoinReward() == null) {
                            multitestCoinRewardElem.setCoin(0);
                        } else {
                            multitestCoinRewardElem.setCoin(bean.getData().getCoinReward().getNum());
                        }
                        multitestCoinRewardElem.setCorrectCount(bean.getData().getCorrect_count());
                        // Correct rate is correct count over answer count in float: with 3 correct
                        // out of 4 answers it is 3 / 4 = 0.75; an empty answer list gives NaN or
                        // Infinity in float division rather than an exception.
                        multitestCoinRewardElem.setCorrectRate(bean.getData().getCorrect_count() * 1.0f / answers.size() * 1.0f);

                        rewardCargo.put(4, multitestCoinRewardElem);
                        StateLivePlayback.this.closeScreen(MultiVoteRewardDialog.class, rewardCargo);
                        rewardCargo.clear();

                        // The rank report is sent after the reward dialog is shown, using the same
                        // response bean.
                        showMultitestReport(bean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7791, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }
                });
    }

    /**
     * Copies student rank, team rank and the question answers into a MultitestReportBean.Data and
     * sends it as command 1305 under key 4.
     */
    private void showMultitestReport(PlayBackMulitest bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7758, new Class[]{PlayBackMulitest.class}, Void.TYPE).isSupported) {
            return;
        }

        Cargo mulitestReportRank = Cargo.create();
        MultitestReportBean.Data multiRankData = new MultitestReportBean.Data();
        multiRankData.setStudentRank(bean.getData().getStudent_rank());
        multiRankData.setTeamRank(bean.getData().getTeam_rank());
        multiRankData.setPlayBackAnswer(bean.getData().getQuestion_answers());
        mulitestReportRank.put(4, multiRankData);
        sendCommand(1305, mulitestReportRank, null);
        mulitestReportRank.clear();
    }


    /**
     * Tells the server the user entered the replay chat room; the call is skipped while clazzPlan
     * is null, success is ignored and failure shows the server message.
     */
    private void enterReplay() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7759, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (clazzPlan == null) {
            return;
        }

        NetService.getInstance().getBusinessService()
                .enterReplay(clazzPlan.getChatRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7792, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {

                    }
                });
    }

    /**
     * Counterpart of enterReplay for the same chat room id; with clazzPlan null no request is
     * made, which is why doEnterState calls it before clearing clazzPlan.
     */
    private void exitReplay() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7760, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (clazzPlan == null) {
            return;
        }

        NetService.getInstance().getBusinessService()
                .exitReplay(clazzPlan.getChatRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7793, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {

                    }
                });

    }

    /**
     * Marks the replay as fully watched in memory and writes the whole bean to the cache; nothing
     * happens when no replay data is loaded.
     */
    private void markWatchedAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7761, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (replayData != null && replayData.getData() != null) {
            replayData.getData().setHasWatchAll(true);
            saveReplayToStorage(replayData);
        }

    }

    /**
     * Same pattern as markWatchedAll for the sign-in flag, so a later load from cache knows the
     * user has signed in and dispatchCards sends no cards.
     */
    private void markSignedIn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7762, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (replayData != null && replayData.getData() != null) {
            replayData.getData().setHasSignIn(true);
            saveReplayToStorage(replayData);
        }
    }

    /**
     * Records locally that the user voted: the first vote whose id matches gets an empty
     * MyVotesBean as a marker, then the plan is stored back into replayData and cached.
     */
    private void updateMyVote(String voteId) {
        if (PatchProxy.proxy(new Object[]{voteId}, this, patchRedirect, false, 7763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (clazzPlan != null) {
            // voteId must be numeric; Integer.parseInt throws NumberFormatException for any other
            // text.
            int voteIdInt = Integer.parseInt(voteId);
            for (LiveReplayBean.DataBean.ClazzPlanBean.VotesBean votesBean : clazzPlan.getVotes()) {
                if (votesBean.getId() == voteIdInt) {

                    LiveReplayBean.DataBean.ClazzPlanBean.VotesBean.MyVotesBean myVotesBean = new LiveReplayBean.DataBean.ClazzPlanBean.VotesBean.MyVotesBean();
                    votesBean.setMyVote(myVotesBean);
                    break;
                }
            }

            // Runs even when no vote matched, so the cache is rewritten either way.
            replayData.getData().setClazzPlan(clazzPlan);
            saveReplayToStorage(replayData);
        }
    }


    /**
     * @param showBonus - 直播回放中弹出投票不显示正确答案
     */
    private void doVote(final String voteId, final String answer, final boolean showBonus) {
        if (PatchProxy.proxy(new Object[]{voteId, answer, new Byte(showBonus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7764, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Sends the vote through RetryWithDelay; on success the vote is cached and reported as
        // command 1303, and only when showBonus is true are the result and bonus popup fetched and
        // shown.
        NetService.getInstance().getBusinessService().
                replayDoVote(voteId, answer)
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onReplayVoteResult((ReplayVoteResultBean) resultBean);
                    }

                    public void onReplayVoteResult(@NonNull ReplayVoteResultBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7794, new Class[]{ReplayVoteResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // 本地Cache投票结果
                        updateMyVote(voteId);

                        // Command 1303 carries the vote id under key 14 and is sent whether or not
                        // the bonus is shown.
                        Cargo cargo = Cargo.create();
                        cargo.put(14, voteId);
                        StateLivePlayback.this.sendCommand(1303, cargo, null);
                        cargo.clear();

                        // With showBonus false the flow ends here, so neither the vote result nor
                        // the bonus popup appears.
                        if (!showBonus) {
                            return;
                        }

                        // The result request and the bonus popup both start from the same reply;
                        // the popup uses the vote response, while the result arrives later as
                        // command 1304.
                        fetchVoteResult(voteId, answer);

                        //弹出结果
                        BonusHelper.showReplayVoteResult(bean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7795, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }
                });
    }

    /**
     * Fetches the vote's result for the current clazzPlanId, adds the user's answer and whether it
     * matched, and sends it as command 1304 under key 100.
     */
    private void fetchVoteResult(String voteId, String answer) {
        if (PatchProxy.proxy(new Object[]{voteId, answer}, this, patchRedirect, false, 7765, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        NetService.getInstance().getBusinessService().
                getVoteResult(clazzPlanId, voteId)
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onVoteResult((VoteResultBean) resultBean);
                    }

                    public void onVoteResult(@NonNull VoteResultBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7796, new Class[]{VoteResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        Cargo outArgs = Cargo.create();
                        VoteResultElem voteResultElem = bean.getData();
                        voteResultElem.userAnswer = answer;
                        // Correctness is a plain string match with the server answer: server "B"
                        // and answer "B" give true, answer "C" gives false, and a null answer
                        // always gives false.
                        voteResultElem.setCorrect(voteResultElem.getAnswer().equals(answer));
                        outArgs.put(100, voteResultElem);
                        StateLivePlayback.this.sendCommand(1304, outArgs, null);
                        outArgs.clear();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7797, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }
                });
    }

    /**
     * Reports the replay as completed for the current plan id; on success the local bean is marked
     * watched and the screen is told with command 1302.
     */
    private void completeWatch() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7766, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NetService.getInstance().getBusinessService().
                replayCompleteWatch(clazzPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        if (PatchProxy.proxy(new Object[]{resultBean}, this, patchRedirect, false, 7798, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        markWatchedAll();
                        StateLivePlayback.this.sendCommand(1302, (IContainer) null, (IContainer) null);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7799, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }
                });

    }

    /**
     * Uploads the playback time for this chat room; each success stores the returned log id. Only
     * completeWatch marks the bean watched.
     */
    private void uploadTimeLog(int playbackTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(playbackTime)}, this, patchRedirect, false, 7767, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (clazzPlan == null) {
            return;
        }

        // The first upload sends a null timeLogId; the id returned then makes later uploads in the
        // same session refer to that log.
        NetService.getInstance().getBusinessService().replayTimeLog(clazzPlan.getChatRoomId(), playbackTime, timeLogId, "Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onTimeLogSaved((ResponseBody<ReplayTimeLogBean>) resultBean);
                    }

                    public void onTimeLogSaved(@NonNull ResponseBody<ReplayTimeLogBean> bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7800, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A reply without data keeps the previous id.
                        if (bean.data != null) {
                            timeLogId = bean.data.getId();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7801, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }
                });
    }

    /**
     * Reads the cached bean on an io thread, then on the main thread shows it if it holds a class
     * plan, and in every case where a bean loads asks the server for a fresh copy.
     */
    private void loadReplayFromStorage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7768, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The key "replay_" plus clazzPlanId must match the one saveReplayToStorage writes.
        addSubscription(Observable.just("replay_" + clazzPlanId)
                .map(new Func1<String, LiveReplayBean>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public LiveReplayBean call(String s) {
                        return readReplay(s);
                    }

                    public LiveReplayBean readReplay(String key) {
                        PatchProxyResult $result = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 7779, new Class[]{String.class}, LiveReplayBean.class);
                        if ($result.isSupported) {
                            return (LiveReplayBean) $result.result;
                        }

                        String replayBeanJson = StorageService.getInstance().getCacheFileService().readString(key);

                        // An empty or missing cache entry yields a fresh LiveReplayBean instead of
                        // null, so the chain keeps going to onReplayLoaded.
                        if (TextUtils.isEmpty(replayBeanJson)) {
                            return new LiveReplayBean();
                        }

                        return CustomGson.getInstance().fromJson(replayBeanJson, LiveReplayBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onNext(Object obj) {
                        onReplayLoaded((LiveReplayBean) obj);
                    }

                    public void onReplayLoaded(LiveReplayBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7778, new Class[]{LiveReplayBean.class}, Void.TYPE).isSupported) {
                            return;

                        }

                        // A null bean or one that is not ok stops here, and in that case
                        // fetchLiveReplay is never called.
                        if (bean == null || !bean.isOk()) {
                            return;
                        }

                        replayData = bean;
                        LiveReplayBean.DataBean dataBean = bean.getData();

                        // Worked case: a cached bean with a class plan gives applyData true, so
                        // the cache is shown now and fetchLiveReplay(false) only refreshes the
                        // cache; without a plan, nothing is shown and fetchLiveReplay(true)
                        // applies the server copy.
                        boolean applyData = true;

                        if (dataBean == null || dataBean.getClazzPlan() == null) {
                            applyData = false;
                        }

                        fetchLiveReplay(!applyData);
                        applyReplayData(dataBean, applyData);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }), true);
    }

    /**
     * Shows a class plan: stores it, starts the chat log fetch, sends it to the screen as command
     * 1300, sends cards and enters the chat room; with applyData false it does nothing.
     */
    private void applyReplayData(LiveReplayBean.DataBean dataBean, boolean applyData) {
        if (PatchProxy.proxy(new Object[]{dataBean, new Byte(applyData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7769, new Class[]{LiveReplayBean.DataBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!applyData) {
            return;
        }

        // clazzPlan must be set before fetchChatLogs and enterReplay, since both return early
        // while it is null.
        clazzPlan = dataBean.getClazzPlan();
        clazzPlan.hasWatchAll = dataBean.isHasWatchAll();
        fetchChatLogs(clazzPlan.getRealStartTime());

        // In mode 2 the votes are removed from the same plan object that dataBean holds, before
        // command 1300 sends dataBean, so the screen never receives them.
        if (replayMode == 2) {
            clazzPlan.setVotes(null);
        }

        // Commands 1300 and 1306 go straight to commandReceiver and are skipped when no receiver
        // is attached.
        if (receiver != null) {
            Cargo cargo = Cargo.create();
            cargo.put(4, dataBean);
            receiver.receiveCommand(1300, cargo, null);
            cargo.clear();

            if (!TextUtils.isEmpty(sourceTag)) {
                Cargo cargoSourceTag = Cargo.create();
                cargoSourceTag.put(140, sourceTag);
                receiver.receiveCommand(1306, cargoSourceTag, null);
                cargoSourceTag.clear();
            }
        }

        // Cards are sent only outside mode 2, and dispatchCards itself sends them only if the user
        // has not signed in.
        if (replayMode != 2) {
            dispatchCards(dataBean);
        }

        enterReplay();
    }

    /**
     * Serializes the bean with CustomGson and writes it to the cache file on an io thread; errors
     * are dropped and the result is ignored, so a failed write never reaches the user.
     */
    private void saveReplayToStorage(LiveReplayBean replayBean) {
        if (PatchProxy.proxy(new Object[]{replayBean}, this, patchRedirect, false, 7770, new Class[]{LiveReplayBean.class}, Void.TYPE).isSupported) {
            return;
        }

        final String storageKey = "replay_" + clazzPlanId;
        addSubscription(Observable.just(replayBean)
                .map(new Func1<LiveReplayBean, Boolean>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Boolean call(LiveReplayBean liveReplayBean) {
                        return serializeReplay(liveReplayBean);
                    }

                    public Boolean serializeReplay(LiveReplayBean replayBean) {
                        PatchProxyResult $result = PatchProxy.proxy(new Object[]{replayBean}, this, patchRedirect, false, 7780, new Class[]{LiveReplayBean.class}, Boolean.class);
                        if ($result.isSupported) {
                            return (Boolean) $result.result;
                        }

                        // The key is built from clazzPlanId when the save is requested, not when
                        // the map runs on the io thread.
                        String key = storageKey;
                        String value = CustomGson.getInstance().toJson(replayBean);

                        StorageService.getInstance().getCacheFileService().writeBytes(value.getBytes(), key);

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Left empty on purpose: a failed write ends here silently.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object obj) {
                        onSaved((Boolean) obj);
                    }

                    public void onSaved(Boolean saved) {
                    }
                }), true);
    }

    /**
     * @param applyData - 是否应用服务端数据
     */
    private void fetchLiveReplay(boolean applyData) {
        if (PatchProxy.proxy(new Object[]{new Byte(applyData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7771, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Fetches the replay from the server for clazzPlanId; any reply with a class plan replaces
        // replayData and the cache, but is shown only when applyData is true.
        addSubscription(NetService.getInstance().getBusinessService()
                .getLiveReplay(clazzPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onLiveReplay((LiveReplayBean) resultBean);
                    }

                    public void onLiveReplay(@NonNull LiveReplayBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7781, new Class[]{LiveReplayBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // replayData is replaced even when applyData is false, so later
                        // markWatchedAll or updateMyVote calls change the server copy, not the
                        // cached one.
                        replayData = bean;
                        LiveReplayBean.DataBean dataBean = replayData.getData();
                        // A reply without a class plan shows an error toast and finishes the
                        // state, even if a cached plan is already on screen.
                        if (dataBean == null || dataBean.getClazzPlan() == null) {
                            showToastTip("获取数据失败");
                            StateLivePlayback.this.exit();
                        } else {
                            // When applyData is false applyReplayData returns at once, so the
                            // screen keeps the cached plan while the newer server copy is still
                            // cached for next time.
                            applyReplayData(dataBean, applyData);
                            saveReplayToStorage(bean);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7782, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showToastTip(message);
                    }
                }), true);
    }

    /**
     * Sends the sign-in cards as command 1308 only while the user has not signed in; markSignedIn
     * sets that flag.
     */
    private void dispatchCards(LiveReplayBean.DataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, patchRedirect, false, 7772, new Class[]{LiveReplayBean.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!dataBean.isHasSignIn()) {
            Cargo cargo = Cargo.create();
            cargo.put(4, dataBean.getCards());
            receiver.receiveCommand(1308, cargo, null);
            cargo.clear();
        }
    }

    /**
     * Requests chat logs for the plan's chat room from startTime, filters them on the io thread
     * and sends the kept entries to the screen as command 1301.
     */
    private void fetchChatLogs(long startTime) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime)}, this, patchRedirect, false, 7773, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (clazzPlan == null) {
            return;
        }

        addSubscription(NetService.getInstance().getBusinessService()
                .getChatLogs(clazzPlan.getChatRoomId(), startTime, 150)
                .map(new Func1<Response<ChatLogs>, Response<ChatLogs>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Response<ChatLogs> call(Response<ChatLogs> chatLogsResponse) {
                        return filterChatLogs(chatLogsResponse);
                    }

                    public Response<ChatLogs> filterChatLogs(Response<ChatLogs> clResponse) {
                        PatchProxyResult $result = PatchProxy.proxy(new Object[]{clResponse}, this, patchRedirect, false, 7785, new Class[]{Response.class}, Response.class);
                        if ($result.isSupported) {
                            return (Response<ChatLogs>) $result.result;
                        }

                        // 过滤学生对话
                        if (clResponse.body().getData() == null
                                || clResponse.body().getData().getChatLogs() == null
                                || clResponse.body().getData().getChatLogs().isEmpty()
                                || StateLivePlayback.this.receiver == null) {
                            // With no data, no log list, an empty list or no command receiver, the
                            // response goes on unfiltered.
                            return clResponse;
                        }

                        // Collects the kept entries; the response's own list is replaced with it
                        // at the end.
                        List<ChatLogs.DataBean.ChatLogsBean> list = new ArrayList<>();

                        for (ChatLogs.DataBean.ChatLogsBean chatLogsBean : clResponse.body().getData().getChatLogs()) {
                            // 过滤敏感消息
                            if (chatLogsBean.getIsSensitive() != null && chatLogsBean.getIsSensitive() == 1) {
                                continue;
                            }

                            // Each sender is matched against account names built from
                            // ConstDef.imPrefix plus the teacher, tutor or student id.
                            String msgFromAccount = chatLogsBean.getFromAccount();

                            String userName = null;
                            LiveReplayBean.DataBean.ClazzPlanBean.TutorBean tutor = clazzPlan.getTutor();
                            TextMessage.TextType textType = TextMessage.TextType.NORMAL;

                            // Teacher messages are kept at once; they set userName and then stop
                            // at the tutor-only check below, so they are kept even without a body.
                            if (msgFromAccount.equals(ConstDef.imPrefix + clazzPlan.getTeacherId())) {
                                userName = clazzPlan.getTeacherName();
                                list.add(chatLogsBean);
                                textType = TextMessage.TextType.TEACHER;
                            } else if (tutor != null && msgFromAccount.equals(ConstDef.imPrefix + tutor.getId())) {
                                // Tutor messages are not kept yet; they must pass the body and
                                // team checks below.
                                userName = tutor.getUsername();
                                textType = TextMessage.TextType.TUTOR;
                            } else {
                                // A student message is added once for each matching entry whose
                                // student is non-null, and userName stays null.
                                for (LiveReplayBean.DataBean.ClazzPlanBean.StudentUsernameBean studentUsernameBean : clazzPlan.getStudentUsernames()) {
                                    if (msgFromAccount.equals(ConstDef.imPrefix + studentUsernameBean.getStudentId())
                                            && studentUsernameBean.getStudent() != null) {
                                        list.add(chatLogsBean);
                                    }
                                }
                            }

                            // Senders matched as neither teacher nor tutor stop here, so student
                            // messages keep only their earlier addition and unknown senders are
                            // dropped.
                            if (userName == null) {
                                continue;
                            }

                            if (chatLogsBean.getMsgBody() == null || chatLogsBean.getMsgBody().isEmpty()) {
                                continue;
                            }

                            // 辅导老师的消息只保留发给本组的评语
                            if (textType != TextMessage.TextType.TUTOR) {
                                // Only tutor messages go on past this point.
                                continue;
                            }

                            // A kept tutor message needs at least a text element first and a
                            // custom element second.
                            if (chatLogsBean.getMsgBody().size() < 2) {
                                continue;
                            }

                            ChatLogs.DataBean.ChatLogsBean.MsgBodyBean textBody = chatLogsBean.getMsgBody().get(0);
                            ChatLogs.DataBean.ChatLogsBean.MsgBodyBean customBody = chatLogsBean.getMsgBody().get(1);

                            // The element type strings must match exactly; any other order or type
                            // drops the message.
                            if (!textBody.getMsgType().equals("TIMTextElem")
                                    || !customBody.getMsgType().equals("TIMCustomElem")) {
                                continue;
                            }

                            if (textBody.getMsgContent() == null || customBody.getMsgContent() == null) {
                                continue;
                            }

                            try {
                                String commentContent = textBody.getMsgContent().getText();
                                String customDataStr = (String) customBody.getMsgContent().getData();

                                // The team id is read from the "custom" object in the custom
                                // element's data; if that object is missing, optInt on null
                                // throws, and the catch below drops the message.
                                JSONObject customData = new JSONObject(customDataStr);
                                customData = customData.optJSONObject("custom");
                                // A missing team_id gives optInt's default of 0.
                                int customTeamId = customData.optInt("team_id");

                                // Only tutor comments for this plan's team are kept.
                                if (customTeamId != clazzPlan.getTeamId()) {
                                    continue;
                                }

                                list.add(chatLogsBean);
                            } catch (Exception e) {
                                // A parse failure is logged and only that message is dropped; the
                                // loop goes on.
                                Log.d("", "call: " + e.toString());
                                continue;
                            }
                        }

                        // The list inside the response is replaced in place, so the subscriber
                        // below receives only the filtered entries.
                        clResponse.body().getData().getChatLogs().clear();
                        clResponse.body().getData().getChatLogs().addAll(list);

                        return clResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber(receiver) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onChatLogs((ChatLogs) resultBean);
                    }

                    public void onChatLogs(@NonNull ChatLogs bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7783, new Class[]{ChatLogs.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The filtered log list is sent under key 4 as command 1301 straight to
                        // commandReceiver.
                        Cargo presetPlaybackCargo = Cargo.create();
                        presetPlaybackCargo.put(4, bean.getData().getChatLogs());
                        StateLivePlayback.this.receiver.receiveCommand(1301, presetPlaybackCargo, null);
                        presetPlaybackCargo.clear();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 7784, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showToastTip(message);
                    }
                }), true);
    }

    /**
     * Requests the small-class interaction events for the current plan id, used only in mode 2,
     * and sends a non-null list as command 1310.
     */
    private void fetchScReplayEvents() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7774, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        addSubscription(NetService.getInstance().getSecondaryBusinessService()
                .getScReplayScEventList(clazzPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    // This subscriber gets no command receiver, unlike the others in this class.
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onScEvents((ResponseBody<List<ScReplayInteractionEvent>>) resultBean);
                    }

                    public void onScEvents(@NonNull ResponseBody<List<ScReplayInteractionEvent>> bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7786, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A reply with null data sends nothing.
                        if (bean.data != null) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, bean.data);
                            StateLivePlayback.this.sendCommand(1310, cargo, null);
                            cargo.clear();
                        }
                    }

                    // Failures are ignored here, so no toast appears.
                    @Override
                    public void onFail(int code, String message) {

                    }
                }), true);
    }

    /**
     * Fetches one small-class vote by numeric id and sends a non-null result as command 1311;
     * failures show nothing.
     */
    private void fetchScReplayVoteInfo(int voteId) {
        if (PatchProxy.proxy(new Object[]{new Integer(voteId)}, this, patchRedirect, false, 7775, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        NetService.getInstance().getSecondaryBusinessService()
                .getScReplayVoteInfo(voteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        onVotePush((ResponseBody<VotePushElem>) resultBean);
                    }

                    public void onVotePush(@NonNull ResponseBody<VotePushElem> bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 7787, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Null data means no command is sent.
                        if (bean.data != null) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, bean.data);
                            StateLivePlayback.this.sendCommand(1311, cargo, null);
                            cargo.clear();
                        }
                    }

                    // Left empty, so a failed vote fetch is silent.
                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

}
