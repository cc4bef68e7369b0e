package com.zy.zxx.module.main.state;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvevio.base.controler.BaseController;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.service.net.NetService;

import com.zy.zxx.module.main.activity.MainFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Naming the learning robot: refused until the student has collected its seed, then taken, and the naming page closes. */
@RunWith(RobolectricTestRunner.class)
public class StateRobotNameTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void theRobotIsNamedOnceItsSeedIsCollected() throws Exception {
        PersonManagerTest.signIn("13800000002", "student02");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        Field field = BaseController.class.getDeclaredField("stateManager");
        field.setAccessible(true);
        StateManager manager = (StateManager) field.get(controller);
        manager.switchTo(StateRobotName.getInstance(), null, null);
        Cargo name = Cargo.create();
        name.put(32, "小智");

        controller.handleMessage(27, name, null);
        await(() -> ShadowToast.getLatestToast() != null && MainFlowTest.shows(ShadowToast.getLatestToast().getView(), "收集齐种子才能领取机器人哦"));
        assertTrue(manager.currentState() instanceof StateRobotName);

        // The seed, as the main page's seed collection sends it.
        boolean[] done = new boolean[1];
        NetService.getInstance().getBusinessService().receiveRobotSeed(1)
                .subscribe(response -> done[0] = true, error -> done[0] = true);
        await(() -> done[0]);
        Thread.sleep(600);
        controller.handleMessage(27, name, null);
        await(() -> !(manager.currentState() instanceof StateRobotName));
    }
}
