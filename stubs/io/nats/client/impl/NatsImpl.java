/*
 * Stand-in for the NATS client's connection factory: opens a NatsConnection with the given
 * options. Servers that the server advertises are not followed, so the flag changes nothing.
 */
package io.nats.client.impl;

import io.nats.client.Connection;
import io.nats.client.Options;

import java.io.IOException;

public class NatsImpl {

    public static Connection createConnection(Options options, boolean ignoreAdvertisedServers)
            throws IOException, InterruptedException {
        NatsConnection connection = new NatsConnection(options);
        connection.connect();
        return connection;
    }
}
