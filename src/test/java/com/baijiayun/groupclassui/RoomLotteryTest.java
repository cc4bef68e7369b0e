package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** A lottery drawn in the room plays its animation, then the winner leaves a name and phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomLotteryTest {
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void winnerLeavesContactAfterTheAnimation() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        InteractiveClassActivity room = Robolectric.buildActivity(InteractiveClassActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        LPLotteryResultModel result = room.getLiveRoom().getToolBoxVM().startLottery("book", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LotteryFragment lottery = null;
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LotteryFragment) lottery = (LotteryFragment) fragment;
        }
        assertNotNull(lottery);
        EditText name = lottery.requireView().findViewById(R.id.etUserName);
        EditText phone = lottery.requireView().findViewById(R.id.etPhone);
        name.setText("Ann");
        phone.setText("13800138000");
        lottery.requireView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> winner = room.getLiveRoom().getToolBoxVM().getLotteryWinner(result.beginTime);
        assertEquals("Ann", winner.get("name"));
        assertEquals("13800138000", winner.get("mobile"));
        assertTrue(room.getLotteryAnimFragment().isRemoving() || !room.getLotteryAnimFragment().isAdded());
    }
}
