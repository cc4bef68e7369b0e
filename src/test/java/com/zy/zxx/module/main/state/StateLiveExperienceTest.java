package com.zy.zxx.module.main.state;

import static com.zy.zxx.module.main.activity.MainFlowTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.module.main.dialog.LiveExperienceVoteRewardDialog;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.ScreenLiveExperience;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomVotingView;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live-class trial: a signed-in student opens it from the settings, goes through its tips one
 * at a time and answers its single test; the submission's reply brings the coin reward dialog.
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
        View screen = frame.getTopScreen();
        // one step at a time: the teacher's tip, then the slides' tip, then the single test
        await(() -> screen.findViewById(R.id.teacherNext).isShown());
        assertFalse(screen.findViewById(R.id.pptNext).isShown());
        screen.findViewById(R.id.teacherNext).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a tap right after another is dropped
        assertTrue(screen.findViewById(R.id.pptNext).isShown());
        screen.findViewById(R.id.pptNext).performClick();
        await(() -> ScreenLiveRoomTest.find(screen, TextView.class, v -> "B".contentEquals(v.getText())) != null);
        ScreenLiveRoomTest.find(screen, TextView.class, v -> "B".contentEquals(v.getText())).performClick();
        ScreenLiveRoomTest.find(screen, LiveRoomVotingView.class, v -> true).findViewById(R.id.btn_upload).performClick();

        await(() -> ShadowDialog.getLatestDialog() instanceof LiveExperienceVoteRewardDialog);
    }

    /** A class that ended on an earlier visit confirms no leave in the next one: back there asks first. */
    @Test
    public void backInALaterVisitAsksBeforeLeaving() throws Exception {
        SignedInApp app = SignedInApp.start();
        app.controller.handleMessage(1316, null, null);
        await(() -> app.stateManager.currentState() instanceof StateSetting);
        app.controller.handleMessage(3904, null, null);
        await(() -> app.stateManager.currentState() instanceof StateLiveExperience);
        // the class ends (the screen's closing panel tells the state so) and the student leaves
        app.controller.handleMessage(4003, null, null);
        app.controller.handleMessage(-1, null, null);
        await(() -> app.stateManager.currentState() instanceof StateSetting);

        app.controller.handleMessage(3904, null, null);
        await(() -> app.stateManager.currentState() instanceof StateLiveExperience);
        app.controller.handleMessage(-1, null, null);

        assertTrue(app.stateManager.currentState() instanceof StateLiveExperience);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleContentConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
