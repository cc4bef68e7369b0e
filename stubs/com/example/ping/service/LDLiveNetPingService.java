/*
 * Stand-in for the com.example.ping live stream ping service (see LDNetPing): pings the stream's
 * host in the background and reports each result; upload logs what was gathered.
 */
package com.example.ping.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LDLiveNetPingService {

    public interface LiveNetPingListener {
        void onPingResult(boolean isErr, int time, int errCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> results = new ArrayList<>();
    private LiveNetPingListener listener;

    public LDLiveNetPingService(Context context) {
    }

    public void setLiveNetPingListener(LiveNetPingListener listener) {
        this.listener = listener;
    }

    public void ping(final String host) {
        new Thread(() -> {
            final long millis = LDNetPing.connectMillis(host);
            synchronized (results) {
                results.add(host + " " + millis);
            }
            handler.post(() -> {
                if (listener != null) {
                    listener.onPingResult(millis < 0, (int) Math.max(millis, 0), millis < 0 ? -1 : 0);
                }
            });
        }, "live-net-ping").start();
    }

    public void upload() {
        synchronized (results) {
            Log.i("LDLiveNetPingService", results.toString());
            results.clear();
        }
    }

    /** Pings still under way when the room closes report to no one. */
    public void stop() {
        listener = null;
    }
}
