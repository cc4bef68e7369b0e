package com.zy.zxx.module.main.state;

import static com.zy.zxx.module.main.activity.MainFlowTest.await;

import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.module.main.dialog.LiveExperienceVoteRewardDialog;
import com.zy.zxx.module.main.screen.ScreenLiveExperience;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live-class trial: a signed-in student opens it from the settings and answers its single
 * test; the submission's reply brings the coin reward dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StateLiveExperienceTest {

    @Test
    public void answeringTheSingleTestShowsTheCoinReward() throws Exception {
        SignedInApp app = SignedInApp.start();
        FrameView frame = ReflectionHelpers.getField((BaseUiManager) app.controller.uiManager, "frameView");
        app.controller.handleMessage(1316, null, null);
        await(() -> app.stateManager.currentState() instanceof StateSetting);
        app.controller.handleMessage(3904, null, null);
        await(() -> frame.getTopScreen() instanceof ScreenLiveExperience);
        // The single test's answer, as the screen's voting view hands it on (step 1, test 1).
        Cargo answer = Cargo.create();
        answer.put(64, 1);
        answer.put(29, 1);
        answer.put(15, "B");
        app.controller.handleMessage(4002, answer, null);

        await(() -> ShadowDialog.getLatestDialog() instanceof LiveExperienceVoteRewardDialog);
    }
}
