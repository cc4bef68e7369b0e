/*
 * Builds a CommonToast on the test application, drives it with a Cargo and reads what was shown
 * through ShadowToast.
 */
package com.galvevio.base.ui.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.base.model.Cargo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Command -2 with a text under key -1 shows that text as a toast; other commands are declined. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonToastTest {
    @Test
    public void toastCommandShowsItsText() {
        CommonToast toast = new CommonToast(RuntimeEnvironment.getApplication());
        Cargo cargo = Cargo.create();
        cargo.put(-1, "Saved");

        // receiveCommand returns true to say it handled command -2.
        assertTrue(toast.receiveCommand(-2, cargo, null));

        Toast shown = ShadowToast.getLatestToast();
        // The toast shown is the CommonToast object itself, and its view is a TextView that
        // carries the cargo text.
        assertSame(toast, shown);
        assertEquals("Saved", ((TextView) shown.getView()).getText().toString());
        // The same cargo sent with command -3 is declined with false.
        assertFalse(toast.receiveCommand(-3, cargo, null));
    }
}
