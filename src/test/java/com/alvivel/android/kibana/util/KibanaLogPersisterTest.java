package com.alvivel.android.kibana.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvivel.android.asc.ClassServer;
import com.alvivel.android.kibana.model.BusinessEvent;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Events kept in the log file go to the Kibana server together, once there are enough of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KibanaLogPersisterTest {
    private ClassServer server;

    @Before
    public void serveKibana() throws Exception {
        server = new ClassServer(path -> "{}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thresholdOfWrittenEventsSendsAndClearsTheFile() throws Exception {
        Kibana.getInstance(RuntimeEnvironment.getApplication(), server.url() + "/");
        KibanaLogPersister.clearLogFile();
        for (int i = 1; i < Kibana.instance.flushThreshold; i++) {
            KibanaLogPersister.persist(new BusinessEvent().withName("event" + i));
        }
        assertEquals(0, server.requests.size());

        KibanaLogPersister.persist(new BusinessEvent().withName("last"));
        long end = System.currentTimeMillis() + 10000;
        while (KibanaLogPersister.logFile.length() > 0) {
            assertTrue("not sent", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.requests.size());
        JSONArray logs = new JSONArray(server.requests.get(0).substring("POST / ".length()));
        assertEquals(Kibana.instance.flushThreshold, logs.length());
        assertEquals("last", logs.getJSONObject(logs.length() - 1).getJSONObject("event").getString("name"));
        assertEquals(0, KibanaLogPersister.writtenCount);
    }
}
