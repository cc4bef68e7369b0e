package com.zy.zxx.application;

import static org.junit.Assert.assertEquals;

import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.service.storage.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
