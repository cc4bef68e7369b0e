/*
 * Stand-in for the NATS client's connection listener: told when the connection opens, drops,
 * comes back or closes.
 */
package io.nats.client;

public interface ConnectionListener {

    enum Events {
        CONNECTED,
        CLOSED,
        DISCONNECTED,
        RECONNECTED
    }

    void connectionEvent(Connection conn, Events type);
}
