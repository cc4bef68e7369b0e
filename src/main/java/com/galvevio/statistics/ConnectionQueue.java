/*
 * Sends batches of statistics events to the server. recordEvents stores the batch as one pending
 * connection in the StatisticsStore, then a task on the shared executor POSTs every pending
 * connection to serverURL in order, removing each that the server accepts (HTTP 2xx). A failed
 * send stops the round and leaves the rest stored for the next batch.
 */
package com.galvevio.statistics;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ConnectionQueue {

    private static final String TAG = ConnectionQueue.class.getSimpleName();

    private StatisticsStore store;
    private String serverURL;
    private Context context;

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setStatisticsStore(StatisticsStore store) {
        this.store = store;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Queues one batch (a JSON array of events) and starts sending what is pending.
     */
    public void recordEvents(String events) {
        store.addConnection(events);
        ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                sendPending();
            }
        });
    }

    private synchronized void sendPending() {
        for (String connection : store.getConnections()) {
            try {
                if (!post(connection)) {
                    return;
                }
                store.removeConnection(connection);
            } catch (IOException e) {
                LogUtil.warn(TAG, "send failed: " + serverURL, e);
                return;
            }
        }
    }

    private boolean post(String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverURL).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            LogUtil.info(TAG, "send " + code + ": " + body);
            return code >= 200 && code < 300;
        } finally {
            conn.disconnect();
        }
    }
}
