/*
 * Checks that SPermission routes a permission result to the Target method whose annotation carries
 * the request's code. requestCamera gives ResourcesManager the application context and initialises
 * SPermission with the activity. It then builds a handler for code 11 that asks for the camera
 * permission, with the Target as callback, and executes it. If the permission is already held, the
 * granted method runs at once. Otherwise the request goes to the activity, and a later
 * requestPermissions(11) reports the denial. SPermission.release runs after every test.
 */
package com.galvevio.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A request reaches the target's method marked for its code: granted at once, or denied on the re-check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPermissionTest {
    /**
     * Records each callback as a string so tests can compare exact order and arguments.
     * otherGranted listens on code 12, so an "other" entry would show a code-11 result reaching
     * the wrong method.
     */
    public static class Target implements PermissionRequestTarget {
        /**
         * Holds entries in arrival order and stays empty until some annotated method runs.
         */
        final List<String> calls = new ArrayList<>();

        @PermissionGranted(requestCode = 11)
        public void cameraGranted(int requestCode, List<String> permissions) {
            // The list's toString adds brackets, giving for example "granted 11
            // [android.permission.CAMERA]".
            calls.add("granted " + requestCode + " " + permissions);
        }

        @PermissionDenied(requestCode = 11)
        public void cameraDenied(int requestCode, List<String> permissions) {
            calls.add("denied " + requestCode + " " + permissions);
        }

        @PermissionGranted(requestCode = 12)
        public void otherGranted(int requestCode, List<String> permissions) {
            calls.add("other");
        }
    }

    /**
     * setup() drives the activity through create, start and resume, so it is live when SPermission
     * asks it for permissions.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Target target = new Target();

    @After
    public void release() {
        SPermission.release();
    }

    private void requestCamera() {
        // As LiveApplicationLike does at start
        ResourcesManager.getInstance().setContext(activity.getApplication());
        // Called after ResourcesManager has a context and before getHandler, which is the order
        // requestCamera keeps.
        SPermission.init(activity);
        // execute either calls the target back at once or hands a request with code 11 to the
        // activity.
        SPermission.getHandler(11).setPermissions(Manifest.permission.CAMERA).setCallback(target).execute();
    }

    @Test
    public void grantedPermissionCallsTheGrantedMethodOfItsCode() {
        // The grant comes before the request, so execute finds the permission already held and
        // calls the granted method immediately.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        requestCamera();
        assertEquals(List.of("granted 11 [" + Manifest.permission.CAMERA + "]"), target.calls);
    }

    @Test
    public void refusedPermissionIsAskedForThenReportedDenied() {
        requestCamera();
        // No callback yet: the permission is missing, so the request went to the activity, and
        // Robolectric records it with code 11.
        assertTrue(target.calls.isEmpty());
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Nothing was granted in between, so the re-check for code 11 still finds the camera
        // missing and calls cameraDenied.
        SPermission.requestPermissions(11);
        assertEquals(List.of("denied 11 [" + Manifest.permission.CAMERA + "]"), target.calls);
    }
}
