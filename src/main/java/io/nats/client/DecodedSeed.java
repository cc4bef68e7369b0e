/*
 * Holds a seed's type and raw bytes, with package-private members limiting access to
 * io.nats.client.
 */
package io.nats.client;

public class DecodedSeed {
    int type;
    byte[] bytes;

    DecodedSeed() {
    }
}
