/*
 * Stand-in for the com.example.ping network diagnosis library (not served by any registry). No
 * ICMP here: a "ping" is a TCP connect to the host (its port if it names one, else 80), timed.
 */
package com.example.ping.service;

import java.net.InetSocketAddress;
import java.net.Socket;

public class LDNetPing {

    public interface LDNetPingListener {
        void onPingLog(String log);
    }

    private static final int TIMEOUT_MILLIS = 3000;

    private final LDNetPingListener listener;
    private final int count;

    public LDNetPing(LDNetPingListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    /** Pings the host count times; 1 when every attempt connects, else 0. */
    public int ping(String title, String host, boolean stopOnFailure) {
        StringBuilder log = new StringBuilder(title).append('\n');
        int result = 1;
        for (int i = 0; i < count; i++) {
            long millis = connectMillis(host);
            log.append(millis < 0 ? "timeout" : "time=" + millis + "ms").append('\n');
            if (millis < 0) {
                result = 0;
                if (stopOnFailure) {
                    break;
                }
            }
        }
        listener.onPingLog(log.toString());
        return result;
    }

    /** Milliseconds a TCP connect to host[:port] takes, or -1 when it fails. */
    public static long connectMillis(String host) {
        String name = host;
        int port = 80;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            name = host.substring(0, colon);
            try {
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(name, port), TIMEOUT_MILLIS);
            return System.currentTimeMillis() - start;
        } catch (Exception e) {
            return -1;
        }
    }
}
