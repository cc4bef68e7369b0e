/*
 * Stand-in for the NATS client's connection options (part of the NATS Java client that the app
 * carries only in part): the server URL (nats://user:password@host:port), how often to reconnect
 * (-1 for ever), the name the connection announces, and its listeners.
 */
package io.nats.client;

public class Options {

    private final String server;
    private final int maxReconnects;
    private final String connectionName;
    private final ConnectionListener connectionListener;
    private final ErrorListener errorListener;

    private Options(Builder builder) {
        this.server = builder.server;
        this.maxReconnects = builder.maxReconnects;
        this.connectionName = builder.connectionName;
        this.connectionListener = builder.connectionListener;
        this.errorListener = builder.errorListener;
    }

    public String getServer() {
        return server;
    }

    public int getMaxReconnects() {
        return maxReconnects;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public static class Builder {
        private String server = "nats://localhost:4222";
        private int maxReconnects = 60;
        private String connectionName;
        private ConnectionListener connectionListener;
        private ErrorListener errorListener;

        public Builder server(String serverURL) {
            this.server = serverURL;
            return this;
        }

        public Builder maxReconnects(int max) {
            this.maxReconnects = max;
            return this;
        }

        public Builder connectionName(String name) {
            this.connectionName = name;
            return this;
        }

        public Builder connectionListener(ConnectionListener listener) {
            this.connectionListener = listener;
            return this;
        }

        public Builder errorListener(ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
