package com.zy.zxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galvevio.statistics.Statistics;
import com.zy.mvvm.function.agreement.AgreementActivity;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.SplashActivity;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.service.storage.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The app starts as a phone starts it: its Application, the launcher, the agreement, the main page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void aFirstLaunchAsksForTheAgreementThenShowsTheMainPage() throws Exception {
        PersonManagerTest.backendUrl();
        // a Statistics that another test of this run set up for its own server is not this app's
        ReflectionHelpers.setField(Statistics.getInstance(), "eventQueue", null);
        Application app = RuntimeEnvironment.getApplication();
        // nor is a storage (with its agreement) that another test's app left
        ReflectionHelpers.setStaticField(StorageService.class, "instance", null);
        StorageService.init(app);
        assertTrue(app instanceof LiveApplicationLike);
        assertEquals("ZXX", app.getString(R.string.app_name));
        // A phone gives the app a folder for its native libraries; the host leaves it unset.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent agreementIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreementIntent.getComponent().getClassName());

        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        for (int i = 0; i < 100 && !agreement.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        shadowOf(splash).receiveResult(agreementIntent, Activity.RESULT_OK, null);

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(StateMain.getInstance().isAttached());
    }
}
