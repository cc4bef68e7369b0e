/*
 * Stand-in for the NATS client's consumer: something that receives messages and counts those it
 * had to drop.
 */
package io.nats.client;

public interface Consumer {
    long getDroppedCount();
}
