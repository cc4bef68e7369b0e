/*
 * A reply that arrived but carries a failure code; the message is the reply's data.
 */
package com.zy.zxx.whiteboard.service;

public class BusinessException extends Exception {
    public final int code;

    public BusinessException(int code, String message) {
        super(message);
        this.code = code;
    }
}
