package org.jaltavia.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baijiayun.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/** An RTC error report reaches the report server with its room, user and error code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BRTCReportTest {

    @Test
    public void reportIsSentToTheServer() throws Exception {
        BlockingQueue<Map<String, String>> received = new ArrayBlockingQueue<>(5);
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                received.add(session.getParms());
                return newFixedLengthResponse("ok");
            }
        };
        server.start();
        ContextUtils.initialize(RuntimeEnvironment.getApplication());
        BRTCReport report = new BRTCReport();
        report.init("http://127.0.0.1:" + server.getListeningPort() + "/report");
        BRTCReportParams params = new BRTCReportParams();
        params.roomId = "room-7";
        params.userId = "42";
        params.errCode = 1003;
        params.errMsg = "publish failed";
        report.addReportTask(params);

        Map<String, String> query = received.poll(5, TimeUnit.SECONDS);
        report.dispose();
        server.stop();
        assertNotNull(query);
        assertEquals("room-7", query.get("rid"));
        assertEquals("1003", query.get("err_code"));
    }
}
