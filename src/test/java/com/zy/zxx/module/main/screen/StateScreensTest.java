package com.zy.zxx.module.main.screen;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvevio.base.controler.BaseController;
import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.net.ScreenNetCheck;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.module.main.state.StateSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import com.zy.zxx.manage.PersonManagerTest;

/**
 * The settings and network-check states on the main controller: entering one shows its screen on top of the
 * frame, and the screen's back action leaves the state and takes the screen away.
 */
@RunWith(RobolectricTestRunner.class)
public class StateScreensTest {
    private MainController controller;
    private StateManager manager;
    private FrameView frame;

    @Before
    public void setUp() throws Exception {
        PersonManagerTest.backendUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        Field field = BaseController.class.getDeclaredField("stateManager");
        field.setAccessible(true);
        manager = (StateManager) field.get(controller);
        // The frame the UI manager pushes screens on (getFrameView builds a new one each call).
        field = BaseUiManager.class.getDeclaredField("frameView");
        field.setAccessible(true);
        frame = (FrameView) field.get(controller.uiManager);
    }

    private Screen top() {
        shadowOf(Looper.getMainLooper()).idle();
        return frame.getTopScreen();
    }

    private void enterAndLeave(State state, Class<? extends Screen> screen) {
        manager.switchTo(state, null, null);
        assertTrue(screen.getSimpleName() + " on top", screen.isInstance(top()));
        // The screen's back action, as its action bar sends it.
        top().onNavigateBack();
        assertNull(top());
    }

    @Test
    public void settings() {
        enterAndLeave(StateSetting.getInstance(), ScreenSetting.class);
    }

    @Test
    public void networkCheck() {
        enterAndLeave(StateNetCheck.getInstance(), ScreenNetCheck.class);
    }
}
