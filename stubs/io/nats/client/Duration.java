/*
 * Stand-in for the NATS client's own time span (the app's client predates java.time on Android).
 */
package io.nats.client;

public final class Duration {

    private final long millis;

    private Duration(long millis) {
        this.millis = millis;
    }

    public static Duration ofMillis(long millis) {
        return new Duration(millis);
    }

    public long toMillis() {
        return millis;
    }
}
