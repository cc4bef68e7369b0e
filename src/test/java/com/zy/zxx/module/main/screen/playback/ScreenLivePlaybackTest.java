package com.zy.zxx.module.main.screen.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.base.model.Cargo;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zy.mvvm.widget.view.PlayProgressBar;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.activity.SplashActivity;
import com.zy.zxx.module.main.screen.liveroom.LiveRoomInteractionsTest;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingInputView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomFillingView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVoteResultView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.module.main.screen.playback.component.PlaybackPointButton;
import com.zy.zxx.module.main.screen.playback.component.PlaybackVoteListView;
import com.zy.zxx.module.main.screen.playback.component.ScReplayEventsDialog;
import com.zy.zxx.module.smallclass.answer.ScLiveRoomVotingView;
import com.zy.zxx.module.smallclass.dialog.ScBonusCoinDialog;
import com.zy.zxx.module.main.dialog.ReplaySignInDialog;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * A student opens the replay of plan 3001, a finished lesson, as the replay list does (plan id
 * under key 13 to StateLivePlayback): the replay screen shows the lesson and its player plays the
 * replay address that the backend stand-in gives. Its votes come at their second of the lesson
 * (8001 at 5 s, the fill-in 8002 at 18 s of the 30 s replay).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLivePlaybackTest {

    @Test
    public void theReplayPlaysTheAddressTheBackendGives() throws Exception {
        ScreenLiveRoomTest.Room room = ScreenLiveRoomTest.enter(StateLivePlayback.getInstance(), "3001");
        ScreenLivePlayback screen = (ScreenLivePlayback) room.frame.getTopScreen();
        TXVodPlayer player = (TXVodPlayer) field(field(screen, "contentView"), "vodPlayer");
        ScreenLiveRoomTest.idleUntil(player::isPlaying);

        assertTrue(player.isPlaying());
        assertEquals(PersonManagerTest.backendUrl() + "/media/replay-3001.m3u8", field(player, "url"));
    }

    @Test
    public void theProgressBarMarksTheLessonsStartAndBreakFromItsStart() throws Exception {
        ScreenLiveRoomTest.Room room = ScreenLiveRoomTest.enter(StateLivePlayback.getInstance(), "3001");
        ScreenLivePlayback screen = (ScreenLivePlayback) room.frame.getTopScreen();
        TXVodPlayer player = (TXVodPlayer) field(field(screen, "contentView"), "vodPlayer");
        ScreenLiveRoomTest.idleUntil(player::isPlaying);

        // the lesson began 5 minutes into the class, the break ran from minute 40 to minute 50
        PlayProgressBar bar = (PlayProgressBar) field(field(field(screen, "contentView"), "bottomView"), "progressBar");
        List<PlayProgressBar.Anchor> anchors = ReflectionHelpers.getField(bar, "anchors");
        assertEquals(2, anchors.size());
        assertEquals("正式上课", anchors.get(0).getText());
        assertEquals(Long.valueOf(300), anchors.get(0).getTimes().get(0));
        assertEquals("课间休息", anchors.get(1).getText());
        assertEquals(Long.valueOf(2400), anchors.get(1).getTimes().get(0));
        assertEquals(Long.valueOf(3000), anchors.get(1).getTimes().get(1));
    }

    /** The title's interaction button lists the lesson's votes; picking one plays the replay from its second. */
    @Test
    public void theVoteListJumpsToTheVotePicked() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        screen.findViewById(R.id.item_interaction).performClick();
        PlaybackVoteListView list = find(screen, PlaybackVoteListView.class);
        MainFlowTest.await(() -> MainFlowTest.shows(list, "第2题"));

        ((View) ScreenLiveRoomTest.find(list, TextView.class, v -> "第2题".contentEquals(v.getText())).getParent()).performClick();

        assertEquals(18f, (float) ReflectionHelpers.getField(player(screen), "position"), 0f);
        assertTrue(list.getVisibility() != View.VISIBLE);
    }

    /** A touch on a vote's marker in the progress bar shows its point button, whose click plays from the vote. */
    @Test
    public void aMarkerTouchedShowsThePointButtonThatJumpsToTheVote() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        PlayProgressBar bar = find(screen, PlayProgressBar.class);
        MainFlowTest.await(() -> bar.getTotalDuration() == 30 && bar.getWidth() > 0);
        // the host draws no frames: the bar is drawn here, as the screen would show it
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        int x = ReflectionHelpers.callInstanceMethod(bar, "timeToX", ReflectionHelpers.ClassParameter.from(int.class, 5));
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        PlaybackPointButton point = find(screen, PlaybackPointButton.class);

        assertTrue(point.isShown() && MainFlowTest.shows(point, "第1题"));
        point.performClick();
        assertEquals(5f, (float) ReflectionHelpers.getField(player(screen), "position"), 0f);
    }

    /** The class's chat plays along: the teacher's words show when the replay reaches their second (8 s). */
    @Test
    public void theTeachersChatShowsWhenTheReplayReachesIt() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        assertTrue(ScreenLiveRoomTest.find(screen, TextView.class, v -> v.getText().toString().contains("同学们好，我们开始上课。")) == null);

        MainFlowTest.await(() -> ScreenLiveRoomTest.find(screen, TextView.class, v -> v.getText().toString().contains("同学们好，我们开始上课。")) != null);
    }

    /** Watched to its end, the replay counts as watched: the backend is told, and the lesson is marked so. */
    @Test
    public void aReplayWatchedToItsEndIsMarkedWatched() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        Object plan = field(field(screen, "contentView"), "clazzPlan");
        assertTrue(!(boolean) ReflectionHelpers.getField(plan, "hasWatchAll"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        MainFlowTest.await(() -> ReflectionHelpers.getField(plan, "hasWatchAll"));
    }

    /** A minute's watch time reported to the backend does not count the replay as watched to its end. */
    @Test
    public void aWatchTimeReportedLeavesTheReplayUnwatched() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        Object plan = field(field(screen, "contentView"), "clazzPlan");
        ReflectionHelpers.setField(plan, "hasWatchAll", false); // not yet watched to its end (another case may have)
        Cargo minute = Cargo.create();
        minute.put(82, 1);
        screen.observer.handleMessage(1804, minute, null);

        MainFlowTest.await(() -> ReflectionHelpers.getField(StateLivePlayback.getInstance(), "timeLogId") != null);
        assertTrue(!(boolean) ReflectionHelpers.getField(plan, "hasWatchAll"));
    }

    /** The bottom bar's play button, tapped where it shows, pauses the replay, which stays where it was, and plays it on again. */
    @Test
    public void theBottomBarsButtonPausesAndPlaysTheReplay() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        TXVodPlayer player = player(screen);
        MainFlowTest.await(() -> (float) ReflectionHelpers.getField(player, "position") >= 1);
        // the bars hide after a while, and a tap on the picture brings them back
        View button = screen.findViewById(R.id.ripple_button);
        MainFlowTest.await(() -> !button.isShown());
        LiveRoomInteractionsTest.touch(find(screen, TXCloudVideoView.class));

        LiveRoomInteractionsTest.touch(button);
        shadowOf(Looper.getMainLooper()).idle();
        float paused = ReflectionHelpers.getField(player, "position");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!player.isPlaying());
        assertEquals(paused, (float) ReflectionHelpers.getField(player, "position"), 0f);

        LiveRoomInteractionsTest.touch(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isPlaying() && (float) ReflectionHelpers.getField(player, "position") > paused);
    }

    /** A student not yet signed in to the replay gets the sign-in card; signing in tells the backend and closes it. */
    @Test
    public void theReplaysSignInCardSignsTheStudentIn() throws Exception {
        open(SignedInApp.start());
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof ReplaySignInDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();

        card.findViewById(R.id.btn_sign_in).performClick();
        MainFlowTest.await(() -> !card.isShowing() && ((LiveReplayBean) ReflectionHelpers.getField(StateLivePlayback.getInstance(), "replayData")).getData().isHasSignIn());
    }

    /** The vote comes up at its second; the student's answer goes to the backend, whose counts the result shows. */
    @Test
    public void aVoteOfTheReplayIsAnsweredAndTheBackendsResultShows() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        MainFlowTest.await(() -> find(screen, LiveRoomVotingView.class).isShown());
        LiveRoomVotingView voting = find(screen, LiveRoomVotingView.class);
        ScreenLiveRoomTest.find(voting, TextView.class, v -> "B".contentEquals(v.getText())).performClick();
        voting.findViewById(R.id.btn_upload).performClick();
        LiveRoomVoteResultView result = find(screen, LiveRoomVoteResultView.class);

        MainFlowTest.await(() -> result.isShown() && MainFlowTest.shows(result, "1人"));
    }

    /**
     * The fill-in comes up at its second; the answer typed goes to the backend, and its result shows it right.
     * The app is started on a 16:9 phone held sideways: the host keeps the qualifiers it is given, so the test
     * turns the phone as the phone turns for the app, upright as the manifest asks, then sideways for the replay.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void aFillInOfTheReplayIsAnsweredAndItsResultShows() throws Exception {
        if (manifestOrientation(SplashActivity.class) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && manifestOrientation(MainActivity.class) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            RuntimeEnvironment.setQualifiers("+port");
        }
        SignedInApp app = SignedInApp.start();
        ScreenLivePlayback screen = open(app);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        app.activityController.configurationChange();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        MainFlowTest.await(() -> find(screen, LiveRoomFillingView.class).isShown());
        LiveRoomFillingView filling = find(screen, LiveRoomFillingView.class);
        LiveRoomInteractionsTest.touch(filling.findViewById(R.id.text_answer));
        shadowOf(Looper.getMainLooper()).idle();
        LiveRoomFillingInputView input = find(screen, LiveRoomFillingInputView.class);
        ((EditText) input.findViewById(R.id.edit_text)).setText("12");
        LiveRoomInteractionsTest.touch(input.findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        LiveRoomInteractionsTest.touch(filling.findViewById(R.id.btn_upload));
        LiveRoomVoteResultView result = find(screen, LiveRoomVoteResultView.class);

        MainFlowTest.await(() -> result.isShown() && MainFlowTest.shows(result, "1人"));
        assertTrue(ScreenLiveRoomTest.find(result.findViewById(R.id.choice_user_answer), TextView.class,
                v -> v.getText().toString().contains("OliveGreen} {12}")) != null);
    }

    /** A fill-in that names no right answer (a survey) is handed in and closes, with no result to show. */
    @Test
    public void aFillInWithNoRightAnswerIsHandedInAndCloses() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start());
        LiveReplayBean.DataBean.ClazzPlanBean plan = (LiveReplayBean.DataBean.ClazzPlanBean) field(field(screen, "contentView"), "clazzPlan");
        plan.getVotes().stream().filter(v -> v.getId() == 8002).forEach(v -> v.setAnswer(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        MainFlowTest.await(() -> find(screen, LiveRoomFillingView.class).isShown());
        LiveRoomFillingView filling = find(screen, LiveRoomFillingView.class);

        filling.findViewById(R.id.btn_upload).performClick();
        assertTrue(!filling.isShown() && !find(screen, LiveRoomVoteResultView.class).isShown());
    }

    /** In a small class's replay the teacher's vote comes up at its second, from the backend; a right answer is praised. */
    @Test
    public void aSmallClassReplayAsksItsVoteAtItsSecondAndPraisesARightAnswer() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start(), "3002", 2, "英语口语小班课");
        MainFlowTest.await(() -> find(screen, ScLiveRoomVotingView.class).isShown()
                && ScreenLiveRoomTest.find(screen.findViewById(R.id.ll_option_container), TextView.class, v -> "A".contentEquals(v.getText())) != null);

        ScreenLiveRoomTest.find(screen.findViewById(R.id.ll_option_container), TextView.class, v -> "A".contentEquals(v.getText())).performClick();
        screen.findViewById(R.id.btn_sc_vote_commit).performClick();
        List<String> praises = Arrays.asList(screen.getResources().getStringArray(R.array.answer_correct_tip));
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof ScBonusCoinDialog && ShadowDialog.getLatestDialog().isShowing());

        assertTrue(ScreenLiveRoomTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                v -> praises.contains(v.getText().toString())) != null);
        assertTrue(!find(screen, ScLiveRoomVotingView.class).isShown());
    }

    /** The title's interaction button of a small class's replay lists the lesson's moments; picking one plays from it. */
    @Test
    public void aSmallClassReplayListsItsMomentsAndJumpsToTheOnePicked() throws Exception {
        ScreenLivePlayback screen = open(SignedInApp.start(), "3002", 2, "英语口语小班课");
        MainFlowTest.await(() -> player(screen).isPlaying() && ((java.util.List<?>) field(field(screen, "contentView"), "interactionEvents")).size() == 2);
        screen.findViewById(R.id.item_interaction).performClick();
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof ScReplayEventsDialog
                && MainFlowTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投票"));
        View events = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        assertTrue(MainFlowTest.shows(events, "00:05"));
        ((View) ScreenLiveRoomTest.find(events, TextView.class, v -> "投票".contentEquals(v.getText())).getParent()).performClick();
        assertEquals(5f, (float) ReflectionHelpers.getField(player(screen), "position"), 0f);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    static ScreenLivePlayback open(SignedInApp app) throws Exception {
        return open(app, "3001", 1, "分数的加减法");
    }

    /** Opens the plan's replay as the app's pages ask for it, until the lesson's title shows. */
    static ScreenLivePlayback open(SignedInApp app, String planId, int clazzType, String title) throws Exception {
        app.route("replay", "clazz_plan_id", planId, "clazz_type", clazzType);
        MainFlowTest.await(() -> MainFlowTest.top(app.controller) instanceof ScreenLivePlayback
                && MainFlowTest.shows(MainFlowTest.top(app.controller), title));
        return (ScreenLivePlayback) MainFlowTest.top(app.controller);
    }

    private static int manifestOrientation(Class<?> activity) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getActivityInfo(new ComponentName(app, activity), 0).screenOrientation;
    }

    static TXVodPlayer player(ScreenLivePlayback screen) throws Exception {
        return (TXVodPlayer) field(field(screen, "contentView"), "vodPlayer");
    }

    static <T extends View> T find(View screen, Class<T> type) {
        return ScreenLiveRoomTest.find(screen, type, v -> true);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
