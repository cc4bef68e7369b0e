package com.alvivel.android.kibana.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvivel.android.kibana.model.BusinessEvent;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Events kept in the log file go to the Kibana server together, once there are enough of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KibanaLogPersisterTest {
    private HttpServer server;
    private final List<String> posted = new CopyOnWriteArrayList<>();

    @Before
    public void serveKibana() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            posted.add(body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void thresholdOfWrittenEventsSendsAndClearsTheFile() throws Exception {
        Kibana.getInstance(RuntimeEnvironment.getApplication(), "http://localhost:8089/");
        KibanaLogPersister.clearLogFile();
        for (int i = 1; i < Kibana.instance.flushThreshold; i++) {
            KibanaLogPersister.persist(new BusinessEvent().withName("event" + i));
        }
        assertEquals(0, posted.size());

        KibanaLogPersister.persist(new BusinessEvent().withName("last"));
        long end = System.currentTimeMillis() + 10000;
        while (KibanaLogPersister.logFile.length() > 0) {
            assertTrue("not sent", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, posted.size());
        JSONArray logs = new JSONArray(posted.get(0));
        assertEquals(Kibana.instance.flushThreshold, logs.length());
        assertEquals("last", logs.getJSONObject(logs.length() - 1).getJSONObject("event").getString("name"));
        assertEquals(0, KibanaLogPersister.writtenCount);
    }
}
