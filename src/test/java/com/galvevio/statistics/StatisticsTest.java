/*
 * Runs a NanoHTTPD server on a free loopback port. It parses each request body, queues "METHOD
 * postData" into received, and replies with whatever status answer holds. The first test drives
 * ConnectionQueue with a StatisticsStore directly: a batch refused with a server error stays in
 * the store and is sent again ahead of the next batch once the server answers OK. The second test
 * goes through the Statistics singleton for one activity session. The third test checks how
 * DeviceInfo names a GSM mobile connection on a shadowed ConnectivityManager.
 */
package com.galvevio.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/** A session's events leave in one batch through ConnectionQueue, and a refused batch waits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsTest {

    /**
     * Capacity 10; add throws once it is full, which a test sending more than ten requests would
     * hit.
     */
    private final BlockingQueue<String> received = new ArrayBlockingQueue<>(10);
    /**
     * volatile because server threads read it while the test thread switches it between requests.
     */
    private volatile NanoHTTPD.Response.Status answer = NanoHTTPD.Response.Status.OK;
    /**
     * Port 0 lets the system pick a free port, and getListeningPort returns it once the server has
     * started.
     */
    private final NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            HashMap<String, String> body = new HashMap<>();
            try {
                // For a POST body that is not form-encoded, NanoHTTPD stores the raw text under
                // "postData".
                session.parseBody(body);
            } catch (Exception e) {
                // A body that fails to parse is answered with 400 and not recorded, so the test's
                // poll would time out.
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
            }
            received.add(session.getMethod() + " " + body.get("postData"));
            return newFixedLengthResponse(answer, MIME_PLAINTEXT, "");
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sessionEndSendsTheBatchAndARefusedBatchStaysStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatisticsStore store = new StatisticsStore(app);
        ConnectionQueue queue = new ConnectionQueue();
        queue.setServerURL("http://127.0.0.1:" + server.getListeningPort() + "/statistics");
        queue.setStatisticsStore(store);
        queue.setContext(app);

        // A server error makes the queue treat the first batch as refused.
        answer = NanoHTTPD.Response.Status.INTERNAL_ERROR;
        queue.recordEvents("[{\"n\":1}]");
        assertEquals("POST [{\"n\":1}]", received.poll(5, TimeUnit.SECONDS));
        // Gives the queue time to process the error reply before the store is counted; the refused
        // batch remains as one stored connection.
        Thread.sleep(200);
        assertEquals(1, store.getConnectionCount());

        answer = NanoHTTPD.Response.Status.OK;
        queue.recordEvents("[{\"n\":2}]");
        // The stored batch is sent first, then the new one, so order matters to both polls.
        assertEquals("POST [{\"n\":1}]", received.poll(5, TimeUnit.SECONDS));
        assertEquals("POST [{\"n\":2}]", received.poll(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        // Both batches were accepted, so the store is empty.
        assertTrue(store.hasNoConnections());
    }

    @Test
    public void activitySessionIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Statistics statistics = Statistics.getInstance()
                .init(app, "http://127.0.0.1:" + server.getListeningPort() + "/statistics", "device-1")
                .setChannel("1");
        // Passes a null activity; one start and stop is enough to produce an uploaded batch.
        statistics.activityStarted(null);
        statistics.activityStopped();
        String batch = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(batch);
        // The batch is a JSON array of strings beginning with "aid="; the message argument prints
        // the whole batch on failure.
        assertTrue(batch, batch.startsWith("POST [\"aid="));
    }

    @Test
    public void aGsmMobileConnectionIsReportedAs2G() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, available mobile network of subtype GSM, in the connected state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GSM, true, NetworkInfo.State.CONNECTED));
        // DeviceInfo maps the GSM subtype to "2G".
        assertEquals("2G", DeviceInfo.getNetworkTypeName(app));
    }
}
