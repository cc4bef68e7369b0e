/*
 * Checked exception that uses the given text unchanged as its message.
 */
package com.zy.zxx.exception;

public class NatsException extends Exception {
    public NatsException(String info) {
        super(info);
    }
}
