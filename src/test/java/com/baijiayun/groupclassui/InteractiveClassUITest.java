/*
 * Walks from sign-in to the interactive classroom. The test logs in through PersonManager, then
 * sends a Cargo message to MainController and polls the host activity for the Intent the
 * controller starts. It then builds InteractiveClassActivity from that Intent and checks the room
 * it joined.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in student opens the live page of class plan 3004, which the interactive-class service
 * serves (provider 1): the route the React page sends to the main controller asks the backend for
 * the plan's provider, and the interactive class opens on the room and sign it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveClassUITest {
    @Test
    public void liveRouteOfAnInteractivePlanOpensItsRoom() throws Exception {
        // Called before the login request so that whatever backend setup it performs is in place
        // for the first backend call.
        PersonManagerTest.backendUrl();
        // A one-element array, because the lambdas can only capture effectively final locals. Both
        // the success and the error callback set it, so the loop waits for the login to finish,
        // not for it to succeed.
        boolean[] signedIn = new boolean[1];
        PersonManager.getInstance().loginByPassword("13800000001", "student01", "")
                .subscribe(response -> signedIn[0] = true, error -> signedIn[0] = true);
        // Polls at most 200 times with 25 ms sleeps, about 5 seconds in all. Each pass idles the
        // main looper so callbacks posted to the main thread get to run.
        for (int i = 0; i < 200 && !signedIn[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A plain Activity serves only as the controller's host. Activities the controller starts
        // are recorded on this activity's shadow, which the second loop reads.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);

        JavaOnlyMap room = new JavaOnlyMap();
        room.putString("clazz_plan_id", "3004");
        room.putInt("clazz_type", 1);
        Cargo cargo = Cargo.create();
        cargo.put(21, room);
        cargo.put(24, "live");
        cargo.put(25, "分数的乘法");
        controller.handleMessage(1702, cargo, null);
        Intent intent = null;
        // getNextStartedActivity hands back each recorded start once, so the loop stops at the
        // first Intent. If none comes within about 5 seconds, intent stays null and assertNotNull
        // fails.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(intent);
        assertEquals(InteractiveClassActivity.class.getName(), intent.getComponent().getClassName());
        // The classroom is built from the captured Intent, so the room and sign it reads are the
        // ones the controller put there.
        InteractiveClassActivity classroom = Robolectric.buildActivity(InteractiveClassActivity.class, intent).setup().get();
        assertEquals(880001L, classroom.getLiveRoom().getRoomId());
        assertEquals(PersonManager.getInstance().getUsername(), classroom.getLiveRoom().getCurrentUser().getName());
        // assertSame checks that the router view model holds the very LiveRoom instance the
        // activity exposes.
        assertSame(classroom.getLiveRoom(), classroom.getRouterViewModel().getLiveRoom());
    }
}
