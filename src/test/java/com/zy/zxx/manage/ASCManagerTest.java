/*
 * Checks that starting a lesson for a class plan through ASCManager ends in StreamingClassActivity
 * being started. The app's services are set up and a student is signed in first. The test then
 * polls the application's started activities while draining the main looper.
 */
package com.zy.zxx.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvivel.android.asc.activity.StreamingClassActivity;
import com.zy.zxx.application.LiveApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Entering a streaming class: the class plan's lesson is fetched and its class page opens. */
@RunWith(RobolectricTestRunner.class)
public class ASCManagerTest {
    @Test
    public void aStreamingClassPlanOpensItsClassPage() throws Exception {
        PersonManagerTest.backendUrl();
        Application app = RuntimeEnvironment.getApplication();
        ((LiveApplicationLike) app).initApp();
        PersonManagerTest.await(PersonManager.getInstance().loginByPassword("13800000002", "student02", ""));

        ASCManager.startLesson(app, 1, 1, "3003", null);
        Intent started = null;
        // Up to 400 rounds of 25 ms, about 10 s, because the lesson is fetched over the network
        // before the activity starts. If nothing starts, started stays null and the assertion
        // below throws a NullPointerException.
        for (int i = 0; i < 400 && started == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(StreamingClassActivity.class.getName(), started.getComponent().getClassName());
    }
}
