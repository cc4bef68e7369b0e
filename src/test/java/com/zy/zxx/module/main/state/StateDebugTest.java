/*
 * Tests the debug screen: with debug mode on, the controller opens ScreenDebug, and the API
 * address typed there becomes both the stored net environment and ConstDef's URLs. The @After step
 * turns debug mode off and points ConstDef back at the backend, so later tests start from the
 * release setup.
 */
package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.debug.ScreenDebug;
import com.zy.zxx.service.storage.StorageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** In a debug build, the floating debug button opens the page that switches the server environment. */
@RunWith(RobolectricTestRunner.class)
public class StateDebugTest {

    @After
    public void releaseBuild() throws Exception {
        // Both values are process-wide, so without this reset the next test would run in debug
        // mode against the address typed here.
        DebugConstant.setDebugMode(false, false);
        ConstDef.configure(PersonManagerTest.backendUrl());
    }

    @Test
    public void enteredApiAddressBecomesTheEnvironment() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        // a debug build (the release build that the first commit makes never turns this on)
        DebugConstant.setDebugMode(true, false);
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");

        // After this message the test waits for ScreenDebug to come on top before it touches its
        // views.
        controller.handleMessage(-1300, null, null);
        MainFlowTest.await(() -> frame.getTopScreen() instanceof ScreenDebug);
        EditText api = frame.getTopScreen().findViewById(R.id.edit_api);
        String other = PersonManagerTest.backendUrl().replace("127.0.0.1", "localhost");
        api.setText(other + "/");
        frame.getTopScreen().findViewById(R.id.btn_ok).performClick();

        assertEquals(other + "/", StorageService.getInstance().getUserPreferences().getNetEnvironment());
        assertEquals(other, ConstDef.baseUrl);
        assertTrue(ConstDef.zyzxServerUrl.startsWith(other));
    }
}
