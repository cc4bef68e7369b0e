/*
 * Checked exception that uses the given text unchanged as its message.
 */
package com.zy.zxx.exception;

public class RtcException extends Exception {
    public RtcException(String info) {
        super(info);
    }
}
