/*
 * Initialises Fresco, opens TestActivity, and checks that clicking btn_grab shows a
 * TeacherCorrectDialog.
 */
package com.zy.course.module.test;

import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zy.zxx.R;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The teacher-correction dialog's try-out page: its buttons open the dialog in their states. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void theGrabButtonOpensTheTeacherCorrectionDialog() {
        // the app sets up its image library at launch
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        // Runs after nativeLibraryDir is pointed at the JVM's java.library.path, and before the
        // activity is built.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        page.findViewById(R.id.btn_grab).performClick();
        // getLatestDialog returns the most recent dialog Robolectric saw, so both checks apply to
        // the dialog the click opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TeacherCorrectDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
