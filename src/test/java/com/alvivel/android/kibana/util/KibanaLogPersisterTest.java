/*
 * Checks KibanaLogPersister's batching against a local Backend. Events persisted below
 * Kibana.instance.flushThreshold stay in the log file and nothing is sent. The event that reaches
 * the threshold sends the whole batch, empties the file and resets writtenCount. Sending finishes
 * asynchronously, so the test polls the file length while idling the main looper.
 */
package com.alvivel.android.kibana.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvivel.android.kibana.model.BusinessEvent;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;


/** Events kept in the log file go to the Kibana server together, once there are enough of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KibanaLogPersisterTest {
    private Backend server;

    @Before
    public void serveKibana() throws Exception {
        // Port 0 lets the server pick a free port; url() gives the address the Kibana instance is
        // pointed at.
        server = Backend.start(0);
        Kibana.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thresholdOfWrittenEventsSendsAndClearsTheFile() throws Exception {
        Kibana.getInstance(RuntimeEnvironment.getApplication(), server.url() + "/");
        // Clearing first makes the count start from zero regardless of earlier tests.
        KibanaLogPersister.clearLogFile();
        // One event short of the threshold: with a threshold of 10, events 1 to 9 are written and
        // none sent.
        for (int i = 1; i < Kibana.instance.flushThreshold; i++) {
            KibanaLogPersister.persist(new BusinessEvent().withName("event" + i));
        }
        assertEquals(0, server.kibanaLogs().size());

        KibanaLogPersister.persist(new BusinessEvent().withName("last"));
        long end = System.currentTimeMillis() + 10000;
        while (KibanaLogPersister.logFile.length() > 0) {
            assertTrue("not sent", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JsonElement> logs = server.kibanaLogs();
        // All events arrive as one batch of exactly the threshold, the threshold-reaching "last"
        // one at the end.
        assertEquals(Kibana.instance.flushThreshold, logs.size());
        assertEquals("last", logs.get(logs.size() - 1).getAsJsonObject().getAsJsonObject("event").get("name").getAsString());
        assertEquals(0, KibanaLogPersister.writtenCount);
    }
}
