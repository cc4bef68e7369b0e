/*
 * Stand-in for the NATS client's message callback, called on the dispatcher's thread.
 */
package io.nats.client;

public interface MessageHandler {
    void onMessage(Message msg);
}
