/*
 * Publishes subject, replyTo and data on the connection it is mapped over and returns null on
 * success; its package-private fields must be set first, and a failure is rethrown by
 * Exceptions.propagate.
 */
package com.zy.zxx.manage;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class PublishFunc implements Func1<io.nats.client.Connection, RuntimeException> {

    String subject;
    String replyTo;
    byte[] data;

    @Override
    public RuntimeException call (io.nats.client.Connection c) {
        try {
            c.publish(subject, replyTo, data);
            return null;
        } catch (Exception e) {
            return Exceptions.propagate(e);
        }

    }
}
