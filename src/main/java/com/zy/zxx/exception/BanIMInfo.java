/*
 * Checked exception with no message or cause, so only its type tells callers anything.
 */
package com.zy.zxx.exception;

public class BanIMInfo extends Exception{

    public BanIMInfo() {
        super();
    }
}
