/*
 * Static entry point that opens NATS connections by handing Options to NatsImpl.createConnection.
 * The public connect always passes false for ignoreAdvertisedServers, so callers cannot choose
 * that flag. The private constructor throws, so the class is never instantiated.
 */
package io.nats.client;

import io.nats.client.impl.NatsImpl;

import java.io.IOException;

/** 
 * <p>Factory class to create connections to the NATS server.
 */
public class Nats {

    /**
     * Try to connect to a NATS server at one of the URLs represented in the options.
     * 
     * @param options the {@link Options options} to use for the connection
     * @return a live connection to a NATS server
     * @throws IOException there is an issue connecting to a NATS server
     * @throws InterruptedException if the current thread is interrupted
     */
    public static Connection connect(Options options) throws IOException, InterruptedException {
        // The flag is fixed to false here, and only the private overload accepts another value.
        return connect(options, false);
    }

    /**
     * Try to connect to a NATS server at one of the URLs represented in the options.
     * 
     * @param options the {@link Options options} to use for the connection
     * @param ignoreAdvertisedServers flag passed on to the connection implementation
     * @return a live connection to a NATS server
     * @throws IOException there is an issue connecting to a NATS server
     * @throws InterruptedException if the current thread is interrupted
     */
    private static Connection connect(Options options, boolean ignoreAdvertisedServers)
            throws IOException, InterruptedException {
        return NatsImpl.createConnection(options, ignoreAdvertisedServers);
    }

    private Nats() {
        // Throwing rather than leaving the body empty also blocks creation through reflection.
        throw new UnsupportedOperationException("Nats is a static class");
    }
}
