package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvevio.base.controler.BaseController;
import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.LiveExperienceVoteRewardDialog;
import com.zy.zxx.module.main.screen.ScreenLiveExperience;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The live-class trial: a signed-in student enters it and answers its single test; the
 * submission's reply brings the coin reward dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StateLiveExperienceTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void answeringTheSingleTestShowsTheCoinReward() throws Exception {
        PersonManagerTest.signIn("13800000002", "student02");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        Field field = BaseController.class.getDeclaredField("stateManager");
        field.setAccessible(true);
        StateManager manager = (StateManager) field.get(controller);
        field = BaseUiManager.class.getDeclaredField("frameView");
        field.setAccessible(true);
        FrameView frame = (FrameView) field.get(controller.uiManager);
        manager.switchTo(StateLiveExperience.getInstance(), null, null);
        await(() -> frame.getTopScreen() instanceof ScreenLiveExperience);
        // The single test's answer, as the screen's voting view hands it on (step 1, test 1).
        Cargo answer = Cargo.create();
        answer.put(64, 1);
        answer.put(29, 1);
        answer.put(15, "B");
        controller.handleMessage(4002, answer, null);

        await(() -> ShadowDialog.getLatestDialog() instanceof LiveExperienceVoteRewardDialog);
    }
}
