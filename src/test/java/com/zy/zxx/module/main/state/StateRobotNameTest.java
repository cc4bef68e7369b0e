/*
 * A signed-in student opens StateRobotName and sends the same name twice. The first try, made
 * before any seed is collected, must give a toast and leave the state in place. The test then
 * claims seed 1 through the business service, and the second try must leave StateRobotName.
 */
package com.zy.zxx.module.main.state;

import static com.zy.zxx.module.main.activity.MainFlowTest.await;
import static org.junit.Assert.assertTrue;

import com.galvevio.base.model.Cargo;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Naming the learning robot: refused until the student has collected its seed, then taken, and the naming page closes. */
@RunWith(RobolectricTestRunner.class)
public class StateRobotNameTest {

    @Test
    public void theRobotIsNamedOnceItsSeedIsCollected() throws Exception {
        SignedInApp app = SignedInApp.start();
        app.controller.handleMessage(1314, null, null);
        await(() -> app.stateManager.currentState() instanceof StateRobotName);
        Cargo name = Cargo.create();
        // The name goes in under Cargo key 32 and is reused for both tries.
        name.put(32, "小智");

        app.controller.handleMessage(27, name, null);
        await(() -> ShadowToast.getLatestToast() != null && MainFlowTest.shows(ShadowToast.getLatestToast().getView(), "收集齐种子才能领取机器人哦"));
        assertTrue(app.stateManager.currentState() instanceof StateRobotName);

        // The seed, as the main page's seed collection sends it.
        boolean[] done = new boolean[1];
        // done is set on success and on error alike, so the wait ends either way, and a failed
        // claim shows up only when the second try fails.
        NetService.getInstance().getBusinessService().receiveRobotSeed(1)
                .subscribe(response -> done[0] = true, error -> done[0] = true);
        await(() -> done[0]);
        Thread.sleep(600);
        app.controller.handleMessage(27, name, null);
        // Success is judged only by leaving StateRobotName; the state it moves to is not checked.
        await(() -> !(app.stateManager.currentState() instanceof StateRobotName));
    }
}
