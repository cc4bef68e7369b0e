package com.zy.zxx.module.main.screen.liveroom;

import android.webkit.WebView;
import com.galvevio.base.web.WebComponent;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.dialog.OnlineTestDialog;
import com.zy.zxx.module.main.dialog.ClearErrorCardDialog;
import com.zy.mvvm.widget.dialog.live.PrerogativeCardAnimDialog;
import com.zy.zxx.component.OptionView;
import static com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest.enter;
import static com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest.find;
import static com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest.idleUntil;
import static com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.module.main.screen.liveroom.component.LiveDanmakuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomBottomMenuView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomShareIdeaNewView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomShareIdeaView;
import com.zy.mvvm.widget.dialog.live.AchievementDialog;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomReadAloudView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkRoleView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import io.nats.client.Connection;
import io.nats.client.Nats;
import io.nats.client.Options;

import com.zy.mvvm.widget.dialog.live.BonusCoinDialog;
import com.zy.mvvm.widget.dialog.live.BonusPraiseDialog;
import com.zy.mvvm.widget.dialog.live.DistractionTipDialog;
import com.zy.mvvm.widget.dialog.live.SignDialog;
import com.zy.zxx.module.main.dialog.ClazzPkTaskDialog;
import com.zy.zxx.module.main.dialog.RedPackagesDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.liveroom.component.ClazzPkSuspensionView;
import com.zy.zxx.module.main.screen.liveroom.component.EmoticonRainView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameReportView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomGameView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveMyNotesListView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's pushes reach a student in plan 3001's room over the room's NATS channel (a real
 * nats-server on this machine, found through the backend stand-in's NATS details), and the student
 * acts on them in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomInteractionsTest {
    /** The server the teacher speaks on, once startNatsServer has run. */
    public static String natsUrl;

    /** The running nats-server and its port, kept so that a test can drop the server and bring it back. */
    private static Process natsServer;
    private static int natsPort;

    @BeforeClass
    public static void startNatsServer() throws Exception {
        if (natsUrl != null) {
            return;
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            natsPort = socket.getLocalPort();
        }
        launchNatsServer();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> natsServer.destroy()));
        System.setProperty("backend.natsServer", "127.0.0.1:" + natsPort);
        natsUrl = "nats://zxx:classroom@127.0.0.1:" + natsPort;
    }

    /** Starts nats-server on natsPort and waits until it takes connections. */
    private static void launchNatsServer() throws Exception {
        natsServer = new ProcessBuilder("nats-server", "-a", "127.0.0.1", "-p", String.valueOf(natsPort),
                "--user", "zxx", "--pass", "classroom").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new java.io.File("target/nats-server.log"))).start();
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket probe = new java.net.Socket("127.0.0.1", natsPort)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(50);
            }
        }
    }

    /** Dialogs that put themselves away later (on a timer that outlives the test) are put away with the test, and bound buttons take clicks again. */
    @After
    public void putDialogsAway() throws Exception {
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
        // a dismissal reaches its listeners (the red packet's stops its countdown) through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // a bound button's click waits for a post on its view, which a view taken away (the talk roles) never runs
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The student leaves the room with the test: its heartbeat stops as leaving stops it (else
        // every room entered in this JVM would go on beating), and the teacher runs nothing more.
        rx.Subscription beats = ReflectionHelpers.getField(com.zy.zxx.module.main.state.StateLiveRoom.getInstance(), "heartSubscription");
        if (beats != null) {
            beats.unsubscribe();
        }
        PersonManagerTest.backend().running.clear();
    }

    /**
     * The teacher runs the activity in plan 3001's room, so that the server reports it in each
     * heartbeat: a beat that reports nothing running tells the room to close its panel.
     */
    public static void teacherRuns(String kind, java.util.Map<String, Object> entry) throws Exception {
        PersonManagerTest.backend().running.put("3001", java.util.Map.of(kind, entry));
    }

    /** The teacher sends a custom message on the subject until the condition holds. */
    public static void push(String subject, String type, String custom, java.util.function.BooleanSupplier until) throws Exception {
        idleUntil(() -> NATSManager.getInstance().getSubjects().contains(subject));
        // The teacher speaks on the server that the app's NATS connection uses (made by whichever room came first).
        Field server = NATSManager.class.getDeclaredField("serverUrl");
        server.setAccessible(true);
        String url = (String) server.get(NATSManager.getInstance());
        Connection teacher = Nats.connect(new Options.Builder().server(url.isEmpty() ? natsUrl : url).build());
        byte[] body = ("{\"type\":\"" + type + "\",\"custom\":" + custom + "}").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 10 && !until.getAsBoolean(); i++) {
            teacher.publish(subject, body);
            idleUntil(until);
        }
        teacher.close();
    }

    @Test
    public void aPushedVoteIsAnsweredAndItsResultShows() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.vote.ask.3001", "vote_push", "{\"vote_id\":\"8001\",\"vote_type\":1,\"duration\":60,\"answer\":\"B\","
                + "\"options\":[{\"key\":\"A\"},{\"key\":\"B\"},{\"key\":\"C\"},{\"key\":\"D\"}]}",
                () -> find(room.screen(), LiveRoomVotingView.class, View::isShown) != null);
        LiveRoomVotingView voting = find(room.screen(), LiveRoomVotingView.class, View::isShown);
        find(voting, TextView.class, v -> "B".contentEquals(v.getText())).performClick();
        voting.findViewById(com.zy.zxx.R.id.btn_upload).performClick();
        idleUntil(() -> find(room.screen(), LiveRoomVoteResultView.class, View::isShown) != null);

        assertTrue(find(room.screen(), LiveRoomVoteResultView.class, View::isShown) != null);
        assertFalse(voting.isShown());
        // the team's students who answered right are ranked: the student among them
        View rank = find(room.screen(), LiveRoomVoteResultView.class, View::isShown).findViewById(com.zy.zxx.R.id.student_rank_component);
        idleUntil(() -> shows(rank, "小明"));
        assertTrue(shows(rank, "小明"));
    }

    /** After a wrong answer the heartbeat brings the clear-error card, whose dialog asks the card's price (data.json: 2 coins). */
    @Test
    public void aWrongAnswerBringsTheClearErrorCardAtItsPrice() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        // the student answers vote 8001 (right: B) wrong, as the room's vote panel sends it
        NetService.getInstance().getBusinessService().doVote("8001", "C").toBlocking().first();
        View clearError = find(room.screen(), LiveRoomBottomMenuView.class, v -> true).mIvClearError;
        idleUntil(clearError::isShown);
        clearError.performClick();
        putAwayAllBut(ClearErrorCardDialog.class);

        assertTrue(shows(shown(ClearErrorCardDialog.class).getWindow().getDecorView(), "需要用2金币兑换哦"));
    }

    /** A read-aloud that this client has switched off holds back none of the rest of the heartbeat: a red packet in the same beat still comes. */
    @Test
    public void aSwitchedOffReadAloudHoldsBackNoRedPacketOfTheSameBeat() throws Exception {
        enter("3001");
        // the client's config switches the read-aloud off, as loadFunctionSwitch reads it
        com.zy.zxx.module.main.state.StateLiveRoom.getInstance().speakingEnabled = false;
        PersonManagerTest.backend().running.put("3001", java.util.Map.of("speaking_test", java.util.Map.of("id", 11, "remain", 60),
                "red_packet", java.util.Map.of("red_packet_id", 9002, "message", "恭喜发财", "duration", 60)));

        idleUntil(() -> {
            putAwayAllBut(RedPackagesDialog.class);
            return shown(RedPackagesDialog.class) != null;
        });
        assertTrue(shown(RedPackagesDialog.class) != null);
    }

    @Test
    public void aRedPacketIsOpenedForItsCoins() throws Exception {
        enter("3001");

        push("clazz.plan.red.packet.create.3001", "red_packet_create", "{\"red_packet_id\":9001,\"message\":\"恭喜发财\",\"duration\":60}",
                () -> {
                    putAwayAllBut(RedPackagesDialog.class);
                    return shown(RedPackagesDialog.class) != null;
                });
        RedPackagesDialog dialog = shown(RedPackagesDialog.class);
        // The packet spins (a one-second turn, drawn as the clock goes on) until the claim's reply has come;
        // a claim that did not go through leaves the packet to be tapped again, and the student taps it again.
        idleUntil(() -> {
            if (dialog.iv_openPackets.isShown() && dialog.iv_openPackets.isEnabled()) {
                dialog.iv_openPackets.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shows(dialog.getWindow().getDecorView(), "5金币");
        });

        assertEquals("showing " + dialog.isShowing() + ", tappable " + dialog.iv_openPackets.isEnabled() + ", last toast " + ShadowToast.getTextOfLatestToast(),
                "5金币", dialog.CoinNum.getText().toString());
    }

    /**
     * Plan 3001 began before the student came in: the card offers the late sign-in's coins
     * (data.json: 2), and signing in pays them into the plan's coin records that the coins tab lists.
     */
    @Test
    public void theStudentSignsInFromTheDialogShownOnEntering() throws Exception {
        enter("3001");
        idleUntil(() -> shown(SignDialog.class) != null);
        assertTrue(shows(shown(SignDialog.class).getWindow().getDecorView(), "迟到打卡可获得2金币"));

        shown(SignDialog.class).findViewById(com.zy.zxx.R.id.btn_sign).performClick();
        idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        List<com.zy.zxx.service.net.bean.CoinRecordBean.Data> coins = NetService.getInstance().getBusinessService()
                .getCoinHistory("3001").toBlocking().first().body().getData();
        assertTrue(coins.stream().anyMatch(record -> "签到".equals(record.getAction()) && record.getNum() == 2));
    }

    @Test
    public void aNoteTakenInTheRoomIsListedInMyNotes() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        LiveAreaWidget area = find(room.screen(), LiveAreaWidget.class, v -> true);
        area.performClick();
        Field mark = LiveAreaWidget.class.getDeclaredField("ivScreenShotMark");
        mark.setAccessible(true);
        ((View) mark.get(area)).performClick();
        // The notes are opened once the backend holds the note (asked for a page size of its own, which the app never asks).
        idleUntil(() -> {
            try {
                return !NetService.getInstance().getBusinessService().getScreenshotList("3001", 2, 1, 99, 1)
                        .toBlocking().first().body().getData().getScreenshots().isEmpty();
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        find(room.screen(), LiveTitleView.class, v -> true).getIv_MyNote().performClick();
        LiveMyNotesListView notes = find(room.screen(), LiveMyNotesListView.class, v -> true);
        // The panel opens on the teacher's notes, none here.
        idleUntil(() -> notes.findViewById(com.zy.zxx.R.id.ll_empty).getVisibility() == View.VISIBLE);
        View myTab = notes.findViewById(com.zy.zxx.R.id.tv_MyTab);
        touch(myTab);
        // The panel asked for the teacher's notes twice as it opened (built, then shown), and an answer that comes
        // after the tap replaces the student's list; a tap on the active tab loads it again.
        int[] steps = {0};
        idleUntil(() -> {
            if (++steps[0] % 40 == 0) {
                touch(myTab);
            }
            return listed(notes, "我的笔记1");
        });

        assertTrue(listed(notes, "我的笔记1"));
    }

    @Test
    public void aChatMessageSentInTheRoomReachesTheClassGroup() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        LiveRoomEditView edit = find(room.screen(), LiveRoomEditView.class, v -> true);
        touch(room.screen().findViewById(com.zy.zxx.R.id.text_input));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) edit.findViewById(com.zy.zxx.R.id.edit_text)).setText("老师，我听懂了");
        touch(edit.findViewById(com.zy.zxx.R.id.btn_send));
        // The group's texts: a member's joining or leaving may come after the student's.
        List<String> texts = new ArrayList<>();
        idleUntil(() -> {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, "room7001").getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                public void onSuccess(List<TIMMessage> messages) {
                    texts.clear();
                    messages.stream().filter(m -> m.getElement(0) instanceof TIMTextElem).forEach(m -> texts.add(((TIMTextElem) m.getElement(0)).getText()));
                }

                public void onError(int code, String desc) {
                }
            });
            return texts.contains("老师，我听懂了");
        });

        assertTrue(texts.toString(), texts.contains("老师，我听懂了"));
    }

    @Test
    public void theTeachersCoinAwardForARightAnswerShowsTheStudentsBonus() throws Exception {
        enter("3001");

        push("clazz.plan.clazz.plan.common.3001", "common_coin_award", "{\"coin_type\":1,\"coin_num\":3,\"is_self\":1,"
                + "\"text\":\"答对了\",\"show_btn\":1,\"answer_info\":{\"combo_num\":2}}", () -> {
                    putAwayAllBut(BonusCoinDialog.class);
                    return shown(BonusCoinDialog.class) != null;
                });
        View bonus = shown(BonusCoinDialog.class).getWindow().getDecorView();

        assertTrue(shows(bonus, "+3") && shows(bonus, "答对了") && shows(bonus, "我知道了"));
        assertEquals(View.VISIBLE, bonus.findViewById(com.zy.zxx.R.id.img_combo).getVisibility());
    }

    @Test
    public void anAwardWithItsOwnPictureShowsOnceThePictureIsFetched() throws Exception {
        storePicture("award.png");
        enter("3001");

        push("clazz.plan.clazz.plan.common.3001", "common_coin_award", "{\"coin_type\":5,\"coin_num\":2,\"is_self\":1,\"text\":\"全勤奖\",\"show_btn\":1,"
                + "\"pic_url\":\"" + com.zy.zxx.manage.PersonManagerTest.backendUrl() + "/file/award.png\"}", () -> {
                    putAwayAllBut(BonusCoinDialog.class);
                    return shown(BonusCoinDialog.class) != null;
                });

        assertTrue(shows(shown(BonusCoinDialog.class).getWindow().getDecorView(), "全勤奖"));
    }

    @Test
    public void coinsAwardedToClassmatesShowAsTheirPraise() throws Exception {
        enter("3001");

        push("clazz.plan.clazz.plan.common.3001", "common_coin_award", "{\"coin_type\":5,\"coin_num\":2,\"is_self\":0,"
                + "\"students\":[{\"praise_id\":3,\"student_id\":1002,\"student_name\":\"小红\",\"coin_num\":2,\"avatar_url\":\"\"}]}", () -> {
                    putAwayAllBut(BonusPraiseDialog.class);
                    return shown(BonusPraiseDialog.class) != null;
                });
        View praise = shown(BonusPraiseDialog.class).getWindow().getDecorView();

        assertTrue(listed(praise, "小红") && shows(praise, "进步大"));
        assertTrue(shown(BonusCoinDialog.class) == null);
    }

    @Test
    public void twoVotesLeftUnansweredBringTheDistractionTipAndTheNextWrongAnswerSaysListen() throws Exception {
        enter("3001");

        push("clazz.plan.vote.finish.3001", "vote_finish", "{\"vote_id\":\"8101\"}",
                () -> ReflectionHelpers.<Integer>getStaticField(DistractionHelper.class, "distractCount") == 1);
        push("clazz.plan.vote.finish.3001", "vote_finish", "{\"vote_id\":\"8102\"}", () -> {
            putAwayAllBut(DistractionTipDialog.class);
            return shown(DistractionTipDialog.class) != null;
        });
        assertTrue(shown(DistractionTipDialog.class) != null);
        shown(DistractionTipDialog.class).dismiss();

        push("clazz.plan.clazz.plan.common.3001", "common_coin_award", "{\"coin_type\":2,\"is_self\":1,\"text\":\"答错了\",\"answer_info\":{\"combo_num\":0}}", () -> {
                    putAwayAllBut(BonusCoinDialog.class);
                    return shown(BonusCoinDialog.class) != null;
                });
        assertTrue(shows(shown(BonusCoinDialog.class).getWindow().getDecorView(), "认真听讲，下题争取做对！"));
    }

    @Test
    public void aVoteTheStudentAnsweredStartsTheDistractionCountAgain() {
        ((LiveApplicationLike) RuntimeEnvironment.getApplication()).initApp();
        android.app.Activity room = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DistractionHelper.resetDistraction();
        DistractionHelper.addTipContent("8201");
        DistractionHelper.showDistractionTip(room, "8202");
        DistractionHelper.showDistractionTip(room, "8201");
        DistractionHelper.showDistractionTip(room, "8203");
        assertFalse(DistractionHelper.consumeTipPending());

        DistractionHelper.showDistractionTip(room, "8204");
        assertTrue(DistractionHelper.consumeTipPending());
        assertFalse(DistractionHelper.consumeTipPending());
        // the tips shown go away with the room, not on their own timers in a later test
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
    }

    @Test
    public void leavingTheRoomClosesItsChannel() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        String subject = "clazz.plan.vote.ask.3001";
        idleUntil(() -> NATSManager.getInstance().isConnected() && NATSManager.getInstance().getSubjects().contains(subject));

        find(room.screen(), LiveTitleView.class, v -> true).findViewById(com.zy.zxx.R.id.btn_close).performClick();
        idleUntil(() -> !NATSManager.getInstance().isConnected());
        assertFalse(room.manager.currentState() instanceof com.zy.zxx.module.main.state.StateLiveRoom);
        assertFalse(NATSManager.getInstance().isConnected());
        assertEquals("", NATSManager.getInstance().getSubjects());
    }

    @Test
    public void aMessagePublishedOnTheRoomsChannelTellsItsSenderItWentOut() throws Exception {
        enter("3001");
        idleUntil(() -> NATSManager.getInstance().isConnected());
        boolean[] sent = new boolean[1];

        NATSManager.getInstance().publish(com.zy.zxx.constant.Subject.subjectSlotM, "{}".getBytes(StandardCharsets.UTF_8), new NATSManager.CallBack() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        idleUntil(() -> sent[0]);

        assertTrue(sent[0]);
    }

    @Test
    public void anOnlineTestOpensItsPaperAndCanBeClosedOnceItEnds() throws Exception {
        enter("3001");

        push("clazz.plan.exam.online.ask.3001", "examonline_create", "{\"examId\":\"e-5\",\"testPaperId\":\"p-5\","
                + "\"examOnlineUrl\":\"" + PersonManagerTest.backendUrl() + "/exam\",\"duration\":\"600\"}",
                () -> shown(OnlineTestDialog.class) != null);
        OnlineTestDialog test = shown(OnlineTestDialog.class);
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) find(test.getWindow().getDecorView(), WebComponent.class, v -> true).getWebView()).getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(PersonManagerTest.backendUrl() + "/exam?examId=e-5&memberId="));
        View close = test.findViewById(com.zy.zxx.R.id.iv_close);
        assertFalse(close.getVisibility() == View.VISIBLE);

        // the teacher ends the test: the student may close it now
        push("clazz.plan.exam.online.finish.3001", "examonline_finish", "{\"examId\":\"e-5\"}", () -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertFalse(test.isShowing());
    }

    @Test
    public void theRoomsChannelReconnectsWhenTheServerComesBackAfterDropping() throws Exception {
        enter("3001");
        String subject = "clazz.plan.vote.ask.3001";
        idleUntil(() -> NATSManager.getInstance().isConnected() && NATSManager.getInstance().getSubjects().contains(subject));

        // the server drops the room's connection; the indicator it changes must not bring the room down
        natsServer.destroy();
        natsServer.waitFor();
        idleUntil(() -> !NATSManager.getInstance().isConnected());
        assertFalse(NATSManager.getInstance().isConnected());
        launchNatsServer();
        for (int i = 0; i < 4 && !NATSManager.getInstance().isConnected(); i++) {
            idleUntil(() -> NATSManager.getInstance().isConnected());
        }

        assertTrue(NATSManager.getInstance().isConnected());
        assertTrue(NATSManager.getInstance().getSubjects().contains(subject));
    }

    @Test
    public void aCartoonTheTeacherSendsPlaysItsSound() throws Exception {
        enter("3001");
        SoundPool sounds = ReflectionHelpers.getField(SoundService.getInstance(), "soundPool");

        push("clazz.plan.clazz.cartoon.3001", "clazz_cartoon", "{\"cartoon_type\":3}",
                () -> shadowOf(sounds).wasResourcePlayed(com.zy.zxx.R.raw.sound_keynote));

        assertTrue(shadowOf(sounds).wasResourcePlayed(com.zy.zxx.R.raw.sound_keynote));
    }

    @Test
    public void aGameIsJoinedAndItsReportRanksThePlayersWhenItStops() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.game.start.3001", "game_start", "{\"id\":61,\"type\":1,\"status\":1}",
                () -> find(room.screen(), LiveRoomGameView.class, View::isShown) != null);
        LiveRoomGameView game = find(room.screen(), LiveRoomGameView.class, View::isShown);
        // A phone with memory to spare (the host's activity manager reports none free).
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        shadowOf(game.getContext().getSystemService(android.app.ActivityManager.class)).setMemoryInfo(memory);
        // 稍后加入 puts the invitation away into its bar, whose 加入 joins the game
        touch(game.findViewById(com.zy.zxx.R.id.gameJoinLater));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!game.findViewById(com.zy.zxx.R.id.gameAsk).isShown() && game.findViewById(com.zy.zxx.R.id.gameAsk2).isShown());
        touch(game.findViewById(com.zy.zxx.R.id.join));
        // the game's files are not on the phone yet (the main page fetches them): the student fetches them now
        idleUntil(() -> inDialog("重新下载文件") != null);
        inDialog("重新下载文件").performClick();
        idleUntil(game::isGaming);
        assertTrue(game.isGaming());

        push("clazz.plan.game.stop.3001", "game_stop", "{\"id\":61,\"type\":1,\"status\":2}",
                () -> find(room.screen(), LiveRoomGameReportView.class, v -> listed(v, "xiaohong")) != null);
        LiveRoomGameReportView report = find(room.screen(), LiveRoomGameReportView.class, View::isShown);
        assertTrue(listed(report, "xiaohong") && listed(report, "xiaoming"));
    }

    @Test
    public void aClassPkOpensWithItsTasksAndTheStudentSeesTheTeamsRanked() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.clazz.plan.common.3001", "points_contest_open", "{\"points_contest_id\":51,\"team_id\":41,"
                        + "\"team_student_count\":1,\"required_student_count\":1,\"last_champion\":{\"name\":\"月亮队\"}}",
                () -> {
                    // The opening banner stays three seconds before the PK's tasks come up.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    putAwayAllBut(ClazzPkTaskDialog.class);
                    return shown(ClazzPkTaskDialog.class) != null && listed(shown(ClazzPkTaskDialog.class).getWindow().getDecorView(), "准时签到");
                });
        ClazzPkTaskDialog tasks = shown(ClazzPkTaskDialog.class);
        tasks.findViewById(com.zy.zxx.R.id.confirm_btn).performClick();
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !tasks.isShowing();
        });
        find(room.screen(), ClazzPkSuspensionView.class, v -> true).performClick();
        idleUntil(() -> tasks.isShowing() && listed(tasks.getWindow().getDecorView(), "+12.0能量"));

        View chart = tasks.getWindow().getDecorView();
        assertTrue(listed(chart, "星星队") && listed(chart, "月亮队") && listed(chart, "+12.0能量"));

        // 个人贡献榜, tapped where the chart shows it, ranks the students by their energy
        touch(tasks.findViewById(com.zy.zxx.R.id.to_myWard));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listed(chart, "小明") && listed(chart, "小红"));
    }

    /** A little teacher who puts the task off takes it up later from the menu the room shows, tapped where it shows. */
    @Test
    public void theLittleTeachersMenuTakesUpThePutOffTask() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        push("clazz.plan.clazz.plan.common.3001", "xuntang_receive_evaluate_mission", "{\"status\":1,\"xuntang_id\":82}",
                () -> shown(SmallTeacherReceiveDialog.class) != null);
        shown(SmallTeacherReceiveDialog.class).findViewById(com.zy.zxx.R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(SmallTeacherReceiveDialog.class) == null);

        touch(seen(room.screen(), "领取身份！"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(SmallTeacherReceiveDialog.class) != null);
    }

    @Test
    public void theTeachersScreenshotPushTellsTheStudentItIsSavedToTheNotes() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        java.util.function.BooleanSupplier saved = () -> find(room.screen(), View.class, v -> v.getId() == com.zy.zxx.R.id.iv_close && v.isShown()) != null;
        assertFalse(saved.getAsBoolean());

        push("clazz.plan.clazz.plan.common.3001", "screenshot_create", "{\"screenshot_id\":1}", saved);

        assertTrue(saved.getAsBoolean());
        // The student puts the notice away with its close, where it shows.
        touch(find(room.screen(), View.class, v -> v.getId() == com.zy.zxx.R.id.iv_close && v.isShown()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.getAsBoolean());
    }

    /** Puts a picture (a 1x1 PNG) on the backend's file store under the name. */
    private static void storePicture(String name) throws Exception {
        storePicture(name, java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
    }

    /** Puts the picture's bytes on the backend's file store under the name. */
    public static void storePicture(String name, byte[] picture) throws Exception {
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(com.zy.zxx.manage.PersonManagerTest.backendUrl() + "/file/" + name).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(picture);
        assertEquals(200, put.getResponseCode());
    }

    @Test
    public void theRoomsEmoticonRainFallsUntilItIsPutAway() throws Exception {
        storePicture("rain.png");
        // a student who has not seen this rain yet (an earlier room of this test class showed it)
        com.zy.zxx.service.storage.StorageService.init(RuntimeEnvironment.getApplication());
        com.zy.zxx.service.storage.StorageService.getInstance().getUserPreferences().setRainAnimationShown("");
        ScreenLiveRoomTest.Room room = enter("3001");
        idleUntil(() -> find(room.screen(), EmoticonRainView.class, View::isShown) != null);
        EmoticonRainView rain = find(room.screen(), EmoticonRainView.class, View::isShown);
        assertTrue(rain != null);

        // A phone draws the rain a frame each 16 ms until every emoticon has fallen past the bottom.
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 600 && rain.isShown(); frame++) {
            shadowOf(Looper.getMainLooper()).idle();
            rain.draw(screen);
            Thread.sleep(16);
        }
        assertFalse(rain.isShown());
    }

    @Test
    public void theHonourButtonShowsTheStudentsAchievementsOfTheLesson() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        // the class's stop time has passed: the heartbeat brings the honour button
        View honour = find(room.screen(), LiveRoomBottomMenuView.class, v -> true).mIvHonor;
        idleUntil(honour::isShown);
        assertTrue(honour.isShown());

        honour.performClick();
        idleUntil(() -> {
            putAwayAllBut(AchievementDialog.class);
            return shown(AchievementDialog.class) != null;
        });

        View achievements = shown(AchievementDialog.class).getWindow().getDecorView();
        assertTrue(shows(achievements, "课堂之星") && shows(achievements, "返回直播间"));

        // a lesson in which the student earned no honour shows its achievements all the same
        shown(AchievementDialog.class).dismiss();
        com.google.gson.JsonObject honor = ReflectionHelpers.<com.google.gson.JsonObject>getField(PersonManagerTest.backend(), "data")
                .getAsJsonArray("clazzPlans").get(0).getAsJsonObject().getAsJsonObject("honor");
        com.google.gson.JsonElement honors = honor.remove("honors");
        honor.add("honors", new com.google.gson.JsonArray());
        try {
            Thread.sleep(1100); // past the button's debounce, a second on the wall clock
            honour.performClick();
            idleUntil(() -> shown(AchievementDialog.class) != null);
        } finally {
            honor.add("honors", honors);
        }
        assertTrue(shown(AchievementDialog.class) != null && shows(shown(AchievementDialog.class).getWindow().getDecorView(), "课堂之星"));
    }

    @Test
    public void aShareIdeaRoundOpensThePanelUntilTheTeacherEndsIt() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.xuntang.ask.3001", "xuntang_push", "{\"vote_id\":\"81\"}",
                () -> find(room.screen(), LiveRoomShareIdeaNewView.class, View::isShown) != null);
        LiveRoomShareIdeaNewView panel = find(room.screen(), LiveRoomShareIdeaNewView.class, View::isShown);
        assertTrue(panel != null);

        push("clazz.plan.xuntang.finish.3001", "xuntang_finish", "{\"vote_id\":\"81\"}", () -> panel.getVisibility() == View.GONE);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The teacher liked the student's picture: she opens it from 我的想法 and goes back to the room. */
    @Test
    public void aLikedIdeasPictureOpensFromThePanelAndCloses() throws Exception {
        storePicture("idea.png");
        teacherRuns("xuntang", java.util.Map.of("vote_id", 81, "teacher_feedback", 3,
                "choice", com.zy.zxx.manage.PersonManagerTest.backendUrl() + "/file/idea.png"));
        ScreenLiveRoomTest.Room room = enter("3001");
        LiveRoomShareIdeaNewView panel = find(room.screen(), LiveRoomShareIdeaNewView.class, v -> true);
        idleUntil(() -> panel.isShown() && shows(panel, "你的想法已被老师点赞"));

        tap(panel, "我的想法");
        View picture = find(room.screen(), LiveRoomShareIdeaView.class, v -> true).mLayoutImage;
        assertTrue(picture.isShown());
        touch(picture.findViewById(com.zy.zxx.R.id.ivBack));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picture.isShown());
    }

    @Test
    public void theShareIdeaPanelGoesAndComesBackWithTheTitleBar() throws Exception {
        teacherRuns("xuntang", java.util.Map.of("vote_id", 82));
        ScreenLiveRoomTest.Room room = enter("3001");
        LiveRoomShareIdeaNewView panel = find(room.screen(), LiveRoomShareIdeaNewView.class, v -> true);
        idleUntil(() -> panel.getVisibility() != View.GONE);
        LiveTitleView title = find(room.screen(), LiveTitleView.class, v -> true);

        // each tap on the live area shows or hides the title bar, and the panel with it
        for (int tap = 0; tap < 2; tap++) {
            find(room.screen(), LiveAreaWidget.class, v -> true).performClick();
            assertEquals(title.isShown(), panel.isShown());
        }
        // the title bar hides itself after a few seconds, the panel with it
        idleUntil(() -> !title.isShown());
        assertFalse(panel.isShown());
    }

    @Test
    public void aClearErrorCardThatTheStudentsPrerogativeGivesShowsThePrerogativesCard() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        find(room.screen(), LiveRoomBottomMenuView.class, v -> true).mIvClearError.performClick();
        putAwayAllBut(ClearErrorCardDialog.class);
        if (shown(ClearErrorCardDialog.class) != null) {
            shown(ClearErrorCardDialog.class).findViewById(com.zy.zxx.R.id.confirm).performClick();
        }
        idleUntil(() -> {
            putAwayAllBut(PrerogativeCardAnimDialog.class);
            return shown(PrerogativeCardAnimDialog.class) != null;
        });

        assertTrue(shows(shown(PrerogativeCardAnimDialog.class).getWindow().getDecorView(), "正在使用特权，已获得1张免错卡"));
    }

    @Test
    public void aBannerTheTeacherSendsScrollsOverTheRoomNamingTheStudentFirst() throws Exception {
        storePicture("banner.png");
        ScreenLiveRoomTest.Room room = enter("3001");
        List<String> shownDanmakus = new ArrayList<>();
        find(room.screen(), LiveDanmakuView.class, v -> true).setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            public void prepared() {
            }

            public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {
            }

            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
                shownDanmakus.add(danmaku.text.toString());
            }

            public void drawingFinished() {
            }
        });

        push("clazz.plan.clazz.plan.common.3001", "banner", "{\"header_url\":\"" + com.zy.zxx.manage.PersonManagerTest.backendUrl()
                + "/file/banner.png\",\"comment\":\"%s 全对了\",\"students\":[{\"id\":1002,\"name\":\"小红\"},{\"id\":1001,\"name\":\"小明\"}]}",
                () -> {
                    // the banner scrolls in on the room's clock
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return !shownDanmakus.isEmpty();
                });

        assertEquals(List.of("@小明 @小红  全对了"), shownDanmakus);
    }

    @Test
    public void aBannerWhoseAvatarDoesNotLoadScrollsOverTheRoomAllTheSame() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");
        LiveDanmakuView danmakuView = find(room.screen(), LiveDanmakuView.class, v -> true);
        List<String> shownDanmakus = new ArrayList<>();
        danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            public void prepared() {
            }

            public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {
            }

            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
                shownDanmakus.add(danmaku.text.toString());
            }

            public void drawingFinished() {
            }
        });
        com.zy.zxx.module.chat.message.custom.DanmakuElem banner = new com.zy.zxx.module.chat.message.custom.DanmakuElem();
        banner.setHeader_url(""); // a teacher with no avatar
        banner.setComment("%s 全对了");
        banner.setStudents(List.of(new com.zy.zxx.module.chat.message.custom.DanmakuElem.Student(1001, "小明")));

        danmakuView.sendSystemDanmaku(banner, false);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !shownDanmakus.isEmpty();
        });
        assertEquals(List.of("@小明  全对了"), shownDanmakus);
    }


    @Test
    @org.robolectric.annotation.Config(qualifiers = "land") // the room on a phone held sideways
    public void aMultiQuestionTestIsAnsweredQuestionByQuestionAndHandedIn() throws Exception {
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.multitest.ask.3001", "multitest_create", "{\"multitest_id\":71,\"duration\":300}",
                () -> find(room.screen(), LiveRoomMultiVotingView.class, View::isShown) != null);
        LiveRoomMultiVotingView test = find(room.screen(), LiveRoomMultiVotingView.class, View::isShown);
        tap(test, "下一题"); // the first question left unanswered
        tap(test, "C");
        tap(test, "提交");
        // the test says the first question is not done: the student hands it in all the same
        inDialog("坚持提交").performClick();
        idleUntil(() -> find(room.screen(), LiveRoomMultiVoteResultView.class, View::isShown) != null);

        LiveRoomMultiVoteResultView result = find(room.screen(), LiveRoomMultiVoteResultView.class, View::isShown);
        assertFalse(test.isShown());
        android.view.ViewGroup chips = (android.view.ViewGroup) find(result, OptionView.class, v -> true).getParent();
        assertEquals(android.graphics.Color.parseColor("#D7DDE2"), fill(chips.getChildAt(0)));
        assertEquals(android.graphics.Color.WHITE, fill(chips.getChildAt(1)));
        // 用时: from the sheet's start to its hand-in, as the stand-in times them
        assertTrue(((TextView) result.findViewById(com.zy.zxx.R.id.tvTime)).getText().toString().matches("\\d+分\\d+秒"));
        // the class report ranks the team by its share of right answers: one of the two
        idleUntil(() -> shows(result, "50.0%"));
        assertTrue(shows(result, "50.0%"));
        assertTrue(NetService.getInstance().getBusinessService().multitest(71).toBlocking().first().body().getData().getStudentMultitest().isSubmited());
        // 答题详情 goes answer by answer: the first question left out, then 下一题 to the second
        touch(result.findViewById(com.zy.zxx.R.id.tvAnswerDetail));
        View detail = result.findViewById(com.zy.zxx.R.id.answer_detail_component);
        idleUntil(() -> seen(detail, "你未提交") != null);
        touch(seen(detail, "下一题"));
        idleUntil(() -> seen(detail, "你未提交") == null);
        assertTrue(seen(detail, "2") != null && seen(detail, "C") != null);
    }


    @Test
    public void aFillInAnswerTypedOnTheKeyboardIsHandedInAndItsResultShows() throws Exception {
        teacherRuns("vote", java.util.Map.of("vote_id", 8002, "vote_type", 3, "duration", 60, "answer", "12", "options", List.of()));
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.vote.ask.3001", "vote_push", "{\"vote_id\":\"8002\",\"vote_type\":3,\"duration\":60,\"answer\":\"12\"}",
                () -> find(room.screen(), LiveRoomFillingView.class, View::isShown) != null);
        LiveRoomFillingView filling = find(room.screen(), LiveRoomFillingView.class, View::isShown);
        // each tap waits until what it lands on is drawn where the student sees it (a panel shown late in a frame is laid out in the next)
        idleUntil(() -> filling.findViewById(com.zy.zxx.R.id.text_answer).getWidth() > 0);
        // a tap that comes to nothing (on a loaded host the answer box's and 确定's each did once) is tapped again, as a student does
        for (int i = 0; i < 3 && find(room.screen(), LiveRoomFillingInputView.class, View::isShown) == null; i++) {
            touch(filling.findViewById(com.zy.zxx.R.id.text_answer));
            idleUntil(() -> find(room.screen(), LiveRoomFillingInputView.class, v -> v.isShown() && v.findViewById(com.zy.zxx.R.id.btn_confirm).getWidth() > 0) != null);
        }
        LiveRoomFillingInputView keyboard = find(room.screen(), LiveRoomFillingInputView.class, View::isShown);
        for (int i = 0; i < 3 && keyboard.isShown(); i++) {
            ((EditText) keyboard.findViewById(com.zy.zxx.R.id.edit_text)).setText("12");
            touch(keyboard.findViewById(com.zy.zxx.R.id.btn_confirm));
            idleUntil(() -> !keyboard.isShown() && filling.findViewById(com.zy.zxx.R.id.btn_upload).isEnabled());
        }
        touch(filling.findViewById(com.zy.zxx.R.id.btn_upload));
        idleUntil(() -> find(room.screen(), LiveRoomVoteResultView.class, View::isShown) != null);

        assertFalse(keyboard.isShown() || filling.isShown());
        assertTrue(find(room.screen(), LiveRoomVoteResultView.class, View::isShown) != null);
        assertEquals("12", NetService.getInstance().getBusinessService().getVoteResult("3001", "8002").toBlocking().first().body().getData().getStudentAnswer());
    }

    /** The student's microphone, allowed and handing its sound on as it comes; the count of reads heard. */
    private static java.util.concurrent.atomic.AtomicInteger aMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // the teacher's recording plays first (the host's player knows a clip only when told of it)
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(""), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // a microphone hands its sound on as it comes (the host's hands it on at once, as fast as it is read)
        java.util.concurrent.atomic.AtomicInteger heard = new java.util.concurrent.atomic.AtomicInteger();
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
                heard.incrementAndGet();
                return size;
            }
        });
        return heard;
    }

    @Test
    public void aReadAloudTestIsRecordedAndSentForScoringWhichTheStandInCannotGive() throws Exception {
        teacherRuns("speaking_test", java.util.Map.of("id", 11, "remain", 60));
        java.util.concurrent.atomic.AtomicInteger heard = aMicrophone();
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.clazz.plan.common.3001", "speaking_test_publish", "{\"test_id\":11,\"duration\":60}",
                () -> find(room.screen(), LiveRoomReadAloudView.class, v -> shows(v, "I like reading books in the afternoon.")) != null);
        LiveRoomReadAloudView readAloud = find(room.screen(), LiveRoomReadAloudView.class, View::isShown);
        touch(readAloud.findViewById(com.zy.zxx.R.id.tvRecordVoice));
        // the student reads the sentence
        idleUntil(() -> shows(readAloud, "点击停止") && heard.get() > 10);
        touch(readAloud.findViewById(com.zy.zxx.R.id.tvRecordVoice));
        idleUntil(() -> shows(readAloud, "重新录音"));

        // iFlytek's scoring is not to be had here: the failure shows instead of a score, the student may record again, and nothing is handed in unscored.
        assertTrue(shows(readAloud, "重新录音"));
        assertFalse(readAloud.findViewById(com.zy.zxx.R.id.grade).isShown());
        assertTrue(readAloud.findViewById(com.zy.zxx.R.id.gradeError).isShown());
        assertFalse(readAloud.findViewById(com.zy.zxx.R.id.tvCommitVoice).isClickable());
    }

    @Test
    public void aTalkTestLetsTheStudentPickARoleAndShowsTheDialogue() throws Exception {
        teacherRuns("conversation_test", java.util.Map.of("id", 21, "remain", 60));
        ScreenLiveRoomTest.Room room = enter("3001");

        push("clazz.plan.clazz.plan.common.3001", "conversation_test_publish", "{\"test_id\":21,\"duration\":60}",
                () -> find(room.screen(), LiveRoomTalkRoleView.class, v -> shows(v, "Amy")) != null);
        LiveRoomTalkRoleView roles = find(room.screen(), LiveRoomTalkRoleView.class, View::isShown);
        assertTrue(shows(roles, "Tom"));
        touch(roles.findViewById(com.zy.zxx.R.id.talkRoleA));
        idleUntil(() -> {
            // the dialogue starts after its countdown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return find(room.screen(), LiveRoomTalkView.class, v -> listed(v, "Hello, Amy. How are you?")) != null;
        });

        assertTrue(find(room.screen(), LiveRoomTalkView.class, v -> listed(v, "Hello, Amy. How are you?")) != null);
        assertFalse(roles.isShown());
    }

    @Test
    public void aTalkLineWhoseScoringFailsMayBeRecordedAgain() throws Exception {
        teacherRuns("conversation_test", java.util.Map.of("id", 21, "remain", 60));
        java.util.concurrent.atomic.AtomicInteger heard = aMicrophone();
        ScreenLiveRoomTest.Room room = enter("3001");
        push("clazz.plan.clazz.plan.common.3001", "conversation_test_publish", "{\"test_id\":21,\"duration\":60}",
                () -> find(room.screen(), LiveRoomTalkRoleView.class, v -> shows(v, "Tom")) != null);
        touch(find(room.screen(), LiveRoomTalkRoleView.class, View::isShown).findViewById(com.zy.zxx.R.id.talkRoleB));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return find(room.screen(), LiveRoomTalkView.class, v -> listed(v, "Hello, Amy. How are you?")) != null;
        });
        LiveRoomTalkView talk = find(room.screen(), LiveRoomTalkView.class, View::isShown);
        // the student's line is his to record
        idleUntil(() -> talk.findViewById(com.zy.zxx.R.id.tvRecordVoice).isClickable());
        touch(talk.findViewById(com.zy.zxx.R.id.tvRecordVoice));
        idleUntil(() -> shows(talk, "点击停止") && heard.get() > 10);
        touch(talk.findViewById(com.zy.zxx.R.id.tvRecordVoice));

        // iFlytek's scoring is not to be had here: the student's line waits to be recorded again.
        idleUntil(() -> shows(talk, "重新录音"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(talk, "重新录音"));
    }

    /** The fill colour of a result's question chip. */
    private static int fill(View chip) {
        return ((android.graphics.drawable.GradientDrawable) ((OptionView) chip).getChildAt(0).getBackground()).getColor().getDefaultColor();
    }

    /** The student taps the shown text (an option, a button) on the panel, as the room's window lays it out. */
    private static void tap(View panel, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        seen(panel, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view that shows the text where the student sees it on the laid-out window, or null. */
    public static TextView seen(View window, String text) {
        return find(window, TextView.class, v -> text.contentEquals(v.getText()) && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The student's finger on the middle of the view, handed down from its window as the phone does. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /** Notices shown first (the sign-in, a waiting dialog) hold later dialogs back in the dialog queue: the student puts them away. */
    public static void putAwayAllBut(Class<? extends android.app.Dialog> type) {
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && !type.isInstance(d)).forEach(android.app.Dialog::dismiss);
    }

    /** The text in a dialog that shows, or null: the sign-in notices of the room's entry may come before or after that dialog. */
    private static TextView inDialog(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing)
                .map(d -> find(d.getWindow().getDecorView(), TextView.class, v -> text.contentEquals(v.getText())))
                .filter(java.util.Objects::nonNull).findFirst().orElse(null);
    }

    /** The dialog of the type that shows, or null. */
    public static <T extends android.app.Dialog> T shown(Class<T> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).map(type::cast).findFirst().orElse(null);
    }

    /** Whether the list, laid out as a phone's screen would, shows the text. */
    private static boolean listed(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return shows(list, text);
    }
}
