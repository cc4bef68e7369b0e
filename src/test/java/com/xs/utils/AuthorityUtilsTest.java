/*
 * Checks AuthorityUtils.permissionChecks against Robolectric's application, which starts with no
 * runtime permissions and holds one only after grantPermissions.
 */
package com.xs.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The microphone permission reads as held only once it is granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorityUtilsTest {

    @Test
    public void permissionIsHeldOnlyAfterGrant() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AuthorityUtils.permissionChecks(app, Manifest.permission.RECORD_AUDIO));
        // The grant goes through the shadow application, and the same permissionChecks call that
        // failed before must now pass.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(AuthorityUtils.permissionChecks(app, Manifest.permission.RECORD_AUDIO));
    }
}
