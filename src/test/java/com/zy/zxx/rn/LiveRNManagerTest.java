package com.zy.zxx.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.galvevio.common.rn.RNManager;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.common.service.killSelfService;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** "Update the RN version" on the person page fetches the build server's bundle and restarts the app on it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRNManagerTest {
    private final Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void forgetTheBuildServer() {
        // the crash defence that this app installed is not the next app's
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
        // the device's storage outlives the test here: take the fetched bundle away again
        if (LiveRNManager.getsInstance() != null) {
            FileUtils.deleteDirectory(RNManager.getInstance().getRnDir());
        }
        System.clearProperty("zxx.rnBundleFtp");
    }

    /** Starts the app with the build server at the given address and taps the update row. */
    private static void update(String ftp) throws Exception {
        PersonManagerTest.backendUrl();
        System.setProperty("zxx.rnBundleFtp", ftp);
        ReflectionHelpers.setStaticField(LiveRNManager.class, "sInstance", null);
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(main.get());
        tabs.get(tabs.size() - 1).performClick();
        MainFlowTest.await(() -> main.get().findViewById(R.id.rn_version_update) != null);
        main.get().findViewById(R.id.rn_version_update).performClick();
    }

    @Test
    public void theNewBundleIsPutInPlaceAndTheAppRestarts() throws Exception {
        update(PersonManagerTest.backend().rnBundleFtp());

        File config = new File(RNManager.getInstance().getBundleDir(), "config.json");
        MainFlowTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(killSelfService.class.getName(), restart.getComponent().getClassName());
        assertEquals("{\"version\":2,\"patch_version\":7,\"modules\":[]}", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aPublishedBundleIsFetchedAtStartAndTheAppRestartsOnIt() throws Exception {
        System.setProperty("backend.rnRelease", "true");
        try {
            PersonManagerTest.backendUrl();
            ReflectionHelpers.setStaticField(LiveRNManager.class, "sInstance", null);
            MainFlowTest.startFromSplash().visible();

            MainFlowTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(killSelfService.class.getName(), restart.getComponent().getClassName());
            // the release's files stand in the bundle folder, which the next start runs
            assertEquals(1, RNManager.getInstance().getLatestConfig().getVersion());
            assertEquals(2, RNManager.getInstance().getLatestConfig().getPatchVersion());
            File main = new File(RNManager.getInstance().getBundleDir(), "main.js");
            assertEquals("__r(1);", new String(Files.readAllBytes(main.toPath()), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("backend.rnRelease");
        }
    }

    @Test
    public void anUnreachableBuildServerChangesNothing() throws Exception {
        update("127.0.0.1:1");
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // no restart: the app keeps the bundle it has
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    /** The system starts the restart service again with no intent, as it does once the process it ran in was killed. */
    @Test
    public void theRestartServiceStartedAgainWithNoIntentStopsItself() {
        killSelfService service = Robolectric.buildService(killSelfService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
