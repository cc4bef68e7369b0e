/*
 * Runs AgreementActivity under Robolectric with a plain Application and checks what a first launch
 * does. Started with type 1, the activity is expected to show an AgreementDialog during setup.
 * Clicking that dialog's left button should raise a toast and leave the activity open. The dialog
 * is found through ShadowDialog as the latest one created, not through the activity.
 */
package com.zy.mvvm.function.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zy.mvvm.widget.dialog.other.AgreementDialog;
import com.zy.zxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** On first launch the privacy agreement asks for consent, and declining keeps the user there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementActivityTest {
    @Test
    public void firstLaunchAsksForConsentAndDecliningExplainsWhyItIsNeeded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class);
        // The extra "type" set to 1 selects the first-launch case that is expected to open the
        // consent dialog; no other value is exercised.
        intent.putExtra("type", 1);
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        TextView decline = dialog.findViewById(R.id.btn_left);
        assertEquals("暂不使用", decline.getText().toString());

        decline.performClick();
        // Draining the main looper runs any work the click posted, so the toast and the finishing
        // state are read afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals("需要获得你的同意后，才能继续使用示例学堂的课程服务", ShadowToast.getTextOfLatestToast());
        // Declining must not finish the activity, so the user stays on the agreement screen.
        assertFalse(activity.isFinishing());
    }
}
