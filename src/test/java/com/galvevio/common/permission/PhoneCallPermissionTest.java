package com.galvevio.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.rn.LiveRNManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A page of the main screen asks to call a number: the app asks for the phone-state permission,
 * and the system's answer, which the activity hands to the main controller, reaches the main
 * page's method marked for that request code (denied: a toast; granted: the dialer with the number).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallPermissionTest {
    @After
    public void release() {
        SPermission.release();
        // the React pages' manager keeps the first activity it is given: the next test's app gives its own
        ReflectionHelpers.setStaticField(LiveRNManager.class, "sInstance", null);
    }

    @Test
    public void phoneCallWaitsForThePermissionAnswer() throws Exception {
        PersonManagerTest.backendUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainController controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        // as the controller's onCreate does: permissions and the React pages bound to its activity, the main state as root
        SPermission.init(activity);
        LiveRNManager.init(activity);
        StateManager manager = ReflectionHelpers.getField(controller, "stateManager");
        manager.reset(StateMain.getInstance(), null, null);

        Cargo call = Cargo.create();
        call.put(122, "10086");
        controller.handleMessage(38, call, null);
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        controller.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.call_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getData().toString());
    }
}
