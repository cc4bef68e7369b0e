package com.zy.zxx.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.service.intent.InitializeService;
import com.zy.zxx.service.storage.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the main process sets up storage, and a later launch takes its servers from the setting. */
@RunWith(RobolectricTestRunner.class)
public class LiveApplicationLikeTest {
    @Test
    public void aLaterLaunchTakesTheServersFromTheEnvironmentSetting() throws Exception {
        String backend = PersonManagerTest.backendUrl();
        LiveApplicationLike app = (LiveApplicationLike) RuntimeEnvironment.getApplication();
        StorageService.getInstance().getUserPreferences().saveNetEnvironment(backend + "/api/");
        try {
            app.initApp();

            assertEquals(backend + "/api", ConstDef.baseUrl);
            assertEquals(backend + "/api", ConstDef.zyzxServerUrl);
        } finally {
            ConstDef.configure(backend);
        }
    }

    /** The deferred start (phones before Android 8, whose main page waits for it) sets up chat on the service's thread, then says so. */
    @Test
    public void theDeferredStartAnnouncesItselfOnceChatIsSetUp() throws Exception {
        LiveApplicationLike app = (LiveApplicationLike) RuntimeEnvironment.getApplication();
        InitializeService.start(app);
        Intent start = shadowOf(app).getNextStartedService();

        Robolectric.buildService(InitializeService.class, start).create().get().onHandleIntent(start);

        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> "init_action".equals(intent.getAction())));
    }
}
