/*
 * Builds a MainController on a plain activity and reaches its private stateManager by reflection.
 * It makes net-check the root with settings above it, then feeds back-key events to
 * handleKeyEvent.
 */
package com.galvevio.base.controler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.net.StateNetCheck;
import com.zy.zxx.module.main.state.StateSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The back key leaves the state on top when it is released, not when it is pressed. */
@RunWith(RobolectricTestRunner.class)
public class StateBackKeyTest {
    @Test
    public void releasingBackLeavesTheSettings() throws Exception {
        PersonManagerTest.backendUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        // reset leaves the net-check state as the single state, so popping settings brings it back
        // to the top.
        manager.reset(StateNetCheck.getInstance(), null, null);
        manager.switchTo(StateSetting.getInstance(), null, null);

        // The press is not consumed (false) and changes no state; only the release below is
        // consumed (true) and pops settings.
        assertFalse(controller.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(manager.currentState() instanceof StateSetting);
        assertTrue(controller.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertSame(StateNetCheck.getInstance(), manager.currentState());
    }
}
