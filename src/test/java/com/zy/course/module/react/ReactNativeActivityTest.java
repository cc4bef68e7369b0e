package com.zy.course.module.react;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.rn.LiveRNManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A React Native page in its own Activity: recorded when it comes up, closed by the page's closePage. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeActivityTest {
    @Test
    public void thePageIsRecordedAndClosingItFinishesAndForgetsIt() {
        // the app sets up React Native at launch
        LiveRNManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactNativeActivity.class).putExtra("moduleName", "course");
        ReactNativeActivity page = Robolectric.buildActivity(ReactNativeActivity.class, intent).setup().get();
        assertSame(page, JumpManager.getInstance().getLastActivity());
        // what LiveRNManager does when a page with no observer asks to close
        JumpManager.getInstance().finishLastActivity();
        assertTrue(page.isFinishing());
        assertNull(JumpManager.getInstance().getLastActivity());
    }
}
