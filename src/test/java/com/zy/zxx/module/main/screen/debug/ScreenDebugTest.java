/*
 * Starts the app from the splash screen, turns debug mode on and sends the controller the floating
 * debug button's message. It then checks that ScreenDebug is the top screen and that clicking its
 * NATS toggle changes the value stored in the user preferences.
 */
package com.zy.zxx.module.main.screen.debug;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.ui.FrameView;
import com.galvevio.common.R;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.module.main.activity.MainFlowTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** In a debug build the debug button opens the settings page, whose NATS switch the app keeps. */
@RunWith(RobolectricTestRunner.class)
public class ScreenDebugTest {

    @After
    public void closeApp() {
        // Debug mode is set through a static call on DebugConstant, so it is turned off after each
        // test and does not carry into the next one.
        DebugConstant.setDebugMode(false, false);
    }

    @Test
    public void natsSwitchOnTheDebugPageIsKept() throws Exception {
        MainController controller = ReflectionHelpers.getField(MainFlowTest.startFromSplash().get(), "controller");
        DebugConstant.setDebugMode(true, false);
        // what the floating debug button sends
        controller.handleMessage(-1300, null, null);
        // Idling the main looper runs the work the message posted, so the screen has been pushed
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        assertTrue(frame.getTopScreen() instanceof ScreenDebug);

        // The value read before the click is compared, not a fixed one, so the test passes
        // whichever way the switch started.
        boolean before = StorageService.getInstance().getUserPreferences().isSignalNats();
        frame.getTopScreen().findViewById(R.id.toggle_signal_nats).performClick();
        assertNotEquals(before, StorageService.getInstance().getUserPreferences().isSignalNats());
    }
}
