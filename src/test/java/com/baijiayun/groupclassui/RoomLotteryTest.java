/*
 * Checks the lottery in InteractiveClassActivity with RxJava's computation scheduler swapped for a
 * TestScheduler, so timed work moves only when the test advances the clock. drawnLottery enters a
 * student's room and starts a lottery. It then runs the main looper and the clock until a
 * LotteryFragment is present, and leaves the room and lottery result in the shared fields. The
 * contact tests use those fields after calling it: they submit the form and read the winner back
 * by the result's beginTime. The leave test destroys the activity mid-animation and collects every
 * error RxJava reports.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** A lottery drawn in the room plays its animation, then the winner leaves a name and a mobile number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomLotteryTest {
    /**
     * Runs after each test so the swapped scheduler and error handler do not carry into later
     * tests in the same JVM.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Written by drawnLottery or the leave test; null until one of them has run.
     */
    private InteractiveClassActivity room;
    private LPLotteryResultModel result;

    /** A student's room in which a lottery is drawn: its result page once the animation is over. */
    private LotteryFragment drawnLottery() {
        TestScheduler clock = new TestScheduler();
        // Installed before the room is entered, so computation-scheduler timers created from here
        // on run on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        // enterRoom starts the activity from the application, so its Intent is taken from the
        // application's shadow.
        room = Robolectric.buildActivity(InteractiveClassActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        result = room.getLiveRoom().getToolBoxVM().startLottery("book", 1);
        // Three steps, in this order. The first idle runs main-thread work posted when the lottery
        // starts. Advancing the clock 3 seconds fires the computation timers. The second idle runs
        // whatever those timers post back to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LotteryFragment lottery = null;
        // Keeps the last LotteryFragment in the manager's list; if there is none, it stays null
        // and the assertion below fails.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LotteryFragment) lottery = (LotteryFragment) fragment;
        }
        assertNotNull(lottery);
        return lottery;
    }

    /** The student leaves the room while the egg is still falling: no countdown goes on over the views that are gone. */
    @Test
    public void leavingTheRoomWhileTheEggFallsLeavesNoCountdownRunning() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler and are collected, so they do not end up
        // as uncaught exceptions.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        ActivityController<InteractiveClassActivity> controller = Robolectric.buildActivity(InteractiveClassActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        room = controller.get();
        room.getLiveRoom().getToolBoxVM().startLottery("book", 1);
        // the animation's view is made, and the egg starts to fall from a screen's height above its place
        while (room.getLotteryAnimFragment() == null || room.getLotteryAnimFragment().getView() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // The activity is destroyed before the clock advances, so any pending 3-second timer fires
        // after its views are gone.
        controller.pause().stop().destroy();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Comparing against an empty list, rather than asserting isEmpty, puts the collected
        // errors in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /**
     * Fills both fields and clicks submit, then idles the main looper so posted work finishes
     * before the caller asserts.
     */
    private static void submit(LotteryFragment lottery, String name, String phone) {
        ((EditText) lottery.requireView().findViewById(R.id.etUserName)).setText(name);
        ((EditText) lottery.requireView().findViewById(R.id.etPhone)).setText(phone);
        lottery.requireView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void winnerLeavesContactAfterTheAnimation() {
        LotteryFragment lottery = drawnLottery();
        submit(lottery, "Ann", "13800138000");

        // Winners are looked up by the beginTime of the result that startLottery returned.
        Map<String, String> winner = room.getLiveRoom().getToolBoxVM().getLotteryWinner(result.beginTime);
        assertEquals("Ann", winner.get("name"));
        assertEquals("13800138000", winner.get("mobile"));
        // Accepts either state: the animation fragment's removal is under way, or it has already
        // gone.
        assertTrue(room.getLotteryAnimFragment().isRemoving() || !room.getLotteryAnimFragment().isAdded());
    }

    @Test
    public void aPhoneThatIsNoMobileNumberIsRefused() {
        LotteryFragment lottery = drawnLottery();
        // The number is the accepted one from the other test with only its second digit changed;
        // both have 11 digits, so the refusal comes from the digits themselves, not the length.
        submit(lottery, "Ann", "12800138000");

        assertEquals(room.getString(R.string.live_edit_error_tip),
                ((TextView) lottery.requireView().findViewById(R.id.tvPhoneWarn)).getText().toString());
        // A refused form stores no winner under the lottery's beginTime.
        assertNull(room.getLiveRoom().getToolBoxVM().getLotteryWinner(result.beginTime));
    }
}
