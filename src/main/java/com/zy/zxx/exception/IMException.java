/*
 * Checked exception that uses the given text unchanged as its message.
 */
package com.zy.zxx.exception;

public class IMException extends Exception {
    public IMException(String info) {
        super(info);
    }
}
