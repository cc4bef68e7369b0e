/*
 * Stand-in for the NATS client's error listener: errors the server sends (-ERR), exceptions on
 * the connection, and consumers that fell behind.
 */
package io.nats.client;

public interface ErrorListener {

    void errorOccurred(Connection conn, String error);

    void exceptionOccurred(Connection conn, Exception exp);

    void slowConsumerDetected(Connection conn, Consumer consumer);
}
