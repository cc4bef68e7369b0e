/*
 * Stand-in for the NATS client's dispatcher: subjects subscribed through it deliver their messages
 * to its one MessageHandler, in order, on its own thread.
 */
package io.nats.client;

public interface Dispatcher extends Consumer {
    Dispatcher subscribe(String subject);
}
