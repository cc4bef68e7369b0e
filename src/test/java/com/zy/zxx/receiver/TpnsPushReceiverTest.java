/*
 * Sends the receiver two push intents in a row against one file placed in the app's cache
 * directory. It checks that the file survives the first push and is gone after the second.
 */
package com.zy.zxx.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** A "clear_cache" push clears the app's cached web data; other pushes leave it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TpnsPushReceiverTest {
    private static Intent push(String content) {
        // Wraps the JSON in a "content" extra on an intent with the push-message action, the shape
        // both pushes share.
        return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", content);
    }

    @Test
    public void clearCachePushEmptiesTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.html");
        // createNewFile is true only if the file was not already there, so the later checks start
        // from a freshly made file.
        assertTrue(cached.createNewFile());

        new TpnsPushReceiver().onReceive(app, push("{\"type\":\"other\"}"));
        // Runs any work the receiver posted to the main thread before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());

        new TpnsPushReceiver().onReceive(app, push("{\"type\":\"clear_cache\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
    }
}
